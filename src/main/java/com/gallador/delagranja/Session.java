package com.gallador.delagranja;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in SharedPreferences between launches.
 */
public class Session {
    private static final String PREFS = "session";
    private static final String SHOW_PUBLICIDAD = "show_publicidad";
    private static final String SHOW_PUBLICIDAD_BYCOMPRA = "show_publicidad_bycompra";
    private static final String REWARDED_PL = "rewarded_pl";
    private static final String POINT_TUTORIAL = "point_tutorial";

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Ads setting from the server config.
     */
    public static void set_show_publicidad(Context ctx, boolean value) {
        prefs(ctx).edit().putBoolean(SHOW_PUBLICIDAD, value).apply();
    }

    /**
     * Ads setting from the purchases: false once a product is owned.
     */
    public static void set_show_publicidad_bycompra(Context ctx, boolean value) {
        prefs(ctx).edit().putBoolean(SHOW_PUBLICIDAD_BYCOMPRA, value).apply();
    }

    /**
     * Ads show only when both the server config and the purchases allow them. Both start true.
     */
    public static boolean get_show_publicidad(Context ctx) {
        SharedPreferences p = prefs(ctx);
        return p.getBoolean(SHOW_PUBLICIDAD, true) && p.getBoolean(SHOW_PUBLICIDAD_BYCOMPRA, true);
    }

    /**
     * Date text of the last rewarded playlist play, "" when there was none.
     */
    public static String getRewardedPL(Context ctx) {
        return prefs(ctx).getString(REWARDED_PL, "");
    }

    public static void setRewardedPL(Context ctx, String fecha) {
        prefs(ctx).edit().putString(REWARDED_PL, fecha).apply();
    }

    /**
     * Step the tutorial has reached, 0 at first.
     */
    public static int getPointTutorial(Context ctx) {
        return prefs(ctx).getInt(POINT_TUTORIAL, 0);
    }

    public static void setPointTutorial(Context ctx, int point) {
        prefs(ctx).edit().putInt(POINT_TUTORIAL, point).apply();
    }
}
