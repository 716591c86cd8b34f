// Stand-in for iFlytek MSC's com.iflytek.cloud.Setting (vendor SDK, not served by any registry):
// only the member the app calls, the log switch.
package com.iflytek.cloud;

public class Setting {

    private static boolean showLog = true;

    public static void setShowLog(boolean show) {
        showLog = show;
    }
}
