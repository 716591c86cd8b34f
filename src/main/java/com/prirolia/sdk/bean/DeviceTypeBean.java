/*
 * Carries device facts keyed by sn in plain fields with accessors and no logic. Which fields are
 * filled depends on the source: type and subtype from the server, or pwd, uid, mac and url from a
 * QR code. Any field a source does not supply keeps its default of 0, false or null.
 */
package com.prirolia.sdk.bean;

import java.io.Serializable;

/**
 * What is known of a device by its SN: type and subtype from the server (CMD7F), or the
 * password, uid, MAC or url read from its QR code.
 */
public class DeviceTypeBean implements Serializable {

	private String sn;
	private int type;
	private int subtype;
	/**
	 * bsubtype is stored separately from subtype, and nothing here links the two.
	 */
	private int bsubtype;
	/**
	 * online defaults to false, so a bean built only from a QR code reads as offline until
	 * setOnline is called.
	 */
	private boolean online;
	private int factorycode;
	private int factorytype;
	private int factorysubtype;
	private String pwd;
	private String uid;
	private String mac;
	private String url;

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSubtype() {
		return subtype;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	public int getBsubtype() {
		return bsubtype;
	}

	public void setBsubtype(int bsubtype) {
		this.bsubtype = bsubtype;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public int getFactorycode() {
		return factorycode;
	}

	public void setFactorycode(int factorycode) {
		this.factorycode = factorycode;
	}

	public int getFactorytype() {
		return factorytype;
	}

	public void setFactorytype(int factorytype) {
		this.factorytype = factorytype;
	}

	public int getFactorysubtype() {
		return factorysubtype;
	}

	public void setFactorysubtype(int factorysubtype) {
		this.factorysubtype = factorysubtype;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
