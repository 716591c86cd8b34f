/*
 * Holds a lock's identity strings, a set of int status codes and a list of alarm configurations on
 * top of the BaseBean fields. Every accessor reads or writes one field directly, so the meaning
 * and range of each code rests with whatever code fills the bean. toString combines own and
 * inherited fields into one debug line.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.AlarmConfigBean;
import com.prirolia.sdk.bean.BaseBean;

import java.util.List;

public class Device19 extends BaseBean {
	//	门锁

	private String childType;
	//门锁序列号
	private String lockSN;
	//加密过的锁ID
	private String lockID;
	//解锁权限
	private int unlockEnable;
	//解锁权限，1：解锁,2：不解锁
	private int unlockState;
	//能否注册到
	private int registeredEnable;
	//注册状态
	private int registeredState;
	//能否注销
	private int logoutEnable;
	//注销状态
	private int logoutState;
	//报警状态
	private int alertState;
	//功能应答（1：成功 2：失败）
	private int functionEnable;

	/**
	 * Holds the list reference passed to setAlarmConfigList, not a copy, and is null until that
	 * call; changes made through the list returned by the getter are seen by this bean.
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

	/**
	 * A new instance returns 0 until the value is set, which is neither of the two codes listed
	 * for unlockState; the same applies to functionEnable.
	 */
	public int getUnlockState() {
		return unlockState;
	}

	/**
	 * Stores any int; codes other than 1 and 2 are kept unchanged.
	 */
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
	 * Stores the caller's list reference, so later edits the caller makes to that list show up
	 * here and in toString.
	 */
	public void setAlarmConfigList(List<AlarmConfigBean> alarmConfigList) {
		this.alarmConfigList = alarmConfigList;
	}

	/**
	 * Interleaves the lock fields with the inherited BaseBean fields rather than grouping them, so
	 * the output order differs from declaration order. alarmConfigList prints through the list's
	 * own toString, or as null when it is unset.
	 */
	@Override
	public String toString() {
		return "Device19{" +
				"childType='" + childType + '\'' +
				", type=" + type +
				", sn='" + sn + '\'' +
				", lockSN='" + lockSN + '\'' +
				", pid='" + pid + '\'' +
				", lockID='" + lockID + '\'' +
				", place='" + place + '\'' +
				", unlockEnable=" + unlockEnable +
				", name='" + name + '\'' +
				", groupid='" + groupid + '\'' +
				", unlockState=" + unlockState +
				", subtype=" + subtype +
				", registeredEnable=" + registeredEnable +
				", iscenter=" + iscenter +
				", registeredState=" + registeredState +
				", online=" + online +
				", logoutEnable=" + logoutEnable +
				", power=" + power +
				", logoutState=" + logoutState +
				", netinfo=" + netinfo +
				", alertState=" + alertState +
				", functionEnable=" + functionEnable +
				", alarmConfigList=" + alarmConfigList +
				", sortidx=" + sortidx +
				'}';
	}
}
