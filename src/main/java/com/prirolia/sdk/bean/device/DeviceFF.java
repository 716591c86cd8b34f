/*
 * Holds one set of connection and stream settings on top of BaseBean: a uid and login password,
 * WiFi ssid, psk and password strings, IP, mask, gateway and DNS strings, and integer frame rate
 * and quality. Every setter stores its argument unchanged, with no format or range checks.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class DeviceFF extends BaseBean {

    /**
     * Sets nothing, so all strings start null and fps and quality start at 0.
     */
    public DeviceFF() {

    }

    /**
     * 摄像头id
     */
    private String uid;

    /**
     * 设备登录密码
     */
    private String pwd;

    /**
     * wifi名称
     */
    private String wifi_ssid;

    /**
     * wifi密钥
     */
    private String wifi_psk;

    /**
     * wifi密码
     */
    private String wifi_pwd;

    /**
     * 设备ip
     */
    private String net_ip;

    /**
     * 设备子网掩码
     */
    private String net_mask;

    /**
     * 设备网关
     */
    private String net_getway;

    /**
     * 设备dns
     */
    private String net_dns;

    /**
     * 帧率
     */
    private int fps;

    /**
     * 画面质量
     */
    private int quality;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * Names keep the underscore, so JavaBeans sees properties such as wifi_ssid and net_ip rather
     * than camel-case names.
     */
    public String getWifi_ssid() {
        return wifi_ssid;
    }

    public void setWifi_ssid(String wifi_ssid) {
        this.wifi_ssid = wifi_ssid;
    }

    public String getWifi_psk() {
        return wifi_psk;
    }

    public void setWifi_psk(String wifi_psk) {
        this.wifi_psk = wifi_psk;
    }

    public String getWifi_pwd() {
        return wifi_pwd;
    }

    public void setWifi_pwd(String wifi_pwd) {
        this.wifi_pwd = wifi_pwd;
    }

    public String getNet_ip() {
        return net_ip;
    }

    public void setNet_ip(String net_ip) {
        this.net_ip = net_ip;
    }

    public String getNet_mask() {
        return net_mask;
    }

    public void setNet_mask(String net_mask) {
        this.net_mask = net_mask;
    }

    /**
     * getNet_getway and setNet_getway give a JavaBeans property named net_getway, so any mapping
     * by property name must use that exact name.
     */
    public String getNet_getway() {
        return net_getway;
    }

    public void setNet_getway(String net_getway) {
        this.net_getway = net_getway;
    }

    public String getNet_dns() {
        return net_dns;
    }

    public void setNet_dns(String net_dns) {
        this.net_dns = net_dns;
    }

    /**
     * fps and quality accept any int, including 0 or negative values; their meaning is left to
     * whoever reads them.
     */
    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    @Override
    public String toString() {
        // Own fields alternate with inherited ones, for example wifi_ssid then type then wifi_psk,
        // and the pwd, wifi_psk and wifi_pwd values appear verbatim in the output, so any printed
        // copy contains them.
        return "DeviceFF{" +
                "uid='" + uid + '\'' +
                ", pwd='" + pwd + '\'' +
                ", wifi_ssid='" + wifi_ssid + '\'' +
                ", type=" + type +
                ", wifi_psk='" + wifi_psk + '\'' +
                ", sn='" + sn + '\'' +
                ", wifi_pwd='" + wifi_pwd + '\'' +
                ", pid='" + pid + '\'' +
                ", net_ip='" + net_ip + '\'' +
                ", place='" + place + '\'' +
                ", net_mask='" + net_mask + '\'' +
                ", name='" + name + '\'' +
                ", net_getway='" + net_getway + '\'' +
                ", groupid='" + groupid + '\'' +
                ", net_dns='" + net_dns + '\'' +
                ", subtype=" + subtype +
                ", fps=" + fps +
                ", iscenter=" + iscenter +
                ", quality=" + quality +
                ", online=" + online +
                ", power=" + power +
                ", netinfo=" + netinfo +
                ", sortidx=" + sortidx +
                '}';
    }
}
