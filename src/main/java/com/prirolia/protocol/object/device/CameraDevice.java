/*
 * Describes a camera as a Device subtype. The constructor stamps the inherited type with
 * DeviceTypeConst.TYPE_CAMERA. The class adds a serial, a password, Wi-Fi and network settings,
 * frame rate and quality, each read and written only through its own getter and setter with no
 * checks. toString prints these added fields first and then the inherited Device fields, which it
 * reads directly by name.
 */
package com.prirolia.protocol.object.device;

public class CameraDevice extends Device {
    private String sn;
    private String pwd;
    /**
     * The three Wi-Fi strings are stored separately, and this class never derives one from
     * another.
     */
    private String wifi_ssid;
    private String wifi_psk;
    private String wifi_pwd;
    private String net_ip;
    /**
     * Address settings are kept as plain text, so a malformed address or mask passes through
     * unchanged.
     */
    private String net_mask;
    private String net_getway;
    private String net_dns;
    /**
     * Like quality, this is a primitive int that reads 0 until set, and no range is enforced on
     * it.
     */
    private int fps;
    private int quality;

    /**
     * The only constructor, so every CameraDevice starts with its type set to TYPE_CAMERA (0xFF).
     * A later setType call could still overwrite that value.
     */
    public CameraDevice() {
        // Because the type is fixed at construction, callers never set it themselves, and code
        // that branches on the type can tell cameras apart from other devices.
        setType(DeviceTypeConst.TYPE_CAMERA);
    }

    public int getFps() {
        return fps;
    }

    public String getNet_dns() {
        return net_dns;
    }

    public String getNet_getway() {
        return net_getway;
    }

    public String getNet_ip() {
        return net_ip;
    }

    public String getNet_mask() {
        return net_mask;
    }

    public String getPwd() {
        return pwd;
    }

    public int getQuality() {
        return quality;
    }

    public String getSn() {
        return sn;
    }

    public String getWifi_psk() {
        return wifi_psk;
    }

    public String getWifi_pwd() {
        return wifi_pwd;
    }

    public String getWifi_ssid() {
        return wifi_ssid;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setNet_dns(String net_dns) {
        this.net_dns = net_dns;
    }

    public void setNet_getway(String net_getway) {
        this.net_getway = net_getway;
    }

    public void setNet_ip(String net_ip) {
        this.net_ip = net_ip;
    }

    public void setNet_mask(String net_mask) {
        this.net_mask = net_mask;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setWifi_psk(String wifi_psk) {
        this.wifi_psk = wifi_psk;
    }

    public void setWifi_pwd(String wifi_pwd) {
        this.wifi_pwd = wifi_pwd;
    }

    public void setWifi_ssid(String wifi_ssid) {
        this.wifi_ssid = wifi_ssid;
    }

    /**
     * Reads type, id, pid, netinfo and the other Device fields directly, so those fields must be
     * visible to subclasses. Renaming or making any of them private in Device breaks this method.
     * String fields print in quotes, while numbers and nested objects such as netinfo and
     * alarmconfig print without them.
     */
    @Override
    public String toString() {
        return "CameraDevice{" +
                "sn='" + sn + '\'' +
                ", pwd='" + pwd + '\'' +
                ", wifi_ssid='" + wifi_ssid + '\'' +
                ", wifi_psk='" + wifi_psk + '\'' +
                ", wifi_pwd='" + wifi_pwd + '\'' +
                ", net_ip='" + net_ip + '\'' +
                ", net_mask='" + net_mask + '\'' +
                ", net_getway='" + net_getway + '\'' +
                ", net_dns='" + net_dns + '\'' +
                ", fps=" + fps +
                ", quality=" + quality +
                ", type=" + type +
                ", id='" + id + '\'' +
                ", pid='" + pid + '\'' +
                ", name='" + name + '\'' +
                ", place='" + place + '\'' +
                ", subtype=" + subtype +
                ", firmver=" + firmver +
                ", online=" + online +
                ", groupid='" + groupid + '\'' +
                ", catid='" + catid + '\'' +
                ", iscenter=" + iscenter +
                ", netinfo=" + netinfo +
                ", devdata='" + devdata + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", factorycode=" + factorycode +
                ", factorytype=" + factorytype +
                ", factorysubtype=" + factorysubtype +
                ", sortidx=" + sortidx +
                ", allowlocalscene=" + allowlocalscene +
                ", alarmconfig=" + alarmconfig +
                '}';
    }
}
