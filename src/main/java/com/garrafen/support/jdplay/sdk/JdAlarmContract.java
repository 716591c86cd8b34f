/*
 * Pairs a view of alarm callbacks with a presenter of alarm requests: each asynchronous request
 * ends in one of the view's success methods or in onOperationFail with an error code and message.
 */
package com.garrafen.support.jdplay.sdk;

import com.garrafen.support.jdplay.entity.AlarmEntity;

import java.util.List;

public class JdAlarmContract {

    public interface View {

        void onLoadAlarmsSuccess(List<AlarmEntity> alarms);

        void onSetAlarmSuccess(AlarmEntity alarm);

        void onUpdateAlarmSuccess(AlarmEntity alarm);

        void onDeleteAlarmSuccess(String id);

        void onOperationFail(int errorCode, String errorMessage);
    }

    public interface Presenter {

        void loadAlarms();

        void setAlarm(AlarmEntity alarm);

        void setPowerOnAlarm(AlarmEntity alarm);

        void setPowerOffAlarm(AlarmEntity alarm);

        void updateAlarm(AlarmEntity alarm);

        void deleteAlarm(String id);

        void destroy();
    }
}
