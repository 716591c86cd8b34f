package com.calvirio.sdk.model;

/** A saved air-conditioner state: the index of each field in its value list. */
public class Air {

	private int airSwitch, currMode, speed, windl, windu, temp, sleep;

	public int getAirSwitch() {
		return airSwitch;
	}

	public int getCurrMode() {
		return currMode;
	}

	public int getSpeed() {
		return speed;
	}

	public int getWindl() {
		return windl;
	}

	public int getWindu() {
		return windu;
	}

	public int getTemp() {
		return temp;
	}

	public int getSleep() {
		return sleep;
	}
}
