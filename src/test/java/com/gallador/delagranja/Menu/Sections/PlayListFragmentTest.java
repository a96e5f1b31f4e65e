/*
 * Tests of the Playlist section, which lists songs from the PlayList table and opens VideoPlayer
 * on their files. Songs are set up either by saveSongs, which writes table rows and empty files
 * directly, or by real downloads on Home. playedFile then builds the started VideoPlayer and reads
 * the uri its VideoView was given. The tests cover the empty view, play, random, row taps, a song
 * whose file is gone, random with one song left, and drag reordering that survives a later visit.
 */
package com.gallador.delagranja.Menu.Sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallador.delagranja.DataBase.DataBase;
import com.gallador.delagranja.DataBase.SQLiteDBHandler;
import com.gallador.delagranja.Menu.Menu;
import com.gallador.delagranja.Menu.Sections.Items.VideoItem;
import com.gallador.delagranja.R;
import com.gallador.delagranja.TestDevice;
import com.gallador.delagranja.VideoPlayer.VideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayListFragmentTest {

    /**
     * TITLES and IMAGES are parallel arrays: saveSongs gives song i the id i + 1, the title
     * TITLES[i] and the image IMAGES[i].
     */
    private static final String[] TITLES = {"Los pollitos dicen", "Cinco patitos", "La granja del abuelo"};
    private static final String[] IMAGES = {"cancion_pollitos", "cancion_patitos", "cancion_granja"};
    private Menu menu;

    @Before
    public void setUp() {
        menu = TestDevice.startMenu();
    }

    @Test
    public void listsSavedSongsAndPlaysAllRandomOrTapped() throws Exception {
        // With no saved songs, the section shows its empty view and has no list at all.
        assertNotNull(openPlayList().getView().findViewById(R.id.fragment_playlist_empty));
        assertNull(menu.findViewById(R.id.recyclerViewPlayList));

        saveSongs(TITLES.length);
        RecyclerView list = openPlayList().getView().findViewById(R.id.recyclerViewPlayList);
        assertEquals(Arrays.asList(TITLES), rows(list));

        // Play starts at the first row. A row tap plays that row and stores its index, here 2, in
        // DataBase.playListPosition.
        menu.findViewById(R.id.play_button).performClick();
        assertEquals(file(0), playedFile());
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_playlist).performClick();
        assertEquals(file(2), playedFile());
        assertEquals(2, DataBase.playListPosition);
        // Random sets isRandom and plays whichever song playListPosition then points to, so this
        // check holds whatever index is drawn.
        menu.findViewById(R.id.random_button).performClick();
        assertTrue(DataBase.isRandom);
        assertEquals(file(DataBase.playListPosition), playedFile());

        // A saved song whose file is gone opens nothing.
        new File(file(1)).delete();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_playlist).performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    // A tapped third row, then two of three songs deleted on Home: random plays the one left.
    @Test
    public void randomWithOneSongLeftPlaysIt() throws Exception {
        // Downloads Home's first three rows. Each wait takes the player start off the record, so
        // the next download begins from an empty record.
        for (int row = 0; row < 3; row++) {
            homeRow(row).findViewById(R.id.download_button).performClick();
            TestDevice.idleUntil(() -> shadowOf(menu).getNextStartedActivity() != null);
        }
        RecyclerView list = openPlayList().getView().findViewById(R.id.recyclerViewPlayList);
        // Tapping the third saved row leaves playListPosition at 2, and playedFile consumes that
        // start.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_playlist).performClick();
        playedFile();

        menu.findViewById(R.id.navigation_home).performClick();
        TestDevice.advance(1000);
        // Deletes Home rows 0 and 1, leaving only the third download, "¿Dónde está el cerdito?",
        // whose file name drops the accents and the question mark.
        for (int row = 0; row < 2; row++) {
            homeRow(row).findViewById(R.id.delete_button).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        }
        assertEquals(1, rows(openPlayList().getView().findViewById(R.id.recyclerViewPlayList)).size());
        // playListPosition still holds 2 from the earlier tap, which is past the end of the
        // one-row list, yet random must play the remaining song.
        menu.findViewById(R.id.random_button).performClick();
        assertEquals(menu.getDir("filesdir", Context.MODE_PRIVATE) + "/Donde esta el cerdito.mp4", playedFile());
    }

    @Test
    public void dragReordersAndTheNextVisitKeepsTheOrder() throws Exception {
        saveSongs(TITLES.length);
        PlayListFragment fragment = (PlayListFragment) openPlayList();
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerViewPlayList);
        // The first song is dragged two rows down, one onMove per row passed, then dropped.
        RecyclerView.ViewHolder dragged = list.findViewHolderForAdapterPosition(0);
        for (int target = 1; target <= 2; target++) {
            // simpleCallback is reached directly on the fragment. Each onMove passes the same
            // dragged holder, moving it from 0 to 1 and then from 1 to 2.
            fragment.simpleCallback.onMove(list, dragged, list.findViewHolderForAdapterPosition(target));
            TestDevice.advance(100);
        }
        fragment.simpleCallback.clearView(list, dragged);
        TestDevice.advance(100);
        List<String> moved = Arrays.asList(TITLES[1], TITLES[2], TITLES[0]);
        assertEquals(moved, rows(list));
        // Rows were rebound: the last row now plays the dragged song.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_playlist).performClick();
        assertEquals(file(0), playedFile());

        // Going to Home and back rebuilds the section, so the new order must have been saved, not
        // only held by the old adapter.
        menu.findViewById(R.id.navigation_home).performClick();
        TestDevice.advance(1000);
        assertEquals(moved, rows(openPlayList().getView().findViewById(R.id.recyclerViewPlayList)));
    }

    /**
     * Writes table rows and creates empty files with the names from file(i). createNewFile must
     * return true, which means no file was there before.
     */
    private void saveSongs(int count) throws Exception {
        SQLiteDBHandler db = new SQLiteDBHandler(menu);
        for (int i = 0; i < count; i++) {
            VideoItem item = new VideoItem();
            item.id = i + 1;
            item.title = TITLES[i];
            item.imageSource = IMAGES[i];
            item.isDownload = true;
            db.AddData(item);
            assertTrue(new File(file(i)).createNewFile());
        }
    }

    private String file(int i) {
        return menu.getDir("filesdir", Context.MODE_PRIVATE) + "/" + TITLES[i] + ".mp4";
    }

    /**
     * Taps the playlist tab, advances 1000 and returns whatever the container shows, even if the
     * playlist was already open.
     */
    private androidx.fragment.app.Fragment openPlayList() {
        menu.findViewById(R.id.navigation_playlist).performClick();
        TestDevice.advance(1000);
        return menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private View homeRow(int i) {
        TestDevice.advance(50);
        return ((RecyclerView) menu.findViewById(R.id.recyclerViewDownloadList)).getChildAt(i);
    }

    /**
     * Reads title_song at every adapter position. A position that is not laid out would give a
     * null holder.
     */
    private static List<String> rows(RecyclerView list) {
        String[] titles = new String[list.getAdapter().getItemCount()];
        for (int i = 0; i < titles.length; i++)
            titles[i] = ((TextView) list.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.title_song)).getText().toString();
        return Arrays.asList(titles);
    }

    /** Opens the VideoPlayer that the tap started, as the host does, and gives the file it plays. */
    private String playedFile() {
        // Consumes the started intent, builds VideoPlayer from that same intent, and returns the
        // uri its VideoView was given to play.
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), started.getComponent().getClassName());
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, started).setup().get();
        return shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString();
    }
}
