/*
 * Nine distinct operation codes, 0x00 to 0x08, with Ignore as 0x00. Conrol_Ir is 0x03 and Study_Ir
 * is 0x04.
 */
package com.prirolia.sdk.param.type;

public interface Device17Type {
	public final int Ignore=0x00;
	public final int Read=0x01;
	public final int Power=0x02;
	public final int Conrol_Ir=0x03;
	public final int Study_Ir=0x04;
	public final int Recovery=0x05;
	public final int Temp_max=0x06;
	public final int Recovery_Success=0x07;
	public final int Clear=0x08;
}
