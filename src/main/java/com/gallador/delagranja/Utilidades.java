package com.gallador.delagranja;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the older classes.
 */
public class Utilidades {

    /**
     * Builds an object of the given class from its json text.
     */
    public static <T> T getValue(Class<T> clase, String json) {
        return new Gson().fromJson(json, clase);
    }

    public static Date getcurrentDate() {
        return new Date();
    }

    /**
     * Now as text in the month/day/year form that Date.parse reads back.
     */
    public static String getActualDate() {
        return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(getcurrentDate());
    }
}
