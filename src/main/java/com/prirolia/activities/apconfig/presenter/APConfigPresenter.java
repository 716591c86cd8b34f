/*
 * Drives hotspot-based device setup. isConnectWifi saves the phone's current network and builds
 * the callback. scanNearWifi then searches for the device hotspot, and each event fires the next
 * step: connect to the hotspot, send Wi-Fi details, rejoin the saved network, open the socket,
 * then add the device under a 30-second timer. Each step also updates IAPConfigView.
 */
package com.prirolia.activities.apconfig.presenter;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.prirolia.ConfigPlatfrom;
import com.prirolia.activities.apconfig.model.IAPConfigModelImpl;
import com.prirolia.activities.apconfig.model.m.IAPConfigModel;
import com.prirolia.activities.apconfig.view.IAPConfigView;
import com.prirolia.config_ap.ApConfigureClient;
import com.prirolia.config_ap.ApConnectionNotifyCallbk;
import com.prirolia.config_ap.util.WifiInfoUtils;
import com.prirolia.config_ap.util.WifiSecurity;
import com.prirolia.config_ap.util.WifiUtils;
import com.prirolia.system.R;

public class APConfigPresenter {
    ApConfigureClient apConfigureClient;

    IAPConfigView iapConfigView;
    Context context;
    ApConnectionNotifyCallbk apConnectionNotifyCallbk;
    /**
     * ssid and netWorkId hold the phone's own network, captured by isConnectWifi, so failure and
     * success paths can switch back to it.
     */
    String ssid = "";
    String mac = "";
    int netWorkId = -1;
    int encryptType = -1;
    boolean isConnect = false;
    /**
     * Becomes true once addDevice has sent the add command and is reset by each new scan.
     */
    boolean isAdd = false;
    IAPConfigModel iapConfigModel;

    public APConfigPresenter(Context context, IAPConfigView iapConfigView) {
        this.context = context;
        this.iapConfigView = iapConfigView;
        iapConfigModel = new IAPConfigModelImpl();
    }

    /**
     * Besides recording the network, this is the only place in the class that calls stateCallBack.
     * It must therefore run with Wi-Fi connected before any method that fires
     * apConnectionNotifyCallbk.
     */
    public void isConnectWifi() {
        isConnect = WifiUtils.getInstace().isConnectWifi(context);
        if (isConnect) {
            netWorkId = WifiInfoUtils.getWifiNetWorkId(context);
            ssid = WifiInfoUtils.getWifiSsid(context);
            encryptType = WifiSecurity.getCurrentWifiSecurity(context);
            stateCallBack();
        }
    }

    public void scanNearWifi(String wifiName, String wifiPassword, String wifiSecurity, int securityType) {
        // Without a saved network there would be nothing to reconnect to after leaving the
        // hotspot, so the scan is refused.
        if (ssid.equals("") || !isConnect) {
            return;
        }
        apConfigureClient = new ApConfigureClient(context);
        apConfigureClient.setCurrentWifiInfo(wifiName, wifiPassword, wifiSecurity, securityType);
        // Each scan builds a fresh ApConfigureClient with the router details passed in and the
        // hotspot details here.
        apConfigureClient.setAPInfo("Gateway_AP", "12345678", ConfigPlatfrom.getHotspotGateway(), 50000);
        apConfigureClient.startSearchAp(apConnectionNotifyCallbk);
        iapConfigView.Find(0);
        isAdd = false;
    }

