/*
 * Holds one channel's gate alarm state: its number and four boolean flags for enabled, leak test,
 * fault opening and fault closing. All start false and change only through the setters.
 */
package com.prirolia.sdk.bean.device;

import java.io.Serializable;

/**
 * 智能插座闸门状态
 */
public class ExtraDevice2E_GateBean implements Serializable {
	

	/** 当前通道号*/
	private int id;

	/** 警报：是否启用 */
	private boolean isEnable ;

	/** 警报：是否漏电测试 */
	private boolean isLeakTest ;

	/** 警报：是否故障分闸*/
	private boolean isMalfunctionOpen;

	/** 警报：是否故障合闸 */
	private boolean isMalfunctionClose;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The accessors drop the is prefix of the field names, so isEnable is read by isEnable() and
	 * written by setEnable(). This gives a JavaBeans property named enable rather than isEnable.
	 */
	public boolean isEnable() {
		return isEnable;
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	public boolean isLeakTest() {
		return isLeakTest;
	}

	public void setLeakTest(boolean isLeakTest) {
		this.isLeakTest = isLeakTest;
	}

	public boolean isMalfunctionOpen() {
		return isMalfunctionOpen;
	}

	public void setMalfunctionOpen(boolean isMalfunctionOpen) {
		this.isMalfunctionOpen = isMalfunctionOpen;
	}

	public boolean isMalfunctionClose() {
		return isMalfunctionClose;
	}

	public void setMalfunctionClose(boolean isMalfunctionClose) {
		this.isMalfunctionClose = isMalfunctionClose;
	}

	@Override
	public String toString() {
		return "ExtraDevice2E_GateBean{" +
				"id=" + id +
				", isEnable=" + isEnable +
				", isLeakTest=" + isLeakTest +
				", isMalfunctionOpen=" + isMalfunctionOpen +
				", isMalfunctionClose=" + isMalfunctionClose +
				'}';
	}
}
