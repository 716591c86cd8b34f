/*
 * Groups a device serial number with an ArrayList of SmartControllerControlBean, exposing both
 * through plain accessors.
 */
package com.prirolia.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SmartControllerKeyBean implements Serializable{
    private String sn;
    /**
     * Declared as ArrayList rather than List, so setDatas accepts only that concrete type; it is
     * null until set.
     */
    private ArrayList<SmartControllerControlBean> datas;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public ArrayList<SmartControllerControlBean> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<SmartControllerControlBean> datas) {
        this.datas = datas;
    }

    /**
     * The datas field is printed under the label "data".
     */
    @Override
    public String toString() {
        return "SmartControllerKeyBean{" +
                "sn='" + sn + '\'' +
                ", data=" + datas +
                '}';
    }
}
