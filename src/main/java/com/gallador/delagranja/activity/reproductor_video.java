package com.gallador.delagranja.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.gallador.delagranja.PlayerGeneral;
import com.gallador.delagranja.R;
import com.gallador.delagranja.model.VideoSong;

import java.io.File;

/**
 * Plays the downloaded songs of PlayerGeneral.listareproduccion, starting with the one whose id is
 * PlayerGeneral.idInicial. In list mode (IsListReproduccion) each finished song is followed by the
 * next one; a single song, or the last one of the list, closes the player when it ends.
 */
public class reproductor_video extends AppCompatActivity {

    private VideoView videoView;
    private int posicion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoView = (VideoView) findViewById(R.id.videoView);

        for (int i = 0; i < PlayerGeneral.listareproduccion.size(); i++) {
            if (PlayerGeneral.listareproduccion.get(i).id == PlayerGeneral.idInicial) {
                posicion = i;
                break;
            }
        }

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                posicion++;
                if (PlayerGeneral.IsListReproduccion && posicion < PlayerGeneral.listareproduccion.size()) {
                    play();
                } else {
                    finish();
                }
            }
        });
        play();
    }

    /**
     * The file is where DownloadFile saved it: the "filesdir" directory's path, the title and ".mp4"
     * joined with no separator.
     */
    private void play() {
        VideoSong song = PlayerGeneral.listareproduccion.get(posicion);
        File file = new File(getDir("filesdir", Context.MODE_PRIVATE) + song.title + ".mp4");
        videoView.setVideoURI(Uri.fromFile(file));
        videoView.start();
    }
}
