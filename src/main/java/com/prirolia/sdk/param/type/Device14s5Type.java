/*
 * Five speed codes, 0x00 for Close up to 0x04 for Super_Fast.
 */
package com.prirolia.sdk.param.type;

public interface Device14s5Type {
	public int Close=0x00;
	public int Slow=0x01;
	public int Centre=0x02;
	public int Fast=0x03;
	public int Super_Fast=0x04;
}
