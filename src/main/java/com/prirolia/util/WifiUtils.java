package com.prirolia.util;

import android.content.Context;

import com.prirolia.utils.Tool_WIFIManager;

/**
 * Static Wi-Fi steps of the robot's hotspot configuration, on Tool_WIFIManager.
 */
public class WifiUtils {

	public static void startScan(Context context) {
		new Tool_WIFIManager().startSearchWifi(context);
	}

	public static boolean searchWifi(Context context, String ssid) {
		return new Tool_WIFIManager().getAppointWifi(context, ssid, true) != null;
	}

	public static void connectWifi(Context context, String ssid, String password, int cipherType) {
		new Tool_WIFIManager().connectWifi(context, ssid, password, cipherType);
	}

	public static boolean isConnectWifi(Context context, String ssid) {
		return new Tool_WIFIManager().isConnectWifi(context, ssid);
	}

	public static void removeWifiConfiguration(Context context, String ssid) {
		new Tool_WIFIManager().removeWifiConfiguration(context, ssid);
	}

	public static boolean connectToConfigredWifi(Context context, String ssid, int networkId) {
		return new Tool_WIFIManager().connectToConfigredWifi(context, ssid, "", networkId);
	}
}
