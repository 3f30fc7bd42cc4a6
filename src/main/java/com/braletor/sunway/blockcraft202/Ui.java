/*
 * Wraps the Google Mobile Ads, Facebook Audience Network and Unity Ads SDKs for one Activity
 * behind a few show calls. The constructor queues setup on the UI thread, which initializes the
 * SDKs and preloads an AdMob interstitial, two AdMob rewarded ads and the Audience Network
 * interstitial and rewarded ads, and registers a Unity listener. showAOP steps a counter through a
 * three-call cycle that picks a network at random and falls back to the Unity "video" placement or
 * a reload when the chosen ad is not ready. Each shown ad is preceded by a loading dialog from
 * showDia; the ad is posted 1200 ms later, and the dialog is removed by hideDia from a close
 * callback or a timer. onDestroyy releases the Audience Network ads and the Unity listener.
 */
package com.braletor.sunway.blockcraft202;

import android.app.Activity;
import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Random;

public class Ui {

    /**
     * Current loading dialog, replaced on each showDia and dismissed by hideDia; it stays null
     * until the first showDia.
     */
    DialogLoading diLoading;
    private Activity mAct;
    /**
     * AdMob interstitial, created once in initAOP and given a new load request after each close
     * and whenever popA finds it not loaded.
     */
    private com.google.android.gms.ads.InterstitialAd popup = null;
    /**
     * Set only by the interstitial listener: true after onAdLoaded, false once the ad opens,
     * closes, fails to load or leaves the app, so popA shows only an ad whose latest load
     * succeeded.
     */
    private boolean isInterLoaded = false;
    /**
     * Ad unit for the interstitial; initAOP overwrites it at random before the interstitial is
     * created.
     */
    String ipop = "YOUR_ADMOB_INTERSTITIAL_ID_1";
    /**
     * The two rewarded ads load from idVid1 and idVid2; each is replaced by a new loading instance
     * after it closes or when it is found not loaded.
     */
    private RewardedAd videoAd;
    private RewardedAd videoAd2;
    String idVid1 = "YOUR_ADMOB_REWARDED_ID_1";
    String idVid2 = "YOUR_ADMOB_REWARDED_ID_2";


    //Facebook stuff
    private com.facebook.ads.InterstitialAd fbInterstitialAd;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Kept in a field so onDestroyy can remove the same instance that initAOP registered.
     */
    private IUnityAdsListener unityListener;


    public Ui(Activity act) {
        // Exceptions are swallowed. When called off the UI thread the setup in initAOP only runs
        // later, so the ad fields can still be null right after construction.
        try {
            mAct = act;
            initAOP();
        } catch (Exception ex) {
        }
    }

