/*
 * A data holder for one device kind: it adds an on/off state, a temperature, a default-state code
 * and a flag code to the fields inherited from BaseBean. All state is plain get/set with no
 * checks, and toString prints the class's own fields first, then the inherited ones.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class Device23_s10001 extends BaseBean {
	/**
	 * The FLAG_ codes are candidate values for flag. setFlag stores any int, so nothing here
	 * limits flag to these three codes.
	 */
	public static final int FLAG_DEFALUT = -2;
	public static final int FLAG_TEMP = -1;
	public static final int FLAG_WAY_1 = 0;
	/**
	 * The DEFALUT_ codes 1 to 3 are the values meant for defalut_state. Its unset default of 0
	 * matches none of them.
	 */
	public static final int DEFALUT_ON = 1;
	public static final int DEFALUT_OFF = 2;
	public static final int DEFALUT_MEMORY = 3;
	
	private int flag;
	private boolean isOn;
	private int temp;
	private int defalut_state;
	
	
	
	public boolean isOn() {
		return isOn;
	}
	public void setOn(boolean isOn) {
		this.isOn = isOn;
	}
	
	public int getTemp() {
		return temp;
	}
	public void setTemp(int temp) {
		this.temp = temp;
	}
	
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	
	public int getDefalut_state() {
		return defalut_state;
	}
	public void setDefalut_state(int defalut_state) {
		this.defalut_state = defalut_state;
	}
	/**
	 * Inherited String fields print inside single quotes, so a null sn shows as sn='null'.
	 */
	@Override
	public String toString() {
		return "Device23_s10001{" +
				"flag=" + flag +
				", isOn=" + isOn +
				", temp=" + temp +
				", defalut_state=" + defalut_state +
				", type=" + type +
				", sn='" + sn + '\'' +
				", pid='" + pid + '\'' +
				", place='" + place + '\'' +
				", name='" + name + '\'' +
				", groupid='" + groupid + '\'' +
				", subtype=" + subtype +
				", iscenter=" + iscenter +
				", online=" + online +
				", power=" + power +
				", netinfo=" + netinfo +
				", order=" + order +
				", factorycode=" + factorycode +
				", factorytype=" + factorytype +
				", factorysubtype=" + factorysubtype +
				", allowlocalscene=" + allowlocalscene +
				", sortidx=" + sortidx +
				'}';
	}
}
