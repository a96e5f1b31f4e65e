/*
 * Tests PlayerMusicTabs under Robolectric. It checks that the bottom bar switches pager pages and
 * that the banner and player control follow the Session ads flag. It also checks the popup built
 * from PlayerGeneral.messageserver in both of its layouts, the options item that opens the
 * channel, and what back does. setUp runs TestDevice.setUp and clears messageserver, so a popup
 * appears only in a test that sets a message before building the activity. Each check builds a
 * fresh activity, and it reads the popup through ShadowDialog.getLatestDialog.
 */
package com.gallador.delagranja.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gallador.delagranja.Menu.Sections.HelpFragment;
import com.gallador.delagranja.NonSwipeableViewPager;
import com.gallador.delagranja.PlayerGeneral;
import com.gallador.delagranja.R;
import com.gallador.delagranja.Session;
import com.gallador.delagranja.TestDevice;
import com.gallador.delagranja.fragment.FragmentMusicAlbum;
import com.gallador.delagranja.fragment.FragmentMusicSong;
import com.gallador.delagranja.fragment.FragmentPlayList;
import com.gallador.delagranja.model.ServeradsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayerMusicTabsTest {

    @Before
    public void setUp() {
        TestDevice.setUp();
        PlayerGeneral.messageserver = null;
    }

    @Test
    public void bottomBarSwitchesPages() {
        PlayerMusicTabs tabs = Robolectric.buildActivity(PlayerMusicTabs.class).setup().get();
        NonSwipeableViewPager pager = tabs.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        // items[i] leads to the page at (i + 1) % 4. Favorites leads to 1, nearby to 2, helpcenter
        // to 3, and recent wraps around to 0. pages[i] is the fragment class expected at that
        // position.
        int[] items = {R.id.navigation_favorites, R.id.navigation_nearby, R.id.helpcenter,
                R.id.navigation_recent};
        Class<?>[] pages = {FragmentPlayList.class, FragmentMusicAlbum.class, HelpFragment.class,
                FragmentMusicSong.class};
        for (int i = 0; i < items.length; i++) {
            tabs.findViewById(R.id.navigation).findViewById(items[i]).performClick();
            // 500 ms of fake time lets the page switch and its fragment transaction finish before
            // the checks.
            TestDevice.advance(500);
            int position = (i + 1) % 4;
            assertEquals(position, pager.getCurrentItem());
            // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id, a colon
            // and the position, so the page's fragment is found by that tag.
            Fragment page = tabs.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
            assertEquals(pages[i], page.getClass());
            assertTrue(page.isAdded());
            assertNotNull(page.getView());
        }
    }

    @Test
    public void bannerShowsOnlyWithAdsOn() {
        PlayerMusicTabs tabs = Robolectric.buildActivity(PlayerMusicTabs.class).setup().get();
        // With the Session flag untouched, the ads are on, so the banner shows and the player
        // control is visible.
        assertTrue(tabs.findViewById(R.id.adView).isShown());
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.player_control).getVisibility());

        // The flag is written on the application. The activity built next reads it: the banner is
        // hidden and the player control is GONE.
        Session.set_show_publicidad_bycompra(RuntimeEnvironment.getApplication(), false);
        tabs = Robolectric.buildActivity(PlayerMusicTabs.class).setup().get();
        assertFalse(tabs.findViewById(R.id.adView).isShown());
        assertEquals(View.GONE, tabs.findViewById(R.id.player_control).getVisibility());
    }

    @Test
    public void newsPopupShowsInBothLayoutsOnlyWhenVisible() {
        // tipo 2: texts, image, button opening urlredirect, close button shown.
        PlayerGeneral.messageserver = message(1, 2, 0);
        // The popup is built while the activity is set up, from the messageserver in place at that
        // moment.
        PlayerMusicTabs tabs = Robolectric.buildActivity(PlayerMusicTabs.class).setup().get();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("¡Hola granja!", ((TextView) popup.findViewById(R.id.modaltexto1)).getText().toString());
        assertEquals("Canciones nuevas", ((TextView) popup.findViewById(R.id.modaltexto2)).getText().toString());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.image).getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.btnclose).getVisibility());
        assertEquals("Ver", ((TextView) popup.findViewById(R.id.modalbutton)).getText().toString());
        // Tapping the button dismisses the popup and starts ACTION_VIEW on urlredirect.
        popup.findViewById(R.id.modalbutton).performClick();
        assertFalse(popup.isShowing());
        Intent opened = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/granja", opened.getDataString());

        // tipo 1: the image-and-button layout, no close button when isClosed is 1.
        PlayerGeneral.messageserver = message(1, 1, 1);
        tabs = Robolectric.buildActivity(PlayerMusicTabs.class).setup().get();
        popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The tipo 1 layout has no text views, so looking one up returns null.
        assertNull(popup.findViewById(R.id.modaltexto1));
        assertNotNull(popup.findViewById(R.id.image));
        // isClosed set to 1 hides the close button.
        assertEquals(View.GONE, popup.findViewById(R.id.btnclose).getVisibility());
        assertEquals("Ver", ((TextView) popup.findViewById(R.id.modalbutton)).getText().toString());
        popup.findViewById(R.id.modalbutton).performClick();
        assertFalse(popup.isShowing());
        assertEquals("https://example.org/granja", shadowOf(tabs).getNextStartedActivity().getDataString());

        // visible 0: no popup.
        PlayerGeneral.messageserver = message(0, 2, 0);
        // Shown dialogs are counted before and after the build, because getLatestDialog would
        // still return an older popup.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(PlayerMusicTabs.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void youtubeItemOpensChannelAndBackSendsTaskBack() {
        PlayerMusicTabs tabs = Robolectric.buildActivity(PlayerMusicTabs.class).setup().get();
        // The options item is chosen directly through a RoboMenuItem with the menu id, and it
        // opens the channel string as ACTION_VIEW.
        tabs.onOptionsItemSelected(new RoboMenuItem(R.id.youtube));
        Intent opened = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(tabs.getString(R.string.youtubechannel), opened.getDataString());

        // Back sends the task to the background instead of finishing the activity.
        tabs.onBackPressed();
        assertTrue(shadowOf(tabs).isTaskMovedToBack());
        assertFalse(tabs.isFinishing());
    }

    /**
     * Builds a message with fixed texts, sizes and links. Only visible, tipo and isClosed vary
     * from call to call. The image URL points at the local content server's port.
     */
    private static ServeradsModel message(int visible, int tipo, int isClosed) {
        ServeradsModel ads = new ServeradsModel();
        ads.visible = visible;
        ads.tipo = tipo;
        ads.isClosed = isClosed;
        ads.imageurl = "http://localhost:8765/img/noticia.png";
        ads.urlredirect = "https://example.org/granja";
        ads.activityname = "";
        ads.texto1 = "¡Hola granja!";
        ads.texto1size = 20;
        ads.texto2 = "Canciones nuevas";
        ads.texto2size = 16;
        ads.textobutton = "Ver";
        ads.textobuttonsize = 18;
        return ads;
    }
}
