/*
 * Three Gizwits results for one device, each passed with that device: a change of network status,
 * the outcome of setting custom info, and its hardware info as a string-to-string map.
 */
package com.calvirio.sdk.wifi.listener;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.concurrent.ConcurrentHashMap;

/** State of the IR blaster that a DeviceController drives. */
public interface IDeviceControllerListener {

	void didUpdateNetStatus(GizWifiDevice device, GizWifiDeviceNetStatus netStatus);

	void didSetCustomInfo(GizWifiErrorCode result, GizWifiDevice device);

	void didGetHardwareInfo(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, String> hardwareInfo);
}
