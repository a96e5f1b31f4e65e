package com.gallador.delagranja;

import com.gallador.delagranja.model.ServeradsModel;
import com.gallador.delagranja.model.VideoSong;
import com.gallador.delagranja.model.parental;
import com.google.android.gms.ads.formats.NativeAd;

import java.util.ArrayList;

/**
 * State shared by the older screens. reproductor_video reads listareproduccion, idInicial and
 * IsListReproduccion, which are set just before it starts.
 */
public class PlayerGeneral {
    public static ArrayList<NativeAd> mNativeAds = new ArrayList<>();
    /**
     * First message of the server, fetched by Splash and shown by PlayerMusicTabs.
     */
    public static ServeradsModel messageserver;
    public static ArrayList<parental> arrayparental;
    public static ArrayList<VideoSong> album;
    public static ArrayList<VideoSong> listareproduccion;
    public static int idInicial;
    public static boolean IsListReproduccion;
    // Banner image and link of the apps page, from the apps config.
    public static String pathtoyadsapps;
    public static String urlredirectadstoyapps;
    // Banner image and link of the songs page, from the message config.
    public static String pathAdsToy;
    public static String pathAdsToyredirect;
}
