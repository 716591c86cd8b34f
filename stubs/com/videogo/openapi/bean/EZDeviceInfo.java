// Stand-in for Ezviz EZOpenSDK's com.videogo.openapi.bean.EZDeviceInfo (vendor SDK, not served by any registry).
package com.videogo.openapi.bean;

import com.videogo.openapi.EZConstants;

public class EZDeviceInfo {

    private final String deviceSerial;
    private final String deviceName;
    private final String deviceType;
    private final String deviceVersion;
    private final boolean supportPTZ;
    private final int isEncrypt;
    private final EZConstants.EZTalkbackCapability talk;

    public EZDeviceInfo(String deviceSerial, String deviceName, String deviceType, String deviceVersion, boolean supportPTZ,
                        int isEncrypt, EZConstants.EZTalkbackCapability talk) {
        this.deviceSerial = deviceSerial;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.deviceVersion = deviceVersion;
        this.supportPTZ = supportPTZ;
        this.isEncrypt = isEncrypt;
        this.talk = talk;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public boolean isSupportPTZ() {
        return supportPTZ;
    }

    /** 0: not encrypted, 1: encrypted. */
    public int getIsEncrypt() {
        return isEncrypt;
    }

    public EZConstants.EZTalkbackCapability isSupportTalk() {
        return talk;
    }

    @Override
    public String toString() {
        return "EZDeviceInfo{" + deviceSerial + ", " + deviceType + ", " + deviceVersion + "}";
    }
}
