// Stand-in for Ezviz EZOpenSDK's com.videogo.openapi.EZOpenSDK (a camera-cloud vendor SDK, not served by any registry).
// The Ezviz cloud and its cameras can't be had, so this is a plain stand-in: one cloud account with the token the app
// sets; a camera counts as on the platform once a Wi-Fi or hotspot configuration for it has run; device calls keep
// their state here (PTZ commands, video level, encryption, storage). No stream or picture is produced.
// Only the members the app calls.
package com.videogo.openapi;

import android.content.Context;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.videogo.openapi.bean.EZStorageStatus;
import com.videogo.wificonfig.APWifiConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EZOpenSDK {

    /** State of one stand-in camera. */
    public static class Device {
        public final String serial;
        public boolean encrypt = true;
        public int videoLevel = 1;
        public int storageStatus;
        public final List<String> ptz = new ArrayList<>();

        Device(String serial) {
            this.serial = serial;
        }
    }

    private static final EZOpenSDK instance = new EZOpenSDK();

    private String accessToken;
    private final Set<String> registered = new HashSet<>();
    private final Map<String, Device> devices = new HashMap<>();
    private volatile boolean configuring;

    public static EZOpenSDK getInstance() {
        return instance;
    }

    public synchronized void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public synchronized EZAccessToken getEZAccessToken() {
        return new EZAccessToken(accessToken);
    }

    public synchronized Device device(String serial) {
        Device device = devices.get(serial);
        if (device == null) {
            device = new Device(serial);
            devices.put(serial, device);
        }
        return device;
    }

    private synchronized Device online(String serial) throws BaseException {
        if (accessToken == null || accessToken.isEmpty()) throw new BaseException("accessToken invalid", 110002);
        if (!registered.contains(serial)) throw new BaseException("device offline", 120023);
        return device(serial);
    }

    /** A configured camera is online (no exception); any other is reported offline and not added (120023). */
    public EZProbeDeviceInfoResult probeDeviceInfo(String deviceSerial, String deviceType) {
        EZProbeDeviceInfo info = new EZProbeDeviceInfo(2, 3, 1);
        synchronized (this) {
            if (registered.contains(deviceSerial)) return new EZProbeDeviceInfoResult(info, null);
        }
        return new EZProbeDeviceInfoResult(info, new BaseException("device offline, not added", 120023));
    }

    /** The camera joins the network and registers with the platform, reported in that order on its own thread. */
    public boolean startConfigWifi(Context context, final String deviceSerial, String ssid, String password, int mode,
                                   final EZOpenSDKListener.EZStartConfigWifiCallback callback) {
        configuring = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!configuring) return;
                callback.onStartConfigWifiCallback(deviceSerial, EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED);
                synchronized (EZOpenSDK.this) {
                    if (!configuring) return;
                    registered.add(deviceSerial);
                }
                callback.onStartConfigWifiCallback(deviceSerial, EZConstants.EZWifiConfigStatus.DEVICE_PLATFORM_REGISTED);
            }
        }).start();
        return true;
    }

    public void stopConfigWiFi() {
        configuring = false;
    }

    public void startAPConfigWifiWithSsid(final String ssid, String password, final String deviceSerial, String verifyCode,
                                          String apSsid, String apPassword, boolean autoConnect,
                                          final APWifiConfig.APConfigCallback callback) {
        configuring = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (EZOpenSDK.this) {
                    if (!configuring) return;
                    registered.add(deviceSerial);
                }
                callback.onSuccess();
            }
        }).start();
    }

    public void stopAPConfigWifiWithSsid() {
        configuring = false;
    }

    public boolean setDeviceEncryptStatus(String deviceSerial, String verifyCode, boolean encrypt) throws BaseException {
        Device device = online(deviceSerial);
        synchronized (this) {
            device.encrypt = encrypt;
        }
        return true;
    }

    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
                              EZConstants.EZPTZAction action, int speed) throws BaseException {
        Device device = online(deviceSerial);
        synchronized (this) {
            device.ptz.add(command.name() + ":" + action.name());
        }
        return true;
    }

    /** The picture service is not stood in: no picture address. */
    public String captureCamera(String deviceSerial, int cameraNo) throws BaseException {
        online(deviceSerial);
        return "";
    }

    public boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        Device device = online(deviceSerial);
        synchronized (this) {
            device.videoLevel = videoLevel;
        }
        return true;
    }

    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo, Calendar startTime,
                                                               Calendar endTime) throws BaseException {
        online(deviceSerial);
        return new ArrayList<>();
    }

    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        Device device = online(deviceSerial);
        synchronized (this) {
            return new EZDeviceInfo(deviceSerial, "Camera " + deviceSerial, "CS-STAND-IN", "V1.0.0", true,
                    device.encrypt ? 1 : 0, EZConstants.EZTalkbackCapability.EZTalkbackFullDuplex);
        }
    }

    public List<EZStorageStatus> getStorageStatus(String deviceSerial) throws BaseException {
        Device device = online(deviceSerial);
        List<EZStorageStatus> list = new ArrayList<>();
        synchronized (this) {
            list.add(new EZStorageStatus(0, device.storageStatus));
        }
        return list;
    }

    public boolean formatStorage(String deviceSerial, int index) throws BaseException {
        Device device = online(deviceSerial);
        synchronized (this) {
            device.storageStatus = 0;
        }
        return true;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(deviceSerial, cameraNo);
    }

    public boolean releasePlayer(EZPlayer player) {
        if (player == null) return false;
        player.stopRealPlay();
        return true;
    }
}
