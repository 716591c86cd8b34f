// Stand-in for the Gizwits cloud SDK (vendor IoT-cloud SDK, served by no registry), which carries
// the LittleApple IR blaster's account and device list. Only the members the app calls. It keeps
// the accounts registered in this run in memory (name and password), answers logins against them,
// and plays the blasters put on the Wi-Fi: each joins the Wi-Fi it is given (a new blaster each
// time, with its own MAC and did), is then listed, and tells the maker's cloud (the stand-in
// server) that it is a LittleApple IR blaster (0xFF, subtype 3).
// Results reach the listener on the main thread, as the SDK's do.
package com.gizwits.gizwifisdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prirolia.stub.StubCloudServer;
import com.gizwits.gizwifisdk.enumration.GizEventType;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GizWifiSDK {

    private static final GizWifiSDK instance = new GizWifiSDK();

    private Handler onboarding;
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private Runnable onboardingResult;
    private final List<GizWifiDevice> devices = new CopyOnWriteArrayList<>();
    private volatile GizWifiSDKListener listener;

    public static GizWifiSDK sharedInstance() {
        return instance;
    }

    private GizWifiSDKListener listener() {
        GizWifiSDKListener l = listener;
        return l != null ? l : new GizWifiSDKListener() {
        };
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void setListener(GizWifiSDKListener listener) {
        this.listener = listener;
    }

    public void startWithAppID(Context context, String appId) {
        post(() -> listener().didNotifyEvent(GizEventType.GizEventSDK, null, GizWifiErrorCode.GIZ_SDK_SUCCESS, "GIZ_SDK_START_SUCCESS"));
    }

    public void registerUser(String name, String password, String verifyCode, GizUserAccountType type) {
        GizWifiErrorCode result = accounts.putIfAbsent(name, password) == null ? GizWifiErrorCode.GIZ_SDK_SUCCESS
                : GizWifiErrorCode.GIZ_OPENAPI_USERNAME_UNAVALIABLE;
        post(() -> listener().didRegisterUser(result, result == GizWifiErrorCode.GIZ_SDK_SUCCESS ? "uid-" + name : "", ""));
    }

    public void userLogin(String name, String password) {
        String known = accounts.get(name);
        GizWifiErrorCode result = known == null ? GizWifiErrorCode.GIZ_OPENAPI_USER_NOT_EXIST
                : known.equals(password) ? GizWifiErrorCode.GIZ_SDK_SUCCESS : GizWifiErrorCode.GIZ_OPENAPI_USERNAME_PASSWORD_ERROR;
        boolean ok = result == GizWifiErrorCode.GIZ_SDK_SUCCESS;
        post(() -> listener().didUserLogin(result, ok ? "uid-" + name : "", ok ? UUID.randomUUID().toString() : ""));
    }

    public void userLoginAnonymous() {
        post(() -> listener().didUserLogin(GizWifiErrorCode.GIZ_SDK_SUCCESS, "uid-anonymous", UUID.randomUUID().toString()));
    }

    public void transAnonymousUser(String token, String name, String password, String verifyCode, GizUserAccountType type) {
        accounts.put(name, password);
        post(() -> listener().didTransAnonymousUser(GizWifiErrorCode.GIZ_SDK_SUCCESS));
    }

    public void requestSendPhoneSMSCode(String appSecret, String phone) {
        post(() -> listener().didRequestSendPhoneSMSCode(GizWifiErrorCode.GIZ_SDK_SUCCESS, ""));
    }

    public void resetPassword(String name, String verifyCode, String password, GizUserAccountType type) {
        GizWifiErrorCode result = accounts.replace(name, password) != null ? GizWifiErrorCode.GIZ_SDK_SUCCESS
                : GizWifiErrorCode.GIZ_OPENAPI_USER_NOT_EXIST;
        post(() -> listener().didChangeUserPassword(result));
    }

    public void getBoundDevices(String uid, String token) {
        post(() -> listener().didDiscovered(GizWifiErrorCode.GIZ_SDK_SUCCESS, getDeviceList()));
    }

    public List<GizWifiDevice> getDeviceList() {
        return new ArrayList<>(devices);
    }

    public void bindRemoteDevice(String uid, String token, String mac, String productKey, String productSecret, boolean beOwner) {
        post(() -> listener().didBindDevice(GizWifiErrorCode.GIZ_OPENAPI_DEVICE_NOT_FOUND, ""));
    }

    public void unbindDevice(String uid, String token, String did) {
        post(() -> listener().didUnbindDevice(GizWifiErrorCode.GIZ_OPENAPI_DEVICE_NOT_FOUND, did));
    }

    /** A blaster joins the Wi-Fi it is given; with no SSID it joins none and the result is a timeout after the given seconds. */
    public void setDeviceOnboarding(String ssid, String password, int timeout) {
        stopDeviceOnboarding();
        onboarding = new Handler(Looper.getMainLooper());
        if (ssid == null || ssid.isEmpty()) {
            onboardingResult = () -> listener().didSetDeviceOnboarding(GizWifiErrorCode.GIZ_SDK_DEVICE_CONFIG_TIMEOUT, null);
            onboarding.postDelayed(onboardingResult, timeout * 1000L);
            return;
        }
        onboardingResult = () -> {
            GizWifiDevice blaster = new GizWifiDevice(String.format("ACCF23%06X", devices.size() + 1),
                    UUID.randomUUID().toString().replace("-", ""), "");
            devices.add(blaster);
            StubCloudServer.cameraOnline(blaster.getMacAddress(), 3);
            listener().didSetDeviceOnboarding(GizWifiErrorCode.GIZ_SDK_SUCCESS, blaster);
        };
        onboarding.post(onboardingResult);
    }

    public void stopDeviceOnboarding() {
        if (onboarding != null) {
            onboarding.removeCallbacks(onboardingResult);
        }
    }
}
