package com.prirolia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One gear (first picker column) and the values of its second column.
 */
public class FloorHeatGearBean implements Serializable {

    private List<String> t;
    private String gear;

    public FloorHeatGearBean(List<String> t, String gear) {
        this.t = t;
        this.gear = gear;
    }

    public List<String> getT() {
        return t;
    }

    public void setT(List<String> t) {
        this.t = t;
    }

    public String getGear() {
        return gear;
    }

    public void setGear(String gear) {
        this.gear = gear;
    }
}
