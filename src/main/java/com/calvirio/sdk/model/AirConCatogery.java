package com.calvirio.sdk.model;

/** The fields of an air-conditioner state that a key press steps through. */
public enum AirConCatogery {
	Power, Mode, Speed, Temp, WindUp, WindLeft, Sleep
}
