/*
 * View contract for a camera Wi-Fi screen: DID getter, progress calls, current network text and a
 * refresh with scanned networks.
 */
package com.prirolia.activities.camera2.view;

import com.prirolia.bean.WifiScanBean;

import java.util.ArrayList;

public interface ICameraWifiSettingView {

	String getDID();

	void showProgress(String strCamera);

	void hideProgress(int result);

	void setWifi(String wifi);

	void refresh(ArrayList<WifiScanBean> datas);

}
