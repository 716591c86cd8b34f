package com.prirolia.activities.camera2.model;

import com.prirolia.activities.camera2.model.m.ICameraPlanSettingListModel;
import com.prirolia.bean.AlermBean;

import vstc2.nativecaller.NativeCaller;

/**
 * Asks the camera for its plan tables as CGI command strings through NativeCaller (command 2: detection plans, 3:
 * recording plans, as ICameraPlanSettingModelImpl writes them), each on its own thread. The tables come back through
 * BridgeService's PushTimingInterface and TimingInterface, the alarm settings through CallBack_AlarmParamsInterface.
 */
public class ICameraPlanSettingListModelImpl implements ICameraPlanSettingListModel {
    @Override
    public void init_Detection(final String uid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NativeCaller.TransferMessage(uid, "trans_cmd_string.cgi?cmd=2017&command=2&mark=147258369&type=get" +
                        "&loginuse=admin&loginpas=888888", -1);
                NativeCaller.TransferMessage(uid, "get_params.cgi?loginuse=admin&loginpas=888888", 1);
            }
        }).start();
    }

    @Override
    public void init_Video(final String uid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NativeCaller.TransferMessage(uid, "trans_cmd_string.cgi?cmd=2017&command=3&mark=147258369&type=get" +
                        "&loginuse=admin&loginpas=888888", -1);
            }
        }).start();
    }

    /** Writes the alarm settings back (motion detection off), with the plans kept. */
    @Override
    public void setSDLing(final String uid, final AlermBean alermBean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NativeCaller.TransferMessage(uid, ICameraAlarmSettingModelImpl.alarmCgi(alermBean), 1);
            }
        }).start();
    }
}
