package com.prirolia.util;

import android.net.wifi.WifiInfo;

import java.lang.reflect.Method;

/**
 * Wi-Fi helpers of the one-key (EspTouch) configuration.
 */
public class EspUtils {

	/**
	 * The SSID of the connection as the router sends it (raw bytes, no quotes), read through the
	 * hidden WifiInfo.getWifiSsid().getOctets(); null when the platform does not offer it.
	 */
	public static byte[] getOriginalSsidBytes(WifiInfo info) {
		try {
			Method getWifiSsid = info.getClass().getMethod("getWifiSsid");
			Object wifiSsid = getWifiSsid.invoke(info);
			if (wifiSsid == null) {
				return null;
			}
			Method getOctets = wifiSsid.getClass().getMethod("getOctets");
			return (byte[]) getOctets.invoke(wifiSsid);
		} catch (Exception e) {
			return null;
		}
	}
}
