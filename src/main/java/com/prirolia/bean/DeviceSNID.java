/*
 * Mirrors DeviceSN field for field except that the serial property is snId, so code handling both
 * kinds must call different accessors for the key value.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 门锁用户编号 (ID key of a lock), as kept in LockSNIDTable.
 */
public class DeviceSNID implements Serializable {

    private String id;
    private String snId;
    private String name;
    /**
     * Identifies the owning lock; LockAdmin holds a reference to a whole instance of this class.
     */
    private String device_id;

    public DeviceSNID() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSnId() {
        return snId;
    }

    public void setSnId(String snId) {
        this.snId = snId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
