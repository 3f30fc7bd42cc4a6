/*
 * Robolectric tests that drive Ui on a resumed test Activity and tell which ad was shown from the
 * Log lines the stub SDKs write under the tags AudienceNetwork, AdMob and UnityAds, and which
 * loading dialog was up from ShadowDialog. Stub loads finish only when the main looper runs, so
 * idle(ms) both completes loads and fires Ui's delayed steps. Private Ui state is read by
 * reflection. Two helpers hold the timing shared by dialog-bracketed shows: dialog first, ad 1200
 * ms later, dialog gone within 400 ms more.
 */
package com.braletor.sunway.blockcraft202;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** Drives Ui as an app's Activity does; what was shown is read from the stand-ins' log lines. */
@RunWith(RobolectricTestRunner.class)
public class UiTest {

    /**
     * The two ids the UnityAds stub treats as ready; its show logs each as "placement " plus the
     * id.
     */
    private static final List<String> UNITY_PLACEMENTS = List.of("placement video", "placement rewardedVideo");

    private Activity activity;
    private Ui ui;

    @Before
    public void createUi() {
        // setup() takes the Activity through create, start and resume, so dialogs can be shown on
        // it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ui = new Ui(activity);
    }

    @Test
    public void constructionStartsTheLoadsOfEveryNetwork() throws Exception {
        // Construction only posts the loads; none has completed until the looper runs.
        assertFalse(adsReady());
        // Zero advances no time but runs every task already due.
        idle(0);
        assertTrue(adsReady());
        assertEquals("com.braletor.sunway.blockcraft202", activity.getPackageName());
    }

    @Test
    public void showAopRotatesUnityThenAdMobThenUnityVideo() {
        idle(0);
        ui.showAOP();
        // Either Unity placement is accepted here, and no dialog may precede it.
        assertTrue(UNITY_PLACEMENTS.contains(lastShown("UnityAds")));
        assertNull(ShadowDialog.getLatestDialog());

        ui.showAOP();
        assertAdBracketedByDialog("AdMob");
        // Any of the two AdMob interstitial units or the rewarded unit passes.
        assertTrue(List.of("interstitial YOUR_ADMOB_INTERSTITIAL_ID_1", "interstitial YOUR_ADMOB_INTERSTITIAL_ID_2",
                "rewarded YOUR_ADMOB_REWARDED_ID_1").contains(lastShown("AdMob")));

        ui.showAOP();
        // The Unity stub stays ready after a show, so Unity can be shown again.
        assertEquals(2, shown("UnityAds").size());
        assertEquals("placement video", lastShown("UnityAds"));

        ui.showAOP();
        assertEquals(3, shown("UnityAds").size());
        // The fourth call is back on Unity.
        assertTrue(UNITY_PLACEMENTS.contains(lastShown("UnityAds")));
    }

