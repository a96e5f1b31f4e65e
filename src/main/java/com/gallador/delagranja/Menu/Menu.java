/*
 * Hosts the app's main screen: a portrait activity with a banner and interstitial ad, and a bottom
 * navigation bar that swaps four section fragments into one container. The static instance field
 * lets those fragments call back into the running activity. The fragment on screen is kept in the
 * shared DataBase.selectedFragment, so a recreated activity shows the last section again instead
 * of always starting at home. Each tap on the bar builds a new fragment, stores it there and
 * replaces the container with a sliding animation.
 */
package com.gallador.delagranja.Menu;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.gallador.delagranja.DataBase.DataBase;
import com.gallador.delagranja.Menu.Sections.HelpFragment;
import com.gallador.delagranja.Menu.Sections.HomeFragment;
import com.gallador.delagranja.Menu.Sections.MoreAppsFragment;
import com.gallador.delagranja.Menu.Sections.PlayListFragment;
import com.gallador.delagranja.R;
import com.gallador.delagranja.Utility.AdsUtility;
import com.gallador.delagranja.Utility.Utility;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class Menu extends AppCompatActivity {

    //REASIGNACIONES
    public static Menu instance = null;

//----------------------------------------------------------------------------------------------------------------------------------------------------------
//ANDROID OVERRIDE FUNCTIONS

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // The layout has to be set before any findViewById below, because the ad container and the
        // navigation bar come from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // The instance is published early so fragments created later in this method can already
        // reach it through Menu.instance.
        instance = this;
        UnLockInteraction();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LoadAds();
        // The bar must be looked up before SetVisibilityMenuButtons and the listener, which both
        // read this field.
        bottomNavigationView= findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener
                (navigationItemSelectedListener);
        SetVisibilityMenuButtons(true, true, true, true);
        // Runs last so the first fragment goes into a container whose layout, ads and bar are
        // already set up.
        LoadHomeFragmentFirstTime();
    }

    /**
     * Every path that closes this screen through finish() also runs the shared fade helper.
     */
    @Override
    public void finish(){
        super.finish();
        Utility.FadeAnimationScreen(this);
    }


//----------------------------------------------------------------------------------------------------------------------------------------------------------
//ADS

    //REASIGNACIONES
    private AdView adView = null;
    //OBJETOS
    private FrameLayout adContainerView = null;

    //CARGAR ANUNCIOS
    private void LoadAds() {
         // The banner is shown at once. The interstitial is only loaded here and is shown later by
         // a fragment.
         LoadBanner();
         AdsUtility.LoadInterstitial(this);
    }

    //CARGAR BANNER
    private void LoadBanner() {
         // The container view comes from the activity layout, so this needs setContentView to have
         // run first.
         adContainerView = findViewById(R.id.adView);
         AdsUtility.LoadBanner(adContainerView,adView,this,this);
    }

//----------------------------------------------------------------------------------------------------------------------------------------------------------
//BOTTOM MENU

    //REASIGNACIONES
    private BottomNavigationView bottomNavigationView;
    /**
     * The section on screen is tracked in DataBase.selectedFragment, not in this field.
     */
    private Fragment selectedFragment = null;

    /**
     * Each flag shows or hides one bar item. findItem returns null for an id that is not in the
     * menu, so all four ids must exist in the bar's menu resource.
     */
    private void SetVisibilityMenuButtons(boolean home,boolean playlist,boolean moreApps,boolean help) {
        android.view.Menu menu = bottomNavigationView.getMenu();
        MenuItem homeItem = menu.findItem(R.id.navigation_home);
        MenuItem playlistItem = menu.findItem(R.id.navigation_playlist);
        MenuItem moreAppsItem = menu.findItem(R.id.navigation_moreapps);
        MenuItem helpItem = menu.findItem(R.id.navigation_help);
        homeItem.setVisible(home);
        playlistItem.setVisible(playlist);
        moreAppsItem.setVisible(moreApps);
        helpItem.setVisible(help);
    }

    //LISTENER
    private BottomNavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener=
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    // There is no default case. An unknown id keeps the previous
                    // DataBase.selectedFragment, and the container is replaced with that same
                    // object.
                    switch (item.getItemId()){
                        case R.id.navigation_help:
                            DataBase.selectedFragment = new HelpFragment();
                            break;
                        case R.id.navigation_home:
                            DataBase.selectedFragment = new HomeFragment();
                            break;
                        case R.id.navigation_moreapps:
                            DataBase.selectedFragment = new MoreAppsFragment();
                            break;
                        case R.id.navigation_playlist:
                            DataBase.selectedFragment = new PlayListFragment();
                            break;
                    }
                    // The four animations are enter and exit for the new transaction, then enter
                    // and exit for popping it.
                    getSupportFragmentManager().beginTransaction().
                            setCustomAnimations(
                                            R.anim.enter_right_to_left,
                                            R.anim.exit_right_to_left,
                                            R.anim.enter_left_to_right,
                                            R.anim.exit_left_to_right)
                            .replace(R.id.fragment_container,DataBase.selectedFragment).commit();
                    // Returning true tells the bar to mark the tapped item as selected.
                    return true;
                }
            };

    //CARGAR EL FRAGMENTO HOME LA PRIMERA VEZ
    private void LoadHomeFragmentFirstTime(){
        // A null value means no section has been chosen yet in this process. For example, with
        // isPlayList true the playlist section opens first, otherwise home. A non-null value is
        // reused as it is.
        if(DataBase.selectedFragment == null) {
            Log.d("POSITION", "POSITION FRAGMENT" + DataBase.selectedFragment);
            Log.d("POSITION", "POSITION FRAGMENT" + DataBase.isPlayList);
            if (DataBase.isPlayList){
                DataBase.selectedFragment = new PlayListFragment();
            }else {
                DataBase.selectedFragment = new HomeFragment();
            }
        }
        // The container receives the fragment chosen or stored in DataBase.selectedFragment.
        getSupportFragmentManager().beginTransaction().
                replace(R.id.fragment_container,
                        DataBase.selectedFragment).commit();
    }


//----------------------------------------------------------------------------------------------------------------------------------------------------------
//BLOQUEO DE LA APP

    public void BlockInteraction() {
    }

    /**
     * Called from onCreate and by fragments after a download ends or a dialog closes.
     */
    public void UnLockInteraction(){
    }

}
