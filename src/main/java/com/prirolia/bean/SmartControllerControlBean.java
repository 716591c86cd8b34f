/*
 * Holds one control key: its name, a control code index and a list of
 * SmartControllerSubControlBean entries, each of which names a sub-control and a relay index. Only
 * a three-argument constructor exists, so every instance is created with all three values.
 * toString renders subs through each entry's own toString.
 */
package com.prirolia.bean;

import java.util.List;

public class SmartControllerControlBean {
    /**
     * 控制键名字
     */
    private String control_name;
    /**
     * 控制码号
     */
    private int index;
    /**
     * 子控制数据
     */
    private List<SmartControllerSubControlBean> subs;

    /**
     * Stores the given subs reference with no copy and no null check, so later changes to that
     * list show through getSubs.
     */
    public SmartControllerControlBean(String control_name, int index, List<SmartControllerSubControlBean> subs) {
        this.control_name = control_name;
        this.index = index;
        this.subs = subs;
    }

    public String getControl_name() {
        return control_name;
    }

    public void setControl_name(String control_name) {
        this.control_name = control_name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns the live list, so adding to it changes this bean's sub-controls.
     */
    public List<SmartControllerSubControlBean> getSubs() {
        return subs;
    }

    public void setSubs(List<SmartControllerSubControlBean> subs) {
        this.subs = subs;
    }

    @Override
    public String toString() {
        return "SmartControllerControlBean{" +
                "control_name='" + control_name + '\'' +
                ", index=" + index +
                ", subs=" + subs +
                '}';
    }
}
