package com.garrafen.support.jdplay.request.operate;

import android.text.TextUtils;

import com.garrafen.support.jdplay.request.AbsBaseJdPlayRequest;

public class ReqAlarmSet extends AbsBaseJdPlayRequest {

    private Callback callback;

    protected ReqAlarmSet(Callback callback) {
        super(callback);
        this.callback = callback;
    }

    @Override
    protected void onResult(int mod, int cmd, String returnString) {
        if (TextUtils.isEmpty(returnString)) {
            callback.onFail();
            return;
        }
        // Only a positive number counts as success, and that text is passed on as the alarm id.
        // Text that is not a number is reported as a failure.
        int id;
        try {
            id = Integer.parseInt(returnString);
        } catch (NumberFormatException e) {
            callback.onFail();
            return;
        }
        if (id > 0) {
            callback.onAlarmSet(returnString);
        }else {
            callback.onFail();
        }
    }

    public interface Callback extends ICallBack<String> {

        void onAlarmSet(String id);

    }
}
