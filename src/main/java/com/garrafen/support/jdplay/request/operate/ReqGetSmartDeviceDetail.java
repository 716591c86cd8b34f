/*
 * Passes the smart device detail reply to the callback as raw text and leaves any parsing to the
 * receiver.
 */
package com.garrafen.support.jdplay.request.operate;

import android.text.TextUtils;
import android.util.Log;

import com.garrafen.support.jdplay.request.AbsBaseJdPlayRequest;

public class ReqGetSmartDeviceDetail extends AbsBaseJdPlayRequest {

    private CallBack callback;

    protected ReqGetSmartDeviceDetail(CallBack callback) {
        super(callback);
        this.callback = callback;
    }

    @Override
    protected void onResult(int mod, int cmd, String returnString) {
        // A blank or whitespace-only reply reports onFail; anything else goes to onDeviceDetail
        // untrimmed.
        if (TextUtils.isEmpty(returnString.trim())) {
            Log.e("ReqGetSmartDeviceDetail", "::onResponse>>>onFail");
            callback.onFail();
            return;
        }
        callback.onDeviceDetail(returnString);
    }

    public interface CallBack extends ICallBack {
        void onDeviceDetail(String result);
    }
}
