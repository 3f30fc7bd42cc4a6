// Stand-in for the Audience Network SDK: no ad server is reached; see README.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
