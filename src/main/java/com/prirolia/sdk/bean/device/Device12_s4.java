/*
 * Holds one device's state as plain fields on top of the shared BaseBean data: integer readings,
 * five boolean switches, three integer settings and a childType string. Each accessor reads or
 * writes a single field with no checks, conversion or side effects. Values are therefore kept
 * exactly as given, and setters may be called in any order. Only toString combines fields, joining
 * these with the inherited ones into one line.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class Device12_s4 extends BaseBean {
	private String childType;
	private int roomTemp;
	private int humidity;
	private int pm;
	private int voc;
	private int airLuality;
	/**
	 * Under the JavaBeans naming convention, the accessors for these fields expose properties
	 * named ON, negative, childLock, ultraviolet and filter rather than the field names. This
	 * matters to any code that maps beans by property name.
	 */
	private boolean isON, isNegative, isChildLock, isUltraviolet, isFilter;
	private int warmSet;
	private int aromaSet;
	private int windGear;

	public String getChildType() {
		return childType;
	}

	public void setChildType(String childType) {
		this.childType = childType;
	}

	public int getRoomTemp() {
		return roomTemp;
	}

	public void setRoomTemp(int roomTemp) {
		this.roomTemp = roomTemp;
	}

	public int getHumidity() {
		return humidity;
	}

	public void setHumidity(int humidity) {
		this.humidity = humidity;
	}

	public int getPm() {
		return pm;
	}

	public void setPm(int pm) {
		this.pm = pm;
	}

	public int getVoc() {
		return voc;
	}

	public void setVoc(int voc) {
		this.voc = voc;
	}

	public int getAirLuality() {
		return airLuality;
	}

	public void setAirLuality(int airLuality) {
		this.airLuality = airLuality;
	}

	public boolean isON() {
		return isON;
	}

	public void setON(boolean isON) {
		this.isON = isON;
	}

	public boolean isNegative() {
		return isNegative;
	}

	public void setNegative(boolean isNegative) {
		this.isNegative = isNegative;
	}

	public boolean isChildLock() {
		return isChildLock;
	}

	public void setChildLock(boolean isChildLock) {
		this.isChildLock = isChildLock;
	}

	public boolean isUltraviolet() {
		return isUltraviolet;
	}

	public void setUltraviolet(boolean isUltraviolet) {
		this.isUltraviolet = isUltraviolet;
	}

	public boolean isFilter() {
		return isFilter;
	}

	public void setFilter(boolean isFilter) {
		this.isFilter = isFilter;
	}

	public int getWarmSet() {
		return warmSet;
	}

	public int getAromaSet() {
		return aromaSet;
	}

	public int getWindGear() {
		return windGear;
	}

	public void setWarmSet(int warmSet) {
		this.warmSet = warmSet;
	}

	public void setAromaSet(int aromaSet) {
		this.aromaSet = aromaSet;
	}

	public void setWindGear(int windGear) {
		this.windGear = windGear;
	}

	/**
	 * Mixes own and inherited fields in one string. The string values sn, pid, place, name and
	 * groupid are wrapped in single quotes, while childType and the numbers are printed bare, so a
	 * null childType prints as null.
	 */
	@Override
	public String toString() {
		return "Device12_s4{" + "childType=" + childType + ", roomTemp=" + roomTemp + ", humidity=" + humidity
				+ ", type=" + type + ", pm=" + pm + ", sn='" + sn + '\'' + ", voc=" + voc + ", pid='" + pid + '\''
				+ ", airLuality=" + airLuality + ", place='" + place + '\'' + ", name='" + name + '\'' + ", isON=" + isON
				+ ", groupid='" + groupid + '\'' + ", isNegative=" + isNegative + ", subtype=" + subtype
				+ ", isChildLock=" + isChildLock + ", iscenter=" + iscenter + ", isUltraviolet=" + isUltraviolet
				+ ", online=" + online + ", power=" + power + ", isFilter=" + isFilter + ", warmSet=" + warmSet
				+ ", netinfo=" + netinfo + ", aromaSet=" + aromaSet + ", windGear=" + windGear + ", sortidx=" + sortidx
				+ '}';
	}
}
