package com.gallador.delagranja.model;

/**
 * An entry of the server's "config" list.
 */
public class configmodel {
    public boolean showads;
    public String pathtoyads;
    public String urlredirectadstoy;
    public String pathtoyadsapps;
    public String urlredirectadstoyapps;
}
