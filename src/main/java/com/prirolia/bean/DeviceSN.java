/*
 * Plain holder for one lock key serial record: four String properties that start null and are set
 * one by one, with no checks tying sn to device_id.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 门锁钥匙串号 (SN key of a lock), as kept in LockSNTable.
 */
public class DeviceSN implements Serializable {

    private String id;
    private String sn;
    private String name;
    /**
     * Links the record to its lock; nothing here checks that the referenced device exists.
     */
    private String device_id;

    public DeviceSN() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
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
