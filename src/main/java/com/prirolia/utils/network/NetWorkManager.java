package com.prirolia.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the listener the network type now and at each connectivity change, until onDestroy.
 */
public class NetWorkManager {

    private final Context context;
    private final OnNetWorkListener listener;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                listener.onNetType(getNetType(context));
            }
        }
    };

    /**
     * Starts listening; each connectivity broadcast is reported as a NetType.
     */
    public NetWorkManager(Context context, OnNetWorkListener listener) {
        this.context = context;
        this.listener = listener;
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * NONE without a connection; a mobile connection is CMWAP when its APN is a wap one, else CMNET.
     */
    public static NetType getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String apn = info.getExtraInfo();
            return apn != null && apn.toLowerCase().contains("wap") ? NetType.CMWAP : NetType.CMNET;
        }
        return NetType.AUTO;
    }

    public void onDestroy() {
        context.unregisterReceiver(receiver);
    }
}
