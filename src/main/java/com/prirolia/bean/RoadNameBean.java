/*
 * Holds three Strings tying a way to its custom name for one sn; way is text rather than a number,
 * so callers compare it as a string.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * One named way (channel) of a multi-way device, stored per device sn.
 */
public class RoadNameBean implements Serializable {

    private String sn;
    private String way;
    private String name;

    public RoadNameBean() {
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
