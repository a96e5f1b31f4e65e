// Stand-in for the AdMob SDK, which is not served: no native ad ever loads here, so none is made.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
