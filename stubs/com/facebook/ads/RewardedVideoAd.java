// Stand-in for the Audience Network SDK: no ad server is reached; see README.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd {

    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
        super("rewarded video", placementId);
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    void reportLoaded() {
        listener.onAdLoaded(this);
    }

    /**
     * Unlike the SDK, which waits for playback, these fire immediately.
     */
    @Override
    void reportShown() {
        listener.onLoggingImpression(this);
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }
}
