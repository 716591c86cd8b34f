/*
 * Pairs a name with an sn, both set by the only constructor and changeable later; no check stops
 * either from being null or empty.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 备份的一个设备: name and sn.
 */
public class SNBean implements Serializable {

    private String name;
    private String sn;

    public SNBean(String name, String sn) {
        this.name = name;
        this.sn = sn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
