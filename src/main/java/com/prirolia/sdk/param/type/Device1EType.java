/*
 * Codes 0x00 to 0x12 for movement, speed, mode and limit operations, plus setControl 0x50.
 */
package com.prirolia.sdk.param.type;

public interface Device1EType {
	public final int Open=0x00;
	public final int Close=0x01;
	public final int Puase=0x02;
	public final int Proportion=0x03;
	public final int Pnturn=0x04;
	public final int Factory=0x05;
	public final int Turn=0x06;
	public final int Reverse=0x07;
	public final int SpeedHigh=0x08;
	public final int SpeedMiddle=0x09;
	public final int SpeedLow=0x0A;
	public final int ModelPoint=0x0B;
	public final int ModelVerb=0x0C;
	
	public final int LimitSetTop=0x0D;
	/**
	 * Declared out of value order: Top is 0x0D, Buttom 0x0E and Other 0x0F.
	 */
	public final int LimitSetOther=0x0F;
	public final int LimitSetButtom=0x0E;
	
	/**
	 * Each delete code is its set code plus 3, e.g. LimitSetTop 0x0D + 3 = 0x10.
	 */
	public final int LimitDelTop=0x10;
	public final int LimitDelOther=0x12;
	public final int LimitDelBottom=0x11;
	
	/**
	 * 控制命令
	 * */
	public final int setControl=0x50;
}
