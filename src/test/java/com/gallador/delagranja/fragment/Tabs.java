/*
 * Helpers shared by the fragment tests, in a required order. start comes first: it resets
 * TestDevice and the app's static state, then builds PlayerMusicTabs. The tab, row and database
 * helpers then read and change that activity and the app's SQLite songs table. Song files are
 * found by title beside the app's private "filesdir" directory, and played turns the activity's
 * next started intent into a running player to read the file it plays.
 */
package com.gallador.delagranja.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gallador.delagranja.PlayerGeneral;
import com.gallador.delagranja.R;
import com.gallador.delagranja.TestDevice;
import com.gallador.delagranja.activity.PlayerMusicTabs;
import com.gallador.delagranja.activity.Splash;
import com.gallador.delagranja.activity.reproductor_video;
import com.gallador.delagranja.database.SQLiteDatabaseHandler;
import com.gallador.delagranja.model.VideoSong;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The tests' way into PlayerMusicTabs's pages, the saved songs and the player they start. */
final class Tabs {

    static PlayerMusicTabs start() {
        TestDevice.setUp();
        // These statics outlive any activity, so each test clears them; otherwise one test's
        // album, list or ad paths would reach the next.
        PlayerGeneral.album = PlayerGeneral.listareproduccion = null;
        PlayerGeneral.messageserver = null;
        PlayerGeneral.pathAdsToy = PlayerGeneral.pathtoyadsapps = PlayerGeneral.urlredirectadstoyapps = null;
        PlayerGeneral.mNativeAds.clear();
        Splash.mRewardedVideoAd = null;
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(PlayerMusicTabs.class).setup().get();
    }

    /** Taps the bottom bar's item and gives the page it shows. */
    static <T extends Fragment> T select(PlayerMusicTabs tabs, int item, Class<T> page) {
        tabs.findViewById(item).performClick();
        // Half a second of clock time lets the fragment transaction after the tap run.
        TestDevice.advance(500);
        // Returns the first fragment of that class the manager holds.
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return page.cast(f);
        }
        // An AssertionError makes a missing page a test failure.
        throw new AssertionError("no page " + page);
    }

    /** The texts of the rows' views with that id. */
    static List<String> texts(RecyclerView list, int id) {
        // The 100 ms advance lets pending layout and filter results reach the list first.
        TestDevice.advance(100);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            // Children without that view, such as the search box or banner, are skipped, and only
            // laid-out children are read.
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** Where DownloadFile saves a song: the "filesdir" path, the title and ".mp4", no separator. */
    static File video(String title) {
        // The directory path and the title are joined with no separator. The file therefore sits
        // beside that directory, with a name that begins with the directory's own name.
        return new File(RuntimeEnvironment.getApplication().getDir("filesdir", Context.MODE_PRIVATE) + title + ".mp4");
    }

    static void save(int id, String title) {
        VideoSong song = new VideoSong();
        song.id = id;
        song.title = title;
        song.artist = "Canciones de la granja";
        song.imageresource = "cancion_granja";
        // For id 1 this gives position 9 and for id 2 position 8, so positions never equal ids.
        song.playlistposition = 10 - id;
        // Goes straight to the database, not through any page, so a page sees the row only once it
        // reloads.
        new SQLiteDatabaseHandler(RuntimeEnvironment.getApplication()).addSong(song);
    }

    @SuppressWarnings("unchecked")
    static List<VideoSong> saved() {
        return new SQLiteDatabaseHandler(RuntimeEnvironment.getApplication()).getAllSongs();
    }

    static List<Integer> savedIds() {
        List<Integer> ids = new ArrayList<>();
        for (VideoSong song : saved()) ids.add(song.id);
        return ids;
    }

    /** Starts the player that the page opened, as the host does: the file it plays. */
    static String played(PlayerMusicTabs tabs) {
        Intent started = shadowOf(tabs).getNextStartedActivity();
        // Fails unless the page started reproductor_video.
        assertEquals(reproductor_video.class.getName(), started.getComponent().getClassName());
        // The player is built from that same intent and taken through setup.
        reproductor_video player = Robolectric.buildActivity(reproductor_video.class, started).setup().get();
        return shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString();
    }

    static String uri(String title) {
        // The file: URI of the song's path, compared with what the player's VideoView was given.
        return Uri.fromFile(video(title)).toString();
    }
}
