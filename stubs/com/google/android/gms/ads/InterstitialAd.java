// Stand-in for the AdMob SDK (Google Mobile Ads): no ad server is reached; see README.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** A load completes on the main looper; show() logs the ad, then reports it opened and closed. */
public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            adListener.onAdLoaded();
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("AdMob", "interstitial " + adUnitId);
        // Opened and closed at once; the SDK waits for the user.
        adListener.onAdOpened();
        adListener.onAdClosed();
    }
}
