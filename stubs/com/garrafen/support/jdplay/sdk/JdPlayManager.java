// Stand-in for the JdPlay speaker SDK's com.garrafen.support.jdplay.sdk.JdPlayManager (a device vendor's SDK that
// no registry serves; the real one starts the SDK's LAN service). This one starts no service: initialize() makes
// the SDK's device manager (JdDeviceManager) ready with the application's context.
package com.garrafen.support.jdplay.sdk;

import android.content.Context;

import com.garrafen.support.jdplay.api.JdDeviceManager;

public class JdPlayManager {

    private static JdPlayManager instance;

    public static synchronized JdPlayManager getInstance() {
        if (instance == null) {
            instance = new JdPlayManager();
        }
        return instance;
    }

    public void initialize(Context context) {
        JdDeviceManager.getInstance(context.getApplicationContext());
    }
}
