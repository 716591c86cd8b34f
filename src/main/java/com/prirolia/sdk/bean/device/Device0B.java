/*
 * Holds the state of a light with separate cold/warm and RGB channels: cold/warm brightness,
 * colour temperature, RGB brightness, frequency, mode, r/g/b components, two on flags and an extra
 * overall brightness. Every value is a plain field with an unchecked getter and setter, so no
 * relationship among them is enforced. toString includes the factory and scene fields inherited
 * from BaseBean as well.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

public class Device0B extends BaseBean {

	private int brightnessCW;
	private int colortemp;
	private int brightnessRGB;
	private int freq;
	private int mode;
	/**
	 * The colour components are stored as plain ints with no clamping to any range, so
	 * out-of-range input is kept as given.
	 */
	private int r;
	private int g;
	private int b;
	/**
	 * The accessors isRGBON() and setRGBON() give bean property names "RGBON" and "CWON", since
	 * JavaBeans keeps names that start with two capitals unchanged.
	 */
	private boolean isRGBON;
	private boolean isCWON;
	/**
	 * brightness is independent of brightnessCW and brightnessRGB. Setting one never updates the
	 * others.
	 */
	private int brightness;

	public int getBrightness() {
		return brightness;
	}

	public void setBrightness(int brightness) {
		this.brightness = brightness;
	}

	public int getBrightnessCW() {
		return brightnessCW;
	}

	public void setBrightnessCW(int brightnessCW) {
		this.brightnessCW = brightnessCW;
	}

	public int getColortemp() {
		return colortemp;
	}

	public void setColortemp(int colortemp) {
		this.colortemp = colortemp;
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

	public boolean isCWON() {
		return isCWON;
	}

	public void setCWON(boolean isCWON) {
		this.isCWON = isCWON;
	}

	@Override
	public String toString() {
		// Prints the local fields in declaration order, except that brightness comes last,
		// followed by the inherited identity, factory and scene fields.
		return "Device0B{" +
				"brightnessCW=" + brightnessCW +
				", colortemp=" + colortemp +
				", brightnessRGB=" + brightnessRGB +
				", freq=" + freq +
				", mode=" + mode +
				", r=" + r +
				", g=" + g +
				", b=" + b +
				", isRGBON=" + isRGBON +
				", isCWON=" + isCWON +
				", brightness=" + brightness +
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
