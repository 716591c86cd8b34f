/*
 * Declares the commands a remote-adapter model accepts. setDiviceId ties a device id to an
 * IRemoteAdapterView that receives results. Every other call acts on a device given by its id
 * string, except channel1, channel2 and learningCode, which take no id.
 */
package com.prirolia.activities.remoteadapter.model.m;

import com.prirolia.activities.remoteadapter.view.IRemoteAdapterView;

/**
 * Every method returns void, so results reach the caller only through the view passed to
 * setDiviceId.
 */
public interface IRemoteAdapterModel {
	/**
	 * 设置数据
	 * @param device_id
	 */
	void setDiviceId(String device_id, IRemoteAdapterView iRemoteView);
	/**
	 * 设置顶灯按钮
	 * @param device_id
	 */
	void setSubControl(String device_id);
	/**
	 * 设置颜色调试按钮
	 * @param red
	 * @param green
	 * @param blue
	 */
	void setRGB(String device_id, int red, int green, int blue);
	/**
	 * 设置底灯亮度
	 * @param device_id
	 * @param red
	 * @param green
	 */
	void setDirectBrightness(String device_id, int red, int green);
	
	void openLight(String device_id);
	
	void closeLight(String device_id);
	
	void brightnessPlus(String device_id);
	
	void brightnessReduction(String device_id);
	
	void colorTemperatureReduction(String device_id);
	
	void colorTemperatureIncrease(String device_id);
	
	void nightLight(String device_id);
	
	void rgbAction(String device_id);
	
	void rgbStop(String device_id);
	
	void openAuxiliaryLightA(String device_id);
	
	void closeAuxiliaryLightA(String device_id);
	
	void openAuxiliaryLightB(String device_id);
	
	void closeAuxiliaryLightB(String device_id);
	
	void channel1();
	
	void channel2();
	
	void learningCode();
	
	void clearCode(String device_id);
}
