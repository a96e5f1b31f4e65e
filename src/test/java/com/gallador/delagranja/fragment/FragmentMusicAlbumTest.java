/*
 * Robolectric tests of the FragmentMusicAlbum page shown by the navigation_nearby bar item. With a
 * network, the page lists the server's apps in a RecyclerView, filters them as the activity's
 * search box changes and opens a market link on taps. Without a network, it shows a text layout
 * instead. Each test first builds the activity through Tabs.start, and opened reads each launch
 * back from the activity's shadow.
 */
package com.gallador.delagranja.fragment;

import static com.gallador.delagranja.fragment.Tabs.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallador.delagranja.PlayerGeneral;
import com.gallador.delagranja.R;
import com.gallador.delagranja.TestDevice;
import com.gallador.delagranja.activity.PlayerMusicTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The Apps page: the server's apps under its banner, the search box, the links. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMusicAlbumTest {

    private PlayerMusicTabs tabs;

    @Test
    public void listsServerAppsUnderItsBannerFiltersByNameAndOpensTheLink() {
        tabs = start();
        // The adapter is set some time after the tab is shown, which is why the next line idles
        // until it exists.
        RecyclerView list = select(tabs, R.id.navigation_nearby, FragmentMusicAlbum.class).getView().findViewById(R.id.recyclerView);
        TestDevice.idleUntil(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Colores de la granja", "Animales y sus sonidos", "Rompecabezas de la granja"),
                texts(list, R.id.title));
        // The banner path is a PlayerGeneral static that Tabs.start resets to null, so this proves
        // the page stored the value it loaded.
        assertEquals("http://localhost:8765/img/juguetes_apps.png", PlayerGeneral.pathtoyadsapps);
        // Child 0 carries the banner image, and tapping it must fire a VIEW intent for that
        // banner's market page.
        View banner = list.getChildAt(0).findViewById(R.id.imagepublicidad);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        assertEquals("market://details?id=com.example.granja.juguetes", opened());

        ((EditText) tabs.findViewById(R.id.et_search)).setText("ANIMALES");
        assertEquals(Arrays.asList("Animales y sus sonidos"), texts(list, R.id.title));
        // Each tap target is checked in turn (the row's parent here, a button below), and each
        // must open its own app's market page.
        list.getChildAt(0).findViewById(R.id.lyt_parent).performClick();
        assertEquals("market://details?id=com.example.granja.animales", opened());
        ((EditText) tabs.findViewById(R.id.et_search)).setText("granja");
        // A lower-case word found in two titles keeps both, in their list order.
        assertEquals(Arrays.asList("Colores de la granja", "Rompecabezas de la granja"), texts(list, R.id.title));
        // Child 1 is taken as the second match, "Rompecabezas de la granja", so its button must
        // open that app's link.
        list.getChildAt(1).findViewById(R.id.button).performClick();
        assertEquals("market://details?id=com.example.granja.rompecabezas", opened());
    }

    @Test
    public void withoutNetworkShowsItsOwnLayout() {
        tabs = start();
        // With no active network, the page selected next must have no recyclerView and must start
        // with the offline message.
        shadowOf((ConnectivityManager) tabs.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View page = select(tabs, R.id.navigation_nearby, FragmentMusicAlbum.class).getView();
        assertNull(page.findViewById(R.id.recyclerView));
        assertTrue(((TextView) ((ViewGroup) page).getChildAt(0)).getText().toString().startsWith("Sin conexión a internet"));
    }

    /**
     * Each call consumes one started intent from the shadow. The call fails unless the intent is
     * ACTION_VIEW, and it returns the intent's data URI; with no intent, getAction throws a
     * NullPointerException.
     */
    private String opened() {
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }
}
