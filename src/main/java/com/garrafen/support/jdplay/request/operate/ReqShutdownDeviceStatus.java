/*
 * Reads whether the device's scheduled shutdown is enabled and reports it as a boolean to
 * onShutdownStatus. It calls onFail for a blank or non-numeric reply.
 */
package com.garrafen.support.jdplay.request.operate;

import android.text.TextUtils;
import android.util.Log;

import com.garrafen.support.jdplay.request.AbsBaseJdPlayRequest;

public class ReqShutdownDeviceStatus extends AbsBaseJdPlayRequest {

    private CallBack callback;

    protected ReqShutdownDeviceStatus(CallBack callback) {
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
        // Only 1 means enabled and any other number means disabled. Text that is not a number
        // is reported as a failure.
        int status;
        try {
            // Trimming lets " 1 " parse as 1 and so report true, while "2" parses but reports
            // false.
            status = Integer.parseInt(returnString.trim());
        } catch (NumberFormatException e) {
            Log.e("ReqShutdownTime", "::onResponse>>>onFail");
            callback.onFail();
            return;
        }
        callback.onShutdownStatus(status == 1);
    }

    public interface CallBack extends ICallBack {
        void onShutdownStatus(boolean isEnable);
    }
}
