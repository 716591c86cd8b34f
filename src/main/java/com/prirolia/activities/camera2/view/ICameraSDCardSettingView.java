/*
 * View contract for a camera SD card screen showing total, remaining and state text, with a format
 * dialog.
 */
package com.prirolia.activities.camera2.view;

public interface ICameraSDCardSettingView {

	String getDID();

	void showProgress(String strCamera);

	void hideProgress(int result);

	void setTotal(String total);

	void setRemain(String remain);

	void setState(String state);

	void showFormatDialog();

}
