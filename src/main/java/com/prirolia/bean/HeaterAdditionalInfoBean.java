/*
 * Flat record of a heater's extra settings: one sn, one infrared flag and six parallel slots, each
 * numbered 0 to 5 with its own name and icon property. There is no array or indexed accessor, so
 * code that walks the slots must call the matching numbered getter or setter for each index, and
 * every unset slot stays null.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 热水器扩展信息: the device sn, whether infrared is on, and six name/icon pairs.
 */
public class HeaterAdditionalInfoBean implements Serializable {

    private String sn;
    private boolean ir;
    /**
     * Slot names pair by suffix with the icon fields below: name0 goes with icon0, name5 with
     * icon5.
     */
    private String name0;
    private String name1;
    private String name2;
    private String name3;
    private String name4;
    private String name5;
    /**
     * Icons are Strings, not int resource ids, and nothing checks that a slot with a name also has
     * an icon.
     */
    private String icon0;
    private String icon1;
    private String icon2;
    private String icon3;
    private String icon4;
    private String icon5;

    public HeaterAdditionalInfoBean() {
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * getIr and isIr return the same field, so either getter naming convention finds the flag.
     */
    public boolean getIr() {
        return ir;
    }

    public boolean isIr() {
        return ir;
    }

    public void setIr(boolean ir) {
        this.ir = ir;
    }

    public String getName0() {
        return name0;
    }

    public void setName0(String name0) {
        this.name0 = name0;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getName3() {
        return name3;
    }

    public void setName3(String name3) {
        this.name3 = name3;
    }

    public String getName4() {
        return name4;
    }

    public void setName4(String name4) {
        this.name4 = name4;
    }

    public String getName5() {
        return name5;
    }

    public void setName5(String name5) {
        this.name5 = name5;
    }

    public String getIcon0() {
        return icon0;
    }

    public void setIcon0(String icon0) {
        this.icon0 = icon0;
    }

    public String getIcon1() {
        return icon1;
    }

    public void setIcon1(String icon1) {
        this.icon1 = icon1;
    }

    public String getIcon2() {
        return icon2;
    }

    public void setIcon2(String icon2) {
        this.icon2 = icon2;
    }

    public String getIcon3() {
        return icon3;
    }

    public void setIcon3(String icon3) {
        this.icon3 = icon3;
    }

    public String getIcon4() {
        return icon4;
    }

    public void setIcon4(String icon4) {
        this.icon4 = icon4;
    }

    public String getIcon5() {
        return icon5;
    }

    public void setIcon5(String icon5) {
        this.icon5 = icon5;
    }
}
