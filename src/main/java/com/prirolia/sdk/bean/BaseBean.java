/*
 * Holds the fields shared by all device beans as protected state, so subclasses such as Device04
 * read and write them directly. Each field has a plain accessor with no checks. Only power starts
 * non-null, as an empty list; netinfo and the strings start null and the numbers start at 0.
 * toString prints a subset of the fields for logging.
 */
package com.prirolia.sdk.bean;

import com.prirolia.protocol.object.NetInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What every device bean shares: the fields of the server's Device (sn is its id) and the switch
 * states in power. PublicDeviceConvert fills one subclass per device type from the devdata.
 */
public class BaseBean implements Serializable {

	protected int type;
	protected String sn;
	protected String pid;
	protected String place;
	protected String name;
	protected String groupid;
	protected int subtype;
	protected boolean iscenter;
	protected boolean online;
	/**
	 * Starts as an empty ArrayList so callers can add to getPower() without a null check; setPower
	 * replaces the list and can put null back.
	 */
	protected List<PowerBean> power = new ArrayList<PowerBean>();
	protected NetInfo netinfo;
	protected int order;
	protected int factorycode;
	protected int factorytype;
	protected int factorysubtype;
	protected boolean allowlocalscene;
	protected int sortidx;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public int getSubtype() {
		return subtype;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	public boolean isIscenter() {
		return iscenter;
	}

	/**
	 * Same as isIscenter; lets Kotlin write the property as iscenter.
	 */
	public boolean getIscenter() {
		return iscenter;
	}

	public void setIscenter(boolean iscenter) {
		this.iscenter = iscenter;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	/**
	 * Returns the live list, not a copy, so changes the caller makes to it show up in this bean.
	 */
	public List<PowerBean> getPower() {
		return power;
	}

	/**
	 * Keeps a reference to the passed list rather than copying it.
	 */
	public void setPower(List<PowerBean> power) {
		this.power = power;
	}

	public NetInfo getNetinfo() {
		return netinfo;
	}

	public void setNetinfo(NetInfo netinfo) {
		this.netinfo = netinfo;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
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

	public boolean isAllowlocalscene() {
		return allowlocalscene;
	}

	public void setAllowlocalscene(boolean allowlocalscene) {
		this.allowlocalscene = allowlocalscene;
	}

	public int getSortidx() {
		return sortidx;
	}

	public void setSortidx(int sortidx) {
		this.sortidx = sortidx;
	}

	/**
	 * Prints type, sn, pid, place, name, groupid, subtype, iscenter, online, power, netinfo and
	 * sortidx. It does not print order, the three factory fields or allowlocalscene. power and
	 * netinfo appear through their own toString.
	 */
	@Override
	public String toString() {
		return "BaseBean{" +
				"type=" + type +
				", sn='" + sn + '\'' +
				", pid='" + pid + '\'' +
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
