/*
 * Holds one outlet channel's reading: number, type, int switch state, fault code, current and
 * power, all ints that are fixed at construction or changed by setters, with no range checks.
 */
package com.prirolia.sdk.bean.device;

import java.io.Serializable;

/**
 * 智能插座通道
 */
public class ExtraDevice2E_ChildBean implements Serializable {
	/**
	 * This is the only constructor declared, and there is no no-arg one, so every instance needs
	 * all six values in this order: id, type, switchState, malfunctionState, electricity, kw.
	 */
	public ExtraDevice2E_ChildBean(int id,int type,int switchState,int malfunctionState,int electricity,int kw) {
		this.id = id;
		this.type = type;
		this.switchState = switchState;
		this.malfunctionState = malfunctionState;
		this.electricity = electricity;
		this.kw = kw;
	}

	/** 当前通道号 */
	private int id;

	/** 类型 */
	private int type;

	/** 开关状态，1开，0关 */
	private int switchState;

	/** 故障状态;0 无  1 短路 2 过载 */
	private int malfunctionState;

	/** 当前回路电流 */
	private int electricity;

	/** 当前回路功率 */
	private int kw;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSwitchState() {
		return switchState;
	}

	/**
	 * Stores any int; the field comment gives 1 for on and 0 for off, but other values are kept as
	 * is.
	 */
	public void setSwitchState(int switchState) {
		this.switchState = switchState;
	}

	public int getMalfunctionState() {
		return malfunctionState;
	}

	public void setMalfunctionState(int malfunctionState) {
		this.malfunctionState = malfunctionState;
	}

	public int getElectricity() {
		return electricity;
	}

	public void setElectricity(int electricity) {
		this.electricity = electricity;
	}

	public int getKw() {
		return kw;
	}

	public void setKw(int kw) {
		this.kw = kw;
	}

	@Override
	public String toString() {
		return "ExtraDevice2E_ChildBean{" +
				"id=" + id +
				", type=" + type +
				", switchState=" + switchState +
				", malfunctionState=" + malfunctionState +
				", electricity=" + electricity +
				", kw=" + kw +
				'}';
	}
}
