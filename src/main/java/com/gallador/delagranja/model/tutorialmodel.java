package com.gallador.delagranja.model;

import android.graphics.drawable.Drawable;

/**
 * Contents of a tutorial dialog.
 */
public class tutorialmodel {
    public String title;
    public String text1;
    public Drawable icon1;
}
