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
import java.util.ArrayList;

/**
 * Plays the downloaded songs of PlayerGeneral.listareproduccion, starting with the one whose id is
 * PlayerGeneral.idInicial; a single song missing there is looked up in PlayerGeneral.album. In list
 * mode (IsListReproduccion) each finished song is followed by the next one; a single song, or the
 * last one of the list, closes the player when it ends.
 */
public class reproductor_video extends AppCompatActivity {

    private VideoView videoView;
    private int posicion = 0;
    private ArrayList<VideoSong> lista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoView = findViewById(R.id.videoView);

        lista = PlayerGeneral.listareproduccion;
        posicion = find(lista);
        // A single song comes from the Songs page, whose album may no longer be the list: the
        // Playlist page leaves its own songs there.
        if (posicion < 0 && !PlayerGeneral.IsListReproduccion && PlayerGeneral.album != null) {
            lista = PlayerGeneral.album;
            posicion = find(lista);
        }
        posicion = Math.max(posicion, 0);

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                posicion++;
                if (PlayerGeneral.IsListReproduccion && posicion < lista.size()) {
                    play();
                } else {
                    finish();
                }
            }
        });
        play();
    }

    private static int find(ArrayList<VideoSong> songs) {
        for (int i = 0; songs != null && i < songs.size(); i++) {
            if (songs.get(i).id == PlayerGeneral.idInicial) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The file is where DownloadFile saved it: the "filesdir" directory's path, the title and ".mp4"
     * joined with no separator.
     */
    private void play() {
        VideoSong song = lista.get(posicion);
        File file = new File(getDir("filesdir", Context.MODE_PRIVATE) + song.title + ".mp4");
        videoView.setVideoURI(Uri.fromFile(file));
        videoView.start();
    }
}