    public void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        if (apConfigureClient != null) {
            apConfigureClient.release();
        }
    }

    public void closeSocket() {
        iapConfigModel.closeSocket();
    }

    public void configureSuccess() {
        // configureSuccess, configureFail and addSuccess feed events into the same callback, so
        // they reach the switch below like client events.
        apConnectionNotifyCallbk.onEvent(ApConnectionNotifyCallbk.CONFIGURE_SUCCESS, 10);
    }

    public void configureFail() {
        apConnectionNotifyCallbk.onEvent(ApConnectionNotifyCallbk.CONFIGURE_FAIL, 11);
    }

    public void addSuccess() {
        apConnectionNotifyCallbk.onEvent(ApConnectionNotifyCallbk.SEND_ADD_SUCCESS, 15);
    }

    public boolean isAdd() {
        return isAdd;
    }

    Handler handler;

    /**
     * The handler maps message 1000 to Connect(1) and message 1001 to Fail(1).
     */
    public void InitHandle() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1000:
                        iapConfigView.Connect(1);
                        break;
                    case 1001:
                        System.out.println("设备连接路由器失败");
                        iapConfigView.Fail(1);
                        break;
                }
            }
        };
    }

    public void stateCallBack() {
        // The callback passes itself to each client call, so every step's outcome comes back
        // through this one switch.
        apConnectionNotifyCallbk = new ApConnectionNotifyCallbk() {
            @Override
            public void onEvent(int state, Object data) {
                // on failure events, switch the phone back to its normal Wi-Fi
                if (CONFIGURE_FAIL == state || SEND_WIFI_INFO_TIMEOUT == state || CONNECT_AP_TIMEOUT == state || CONNECT_ROUTER_TIMEOUT == state) {
                    apConfigureClient.reConnectNormalWifiNotCheck(ssid, netWorkId);
                }
                switch (state) {
                    case SEARCH_HAVE_AP:
                        System.out.println("找到热点");
                        // Found the hotspot, so join it; the result arrives as CONNECT_AP_SUCCESS
                        // or CONNECT_AP_TIMEOUT.
                        apConfigureClient.startConnectAp(apConnectionNotifyCallbk);
                        break;
                    case CONNECT_AP_SUCCESS:
                        System.out.println("热点连接成功");
                        iapConfigView.Find(1);
                        iapConfigView.Connect(0);
                        // The receiver is started before sending, so the device's reply is not
                        // missed.
                        apConfigureClient.receiverData(apConnectionNotifyCallbk);
                        apConfigureClient.sendWifiInfoToBox(apConnectionNotifyCallbk);
                        break;
                    case SEND_WIFI_INFO_SUCCESS:
                        System.out.println("接受数据成功");
                        // With the details delivered, leave the hotspot and rejoin the saved
                        // network.
                        apConfigureClient.reConnectNormalWifi(ssid, netWorkId, apConnectionNotifyCallbk);
                        break;
                    case CONNECT_ROUTER_SUCCESS:
                        System.out.println("连接路由器成功");
                        iapConfigView.Connect(1);
                        iapConfigView.Send(0);
                        // Reached after the phone is back on its network and the router state
                        // reports success.
                        addDevice();
                        break;
                    case CONNECT_AP_TIMEOUT:
                        System.out.println("连接超时");
                        iapConfigView.Fail(0);
                        break;
                    case CONNECT_NORMAL_WIFI_SUCCESS:
                        System.out.println("恢复网络成功");
                        // The socket is opened here, once normal Wi-Fi is back, so the later add
                        // command can use it.
                        iapConfigModel.connectSocket();
                        apConfigureClient.receiverRounterState(apConnectionNotifyCallbk);
                        break;
                    case CONNECT_NORMAL_WIFI_FAIL:
                        System.out.println("恢复热点失败");
                        iapConfigView.Fail(1);
                        break;
                    case SEARCH_NOT_HAVE_AP:
                        System.out.println("未找到热点");
                        iapConfigView.Fail(0);
                        break;
                    case CONNECT_ROUTER_TIMEOUT:
                        System.out.println("连接路由器超时");
                        iapConfigView.Fail(1);
                        break;
                    case CONFIGURE_SUCCESS:
                        System.out.println("配置成功");
                        iapConfigView.Result(1);
                        break;
                    case CONFIGURE_FAIL:
                        System.out.println("配置失败");
                        // Stopping the add timer here keeps a late onFinish from also reporting
                        // SEND_ADD_TIMEOUT.
                        if (timeCount != null) {
                            timeCount.cancel();
                            timeCount = null;
                        }
                        iapConfigView.Send(1);
                        iapConfigView.Fail(3);
                        break;
                    case SEND_ADD_TIMEOUT:
                        System.out.println("发送添加指令超时");
                        if (timeCount != null) {
                            timeCount.cancel();
                            timeCount = null;
                        }
                        iapConfigView.Fail(2);
                        break;
                    // Reached through addSuccess. It stops the timer, updates the view and then
                    // raises CONFIGURE_SUCCESS through configureSuccess.
                    case SEND_ADD_SUCCESS:
                        System.out.println("添加设备成功");
                        if (timeCount != null) {
                            timeCount.cancel();
                            timeCount = null;
                        }
                        iapConfigView.Send(1);
                        iapConfigView.Result(0);
                        configureSuccess();
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Returns without starting a timer when the client has no MAC, so no timeout event follows.
     */
    public void addDevice() {
        Log.d("wocao", "mac:" + WifiUtils.getInstace().getMac());
        mac = WifiUtils.getInstace().getMac();
        if(TextUtils.isEmpty(mac)){
            return;
        }
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        // Any earlier timer is cancelled first so only one 30-second timer runs; 30000 ms total
        // with 1000 ms ticks.
        timeCount = new TimeCount(30000, 1000);
        timeCount.start();
        iapConfigModel.addDevice(mac, context.getResources().getString(R.string.device), iapConfigView.getRoomId(), iapConfigView.getRoomName());
        isAdd = true;
    }

    TimeCount timeCount;

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Timing out is routed through the callback as SEND_ADD_TIMEOUT, the same path as
            // client events.
            apConnectionNotifyCallbk.onEvent(ApConnectionNotifyCallbk.SEND_ADD_TIMEOUT, 14);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }
}
