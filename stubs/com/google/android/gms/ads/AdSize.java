// Stand-in for the AdMob SDK, which is not served: a banner size that no ad ever fills here.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
