/*
 * Holds a device serial number, a boolean alarm flag, a list of LockDoorUserBean and a list of
 * LockDoorLinkageBean, each behind a plain getter and setter. toString prints all four in one line
 * and renders each list through its elements' own toString.
 */
package com.prirolia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The class is Serializable, so Java serialization of an instance also writes every element of
 * both lists, and that fails if an element type is not Serializable.
 */
public class LockDoorBean implements Serializable{

    /**
     * sn has no initializer, so getSn returns null until setSn runs.
     */
    private String sn;
    /**
     * A primitive boolean, so it defaults to false and a new bean reports false until
     * setWeChatAlarmEnable(true) is called.
     */
    private boolean WeChatAlarmEnable;
    /**
     * Both lists start null rather than empty, so callers must check for null before iterating;
     * toString prints them as null.
     */
    private List<LockDoorUserBean> userList;
    private List<LockDoorLinkageBean> linkageList;

    @Override
    public String toString() {
        return "LockDoorBean{" +
                "sn='" + sn + '\'' +
                ", WeChatAlarmEnable=" + WeChatAlarmEnable +
                ", userList=" + userList +
                ", linkageList=" + linkageList +
                '}';
    }

    /**
     * Returns the stored list reference itself, so changes made through it change this bean.
     */
    public List<LockDoorLinkageBean> getLinkageList() {
        return linkageList;
    }

    public void setLinkageList(List<LockDoorLinkageBean> linkageList) {
        this.linkageList = linkageList;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public boolean isWeChatAlarmEnable() {
        return WeChatAlarmEnable;
    }

    public void setWeChatAlarmEnable(boolean weChatAlarmEnable) {
        WeChatAlarmEnable = weChatAlarmEnable;
    }

    public List<LockDoorUserBean> getUserList() {
        return userList;
    }

    public void setUserList(List<LockDoorUserBean> userList) {
        this.userList = userList;
    }
}
