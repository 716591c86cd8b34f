/*
 * Holds one device record of this kind: login uid and pwd, Wi-Fi credentials, wired-network
 * addressing (ip, mask, gateway, DNS) and two int stream settings, fps and quality, on top of the
 * common fields inherited from BaseBean. Every accessor reads or writes its field directly with no
 * validation, so strings may be null and ints keep whatever value is set, starting at 0.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * S3 摄像头
 */
public class DeviceFF_s3 extends BaseBean{
	/**
	 * 设备uid
	 */
	private String uid;

	/**
	 * 设备密码
	 */
	private String pwd;

	/**
	 * wifi ssid
	 */
	private String wifi_ssid;
	/**
	 * wifi psk
	 */
	private String wifi_psk;
	/**
	 * wifi 密码
	 */
	private String wifi_pwd;

	/**
	 * 设备接入网络后的ip
	 */
	private String net_ip;

	/**
	 * 有线网子网掩码
	 */
	private String net_mask;

	/**
	 * 有线网网关
	 */
	private String net_getway;

	/**
	 * 有线网DNS
	 */
	private String net_dns;

	/**帧率*/
	private int fps;

	/**分辨率 */
	private int quality;

	@Override
	public String toString() {
		// Interleaves the own fields with inherited ones such as type, sn and pid, which are read
		// directly from BaseBean, so the output order differs from declaration order. String
		// fields are wrapped in quotes, and a null one prints as the text null, e.g. uid='null'.
		// Ints print bare, e.g. fps=0 when never set.
		return "DeviceFF_s3{" +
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

	public int getFps() {
		return fps;
	}

	/**
	 * Any int is stored as given; no range is enforced here for fps or quality.
	 */
	public void setFps(int fps) {
		this.fps = fps;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}
}
