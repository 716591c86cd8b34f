/*
 * Adds RGB light state to BaseBean as plain ints and one flag, with no clamping of brightness or
 * colour values.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * RGB light: on flag, brightness, mode, colour r/g/b and the change frequency.
 */
public class Device0F extends BaseBean {

	private boolean isOn;
	private int brightness;
	private int mode;
	/**
	 * Colour is three separate ints rather than one packed value; each channel is set on its own,
	 * so changing r leaves g and b as they were.
	 */
	private int r;
	private int g;
	private int b;
	private int freq;

	public boolean isOn() {
		return isOn;
	}

	public void setOn(boolean isOn) {
		this.isOn = isOn;
	}

	public int getBrightness() {
		return brightness;
	}

	public void setBrightness(int brightness) {
		this.brightness = brightness;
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

	public int getFreq() {
		return freq;
	}

	public void setFreq(int freq) {
		this.freq = freq;
	}
}
