// Stand-in for Ezviz EZOpenSDK's com.videogo.openapi.bean.EZProbeDeviceInfo (vendor SDK, not served by any registry).
package com.videogo.openapi.bean;

public class EZProbeDeviceInfo {

    private final int supportAP;
    private final int supportWifi;
    private final int supportSoundWave;

    public EZProbeDeviceInfo(int supportAP, int supportWifi, int supportSoundWave) {
        this.supportAP = supportAP;
        this.supportWifi = supportWifi;
        this.supportSoundWave = supportSoundWave;
    }

    public int getSupportAP() {
        return supportAP;
    }

    public int getSupportWifi() {
        return supportWifi;
    }

    public int getSupportSoundWave() {
        return supportSoundWave;
    }
}
