/*
 * View contract for camera recording settings: plan and loop recording switches, a record timer,
 * and time and UID getters.
 */
package com.prirolia.activities.camera2.view;

public interface ICameraVideoSettingView {

	void setPlanVideo(boolean enable);

	void setLoopnVideo(boolean enable);

	void setRecordTimer(int timer);

	String getTime();

	String getUID();

	void showProgress(String strCamera);

	void hideProgress(int result);

}
