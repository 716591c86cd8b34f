package com.prirolia.sdk.param.type;

public interface AirFreshType {
	/*运行模式
	 * 送风
	 */
	public int AIRFRESH_MODE_WIND=0;
	/*旁通
	 */
	public int AIRFRESH_MODE_BYPASS=1;
	
	/**
	 * 风速 高速
	 */
	public int AIRFRESH_SPEED_HIGH=1;
	/*
	 * 风速 中速
	 * */
	public int AIRFRESH_SPEED_MIDDLE=2;
	/*
	 * 风速 低速
	 * */
	public int AIRFRESH_SPEED_LOW=3;
}
