package com.prirolia.config_ap.util;

import android.content.Context;
import android.net.wifi.ScanResult;

import com.prirolia.utils.Tool_WIFIManager;

/**
 * Encryption of a network in reach (Tool_WIFIManager's SECURITY_* values), -1 when it is not in the scan results.
 */
public class WifiSecurity {

	public static int getCipherTypeFromScanResult(Context context, String ssid) {
		Tool_WIFIManager wifiManager = new Tool_WIFIManager();
		ScanResult result = ssid == null ? null : wifiManager.getAppointWifi(context, ssid, true);
		return result == null ? -1 : wifiManager.getCipherTypeFromScanResult(result);
	}

	/** Encryption of the network the phone is on. */
	public static int getCurrentWifiSecurity(Context context) {
		return getCipherTypeFromScanResult(context, WifiInfoUtils.getWifiSsid(context));
	}
}
