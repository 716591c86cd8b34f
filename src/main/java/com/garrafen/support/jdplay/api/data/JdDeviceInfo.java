/*
 * Holds one device's descriptive, network, version and update details as a mutable, serializable
 * bean, and can nest other devices of the same type. setSlavelist feeds setChilds, so after that
 * call both lists hold the same elements, yet they remain separate list objects. Apart from those
 * two list setters, every member is a plain getter or setter with no checks.
 */
package com.garrafen.support.jdplay.api.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JdDeviceInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized forms readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 5376898798980821045L;

    /**
     * isGrouped： 0-未加入组 1-已经加入
     *ssid ssid
     *password:wifi 密码
     */

    String name;
    String channelType;
    String group_id;
    String cport;
    String deviceType;
    String dport;
    int onlineStatus;
    String uuid;

    String ip;
    boolean isGrouped;
    boolean isJoining;
    String ssid;
    String password;
    /**
     * version : V_2.1.0
     */

    String version;
    /**
     * bindKeyNum : 2
     */

    String bindKeyNum;

    String hardwareVersion;
    String mac;
    String nickName;
    String qrCode;
    String softwareVersion;
    String swRand;
    /**
     * Defaults to false until a caller sets it.
     */
    boolean hasUpdate = false;

    String deviceToken;

    String wxDeviceID;

    /**
     * Starts empty, so getChilds never returns null, and setChilds refills this same list object.
     */
    private List<JdDeviceInfo> mChilds = new ArrayList<>();
    /**
     * Starts empty, but setSlavelist replaces the reference, so it can become null.
     */
    private List<JdDeviceInfo> slavelist = new ArrayList<>();
    private String updateInfo;

    /**
     * Default serialization of this class also needs the nested objects to be serializable
     * whenever they are non-null; otherwise writing throws NotSerializableException.
     */
    HardwareInfo hardwareInfo;

    SoftwareInfo softwareInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getCport() {
        return cport;
    }

    public void setCport(String cport) {
        this.cport = cport;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDport() {
        return dport;
    }

    public void setDport(String dport) {
        this.dport = dport;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public boolean isGrouped() {
        return isGrouped;
    }

    /**
     * setIsGrouped and setGrouped both write the same field, so either may be used.
     */
    public void setIsGrouped(boolean isGrouped) {
        this.isGrouped = isGrouped;
    }

    public boolean isJoining() {
        return isJoining;
    }

    /**
     * Like setJoining, this writes isJoining.
     */
    public void setIsJoining(boolean isJoining) {
        this.isJoining = isJoining;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBindKeyNum() {
        return bindKeyNum;
    }

    public void setBindKeyNum(String bindKeyNum) {
        this.bindKeyNum = bindKeyNum;
    }

    public void setGrouped(boolean grouped) {
        isGrouped = grouped;
    }

    public void setJoining(boolean joining) {
        isJoining = joining;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getSwRand() {
        return swRand;
    }

    public void setSwRand(String swRand) {
        this.swRand = swRand;
    }

    public String getWxDeviceID() {
        return wxDeviceID;
    }

    public void setWxDeviceID(String wxDeviceID) {
        this.wxDeviceID = wxDeviceID;
    }

    /**
     * Copies the elements into the existing list instead of swapping references, so a list
     * obtained earlier from getChilds sees the new contents. A null argument throws
     * NullPointerException from addAll. Passing getChilds() itself clears the list before copying,
     * which leaves it empty.
     */
    public void setChilds(List<JdDeviceInfo> childs) {
        mChilds.clear();
        mChilds.addAll(childs);
    }

    /**
     * Returns the live internal list, so changes made by callers alter this object directly.
     */
    public List<JdDeviceInfo> getChilds() {
        return mChilds;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public List<JdDeviceInfo> getSlavelist() {
        return slavelist;
    }

    /**
     * Stores the caller's list by reference while copying its elements into the children list.
     * Later changes to the passed list show through getSlavelist but not through getChilds. With
     * null, slavelist is set to null first, and then setChilds throws.
     */
    public void setSlavelist(List<JdDeviceInfo> slavelist) {
        this.slavelist = slavelist;
        setChilds(slavelist);
    }

    public HardwareInfo getHardwareInfo() {
        return hardwareInfo;
    }

    public void setHardwareInfo(HardwareInfo hardwareInfo) {
        this.hardwareInfo = hardwareInfo;
    }

    public SoftwareInfo getSoftwareInfo() {
        return softwareInfo;
    }

    public void setSoftwareInfo(SoftwareInfo softwareInfo) {
        this.softwareInfo = softwareInfo;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }
}
