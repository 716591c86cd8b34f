/*
 * Serializable record of one connection report: the device id in did plus a type code and a param,
 * each stored exactly as its setter received it.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 威视达康摄像头的连接状态回调: type 0 carries the connection state in param.
 */
public class WSDKCameraConnectBean implements Serializable {

    private String did;
    /**
     * Plain ints with no range check; the meaning of param depends on type, and this bean neither
     * enforces nor decodes that pairing.
     */
    private int type;
    private int param;

    public WSDKCameraConnectBean() {
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getParam() {
        return param;
    }

    public void setParam(int param) {
        this.param = param;
    }
}
