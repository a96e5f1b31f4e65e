/*
 * Walks through the app's launch from start to finish and prints what each screen shows. It builds
 * the intro activity and moves the main looper's fake clock on until the intro starts Splash. It
 * builds Splash from that intent and polls until Splash starts PlayerMusicTabs. It then builds the
 * tabs screen, waits for its song list to get an adapter, lays the list out and prints each row's
 * first non-empty text. Each screen is built from the intent the screen before it started, so that
 * intent's extras reach it. TestDevice.setUp must run first, because it registers the back camera
 * and brings up the local content server that Splash fetches from.
 */
package com.gallador.delagranja;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallador.delagranja.Intro.MainActivity;
import com.gallador.delagranja.activity.PlayerMusicTabs;
import com.gallador.delagranja.activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, run the way the host runs it: Robolectric launches Intro.MainActivity, the intro
 * and the splash run against the content server stand-in, and it prints which screen shows and
 * what it lists. Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        TestDevice.setUp();
        Activity intro = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Pantalla: " + intro.getClass().getSimpleName());
        // 2200 ms of fake time is enough for the intro's delayed start: SplashTest finds nothing
        // started at 2100 ms and the Splash intent present by 2200 ms.
        TestDevice.advance(2200);
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call would
        // return null.
        Intent toSplash = shadowOf(intro).getNextStartedActivity();
        assertEquals(Splash.class.getName(), toSplash.getComponent().getClassName());

        Splash splash = Robolectric.buildActivity(Splash.class, toSplash).setup().get();
        System.out.println("Pantalla: " + splash.getClass().getSimpleName());
        // A one-element array lets the lambda below store the intent it finds, because locals
        // captured by a lambda must be effectively final.
        Intent[] toTabs = new Intent[1];
        // Each poll moves fake time on by 100 ms. idleUntil also runs the looper and sleeps 20 ms
        // of real time between checks, and throws AssertionError after 15 s of real time.
        TestDevice.idleUntil(() -> {
            TestDevice.advance(100);
            return (toTabs[0] = shadowOf(splash).getNextStartedActivity()) != null;
        });
        assertEquals(PlayerMusicTabs.class.getName(), toTabs[0].getComponent().getClassName());
        // messageserver stays null when the splash fetch delivered no message, so the line then
        // prints "ninguno".
        System.out.println("Mensaje del servidor: " + (PlayerGeneral.messageserver == null ? "ninguno"
                : PlayerGeneral.messageserver.texto1));

        PlayerMusicTabs tabs = Robolectric.buildActivity(PlayerMusicTabs.class, toTabs[0]).setup().get();
        System.out.println("Pantalla: " + tabs.getClass().getSimpleName());
        RecyclerView songs = tabs.findViewById(R.id.recyclerView);
        // The adapter is set only once the list's loading has finished, so the test idles until it
        // appears.
        TestDevice.idleUntil(() -> songs.getAdapter() != null);
        // A RecyclerView creates child views only after it is measured and laid out. With a width
        // of exactly 1080 and a height of at most 8000, only the rows that fit in 8000 px exist
        // and get printed.
        songs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        songs.layout(0, 0, 1080, 8000);
        System.out.println("Canciones:");
        for (int i = 0; i < songs.getChildCount(); i++) {
            String title = firstText(songs.getChildAt(i));
            if (title != null) {
                System.out.println("  " + title);
            }
        }
    }

    /**
     * Searches depth-first and returns the text of the first TextView whose text is non-empty.
     * Empty labels are skipped so they don't hide a title further down. It returns null when the
     * view holds no text at all.
     */
    private static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
