/*
 * Pairs a CustomBufferHead header with a raw byte array payload.
 */
package com.prirolia.camera_config;

public class CustomBufferData {
	public CustomBufferHead head;
	public byte[] data;
}
