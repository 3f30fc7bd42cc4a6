// Stand-in for the Audience Network SDK: no ad server is reached; see README.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * What the interstitial and the rewarded video share: a load completes on the main looper, show()
 * of a loaded ad logs it and hands on to the subclass, destroy() invalidates the ad for good.
 */
abstract class FullScreenAd implements Ad {

    private final String kind;
    private final String placementId;
    private boolean loaded;
    private boolean invalidated;

    FullScreenAd(String kind, String placementId) {
        this.kind = kind;
        this.placementId = placementId;
    }

    abstract void reportLoaded();

    abstract void reportShown();

    public void loadAd() {
        // Always succeeds here; the SDK may report onError instead.
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            reportLoaded();
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return invalidated;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("AudienceNetwork", kind + " " + placementId);
        reportShown();
    }

    public void destroy() {
        loaded = false;
        invalidated = true;
    }
}
