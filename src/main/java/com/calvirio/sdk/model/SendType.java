package com.calvirio.sdk.model;

/** How a code goes out of the IR blaster: infrared, 433/315 MHz radio, or passed through. */
public enum SendType {
	Infrared, RadioFrequency, RadioFrequencySP, Trunk
}
