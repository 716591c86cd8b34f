/*
 * Holds one outlet channel as its number, type, boolean on/off and int fault code; it mirrors the
 * int-switch channel bean but stores the switch as a boolean.
 */
package com.prirolia.sdk.bean.device;

import java.io.Serializable;

/**
 * 智能插座通道
 */
public class ExtraDevice2Es10001_ChildBean implements Serializable {
	/**
	 * Requires all four values; no no-arg constructor is declared.
	 */
	public ExtraDevice2Es10001_ChildBean(int id,int type,boolean isOn,int malfunctionState) {
		this.id = id;
		this.type = type;
		this.isOn = isOn;
		this.malfunctionState = malfunctionState;
	}

	/** 当前通道号 */
	private int id;

	/** 类型 */
	private int type;

	/** 开关状态，true开，false关 */
	private boolean isOn;

	/** 故障状态;0 无  1 短路 2 过载 */
	private int malfunctionState;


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

	/**
	 * The accessors are named for switchState but read and write the boolean isOn, so
	 * getSwitchState returns true for on rather than 1.
	 */
	public boolean getSwitchState() {
		return isOn;
	}

	public void setSwitchState(boolean isOn) {
		this.isOn = isOn;
	}

	public int getMalfunctionState() {
		return malfunctionState;
	}

	public void setMalfunctionState(int malfunctionState) {
		this.malfunctionState = malfunctionState;
	}

	@Override
	public String toString() {
		return "ExtraDevice2E_ChildBean{" +
				"id=" + id +
				", type=" + type +
				", isOn=" + isOn +
				", malfunctionState=" + malfunctionState +
				'}';
	}
}
