package com.garrafen.support.jdplay.request.operate;

import android.text.TextUtils;
import android.util.Log;

import com.garrafen.support.jdplay.request.AbsBaseJdPlayRequest;

public class ReqGetLightMode extends AbsBaseJdPlayRequest {

    private CallBack callback;

    protected ReqGetLightMode(CallBack callback) {
        super(callback);
        this.callback = callback;
    }

    @Override
    protected void onResult(int mod, int cmd, String returnString) {
        if (TextUtils.isEmpty(returnString.trim())) {
            Log.e("ReqGetLightBright", "::onResponse>>>onFail");
            callback.onFail();
            return;
        }
        // Text that is not a number is reported through onFail, so a bad reply is never taken for
        // a real mode 0.
        int result = 0;
        try {
            result = Integer.parseInt(returnString.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            callback.onFail();
            return;
        }
        callback.onLightMode(result);
    }

    public interface CallBack extends ICallBack {
        void onLightMode(int mode);
    }

}
