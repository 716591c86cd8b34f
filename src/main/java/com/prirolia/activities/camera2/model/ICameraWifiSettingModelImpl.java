/*
 * Reads and writes a camera's Wi-Fi settings through NativeCaller, each request on a new
 * background thread. init requests parameter types 4, 22 and 20, in that order. save fills a
 * WifiBean from a scanned network and the password, then sends every field of it. reboot asks the
 * device to restart.
 */
package com.prirolia.activities.camera2.model;

import com.prirolia.activities.camera2.model.m.ICameraWifiSettingModel;
import com.prirolia.bean.WifiBean;
import com.prirolia.bean.WifiScanBean;

import vstc2.nativecaller.NativeCaller;

public class ICameraWifiSettingModelImpl implements ICameraWifiSettingModel {
    @Override
    public void init(final String strDID) {


        new Thread(new Runnable() {
            @Override
            public void run() {
                NativeCaller.PPPPGetSystemParams(strDID, 4);
                NativeCaller.PPPPGetSystemParams(strDID, 22);
                NativeCaller.PPPPGetSystemParams(strDID, 20);
            }
        }).start();
    }

    @Override
    public void save(WifiScanBean wifiScanBean, final WifiBean wifiBean, String password) {
        // The bean is filled on the caller's thread before the thread starts, so the sending
        // thread sees these values; fields not set here, such as the did and mode, must already be
        // in the bean.
        wifiBean.setSsid(wifiScanBean.getSsid());
        wifiBean.setAuthtype(wifiScanBean.getSecurity());
        wifiBean.setChannel(wifiScanBean.getChannel());
        wifiBean.setDbm0(wifiScanBean.getDbm0());
        // Security 1 puts the password in key1 and any other value puts it in wpa_psk, leaving the
        // other field as it was.
        if (wifiScanBean.getSecurity() == 1) {
            wifiBean.setKey1(password);
        } else {
            wifiBean.setWpa_psk(password);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                NativeCaller.PPPPWifiSetting(wifiBean.getDid(), wifiBean.getEnable(), wifiBean.getSsid(), wifiBean.getChannel(), wifiBean.getMode(),
                        wifiBean.getAuthtype(), wifiBean.getEncryp(), wifiBean.getKeyformat(), wifiBean.getDefkey(),
                        wifiBean.getKey1(), wifiBean.getKey2(), wifiBean.getKey3(), wifiBean.getKey4(),
                        wifiBean.getKey1_bits(), wifiBean.getKey2_bits(), wifiBean.getKey3_bits(), wifiBean.getKey4_bits(), wifiBean.getWpa_psk());
            }
        }).start();
    }

    @Override
    public void reboot(final String strDID) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                NativeCaller.PPPPRebootDevice(strDID);
            }
        }).start();
    }
}
