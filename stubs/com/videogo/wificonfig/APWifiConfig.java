// Stand-in for Ezviz EZOpenSDK's com.videogo.wificonfig.APWifiConfig (vendor SDK, not served by any registry).
package com.videogo.wificonfig;

public class APWifiConfig {

    public abstract static class APConfigCallback {
        public abstract void onSuccess();

        public abstract void OnError(int code);

        public void onErrorNew(ConfigWifiErrorEnum error) {
        }
    }
}
