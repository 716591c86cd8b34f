/*
 * Hands the device's account info reply to the callback as raw text, without parsing it.
 */
package com.garrafen.support.jdplay.request.operate;

import android.text.TextUtils;
import android.util.Log;

import com.garrafen.support.jdplay.request.AbsBaseJdPlayRequest;

public class ReqGetAccountInfo extends AbsBaseJdPlayRequest {

    private CallBack callback;

    protected ReqGetAccountInfo(CallBack callback) {
        super(callback);
        this.callback = callback;
    }

    @Override
    protected void onResult(int mod, int cmd, String returnString) {
        // Trimming first means a whitespace-only reply reports onFail, while a non-blank reply is
        // passed on with its original spacing, e.g. " abc " stays " abc ".
        if (TextUtils.isEmpty(returnString.trim())) {
            Log.e("ReqAccountInfo", "::onResponse>>>onFail");
            callback.onFail();
            return;
        }
        callback.onAccountInfo(returnString);
    }

    public interface CallBack extends ICallBack<String> {
        void onAccountInfo(String info);
    }
}
