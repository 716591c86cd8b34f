// Stand-in for Hikvision's LAN discovery class com.hikvision.sadp.Sadp (vendor jar with native code, not served by any
// registry). No LAN devices can be had: this plain stand-in runs a search that finds none. Only the members the app
// calls.
package com.hikvision.sadp;

public class Sadp {

    private static final Sadp instance = new Sadp();

    private DeviceFindCallBack callBack;

    public static Sadp getInstance() {
        return instance;
    }

    public synchronized boolean SADP_Start_V30(DeviceFindCallBack callBack) {
        this.callBack = callBack;
        return true;
    }

    public synchronized boolean SADP_Stop() {
        boolean was = callBack != null;
        callBack = null;
        return was;
    }
}
