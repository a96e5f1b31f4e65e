package com.gallador.delagranja.Interfaces;

import com.gallador.delagranja.model.ServeradsModel;

import java.util.ArrayList;

/**
 * Receives the server messages from ServerAds.
 */
public interface AsyncResponseMessageServer {
    void processFinish(ArrayList<ServeradsModel> result);
}
