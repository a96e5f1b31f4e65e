package com.gallador.delagranja.Interfaces;

import com.gallador.delagranja.model.VideoSong;

import java.util.List;

/**
 * Told by AdapterListSwipe when a song has been deleted, with the list that is left.
 */
public interface AdapterListSwipeResponse {
    void callFragment(List<VideoSong> items);
}
