/*
 * Holds one key code entry: an int version plus key and keyCode Strings, all zero or null until
 * set, with no check linking key to keyCode.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 万能遥控上传的一个按键码.
 */
public class OmnipotentKeyDean implements Serializable {

    private int version;
    private String key;
    private String keyCode;

    public OmnipotentKeyDean() {
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }
}
