/*
 * Six position and stream codes, 0x00 to 0x05, with Other as 0x00.
 */
package com.prirolia.sdk.param.type;

public interface Device1CType {
	public final int Other=0x00;
	public final int Top=0x01;
	public final int Buttom=0x02;
	public final int Up_Stream=0x03;
	public final int Down_Stream=0x04;
	public final int Stop_Stream=0x05;
}
