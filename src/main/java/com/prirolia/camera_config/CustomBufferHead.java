/*
 * Plain holder of two int values, startcode and length, with no logic.
 */
package com.prirolia.camera_config;

public class CustomBufferHead {
	public int startcode;
	public int length;
}
