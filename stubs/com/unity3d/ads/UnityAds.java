// Stand-in for the Unity Ads SDK: no ad server is reached; see README.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One process-wide state, as in the SDK. A game has the placements that Unity gives every new
 * game; each initialize makes them ready once the main looper has run it, and each show is
 * completed.
 */
public class UnityAds {

    public enum FinishState { COMPLETED }

    public enum UnityAdsError { }

    private static final List<String> PLACEMENTS = Arrays.asList("video", "rewardedVideo");
    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static boolean ready;

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> ready = true);
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static boolean isReady(String placementId) {
        return ready && PLACEMENTS.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId)) {
            return;
        }
        Log.i("UnityAds", "placement " + placementId);
        for (IUnityAdsListener listener : listeners) {
            listener.onUnityAdsStart(placementId);
            // Finished at once; the SDK reports this only when the ad closes.
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
