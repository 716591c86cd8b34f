// Stand-in for Ezviz EZOpenSDK's com.videogo.openapi.EZOpenSDKListener (vendor SDK, not served by any registry).
package com.videogo.openapi;

public class EZOpenSDKListener {

    public abstract static class EZStartConfigWifiCallback {
        public abstract void onStartConfigWifiCallback(String deviceSerial, EZConstants.EZWifiConfigStatus status);
    }
}
