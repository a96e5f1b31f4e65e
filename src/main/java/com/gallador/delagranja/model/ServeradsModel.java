package com.gallador.delagranja.model;

/**
 * A message of the server's "messageserver" list, shown as the news popup.
 */
public class ServeradsModel {
    /**
     * 0 hides the popup.
     */
    public int visible;
    /**
     * 1 image and button, 2 optional image, texts and button.
     */
    public int tipo;
    /**
     * 1 hides the close button.
     */
    public int isClosed;
    public String imageurl;
    public String urlredirect;
    public String activityname;
    public String texto1;
    public float texto1size;
    public String texto2;
    public float texto2size;
    public String textobutton;
    public float textobuttonsize;
}
