/*
 * Fetches the device alarms with a type 1, action 52 request and empty arguments, then maps the
 * alarms array of the JSON reply to AlarmEntity objects with fastjson. Only an empty reply counts
 * as a failure. A reply that parses to null, or whose alarms cannot be mapped, is reported as a
 * success with a null list.
 */
package com.garrafen.support.jdplay.old;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garrafen.support.jdplay.request.AbsBaseJdPlayRequest;

import java.util.List;

/**
 * @see "获取闹钟状态"
 */

public class ReqAlarmQuery extends AbsBaseJdPlayRequest {
    public static final String TAG = "ReqAlarmQuery";

    private CallBackAlarms mCallBackSongList;

    public ReqAlarmQuery(CallBackAlarms callBack) {
        super(callBack);
        setType(1);
        setAction(52);
        setFormat("text");
        setArgs("");
        mCallBackSongList = callBack;
    }

    @Override
    protected void onResponse(int sessionId, int type, String result) {
        if (TextUtils.isEmpty(result)) {
            mCallBackSongList.onFail();
            return;
        }
        JSONObject object = JSON.parseObject(result);
        if (null == object) {
            mCallBackSongList.onSuccess(null);
            return;
        }
        try {
            // Any exception while mapping, such as a field of the wrong type, is caught and
            // reported as onSuccess(null), not onFail.
            List<AlarmEntity> alarms = JSON.parseArray(object.getString("alarms"),
                    AlarmEntity.class);
            mCallBackSongList.onSuccess(alarms);
        } catch (Exception e) {
            e.printStackTrace();
            mCallBackSongList.onSuccess(null);
        }
    }

    public interface CallBackAlarms extends ICallBack {
        void onSuccess(List<AlarmEntity> alarms);
    }
}
