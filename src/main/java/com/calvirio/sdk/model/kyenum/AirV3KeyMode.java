/*
 * equals and hashCode cover all six flags, so equal patterns match as map or set keys.
 */
package com.calvirio.sdk.model.kyenum;

import java.io.Serializable;

/**
 * Which of the six fields of a code-table key (mode_speed_temp_windUp_windLeft_sleep) a remote's
 * keys fill; two patterns are equal when they fill the same fields.
 */
public class AirV3KeyMode implements Serializable {

	private final boolean mode, speed, temp, sleep;
	/**
	 * Only u and l can change after construction; set them before storing the pattern as a hash
	 * key, because both feed equals and hashCode.
	 */
	private boolean u, l;

	public AirV3KeyMode(boolean mode, boolean speed, boolean temp, boolean u, boolean l, boolean sleep) {
		this.mode = mode;
		this.speed = speed;
		this.temp = temp;
		this.u = u;
		this.l = l;
		this.sleep = sleep;
	}

	public boolean isMode() {
		return mode;
	}

	public boolean isSpeed() {
		return speed;
	}

	public boolean isTemp() {
		return temp;
	}

	public boolean isU() {
		return u;
	}

	public boolean isL() {
		return l;
	}

	public void setU(boolean u) {
		this.u = u;
	}

	public void setL(boolean l) {
		this.l = l;
	}

	public boolean isSleep() {
		return sleep;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof AirV3KeyMode)) {
			return false;
		}
		AirV3KeyMode m = (AirV3KeyMode) o;
		return mode == m.mode && speed == m.speed && temp == m.temp && u == m.u && l == m.l && sleep == m.sleep;
	}

	@Override
	public int hashCode() {
		// One bit per flag: the hash runs from 0 to 63 and is shared only by equal patterns; mode,
		// speed and temp alone give 1|2|4 = 7.
		return (mode ? 1 : 0) | (speed ? 2 : 0) | (temp ? 4 : 0) | (u ? 8 : 0) | (l ? 16 : 0) | (sleep ? 32 : 0);
	}
}
