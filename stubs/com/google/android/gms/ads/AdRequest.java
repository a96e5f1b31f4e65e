// Stand-in for the AdMob SDK, which is not served: a request carries nothing, no ad ever loads here.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
