/*
 * Answers whether the device has a connected network, through one shared instance.
 */
package com.gallador.delagranja.Utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtility {

    //REASIGNACIONES
    private static NetworkUtility instance = null;
    private Context context = null;

    //OBTENER LA INSTANCIA CON EL CONTEXTO ACTUAL
    public static NetworkUtility getInstance(Context context) {
        if (instance == null)
            instance = new NetworkUtility();
        // Every call replaces the stored context, so isNetworkAvailable uses the one passed last.
        instance.context = context;
        return instance;
    }

    //VALIDAR SI HAY CONEXION A INTERNET
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network this is null, which counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
