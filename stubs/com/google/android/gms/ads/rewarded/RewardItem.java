// Stand-in for the AdMob SDK (Google Mobile Ads): no ad server is reached; see README.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
