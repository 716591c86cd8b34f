/*
 * A plain holder filled through its setters, one per field, with no getters declared here.
 */
package com.calvirio.sdk.model;

/** The current air-conditioner state of a command table, field by field. */
public class AirStatus {

	/**
	 * One AirKey per AirConCatogery value, seven in all; a field that is never set stays null.
	 */
	private AirKey power, mode, speed, temp, windUp, windLeft, sleep;
	private String keyValue;

	public void setPower(AirKey power) {
		this.power = power;
	}

	public void setMode(AirKey mode) {
		this.mode = mode;
	}

	public void setSpeed(AirKey speed) {
		this.speed = speed;
	}

	public void setTemp(AirKey temp) {
		this.temp = temp;
	}

	public void setWindUp(AirKey windUp) {
		this.windUp = windUp;
	}

	public void setWindLeft(AirKey windLeft) {
		this.windLeft = windLeft;
	}

	public void setSleep(AirKey sleep) {
		this.sleep = sleep;
	}

	public void setKeyValue(String keyValue) {
		this.keyValue = keyValue;
	}
}
