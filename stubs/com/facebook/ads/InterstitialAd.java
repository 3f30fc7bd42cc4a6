// Stand-in for the Audience Network SDK: no ad server is reached; see README.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        super("interstitial", placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    void reportLoaded() {
        listener.onAdLoaded(this);
    }

    @Override
    void reportShown() {
        // Dismissed at once; the SDK waits for the user.
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }
}
