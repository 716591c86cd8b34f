/*
 * Sends alarm requests to the device through JdPlayRequest and keeps a local list of alarms in
 * step with the replies. Each public call builds one request with a fixed code (50 set, 51 update,
 * 52 load, 53 delete). Its callback maps timeout, failure and disconnection to error codes -2, -1
 * and -3, with messages read once in the constructor. Successful replies edit the shared alarms
 * list before the view is told, so loadAlarms can later answer from that list. After destroy,
 * every callback and loadAlarms return before touching the view or the list.
 */
package com.garrafen.support.jdplay.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garrafen.support.jdplay.R;
import com.garrafen.support.jdplay.entity.AlarmEntity;
import com.garrafen.support.jdplay.internal.JsonUtils;
import com.garrafen.support.jdplay.request.JdPlayRequest;
import com.garrafen.support.jdplay.request.JdplayStringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JdAlarmPresenter implements JdAlarmContract.Presenter {

    private static final String tag = "JdAlarmPresenter";

    private Context context;
    private JdAlarmContract.View view;

    /**
     * Local copy of the device's alarms, filled by loadAlarms and edited by successful set, update
     * and delete replies.
     */
    private List<AlarmEntity> alarms = new ArrayList<>();

    /**
     * True once loadAlarms has filled the cache from the device.
     */
    private boolean loaded;

    private String timeOutMessage;
    private String operationFailMessage;
    private String deviceOffMessage;
    private String noLoadMessage;

    public JdAlarmPresenter(Context context, JdAlarmContract.View view) {
        this.context = context;
        this.view = view;

        // Resolved once and reused by every callback: -2 pairs with the timeout text, -1 with the
        // failure text, -3 with the device-off text, and a load that yields no list reports -1
        // with noLoadMessage.
        timeOutMessage = context.getResources().getString(R.string.ontime_out);
        operationFailMessage = context.getResources().getString(R.string.onoperation_fail);
        deviceOffMessage = context.getResources().getString(R.string.on_device_off);
        noLoadMessage = context.getResources().getString(R.string.no_load);
    }

    @Override
    public void setPowerOnAlarm(AlarmEntity alarm) {
        // "2" marks a power-on alarm
        alarm.setType("2");
        // The caller's alarm object is changed in place and then follows the normal set path, so
        // the JSON sent carries the type just written.
        setAlarm(alarm);
    }

    @Override
    public void setPowerOffAlarm(AlarmEntity alarm) {
        // "3" marks a power-off alarm
        alarm.setType("3");
        setAlarm(alarm);
    }

    @Override
    public void setAlarm(final AlarmEntity alarm) {
        // The alarm is turned into JSON here, when the request is built, so the payload reflects
        // the object as it is at this call.
        new JdPlayRequest(1, 50,
                JsonUtils.objectToJson(alarm), new JdplayStringCallback() {
            @Override
            public void onTimeOut() {
                if (view == null)
                    return;

                view.onOperationFail(-2, timeOutMessage);
            }

            @Override
            public void onFail() {
                if (view == null)
                    return;

                view.onOperationFail(-1, operationFailMessage);
            }

            @Override
            public void onDeviceDisConnected() {
                if (view == null)
                    return;

                view.onOperationFail(-3, deviceOffMessage);
            }

            @Override
            public void onSuccess(String result) {
                if (view == null)
                    return;

                // An empty reply counts as failure because the reply is the new alarm's id, and
                // findAlarmById could not match an alarm without one.
                if (TextUtils.isEmpty(result)) {
                    view.onOperationFail(-1, operationFailMessage);
                    return;
                }

                // the device answers with the id of the new alarm
                alarm.setId(result);
                // The caller's own object is cached rather than a copy, so the view and the cache
                // share it.
                alarms.add(alarm);
                view.onSetAlarmSuccess(alarm);
            }
        }).send();
    }

    @Override
    public void updateAlarm(final AlarmEntity alarm) {
        new JdPlayRequest(1, 51,
                JsonUtils.objectToJson(alarm), new JdplayStringCallback() {
            @Override
            public void onTimeOut() {
                if (view == null)
                    return;

                view.onOperationFail(-2, timeOutMessage);
            }

            @Override
            public void onFail() {
                if (view == null)
                    return;

                view.onOperationFail(-1, operationFailMessage);
            }

            @Override
            public void onDeviceDisConnected() {
                if (view == null)
                    return;

                view.onOperationFail(-3, deviceOffMessage);
            }

            @Override
            public void onSuccess(String result) {
                if (view == null)
                    return;
                Log.d(tag, "onSuccess result:" + result + "");
                // Only the exact reply "1" counts as success; any other text, including null,
                // reports -1 and leaves the cache unchanged.
                if (!"1".equals(result)) {
                    view.onOperationFail(-1, operationFailMessage);
                    return;
                }

                // An alarm with the same id is removed and the new object appended, so an updated
                // alarm moves to the end of the list; with no match it is simply appended.
                AlarmEntity old = findAlarmById(alarm.getId());
                if (old != null) {
                    alarms.remove(old);
                }
                alarms.add(alarm);
                view.onUpdateAlarmSuccess(alarm);
            }
        }).send();
    }

    @Override
    public void deleteAlarm(final String alarmId) {
        // The bare id is the payload here, while set and update send the alarm as JSON.
        new JdPlayRequest(1, 53, alarmId, new JdplayStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (view == null)
                    return;

                if (!"1".equals(result)) {
                    view.onOperationFail(-1, operationFailMessage);
                    return;
                }

                // The view hears of success even when the id is not in the cache, for example when
                // no load has run yet.
                AlarmEntity temp = findAlarmById(alarmId);
                if (temp != null) {
                    alarms.remove(temp);
                }
                view.onDeleteAlarmSuccess(alarmId);
            }

            @Override
            public void onTimeOut() {
                if (view == null)
                    return;

                view.onOperationFail(-2, timeOutMessage);
            }

            @Override
            public void onFail() {
                if (view == null)
                    return;

                view.onOperationFail(-1, operationFailMessage);
            }

            @Override
            public void onDeviceDisConnected() {
                if (view == null)
                    return;

                view.onOperationFail(-3, deviceOffMessage);
            }
        }).send();
    }

    /**
     * Asks the device with request 52 unless a successful load has filled the cache. Once it has,
     * later calls return the cache and never reach the device, and an empty device list is fetched
     * again on every call.
     */
    @Override
    public void loadAlarms() {
        if (view == null)
            return;

        if (loaded && alarms.size() != 0) {
            view.onLoadAlarmsSuccess(alarms);
            return;
        }

        new JdPlayRequest(1, 52, null, new JdplayStringCallback() {
            @Override
            public void onTimeOut() {
                if (view == null)
                    return;

                view.onOperationFail(-2, timeOutMessage);
            }

            @Override
            public void onFail() {
                if (view == null)
                    return;

                view.onOperationFail(-1, operationFailMessage);
            }

            @Override
            public void onDeviceDisConnected() {
                if (view == null)
                    return;

                view.onOperationFail(-3, deviceOffMessage);
            }

            @Override
            public void onSuccess(String result) {
                if (view == null)
                    return;

                try {
                    // The reply must be a JSON object with an "alarms" field; getString throws
                    // when that field is missing, and the catch below turns that into the noLoad
                    // failure.
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        String jsonResult = jsonObject.getString("alarms");
                        if (!TextUtils.isEmpty(jsonResult)) {
                            List<AlarmEntity> alarmEntities = JsonUtils.jsonToArrayList(jsonResult, AlarmEntity.class);

                            if (alarmEntities != null) {
                                // Clearing first makes the cache mirror the device's list; loaded
                                // is set only after a list has been parsed.
                                alarms.clear();
                                alarms.addAll(alarmEntities);
                                loaded = true;
                                view.onLoadAlarmsSuccess(alarms);
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached for an empty reply, a blank alarms field, a null parse result or any
                // exception in the block above; each is reported as -1 with noLoadMessage.
                view.onOperationFail(-1, noLoadMessage);
            }
        }).send();
    }

    /**
     * Linear scan that returns the first cached alarm whose id equals the argument, or null when
     * none does.
     */
    private AlarmEntity findAlarmById(String id) {
        for (AlarmEntity entity : alarms) {
            if (entity.getId().equals(id))
                return entity;
        }

        return null;
    }

    @Override
    public void destroy(){
        // Only the view is released; requests already sent still complete, but their callbacks
        // return early.
        if (view != null)
            view = null;
    }
}
