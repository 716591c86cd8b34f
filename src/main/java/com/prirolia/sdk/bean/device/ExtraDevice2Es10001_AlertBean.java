/*
 * Carries one alarm reading as a flag string plus six int values, unlike the per-kind booleans of
 * the other alert bean. The static strings 01 to 06 name the six alarm kinds in the same order as
 * the int fields. Nothing in the class ties flag to the value fields, so all six ints are stored
 * and printed whatever flag holds. Instances start empty or are fully set through the
 * seven-argument constructor.
 */
package com.prirolia.sdk.bean.device;

import java.io.Serializable;

public class ExtraDevice2Es10001_AlertBean implements Serializable {
	
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
	/**
	 * Leaves flag null and every value 0.
	 */
	public ExtraDevice2Es10001_AlertBean() {
	}

	/**
	 * Takes flag first, then the six values in field order. The flag is stored without being
	 * matched against the static strings, so any string or null is accepted. For example, flag
	 * "03" with overheatProtectionValue 70 and the other ints 0 pairs the code held by
	 * flag_OverheatProtectionValue with its value.
	 */
	public ExtraDevice2Es10001_AlertBean(String flag,int limitedCoeff,int remainingBattery,int overheatProtectionValue,int limitedPowerWarningValue,int residualOperateCurrent,int lockControl) {
		this.flag = flag;
	    this.limitedCoeff = limitedCoeff;
		this.remainingBattery = remainingBattery;
		this.overheatProtectionValue = overheatProtectionValue;
		this.limitedPowerWarningValue = limitedPowerWarningValue;
		this.residualOperateCurrent = residualOperateCurrent;
		this.lockControl = lockControl;
	}

	/**
	 * Flag codes for the six alarm kinds, one per int field in declaration order. Because these
	 * are Strings, compare them with flag using equals.
	 */
	public static String flag_LimitedCoeff="01";
	public static String flag_RemainingBattery="02";
	public static String flag_OverheatProtectionValue="03";
	public static String flag_LimitedPowerWarningValue="04";
	public static String flag_ResidualOperateCurrent="05";
	public static String flag_LockControl="06";

	/** 标识 */
	private String flag;
	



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
		return "ExtraDevice2E_AlertBean{" +
				"flag=" + flag +
				", limitedCoeff=" + limitedCoeff +
				", remainingBattery=" + remainingBattery +
				", overheatProtectionValue=" + overheatProtectionValue +
				", limitedPowerWarningValue=" + limitedPowerWarningValue +
				", residualOperateCurrent=" + residualOperateCurrent +
				", lockControl=" + lockControl +
				'}';
	}
}
