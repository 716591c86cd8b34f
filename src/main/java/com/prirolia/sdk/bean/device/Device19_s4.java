/*
 * Holds the state of an apartment door lock on top of BaseBean. It stores the lock's identity, an
 * enable int and a state int for each of unlock, registration and logout, an alert state, a
 * permission password with its length and validity window, and a list of alarm periods. The
 * window's start and end are each split into year, month, day, hour and minute ints. All fields
 * are stored as set, and nothing derives one field from another or checks them against each other.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.AlarmConfigBean;
import com.prirolia.sdk.bean.BaseBean;
import java.util.List;

/**
 * Apartment door lock: the Device19_s3 states plus the permission (one-time) password with its
 * valid-from and valid-to times.
 */
public class Device19_s4 extends BaseBean {

	private String childType;
	/**
	 * lockSN and lockID are strings kept apart from the sn inherited from BaseBean; nothing here
	 * copies one into the other.
	 */
	private String lockSN;
	private String lockID;
	/**
	 * Each action has an Enable int and a State int that are set separately, so a state can be
	 * stored even when its enable value says otherwise.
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
	 * permissionEnable and hasPermissionPWD are independent flags; for instance, hasPermissionPWD
	 * can be true while permissionEnable is false.
	 */
	private boolean permissionEnable;
	private boolean hasPermissionPWD;
	private String permissionPWD;
	/**
	 * permissionPWDLength is a separate int and is not taken from permissionPWD. If a
	 * six-character password is stored, this field still reads 0 until setPermissionPWDLength(6)
	 * is called.
	 */
	private int permissionPWDLength;
	/**
	 * The window has no seconds field and no time zone. Start and end are never compared, so an
	 * end earlier than the start is kept as given.
	 */
	private int startYear;
	private int startMonth;
	private int startDay;
	private int startHour;
	private int startMinute;
	private int endYear;
	private int endMonth;
	private int endDay;
	private int endHour;
	private int endMinute;
	/**
	 * alarmConfigList starts null, unlike BaseBean.power, so callers must check for null before
	 * iterating; setAlarmConfigList keeps the passed list itself rather than a copy.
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

	public boolean isPermissionEnable() {
		return permissionEnable;
	}

	public void setPermissionEnable(boolean permissionEnable) {
		this.permissionEnable = permissionEnable;
	}

	public boolean isHasPermissionPWD() {
		return hasPermissionPWD;
	}

	public void setHasPermissionPWD(boolean hasPermissionPWD) {
		this.hasPermissionPWD = hasPermissionPWD;
	}

	public String getPermissionPWD() {
		return permissionPWD;
	}

	public void setPermissionPWD(String permissionPWD) {
		this.permissionPWD = permissionPWD;
	}

	public int getPermissionPWDLength() {
		return permissionPWDLength;
	}

	public void setPermissionPWDLength(int permissionPWDLength) {
		this.permissionPWDLength = permissionPWDLength;
	}

	public int getStartYear() {
		return startYear;
	}

	public void setStartYear(int startYear) {
		this.startYear = startYear;
	}

	public int getStartMonth() {
		return startMonth;
	}

	public void setStartMonth(int startMonth) {
		this.startMonth = startMonth;
	}

	public int getStartDay() {
		return startDay;
	}

	public void setStartDay(int startDay) {
		this.startDay = startDay;
	}

	public int getStartHour() {
		return startHour;
	}

	public void setStartHour(int startHour) {
		this.startHour = startHour;
	}

	public int getStartMinute() {
		return startMinute;
	}

	public void setStartMinute(int startMinute) {
		this.startMinute = startMinute;
	}

	public int getEndYear() {
		return endYear;
	}

	public void setEndYear(int endYear) {
		this.endYear = endYear;
	}

	public int getEndMonth() {
		return endMonth;
	}

	public void setEndMonth(int endMonth) {
		this.endMonth = endMonth;
	}

	public int getEndDay() {
		return endDay;
	}

	public void setEndDay(int endDay) {
		this.endDay = endDay;
	}

	public int getEndHour() {
		return endHour;
	}

	public void setEndHour(int endHour) {
		this.endHour = endHour;
	}

	public int getEndMinute() {
		return endMinute;
	}

	public void setEndMinute(int endMinute) {
		this.endMinute = endMinute;
	}

	public List<AlarmConfigBean> getAlarmConfigList() {
		return alarmConfigList;
	}

	public void setAlarmConfigList(List<AlarmConfigBean> alarmConfigList) {
		this.alarmConfigList = alarmConfigList;
	}
}