    private void initAOP() {
        // runOnUiThread runs the block at once on the UI thread and posts it otherwise; every ad
        // SDK object is created inside it.
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Both SDKs are initialized before any ad object from them is created below.
                    MobileAds.initialize(mAct);
                    AudienceNetworkAds.initialize(mAct);
                    // Picks one of two interstitial ids with equal chance; the choice holds for
                    // the object's life because initAOP runs only from the constructor and the ad
                    // is created only once.
                    if (new Random().nextBoolean()) {
                        ipop = "YOUR_ADMOB_INTERSTITIAL_ID_1";
                    } else {
                        ipop = "YOUR_ADMOB_INTERSTITIAL_ID_2";
                    }
                    // Guard keeps a single interstitial and listener per object.
                    if (popup == null) {
                        popup = new com.google.android.gms.ads.InterstitialAd(mAct);
                        popup.setAdUnitId(ipop);
                        popup.setAdListener(new AdListener() {

                            @Override
                            public void onAdClosed() {
                                // The flag is cleared and the next ad requested right away, so a
                                // later popA can find it loaded without waiting for its own
                                // reload.
                                isInterLoaded = false;
                                popup.loadAd(new AdRequest.Builder().build());
                                hideDia();
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                isInterLoaded = false;
                            }

                            @Override
                            public void onAdLeftApplication() {
                                isInterLoaded = false;
                            }

                            @Override
                            public void onAdOpened() {
                                isInterLoaded = false;
                            }

                            @Override
                            public void onAdLoaded() {
                                isInterLoaded = true;
                            }
                        });
                    }
                    // First load request; onAdLoaded then sets isInterLoaded.
                    popup.loadAd(new AdRequest.Builder().build());

                    // Both rewarded ads start loading now. Their load callbacks do nothing, so
                    // readiness is checked later only through isLoaded.
                    videoAd = createAndLoadRewardedAd(idVid1);
                    videoAd2 = createAndLoadRewardedAd(idVid2);
                    // Test mode is off. The listener's callbacks are empty; it is kept only so
                    // onDestroyy can remove it.
                    UnityAds.initialize(mAct, "YOUR_UNITY_GAME_ID", false);
                    UnityAds.addListener(unityListener = new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String placementId) {

                        }

                        @Override
                        public void onUnityAdsStart(String placementId) {

                        }

                        @Override
                        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

                        }
                    });
                    // The Audience Network listeners are field initializers, which run before the
                    // constructor body, so they are already set when this runs.
                    fbInterstitialAd = new InterstitialAd(mAct, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
                    fbInterstitialAd.setAdListener(fbInterstitialListener);
                    fbInterstitialAd.loadAd();

                    rewardedVideoAd = new RewardedVideoAd(mAct, "YOUR_FB_REWARDED_PLACEMENT_ID");
                    rewardedVideoAd.setAdListener(fbRewardedVideoListener);
                    rewardedVideoAd.loadAd();

                } catch (Exception ex) {
                }
            }
        });


    }

    /**
     * Only the close event acts: it removes the loading dialog that showvideoFB put up.
     */
    RewardedVideoAdListener fbRewardedVideoListener = new RewardedVideoAdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {

        }

        @Override
        public void onAdLoaded(Ad ad) {

        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }

        @Override
        public void onRewardedVideoCompleted() {

        }

        @Override
        public void onRewardedVideoClosed() {
            hideDia();
        }


    };
    /**
     * Dismissal removes the loading dialog that showFbInterstitialFB put up; other events are
     * ignored.
     */
    InterstitialAdListener fbInterstitialListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            hideDia();
        }

        @Override
        public void onError(Ad ad, AdError adError) {

        }

        @Override
        public void onAdLoaded(Ad ad) {

        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    };

    /**
     * Step counter for showAOP, cycling 1, 2, 3 and back to 0; nothing else resets it.
     */
    int count = 0;

    /**
     * Worked example: call one sets count 1 and tries Unity "rewardedVideo" or "video" by coin
     * flip, else popA; call two sets 2 and picks popA or vidA by coin flip; call three sets 3,
     * resets to 0 and tries Unity "video", else popA; call four starts again at step 1.
     */
    public void showAOP() {


        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // The increment happens inside the UI-thread runnable, so the cycle follows
                    // the order in which the runnables run, not the order of the calls.
                    count++;

                    if (count == 1) {


                        if (new Random().nextBoolean()) {
                            // When the chosen Unity placement is not ready, popA takes over, and
                            // it may itself try Unity "video" if the interstitial is not loaded
                            // either.
                            if (UnityAds.isReady("rewardedVideo"))
                                UnityAds.show(mAct, "rewardedVideo");
                            else
                                popA();

                        } else {
                            if (UnityAds.isReady("video"))
                                UnityAds.show(mAct, "video");
                            else
                                popA();

                        }
                    }


                    if (count == 2) {
                        if (new Random().nextBoolean()) {
                            popA();
                        } else {
                            vidA();
                        }
                    }

                    if (count == 3) {
                        // The reset comes before the show, so the next call is step 1 even if
                        // showing throws.
                        count = 0;
                        if (UnityAds.isReady("video")) {
                            UnityAds.show(mAct, "video");
                        } else
                            popA();

                    }

                } catch (Exception ex) {

                }
            }
        });

    }


    /**
     * Three outcomes: an invalidated ad is only reloaded and nothing shows; a loaded ad is shown
     * behind the loading dialog; otherwise a reload is requested and Unity "video" is shown if
     * ready.
     */
    public void showFbInterstitialFB() {
        try {

            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Null until the setup in initAOP has run on the UI thread.
                    if (fbInterstitialAd == null)
                        return;
                    if (fbInterstitialAd.isAdInvalidated()) {
                        fbInterstitialAd.loadAd();

                    } else if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {

                        showDia();
                        // The 1200 ms delay lets the loading dialog appear before the ad; the 5000
                        // ms timer removes the dialog even if no dismiss callback arrives.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fbInterstitialAd.show();
                            }
                        }, 1200);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideDia();
                            }
                        }, 5000);
                    } else {
                        fbInterstitialAd.loadAd();
                        if (UnityAds.isReady("video"))
                            UnityAds.show(mAct, "video");
                    }

                }
            });


        } catch (Exception ex) {

        }
    }

    /**
     * Same flow as showFbInterstitialFB for the Audience Network rewarded video.
     */
    public void showvideoFB() {
        try {

            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (rewardedVideoAd == null)
                        return;
                    if (rewardedVideoAd.isAdInvalidated()) {
                        rewardedVideoAd.loadAd();

                    } else if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
                        showDia();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Re-checked because onDestroyy nulls this field and may run
                                // during the 1200 ms delay.
                                if (rewardedVideoAd != null)
                                    rewardedVideoAd.show();
                            }
                        }, 1200);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideDia();
                            }
                        }, 5000);
                    } else {
                        rewardedVideoAd.loadAd();
                        if (UnityAds.isReady("video"))
                            UnityAds.show(mAct, "video");
                    }
                }
            });


        } catch (Exception ex) {

        }
    }


    /**
     * Shows the AdMob interstitial only when the listener reported it loaded; otherwise shows
     * Unity "video" if ready and requests a fresh interstitial so a later call can succeed.
     */
    private void popA() {
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    if (isInterLoaded) {
                        showDia();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popup.show();
                            }
                        }, 1200);

                        // Removes the dialog in case onAdClosed does not run; when it does,
                        // hideDia simply runs twice.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideDia();
                            }
                        }, 5000);


                    } else {
                        if (UnityAds.isReady("video")) {
                            UnityAds.show(mAct, "video");
                        }
                        popup.loadAd(new AdRequest.Builder().build());
                    }


                } catch (Exception ex) {

                }
            }
        });


    }

    /**
     * Rewarded path chosen by showAOP step 2. After the ad closes it is replaced with a new
     * loading instance for idVid1, so the next call shows a fresh ad.
     */
    private void vidA() {
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    if (videoAd.isLoaded()) {
                        showDia();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RewardedAdCallback adCallback = new RewardedAdCallback() {
                                    @Override
                                    public void onRewardedAdOpened() {

                                    }

                                    @Override
                                    public void onRewardedAdClosed() {
                                        videoAd = createAndLoadRewardedAd(idVid1);
                                        hideDia();
                                    }

                                    @Override
                                    public void onUserEarnedReward(RewardItem reward) {


                                    }

                                    @Override
                                    public void onRewardedAdFailedToShow(int errorCode) {

                                    }
                                };
                                videoAd.show(mAct, adCallback);
                            }
                        }, 1200);

                        // 6000 ms here rather than the 5000 ms used for interstitials; the timer
                        // removes the dialog if the close callback never runs.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideDia();
                            }
                        }, 6000);
                    } else {
                        if (UnityAds.isReady("video")) {
                            UnityAds.show(mAct, "video");
                        }
                        // Creates a new instance that starts loading and discards the one that was
                        // not ready.
                        videoAd = createAndLoadRewardedAd(idVid1);
                    }

                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * Same flow as vidA, but for videoAd2 and idVid2.
     */
    private void vidA2() {
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    if (videoAd2.isLoaded()) {
                        showDia();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RewardedAdCallback adCallback = new RewardedAdCallback() {
                                    @Override
                                    public void onRewardedAdOpened() {

                                    }

                                    @Override
                                    public void onRewardedAdClosed() {
                                        videoAd2 = createAndLoadRewardedAd(idVid2);
                                        hideDia();
                                    }

                                    @Override
                                    public void onUserEarnedReward(RewardItem reward) {

                                    }

                                    @Override
                                    public void onRewardedAdFailedToShow(int errorCode) {

                                    }
                                };
                                videoAd2.show(mAct, adCallback);

                            }
                        }, 1200);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideDia();
                            }
                        }, 6000);
                    } else {
                        if (UnityAds.isReady("video")) {
                            UnityAds.show(mAct, "video");
                        }
                        videoAd2 = createAndLoadRewardedAd(idVid2);
                    }

                } catch (Exception ex) {

                }
            }
        });
    }


    /**
     * Returns at once while loading goes on in the background; callers test isLoaded before
     * showing.
     */
    public RewardedAd createAndLoadRewardedAd(String idReward) {
        RewardedAd rewardedAd = new RewardedAd(mAct, idReward);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {

            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {

            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        return rewardedAd;
    }


    /**
     * Builds a new non-cancelable dialog with a transparent window background on every call, and
     * dismisses the one before it. The user cannot dismiss it, so only hideDia removes it.
     */
    private void showDia() {
        try {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dismissing the previous dialog first keeps only one loading dialog on screen
                    // when shows overlap, since each call runs on the UI thread in turn.
                    if (diLoading != null)
                        diLoading.dismiss();
                    diLoading = new DialogLoading(mAct);
                    diLoading.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    diLoading.setCancelable(false);
                    diLoading.show();
                }
            });
        } catch (Exception e) {

        }

    }

    private void hideDia() {
        try {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The 400 ms delay keeps the dialog up briefly after the ad closes. The timer
                    // dismisses whichever dialog is current when it fires, which may be one
                    // created by a later showDia.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            diLoading.dismiss();
                        }
                    }, 400);
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Releases the Audience Network ads and removes the Unity listener. Only the rewarded video
     * field is cleared afterwards.
     */
    public void onDestroyy() {
        try {
            // The rewarded video is destroyed first and its field cleared, which the delayed show
            // in showvideoFB checks before showing.
            if (rewardedVideoAd != null) {
                rewardedVideoAd.destroy();
                rewardedVideoAd = null;
            }

            if (fbInterstitialAd != null)
                fbInterstitialAd.destroy();
            // Removes the listener instance stored in initAOP, so Unity no longer holds a
            // reference to it after destroy.
            UnityAds.removeListener(unityListener);

        } catch (Exception ex) {

        }
    }
}
