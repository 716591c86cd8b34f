/*
 * A data holder for a switchable device that also reports power readings: an on flag, a default
 * power-up status, indicator-lamp brightness for the on and off states, a device temperature with
 * its protection threshold, and electrical readings. Every accessor is a plain get/set with no
 * validation or unit conversion. toString lists this class's fields and then the fields inherited
 * from BaseBean.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class Device23_s10004 extends BaseBean {
	/**
	 * The flag codes run from -4 up to 0 and are candidate values for flag. setFlag accepts any
	 * int, so no code here checks flag against this set.
	 */
	public static final int FLAG_CLEARELECTRICITY = -4;
	public static final int FLAG_PILOTLAMP = -3;
	public static final int FLAG_DEFAULTPOWERSTATUS = -2;
	public static final int FLAG_PROTECTIONTEMP = -1;
	public static final int FLAG_POWER = 0;
	/**
	 * These 1 to 3 codes line up with the values noted for defaultPowerStatus. An unset bean holds
	 * 0, which is none of them.
	 */
	public static final int DEFALUT_ON = 1;
	public static final int DEFALUT_OFF = 2;
	public static final int DEFALUT_MEMORY = 3;
	
	/**
	 * flag and isOn start as 0 and false until a setter runs. Only flag has matching constants in
	 * this class.
	 */
	private int flag;
	private boolean isOn;
	
	private int defaultPowerStatus;//默认上电状态:1-开;2-关;3-断电记忆
	private int pilotlampBrightnessOpen;//插座开指示灯亮度
	private int pilotlampBrightnessClose;//插座关指示灯亮度
	private int deviceTemp;//设备温度
	private int protectionTemp;//过温保护阀值
	/**
	 * The readings are independent doubles, and no code here derives one from another. For
	 * example, setting voltage to 220.0 and ma to 500.0 leaves kw unchanged, so callers must set
	 * kw themselves.
	 */
	private double electricity;//累计电量(kwh)
	private double kw;//当前功率
	private double voltage;//当前电压 (V)
	/**
	 * The units for coeff and ma are given only in the notes. Values are stored exactly as passed
	 * in and are never rescaled.
	 */
	private double coeff;//当前电流系数 (UA/W)
	private double ma;//当前电流(mA)

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public boolean isOn() {
		return isOn;
	}

	public void setOn(boolean isOn) {
		this.isOn = isOn;
	}

	public int getDefaultPowerStatus() {
		return defaultPowerStatus;
	}

	public void setDefaultPowerStatus(int defaultPowerStatus) {
		this.defaultPowerStatus = defaultPowerStatus;
	}

	public int getPilotlampBrightnessOpen() {
		return pilotlampBrightnessOpen;
	}

	public void setPilotlampBrightnessOpen(int pilotlampBrightnessOpen) {
		this.pilotlampBrightnessOpen = pilotlampBrightnessOpen;
	}

	public int getPilotlampBrightnessClose() {
		return pilotlampBrightnessClose;
	}

	public void setPilotlampBrightnessClose(int pilotlampBrightnessClose) {
		this.pilotlampBrightnessClose = pilotlampBrightnessClose;
	}

	public double getElectricity() {
		return electricity;
	}

	public void setElectricity(double electricity) {
		this.electricity = electricity;
	}

	public double getKw() {
		return kw;
	}

	public void setKw(double kw) {
		this.kw = kw;
	}

	public double getVoltage() {
		return voltage;
	}

	public void setVoltage(double voltage) {
		this.voltage = voltage;
	}

	public double getCoeff() {
		return coeff;
	}

	public void setCoeff(double coeff) {
		this.coeff = coeff;
	}

	public double getMa() {
		return ma;
	}

	public void setMa(double ma) {
		this.ma = ma;
	}

	public int getDeviceTemp() {
		return deviceTemp;
	}

	public void setDeviceTemp(int deviceTemp) {
		this.deviceTemp = deviceTemp;
	}

	public int getProtectionTemp() {
		return protectionTemp;
	}

	public void setProtectionTemp(int protectionTemp) {
		this.protectionTemp = protectionTemp;
	}

	/**
	 * A null inherited String such as name prints as name='null', because string concatenation
	 * turns null into the text null.
	 */
	@Override
	public String toString() {
		return "Device23_s10004{" +
				"flag=" + flag +
				", isOn=" + isOn +
				", defaultPowerStatus=" + defaultPowerStatus +
				", pilotlampBrightnessOpen=" + pilotlampBrightnessOpen +
				", pilotlampBrightnessClose=" + pilotlampBrightnessClose +
				", deviceTemp=" + deviceTemp +
				", protectionTemp=" + protectionTemp +
				", electricity=" + electricity +
				", kw=" + kw +
				", voltage=" + voltage +
				", coeff=" + coeff +
				", ma=" + ma +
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
