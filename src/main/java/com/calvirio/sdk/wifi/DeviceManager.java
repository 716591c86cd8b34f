/*
 * Wraps the Gizwits Wi-Fi SDK as a process-wide singleton for account login, registration and
 * password reset, and for binding, unbinding and subscribing devices. The login uid and token live
 * in the SharedPreferences file "set" and in fields, together with the time they were saved.
 * isneedLogin and the device methods check these before calling the cloud. Results come back
 * asynchronously through two listeners, and both forward them to the GizWifiCallBack. In this file
 * the SDK listener is registered only by setGizWifiCallBack, so that call must come first, or
 * login results are never saved.
 */
package com.calvirio.sdk.wifi;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizEventType;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;
import com.calvirio.sdk.api.YkanSDKManager;
import com.calvirio.sdk.giz.GosDeploy;
import com.calvirio.sdk.model.YKUserAccountType;
import com.calvirio.sdk.utils.Logger;
import com.calvirio.sdk.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class DeviceManager {

    /**
     * Shared singleton, filled by instanceDeviceManager with double-checked locking; volatile
     * makes the constructed object visible to other threads before they read it.
     */
    private static volatile DeviceManager wifiConfigManager = null;
    private Context ctx;
    protected static final String TAG = DeviceManager.class.getSimpleName();
    private SharedPreferences spf;
    private String uid;
    private String token;
    private long intervalTime;
    /**
     * 7 days in milliseconds: 7*24*60*60*1000 = 604,800,000. This is computed in int arithmetic
     * and still fits below Integer.MAX_VALUE, so it does not overflow before widening to long.
     */
    private static final long SCHEDULER_DURING = 7 * 24 * 60 * 60 * 1000;// 登录保存时间

    /**
     * Replaced on every getCanUseGizWifiDevice call with the list the SDK reports at that moment.
     */
    private List<GizWifiDevice> listGizWifiDevice = new ArrayList<>();

    private GizWifiCallBack callback;
    private String appId;
    /**
     * Parallel to ProductSecretList: the secret at index i belongs to the product key at index i.
     */
    private List<String> ProductKeyList;
    private List<String> ProductSecretList;
    public static final int LoginAnonymous = 1;//匿名登录
    public static final int LoginNormal = 2;//普通登录
    /**
     * Remembered by the login and register methods so that userLogin() can log in again after a
     * token expires.
     */
    private String loginName = "";
    private String loginPWD = "";
    private int LoginType = LoginNormal;


    /**
     * Restores the saved session; empty strings and a zero time mean no saved login, so
     * isneedLogin returns true.
     */
    private DeviceManager(Context ctx) {
        this.ctx = ctx;
        spf = this.ctx.getSharedPreferences("set", Context.MODE_PRIVATE);
        appId = YkanSDKManager.getYKAppID(this.ctx);
        GosDeploy deploy = new GosDeploy(this.ctx);
        ProductKeyList = deploy.getProductKeyList();
        ProductSecretList = deploy.getPrductSecret();
        uid = spf.getString("Uid", "");
        token = spf.getString("Token", "");
        intervalTime = spf.getLong("intervalTime", 0);
    }

    public void setLoginType(int LoginType) {
        this.LoginType = LoginType;
    }

    public void setProductKeyList(List<String> ProductKeyList, List<String> ProductSecretList) {
        this.ProductKeyList = ProductKeyList;
        this.ProductSecretList = ProductSecretList;
    }

    /**
     * The context is used only by the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static DeviceManager instanceDeviceManager(Context context) {
        Logger.d(TAG, "instanceDeviceManager wifiConfigManager " + wifiConfigManager);
        if (wifiConfigManager == null) {
            synchronized (DeviceManager.class) {
                if (wifiConfigManager == null)
                    wifiConfigManager = new DeviceManager(context);
            }
        }
        return wifiConfigManager;
    }


    /**
     * Only the online and controlled states count as usable; every other status returns false.
     */
    public boolean isOnline(GizWifiDeviceNetStatus netStatus) {
        if (netStatus == GizWifiDeviceNetStatus.GizDeviceOnline || GizWifiDeviceNetStatus.GizDeviceControlled == netStatus) {
            return true;
        } else {
            return false;
        }
    }


    public GizWifiDeviceNetStatus getGizWifiDevice(GizWifiDevice device) {
        return device.getNetStatus();
    }

    // 获取已绑定设备列表
    public synchronized List<GizWifiDevice> getCanUseGizWifiDevice() {
        Logger.d(TAG, "getCanUseGizWifiDevice: uid:" + uid + "Key List:" + ProductKeyList);
        // With a saved session the SDK is asked for the account's bound devices, but the list is
        // read straight away, so it holds whatever the SDK already knows; bound devices are
        // reported later through didDiscovered.
        if (!uid.isEmpty() && !token.isEmpty()) {
            GizWifiSDK.sharedInstance().getBoundDevices(uid, token);
            listGizWifiDevice = GizWifiSDK.sharedInstance().getDeviceList();
        } else {
            listGizWifiDevice = GizWifiSDK.sharedInstance().getDeviceList();
        }
        return listGizWifiDevice;
    }

    public boolean isneedLogin() {
        // Login is needed if either credential is missing or the save time is 7 days old. For
        // example, a fresh install has intervalTime 0, so the difference is the whole clock and
        // the result is true.
        if (uid.isEmpty() || token.isEmpty() || System.currentTimeMillis() - intervalTime >= SCHEDULER_DURING) {
            return true;
        }
        return false;
    }

    /**
     * 匿名转正式用户
     *
     * @param username
     * @param password
     */
    public void transAnonymousUser(String username, String password) {
        // The appId prefix matches the account form that userLogin and register use for normal
        // users.
        String account = appId + username;
        GizWifiSDK.sharedInstance().transAnonymousUser(token, account, password, null, GizUserAccountType.GizUserNormal);
    }

    /**
     * 解除绑定
     */
    public void unbindDevice(String did) {
        // An empty uid, token or device id returns before the SDK is called; the outcome arrives
        // in didUnbindDevice.
        if (uid.isEmpty() || token.isEmpty() || did.isEmpty()) {
            Logger.d(TAG, "uid或token为空或,无法解除绑定");
            return;
        }
        if (!did.isEmpty()) {
            GizWifiSDK.sharedInstance().unbindDevice(uid, token, did);
        } else {
            Logger.d(TAG, "did不能为空");
        }
    }

    // 绑定远程设备接口
    public void bindRemoteDevice(GizWifiDevice device) {
        // Binding needs a session and a configured key and secret list; any gap only logs and
        // returns.
        if (uid.isEmpty() || token.isEmpty() || ProductKeyList == null || ProductKeyList.isEmpty() || ProductSecretList == null || ProductSecretList.isEmpty()) {
            Logger.d(TAG, "uid或token为空或ProductKeyList为空或productSecret为空或mac为空,无法绑定");
            return;
        }
        // Linear search for the device's product key. With keys [A, B], key B gives index 1, while
        // key C runs off the end and gives index 2, which equals size and is rejected below.
        int index = 0;
        String mac = device.getMacAddress();
        String productKey = device.getProductKey();
        for (String key : ProductKeyList) {
            if (key.equals(productKey)) {
                break;
            }
            index++;
        }
        if (index >= ProductKeyList.size()) {
            Logger.d(TAG, "productKey未配置:" + productKey + ",无法绑定");
            return;
        }
        // The two lists are read as parallel, the secret at position i belonging to the key at
        // position i.
        String productSecret = ProductSecretList.get(index);
        // The result of the bind is delivered to didBindDevice, which passes the did to the
        // callback.
        if (!mac.isEmpty()) {
            GizWifiSDK.sharedInstance().bindRemoteDevice(uid, token, mac, productKey, productSecret, false);
        } else {
            Logger.d(TAG, "mac不能为空");
        }
    }


    /**
     * Subscribes without a product secret and skips devices that are already subscribed. The
     * listener is set before the subscription so its didSetSubscribe reply is received.
     */
    public void setSubscribed(GizWifiDevice device) {
        if (Utility.isEmpty(device)) {
            return;
        }
        if (device.isSubscribed()) {//是否订阅了设备
            return;
        }
        device.setListener(gizWifiDeviceListener);
        device.setSubscribe(true);
    }

    // 订阅远程设备
    public void setSubscribe(GizWifiDevice device, boolean isSubscribed) {
        // Same guard and key lookup as bindRemoteDevice, so an unmatched product key or missing
        // session aborts the subscription.
        if (uid.isEmpty() || token.isEmpty() || ProductKeyList == null || ProductKeyList.isEmpty() || ProductSecretList == null || ProductSecretList.isEmpty()) {
            Logger.d(TAG, "uid或token为空或ProductKeyList为空或productSecret为空或mac为空,无法绑定");
            return;
        }
        int index = 0;
        String mac = device.getMacAddress();
        String productKey = device.getProductKey();
        for (String key : ProductKeyList) {
            if (key.equals(productKey)) {
                break;
            }
            index++;
        }
        if (index >= ProductKeyList.size()) {
            Logger.d(TAG, "productKey未配置:" + productKey + ",无法订阅");
            return;
        }
        // Same parallel-list lookup as bindRemoteDevice: an unmatched product key returns above.
        String productSecret = ProductSecretList.get(index);
        if (!mac.isEmpty()) {
            device.setSubscribe(productSecret, isSubscribed);
            device.setListener(gizWifiDeviceListener);
        } else {
            Logger.d(TAG, "mac不能为空");
        }
    }

    // 订阅远程设备
    public void setTestSubscribe(GizWifiDevice device, boolean isSubscribed) {
        // Same as setSubscribe except that no uid or token is required, so it works before login.
        if (ProductKeyList == null || ProductKeyList.isEmpty() || ProductSecretList == null || ProductSecretList.isEmpty()) {
            Logger.d(TAG, "uid或token为空或ProductKeyList为空或productSecret为空或mac为空,无法绑定");
            return;
        }
        int index = 0;
        String mac = device.getMacAddress();
        String productKey = device.getProductKey();
        for (String key : ProductKeyList) {
            if (key.equals(productKey)) {
                break;
            }
            index++;
        }
        if (index >= ProductKeyList.size()) {
            Logger.d(TAG, "productKey未配置:" + productKey + ",无法订阅");
            return;
        }
        String productSecret = ProductSecretList.get(index);
        if (!mac.isEmpty()) {
            device.setSubscribe(productSecret, isSubscribed);
            device.setListener(gizWifiDeviceListener);
        } else {
            Logger.d(TAG, "mac不能为空");
        }
    }

    /**
     * Logs in again with the remembered mode. In normal mode it does nothing until a name and
     * password have been stored by a login, register or resetPassword call. didDiscovered calls
     * this when the token is reported expired or invalid.
     */
    public void userLogin() {
        if (LoginType == LoginNormal) {
            if (!TextUtils.isEmpty(loginName) && !TextUtils.isEmpty(loginPWD)) {
                GizWifiSDK.sharedInstance().userLogin(loginName, loginPWD);
            }
        } else {
            userLoginAnonymous();
        }

    }

    /**
     * Only normal accounts get the appId prefix, while email and phone accounts are sent as given.
     * The prefixed name is stored, so userLogin() reuses it without adding the prefix twice.
     */
    public void userLogin(String userName, String password, YKUserAccountType accountType) {
        if (accountType == YKUserAccountType.YKUserNormal) {
            userName = appId + userName;
        }
        loginName = userName;
        loginPWD = password;
        setLoginType(LoginNormal);
        GizWifiSDK.sharedInstance().userLogin(userName, password);
        Logger.d(TAG, "loginName: loginName:");
    }

    @Deprecated
    public void userLogin(String userName, String password) {
        // Always adds the appId prefix, whatever kind of account the name is.
        String loginName = appId + userName;
        this.loginName = loginName;
        loginPWD = password;
        setLoginType(LoginNormal);
        GizWifiSDK.sharedInstance().userLogin(loginName, password);
        Logger.d(TAG, "loginName: loginName:");
    }

    /**
     * Switching the mode here makes later automatic re-logins anonymous as well.
     */
    public void userLoginAnonymous() {
        setLoginType(LoginAnonymous);
        GizWifiSDK.sharedInstance().userLoginAnonymous();
    }

    @Deprecated
    public void registerUser(String userName, String password, String verifyCode, GizUserAccountType accountType) {
        // Always prefixes the account with appId and passes the Gizwits account type through
        // unchanged.
        String loginAccount = appId + userName;
        loginName = loginAccount;
        loginPWD = password;
        GizWifiSDK.sharedInstance().registerUser(loginAccount, password, verifyCode, accountType);
    }

    /**
     * The app secret comes from the GosDeploy of the given context; the outcome arrives in
     * didRequestSendPhoneSMSCode.
     */
    public void sendPhoneSmsCode(Context context, String phone) {
        GosDeploy deploy = new GosDeploy(context);
        String appSecret = deploy.getGIZAppSecret();
        GizWifiSDK.sharedInstance().requestSendPhoneSMSCode(appSecret, phone);
    }

    public void register(String loginAccount, String password, String verifyCode, YKUserAccountType accountType) {

        // Prefixing happens before loginName is stored, so a later userLogin() sends the same
        // account that was registered.
        if (accountType == YKUserAccountType.YKUserNormal) {
            loginAccount = appId + loginAccount;
        }

        loginName = loginAccount;
        loginPWD = password;

        // Mapping: normal becomes GizUserNormal and email becomes GizUserEmail, and any other
        // value, including null, becomes GizUserPhone. The initial value is always overwritten.
        GizUserAccountType type = GizUserAccountType.GizUserNormal;
        if (accountType == YKUserAccountType.YKUserNormal) {
            type = GizUserAccountType.GizUserNormal;
        } else if (accountType == YKUserAccountType.YKUserEmail) {
            type = GizUserAccountType.GizUserEmail;
        } else {
            type = GizUserAccountType.GizUserPhone;
        }
        GizWifiSDK.sharedInstance().registerUser(loginAccount, password, verifyCode, type);
    }

    /**
     * The account is used without the appId prefix. Email maps to GizUserEmail and every other
     * type maps to GizUserPhone. The SDK call takes the verify code before the new password.
     */
    public void resetPassword(String account, String password, String verifyCode, YKUserAccountType accountType) {
        loginName = account;
        loginPWD = password;
        GizUserAccountType type = GizUserAccountType.GizUserPhone;
        if (accountType == YKUserAccountType.YKUserEmail) {
            type = GizUserAccountType.GizUserEmail;
        }
        GizWifiSDK.sharedInstance().resetPassword(account, verifyCode, password, type);
    }

    // 保存用户uid token、时间
    public void saveUserToken(String uid, String token) {
        // Each value is written with its own synchronous commit. The fields are updated
        // afterwards, and the new timestamp starts a fresh 7-day window for isneedLogin.
        spf.edit().putString("Uid", uid).commit();
        spf.edit().putString("Token", token).commit();
        long time = System.currentTimeMillis();
        spf.edit().putLong("intervalTime", time).commit();
        this.uid = uid;
        this.token = token;
        this.intervalTime = time;
        Logger.d(TAG, "saveUserToken: uid:" + this.uid);
    }

    //退出登录
    public void exitLogin() {
        // The stored and in-memory uid and token are cleared, so isneedLogin returns true
        // afterwards; intervalTime keeps its old value.
        spf.edit().putString("Uid", "").commit();
        spf.edit().putString("Token", "").commit();
        uid = "";
        token = "";
    }

    /**
     * The SDK listener forwards every result to whichever callback was set last; a null callback
     * turns forwarding off but keeps the listener registered.
     */
    public void setGizWifiCallBack(GizWifiCallBack callback) {
        this.callback = callback;
        GizWifiSDK.sharedInstance().setListener(gizWifiSDKListener);
    }

    private GizWifiSDKListener gizWifiSDKListener = new GizWifiSDKListener() {

        @Override
        public void didUnbindDevice(GizWifiErrorCode result, String did) {
            // The callback is told first, and the result is only logged afterwards.
            if (callback != null) {
                callback.didUnbindDeviceCd(result, did);
            }
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                Logger.d(TAG, "解除绑定成功");
            } else {
                Logger.d(TAG, "解除绑定失败");
            }
        }

        @Override
        public void didTransAnonymousUser(GizWifiErrorCode result) {
            super.didTransAnonymousUser(result);
            if (callback != null) {
                callback.didTransAnonymousUser(result);
            }
        }

        @Override
        public void didSetDeviceOnboarding(GizWifiErrorCode result, GizWifiDevice device) {
            super.didSetDeviceOnboarding(result, device);
            if (callback != null) {

                // Missing or empty device fields become empty strings for the string-based
                // callback, while setDeviceOnboardingCbX receives the raw device, which may be
                // null.
                String mac = "";
                String did = "";
                String productKey = "";

                if (device != null) {
                    if (!TextUtils.isEmpty(device.getMacAddress())) {
                        mac = device.getMacAddress();
                    }
                    if (!TextUtils.isEmpty(device.getDid())) {
                        did = device.getDid();
                    }
                    if (!TextUtils.isEmpty(device.getProductKey())) {
                        productKey = device.getProductKey();
                    }
                }
                callback.setDeviceOnboardingCb(result, mac, did, productKey);

            }
            if (callback != null) {
                callback.setDeviceOnboardingCbX(result, device);
            }
        }

        public void didDiscovered(GizWifiErrorCode result, java.util.List<GizWifiDevice> deviceList) {
            Logger.d(TAG, "didDiscovered -> deviceList size:" + deviceList.size());
            // An expired or invalid token triggers an automatic re-login, and the callback still
            // receives the same result and list.
            switch (result) {
                case GIZ_OPENAPI_TOKEN_EXPIRED:
                case GIZ_OPENAPI_TOKEN_INVALID:
                    userLogin();
                    break;
                default:
                    break;
            }
            if (!Utility.isEmpty(callback)) {
                callback.discoveredrCb(result, deviceList);
            }
        }

        public void didBindDevice(GizWifiErrorCode result, String did) {
            // The did is forwarded to the callback whether the bind succeeded or failed.
            Logger.d(TAG, "didBindDevice result:" + result + " did:" + did);
            if (!Utility.isEmpty(callback)) {
                callback.didBindDeviceCd(result, did);
            }
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                Logger.d(TAG, "绑定成功");
            } else {
                Logger.d(TAG, "绑定失败");
            }

        }

        public void didRegisterUser(GizWifiErrorCode result, String uid, String token) {
            // The uid and token are only forwarded here; they are not saved.
            Logger.d(TAG, "didRegisterUser result:" + result + " uid:" + uid);
            if (!Utility.isEmpty(callback)) {
                callback.registerUserCb(result, uid, token);
            }
        }

        public void didUserLogin(GizWifiErrorCode result, String uid, String token) {
            Logger.d(TAG, "didUserLogin -> deviceList uid:" + uid);
            // The session is saved before the callback runs, so code in the callback sees
            // isneedLogin return false after a successful login.
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                saveUserToken(uid, token);
            }
            if (!Utility.isEmpty(callback)) {
                callback.userLoginCb(result, uid, token);
            }
        }

        public void didRequestSendPhoneSMSCode(GizWifiErrorCode result, String token) {
            if (callback != null) {
                callback.didRequestSendPhoneSMSCodeCb(result);
            }
        }

        public void didChangeUserPassword(GizWifiErrorCode result) {
            if (callback != null) {
                callback.didChangeUserPasswordCd(result);
            }
        }

        @Override
        public void didNotifyEvent(GizEventType gizEventType, Object eventSource, GizWifiErrorCode eventID, String eventMessage) {
            super.didNotifyEvent(gizEventType, eventSource, eventID, eventMessage);
            // The SDK start-success message completes YkanSDKManager initialisation with code 1,
            // and token events are reported through onTokenInvalid.
            if (gizEventType == GizEventType.GizEventSDK) {
                if ("GIZ_SDK_START_SUCCESS".equals(eventMessage)) {
                    YkanSDKManager.getInstance().getInitYkanListener().onInitFinish(1, "");
                }
                Log.e("GizWifiSDK123", "SDK event happened: " + eventID + ", " + eventMessage);
            } else if (gizEventType == GizEventType.GizEventToken) {
                if (callback != null) {
                    callback.onTokenInvalid();
                }
            }
        }
    };

    /**
     * One listener is shared by every device subscribed through this class, so the device argument
     * identifies which one replied.
     */
    private GizWifiDeviceListener gizWifiDeviceListener = new GizWifiDeviceListener() {

        public void didSetSubscribe(GizWifiErrorCode result, GizWifiDevice device,
                                    boolean isSubscribed) {
            // The result is forwarded before it is logged, whatever the outcome.
            Logger.d(TAG, "didSetSubscribe result:" + result.getResult());
            if (!Utility.isEmpty(callback)) {
                callback.didSetSubscribeCd(result, device, isSubscribed);
            }
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                Logger.d(TAG, "订阅成功");
            } else {
                Logger.d(TAG, "订阅失败");
            }
        }
    };
}
