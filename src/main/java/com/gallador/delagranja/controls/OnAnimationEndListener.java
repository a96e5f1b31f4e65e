/*
 * Package-private callback with one no-argument method, for signalling the end of an animation.
 */
package com.gallador.delagranja.controls;

interface OnAnimationEndListener {
    void onAnimationEnd();
}
