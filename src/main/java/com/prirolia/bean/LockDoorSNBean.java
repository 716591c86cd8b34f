package com.prirolia.bean;

import java.io.Serializable;

/**
 * 门锁钥匙串号: the lock device id and the key serial stored for it.
 */
public class LockDoorSNBean implements Serializable {

    private String id;
    private String sn;

    public LockDoorSNBean() {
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
}
