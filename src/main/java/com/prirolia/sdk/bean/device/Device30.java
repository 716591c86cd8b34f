/*
 * Holds one record of a child type string, an address string, an integer code type and sixteen
 * separate boolean state flags, on top of the fields inherited from BaseBean. Every member here is
 * a plain field with a getter and setter that store and return the value as given, with no checks
 * and no links between flags. toString joins these fields with the inherited ones into one line
 * for logging.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class Device30 extends BaseBean {

	public Device30() {
	}

	/**
	 * Null until setChildType runs, since the no-argument constructor sets nothing.
	 */
	private String childType;

	private String address;

	/**
	 * Primitive, so a new instance reports 0 here rather than null, and 0 cannot be told apart
	 * from a value that was set to 0.
	 */
	private int codeType;

	/**
	 * Each flag starts false and is read and written alone; setting one never changes another, so
	 * a caller that wants exactly one flag true must clear the rest itself.
	 */
	private boolean isOneState;
	private boolean isTwoState;
	private boolean isThreeState;
	private boolean isFourState;
	private boolean isFiveState;
	private boolean isSixState;
	private boolean isSevenState;
	private boolean isEightState;
	private boolean isNineState;
	private boolean isTenState;
	private boolean isElevenState;
	private boolean isTwelveState;
	private boolean isThirteenState;
	private boolean isFourteenState;
	private boolean isFifteenState;
	private boolean isSixteenState;

	public String getChildType() {
		return childType;
	}

	public void setChildType(String childType) {
		this.childType = childType;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getCodeType() {
		return codeType;
	}

	public void setCodeType(int codeType) {
		this.codeType = codeType;
	}

	/**
	 * By JavaBeans naming the pair isOneState and setOneState describes a property called oneState
	 * while the field keeps the is prefix, so a tool that reads fields sees isOneState and one
	 * that reads accessors sees oneState; the same holds for all sixteen pairs.
	 */
	public boolean isOneState() {
		return isOneState;
	}

	public void setOneState(boolean isOneState) {
		this.isOneState = isOneState;
	}

	public boolean isTwoState() {
		return isTwoState;
	}

	public void setTwoState(boolean isTwoState) {
		this.isTwoState = isTwoState;
	}

	public boolean isThreeState() {
		return isThreeState;
	}

	public void setThreeState(boolean isThreeState) {
		this.isThreeState = isThreeState;
	}

	public boolean isFourState() {
		return isFourState;
	}

	public void setFourState(boolean isFourState) {
		this.isFourState = isFourState;
	}

	public boolean isFiveState() {
		return isFiveState;
	}

	public void setFiveState(boolean isFiveState) {
		this.isFiveState = isFiveState;
	}

	public boolean isSixState() {
		return isSixState;
	}

	public void setSixState(boolean isSixState) {
		this.isSixState = isSixState;
	}

	public boolean isSevenState() {
		return isSevenState;
	}

	public void setSevenState(boolean isSevenState) {
		this.isSevenState = isSevenState;
	}

	public boolean isEightState() {
		return isEightState;
	}

	public void setEightState(boolean isEightState) {
		this.isEightState = isEightState;
	}

	public boolean isNineState() {
		return isNineState;
	}

	public void setNineState(boolean isNineState) {
		this.isNineState = isNineState;
	}

	public boolean isTenState() {
		return isTenState;
	}

	public void setTenState(boolean isTenState) {
		this.isTenState = isTenState;
	}

	public boolean isElevenState() {
		return isElevenState;
	}

	public void setElevenState(boolean isElevenState) {
		this.isElevenState = isElevenState;
	}

	public boolean isTwelveState() {
		return isTwelveState;
	}

	public void setTwelveState(boolean isTwelveState) {
		this.isTwelveState = isTwelveState;
	}

	public boolean isThirteenState() {
		return isThirteenState;
	}

	public void setThirteenState(boolean isThirteenState) {
		this.isThirteenState = isThirteenState;
	}

	public boolean isFourteenState() {
		return isFourteenState;
	}

	public void setFourteenState(boolean isFourteenState) {
		this.isFourteenState = isFourteenState;
	}

	public boolean isFifteenState() {
		return isFifteenState;
	}

	public void setFifteenState(boolean isFifteenState) {
		this.isFifteenState = isFifteenState;
	}

	public boolean isSixteenState() {
		return isSixteenState;
	}

	public void setSixteenState(boolean isSixteenState) {
		this.isSixteenState = isSixteenState;
	}

	@Override
	public String toString() {
		// childType is wrapped in single quotes but address is not, so a null address prints as
		// the bare word null while a null childType prints as 'null'; a new instance prints
		// codeType=0 and every flag as false.
		return "Device30{" +
				"childType='" + childType + '\'' +
				", address=" + address +
				", codeType=" + codeType +
				", isOneState=" + isOneState +
				", isTwoState=" + isTwoState +
				", isThreeState=" + isThreeState +
				", isFourState=" + isFourState +
				", isFiveState=" + isFiveState +
				", isSixState=" + isSixState +
				", isSevenState=" + isSevenState +
				", isEightState=" + isEightState +
				", isNineState=" + isNineState +
				", isTenState=" + isTenState +
				", isElevenState=" + isElevenState +
				", isTwelveState=" + isTwelveState +
				", isThirteenState=" + isThirteenState +
				", isFourteenState=" + isFourteenState +
				", isFifteenState=" + isFifteenState +
				", isSixteenState=" + isSixteenState +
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
