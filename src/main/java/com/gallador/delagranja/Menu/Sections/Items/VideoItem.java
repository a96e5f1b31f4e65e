package com.gallador.delagranja.Menu.Sections.Items;

public class VideoItem {

    //DATOS DE LA CANCION
    public int id = 0;
    public String title = null;
    //RUTAS DEL SERVIDOR
    public String kvcURL = null;
    public String vimeoURL = null;
    //ESTADO DE LA DESCARGA
    public boolean isDownload = false;
    //IMAGEN (NOMBRE DEL DRAWABLE Y SU ID)
    public String imageSource = null;
    public int image = 0;
    //POSICION EN LA PLAYLIST
    public int playlistPosition = 0;
}
