/*
 * Air-conditioner device extending Device with nine int settings that travel with the device, plus
 * seven transient ints described below; toString adds the nine to Device's text.
 */
package com.prirolia.protocol.object.device;

/**
 * An air conditioner: mode, fan speed, temperature, wind directions, the key pressed, its group, room temperature and system flag.
 */
public class AirDevice extends Device {
    /**
     * Each setting is a raw int stored with no range or value check.
     */
    private int mode;
    private int speed;
    private int temp;
    private int adirect;
    private int mdirect;
    private int keyval;
    /**
     * This int group is separate from Device.groupid, which is a String.
     */
    private int group;
    private int roomtemp;
    private int sysflag;

    /**
     * No-argument constructor only; all fields start at 0 and Device's fields at their defaults.
     */
    public AirDevice() {
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getAdirect() {
        return adirect;
    }

    public void setAdirect(int adirect) {
        this.adirect = adirect;
    }

    public int getMdirect() {
        return mdirect;
    }

    public void setMdirect(int mdirect) {
        this.mdirect = mdirect;
    }

    public int getKeyval() {
        return keyval;
    }

    public void setKeyval(int keyval) {
        this.keyval = keyval;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    /**
     * roomtemp is kept apart from temp, so setting one never changes the other.
     */
    public int getRoomtemp() {
        return roomtemp;
    }

    public void setRoomtemp(int roomtemp) {
        this.roomtemp = roomtemp;
    }

    public int getSysflag() {
        return sysflag;
    }

    public void setSysflag(int sysflag) {
        this.sysflag = sysflag;
    }

    @Override
    public String toString() {
        // Wraps Device's text in parentheses and appends the nine settings, e.g. "(Device{...},
        // mode:1, speed:2, ...)"; the transient fields are left out.
        return "(" + super.toString() + ", " + "mode:" + mode + ", " + "speed:" + speed + ", " + "temp:" + temp + ", " + "adirect:" + adirect + ", " + "mdirect:" + mdirect + ", " + "keyval:" + keyval + ", " + "group:" + group + ", " + "roomtemp:" + roomtemp + ", " + "sysflag:" + sysflag + ")";
    }

    /**
     * The old screens' air-conditioner settings (wind direction, timer hour/minute, timer on/off,
     * timer states), kept in their local database. transient: not part of the device's JSON.
     */
    private transient int direct, ckhour, ckminute, timeon, timeoff, tmstate3, tmstate7;

    /**
     * A freshly constructed AirDevice has all seven transient values at 0; they change only
     * through these setters.
     */
    public int getDirect() {
        return direct;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public int getCkhour() {
        return ckhour;
    }

    public void setCkhour(int ckhour) {
        this.ckhour = ckhour;
    }

    public int getCkminute() {
        return ckminute;
    }

    public void setCkminute(int ckminute) {
        this.ckminute = ckminute;
    }

    public int getTimeon() {
        return timeon;
    }

    public void setTimeon(int timeon) {
        this.timeon = timeon;
    }

    public int getTimeoff() {
        return timeoff;
    }

    public void setTimeoff(int timeoff) {
        this.timeoff = timeoff;
    }

    public int getTmstate3() {
        return tmstate3;
    }

    public void setTmstate3(int tmstate3) {
        this.tmstate3 = tmstate3;
    }

    public int getTmstate7() {
        return tmstate7;
    }

    public void setTmstate7(int tmstate7) {
        this.tmstate7 = tmstate7;
    }
}
