// Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechUtility (vendor SDK, not served by any registry):
// only the members the app and its start test call. It keeps the context and the "appid=..." parameters; no speech engine.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final Context context;
    private final String params;

    private SpeechUtility(Context context, String params) {
        this.context = context.getApplicationContext();
        this.params = params;
    }

    /**
     * Creates the process-wide utility from "appid=...[,key=value]"; a later call replaces it.
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(context, params);
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        return utility;
    }
}
