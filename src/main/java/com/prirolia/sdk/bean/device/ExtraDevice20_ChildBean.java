/*
 * Holds the state of one channel: its number, a type code, the group and group version strings,
 * mode, fan speed, two direction values, temperature, and one learned/not-learned flag per button.
 * It is Serializable, so every field, including the boolean array, travels with the object.
 * Accessors store and return values without checks.
 */
package com.prirolia.sdk.bean.device;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 空调伴侣的通道信息
 */
public class ExtraDevice20_ChildBean implements Serializable {

	/** 当前通道号 */
	private int id;

	/** 类型 (0 没有，1 遥控器，2 面板) */
	private int type;

	/** 电器组信息 */
	private String group;

	/** 当前按键版本ID */
	private String groupVersion;

	/** 模式（0 自动，1制冷 ,2抽湿，3送风，4制暖） */
	private int mode;

	/** 风速（0自动，1高速，2中速，3低速） */
	private int speed;

	/** 上下风向 */
	private int directionTD;

	/** 左右风向 */
	private int directionLR;

	/** 温度 */
	private int temp;

	/** 按键学习状态（false未学习，true已学习） */
	private boolean[] btnStudyState;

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

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getGroupVersion() {
		return groupVersion;
	}

	public void setGroupVersion(String groupVersion) {
		this.groupVersion = groupVersion;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getDirectionTD() {
		return directionTD;
	}

	public void setDirectionTD(int directionTD) {
		this.directionTD = directionTD;
	}

	public int getDirectionLR() {
		return directionLR;
	}

	public void setDirectionLR(int directionLR) {
		this.directionLR = directionLR;
	}

	public int getTemp() {
		return temp;
	}

	public void setTemp(int temp) {
		this.temp = temp;
	}

	/**
	 * Returns the stored array itself, not a copy, so writing into it changes this object's state.
	 */
	public boolean[] getBtnStudyState() {
		return btnStudyState;
	}

	/**
	 * Keeps the caller's array reference, so later changes the caller makes to that array show up
	 * here. Null is accepted.
	 */
	public void setBtnStudyState(boolean[] btnStudyState) {
		this.btnStudyState = btnStudyState;
	}

	@Override
	public String toString() {
		// Uses Arrays.toString so the array prints its elements, e.g. [true, false], or null when
		// unset.
		return "ExtraDevice20_ChildBean{" +
				"id=" + id +
				", type=" + type +
				", group=" + group +
				", groupVersion=" + groupVersion +
				", mode=" + mode +
				", speed=" + speed +
				", directionTD=" + directionTD +
				", directionLR=" + directionLR +
				", temp=" + temp +
				", btnStudyState=" + Arrays.toString(btnStudyState) +
				'}';
	}
}
