/*
 * Holds the same device state as Device17 (child type, version, on/off pair, six keys with
 * control, study and state flags, power readings and code type) plus two int temperatures, temp
 * and temperatureMax. It extends BaseBean directly rather than Device17, so code that accepts a
 * Device17 does not accept this class, and every shared accessor is declared again here. Each
 * getter and setter reads or writes a single field with no check. toString is the only method that
 * joins these fields with the inherited BaseBean fields into a debug line.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * 模块设备
 * 
 */
public class Device17_s2 extends BaseBean {

	/**
	 * No format is enforced; the value is null until setChildType runs, and toString then prints
	 * childType='null'.
	 */
	private String childType;
	private String version;
	/**
	 * An int, so only whole degrees are held; it is kept apart from temp and temperatureMax below,
	 * and no code here relates the three.
	 */
	private int ambientTemp;    //环境温度
	/**
	 * The enable flag and the state flag are separate fields; setting one never changes the other.
	 */
	private boolean isOnEnable;
	private boolean isOnState;
	/**
	 * Each of keys one to six appears once in the control group, once in the study group and once
	 * in the state group. A change to one key therefore touches three fields, six accessors and
	 * three toString entries.
	 */
	private boolean isKeyOneControlEnable;
	private boolean isKeyTwoControlEnable;
	private boolean isKeyThreeControlEnable;
	private boolean isKeyFourControlEnable;
	private boolean isKeyFiveControlEnable;
	private boolean isKeySixControlEnable;
	private boolean isKeyOneStudyEnable;
	private boolean isKeyTwoStudyEnable;
	private boolean isKeyThreeStudyEnable;
	private boolean isKeyFourStudyEnable;
	private boolean isKeyFiveStudyEnable;
	private boolean isKeySixStudyEnable;
	private boolean isKeyOneState;
	private boolean isKeyTwoState;
	private boolean isKeyThreeState;
	private boolean isKeyFourState;
	private boolean isKeyFiveState;
	private boolean isKeySixState;
	
	/**
	 * Stored exactly as passed, with no unit conversion; all four default to 0.0 on a new
	 * instance.
	 */
	private double electricity;//累计用电
	private double kw;//即时功率
	private double voltage;//电压
	private double ma;//电流
	/**
	 * Both temperatures default to 0 and are set independently: nothing here keeps temp at or
	 * below temperatureMax.
	 */
	private int temp; //温度
	private int temperatureMax;//最大温度
	/**
	 * Java's default for an int field is 0, so a new instance reports the 0 case rather than -1
	 * until setCodeType is called.
	 */
	private int codeType;  //-1未检测 0没码 1.强码 2.弱码
	
