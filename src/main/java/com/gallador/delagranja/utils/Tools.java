package com.gallador.delagranja.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading with Glide.
 */
public class Tools {

    /**
     * Shows a drawable of the app by its resource id.
     */
    public static void displayImageOriginal(Context ctx, ImageView img, int drawable) {
        Glide.with(ctx).load(drawable).into(img);
    }

    /**
     * Shows an image from its url.
     */
    public static void displayImageOriginal(Context ctx, ImageView img, String url) {
        Glide.with(ctx).load(url).into(img);
    }
}
