package com.gallador.delagranja.model;

/**
 * One question of the parental check: three number words and their digits.
 */
public class parental {
    public String label1;
    public String label2;
    public String label3;
    public String opcion1;
    public String opcion2;
    public String opcion3;
}
