package com.prirolia.config_robot.util;

import android.content.Context;
import android.net.wifi.ScanResult;

import com.prirolia.utils.Tool_WIFIManager;

/**
 * Encryption of a network in reach (Tool_WIFIManager's SECURITY_* values), -1 when it is not in the scan results.
 */
public class WifiSecurity {

	public static int getCipherTypeFromScanResult(Context context, String ssid) {
		Tool_WIFIManager wifiManager = new Tool_WIFIManager();
		ScanResult result = wifiManager.getAppointWifi(context, ssid, true);
		return result == null ? -1 : wifiManager.getCipherTypeFromScanResult(result);
	}
}
