/*
 * Holds an administrator's ID, type and name as Strings plus a reference to the DeviceSNID entry
 * it was built from; all four start null and are filled through setters.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 门锁管理员: ID number, credential type, name and the lock ID entry it comes from.
 */
public class LockAdmin implements Serializable {

    /**
     * The upper-case field name gives the accessors getID and setID rather than getId.
     */
    private String ID;
    private String type;
    private String name;
    private DeviceSNID deviceSNID;

    public LockAdmin() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DeviceSNID getDeviceSNID() {
        return deviceSNID;
    }

    public void setDeviceSNID(DeviceSNID deviceSNID) {
        this.deviceSNID = deviceSNID;
    }
}
