/*
 * Robolectric tests of the Home section, run on a tall screen so that all five rows are laid out
 * as children of the list. Each test builds Menu through start, reaches rows by child index in
 * recyclerViewDownloadList, and checks results in three places: the video files in the app's
 * filesdir directory, the PlayList table read through SQLiteDBHandler, and the VideoPlayer start
 * recorded by the activity's shadow. Private fields of HomeFragment and VideoPlayer are read by
 * reflection, so renaming them breaks these tests.
 */
package com.gallador.delagranja.Menu.Sections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallador.delagranja.DataBase.DataBase;
import com.gallador.delagranja.DataBase.SQLiteDBHandler;
import com.gallador.delagranja.Intro.MainActivity;
import com.gallador.delagranja.Menu.Menu;
import com.gallador.delagranja.Menu.Sections.Items.VideoItem;
import com.gallador.delagranja.R;
import com.gallador.delagranja.TestDevice;
import com.gallador.delagranja.VideoPlayer.VideoPlayer;
import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;

/** Home: the song list of album.json, its search box, downloads, playing and deleting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class HomeFragmentTest {

    // album.json's order: id 3, 1, 5, 2, 4
    private static final String[] TITLES = {"El caballito trotón", "Los pollitos dicen",
            "¿Dónde está el cerdito?", "Cinco patitos", "La granja del abuelo"};

    /**
     * Set by start. Every helper that reads the fragment's views or fields needs start to have run
     * first.
     */
    private Menu menu;

    @Before
    public void setUp() throws Exception {
        TestDevice.setUp();
        TestDevice.resetMenuState();
        // VideoPlayer's path is static, so it is blanked before each test; otherwise a path left
        // by an earlier test could satisfy assertPlayerOpenedOn.
        playerField("path").set(null, "");
    }

    @Test
    public void listsAlbumSongsAndFiltersByTitle() {
        start();
        assertArrayEquals(TITLES, titles());
        // Row 3 is "Cinco patitos". Its thumbnail must be a RoundedDrawable whose bitmap was made
        // from the cancion_patitos resource.
        RoundedDrawable thumbnail = (RoundedDrawable) ((ImageView) row(3).findViewById(R.id.thumbnail)).getDrawable();
        assertEquals(R.drawable.cancion_patitos, shadowOf(thumbnail.getSourceBitmap()).getCreatedFromResId());

        // Filtering ignores case. "PATITOS" keeps the one matching title. "el" keeps three titles,
        // matching "El caballito", "el cerdito" and "del abuelo". An empty box brings back all
        // five in album.json order.
        type("PATITOS");
        assertArrayEquals(new String[]{"Cinco patitos"}, titles());
        type("el");
        assertArrayEquals(new String[]{"El caballito trotón", "¿Dónde está el cerdito?", "La granja del abuelo"}, titles());
        type("");
        assertArrayEquals(TITLES, titles());
    }

    @Test
    public void tapOnRowDownloadsSavesAndPlaysTheSong() throws Exception {
        start();
        // Row 1, "Los pollitos dicen", has no file yet, so a tap on the row starts a download
        // behind a progress dialog with a close button. The wait ends when the player start is
        // recorded.
        row(1).findViewById(R.id.item_video_song).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertNotNull(progress.findViewById(R.id.bt_close));
        TestDevice.idleUntil(() -> shadowOf(menu).peekNextStartedActivity() != null);

        File file = video("Los pollitos dicen");
        // The file is saved under the song's title and must be as long as the stub server's video.
        assertEquals(new File("stubs/server/videos/pollitos.mp4").length(), file.length());
        assertFalse(progress.isShowing());
        assertButtons(1, true);
        // The download also saves the song to the PlayList table under its album.json id, which is
        // 1.
        assertEquals(1, savedIds().size());
        assertEquals(Integer.valueOf(1), savedIds().get(0));
        assertPlayerOpenedOn(file);
    }

    @Test
    public void noNetworkCancelAndFailedDownloadLeaveNothing() throws Exception {
        // Id 4 is in the table with no file behind it. savedIds must be empty at the end, so this
        // stale row must not survive the test.
        seedPlaylistRow(4, "La granja del abuelo"); // saved before, its file since lost
        start();
        ConnectivityManager cm = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, a tap shows the no-internet dialog, and no file appears even
        // after time passes.
        shadowOf(cm).setActiveNetworkInfo(null);
        row(1).findViewById(R.id.item_video_song).performClick();
        Dialog noInternet = ShadowDialog.getLatestDialog();
        assertNotNull(noInternet.findViewById(R.id.close_no_internet_dialog));
        TestDevice.advance(1000);
        assertFalse(video("Los pollitos dicen").exists());
        noInternet.findViewById(R.id.close_no_internet_dialog).performClick();
        assertFalse(noInternet.isShowing());

        // The network is restored. The close button then cancels the new download with a toast,
        // and once the task ends the song has no file and its row still offers a download.
        shadowOf(cm).setActiveNetworkInfo(network);
        row(3).findViewById(R.id.download_button).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        progress.findViewById(R.id.bt_close).performClick();
        assertFalse(progress.isShowing());
        assertEquals("Descarga cancelada", ShadowToast.getTextOfLatestToast());
        waitDownload();
        assertFalse(video("Cinco patitos").exists());
        assertButtons(3, false);

        // Pointing row 4's url at a missing path makes the download fail: no file, no saved rows
        // and no player start.
        homeItem(4).kvcURL = "http://localhost:8765/videos/missing.mp4";
        row(4).findViewById(R.id.download_button).performClick();
        waitDownload();
        assertFalse(video("La granja del abuelo").exists());
        assertButtons(4, false);
        assertTrue(savedIds().isEmpty());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void tapOnDownloadedSongPlaysIt() throws Exception {
        // An empty file under the song's name is enough for the row to count as downloaded. A tap
        // then plays it with no dialog and leaves isPlayList false.
        File file = seedVideo("Cinco patitos");
        start();
        assertButtons(3, true);
        row(3).findViewById(R.id.item_video_song).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertPlayerOpenedOn(file);
        assertFalse(DataBase.isPlayList);
    }

    @Test
    public void deleteAsksAndRemovesFileAndPlaylistRowOnlyOnYes() throws Exception {
        File file = seedVideo("El caballito troton"); // the title without its accent, as the app names it
        // The table row keeps the accented title under id 3. No must leave both the file and the
        // row in place, and Yes must remove both.
        seedPlaylistRow(3, "El caballito trotón");
        start();
        row(0).findViewById(R.id.delete_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertTrue(file.exists());
        assertEquals(1, savedIds().size());
        assertButtons(0, true);

        row(0).findViewById(R.id.delete_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(file.exists());
        assertTrue(savedIds().isEmpty());
        assertButtons(0, false);
    }

    @Test
    public void rowTapsAfterFilteringActOnTheShownSong() throws Exception {
        // After filtering, the one shown song is at row 0, while position 0 of the full list is
        // the undownloaded "El caballito trotón". Taps must act on the shown song.
        File patitos = seedVideo("Cinco patitos");
        File cerdito = seedVideo("Donde esta el cerdito");
        start();
        type("patitos");
        row(0).findViewById(R.id.item_video_song).performClick();
        assertPlayerOpenedOn(patitos);

        type("cerdito");
        row(0).findViewById(R.id.delete_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertFalse(cerdito.exists());
        assertTrue(patitos.exists());
        assertButtons(0, false);
    }

    // Download, then delete in the same visit: the song saved by the download must go too.
    @Test
    public void downloadedThenDeletedSongLeavesThePlaylist() throws Exception {
        start();
        row(1).findViewById(R.id.download_button).performClick();
        // Waiting for the player start ensures that the download and its table save have finished
        // before the delete.
        TestDevice.idleUntil(() -> shadowOf(menu).peekNextStartedActivity() != null);
        row(1).findViewById(R.id.delete_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertFalse(video("Los pollitos dicen").exists());
        assertTrue(savedIds().isEmpty());
    }

    // A download under way, as one cut short by the app being killed, is not under the song's name.
    @Test
    public void aDownloadUnderWayIsNotTakenForTheSong() throws Exception {
        start();
        // The wait ends once the .part file and the song's file together reach 500 bytes. While
        // the download is still open, the song's own name must not exist.
        try (ServerSocket server = TestDevice.halfVideoServer()) {
            homeItem(1).kvcURL = "http://localhost:" + server.getLocalPort() + "/v.mp4";
            row(1).findViewById(R.id.download_button).performClick();
            File part = new File(video("Los pollitos dicen") + ".part");
            TestDevice.idleUntil(() -> part.length() + video("Los pollitos dicen").length() >= 500);
            assertFalse(video("Los pollitos dicen").exists());
        }
        // Closing the server ends the task. The song must then still have no file, and its row
        // must still offer a download.
        waitDownload();
        assertFalse(video("Los pollitos dicen").exists());
        assertButtons(1, false);
    }

    // A device without a back camera has no CamcorderProfile: the intro and Home still work, and
    // Home takes the low-resolution videos.
    @Test
    public void withoutBackCameraIntroAndHomeWork() throws Exception {
        // Clearing camera info and camcorder profiles makes a device with no back camera.
        // MainActivity must not finish on start.
        ShadowCamera.clearCameraInfo();
        ShadowCamcorderProfile.reset();
        assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
        start();
        assertArrayEquals(TITLES, titles());
        // Without a camcorder profile, Home asks for res=320, and that url still downloads the
        // stub video.
        assertEquals("http://localhost:8765/videos/patitos.mp4?res=320", homeItem(3).kvcURL);
        row(3).findViewById(R.id.download_button).performClick();
        TestDevice.idleUntil(() -> shadowOf(menu).peekNextStartedActivity() != null);
        assertEquals(new File("stubs/server/videos/patitos.mp4").length(), video("Cinco patitos").length());
    }

    // ---------------------------------------------------------------------------------------------

    private void start() {
        menu = Robolectric.buildActivity(Menu.class).setup().get();
        TestDevice.advance(100);
    }

    /**
     * Advances 50 before each lookup, so that rows changed by a filter or a download are in place
     * before they are read.
     */
    private RecyclerView list() {
        TestDevice.advance(50);
        return menu.findViewById(R.id.recyclerViewDownloadList);
    }

    /**
     * The child index matches the shown position only because the tall screen lays out every row.
     */
    private View row(int i) {
        return list().getChildAt(i);
    }

    private String[] titles() {
        RecyclerView list = list();
        String[] titles = new String[list.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) list.getChildAt(i).findViewById(R.id.title_song)).getText().toString();
        }
        return titles;
    }

    /**
     * Sets the text of the EditText inside searchBoxVideos. There is no wait here; the next list()
     * call advances time.
     */
    private void type(String text) {
        ((EditText) menu.findViewById(R.id.searchBoxVideos).findViewById(R.id.edittext)).setText(text);
    }

    /**
     * A downloaded row shows only the delete button, and a row that is not downloaded shows only
     * the download button.
     */
    private void assertButtons(int row, boolean downloaded) {
        assertEquals(downloaded ? View.GONE : View.VISIBLE, row(row).findViewById(R.id.download_button).getVisibility());
        assertEquals(downloaded ? View.VISIBLE : View.GONE, row(row).findViewById(R.id.delete_button).getVisibility());
    }

    /**
     * Takes the next started activity off the record. It must be VideoPlayer, and the player's
     * static path must be this file.
     */
    private void assertPlayerOpenedOn(File file) throws Exception {
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), started.getComponent().getClassName());
        assertEquals(file.getPath(), playerField("path").get(null));
    }

    /**
     * Videos are stored in the app's filesdir directory as the title plus .mp4.
     */
    private static File video(String name) {
        return new File(RuntimeEnvironment.getApplication().getDir("filesdir", Context.MODE_PRIVATE), name + ".mp4");
    }

    /**
     * Creates an empty file. These tests use its existence alone to mark a song as downloaded.
     */
    private static File seedVideo(String name) throws Exception {
        File file = video(name);
        new FileOutputStream(file).close();
        return file;
    }

    /**
     * Adds a PlayList table row directly, with only id, title and isDownload set.
     */
    private static void seedPlaylistRow(int id, String title) {
        VideoItem item = new VideoItem();
        item.id = id;
        item.title = title;
        item.isDownload = true;
        new SQLiteDBHandler(RuntimeEnvironment.getApplication()).AddData(item);
    }

    private static ArrayList<Integer> savedIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (VideoItem item : new SQLiteDBHandler(RuntimeEnvironment.getApplication()).GetPlayListData()) {
            ids.add(item.id);
        }
        return ids;
    }

    /**
     * Reads a private field from the HomeFragment currently in the container.
     */
    private Object homeField(String name) throws Exception {
        Field field = HomeFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    @SuppressWarnings("unchecked")
    private VideoItem homeItem(int index) throws Exception {
        return ((ArrayList<VideoItem>) homeField("homeList")).get(index);
    }

    /**
     * Waits until the fragment's downloadService task is FINISHED, then advances 50 so its result
     * reaches the rows.
     */
    private void waitDownload() throws Exception {
        AsyncTask<?, ?, ?> task = (AsyncTask<?, ?, ?>) homeField("downloadService");
        TestDevice.idleUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        TestDevice.advance(50);
    }

    private static Field playerField(String name) throws NoSuchFieldException {
        Field field = VideoPlayer.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
