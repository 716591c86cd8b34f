// Stand-in for the Gizwits SDK's device network states (vendor SDK, served by no registry).
package com.gizwits.gizwifisdk.enumration;

public enum GizWifiDeviceNetStatus {
    GizDeviceUnavailable, GizDeviceOffline, GizDeviceOnline, GizDeviceControlled
}
