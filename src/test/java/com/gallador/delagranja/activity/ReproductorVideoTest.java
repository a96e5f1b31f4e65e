/*
 * Tests reproductor_video against a three-song list kept in PlayerGeneral's statics. play fills
 * the list, picks the starting song by id and sets list mode before building the activity, because
 * the activity reads these values when it is created. The test checks that the chosen song plays,
 * that a single song closes the player when it ends, and that list mode plays the following song
 * before closing after the last one.
 */
package com.gallador.delagranja.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.widget.VideoView;

import com.gallador.delagranja.PlayerGeneral;
import com.gallador.delagranja.R;
import com.gallador.delagranja.TestDevice;
import com.gallador.delagranja.model.VideoSong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;

/** reproductor_video: one song, or the list from the chosen song on. */
@RunWith(RobolectricTestRunner.class)
public class ReproductorVideoTest {

    private static final String[] TITLES = {"Los pollitos dicen", "Cinco patitos", "El caballito trotón"};

    /**
     * Kept in a field so file can call getDir on the activity built most recently.
     */
    private reproductor_video player;

    @Test
    public void playsTheChosenSongThenTheNextInAListAndClosesAtTheEnd() {
        // In single-song mode, completion closes the player.
        ShadowVideoView video = play(false);
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());

        // In list mode playback starts at index 1. The first completion moves to index 2, and the
        // next one goes past the last song and closes the player.
        video = play(true);
        video.getOnCompletionListener().onCompletion(null);
        assertFalse(player.isFinishing());
        assertEquals(file(2), video.getVideoURIString());
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }

    /** Starts the player on the list's second song, as the pages leave it, and checks its file plays. */
    private ShadowVideoView play(boolean list) {
        TestDevice.setUp();
        // Reset so a value left by another test does not reach the new activity.
        PlayerGeneral.album = null;
        PlayerGeneral.listareproduccion = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            VideoSong song = new VideoSong();
            // Ids are 7, 6 and 5 for indexes 0, 1 and 2, so idInicial 6 selects index 1 by id and
            // not by position.
            song.id = 7 - i; // not the list's indexes
            song.title = TITLES[i];
            PlayerGeneral.listareproduccion.add(song);
        }
        PlayerGeneral.idInicial = 6;
        PlayerGeneral.IsListReproduccion = list;
        player = Robolectric.buildActivity(reproductor_video.class).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(file(1), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        return video;
    }

    private String file(int i) {
        // The expected value is the file: URI of the private directory's path followed directly by
        // the title and ".mp4", with no separator between them.
        return Uri.fromFile(new File(player.getDir("filesdir", Context.MODE_PRIVATE) + TITLES[i] + ".mp4")).toString();
    }
}
