package com.prirolia.config_ap.util;

import android.content.Context;
import android.net.wifi.ScanResult;

import com.prirolia.utils.Tool_WIFIManager;

/**
 * Wi-Fi steps of the hotspot configuration, on Tool_WIFIManager. searchWifi keeps the name and MAC (BSSID) of the
 * device hotspot it found; getSSid and getMac hand them on.
 */
public class WifiUtils {

	private static WifiUtils instance;

	private final Tool_WIFIManager wifiManager = new Tool_WIFIManager();

	private String ssid;

	private String mac;

	public static synchronized WifiUtils getInstace() {
		if (instance == null) {
			instance = new WifiUtils();
		}
		return instance;
	}

	public void startScan(Context context) {
		wifiManager.startSearchWifi(context);
	}

	/** Whether a network whose name contains name is in reach; the searched name stays until one is found. */
	public boolean searchWifi(Context context, String name) {
		ScanResult result = wifiManager.getAppointWifi(context, name, false);
		if (result == null) {
			ssid = name;
			return false;
		}
		ssid = result.SSID.replace("\"", "");
		mac = result.BSSID;
		return true;
	}

	public String getSSid() {
		return ssid;
	}

	public String getMac() {
		return mac;
	}

	public void connectWifi(Context context, String ssid, String password, int cipherType) {
		wifiManager.connectWifi(context, ssid, password, cipherType);
	}

	public boolean isConnectWifi(Context context, String ssid) {
		return wifiManager.isConnectWifi(context, ssid);
	}

	/** Whether the phone is on any Wi-Fi network. */
	public boolean isConnectWifi(Context context) {
		return wifiManager.isWifi(context);
	}

	public boolean connectToConfigredWifi(Context context, String ssid, int networkId) {
		return wifiManager.connectToConfigredWifi(context, ssid, "", networkId);
	}

	public void removeWifiConfiguration(Context context, String ssid) {
		wifiManager.removeWifiConfiguration(context, ssid);
	}
}
