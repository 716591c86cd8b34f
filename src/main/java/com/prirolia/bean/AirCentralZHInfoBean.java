/*
 * A serializable pair of strings with plain accessors. The one-argument constructor leaves name
 * null until setName is called; the two-argument one sets both.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 中央空调室内机/室外机地址信息: the unit code and its user-given name.
 */
public class AirCentralZHInfoBean implements Serializable {

    private String code;
    private String name;

    public AirCentralZHInfoBean(String code) {
        this.code = code;
    }

    public AirCentralZHInfoBean(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
