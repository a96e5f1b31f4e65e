/*
 * Robolectric tests of the FragmentPlayList page under navigation_favorites. The page shows an
 * empty message until songs are saved, then plays all, a tapped row or a random song. It also
 * swaps rows by drag, deletes a row on its second swipe with undo in between, and shows the
 * reorder tutorial once. Songs are saved straight to SQLite through Tabs.save, and open leaves the
 * page and returns so that it reloads them; start must come first, since open needs tabs. What was
 * played is checked through PlayerGeneral's statics and the player that Tabs.played builds.
 */
package com.gallador.delagranja.fragment;

import static com.gallador.delagranja.fragment.Tabs.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallador.delagranja.PlayerGeneral;
import com.gallador.delagranja.R;
import com.gallador.delagranja.Session;
import com.gallador.delagranja.TestDevice;
import com.gallador.delagranja.activity.PlayerMusicTabs;
import com.gallador.delagranja.model.VideoSong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The Playlist page: saved songs, playing, drag, two-swipe delete, the reorder tutorial. */
@RunWith(RobolectricTestRunner.class)
public class FragmentPlayListTest {

    /**
     * open saves TITLES[i] with id i + 1, so TITLES[id - 1] is the song with that id.
     */
    private static final String[] TITLES = {"Los pollitos dicen", "Cinco patitos", "El caballito trotón"};

    private PlayerMusicTabs tabs;
    private FragmentPlayList page;

    @Test
    public void emptyUntilSavedThenPlaysAllRandomOrTapped() {
        tabs = start();
        assertEmpty(select(tabs, R.id.navigation_favorites, FragmentPlayList.class));
        RecyclerView list = open(3);
        assertEquals(Arrays.asList(TITLES), texts(list, R.id.name));

        page.getView().findViewById(R.id.btnplay).performClick();
        // Play all must start the list from id 1.
        assertEquals(uri(TITLES[0]), playedList(1));
        // Tapping child 2 must start the list at id 3.
        list.getChildAt(2).findViewById(R.id.lyt_parent).performClick();
        assertEquals(uri(TITLES[2]), playedList(3));
        page.getView().findViewById(R.id.btnaleatorio).performClick();
        // The random start is read back from idInicial, then checked to be one of the three ids
        // and to match the file played.
        int chosen = PlayerGeneral.idInicial;
        assertTrue(chosen >= 1 && chosen <= 3);
        assertEquals(uri(TITLES[chosen - 1]), playedList(chosen));
    }

    @Test
    public void dragSavesTheSwappedPositions() {
        tabs = start();
        RecyclerView list = open(3);
        // Calls the drag callback's onMove directly for children 0 and 1, as dragging the first
        // row onto the second would.
        page._ithCallback.onMove(list, list.getChildViewHolder(list.getChildAt(0)), list.getChildViewHolder(list.getChildAt(1)));
        TestDevice.advance(500);
        assertEquals(Arrays.asList(TITLES[1], TITLES[0], TITLES[2]), texts(list, R.id.name));
        int[] positions = new int[3];
        // Positions are indexed by id - 1, so [1, 0, 2] means ids 1 and 2 swapped and id 3 kept
        // position 2, replacing the 9, 8, 7 that save wrote.
        for (VideoSong song : saved()) positions[song.id - 1] = song.playlistposition;
        assertEquals("[1, 0, 2]", Arrays.toString(positions));
        // Child 1 now shows TITLES[0], so tapping it starts the list at id 1.
        list.getChildAt(1).findViewById(R.id.lyt_parent).performClick();
        assertEquals(uri(TITLES[0]), playedList(1));
    }

    @Test
    public void swipeHidesUndoShowsSecondSwipeDeletesAndLastLeavesEmpty() {
        tabs = start();
        RecyclerView list = open(3);
        // A first swipe only hides the row's content behind its undo view, and nothing is deleted
        // yet.
        swipe(list, 1);
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.lyt_parent).getVisibility());
        // Two swipes on child 0 delete id 1, and the row hidden before becomes child 0, still
        // hidden.
        swipe(list, 0);
        swipe(list, 0);
        assertEquals(Arrays.asList(2, 3), savedIds());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.lyt_parent).getVisibility());
        // Undo shows the hidden row again and leaves it saved.
        list.getChildAt(0).findViewById(R.id.bt_undo).performClick();
        TestDevice.advance(500);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.lyt_parent).getVisibility());
        assertEquals(Arrays.asList(TITLES[1], TITLES[2]), texts(list, R.id.name));

        // Two swipes for each of the two rows left delete both, and the page turns to its empty
        // layout.
        for (int i = 0; i < 4; i++) swipe(list, 0);
        assertTrue(savedIds().isEmpty());
        assertEmpty(page);
    }

    @Test
    public void reorderTutorialShowsAtStepThreeWithTwoSongsOnce() {
        tabs = start();
        // The tutorial point is set to 3, yet with one song no dialog may show.
        Session.setPointTutorial(tabs, 3);
        open(1);
        assertNull(ShadowDialog.getLatestDialog());
        // With two songs the reopened page must show the reorder hint.
        open(2);
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertTrue(tutorial.isShowing());
        assertEquals("Sin soltar arrastra el icono para reordenar la playlist",
                ((TextView) tutorial.findViewById(R.id.tutorial_text)).getText().toString());
        tutorial.findViewById(R.id.tutorial_close).performClick();
        // Closing it must move the saved tutorial point to 4.
        TestDevice.advance(100);
        assertFalse(tutorial.isShowing());
        assertEquals(4, Session.getPointTutorial(tabs));
        open(2);
        // With the point at 4, no new dialog is made, so the latest is still the one closed above.
        assertSame(tutorial, ShadowDialog.getLatestDialog());
    }

    /** Saves songs up to count, then leaves the page and comes back, so that it reloads them. */
    private RecyclerView open(int count) {
        // Counting from the rows already saved, open(2) after open(1) adds only id 2.
        for (int i = savedIds().size(); i < count; i++) save(i + 1, TITLES[i]);
        select(tabs, R.id.navigation_recent, FragmentMusicSong.class);
        page = select(tabs, R.id.navigation_favorites, FragmentPlayList.class);
        return page.getView().findViewById(R.id.recyclerView);
    }

    private static void assertEmpty(FragmentPlayList page) {
        // The empty layout has no play button, and its first child's text contains "vacía".
        assertNull(page.getView().findViewById(R.id.btnplay));
        assertTrue(((TextView) ((ViewGroup) page.getView()).getChildAt(0)).getText().toString().contains("vacía"));
    }

    /** A finger drags the row to the right, past half of the list's width, and lifts. */
    private static void swipe(RecyclerView list, int row) {
        // The touch y is the row's vertical middle, and x starts at 5.
        float y = list.getChildAt(row).getTop() + list.getChildAt(row).getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        // Ten steps of width / 12 move the finger from 5 to 5 + 10 × width / 12. For a width of
        // 1200 it ends at x = 1005, past half, and the tenth event is the lift.
        for (int i = 1; i <= 10; i++) {
            int action = i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 5 + i * list.getWidth() / 12f, y, 0));
        }
        // A second of clock time lets the swipe's animation and callbacks finish.
        TestDevice.advance(1000);
    }

    /** The file played, after checking that the player got the saved list, from song id on. */
    private String playedList(int id) {
        // Every caller saved three songs, so the player's list must hold three.
        assertTrue(PlayerGeneral.IsListReproduccion);
        assertEquals(id, PlayerGeneral.idInicial);
        assertEquals(3, PlayerGeneral.listareproduccion.size());
        return played(tabs);
    }
}
