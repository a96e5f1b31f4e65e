package com.gallador.delagranja.Utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.gallador.delagranja.R;
import com.gallador.delagranja.VideoPlayer.VideoPlayer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdsUtility {

    //REASIGNACIONES
    private static InterstitialAd interstitialAd = null;

    //PETICION DE ANUNCIOS
    public static AdRequest GetRequest() {
        return new AdRequest.Builder().build();
    }

    //CARGAR INTERSTITIAL
    public static void LoadInterstitial(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.intersitial));
        interstitialAd.loadAd(GetRequest());
    }

    //MOSTRAR INTERSTITIAL Y ABRIR EL REPRODUCTOR AL CERRARLO (O DE UNA VEZ SI NO HAY ANUNCIO)
    public static void ShowInterstitial(final Context context) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    //UN INTERSTITIAL MOSTRADO NO SE MUESTRA OTRA VEZ: PEDIR OTRO
                    interstitialAd.loadAd(GetRequest());
                    OpenVideoPlayer(context);
                }
            });
            interstitialAd.show();
        } else
            OpenVideoPlayer(context);
    }

    //ABRIR EL REPRODUCTOR DE VIDEOS
    private static void OpenVideoPlayer(Context context) {
        Intent intent = new Intent(context, VideoPlayer.class);
        //FUERA DE UNA ACTIVIDAD SE NECESITA UNA TAREA NUEVA
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //CARGAR BANNER EN SU CONTENEDOR
    public static void LoadBanner(FrameLayout container, AdView adView, Activity activity, Context context) {
        adView = new AdView(activity);
        adView.setAdUnitId(context.getString(R.string.banner));
        adView.setAdSize(AdSize.BANNER);
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(GetRequest());
    }
}
