/*
 * Holds a multi-function switch's child type and version, plus a list of ExtraDevice20_ChildBean
 * entries, on top of the common BaseBean fields. The list starts empty and is shared by reference
 * through its getter and setter.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 型号名称：全能开关 使用协议：20
 *
 */
public class Device20 extends BaseBean {


    /**
     * Printed by toString without quotes, while version is quoted.
     */
    private String childType;


    private String version;


    /**
     * Starts as an empty list, so the getter returns a non-null value until a setter call replaces
     * it.
     */
    private List<ExtraDevice20_ChildBean> omnipotentChildDeviceList = new ArrayList<ExtraDevice20_ChildBean>();

    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    /**
     * Returns the stored list itself, so callers that add or remove entries change this device's
     * list.
     */
    public List<ExtraDevice20_ChildBean> getOmnipotentChildDeviceList() {
        return omnipotentChildDeviceList;
    }

    /**
     * Stores the given reference as is. Passing null makes the getter return null.
     */
    public void setOmnipotentChildDeviceList(List<ExtraDevice20_ChildBean> omnipotentChildDeviceList) {
        this.omnipotentChildDeviceList = omnipotentChildDeviceList;
    }

    @Override
    public String toString() {
        return "Device20{" +
                "childType=" + childType +
                ", type=" + type +
                ", version='" + version + '\'' +
                ", sn='" + sn + '\'' +
                ", pid='" + pid + '\'' +
                ", omnipotentChildDeviceList=" + omnipotentChildDeviceList +
                ", place='" + place + '\'' +
                ", name='" + name + '\'' +
                ", groupid='" + groupid + '\'' +
                ", subtype=" + subtype +
                ", iscenter=" + iscenter +
                ", online=" + online +
                ", power=" + power +
                ", netinfo=" + netinfo +
                ", sortidx=" + sortidx +
                '}';
    }
}
