/*
 * Holds fan key codes as String constants, numbered in hex from 00 for POWER to 0D for COLDWIND.
 */
package com.prirolia.ykan.enums;

public class Omnipotent_Fan_Enum {
    public static final String POWER = "00", POWEROFF = "01", SPEED = "02", SPEED_UP = "03", SPEED_DOWN = "04", TIMER = "05", TIMER_UP = "06", TIMER_DOWN = "07", OSCILLATION = "08"
        ,  MODE = "09", LAMP = "0A",ANION = "0B",MUTE = "0C",COLDWIND = "0D";
}
