package com.prirolia.interfaces;

import android.net.wifi.WifiInfo;

/**
 * Results of looking up the Wi-Fi, room and gateway used to configure a device; empty bodies.
 */
public abstract class SimpleOnConfigInfoListener {
    public void resultNoWifi() {
    }

    public void wifiInfo(WifiInfo wifiInfo, String ssid, String pwd, String bssid, String ip, int cipherType, int networkId) {
    }

    public void roomInfo(String roomId, String roomName) {
    }

    public void gateWayInfo(String sn, String name) {
    }

    public void resultNoGateWay() {
    }

    public void resultNoRoom() {
    }
}
