/*
 * Records one slot: its id, the camera uid it belongs to, two int positions num and place, an
 * image url and the isset flag, all default values until set.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 摄像头预置位占位: one slot of the camera place table.
 */
public class PlaceholderBean implements Serializable {

    private String id;
    /**
     * Read through isIsset; false by default, so a new slot counts as unset until setIsset(true)
     * runs.
     */
    private boolean isset;
    private String str_uid;
    private int num;
    private int place;
    /**
     * Held as text with no check that it is filled when isset is true.
     */
    private String img_url;

    public PlaceholderBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isIsset() {
        return isset;
    }

    public void setIsset(boolean isset) {
        this.isset = isset;
    }

    public String getStr_uid() {
        return str_uid;
    }

    public void setStr_uid(String str_uid) {
        this.str_uid = str_uid;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPlace() {
        return place;
    }

    public void setPlace(int place) {
        this.place = place;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
