/*
 * Adds a light's on flag and three brightness ints to the BaseBean fields. The setters do not
 * clamp, so keeping brightness between minBrightness and maxBrightness is the caller's job; if
 * neither limit is set, all three values are 0.
 */
package com.prirolia.sdk.bean.device;

import com.prirolia.sdk.bean.BaseBean;

/**
 * Dimmable single-colour light: on flag and brightness within minBrightness..maxBrightness.
 */
public class Device04 extends BaseBean {

	private boolean isOn;
	private int brightness;
	private int maxBrightness;
	private int minBrightness;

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

	public int getMaxBrightness() {
		return maxBrightness;
	}

	public void setMaxBrightness(int maxBrightness) {
		this.maxBrightness = maxBrightness;
	}

	public int getMinBrightness() {
		return minBrightness;
	}

	public void setMinBrightness(int minBrightness) {
		this.minBrightness = minBrightness;
	}
}
