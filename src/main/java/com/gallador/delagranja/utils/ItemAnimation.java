package com.gallador.delagranja.utils;

import android.view.View;

/**
 * Entrance animations for list rows.
 */
public class ItemAnimation {
    public static final int FADE_IN = 2;

    private static final long DURATION = 300;
    private static final long DELAY_STEP = 100;

    /**
     * Animates the row in with the given type, delayed by its position; -1 starts at once. The
     * lists use FADE_IN. Other types leave the row as it is.
     */
    public static void animate(View view, int position, int type) {
        if (type == FADE_IN) {
            long delay = position == -1 ? 0 : position * DELAY_STEP;
            view.setAlpha(0f);
            view.animate().alpha(1f).setStartDelay(delay).setDuration(DURATION).start();
        }
    }
}
