package com.prirolia.activities.bathheater.view;

import com.prirolia.protocol.object.device.Device;

/**
 * Screen contract for the bath heater: the presenter pushes decoded state here and sends commands
 * through sendCMD.
 */
public interface BathheaterView {

	/**
	 * 是否为一次加热
	 * 
	 * @param on
	 *            true为一次加热，false为非一次加热
	 */
	void setWarmOne(boolean on);

	/**
	 * 是否为二次加热
	 * 
	 * @param on
	 *            true为二次加热，false为非二次加热
	 */
	void setWarmTwo(boolean on);

	/**
	 * 是否为抽风状态
	 * 
	 * @param on
	 *            true为抽风状态，false为非抽风状态
	 */
	void setVentilation(boolean on);

	/**
	 * 是否为吹风状态
	 * 
	 * @param on
	 *            true为吹风状态，false为非吹风状态
	 */
	void setBlow(boolean on);

	/**
	 * 是否开启照明
	 * 
	 * @param on
	 *            true为开启照明，false为未开启照明
	 */
	void setLight(boolean on);

	/**
	 * 设置温度
	 * 
	 * @param temp
	 *            温度
	 */
	void setTemp(String temp);

	/**
	 * 无温度
	 */
	void setNoTemp();

	/**
	 * 设置设备温度
	 * 
	 * @param deviceTemp
	 *            设备温度
	 */
	void setDeviceTemp(String deviceTemp);

	/**
	 * 是否超温
	 * 
	 * @param overheated
	 *            true为超温，false为未超温
	 */
	void isOverheated(boolean overheated);

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	void setTitle(String title);

	/**
	 * 发送指令
	 * 
	 * @param tranDevice
	 *            tranDevice对象
	 */
	void sendCMD(final Device tranDevice);

	/**
	 * 设置吹风复原成功提示
	 */
	void setTipRecoverySuccess();

	/**
	 * 获取device_id
	 * 
	 * @return device_id
	 */
	String getDevice_id();

}