	public String getChildType() {
		return childType;
	}
	public void setChildType(String childType) {
		this.childType = childType;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public int getAmbientTemp() {
		return ambientTemp;
	}
	public void setAmbientTemp(int ambientTemp) {
		this.ambientTemp = ambientTemp;
	}
	/**
	 * The getter is isOnEnable() and the setter is setOnEnable(), so JavaBeans introspection names
	 * this property onEnable; every key flag follows the same pattern.
	 */
	public boolean isOnEnable() {
		return isOnEnable;
	}
	public void setOnEnable(boolean isOnEnable) {
		this.isOnEnable = isOnEnable;
	}
	public boolean isOnState() {
		return isOnState;
	}
	public void setOnState(boolean isOnState) {
		this.isOnState = isOnState;
	}
	public boolean isKeyOneControlEnable() {
		return isKeyOneControlEnable;
	}
	public void setKeyOneControlEnable(boolean isKeyOneControlEnable) {
		this.isKeyOneControlEnable = isKeyOneControlEnable;
	}
	public boolean isKeyTwoControlEnable() {
		return isKeyTwoControlEnable;
	}
	public void setKeyTwoControlEnable(boolean isKeyTwoControlEnable) {
		this.isKeyTwoControlEnable = isKeyTwoControlEnable;
	}
	public boolean isKeyThreeControlEnable() {
		return isKeyThreeControlEnable;
	}
	public void setKeyThreeControlEnable(boolean isKeyThreeControlEnable) {
		this.isKeyThreeControlEnable = isKeyThreeControlEnable;
	}
	public boolean isKeyFourControlEnable() {
		return isKeyFourControlEnable;
	}
	public void setKeyFourControlEnable(boolean isKeyFourControlEnable) {
		this.isKeyFourControlEnable = isKeyFourControlEnable;
	}
	public boolean isKeyFiveControlEnable() {
		return isKeyFiveControlEnable;
	}
	public void setKeyFiveControlEnable(boolean isKeyFiveControlEnable) {
		this.isKeyFiveControlEnable = isKeyFiveControlEnable;
	}
	public boolean isKeySixControlEnable() {
		return isKeySixControlEnable;
	}
	public void setKeySixControlEnable(boolean isKeySixControlEnable) {
		this.isKeySixControlEnable = isKeySixControlEnable;
	}
	public boolean isKeyOneStudyEnable() {
		return isKeyOneStudyEnable;
	}
	public void setKeyOneStudyEnable(boolean isKeyOneStudyEnable) {
		this.isKeyOneStudyEnable = isKeyOneStudyEnable;
	}
	public boolean isKeyTwoStudyEnable() {
		return isKeyTwoStudyEnable;
	}
	public void setKeyTwoStudyEnable(boolean isKeyTwoStudyEnable) {
		this.isKeyTwoStudyEnable = isKeyTwoStudyEnable;
	}
	public boolean isKeyThreeStudyEnable() {
		return isKeyThreeStudyEnable;
	}
	public void setKeyThreeStudyEnable(boolean isKeyThreeStudyEnable) {
		this.isKeyThreeStudyEnable = isKeyThreeStudyEnable;
	}
	public boolean isKeyFourStudyEnable() {
		return isKeyFourStudyEnable;
	}
	public void setKeyFourStudyEnable(boolean isKeyFourStudyEnable) {
		this.isKeyFourStudyEnable = isKeyFourStudyEnable;
	}
	public boolean isKeyFiveStudyEnable() {
		return isKeyFiveStudyEnable;
	}
	public void setKeyFiveStudyEnable(boolean isKeyFiveStudyEnable) {
		this.isKeyFiveStudyEnable = isKeyFiveStudyEnable;
	}
	public boolean isKeySixStudyEnable() {
		return isKeySixStudyEnable;
	}
	public void setKeySixStudyEnable(boolean isKeySixStudyEnable) {
		this.isKeySixStudyEnable = isKeySixStudyEnable;
	}
	public boolean isKeyOneState() {
		return isKeyOneState;
	}
	public void setKeyOneState(boolean isKeyOneState) {
		this.isKeyOneState = isKeyOneState;
	}
	public boolean isKeyTwoState() {
		return isKeyTwoState;
	}
	public void setKeyTwoState(boolean isKeyTwoState) {
		this.isKeyTwoState = isKeyTwoState;
	}
	public boolean isKeyThreeState() {
		return isKeyThreeState;
	}
	public void setKeyThreeState(boolean isKeyThreeState) {
		this.isKeyThreeState = isKeyThreeState;
	}
	public boolean isKeyFourState() {
		return isKeyFourState;
	}
	public void setKeyFourState(boolean isKeyFourState) {
		this.isKeyFourState = isKeyFourState;
	}
	public boolean isKeyFiveState() {
		return isKeyFiveState;
	}
	public void setKeyFiveState(boolean isKeyFiveState) {
		this.isKeyFiveState = isKeyFiveState;
	}
	public boolean isKeySixState() {
		return isKeySixState;
	}
	public void setKeySixState(boolean isKeySixState) {
		this.isKeySixState = isKeySixState;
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
	/**
	 * Any double is accepted, including negative values and NaN.
	 */
	public void setVoltage(double voltage) {
		this.voltage = voltage;
	}
	public double getMa() {
		return ma;
	}
	public void setMa(double ma) {
		this.ma = ma;
	}
	public int getTemp() {
		return temp;
	}
	/**
	 * Accepts any int; no comparison against temperatureMax is made here.
	 */
	public void setTemp(int temp) {
		this.temp = temp;
	}
	public int getTemperatureMax() {
		return temperatureMax;
	}
	/**
	 * Changing the maximum does not clamp or revisit the stored temp.
	 */
	public void setTemperatureMax(int temperatureMax) {
		this.temperatureMax = temperatureMax;
	}
	public int getCodeType() {
		return codeType;
	}
	public void setCodeType(int codeType) {
		this.codeType = codeType;
	}
	/**
	 * Concatenates this class's fields in declaration order, then the inherited BaseBean fields.
	 * String values are wrapped in single quotes, and temp and temperatureMax appear between ma
	 * and codeType.
	 */
	@Override
	public String toString() {
		// For example, a new instance with only temp set to 25 prints ..., ma=0.0, temp=25,
		// temperatureMax=0, codeType=0, ... before the BaseBean fields.
		return "Device17_s2{" +
				"childType='" + childType + '\'' +
				", version='" + version + '\'' +
				", ambientTemp=" + ambientTemp +
				", isOnEnable=" + isOnEnable +
				", isOnState=" + isOnState +
				", isKeyOneControlEnable=" + isKeyOneControlEnable +
				", isKeyTwoControlEnable=" + isKeyTwoControlEnable +
				", isKeyThreeControlEnable=" + isKeyThreeControlEnable +
				", isKeyFourControlEnable=" + isKeyFourControlEnable +
				", isKeyFiveControlEnable=" + isKeyFiveControlEnable +
				", isKeySixControlEnable=" + isKeySixControlEnable +
				", isKeyOneStudyEnable=" + isKeyOneStudyEnable +
				", isKeyTwoStudyEnable=" + isKeyTwoStudyEnable +
				", isKeyThreeStudyEnable=" + isKeyThreeStudyEnable +
				", isKeyFourStudyEnable=" + isKeyFourStudyEnable +
				", isKeyFiveStudyEnable=" + isKeyFiveStudyEnable +
				", isKeySixStudyEnable=" + isKeySixStudyEnable +
				", isKeyOneState=" + isKeyOneState +
				", isKeyTwoState=" + isKeyTwoState +
				", isKeyThreeState=" + isKeyThreeState +
				", isKeyFourState=" + isKeyFourState +
				", isKeyFiveState=" + isKeyFiveState +
				", isKeySixState=" + isKeySixState +
				", electricity=" + electricity +
				", kw=" + kw +
				", voltage=" + voltage +
				", ma=" + ma +
				", temp=" + temp +
				", temperatureMax=" + temperatureMax +
				", codeType=" + codeType +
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
				", sortidx=" + sortidx +
				'}';
	}
}
