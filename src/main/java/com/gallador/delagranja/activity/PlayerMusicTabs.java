/*
 * Hosts the main music screen: four tab pages (songs, playlists, albums, help) inside a pager that
 * is driven only by the bottom navigation bar, plus a banner ad, an interstitial ad and an
 * optional server-supplied news dialog. onCreate fixes the order: fill the shared parental list,
 * set up the banner from the stored ads preference, create the interstitial, then build the
 * toolbar, the pager and the navigation, and finally show the news dialog from
 * PlayerGeneral.messageserver. Ad state lives in static fields and in PlayerGeneral and Globales,
 * so other code reaches it without a reference to this activity. Back sends the task to the
 * background instead of closing the screen.
 */
package com.gallador.delagranja.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.gallador.delagranja.BottomNavigationViewHelper;
import com.gallador.delagranja.Constantes;
import com.gallador.delagranja.Globales;
import com.gallador.delagranja.NonSwipeableViewPager;
import com.gallador.delagranja.PlayerGeneral;
import com.gallador.delagranja.R;
import com.gallador.delagranja.Session;
import com.gallador.delagranja.fragment.FragmentMusicAlbum;
import com.gallador.delagranja.fragment.FragmentMusicSong;
import com.gallador.delagranja.fragment.FragmentPlayList;
import com.gallador.delagranja.Menu.Sections.HelpFragment;
import com.gallador.delagranja.model.ServeradsModel;
import com.gallador.delagranja.model.parental;
import com.gallador.delagranja.utils.FabricEvents;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.vdurmont.emoji.EmojiParser;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PlayerMusicTabs extends AppCompatActivity {

    public View parent_view;
    /**
     * Static so other code can show it; initIntersitial replaces it with a fresh instance on every
     * call, including each onResume.
     */
    public static InterstitialAd mInterstitialAd;
    /**
     * Read only in onCreate: when true, the fade animation pair is applied as this screen opens.
     */
    public static boolean showaffect;
    private NonSwipeableViewPager view_pager;
    private BottomNavigationView navigation;
    private AppBarLayout appBarLayout;
    /**
     * Shown and hidden together with the banner in every branch, so it takes up space only while
     * an ad is displayed.
     */
    private View player_control;
    /**
     * The one news dialog currently built; every click listener dismisses whatever this field
     * holds when the click happens.
     */
    private Dialog dialog;


    private com.google.android.gms.ads.AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_music_tabs);
        // Runs first, so PlayerGeneral.arrayparental is filled before any fragment built later in
        // onCreate can read it.
        doParental();
        mAdView = findViewById(R.id.adView);

        player_control = findViewById(R.id.player_control);

        // The stored preference sets the first visibility; in the no-ads branch no banner request
        // is made here, so the listener below gets no result to react to and both views stay
        // hidden.
        if (Session.get_show_publicidad(this)) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);
            player_control.setVisibility(View.VISIBLE);
        }
        else
        {
            mAdView.setVisibility(View.GONE);
            player_control.setVisibility(View.GONE);
        }

        // Visibility then follows the real load result: a loaded banner shows both views, a failed
        // one hides both, whatever the preference branch chose.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
                player_control.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                mAdView.setVisibility(View.GONE);
                player_control.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }

        });


        // onResume runs right after onCreate and calls this again, so the instance made here is
        // replaced at once.
        initIntersitial();


        if(showaffect)
        {
            overridePendingTransition(R.anim.fade_in_down, R.anim.fade_out_down);
        }

        parent_view = findViewById(R.id.parent_view);
        initToolbar();
        initComponent();
        // Splash sets this field only when the server returned at least one message; if it is
        // still null, reading ads.visible throws inside show_news_modal, the exception is caught
        // there and no dialog appears.
        show_news_modal(PlayerGeneral.messageserver);
    }

    /**
     * Replaces PlayerGeneral.arrayparental with six fixed entries on every onCreate. Each entry
     * pairs three word labels with the digit strings in the same slots, for example label1 "Dos"
     * with opcion1 "2".
     */
    private void doParental() {
        PlayerGeneral.arrayparental =new ArrayList<>();

        parental parental1 = new parental();
        parental1.label1 ="Dos";
        parental1.label2 ="Cinco";
        parental1.label3 ="Cuatro";
        parental1.opcion1 ="2";
        parental1.opcion2 ="5";
        parental1.opcion3 ="4";
        PlayerGeneral.arrayparental.add(parental1);

        parental parental2 = new parental();
        parental2.label1 ="Nueve";
        parental2.label2 ="Tres";
        parental2.label3 ="Siete";
        parental2.opcion1 ="9";
        parental2.opcion2 ="3";
        parental2.opcion3 ="7";
        PlayerGeneral.arrayparental.add(parental2);

        parental parental3 = new parental();
        parental3.label1 ="Cinco";
        parental3.label2 ="Cero";
        parental3.label3 ="Dos";
        parental3.opcion1 ="5";
        parental3.opcion2 ="0";
        parental3.opcion3 ="2";
        PlayerGeneral.arrayparental.add(parental3);

        parental parental4 = new parental();
        parental4.label1 ="Seis";
        parental4.label2 ="Ocho";
        parental4.label3 ="Uno";
        parental4.opcion1 ="6";
        parental4.opcion2 ="8";
        parental4.opcion3 ="1";
        PlayerGeneral.arrayparental.add(parental4);

        parental parental5 = new parental();
        parental5.label1 ="Cuatro";
        parental5.label2 ="Seis";
        parental5.label3 ="Ocho";
        parental5.opcion1 ="4";
        parental5.opcion2 ="6";
        parental5.opcion3 ="8";
        PlayerGeneral.arrayparental.add(parental5);

        parental parental6 = new parental();
        parental6.label1 ="Dos";
        parental6.label2 ="Nueve";
        parental6.label3 ="Siete";
        parental6.opcion1 ="2";
        parental6.opcion2 ="9";
        parental6.opcion3 ="7";
        PlayerGeneral.arrayparental.add(parental6);
    }


    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * Builds a new interstitial, starts loading it at once and attaches a listener, so there is
     * always a request in flight after the call.
     */
    private void initIntersitial() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intersitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloads the same instance after it is closed, so the next show finds a new ad
                // instead of the one already seen.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // On failure a brand-new instance is created and loaded, and the error code is
                // logged.
                Log.e("ErrorIntAct", "Code: " + i);
                mInterstitialAd = new InterstitialAd(PlayerMusicTabs.this);
                mInterstitialAd.setAdUnitId(getResources().getString(R.string.intersitial));
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

        });
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE); the null check covers calls
     * made before onCreate has looked up the banner.
     */
    public void bannershow(int i) {
        if(mAdView!=null) {
            mAdView.setVisibility(i);
        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // An empty title leaves the toolbar without the activity label.
        getSupportActionBar().setTitle("");

    }

    @Override
    public void onBackPressed() {
        // The activity is not finished: the whole task moves to the background, so playback state
        // and the tab pages survive a back press.
        moveTaskToBack(true);
    }

    private void initComponent() {
        appBarLayout = findViewById(R.id.appBarLayout);
        view_pager = findViewById(R.id.view_pager);
        // Returning true consumes every touch, so the user cannot swipe between pages; only
        // setCurrentItem from the navigation listener changes the page.
        view_pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        setupViewPager(view_pager);

        navigation = findViewById(R.id.navigation);

        BottomNavigationViewHelper.removeShiftMode(navigation);
        navigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Item ids map to pager indexes 0 to 3, which must match the order the
                        // fragments are added in setupViewPager. Any other id returns false, and
                        // the navigation bar then leaves that item unselected.
                        switch (item.getItemId()) {
                            case R.id.navigation_recent:
                                view_pager.setCurrentItem(0);
                                return true;
                            case R.id.navigation_favorites:
                                view_pager.setCurrentItem(1);
                                return true;
                            case R.id.navigation_nearby:
                                view_pager.setCurrentItem(2);
                                return true;
                            case R.id.helpcenter:
                                view_pager.setCurrentItem(3);
                                return true;
                        }
                        return false;
                    }
                });
        // Published globally so code outside this activity can reach the navigation bar.
        Globales.bottonmenu=navigation;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Gives a fresh interstitial every time the screen comes back to the foreground.
        initIntersitial();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Starts a Branch session with the URI of the current intent; the referring parameters or
        // the error message are only written to the log.
        Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    // params are the deep linked params associated with the link that the user clicked before showing up
                    Log.e("BRANCH SDK", referringParams.toString());
                } else {
                    Log.e("BRANCH SDK ERROR", error.getMessage());
                }
            }
        }, this.getIntent().getData(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Storing the new intent makes getIntent().getData() in a later onStart pass the new
        // link's URI to Branch instead of the first one.
        this.setIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The order of addFragment calls fixes each page's index: songs 0, playlist 1, albums 2, help
     * 3.
     */
    private void setupViewPager(ViewPager viewPager) {
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(FragmentMusicSong.newInstance(), "SONGS");
        adapter.addFragment(FragmentPlayList.newInstance(), "PLAYLIST");
        adapter.addFragment(FragmentMusicAlbum.newInstance(), "ALBUMS");
        adapter.addFragment(new HelpFragment(), "AYUDA");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists whose entries share an index; addFragment
     * is the only method that writes to them, so the lists always have the same size.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // position must be below getCount(); the pager asks only for indexes in that range.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    /**
     * The youtube item opens the channel URL from resources in any app that can view it; every
     * other item only shows its title as a toast. Both paths still return the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.youtube) {

            Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.youtubechannel)));
            startActivity(intent);

        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows nothing when visible is 0 or when tipo is neither 1 nor 2. Any exception thrown while
     * building the dialog, including a null model, is caught and dropped, so the screen opens
     * without a dialog.
     */
    private void show_news_modal(final ServeradsModel ads) {
        try {
            if (ads.visible == 0) {
                return;
            }
            String html="";
            // Type 1: an image with a single button on a transparent-themed layout; the button is
            // always shown here, even when its text is empty.
            if (ads.tipo == 1) {
                dialog = new Dialog(this, R.style.DialogCustomThemeTrasparente);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.modal_news_dos);
                Button btnok = dialog.findViewById(R.id.modalbutton);
                // The plain float overload of setTextSize reads the value in sp units.
                btnok.setTextSize(ads.textobuttonsize);

                btnok.setVisibility(View.VISIBLE);

                // EmojiParser turns aliases such as :smile: into Unicode characters first, then
                // Html.fromHtml renders any markup into styled text.
                html = EmojiParser.parseToUnicode(ads.textobutton);
                btnok.setText(Html.fromHtml(html));


                btnok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // An empty redirect only closes the dialog; any other value is opened as a
                        // URI through ACTION_VIEW.
                        if (!ads.urlredirect.equals("")) {
                            Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse(ads.urlredirect));
                            startActivity(intent);
                        }
                    }
                });

                ImageButton image_button_close = dialog.findViewById(R.id.btnclose);
                RoundedImageView imagen = dialog.findViewById(R.id.image);


                Picasso.with(this).load(ads.imageurl).into(imagen);

                // A value of 1 hides the close icon, leaving the main button as the dialog's own
                // way out; any other value shows it.
                if (ads.isClosed == 1) {
                    image_button_close.setVisibility(View.GONE);
                } else {
                    image_button_close.setVisibility(View.VISIBLE);
                }
                image_button_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();


            } else if (ads.tipo == 2) {

                // Type 2: image, two texts and a button, where each piece appears only when its
                // model field is set.
                dialog = new Dialog(this, R.style.DialogCustomTheme);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.modal_news);
                // A transparent window background with full width and wrapped height lets the
                // layout draw its own card, centred on the screen.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                Window window = dialog.getWindow();
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);

                Button btnok = dialog.findViewById(R.id.modalbutton);


                RoundedImageView imagen = dialog.findViewById(R.id.image);
                TextView textoView1 = dialog.findViewById(R.id.modaltexto1);
                TextView textoView2 = dialog.findViewById(R.id.modaltexto2);

                ImageButton image_button_close = dialog.findViewById(R.id.btnclose);


                // Without a URL the image is hidden; with one, a tap on the image behaves like the
                // button, sending its own analytics event before any redirect.
                if (ads.imageurl != null && !ads.imageurl.equals("")) {
                    imagen.setVisibility(View.VISIBLE);

                    Picasso.with(this).load(ads.imageurl).into(imagen);


                    imagen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            FabricEvents.SendEvent(Constantes.PopUpMessage,"Click en Imagen popup");
                            if (!ads.urlredirect.equals("")) {
                                Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse(ads.urlredirect));
                                startActivity(intent);
                            }
                        }
                    });

                } else {
                    imagen.setVisibility(View.GONE);

                }

                // A null or empty text hides its view, so the layout shrinks around whatever
                // remains; the same rule applies to the second text and the button.
                if (ads.texto1 != null && !ads.texto1.equals("")) {
                    html = EmojiParser.parseToUnicode(ads.texto1);
                    textoView1.setText(Html.fromHtml(html));
                    textoView1.setTextSize(ads.texto1size);
                    textoView1.setVisibility(View.VISIBLE);
                } else {
                    textoView1.setVisibility(View.GONE);
                }


                if (ads.texto2 != null && !ads.texto2.equals("")) {

                    html = EmojiParser.parseToUnicode(ads.texto2);
                    textoView2.setText(Html.fromHtml(html));
                    textoView2.setTextSize(ads.texto2size);
                    textoView2.setVisibility(View.VISIBLE);
                } else {
                    textoView2.setVisibility(View.GONE);
                }


                if (ads.textobutton != null && !ads.textobutton.equals("")) {

                    btnok.setTextSize(ads.textobuttonsize);

                    btnok.setVisibility(View.VISIBLE);

                    html = EmojiParser.parseToUnicode(ads.textobutton);
                    btnok.setText(Html.fromHtml(html));

                    btnok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The event is sent after the dismiss and before any redirect, so it
                            // is recorded even when the URL is empty.
                            FabricEvents.SendEvent(Constantes.PopUpMessage,"Click en Boton popup");
                            if (!ads.urlredirect.equals("")) {
                                Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse(ads.urlredirect));
                                startActivity(intent);
                            } else {
                                ads.activityname.equals("");
                            }
                        }
                    });

                } else {
                    btnok.setVisibility(View.GONE);
                }


                image_button_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Same rule as type 1: a value of 1 hides the close icon, so only the image or the
                // button can close this dialog.
                if (ads.isClosed == 1) {
                    image_button_close.setVisibility(View.GONE);
                } else {
                    image_button_close.setVisibility(View.VISIBLE);
                }


                dialog.show();

            }
        } catch (Exception e) {
        }

    }
}
