/*
 * Robolectric tests of the FragmentMusicSong page under navigation_recent. They cover the page's
 * song list and search, downloading a song behind a progress dialog, then saving it and starting
 * the player, and cancelled, failed and interrupted downloads. They also cover deleting a
 * downloaded file through the more button. The tall screen qualifier lets many rows be laid out at
 * once, because texts and row read only the list's child views. Every test calls open first, which
 * fills tabs and list for row and waitDownload; files and saved rows a test needs are laid down
 * before open.
 */
package com.gallador.delagranja.fragment;

import static com.gallador.delagranja.fragment.Tabs.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gallador.delagranja.PlayerGeneral;
import com.gallador.delagranja.R;
import com.gallador.delagranja.TestDevice;
import com.gallador.delagranja.activity.PlayerMusicTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

/** The Songs page: album.json by id, the search box, downloads, playing, deleting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FragmentMusicSongTest {

    /**
     * These are the titles in id order, which is expected both unfiltered and for a query every
     * song matches.
     */
    private static final List<String> BY_ID = Arrays.asList("Los pollitos dicen", "Cinco patitos",
            "El caballito trotón", "La granja del abuelo", "¿Dónde está el cerdito?");

    /**
     * Set by open, which every test calls before using it.
     */
    private PlayerMusicTabs tabs;
    private RecyclerView list;

    @Test
    public void listsSongsByIdAndFiltersByTitleOrArtist() {
        open();
        assertEquals(BY_ID, texts(list, R.id.title));
        type("PATITOS");
        assertEquals(Arrays.asList("Cinco patitos"), texts(list, R.id.title));
        type("canciones de"); // every song's artist, in no title
        assertEquals(BY_ID, texts(list, R.id.title));
        type("");
        assertEquals(BY_ID, texts(list, R.id.title));

        // The list's own search row filters too, with one watcher however often it is rebound.
        EditText rowBox = list.getChildAt(0).findViewById(R.id.et_search);
        // Each text is set and then texts advances the clock, so the row can be rebound between
        // changes; after three changes the box must still hold exactly one TextWatcher.
        for (String text : new String[]{"c", "ci", "cin"}) {
            rowBox.setText(text);
            texts(list, R.id.title);
        }
        assertEquals(Arrays.asList("Cinco patitos"), texts(list, R.id.title));
        assertEquals(1, shadowOf(rowBox).getWatchers().size());
    }

    @Test
    public void tapDownloadsPlaysAndSavesTheSong() {
        open();
        // "Cinco patitos" has no file yet, so a tap starts a download behind a progress dialog.
        row("Cinco patitos").performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The player is started only after the download, so waiting for a started activity also
        // waits for the file.
        TestDevice.idleUntil(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        // The saved file must have the same byte count as the served copy under
        // stubs/server/videos.
        assertEquals(new File("stubs/server/videos/patitos.mp4").length(), video("Cinco patitos").length());
        assertFalse(progress.isShowing());
        // "Cinco patitos" is second in BY_ID, so its saved id is 2.
        assertEquals(Arrays.asList(2), savedIds());
        assertTrue(saved().get(0).isDownload);
        // The more button shows only on rows whose file exists, as the delete test confirms by its
        // GONE check.
        assertEquals(View.VISIBLE, row("Cinco patitos").findViewById(R.id.more).getVisibility());
        // A single tapped song is played outside list mode.
        assertFalse(PlayerGeneral.IsListReproduccion);
        assertEquals(uri("Cinco patitos"), played(tabs));
    }

    @Test
    public void tapOnDownloadedSongPlaysItAlsoAfterThePlaylistPlayed() throws Exception {
        // Empty but existing files count as downloaded, so tapping these songs starts no download.
        assertTrue(video("Cinco patitos").createNewFile());
        assertTrue(video("Los pollitos dicen").createNewFile());
        save(1, "Los pollitos dicen");
        open();
        // Playing the playlist first leaves its list state in PlayerGeneral. Its intent is then
        // consumed, so that played reads the one started by the row tap.
        select(tabs, R.id.navigation_favorites, FragmentPlayList.class).getView().findViewById(R.id.btnplay).performClick();
        shadowOf(tabs).getNextStartedActivity();
        select(tabs, R.id.navigation_recent, FragmentMusicSong.class);
        row("Cinco patitos").performClick();
        // No dialog means no download was started for the existing file.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(uri("Cinco patitos"), played(tabs));
    }

    @Test
    public void cancelledAndFailedDownloadsLeaveNothing() throws Exception {
        open();
        row("Los pollitos dicen").performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Closing the progress dialog cancels the download.
        progress.findViewById(R.id.bt_close).performClick();
        assertFalse(progress.isShowing());
        assertEquals("Descarga cancelada", ShadowToast.getTextOfLatestToast());
        // Idles until the page's download task has finished, so the file check and toast below see
        // its end state.
        waitDownload();
        assertFalse(video("Los pollitos dicen").exists());
        // The page is told of the cancel as of a failure (-1).
        assertEquals("Por favor conéctate a internet para poder descargar videos", ShadowToast.getTextOfLatestToast());

        // Index 3 is "La granja del abuelo". Pointing it at a missing file on the local server
        // makes its download fail.
        PlayerGeneral.album.get(3).pathserver = "http://localhost:8765/videos/no_existe.mp4";
        // This time the row's own download button starts the download, not a tap on the row.
        row("La granja del abuelo").findViewById(R.id.button_download).performClick();
        waitDownload();
        assertEquals("Por favor conéctate a internet para poder descargar videos", ShadowToast.getTextOfLatestToast());
        assertFalse(video("La granja del abuelo").exists());
        // Neither the cancel nor the failure may save a row or start the player.
        assertTrue(savedIds().isEmpty());
        assertNull(shadowOf(tabs).getNextStartedActivity());
    }

    // A download under way, as one cut short by the app being killed, is not under the song's name.
    @Test
    public void aDownloadUnderWayIsNotTakenForTheSong() throws Exception {
        open();
        // The server comes from TestDevice, and the song is pointed at its port so the download
        // talks to it; the try block closes the server at its end.
        try (ServerSocket server = TestDevice.halfVideoServer()) {
            PlayerGeneral.album.get(0).pathserver = "http://localhost:" + server.getLocalPort() + "/v.mp4";
            row("Los pollitos dicen").performClick();
            // While under way, the download is expected to write to the song's path with ".part"
            // added.
            File part = new File(video("Los pollitos dicen") + ".part");
            // Waits until 500 bytes are on disk, counting both names, so the check below runs
            // mid-transfer whichever file is being written.
            TestDevice.idleUntil(() -> part.length() + video("Los pollitos dicen").length() >= 500);
            assertFalse(video("Los pollitos dicen").exists());
        }
        // The server is closed by now, cutting the transfer, and once the task ends the cut
        // download must still not appear under the song's name.
        waitDownload();
        assertFalse(video("Los pollitos dicen").exists());
    }

    @Test
    public void moreButtonDeletesFileAndPlaylistRowOnlyOnYes() throws Exception {
        File file = video("El caballito trotón");
        // The file and the saved row are made before open, so the page loads the song as
        // downloaded.
        assertTrue(file.createNewFile());
        save(3, "El caballito trotón");
        open();
        row("El caballito trotón").findViewById(R.id.more).performClick();
        // Answering no must leave both the file and the saved row.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertTrue(file.exists());
        assertEquals(Arrays.asList(3), savedIds());

        row("El caballito trotón").findViewById(R.id.more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Yes must close the dialog, delete the file and the saved row, and hide the row's more
        // button.
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(file.exists());
        assertTrue(savedIds().isEmpty());
        assertEquals(View.GONE, row("El caballito trotón").findViewById(R.id.more).getVisibility());
    }

    private void open() {
        // Resets the app state, shows the Songs page and waits for its adapter, which is set after
        // the page appears.
        tabs = start();
        list = (RecyclerView) select(tabs, R.id.navigation_recent, FragmentMusicSong.class).getView();
        TestDevice.idleUntil(() -> list.getAdapter() != null);
    }

    private View row(String title) {
        // The index is the title's index plus two, because the first two children carry no title.
        // "Cinco patitos" is title 1, so it is child 3; an unknown title gives indexOf -1, so
        // child 1.
        return list.getChildAt(texts(list, R.id.title).indexOf(title) + 2); // after search box and banner
    }

    private void type(String text) {
        ((EditText) tabs.findViewById(R.id.et_search)).setText(text);
    }

    private void waitDownload() throws Exception {
        // Reads the page's private getserverfile field by reflection and takes it as the AsyncTask
        // of the current download; renaming that field breaks this helper.
        Field field = FragmentMusicSong.class.getDeclaredField("getserverfile");
        field.setAccessible(true);
        AsyncTask<?, ?, ?> task = (AsyncTask<?, ?, ?>) field.get(select(tabs, R.id.navigation_recent, FragmentMusicSong.class));
        TestDevice.idleUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED);
    }
}
