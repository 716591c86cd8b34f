/*
 * Four command codes, 0x50 to 0x53: control, tip sound, temperature upper limit and factory
 * restore.
 */
package com.prirolia.sdk.param.type;

public interface BathHeaterType {
	/**
	 * 控制包
	 */
	public int BathHeaterSetControl=0x50;
	/**
	 * 设置温度上限
	 */
	public int BathHeaterSetTempUpperLimit=0x52;
	/*
	 * 开关提示音
	 * */
	public int BathHeaterSetTip=0x51;
	/*
	 * 恢复出厂设置
	 * */
	public int BathHeaterSetRestoreFactory=0x53;
}
