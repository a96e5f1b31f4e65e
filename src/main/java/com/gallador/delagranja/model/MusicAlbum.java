package com.gallador.delagranja.model;

/**
 * An app of the server's "apps" list.
 */
public class MusicAlbum {
    public String name;
    /**
     * Link opened when the app is tapped.
     */
    public String redirect;
    public String pathimage;
}
