package com.prirolia.sdk.param.type;

public interface Device03s2Type {
	/**
	 * Each event has a cancel code that is its own code plus one, for example wait 0x02 and cancel
	 * 0x03.
	 */
	public final int Ignore=0x00;//忽略
	public final int Doorbell=0x01;//正常门铃
	public final int Wait=0x02;// 等待拜访
	public final int Wait_cancel=0x03;// 等待拜访取消
	public final int NotDisturb=0x04;// 勿扰请求
	public final int NotDisturbCancel=0x05;// 勿扰请求取消
	public final int Clean=0x06;// 清理请求
	public final int CleanCancel=0x07;// 清理请求取消
}
