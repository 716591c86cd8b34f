/*
 * Creates an alarm on the device. The entity is marked effective and serialized to JSON as the
 * arguments of a type 1, action 50 request. The reply is read as a number, and a positive value
 * goes to onSuccess as the new alarm id.
 */
package com.garrafen.support.jdplay.old;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.garrafen.support.jdplay.request.AbsBaseJdPlayRequest;

/**
 * @see "设置闹钟"
 */

public class ReqAlarmSet extends AbsBaseJdPlayRequest {
    private Callback mCallback;

    public ReqAlarmSet(AlarmEntity alarm, Callback callback) {
        super(callback);
        mCallback = callback;
        setType(1);
        setAction(50);
        setFormat("json");
        // Changes the caller's entity, so after construction its effect is 1.
        alarm.setEffect(1);
        setArgs(JSON.toJSONString(alarm));
    }

    @Override
    protected void onResponse(int sessionId, int type, String result) {
        if (TextUtils.isEmpty(result)) {
            mCallback.onFail();
            return;
        }

        // For example "12" succeeds with id "12", while "0" or "-1" fail; non-numeric text makes
        // parseInt throw NumberFormatException.
        if (Integer.parseInt(result) > 0) {
            // alarm succeeds
            mCallback.onSuccess(result);
        } else {
            // set the alarm to fail
            mCallback.onFail();
        }
    }

    public interface Callback extends ICallBack {
        void onSuccess(String alarmId);

    }
}