    @Test
    public void showAopFallsBackToPopAWhileNothingIsLoaded() throws Exception {
        ui.showAOP();
        // No idle ran before the call, so nothing was loaded when showAOP ran.
        idle(6000);
        assertTrue(shown("AdMob").isEmpty());
        assertTrue(shown("UnityAds").isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
        // The interstitial's posted load finished during the 6000 ms idle even though nothing was
        // shown.
        assertTrue((Boolean) field("isInterLoaded"));
    }

    @Test
    public void showFbInterstitialShowsOnceThenReloadsAndShowsUnity() {
        // The expected text matches the stub's log format: kind, a space, then the placement id.
        assertShowsOnceThenReloads(ui::showFbInterstitialFB, "interstitial YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
    }

    @Test
    public void showVideoFbShowsOnceThenReloadsAndShowsUnity() {
        assertShowsOnceThenReloads(ui::showvideoFB, "rewarded video YOUR_FB_REWARDED_PLACEMENT_ID");
    }

    @Test
    public void twoShowsWithinASecondLeaveNoDialogOnScreen() {
        idle(0);
        ui.showFbInterstitialFB();
        ui.showvideoFB();
        idle(6000);
        // Both calls, made back to back, still show one Audience Network ad each.
        assertEquals(2, shown("AudienceNetwork").size());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void createAndLoadRewardedAdReturnsAnAdThatBecomesLoaded() {
        RewardedAd ad = ui.createAndLoadRewardedAd("unit");
        assertFalse(ad.isLoaded());
        idle(0);
        assertTrue(ad.isLoaded());
    }

    @Test
    public void afterOnDestroyyTheAudienceNetworkAdsShowNothing() throws Exception {
        idle(0);
        // Kept before onDestroyy so its state can be checked afterwards.
        com.facebook.ads.InterstitialAd interstitial = (com.facebook.ads.InterstitialAd) field("fbInterstitialAd");
        ui.onDestroyy();
        assertFalse(interstitial.isAdLoaded());

        ui.showFbInterstitialFB();
        ui.showvideoFB();
        idle(6000);
        // The ad is loaded again after idling, yet no Audience Network or Unity line was logged.
        assertTrue(interstitial.isAdLoaded());
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.tag.equals("AudienceNetwork")
                || log.tag.equals("UnityAds")));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void onDestroyyBeforeADueVideoFbShowsNothing() {
        idle(0);
        ui.showvideoFB();
        // Called inside the 1200 ms delay that showvideoFB starts, this keeps that ad from
        // showing.
        ui.onDestroyy();
        idle(6000);
        assertTrue(shown("AudienceNetwork").isEmpty());
    }

    /** Shown once, the ad is no longer loaded: the next call reloads it and shows Unity video instead. */
    private void assertShowsOnceThenReloads(Runnable show, String expected) {
        idle(0);
        show.run();
        assertAdBracketedByDialog("AudienceNetwork");
        assertEquals(List.of(expected), shown("AudienceNetwork"));

        // The stub's show cleared the loaded flag, so the next call finds no loaded ad.
        Dialog dialog = ShadowDialog.getLatestDialog();
        show.run();
        assertEquals(List.of("placement video"), shown("UnityAds"));
        // Compared by identity: the Unity fallback opens no new dialog.
        assertTrue(dialog == ShadowDialog.getLatestDialog());

        // Completes the reload that the second call started.
        idle(0);
        show.run();
        assertAdBracketedByDialog("AudienceNetwork");
        assertEquals(List.of(expected, expected), shown("AudienceNetwork"));
    }

    /** The dialog is up before the ad, the ad shows 1200 ms later, and its close takes the dialog down. */
    private void assertAdBracketedByDialog(String network) {
        int before = shown(network).size();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must already be showing when the show call returns.
        assertTrue(dialog instanceof DialogLoading && dialog.isShowing());
        idle(1199);
        assertEquals(before, shown(network).size());
        // Exactly at 1200 ms, one line more: 1199 ms gives none, the next 1 ms gives one.
        idle(1);
        assertEquals(before + 1, shown(network).size());
        // The stub reports the close inside show, but the dialog is still up at this instant.
        assertTrue(dialog.isShowing());
        idle(400);
        assertFalse(dialog.isShowing());
        // Drains the remaining delayed tasks so the next step starts with none pending.
        idle(6000);
    }

    private boolean adsReady() throws Exception {
        // isInterLoaded is a flag kept by Ui, while the other five are asked of the ad objects
        // themselves.
        return (Boolean) field("isInterLoaded") && ((RewardedAd) field("videoAd")).isLoaded()
                && ((RewardedAd) field("videoAd2")).isLoaded()
                && ((com.facebook.ads.InterstitialAd) field("fbInterstitialAd")).isAdLoaded()
                && ((com.facebook.ads.RewardedVideoAd) field("rewardedVideoAd")).isAdLoaded()
                && UnityAds.isReady("video");
    }

    private Object field(String name) throws Exception {
        // Only fields declared on Ui itself are found, and a renamed field throws
        // NoSuchFieldException.
        Field field = Ui.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(ui);
    }

    private static List<String> shown(String network) {
        return ShadowLog.getLogsForTag(network).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static String lastShown(String network) {
        List<String> lines = shown(network);
        // An empty list throws here, which fails the test when nothing was shown.
        return lines.get(lines.size() - 1);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
