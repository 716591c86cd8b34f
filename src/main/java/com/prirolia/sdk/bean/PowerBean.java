/*
 * Holds an on/off state for one numbered way, with an optional name and an int flag. The fields
 * can be set through setters or through constructors that fill different subsets of them.
 */
package com.prirolia.sdk.bean;

import java.io.Serializable;

public class PowerBean implements Serializable {

    private String name;
    private int way;
    private boolean on;
    private int flag;

    /**
     * The no-arg constructor leaves name null, way and flag at 0, and on false.
     */
    public PowerBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public PowerBean(String name, int way, boolean on) {
        this.name = name;
        this.way = way;
        this.on = on;
    }


    /**
     * Leaves name null and flag 0. For example, new PowerBean(2, true) prints as
     * PowerBean{name='null', way=2, on=true, flag=0}.
     */
    public PowerBean(int way, boolean on) {
        this.way = way;
        this.on = on;
    }


    public PowerBean(String name, int way, boolean on, int flag) {
        this.name = name;
        this.way = way;
        this.on = on;
        this.flag = flag;
    }

    /**
     * Works like the two-argument form but also sets flag, and name stays null.
     */
    public PowerBean(int way, boolean on, int flag) {
        this.way = way;
        this.on = on;
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "PowerBean{" +
                "name='" + name + '\'' +
                ", way=" + way +
                ", on=" + on +
                ", flag=" + flag +
                '}';
    }
}
