// Stand-in for Hikvision's device SDK class com.hikvision.netsdk.HCNetSDK (vendor jar with native code, not served by
// any registry). The LAN devices can't be had: this plain stand-in keeps the settings it is given. Only the members the
// app calls.
package com.hikvision.netsdk;

public class HCNetSDK {

    private static final HCNetSDK instance = new HCNetSDK();

    private final NET_DVR_SDKLOCAL_CFG localConfig = new NET_DVR_SDKLOCAL_CFG();
    private boolean initialized;
    private int connectTime;
    private ExceptionCallBack exceptionCallBack;

    public static HCNetSDK getInstance() {
        return instance;
    }

    public synchronized boolean NET_DVR_Init() {
        initialized = true;
        return true;
    }

    public synchronized boolean NET_DVR_Cleanup() {
        boolean was = initialized;
        initialized = false;
        return was;
    }

    public synchronized boolean NET_DVR_GetSDKLocalConfig(NET_DVR_SDKLOCAL_CFG cfg) {
        cfg.byEnableAbilityParse = localConfig.byEnableAbilityParse;
        return initialized;
    }

    public synchronized boolean NET_DVR_SetSDKLocalConfig(NET_DVR_SDKLOCAL_CFG cfg) {
        localConfig.byEnableAbilityParse = cfg.byEnableAbilityParse;
        return initialized;
    }

    public synchronized boolean NET_DVR_SetConnectTime(int waitTime) {
        connectTime = waitTime;
        return initialized;
    }

    public synchronized boolean NET_DVR_SetExceptionCallBack(ExceptionCallBack callBack) {
        exceptionCallBack = callBack;
        return initialized;
    }
}
