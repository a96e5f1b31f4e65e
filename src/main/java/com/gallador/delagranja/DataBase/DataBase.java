package com.gallador.delagranja.DataBase;

import androidx.fragment.app.Fragment;

import com.gallador.delagranja.Menu.Sections.Items.VideoItem;

import java.io.File;
import java.util.ArrayList;

public class DataBase {

    //FRAGMENTO SELECCIONADO EN EL MENU
    public static Fragment selectedFragment = null;

    //MODO DE REPRODUCCION
    public static boolean isPlayList = false;
    public static boolean isRandom = false;
    public static int playListPosition = 0;

    //LISTA DE REPRODUCCION (EXISTE DESDE EL INICIO PORQUE SE LIMPIA ANTES DE CARGARLA)
    public static ArrayList<VideoItem> playList = new ArrayList<>();

    //CARPETA DONDE SE GUARDAN LOS VIDEOS
    public static File videoFolder = null;
}
