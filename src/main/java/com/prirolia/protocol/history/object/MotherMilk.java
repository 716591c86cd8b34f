/*
 * A RowData record with one integer duration field, timelast, set by the constructor or later by
 * its setter.
 */
package com.prirolia.protocol.history.object;

/** 喝奶 */
public class MotherMilk  extends RowData{
	
	/** 喝奶时长 */
	private int timelast;

	public int getTimelast() {
		return timelast;
	}

	public void setTimelast(int timelast) {
		this.timelast = timelast;
	}

	public MotherMilk(int timelast) {
		this.timelast = timelast;
	}
	
	@Override
	public String toString() {
		// A value of 15 prints as timelast:15, with no unit.
		StringBuilder strb = new StringBuilder();
		strb.append("timelast:"+this.timelast);
		return strb.toString();
	}
	
}
