/*
 * Passes the device's Bluetooth name reply through to the callback unchanged.
 */
package com.garrafen.support.jdplay.request.operate;

import android.text.TextUtils;
import android.util.Log;

import com.garrafen.support.jdplay.request.AbsBaseJdPlayRequest;

public class ReqBTName extends AbsBaseJdPlayRequest {

    private CallBack callback;

    protected ReqBTName(CallBack callback) {
        super(callback);
        this.callback = callback;
    }

    @Override
    protected void onResult(int mod, int cmd, String returnString) {
        // A reply of only whitespace counts as empty and reports onFail; otherwise the untrimmed
        // text goes to onBTName.
        if (TextUtils.isEmpty(returnString.trim())) {
            Log.e("ReqBTName", "::onResponse>>>onFail");
            callback.onFail();
            return;
        }
        callback.onBTName(returnString);
    }

    public interface CallBack extends ICallBack<String> {
        void onBTName(String name);
    }
}
