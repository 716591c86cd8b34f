/*
 * Serializable pair of an sn string and an integer controlType, with accessors and a toString.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 空调插座的控制方式
 */
public class ControlTypeBean implements Serializable {

    private String sn;
    /**
     * Stored as given; nothing here checks its range or maps it to a meaning.
     */
    private int controlType;

    public ControlTypeBean(String sn, int controlType) {
        this.sn = sn;
        this.controlType = controlType;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getControlType() {
        return controlType;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    @Override
    public String toString() {
        return "ControlTypeBean{" +
                "sn='" + sn + '\'' +
                ", controlType=" + controlType +
                '}';
    }
}
