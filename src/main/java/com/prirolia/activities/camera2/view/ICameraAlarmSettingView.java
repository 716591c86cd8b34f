/*
 * View contract for a camera alarm settings screen: setters show each alarm option's current
 * value, plus a UID getter and progress show and hide calls.
 */
package com.prirolia.activities.camera2.view;

public interface ICameraAlarmSettingView {

	void setAlarmInput(boolean enable);
	
	void setAlarmpresetsit(String presetsit);

	void setTFCardVideoAlarm(boolean enable);

	void setMotionSensitivity(String motionSensitivity);

	void setMobileDetection(boolean enable);

	void setIoin_level(String ioin_level);

	void setIooutLevel(String alarmInput);

	void setIOLinkage(boolean enable);
	
	String getUID();

	void showProgress(String msg);

	void hideProgress(int times, String msg);

}
