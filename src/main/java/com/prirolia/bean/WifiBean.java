/*
 * Carries two field groups in one serializable class: phone connection fields from BSSID to pwd,
 * and camera Wi-Fi fields from did to dbm0 with the same names as WSDKCameraWifiParamsBean, plus
 * cipherType. The single ssid field serves both groups through two accessor pairs, so a write
 * through setSSID is read back by getSsid and the reverse. Nothing records which group an instance
 * fills; fields of the other group keep their defaults, null or 0. The two classes share no code,
 * so a field added to WSDKCameraWifiParamsBean is not present here unless added again.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * A Wi-Fi network: the phone's current connection (SSID, BSSID, ip ...) with the password saved
 * for it, or the Wi-Fi settings sent to a camera (did, ssid, channel, keys ...).
 */
public class WifiBean implements Serializable {

    /**
     * Public because it has two accessor pairs (getSSID for the phone's network, getSsid for the
     * camera's), which Kotlin cannot turn into one property; Kotlin callers read the field.
     */
    public String ssid;
    private String BSSID;
    private String macAddress;
    private String ip;
    /**
     * networkId and linkSpeed read 0 until set, which cannot be told apart from a reported 0.
     */
    private int networkId;
    private int linkSpeed;
    /**
     * Plain-text password with no transient marker, so it is written out with the rest of the bean
     * when serialized; key1 to key4 and wpa_psk below are the same.
     */
    private String pwd;
    /**
     * First of the camera fields; none of them is derived from the phone fields above, so filling
     * one group leaves the other untouched.
     */
    private String did;
    private int enable;
    private int channel;
    private int mode;
    private int authtype;
    private int encryp;
    private int keyformat;
    private int defkey;
    private String key1;
    private String key2;
    private String key3;
    private String key4;
    /**
     * Each keyN_bits is set apart from its keyN; changing a key does not update its bits value.
     */
    private int key1_bits;
    private int key2_bits;
    private int key3_bits;
    private int key4_bits;
    private String wpa_psk;
    private int dbm0;

    public WifiBean() {
    }

    /**
     * Both pairs read and write the one public field, so the last write through either pair wins.
     */
    public String getSSID() {
        return ssid;
    }

    public void setSSID(String ssid) {
        this.ssid = ssid;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBSSID() {
        return BSSID;
    }

    public void setBSSID(String BSSID) {
        this.BSSID = BSSID;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getNetworkId() {
        return networkId;
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    public int getLinkSpeed() {
        return linkSpeed;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getAuthtype() {
        return authtype;
    }

    public void setAuthtype(int authtype) {
        this.authtype = authtype;
    }

    public int getEncryp() {
        return encryp;
    }

    public void setEncryp(int encryp) {
        this.encryp = encryp;
    }

    public int getKeyformat() {
        return keyformat;
    }

    public void setKeyformat(int keyformat) {
        this.keyformat = keyformat;
    }

    public int getDefkey() {
        return defkey;
    }

    public void setDefkey(int defkey) {
        this.defkey = defkey;
    }

    public String getKey1() {
        return key1;
    }

    public void setKey1(String key1) {
        this.key1 = key1;
    }

    public String getKey2() {
        return key2;
    }

    public void setKey2(String key2) {
        this.key2 = key2;
    }

    public String getKey3() {
        return key3;
    }

    public void setKey3(String key3) {
        this.key3 = key3;
    }

    public String getKey4() {
        return key4;
    }

    public void setKey4(String key4) {
        this.key4 = key4;
    }

    public int getKey1_bits() {
        return key1_bits;
    }

    public void setKey1_bits(int key1_bits) {
        this.key1_bits = key1_bits;
    }

    public int getKey2_bits() {
        return key2_bits;
    }

    public void setKey2_bits(int key2_bits) {
        this.key2_bits = key2_bits;
    }

    public int getKey3_bits() {
        return key3_bits;
    }

    public void setKey3_bits(int key3_bits) {
        this.key3_bits = key3_bits;
    }

    public int getKey4_bits() {
        return key4_bits;
    }

    public void setKey4_bits(int key4_bits) {
        this.key4_bits = key4_bits;
    }

    public String getWpa_psk() {
        return wpa_psk;
    }

    public void setWpa_psk(String wpa_psk) {
        this.wpa_psk = wpa_psk;
    }

    public int getDbm0() {
        return dbm0;
    }

    public void setDbm0(int dbm0) {
        this.dbm0 = dbm0;
    }

    /**
     * Declared after the accessors and not present in WSDKCameraWifiParamsBean or in any callback
     * list of BridgeService; it stays 0 unless set.
     */
    private int cipherType;

    public int getCipherType() {
        return cipherType;
    }

    public void setCipherType(int cipherType) {
        this.cipherType = cipherType;
    }
}
