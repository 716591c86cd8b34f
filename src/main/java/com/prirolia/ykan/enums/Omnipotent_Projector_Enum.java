/*
 * Lists projector key codes as String constants, numbered in hex without gaps from 00 for ON to 1A
 * for PC.
 */
package com.prirolia.ykan.enums;

/**
 * 投影仪
 */
public class Omnipotent_Projector_Enum {
    public static final String ON = "00";
    public static final String OFF = "01";
    public static final String OK = "02";
    public static final String UP = "03";
    public static final String DOWN = "04";
    public static final String LEFT = "05";
    public static final String RIGHT = "06";
    public static final String FOCUS_UP = "07";
    public static final String FOCUS_DOWN = "08";
    public static final String PIC_UP = "09";
    /**
     * Codes are hexadecimal, so the one after 09 is 0A, not 10.
     */
    public static final String PIC_DOWN = "0A";
    public static final String KEYSTONE_Keystone = "0B";
    public static final String KEYSTONE_UP = "0C";
    public static final String KEYSTONE_DOWN = "0D";
    public static final String VOLUME_UP = "0E";
    public static final String VOLUME_DOWN = "0F";
    /**
     * MUTE's 10 is hex for sixteen, the seventeenth code counting from 00.
     */
    public static final String MUTE = "10";
    public static final String MENU = "11";
    public static final String SIGNAL = "12";
    public static final String AUTO = "13";
    public static final String PAUSE = "14";
    public static final String EXIT = "15";
    public static final String VIDEO = "16";
    public static final String PREVIOUS = "17";
    public static final String NEXT = "18";
    public static final String BRIGHTNESS_Lightness = "19";
    /**
     * PC's 1A equals 26, making 27 codes in all.
     */
    public static final String PC = "1A";

}
