package com.calvirio.sdk.wifi.listener;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

/** Result of putting an IR blaster on the Wi-Fi (DeviceConfig). */
public interface IDeviceConfigListener {

	void didSetDeviceOnboardingX(GizWifiErrorCode result, GizWifiDevice device);

	void didSetDeviceOnboarding(GizWifiErrorCode result, String mac, String did, String productKey);
}
