/*
 * Reads the alarm list from a device reply and passes it to the callback as AlarmEntity objects.
 * onResult does nothing without a callback and reports onFail for an empty reply. Otherwise it
 * converts the alarms field through JsonUtils.
 */
package com.garrafen.support.jdplay.request.operate;

import android.text.TextUtils;

import com.garrafen.support.jdplay.entity.AlarmEntity;
import com.garrafen.support.jdplay.internal.JsonUtils;
import com.garrafen.support.jdplay.request.AbsBaseJdPlayRequest;

import java.util.List;

import org.json.JSONObject;

public class ReqAlarmQuery extends AbsBaseJdPlayRequest {

    private CallBackAlarms callback;

    protected ReqAlarmQuery(CallBackAlarms callback) {
        super(callback);
        this.callback = callback;
    }

    @Override
    protected void onResult(int mod, int cmd, String returnString) {

        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(returnString)) {
            callback.onFail();
            return;
        }

        try {
            JSONObject json = new JSONObject(returnString);
            String value = json.getString("alarms");

            List<AlarmEntity> alarmEntities = JsonUtils.jsonToArrayList(value, AlarmEntity.class);
            callback.onAlarms(alarmEntities);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onAlarms(null);
        }
    }

    public interface CallBackAlarms extends ICallBack {
        void onAlarms(List<AlarmEntity> alarm);
    }
}
