/*
 * Carries a set of electrical readings for an outlet as plain ints: RMS current and voltage,
 * leakage, circuit current, temperature and efficiency. No constructor is declared, so the default
 * one leaves every reading at 0, which cannot be told apart from a real zero reading.
 */
package com.prirolia.sdk.bean.device;

import java.io.Serializable;

/**
 * 智能插座电参数
 */
public class ExtraDevice2E_EelectricBean implements Serializable {
	

	/** 有效值(毫安） */
	private int validValueMa;

	/** 有效值(V) */
	private int validValueVoltage;

	/** 漏电 */
	private int leakageMa;

	/** 电路电流 */
	private int electricity;

	/** 温度 */
	private int temp;

	/** 能效 */
	private int efficiency;

	public int getValidValueMa() {
		return validValueMa;
	}

	/**
	 * No unit conversion happens here; the int is stored as given.
	 */
	public void setValidValueMa(int validValueMa) {
		this.validValueMa = validValueMa;
	}

	public int getValidValueVoltage() {
		return validValueVoltage;
	}

	public void setValidValueVoltage(int validValueVoltage) {
		this.validValueVoltage = validValueVoltage;
	}

	public int getLeakageMa() {
		return leakageMa;
	}

	public void setLeakageMa(int leakageMa) {
		this.leakageMa = leakageMa;
	}

	public int getElectricity() {
		return electricity;
	}

	public void setElectricity(int electricity) {
		this.electricity = electricity;
	}

	public int getTemp() {
		return temp;
	}

	public void setTemp(int temp) {
		this.temp = temp;
	}

	public int getEfficiency() {
		return efficiency;
	}

	public void setEfficiency(int efficiency) {
		this.efficiency = efficiency;
	}

	@Override
	public String toString() {
		// Lists all six readings as bare ints in declaration order, e.g. validValueMa=0 for an
		// instance never filled in.
		return "ExtraDevice2E_EelectricBean{" +
				"validValueMa=" + validValueMa +
				", validValueVoltage=" + validValueVoltage +
				", leakageMa=" + leakageMa +
				", electricity=" + electricity +
				", temp=" + temp +
				", efficiency=" + efficiency +
				'}';
	}
}
