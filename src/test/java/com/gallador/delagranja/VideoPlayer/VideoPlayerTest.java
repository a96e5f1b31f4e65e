/*
 * Tests VideoPlayer under Robolectric with a three-item playlist in DataBase's static state. Each
 * test starts Menu through TestDevice.startMenu, which clears those statics, and then fills
 * DataBase.playList. The player is opened the way Menu opens it, through open. The VideoView is
 * driven through its shadow: the test fires the prepared and completion listeners by hand and
 * reads the URI and play state back. This checks play and pause, seeking, the controls hiding on
 * their own, moving through the playlist, and closing.
 */
package com.gallador.delagranja.VideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.gallador.delagranja.DataBase.DataBase;
import com.gallador.delagranja.Menu.Menu;
import com.gallador.delagranja.Menu.Sections.Items.VideoItem;
import com.gallador.delagranja.R;
import com.gallador.delagranja.TestDevice;
import com.gallador.delagranja.Utility.AdsUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    /**
     * The list's indexes 0 to 2 follow this order, and both open and file use those indexes.
     */
    private static final String[] TITLES = {"Los pollitos dicen", "Cinco patitos", "La granja del abuelo"};
    private Menu menu;
    /**
     * Kept in a field so a test can drive the player's lifecycle (pause, stop, destroy) after the
     * player has been opened.
     */
    private ActivityController<VideoPlayer> controller;

    @Before
    public void setUp() {
        // startMenu clears DataBase.playList, so adding the items afterwards gives exactly three
        // items in every test.
        menu = TestDevice.startMenu();
        for (int i = 0; i < TITLES.length; i++) {
            VideoItem item = new VideoItem();
            // Ids run from 1 to 3, so they never equal the list indexes the tests use.
            item.id = i + 1;
            item.title = TITLES[i];
            DataBase.playList.add(item);
        }
    }

    @Test
    public void playsPausesSeeksHidesControlsAndExits() {
        VideoPlayer player = open(1);
        VideoView video = player.findViewById(R.id.videoView);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(file(1), shadow.getVideoURIString());
        // The duration must be set before onPrepared fires, so the seek bar takes 60000 as its
        // maximum.
        shadow.setDuration(60000);
        // The prepared listener is fired by hand with a null MediaPlayer, and it starts playback.
        shadow.getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());

        View play = player.findViewById(R.id.play_stop_video_button);
        play.performClick();
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
        play.performClick();
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        // The seek bar follows the video every 100 ms; a user's step on it seeks the video.
        TestDevice.advance(200);
        SeekBar bar = player.findViewById(R.id.progress_bar);
        assertEquals(60000, bar.getMax());
        // One DPAD_RIGHT press moves the bar by its key increment. With a maximum of 60000, the
        // default increment is 60000 / 20 = 3000, so the video seeks to 3000.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(3000, video.getCurrentPosition());

        View controls = player.findViewById(R.id.control_video);
        assertEquals(View.VISIBLE, controls.getVisibility());
        // The controls hide after 5000 ms of fake time. A tap on layout_video shows them again,
        // and they hide again after another 5000 ms.
        TestDevice.advance(5000);
        assertEquals(View.GONE, controls.getVisibility());
        player.findViewById(R.id.layout_video).performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        TestDevice.advance(5000);
        assertEquals(View.GONE, controls.getVisibility());

        player.findViewById(R.id.exit_button).performClick();
        assertTrue(player.isFinishing());
        // Once the player is gone its seek bar no longer follows the video.
        controller.pause().stop().destroy();
        video.seekTo(6000);
        TestDevice.advance(200);
        assertEquals(3000, bar.getProgress());
    }

    @Test
    public void playlistGoesOnWrapsBackAndClosesPastTheLast() {
        // Set before open, so open keeps the requested position rather than forcing it to 0.
        DataBase.isPlayList = true;
        VideoPlayer player = open(0);
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(View.VISIBLE, player.findViewById(R.id.next_button).getVisibility());
        // Completion moves from index 0 to index 1.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(file(1), video.getVideoURIString());
        // From index 1, the first back goes to index 0 and the second wraps around to the last
        // index, 2.
        player.findViewById(R.id.back_button).performClick();
        player.findViewById(R.id.back_button).performClick();
        assertEquals(file(2), video.getVideoURIString());
        assertFalse(player.isFinishing());
        // Next from the last index closes the player instead of wrapping to index 0.
        player.findViewById(R.id.next_button).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void aSingleVideoClosesWhenItEnds() {
        VideoPlayer player = open(2);
        // Outside playlist mode the next button is hidden.
        assertEquals(View.INVISIBLE, player.findViewById(R.id.next_button).getVisibility());
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }

    /** Opens the player the way the app does: SetupVideoPath, then AdsUtility.ShowInterstitial. */
    private VideoPlayer open(int position) {
        // In single-video mode the position is forced to 0 whichever item plays. For example,
        // open(2) plays TITLES[2] with playListPosition 0.
        DataBase.playListPosition = DataBase.isPlayList ? position : 0;
        VideoPlayer.SetupVideoPath(DataBase.playList.get(position));
        AdsUtility.ShowInterstitial(menu);
        // The player is built from the intent Menu started after ShowInterstitial, read from
        // Menu's shadow.
        controller = Robolectric.buildActivity(VideoPlayer.class, shadowOf(menu).getNextStartedActivity()).setup();
        return controller.get();
    }

    private String file(int i) {
        // The expected path is the private "filesdir" directory, a slash, the title and ".mp4".
        return menu.getDir("filesdir", Context.MODE_PRIVATE) + "/" + TITLES[i] + ".mp4";
    }
}
