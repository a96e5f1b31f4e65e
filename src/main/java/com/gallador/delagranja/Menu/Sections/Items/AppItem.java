package com.gallador.delagranja.Menu.Sections.Items;

public class AppItem {

    //DATOS DE LA APLICACION
    public String appName = null;
    public int appImage = 0;
    //ENLACE DE LA APLICACION
    public String redirect = null;
    //RUTA DE LA IMAGEN EN EL SERVIDOR
    public String pathImage = null;
}
