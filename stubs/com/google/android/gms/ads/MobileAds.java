// Stand-in for the AdMob SDK (Google Mobile Ads): no ad server is reached; see README.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
