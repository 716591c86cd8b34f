// Stand-in for Ezviz EZOpenSDK's com.videogo.openapi.EZOpenSDK (a camera-cloud vendor SDK, not served by any registry).
// The Ezviz cloud and its cameras can't be had, so this is a plain stand-in: one cloud account with the token the app
// sets; a camera counts as on the platform once a Wi-Fi or hotspot configuration for it has run, or, on a cable (the
// setting prirolia.ys7.wired lists their serials, comma-separated), once it is probed, and is then known to
// the stand-in cloud server as an Ezviz camera; device calls keep their state here (PTZ commands, video level,
// encryption, storage). No stream is produced; a snapshot is a plain grey picture written to the app's files and
// served over HTTP on 127.0.0.1 at the address it returns. Only the members the app calls.
package com.videogo.openapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.prirolia.stub.StubCloudServer;
import com.prirolia.utils.Tool_Utlis;
import com.sun.net.httpserver.HttpServer;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.videogo.openapi.bean.EZStorageStatus;
import com.videogo.wificonfig.APWifiConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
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
    private HttpServer pictures;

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

    /**
     * A configured camera is online (no exception), as is a camera on a cable, which is on line by itself; any other is
     * reported offline and not added (120023).
     */
    public EZProbeDeviceInfoResult probeDeviceInfo(String deviceSerial, String deviceType) {
        EZProbeDeviceInfo info = new EZProbeDeviceInfo(2, 3, 1);
        synchronized (this) {
            if (Arrays.asList(System.getProperty("prirolia.ys7.wired", "").split(",")).contains(deviceSerial)) onPlatform(deviceSerial);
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
                    onPlatform(deviceSerial);
                }
                callback.onStartConfigWifiCallback(deviceSerial, EZConstants.EZWifiConfigStatus.DEVICE_PLATFORM_REGISTED);
            }
        }).start();
        return true;
    }

    /**
     * The camera is on the platform, and the maker's cloud knows it under the 12-character id the app adds it by: its
     * serial after "000", or after "00" and the hex code of a first character that is no hex digit.
     */
    private void onPlatform(String serial) {
        registered.add(serial);
        char first = serial.charAt(0);
        StubCloudServer.cameraOnline("0123456789ABCDEF".indexOf(first) >= 0 ? "000" + serial
                : String.format("00%02X", (int) first) + serial.substring(1), 2);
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
                    onPlatform(deviceSerial);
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

    /** The camera's picture: a plain grey JPEG in the app's files (ezviz/), at its address on the picture service. */
    public String captureCamera(String deviceSerial, int cameraNo) throws BaseException {
        online(deviceSerial);
        File dir = pictureDir();
        File file = new File(dir, deviceSerial + "_" + cameraNo + "_" + System.currentTimeMillis() + ".jpg");
        Bitmap picture = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        try {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return "http://127.0.0.1:" + pictures() + "/" + file.getName();
        } catch (IOException e) {
            throw new BaseException("capture failed", 400901);
        }
    }

    private static File pictureDir() {
        return new File(Tool_Utlis.INSTANCE.getContext().getFilesDir(), "ezviz");
    }

    /** The port of the picture service, which serves the pictures taken (started on first use). */
    private synchronized int pictures() throws IOException {
        if (pictures == null) {
            pictures = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            pictures.createContext("/", exchange -> {
                File file = new File(pictureDir(), new File(exchange.getRequestURI().getPath()).getName());
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            pictures.start();
        }
        return pictures.getAddress().getPort();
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
