/*
 * Holds one device record: the inherited BaseBean fields plus lock identifiers as strings, paired
 * int enable and state values, a flag with matching fields for a second lock, and a list of alarm
 * settings. Each accessor reads or writes its field directly, with no checks and no link between
 * fields, so values are read back exactly as they were set. toString joins the inherited and local
 * fields into one line of text.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.AlarmConfigBean;
import com.prirolia.sdk.bean.BaseBean;

import java.util.List;

public class Device19_s2 extends BaseBean {

	private String childType;

	private String lockSN;

	private String lockID;

	/**
	 * Like every int field here it starts at 0, and no setter checks its range, so a 0 read back
	 * cannot be told apart from a value that was never set.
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
	 * Read by isHasViceLock() but written by setHasViceLock(), which drops the "is"; it starts
	 * false, and nothing here ties it to viceLockSN, viceEnable or viceState.
	 */
	private boolean isHasViceLock;

	private String viceLockSN;

	private int viceEnable;

	private int viceState;
	/**
	 * Not initialised, so getAlarmConfigList() returns null until setAlarmConfigList is called;
	 * check for null before iterating.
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

	public boolean isHasViceLock() {
		return isHasViceLock;
	}

	public void setHasViceLock(boolean isHasViceLock) {
		this.isHasViceLock = isHasViceLock;
	}

	public String getViceLockSN() {
		return viceLockSN;
	}

	public void setViceLockSN(String viceLockSN) {
		this.viceLockSN = viceLockSN;
	}

	public int getViceEnable() {
		return viceEnable;
	}

	public void setViceEnable(int viceEnable) {
		this.viceEnable = viceEnable;
	}

	public int getViceState() {
		return viceState;
	}

	public void setViceState(int viceState) {
		this.viceState = viceState;
	}

	public List<AlarmConfigBean> getAlarmConfigList() {
		return alarmConfigList;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show in this bean.
	 */
	public void setAlarmConfigList(List<AlarmConfigBean> alarmConfigList) {
		this.alarmConfigList = alarmConfigList;
	}

	@Override
	public String toString() {
		// String fields are wrapped in single quotes, so a null one prints as 'null'; the list
		// prints through its own toString, or as null when unset. Names not declared here, such as
		// type, sn and sortidx, are inherited fields.
		return "Device19_s2{childType='" + childType + "', type=" + type + ", sn='" + sn + "', lockSN='" + lockSN + "', pid='" + pid + "', lockID='" + lockID
				+ "', place='" + place + "', unlockEnable=" + unlockEnable + ", name='" + name + "', unlockState=" + unlockState + ", groupid='" + groupid
				+ "', subtype=" + subtype + ", registeredEnable=" + registeredEnable + ", iscenter=" + iscenter + ", registeredState=" + registeredState
				+ ", online=" + online + ", logoutEnable=" + logoutEnable + ", power=" + power + ", logoutState=" + logoutState + ", netinfo=" + netinfo
				+ ", alertState=" + alertState + ", functionEnable=" + functionEnable + ", isHasViceLock=" + isHasViceLock + ", viceLockSN='" + viceLockSN
				+ "', viceEnable=" + viceEnable + ", viceState=" + viceState + ", alarmConfigList=" + alarmConfigList + ", sortidx=" + sortidx + "}";
	}

}
