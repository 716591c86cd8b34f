// Stand-in for the JdPlay speaker SDK's com.garrafen.support.jdplay.api.JdDeviceManager (a device vendor's SDK
// that no registry serves). It keeps the speakers that JdPlay knows and which one is selected, and tells its
// listeners when the selection changes. No LAN discovery: the list holds what JdPlay is given.
package com.garrafen.support.jdplay.api;

import android.content.Context;

import com.garrafen.support.jdplay.api.data.JdDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class JdDeviceManager {

    private static JdDeviceManager instance;

    private final List<JdDeviceInfo> devices = new ArrayList<>();
    private final List<OnSelectedDeviceChangeListener> listeners = new ArrayList<>();
    private String currentDeviceID;

    public interface OnSelectedDeviceChangeListener {
        void onChange();
    }

    public static synchronized JdDeviceManager getInstance(Context context) {
        if (instance == null) {
            instance = new JdDeviceManager();
        }
        return instance;
    }

    public List<JdDeviceInfo> getDevices() {
        return devices;
    }

    public String getCurrentDeviceID() {
        return currentDeviceID;
    }

    public JdDeviceInfo getSelectedDevice() {
        for (JdDeviceInfo device : devices) {
            if (device.getUuid() != null && device.getUuid().equals(currentDeviceID)) {
                return device;
            }
        }
        return null;
    }

    public void addOnSelectDeviceChangeListener(OnSelectedDeviceChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * A new uuid becomes the selection and every listener is told; the same uuid again changes nothing.
     */
    void select(String uuid) {
        if (uuid == null || uuid.equals(currentDeviceID)) {
            return;
        }
        currentDeviceID = uuid;
        for (OnSelectedDeviceChangeListener listener : new ArrayList<>(listeners)) {
            listener.onChange();
        }
    }

    public boolean isSelectedDeviceOnline() {
        JdDeviceInfo device = getSelectedDevice();
        return device != null && device.getOnlineStatus() == 1;
    }
}
