package com.gallador.delagranja.Interfaces;

import com.gallador.delagranja.model.VideoSong;

import java.util.ArrayList;

/**
 * Receives the album list from ServerConnection and a download result from DownloadFile.
 */
public interface AsyncResponse {
    void processFinish(ArrayList<VideoSong> output);

    void processFinish(int output, VideoSong music);
}
