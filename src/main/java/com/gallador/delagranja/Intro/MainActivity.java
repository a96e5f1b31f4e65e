/*
 * Shows the intro layout, starts Firebase and deep-link setup, and logs the back camera's
 * high-quality video size. After 2.2 seconds it opens Splash and closes itself through the
 * overridden finish. In mediation test mode that timed move is never posted. The screen then stays
 * open and shows a button that loads and shows an interstitial ad.
 */
package com.gallador.delagranja.Intro;

import android.content.Intent;
import android.media.CamcorderProfile;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gallador.delagranja.R;
import com.gallador.delagranja.activity.Splash;
import com.gallador.delagranja.Utility.AdsUtility;

import com.gallador.delagranja.Utility.Utility;
import com.google.firebase.FirebaseApp;

public class MainActivity extends AppCompatActivity {

    private Button adButton = null;
    private ImageView logoVacalola = null;
    private Animation introAnimation = null;
    // Holds the delayed move to Splash, so that onDestroy can cancel it.
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        logoVacalola = findViewById(R.id.vacaLolaLogo);
        // This runs after setContentView because the test button is looked up in the inflated
        // layout; findViewById before that would return null.
        InitializeServices();

        Log.d("VERSION DE ADMOB ","VERSION DE ADMOB ");

        // With only a quality argument, this reads the profile of the first back-facing camera.
        CamcorderProfile camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);

        // A device without a back camera has no profile to log.
        if (camcorderProfile != null) {
            Log.d("VIDEO RESOLUTION ", "Max Width: " + camcorderProfile.videoFrameWidth);
            Log.d("VIDEO RESOLUTION ", "Max Height: " + camcorderProfile.videoFrameHeight);
        }

        // In test mode nothing moves the screen on by itself, so the ad button stays reachable
        // until the user leaves.
        if(!Utility.testMediationMode){
            handler.postDelayed(new Runnable() {

                /*
                 * Using handler with postDelayed called runnable run method
                 */

                @Override
                public void run() {
                    Intent i = new Intent(MainActivity.this, Splash.class);
                    startActivity(i);

                    // This calls the overridden finish below, so moving to Splash also runs the
                    // Utility transition.
                    finish();
                }
            }, 2200); // wait for 2.2 seconds
        }
    }


    private void InitializeServices(){

        AdmobMediationTestButton();

        // Firebase is initialized before the deep-link setup that follows, which receives this
        // activity.
        FirebaseApp.initializeApp(this);

        Utility.FirebaseDeepLinkSetup(this);
    }

    private void TestCrash(){
        throw new RuntimeException("Test Crash"); // Force a crash
    }

    private void IntroAnimation(){
        introAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(),
                R.anim.vacalola_logo_intro);

        logoVacalola.startAnimation(introAnimation);


    }

    /**
     * VERSION_CODES.M is API level 23, so the toast text reports whether the device is at or above
     * it.
     */
    private void CheckDeviceVersion(){
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
            Toast.makeText(this, "API Mayor e igual a 23", Toast.LENGTH_SHORT).show();
        }
        else{
            Toast.makeText(this, "API Menor a 23", Toast.LENGTH_SHORT).show();
        }
    }

    // In mediation test mode, shows a button that displays an interstitial ad
    private void AdmobMediationTestButton(){
        if(Utility.testMediationMode){
            // The interstitial starts loading when the screen opens, so it can be ready before the
            // button is tapped.
            AdsUtility.LoadInterstitial(this);
            adButton = findViewById(R.id.buttonAdTest);

            adButton.setVisibility(View.VISIBLE);

            adButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdsUtility.ShowInterstitial(getBaseContext());
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        // An intro closed before the 2.2 s are up does not open Splash.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The Utility call runs after super.finish, so it applies to this activity while it is
        // closing, on every path that ends the screen through finish.
        Utility.FadeAnimationScreen(this);
    }
}
