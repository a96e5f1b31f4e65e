package com.gallador.delagranja;

/**
 * Fixed values of the app: billing key and product ids, server paths and event names.
 */
public class Constantes {
    /**
     * Public key of the billing account. None is shipped here.
     */
    public static final String keyCompras = "";
    // Product ids; owning either one turns the ads off.
    public static final String TodaColeccionKey = "toda_coleccion";
    public static final String no_publicidad = "no_publicidad";

    // The content server stand-in: python3 -m http.server 8765 run in stubs/server/.
    public static final String serverpath = "http://localhost:8765/";
    public static final String jsonmessageservername = "message.json";
    public static final String serverpathapps = "http://localhost:8765/";
    public static final String jsonappsname = "apps.json";

    // Event names for FabricEvents.
    public static final String PopUpMessage = "PopUpMessage";
    public static final String PantallaMas = "PantallaMas";
    public static final String Reproduceplaylist = "Reproduceplaylist";
}
