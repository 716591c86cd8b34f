/*
 * Holds a serial, display name and key number, all supplied by the only constructor and each
 * changeable afterwards by its setter.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 光站配对项: a key (num) of the remote with serial sn.
 */
public class LightStationPairBean implements Serializable {

    private String sn;
    private String name;
    /**
     * The key number is a plain int with no range check, so any value, negative included, is
     * accepted.
     */
    private int num;

    public LightStationPairBean(String sn, String name, int num) {
        this.sn = sn;
        this.name = name;
        this.num = num;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
