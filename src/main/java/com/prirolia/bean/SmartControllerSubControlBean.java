/*
 * Pairs a sub-control name with an int index that the field comment ties to a relay number. A
 * two-argument constructor sets both, and the setters can change either later.
 */
package com.prirolia.bean;

public class SmartControllerSubControlBean {
    /**
     * 子控制名字
     */
    private String sub_control_name;
    /**
     * 控制继电器编号
     */
    private int index;

    /**
     * No no-arg constructor is declared, so every instance is created with a name and an index; a
     * null name is accepted.
     */
    public SmartControllerSubControlBean(String sub_control_name, int index) {
        this.sub_control_name = sub_control_name;
        this.index = index;
    }

    public String getSub_control_name() {
        return sub_control_name;
    }

    public void setSub_control_name(String sub_control_name) {
        this.sub_control_name = sub_control_name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    /**
     * For a name of "Light" and index 2, this prints
     * SmartControllerSubControlBean{sub_control_name='Light', index=2}.
     */
    @Override
    public String toString() {
        return "SmartControllerSubControlBean{" +
                "sub_control_name='" + sub_control_name + '\'' +
                ", index=" + index +
                '}';
    }
}
