/*
 * Loads a camera's Wi-Fi settings by UID, reboots it, and saves a chosen network with its
 * password.
 */
package com.prirolia.activities.camera2.model.m;

import com.prirolia.bean.WifiBean;
import com.prirolia.bean.WifiScanBean;

public interface ICameraWifiSettingModel {

	public void init(String uid);

	public void reboot(String uid) ;

	public void save(WifiScanBean wifiScanBean,WifiBean wifiBean,String password) ;
}
