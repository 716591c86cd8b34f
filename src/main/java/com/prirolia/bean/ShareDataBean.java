/*
 * Carries one device share record: a numeric id returned for the share, the account's phone id, a
 * share uuid and password, a remark, device and scene info held as single strings, and the last
 * update time as a string. Every getter and setter stores or returns the value unchanged, and
 * toString lists the fields in declaration order.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 设备分享
 */
public class ShareDataBean implements Serializable{
    /**
     * 返回的分享数据id
     */
    private int deviceDataId;
    /**
     * 手机id，当前账号
     */
    private String phoneId;
    /**
     * 分享的uuid
     */
    private String dataUuid;
    /**
     * 分享的密码
     */
    private String dataPassword;
    /**
     * 分享备注
     */
    private String dataRemark;
    /**
     * 分享设备信息
     */
    private String dataDeviceInfos;
    /**
     * 分享的情景的信息
     */
    private String dataScenesInfos;
    /**
     * 该分享最后更改的时间
     */
    private String updateTime;

    /**
     * deviceDataId is a primitive int, so a bean never given one returns 0 rather than null.
     */
    public int getDeviceDataId() {
        return deviceDataId;
    }

    public void setDeviceDataId(int deviceDataId) {
        this.deviceDataId = deviceDataId;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public String getDataUuid() {
        return dataUuid;
    }

    public void setDataUuid(String dataUuid) {
        this.dataUuid = dataUuid;
    }

    public String getDataPassword() {
        return dataPassword;
    }

    public void setDataPassword(String dataPassword) {
        this.dataPassword = dataPassword;
    }

    public String getDataRemark() {
        return dataRemark;
    }

    public void setDataRemark(String dataRemark) {
        this.dataRemark = dataRemark;
    }

    /**
     * Device info is one opaque string; this bean does no parsing and returns exactly what was
     * set.
     */
    public String getDataDeviceInfos() {
        return dataDeviceInfos;
    }

    public void setDataDeviceInfos(String dataDeviceInfos) {
        this.dataDeviceInfos = dataDeviceInfos;
    }

    /**
     * Scene info is likewise a plain string with no structure enforced here.
     */
    public String getDataScenesInfos() {
        return dataScenesInfos;
    }

    public void setDataScenesInfos(String dataScenesInfos) {
        this.dataScenesInfos = dataScenesInfos;
    }

    /**
     * updateTime is a String, so no date parsing or format check happens in this class.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Prints deviceDataId bare and the strings quoted. For example, id 5 and uuid "a" give
     * deviceDataId=5 and dataUuid='a'.
     */
    @Override
    public String toString() {
        return "ShareDataBean{" +
                "deviceDataId=" + deviceDataId +
                ", phoneId='" + phoneId + '\'' +
                ", dataUuid='" + dataUuid + '\'' +
                ", dataPassword='" + dataPassword + '\'' +
                ", dataRemark='" + dataRemark + '\'' +
                ", dataDeviceInfos='" + dataDeviceInfos + '\'' +
                ", dataScenesInfos='" + dataScenesInfos + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
