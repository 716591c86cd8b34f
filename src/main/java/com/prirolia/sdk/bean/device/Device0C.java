/*
 * Holds the state of a light with a single-colour channel and an RGB channel: channel brightness,
 * frequency, mode, r/g/b and a separate on flag per channel. Values pass through unchecked getters
 * and setters, and toString prints them with the inherited identity fields.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * 灯光
 */
public class Device0C extends BaseBean {

	private int brightnessC;
	private int brightnessRGB;
	private int freq;
	private int mode;
	private int r;
	private int g;
	private int b;
	/**
	 * Both on flags default to false. The accessors isRGBON/setRGBON and isCON/setCON map to bean
	 * properties "RGBON" and "CON".
	 */
	private boolean isRGBON;
	private boolean isCON;

	public int getBrightnessC() {
		return brightnessC;
	}

	public void setBrightnessC(int brightnessC) {
		this.brightnessC = brightnessC;
	}

	public int getBrightnessRGB() {
		return brightnessRGB;
	}

	public void setBrightnessRGB(int brightnessRGB) {
		this.brightnessRGB = brightnessRGB;
	}

	public int getFreq() {
		return freq;
	}

	public void setFreq(int freq) {
		this.freq = freq;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getR() {
		return r;
	}

	public void setR(int r) {
		this.r = r;
	}

	public int getG() {
		return g;
	}

	public void setG(int g) {
		this.g = g;
	}

	public int getB() {
		return b;
	}

	public void setB(int b) {
		this.b = b;
	}

	public boolean isRGBON() {
		return isRGBON;
	}

	public void setRGBON(boolean isRGBON) {
		this.isRGBON = isRGBON;
	}

	public boolean isCON() {
		return isCON;
	}

	public void setCON(boolean isCON) {
		this.isCON = isCON;
	}

	@Override
	public String toString() {
		// The local fields are interleaved with the inherited ones rather than grouped, so the
		// printed order differs from the declaration order.
		return "Device0C{" +
				"brightnessC=" + brightnessC +
				", brightnessRGB=" + brightnessRGB +
				", freq=" + freq +
				", type=" + type +
				", mode=" + mode +
				", r=" + r +
				", sn='" + sn + '\'' +
				", g=" + g +
				", pid='" + pid + '\'' +
				", b=" + b +
				", place='" + place + '\'' +
				", isRGBON=" + isRGBON +
				", name='" + name + '\'' +
				", isCON=" + isCON +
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
