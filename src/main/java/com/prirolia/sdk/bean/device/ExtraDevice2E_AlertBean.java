/*
 * Records which alarm kinds a device supports and the limit value for each, as six boolean enable
 * flags each paired with an int sharing its name stem. The flags and values are stored
 * independently: setting a value does not turn its flag on, and clearing a flag leaves its value
 * in place. Objects come either empty from the no-arg constructor or fully populated from the
 * twelve-argument one, then change through the setters. The class is Serializable.
 */
package com.prirolia.sdk.bean.device;

import java.io.Serializable;

public class ExtraDevice2E_AlertBean implements Serializable {


	/**
	 * Leaves every flag false and every value 0, so nothing is reported as supported until a
	 * setter runs.
	 */
	public ExtraDevice2E_AlertBean() {
	}

	/**
	 * Takes the six flags first and then the six values in the same order. All twelve are plain
	 * booleans or ints, so swapping two arguments of the same kind compiles and silently
	 * misassigns them. For example, new
	 * ExtraDevice2E_AlertBean(true,false,false,false,false,false,30,0,0,0,0,0) sets only
	 * enableLimitedCoeff true, with limitedCoeff 30 and every other value 0.
	 */
	public ExtraDevice2E_AlertBean(boolean enableLimitedCoeff,boolean enableRemainingBattery,boolean enableOverheatProtectionValue, boolean enableLimitedPowerWarningValue, boolean enableResidualOperateCurrent, boolean enableLockControl,
								   int limitedCoeff, int remainingBattery,int overheatProtectionValue,int limitedPowerWarningValue,int residualOperateCurrent,int lockControl) {
		this.enableLimitedCoeff = enableLimitedCoeff;
		this.enableRemainingBattery = enableRemainingBattery;
		this.enableOverheatProtectionValue = enableOverheatProtectionValue;
		this.enableLimitedPowerWarningValue = enableLimitedPowerWarningValue;
		this.enableResidualOperateCurrent = enableResidualOperateCurrent;
		this.enableLockControl = enableLockControl;
		this.limitedCoeff = limitedCoeff;
		this.remainingBattery = remainingBattery;
		this.overheatProtectionValue = overheatProtectionValue;
		this.limitedPowerWarningValue = limitedPowerWarningValue;
		this.residualOperateCurrent = residualOperateCurrent;
		this.lockControl = lockControl;
	}

	/** 是否支持漏电系数报警 */
	private boolean enableLimitedCoeff;

	/** 是否支持剩余寿命报警 */
	private boolean enableRemainingBattery;

	/** 是否支持过热保护报警 */
	private boolean enableOverheatProtectionValue;

	/** 是否支持限制功率报警 */
	private boolean enableLimitedPowerWarningValue;

	/** 是否支持剩余动作电流报警 */
	private boolean enableResidualOperateCurrent;

	/** 是否支持锁定报警 */
	private boolean enableLockControl;

	/** 漏电系数限制 */
	private int limitedCoeff;

	/** 剩余寿命 */
	private int remainingBattery;

	/** 过热保护值 */
	private int overheatProtectionValue;

	/** 功率限制值 */
	private int limitedPowerWarningValue;

	/** 故障报警：剩余动作电流 */
	private int residualOperateCurrent;

	/** 故障报警：锁定 */
	private int lockControl;





	/**
	 * The flag setters only touch their boolean; the matching int value, e.g. limitedCoeff, is
	 * left unchanged.
	 */
	public void setEnableLimitedCoeff(boolean enableLimitedCoeff) {
		this.enableLimitedCoeff = enableLimitedCoeff;
	}

	public void setEnableRemainingBattery(boolean enableRemainingBattery) {
		this.enableRemainingBattery = enableRemainingBattery;
	}

	public void setEnableOverheatProtectionValue(
			boolean enableOverheatProtectionValue) {
		this.enableOverheatProtectionValue = enableOverheatProtectionValue;
	}

	public void setEnableLimitedPowerWarningValue(
			boolean enableLimitedPowerWarningValue) {
		this.enableLimitedPowerWarningValue = enableLimitedPowerWarningValue;
	}

	public void setEnableResidualOperateCurrent(boolean enableResidualOperateCurrent) {
		this.enableResidualOperateCurrent = enableResidualOperateCurrent;
	}

	public void setEnableLockControl(boolean enableLockControl) {
		this.enableLockControl = enableLockControl;
	}

	/**
	 * Boolean getters use the is prefix while the setters use set, so JavaBeans-style tools see
	 * properties named enableLimitedCoeff and so on.
	 */
	public boolean isEnableLimitedCoeff() {
		return enableLimitedCoeff;
	}

	public boolean isEnableRemainingBattery() {
		return enableRemainingBattery;
	}

	public boolean isEnableOverheatProtectionValue() {
		return enableOverheatProtectionValue;
	}

	public boolean isEnableLimitedPowerWarningValue() {
		return enableLimitedPowerWarningValue;
	}

	public boolean isEnableResidualOperateCurrent() {
		return enableResidualOperateCurrent;
	}

	public boolean isEnableLockControl() {
		return enableLockControl;
	}


	/**
	 * Returns the stored limit whether or not enableLimitedCoeff is true, so a caller that needs
	 * to know if the value applies must check the flag itself.
	 */
	public int getLimitedCoeff() {
		return limitedCoeff;
	}

	public void setLimitedCoeff(int limitedCoeff) {
		this.limitedCoeff = limitedCoeff;
	}

	public int getRemainingBattery() {
		return remainingBattery;
	}

	public void setRemainingBattery(int remainingBattery) {
		this.remainingBattery = remainingBattery;
	}


	public int getOverheatProtectionValue() {
		return overheatProtectionValue;
	}

	public void setOverheatProtectionValue(int overheatProtectionValue) {
		this.overheatProtectionValue = overheatProtectionValue;
	}

	public int getLimitedPowerWarningValue() {
		return limitedPowerWarningValue;
	}

	public void setLimitedPowerWarningValue(int limitedPowerWarningValue) {
		this.limitedPowerWarningValue = limitedPowerWarningValue;
	}


	public int getResidualOperateCurrent() {
		return residualOperateCurrent;
	}

	public void setResidualOperateCurrent(int residualOperateCurrent) {
		this.residualOperateCurrent = residualOperateCurrent;
	}

	public int getLockControl() {
		return lockControl;
	}

	public void setLockControl(int lockControl) {
		this.lockControl = lockControl;
	}

	@Override
	public String toString() {
		// Prints all six flags before all six values, e.g. enableLimitedCoeff=true, ...,
		// limitedCoeff=30, so a flag and its value appear far apart.
		return "ExtraDevice2E_AlertBean{" +
				"enableLimitedCoeff=" + enableLimitedCoeff +
				", enableRemainingBattery=" + enableRemainingBattery +
				", enableOverheatProtectionValue=" + enableOverheatProtectionValue +
				", enableLimitedPowerWarningValue=" + enableLimitedPowerWarningValue +
				", enableResidualOperateCurrent=" + enableResidualOperateCurrent +
				", enableLockControl=" + enableLockControl +
				", limitedCoeff=" + limitedCoeff +
				", remainingBattery=" + remainingBattery +
				", overheatProtectionValue=" + overheatProtectionValue +
				", limitedPowerWarningValue=" + limitedPowerWarningValue +
				", residualOperateCurrent=" + residualOperateCurrent +
				", lockControl=" + lockControl +
				'}';
	}
}
