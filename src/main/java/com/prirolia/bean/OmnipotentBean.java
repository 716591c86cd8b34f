/*
 * Holds one remote choice built entirely by its constructor: an int resource id, a type code, a
 * name and a selection flag.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 万能遥控可添加的一种遥控器: icon, type code, name and whether it is selected.
 */
public class OmnipotentBean implements Serializable {

    private int resId;
    private int type;
    private String name;
    private boolean is;

    public OmnipotentBean(int resId, int type, String name, boolean is) {
        this.resId = resId;
        this.type = type;
        this.name = name;
        this.is = is;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The flag's getter is the bare is(), paired with setIs, and is how callers read whether this
     * choice is selected.
     */
    public boolean is() {
        return is;
    }

    public void setIs(boolean is) {
        this.is = is;
    }
}
