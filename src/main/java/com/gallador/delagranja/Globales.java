package com.gallador.delagranja;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Views shared between screens.
 */
public class Globales {
    /**
     * The bottom bar of PlayerMusicTabs, set in its initComponent.
     */
    public static BottomNavigationView bottonmenu;
}
