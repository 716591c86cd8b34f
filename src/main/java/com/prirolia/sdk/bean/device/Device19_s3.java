/*
 * Holds one device record: the inherited BaseBean fields plus lock identifier strings, paired int
 * enable and state values, and a list of alarm settings; unlike Device19_s2 it has no second-lock
 * fields. Every getter and setter reads or writes its field directly with no validation, and
 * toString joins the inherited and local fields into one line.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.AlarmConfigBean;
import com.prirolia.sdk.bean.BaseBean;

import java.util.List;

public class Device19_s3 extends BaseBean {

	private String childType;

	private String lockSN;

	private String lockID;

	/**
	 * Starts at 0 like the other int fields, and the setters accept any int, so a 0 read back may
	 * mean the value was never set.
	 */
	private int unlockEnable;

	private int unlockState;

	private int registeredEnable;

	private int registeredState;

	private int logoutEnable;

	private int logoutState;

	private int alertState;

	private int functionEnable;

	/**
	 * Left null until setAlarmConfigList runs, unlike the Device1A classes, which start with an
	 * empty list; getAlarmConfigList() can therefore return null.
	 */
	private List<AlarmConfigBean> alarmConfigList;

	public String getChildType() {
		return childType;
	}

	public void setChildType(String childType) {
		this.childType = childType;
	}

	public String getLockSN() {
		return lockSN;
	}

	public void setLockSN(String lockSN) {
		this.lockSN = lockSN;
	}

	public String getLockID() {
		return lockID;
	}

	public void setLockID(String lockID) {
		this.lockID = lockID;
	}

	public int getUnlockEnable() {
		return unlockEnable;
	}

	public void setUnlockEnable(int unlockEnable) {
		this.unlockEnable = unlockEnable;
	}

	public int getUnlockState() {
		return unlockState;
	}

	public void setUnlockState(int unlockState) {
		this.unlockState = unlockState;
	}

	public int getRegisteredEnable() {
		return registeredEnable;
	}

	public void setRegisteredEnable(int registeredEnable) {
		this.registeredEnable = registeredEnable;
	}

	public int getRegisteredState() {
		return registeredState;
	}

	public void setRegisteredState(int registeredState) {
		this.registeredState = registeredState;
	}

	public int getLogoutEnable() {
		return logoutEnable;
	}

	public void setLogoutEnable(int logoutEnable) {
		this.logoutEnable = logoutEnable;
	}

	public int getLogoutState() {
		return logoutState;
	}

	public void setLogoutState(int logoutState) {
		this.logoutState = logoutState;
	}

	public int getAlertState() {
		return alertState;
	}

	public void setAlertState(int alertState) {
		this.alertState = alertState;
	}

	public int getFunctionEnable() {
		return functionEnable;
	}

	public void setFunctionEnable(int functionEnable) {
		this.functionEnable = functionEnable;
	}

	public List<AlarmConfigBean> getAlarmConfigList() {
		return alarmConfigList;
	}

	/**
	 * Stores the reference as given, not a copy; passing null puts the field back to null.
	 */
	public void setAlarmConfigList(List<AlarmConfigBean> alarmConfigList) {
		this.alarmConfigList = alarmConfigList;
	}

	@Override
	public String toString() {
		// Single quotes surround the string fields, so null shows as 'null'; type, sn, pid, place,
		// name, groupid, subtype, iscenter, online, power, netinfo and sortidx are inherited.
		return "Device19_s3{childType='" + childType + "', type=" + type + ", sn='" + sn + "', lockSN='" + lockSN + "', pid='" + pid + "', lockID='" + lockID
				+ "', place='" + place + "', unlockEnable=" + unlockEnable + ", name='" + name + "', unlockState=" + unlockState + ", groupid='" + groupid
				+ "', subtype=" + subtype + ", registeredEnable=" + registeredEnable + ", iscenter=" + iscenter + ", registeredState=" + registeredState
				+ ", online=" + online + ", logoutEnable=" + logoutEnable + ", power=" + power + ", logoutState=" + logoutState + ", netinfo=" + netinfo
				+ ", alertState=" + alertState + ", functionEnable=" + functionEnable + ", alarmConfigList=" + alarmConfigList + ", sortidx=" + sortidx
				+ "}";
	}

}
