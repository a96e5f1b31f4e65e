/*
 * Shows the start screen while the app gets ready: it sets up crash reporting, checks in-app
 * purchases to decide whether ads are shown, starts loading a rewarded video and asks the server
 * for a message. When the server reply arrives, processFinish stores the first message in
 * PlayerGeneral and, 1500 ms later, opens PlayerMusicTabs and finishes this screen. The purchase
 * check and the server request run in parallel, so the stored ads preference may still be updating
 * when the main screen reads it.
 */
package com.gallador.delagranja.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;

import com.gallador.delagranja.Constantes;
import com.gallador.delagranja.Interfaces.AsyncResponseMessageServer;
import com.gallador.delagranja.PlayerGeneral;
import com.gallador.delagranja.R;
import com.gallador.delagranja.Session;
import com.gallador.delagranja.functions.ServerAds;
import com.gallador.delagranja.model.ServeradsModel;
import com.gallador.delagranja.util.IabHelper;
import com.gallador.delagranja.util.IabResult;
import com.gallador.delagranja.util.Inventory;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Splash extends AppCompatActivity implements AsyncResponseMessageServer {
    /**
     * Upper bound on the native ad chain: loadNativeAd stops asking once its counter reaches this
     * value.
     */
    public static final int NUMBER_OF_ADS = 5;
    private IabHelper mHelper;
    /**
     * Static so the static loadRewardedVideoAd can read resources. It holds the application
     * context, so no finished Splash is kept.
     */
    private static Context context;
    /**
     * Static so loadRewardedVideoAd can reach it without an instance; onCreate must have set both
     * this and the context before that method is called.
     */
    public static RewardedVideoAd mRewardedVideoAd;

    private ServerAds serverAds;
    // Holds the delayed move to the main screen, so that onDestroy can cancel it.
    private Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);
        // Has to be set before loadRewardedVideoAd, which is called a few lines later and reads
        // it.
        Splash.context = getApplicationContext();

        // Every launch starts with an empty native ad list; processFinish empties it again when
        // ads are off.
        PlayerGeneral.mNativeAds = new ArrayList<>();


        // Setup runs asynchronously; if it fails, nothing is queried and the stored ads preference
        // keeps its last value.
        mHelper = new IabHelper(this, Constantes.keyCompras);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    return;
                } else {
                    try {
                        List<String> llave = new ArrayList<String>();
                        llave.add(Constantes.TodaColeccionKey);
                        // The result goes to mGotInventoryListener; an exception thrown while
                        // starting the query is dropped.
                        mHelper.queryInventoryAsync(true, llave, llave, mGotInventoryListener);
                    } catch (Exception ex) {

                    }
                }
            }
        });

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        loadRewardedVideoAd();

        // The request URL is the server path joined to the message file name; setting the delegate
        // makes the response arrive in processFinish.
        serverAds = new ServerAds(Constantes.serverpath+Constantes.jsonmessageservername,this,this);
        serverAds.delegate = this;
        serverAds.execute();
    }

    @Override
    protected void onDestroy() {
        // A splash closed before the 1500 ms are up does not open the main screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public static void loadRewardedVideoAd() {
        String itemId = context.getResources().getString(R.string.rewarded);

        mRewardedVideoAd.loadAd(itemId, new AdRequest.Builder().build());
    }

    /**
     * When the query succeeds, owning either the full collection or the no-ads item turns ads off,
     * and owning neither turns them on; a failed query leaves the stored value as it was.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener
            = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {
            if (!result.isFailure()) {
                // does the user have the premium upgrade?
                if (inventory.hasPurchase(Constantes.TodaColeccionKey)) {
                    Session.set_show_publicidad_bycompra(Splash.this, false);
                }
                else
                if (inventory.hasPurchase(Constantes.no_publicidad)) {
                    Session.set_show_publicidad_bycompra(Splash.this, false);
                }
                else
                {
                    Session.set_show_publicidad_bycompra(Splash.this, true);
                }
            }
        }
    };


    @Override
    public void onStart() {
        super.onStart();
        try {
            // Any exception from the Branch session start is caught, so the splash keeps running
            // even without a session.
            Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
                @Override
                public void onInitFinished(JSONObject referringParams, BranchError error) {
                }
            }, this.getIntent().getData(), this);
        }
        catch (Exception ex)
        {

        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        this.setIntent(intent);
    }

    /**
     * Loads native ads one after another: each loaded ad or failed load calls this again with the
     * counter plus one. Starting from 0, requests run with counters 0 to 4, so at most five ads
     * are added to PlayerGeneral.mNativeAds.
     */
    private void loadNativeAd(final int adLoadCount) {

        if (adLoadCount >= Splash.NUMBER_OF_ADS) return;
        String itemId = getString(R.string.nativo);

        AdLoader.Builder builder = new AdLoader.Builder(this, itemId);
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                PlayerGeneral.mNativeAds.add(ad);
                loadNativeAd(adLoadCount + 1);
            }
        });
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd ad) {
                PlayerGeneral.mNativeAds.add(ad);
                loadNativeAd(adLoadCount + 1);
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                loadNativeAd(adLoadCount + 1);
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void processFinish(ArrayList<ServeradsModel> result) {


        // With a null or empty result, messageserver keeps any previous value, which may be null.
        if (result != null && result.size() > 0) {
            PlayerGeneral.messageserver = result.get(0);
        }


        if(!Session.get_show_publicidad(this)){
            PlayerGeneral.mNativeAds = new ArrayList<>();
        }

        // finish() after startActivity removes the splash from the back stack, so Back from the
        // main screen does not return here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Splash.this, PlayerMusicTabs.class);
                startActivity(intent);
                finish();
            }
        }, 1500);

    }
}
