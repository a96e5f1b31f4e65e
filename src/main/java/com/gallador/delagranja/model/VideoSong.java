package com.gallador.delagranja.model;

/**
 * A song of album.json, or a saved row of the PlayList table.
 */
public class VideoSong {
    /**
     * Row key of the PlayList table; 0 for songs that come from album.json.
     */
    public int DataBaseID;
    public int id;
    public String title;
    public String artist;
    public String album;
    /**
     * Set from the file on disk, not from the json.
     */
    public boolean isDownload;
    public String pathimage;
    public String pathserver;
    public int playlistposition;
    /**
     * Name of the drawable shown for the song.
     */
    public String imageresource;
    /**
     * Swiped once in the playlist and waiting for a second swipe or undo.
     */
    public boolean swiped;
}
