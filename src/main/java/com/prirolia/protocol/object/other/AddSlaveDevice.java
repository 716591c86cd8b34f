/*
 * Carries the fields for adding a slave device as public fields with no setters. Three
 * constructors fill eight, ten or all eleven fields, and any int field that a constructor does not
 * take stays 0. There is no no-argument constructor, so every instance starts with at least the
 * eight basic values.
 */
package com.prirolia.protocol.object.other;

public class AddSlaveDevice extends com.prirolia.protocol.object.JSONObject {
    public String pass;//设备密码
    public String sn;//设备sn
    public String pid;//设备pid
    public String name;//设备名称
    public String place;//设备地区
    public String groupid;//添加分组id
    /**
     * Unlike the fields above it, catid has no descriptive comment, but it is set by every
     * constructor in the same position, just before subtype.
     */
    public String catid;
    public int subtype;
    /**
     * The three factory fields are primitive ints, so each one reads 0 unless a longer constructor
     * or direct assignment sets it.
     */
    public int factorycode;
    public int factorytype;
    public int factorysubtype;

    /**
     * Sets the eight basic fields only, leaving factorycode, factorytype and factorysubtype at 0.
     */
    public AddSlaveDevice(String pass, String sn, String pid, String name, String place, String groupid, String catid, int subtype) {
        this.pass = pass;
        this.sn = sn;
        this.pid = pid;
        this.name = name;
        this.place = place;
        this.groupid = groupid;
        this.catid = catid;
        this.subtype = subtype;
    }

    /**
     * Wraps every value in quotes, the ints included, so a subtype of 3 prints as subtype='3' and
     * an unset factorycode prints as factorycode='0'.
     */
    @Override
    public String toString() {
        return "AddSlaveDevice{" +
                "pass='" + pass + '\'' +
                ", sn='" + sn + '\'' +
                ", pid='" + pid + '\'' +
                ", name='" + name + '\'' +
                ", place='" + place + '\'' +
                ", groupid='" + groupid + '\'' +
                ", catid='" + catid + '\'' +
                ", subtype='" + subtype + '\'' +
                ", factorycode='" + factorycode + '\'' +
                ", factorytype='" + factorytype + '\'' +
                ", factorysubtype='" + factorysubtype + '\'' +
                '}';
    }

    /**
     * Adds factorycode and factorytype to the basic eight fields and leaves factorysubtype at 0.
     */
    public AddSlaveDevice(String pass, String sn, String pid, String name, String place, String groupid, String catid, int subtype, int factorycode, int factorytype) {
        this.pass = pass;
        this.sn = sn;
        this.pid = pid;
        this.name = name;
        this.place = place;
        this.groupid = groupid;
        this.catid = catid;
        this.subtype = subtype;
        this.factorycode = factorycode;
        this.factorytype = factorytype;
    }

    /**
     * Sets all eleven fields, extending the ten-argument form with factorysubtype.
     */
    public AddSlaveDevice(String pass, String sn, String pid, String name, String place, String groupid, String catid, int subtype, int factorycode, int factorytype, int factorysubtype) {
        this.pass = pass;
        this.sn = sn;
        this.pid = pid;
        this.name = name;
        this.place = place;
        this.groupid = groupid;
        this.catid = catid;
        this.subtype = subtype;
        this.factorycode = factorycode;
        this.factorytype = factorytype;
        this.factorysubtype = factorysubtype;
    }
}
