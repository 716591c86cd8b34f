// Stand-in for a Gizwits-connected device, here the LittleApple IR blaster (vendor SDK, served by
// no registry): the blasters that the stand-in SDK put on the Wi-Fi, on line. It only holds what
// the app reads; a write reaches no device.
package com.gizwits.gizwifisdk.api;

import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;

import java.util.concurrent.ConcurrentHashMap;

public class GizWifiDevice {

    private String macAddress = "";
    private String productKey = "";
    private String did = "";
    private boolean subscribed;
    private GizWifiDeviceListener listener;

    GizWifiDevice(String macAddress, String did, String productKey) {
        this.macAddress = macAddress;
        this.did = did;
        this.productKey = productKey;
    }

    public void setListener(GizWifiDeviceListener listener) {
        this.listener = listener;
    }

    public void setSubscribe(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setSubscribe(String productSecret, boolean subscribed) {
        this.subscribed = subscribed;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getDid() {
        return did;
    }

    public GizWifiDeviceNetStatus getNetStatus() {
        return GizWifiDeviceNetStatus.GizDeviceOnline;
    }

    public void write(ConcurrentHashMap<String, Object> data, int sn) {
    }
}
