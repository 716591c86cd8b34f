/*
 * Reads the shutdown timer settings from a JSON reply and passes the time and the completeStop
 * flag to onShutdownTime. A blank reply, or text that is not a JSON object, reports onFail.
 */
package com.garrafen.support.jdplay.request.operate;

import android.text.TextUtils;
import android.util.Log;

import com.garrafen.support.jdplay.request.AbsBaseJdPlayRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqShutdownMusicTimeQuery extends AbsBaseJdPlayRequest {

    private CallBack callback;

    protected ReqShutdownMusicTimeQuery(CallBack callback) {
        super(callback);
        this.callback = callback;
    }

    @Override
    protected void onResult(int mod, int cmd, String returnString) {
        if (TextUtils.isEmpty(returnString.trim())) {
            Log.e("ReqShutdownTime", "::onResponse>>>onFail");
            callback.onFail();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(returnString);
            // Missing or unconvertible fields fall back to 0 and false, so {"completeStop":true}
            // gives (0, true) rather than a failure.
            callback.onShutdownTime(jsonObject.optLong("time"), jsonObject.optBoolean("completeStop"));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFail();
        }
    }

    public interface CallBack extends ICallBack {
        void onShutdownTime(long time, boolean completeStop);
    }
}
