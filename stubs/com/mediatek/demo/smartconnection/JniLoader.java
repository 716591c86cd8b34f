// Stand-in for MediaTek's SmartConnection JNI class com.mediatek.demo.smartconnection.JniLoader (a Wi-Fi provisioning
// library with native code, not served by any registry). The radio side can't be had: this plain stand-in keeps the
// settings it is given and reports success, so the app's sound-wave configuration runs. Only the members the app calls.
package com.mediatek.demo.smartconnection;

public class JniLoader {

    private boolean sending;
    private float oldInterval;
    private float newInterval;

    public static boolean LoadLib() {
        return true;
    }

    public int InitSmartConnection(String key, String target, int sendV1, int sendV4, int sendV5) {
        sending = true;
        return 0;
    }

    public int SetSendInterval(float oldInterval, float newInterval) {
        this.oldInterval = oldInterval;
        this.newInterval = newInterval;
        return 0;
    }

    /** 0 when a connection was running and is now stopped, -1 when none was running. */
    public int StopSmartConnection() {
        if (!sending) return -1;
        sending = false;
        return 0;
    }
}
