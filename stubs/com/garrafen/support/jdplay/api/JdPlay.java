// Stand-in for the JdPlay speaker SDK's core com.garrafen.support.jdplay.api.JdPlay (a device vendor's SDK that
// no registry serves; the real one talks to speakers on the LAN through a native library). This one talks to no
// speaker: it keeps the listeners, the known speakers and the selection, numbers each message it publishes and
// keeps the last ones sent, and hands on to its listeners what a speaker answers (onMessage, onDevices).
package com.garrafen.support.jdplay.api;

import com.garrafen.support.jdplay.api.data.JdDeviceInfo;
import com.garrafen.support.jdplay.api.data.MediaStates;

import java.util.ArrayList;
import java.util.List;

public class JdPlay {

    private static JdPlay instance;

    private final List<IJdPlayMessageListener> messageListeners = new ArrayList<>();
    private final List<IJdPlayDeviceListener> deviceListeners = new ArrayList<>();
    private final List<String> published = new ArrayList<>();
    private MediaStates mediaStates;
    private int msgId = 0;

    public static synchronized JdPlay getInstance() {
        if (instance == null) {
            instance = new JdPlay();
        }
        return instance;
    }

    public synchronized void addMessageListener(IJdPlayMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public synchronized void addDeviceListener(IJdPlayDeviceListener listener) {
        if (!deviceListeners.contains(listener)) {
            deviceListeners.add(listener);
        }
    }

    public void selectDevice(String uuid) {
        JdDeviceManager.getInstance(null).select(uuid);
    }

    /**
     * True when the selected speaker is known and its onlineStatus is 1.
     */
    public boolean isOnlineSelectDevice() {
        JdDeviceInfo device = JdDeviceManager.getInstance(null).getSelectedDevice();
        return device != null && device.getOnlineStatus() == 1;
    }

    public MediaStates getMediaStates() {
        return mediaStates;
    }

    /**
     * Sends "type/action/value" to the target; returns the message id in the upper 16 bits.
     */
    public static int publishString(String channel, String target, int type, int action, String value, int flag) {
        return getInstance().publish(target + type + "/" + action + "/" + value);
    }

    public static int publishMedia(String channel, String target, int action, String value, int flag) {
        return getInstance().publish(target + "2/" + action + "/" + value);
    }

    public static int publishMedia(String channel, String target, int action, int value) {
        return getInstance().publish(target + "2/" + action + "/" + value);
    }

    public static int publishMedia(String channel, String target, int action, int value, int flag) {
        return getInstance().publish(target + "2/" + action + "/" + value);
    }

    private synchronized int publish(String message) {
        msgId = (msgId + 1) & 0xffff;
        published.add(message);
        return msgId << 16;
    }

    /**
     * What was published, oldest first, as "target type/action/value".
     */
    public synchronized List<String> getPublished() {
        return new ArrayList<>(published);
    }

    /**
     * A speaker's message: media states (2/9) are kept, then every message listener is told.
     */
    public void onMessage(short msgId, int type, int action, String value) {
        if (type == 2 && action == 9) {
            mediaStates = com.garrafen.support.jdplay.internal.JsonUtils.jsonToObject(value, MediaStates.class);
        }
        List<IJdPlayMessageListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(messageListeners);
        }
        for (IJdPlayMessageListener listener : listeners) {
            listener.onMessageArrived(1, 0, msgId, type, action, value);
        }
    }

    /**
     * The speakers on the LAN changed: the device manager's list is replaced and every device listener is told.
     */
    public void onDevices(List<JdDeviceInfo> devices) {
        List<JdDeviceInfo> known = JdDeviceManager.getInstance(null).getDevices();
        known.clear();
        known.addAll(devices);
        List<IJdPlayDeviceListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(deviceListeners);
        }
        for (IJdPlayDeviceListener listener : listeners) {
            listener.onDevicesStateChange(new ArrayList<>(known));
        }
    }

    /**
     * The address a speaker plays a phone file from; with no media server of the SDK here it is the file's own URL.
     */
    public String dmsPathToUrl(String path) {
        return path == null ? null : "file://" + path;
    }
}
