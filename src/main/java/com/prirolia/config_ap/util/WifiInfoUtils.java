package com.prirolia.config_ap.util;

import android.content.Context;

import com.prirolia.utils.Tool_WIFIManager;

/**
 * The network the phone is on: its id in the phone's Wi-Fi configurations and its name.
 */
public class WifiInfoUtils {

	public static int getWifiNetWorkId(Context context) {
		return new Tool_WIFIManager().getWifiInfoO(context).getNetworkId();
	}

	public static String getWifiSsid(Context context) {
		String ssid = new Tool_WIFIManager().getWifiInfoO(context).getSSID();
		return ssid == null ? null : ssid.replace("\"", "");
	}
}
