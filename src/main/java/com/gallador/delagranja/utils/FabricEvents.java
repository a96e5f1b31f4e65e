package com.gallador.delagranja.utils;

import android.util.Log;

/**
 * Analytics events. No analytics service is here, so each event goes to the log.
 */
public class FabricEvents {

    public static void SendEvent(String evento, String descripcion) {
        Log.i("FabricEvents", evento + ": " + descripcion);
    }
}
