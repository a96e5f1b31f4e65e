package com.gallador.delagranja.Interfaces;

import com.gallador.delagranja.model.MusicAlbum;

import java.util.ArrayList;

/**
 * Receives the apps list from ServerConnectionApps.
 */
public interface AsyncResponseApps {
    void processFinish(ArrayList<MusicAlbum> output);
}
