// Stand-in for the AdMob SDK (Google Mobile Ads): no ad server is reached; see README.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

/** A load completes on the main looper; show() logs the ad, then opens, rewards and closes it. */
public class RewardedAd {

    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            callback.onRewardedAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("AdMob", "rewarded " + adUnitId);
        callback.onRewardedAdOpened();
        // Rewarded and closed at once; the SDK waits for the user.
        callback.onUserEarnedReward(new RewardItem());
        callback.onRewardedAdClosed();
    }
}
