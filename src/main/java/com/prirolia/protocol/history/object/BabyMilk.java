/*
 * A RowData record holding one integer water volume, in millilitres according to its field
 * comment.
 */
package com.prirolia.protocol.history.object;

/**喝奶时间*/
public class BabyMilk  extends RowData{
	
	/** 准备的水量，单位：毫升 */
	private int watervolume;

	public int getWatervolume() {
		return watervolume;
	}

	public void setWatervolume(int watervolume) {
		this.watervolume = watervolume;
	}
	
	public BabyMilk(int watervolume) {
		this.watervolume = watervolume;
	}

	@Override
	public String toString() {
		// A volume of 120 prints as watervolume:120; no unit is appended.
		StringBuilder strb = new StringBuilder();
		strb.append("watervolume:"+this.watervolume);
		return strb.toString();
	}
	
}
