// Stand-in for the AdMob SDK (Google Mobile Ads): no ad server is reached; see README.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
