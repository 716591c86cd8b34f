/*
 * Sends a request with a fixed type, action and parameter. The reply string is delivered either
 * unchanged or as a parsed JdplayEvent, depending on the callback's type.
 */
package com.garrafen.support.jdplay.request;

import android.util.Log;

import com.garrafen.support.jdplay.api.data.JdplayEvent;
import com.garrafen.support.jdplay.internal.JsonUtils;

public class JdPlayRequest  extends StringRequest{
    private String tag="JdPlayRequest";
    private ICallBack callback;

    public JdPlayRequest(int type, int action, String param, ICallBack callback) {
        super(callback);
        setType(type);
        setAction(action);
        setParam(param);
        this.callback = callback;
    }

    @Override
    protected void onStringResponse(String response) {
        Log.d(tag, "onResponse>>>" + response+" cls="+getClass().getSimpleName());
        // A JdplayStringCallback receives the raw string. Any other callback receives a
        // JdplayEvent, with the raw text wrapped as JdplayEvent(0, response) when JSON parsing
        // fails or yields null.
        if (callback instanceof JdplayStringCallback) {
            Log.d(tag, "onResponse>>> string");
            callback.onSuccess(response);
        } else {
            Log.d(tag, "onResponse>>> JdplayEvent");
            JdplayEvent result = null;
            try {
                result = JsonUtils.jsonToObject(response, JdplayEvent.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result == null) {
                callback.onSuccess(new JdplayEvent(0, response));
            } else {
                callback.onSuccess(result);
            }
        }
    }
}
