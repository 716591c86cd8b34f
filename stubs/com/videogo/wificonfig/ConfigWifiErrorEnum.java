// Stand-in for Ezviz EZOpenSDK's com.videogo.wificonfig.ConfigWifiErrorEnum (vendor SDK, not served by any registry).
package com.videogo.wificonfig;

public enum ConfigWifiErrorEnum {
    WRONG_AP_PASSWORD(2, "wrong device hotspot password"),
    CONNECT_AP_FAIL(3, "cannot join the device hotspot"),
    TIMEOUT(15, "timeout");

    public final int code;
    public final String description;

    ConfigWifiErrorEnum(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
