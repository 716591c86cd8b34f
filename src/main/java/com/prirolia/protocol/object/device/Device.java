/*
 * Base device bean extending JSONObject; AirDevice and LightCDevice subclass it and read its
 * protected fields. State travels either as the devdata string or as the per-way power list, and
 * each state-carrying constructor fills one of the two, leaving the other null. The boolean
 * setPower and isPower treat the list as a single way, while the list accessors under both names
 * share the same field.
 */
package com.prirolia.protocol.object.device;

import com.prirolia.protocol.object.JSONObject;
import com.prirolia.protocol.object.NetInfo;
import com.prirolia.protocol.object.Power;
import java.util.ArrayList;
import java.util.List;

/**
 * A device of the user as the server sends it (CMD05/07/09/FC) and the client controls it (CMD08). devdata is the device state in hex; power lists the on/off state of each way.
 */
public class Device extends JSONObject {
    /**
     * Fields are protected so subclasses can reach them; every int defaults to 0 and every object
     * field to null until set.
     */
    protected int type;
    protected String id;
    protected String pid;
    protected String name;
    protected String place;
    protected int subtype;
    protected int firmver;
    protected boolean online;
    protected String groupid;
    protected String catid;
    protected boolean iscenter;
    /**
     * netinfo, alarmconfig and power may be null when not sent or set, so check them before use.
     */
    protected NetInfo netinfo;
    /**
     * devdata is stored as given; nothing in this class decodes it or keeps it in step with power.
     */
    protected String devdata;
    protected String updatetime;
    protected int factorycode;
    protected int factorytype;
    protected int factorysubtype;
    /**
     * sortidx is a plain int; nothing here keeps indices unique across devices.
     */
    protected int sortidx;
    protected boolean allowlocalscene;
    protected List<AlarmConfig> alarmconfig;
    protected List<Power> power;

    public Device() {
    }

    /**
     * Leaves power null, so isPower returns false for a device built this way.
     */
    public Device(String id, String pid, String name, String place, boolean online, String devdata) {
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.place = place;
        this.online = online;
        this.devdata = devdata;
    }

    /** A device whose state is given per way rather than as devdata. */
    public Device(String id, String pid, String name, String place, boolean online, List<Power> power) {
        // Leaves devdata null; the list is stored by reference, so later changes by the caller
        // show in this device.
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.place = place;
        this.online = online;
        this.power = power;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public int getFirmver() {
        return firmver;
    }

    public void setFirmver(int firmver) {
        this.firmver = firmver;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public boolean isIscenter() {
        return iscenter;
    }

    public void setIscenter(boolean iscenter) {
        this.iscenter = iscenter;
    }

    public NetInfo getNetinfo() {
        return netinfo;
    }

    public void setNetinfo(NetInfo netinfo) {
        this.netinfo = netinfo;
    }

    public String getDevdata() {
        return devdata;
    }

    public void setDevdata(String devdata) {
        this.devdata = devdata;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getFactorycode() {
        return factorycode;
    }

    public void setFactorycode(int factorycode) {
        this.factorycode = factorycode;
    }

    public int getFactorytype() {
        return factorytype;
    }

    public void setFactorytype(int factorytype) {
        this.factorytype = factorytype;
    }

    public int getFactorysubtype() {
        return factorysubtype;
    }

    public void setFactorysubtype(int factorysubtype) {
        this.factorysubtype = factorysubtype;
    }

    public int getSortidx() {
        return sortidx;
    }

    public void setSortidx(int sortidx) {
        this.sortidx = sortidx;
    }

    public boolean isAllowlocalscene() {
        return allowlocalscene;
    }

    public void setAllowlocalscene(boolean allowlocalscene) {
        this.allowlocalscene = allowlocalscene;
    }

    public List<AlarmConfig> getAlarmconfig() {
        return alarmconfig;
    }

    public void setAlarmconfig(List<AlarmConfig> alarmconfig) {
        this.alarmconfig = alarmconfig;
    }

    public List<Power> getPower() {
        return power;
    }

    public void setPower(List<Power> power) {
        this.power = power;
    }

    /** Whole-device on/off for kinds with one way: the state of way 0. */
    public boolean isPower() {
        // A null or empty list gives false; otherwise the flag of the entry at list position 0 is
        // returned whatever its way number, e.g. [Power(1,true), Power(0,false)] gives true.
        return power != null && !power.isEmpty() && power.get(0).isOn();
    }

    /** Sets the device to one way, way 0, in the given state. */
    public void setPower(boolean on) {
        // Replaces the whole list rather than editing it, so any other ways are dropped and a list
        // handed to the List setter is left untouched.
        power = new ArrayList<Power>();
        power.add(new Power(0, on));
    }

    /**
     * Same field as getPower and setPower(List); the two names read and write one list.
     */
    public List<Power> getPowers() {
        return power;
    }

    public void setPowers(List<Power> powers) {
        this.power = powers;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order; alarmconfig and power print through their list
        // toString, nesting each entry's own text.
        return "Device{" + "type:" + type + ", " + "id:" + id + ", " + "pid:" + pid + ", " + "name:" + name + ", " + "place:" + place + ", " + "subtype:" + subtype + ", " + "firmver:" + firmver + ", " + "online:" + online + ", " + "groupid:" + groupid + ", " + "catid:" + catid + ", " + "iscenter:" + iscenter + ", " + "netinfo:" + netinfo + ", " + "devdata:" + devdata + ", " + "updatetime:" + updatetime + ", " + "factorycode:" + factorycode + ", " + "factorytype:" + factorytype + ", " + "factorysubtype:" + factorysubtype + ", " + "sortidx:" + sortidx + ", " + "allowlocalscene:" + allowlocalscene + ", " + "alarmconfig:" + alarmconfig + ", " + "power:" + power + "}";
    }
}
