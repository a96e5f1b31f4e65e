/*
 * Tests the launch chain under Robolectric. It checks when the intro starts Splash, what Splash's
 * fetch writes into PlayerGeneral and Session, and when Splash opens the tabs. setUp starts the
 * local server and clears StoreBuyer.owned and the PlayerGeneral values the fetch fills, so each
 * test sees only what its own fetch delivers. startSplashAndFetch builds a Splash and waits until
 * messageserver is set, which marks the fetch as delivered. One test swaps in the StoreBuyer
 * shadow so it can choose which products count as owned.
 */
package com.gallador.delagranja.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.gallador.delagranja.Constantes;
import com.gallador.delagranja.Intro.MainActivity;
import com.gallador.delagranja.PlayerGeneral;
import com.gallador.delagranja.R;
import com.gallador.delagranja.Session;
import com.gallador.delagranja.TestDevice;
import com.gallador.delagranja.functions.ServerAds;
import com.gallador.delagranja.model.ServeradsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        TestDevice.setUp();
        StoreBuyer.owned.clear();
        PlayerGeneral.messageserver = null;
        PlayerGeneral.pathAdsToy = null;
        PlayerGeneral.pathAdsToyredirect = null;
    }

    @Test
    public void startShowsLogoThenSplashThenTabs() {
        MainActivity intro = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, intro.findViewById(R.id.vacaLolaLogo).getVisibility());
        // Nothing has started at 2100 ms and Splash has started by 2200 ms, so the intro's delay
        // lies between those two times.
        TestDevice.advance(2100);
        assertNull(shadowOf(intro).getNextStartedActivity());
        TestDevice.advance(100);
        Intent toSplash = shadowOf(intro).getNextStartedActivity();
        assertEquals(Splash.class.getName(), toSplash.getComponent().getClassName());
        assertTrue(intro.isFinishing());

        Splash splash = Robolectric.buildActivity(Splash.class, toSplash).setup().get();
        // The test waits in real time for the background fetch. The tabs then start between 1400
        // and 1500 ms of fake time.
        TestDevice.idleUntil(() -> PlayerGeneral.messageserver != null);
        TestDevice.advance(1400);
        assertNull(shadowOf(splash).getNextStartedActivity());
        TestDevice.advance(100);
        assertEquals(PlayerMusicTabs.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void serverGivingNothingStillOpensTabsAndKeepsSettings() {
        // A Splash whose message fetch gets a 404 from the content server (its own onCreate fetch
        // is not run: the server path is a constant).
        Splash splash = Robolectric.buildActivity(Splash.class).get();
        ServeradsModel earlier = new ServeradsModel();
        PlayerGeneral.messageserver = earlier;
        Session.set_show_publicidad(splash, false);

        // The request for a file that doesn't exist gets a 404. Splash serves as both context and
        // delegate, so it receives the result.
        ServerAds fetch = new ServerAds(Constantes.serverpath + "no_existe.json", splash, splash);
        fetch.delegate = splash;
        fetch.execute();
        // The fetch runs as an AsyncTask, so the test idles the looper until the task reports
        // FINISHED.
        TestDevice.idleUntil(() -> fetch.getStatus() == AsyncTask.Status.FINISHED);

        // After the failed fetch, the earlier message, the ads flag and pathAdsToy are all left as
        // they were.
        assertSame(earlier, PlayerGeneral.messageserver);
        assertFalse(Session.get_show_publicidad(splash));
        assertNull(PlayerGeneral.pathAdsToy);
        // The tabs still open after 1500 ms even though the fetch gave nothing.
        TestDevice.advance(1500);
        assertEquals(PlayerMusicTabs.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unpaidKeepsAdsAndServerConfigAndMessageApply() {
        // The server's config says showads true: it overrides an earlier "off".
        Session.set_show_publicidad(RuntimeEnvironment.getApplication(), false);
        Splash splash = startSplashAndFetch();

        assertTrue(Session.get_show_publicidad(splash));
        // These values come from the config served by the local content server.
        assertEquals("http://localhost:8765/img/juguetes.png", PlayerGeneral.pathAdsToy);
        assertEquals("market://details?id=com.example.granja.juguetes", PlayerGeneral.pathAdsToyredirect);
        assertEquals(1, PlayerGeneral.messageserver.visible);
        assertEquals(2, PlayerGeneral.messageserver.tipo);
        assertEquals("Ver canal", PlayerGeneral.messageserver.textobutton);
        assertEquals("https://www.youtube.com/channel/placeholder", PlayerGeneral.messageserver.urlredirect);
    }

    @Test
    @Config(shadows = StoreBuyer.class, instrumentedPackages = "com.gallador.delagranja.util")
    public void eitherProductTurnsAdsOffAndNoneTurnsThemBackOn() {
        // Each product on its own turns the ads off. The product name is passed as the assertion
        // message, so a failure shows which product was involved.
        for (String product : new String[]{Constantes.TodaColeccionKey, Constantes.no_publicidad}) {
            StoreBuyer.owned.clear();
            StoreBuyer.owned.add(product);
            assertFalse(product, Session.get_show_publicidad(startSplashAndFetch()));
        }
        StoreBuyer.owned.clear();
        // With no product owned, the ads are turned back on.
        assertTrue(Session.get_show_publicidad(startSplashAndFetch()));
    }

    private static Splash startSplashAndFetch() {
        // Cleared so the wait below does not pass on a message left by an earlier fetch.
        PlayerGeneral.messageserver = null;
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        TestDevice.idleUntil(() -> PlayerGeneral.messageserver != null);
        return splash;
    }
}
