/*
 * Sends alarm requests for the camera named by uid through NativeCaller.TransferMessage: init asks
 * for the current parameters and save writes them back. Each call starts a new thread so that the
 * native call does not run on the caller's thread, and nothing waits for it to finish. alarmCgi is
 * package-visible because ICameraPlanSettingListModelImpl builds the same write string with it.
 */
package com.prirolia.activities.camera2.model;

import com.prirolia.activities.camera2.model.m.ICameraAlarmSettingModel;
import com.prirolia.bean.AlermBean;

import vstc2.nativecaller.NativeCaller;

/**
 * Reads and writes the camera's alarm settings as CGI command strings through NativeCaller, each on its own thread.
 * The settings come back through BridgeService.AlarmInterface.
 */
public class ICameraAlarmSettingModelImpl implements ICameraAlarmSettingModel {
    @Override
    public void init(final String uid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NativeCaller.TransferMessage(uid, "get_params.cgi?loginuse=admin&loginpas=888888", 1);
            }
        }).start();
    }

    @Override
    public void save(final String uid, final AlermBean alermBean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The string is built inside run, so it holds the bean's values at the moment the
                // thread runs, not at the moment save was called.
                NativeCaller.TransferMessage(uid, alarmCgi(alermBean), 1);
            }
        }).start();
    }

    /**
     * Joins the getters into one query in a fixed key order, using plain concatenation with no
     * encoding. A null value would appear as the text null. preset takes getAlermpresetsit, and
     * each day gets three schedule keys, from Sunday through Saturday. Example: motion_armed 1 and
     * sensitivity 5 give "set_alarm.cgi?motion_armed=1&motion_sensitivity=5&...".
     */
    static String alarmCgi(AlermBean b) {
        return "set_alarm.cgi?motion_armed=" + b.getMotion_armed() +
                "&motion_sensitivity=" + b.getMotion_sensitivity() +
                "&input_armed=" + b.getInput_armed() +
                "&ioin_level=" + b.getIoin_level() +
                "&iolinkage=" + b.getIolinkage() +
                "&ioout_level=" + b.getIoout_level() +
                "&preset=" + b.getAlermpresetsit() +
                "&mail=" + b.getMail() +
                "&snapshot=" + b.getSnapshot() +
                "&record=" + b.getRecord() +
                "&upload_interval=" + b.getUpload_interval() +
                "&alarm_audio=" + b.getAlarm_audio() +
                "&schedule_enable=" + b.getSchedule_enable() +
                "&schedule_sun_0=" + b.getSchedule_sun_0() + "&schedule_sun_1=" + b.getSchedule_sun_1() + "&schedule_sun_2=" + b.getSchedule_sun_2() +
                "&schedule_mon_0=" + b.getSchedule_mon_0() + "&schedule_mon_1=" + b.getSchedule_mon_1() + "&schedule_mon_2=" + b.getSchedule_mon_2() +
                "&schedule_tue_0=" + b.getSchedule_tue_0() + "&schedule_tue_1=" + b.getSchedule_tue_1() + "&schedule_tue_2=" + b.getSchedule_tue_2() +
                "&schedule_wed_0=" + b.getSchedule_wed_0() + "&schedule_wed_1=" + b.getSchedule_wed_1() + "&schedule_wed_2=" + b.getSchedule_wed_2() +
                "&schedule_thu_0=" + b.getSchedule_thu_0() + "&schedule_thu_1=" + b.getSchedule_thu_1() + "&schedule_thu_2=" + b.getSchedule_thu_2() +
                "&schedule_fri_0=" + b.getSchedule_fri_0() + "&schedule_fri_1=" + b.getSchedule_fri_1() + "&schedule_fri_2=" + b.getSchedule_fri_2() +
                "&schedule_sat_0=" + b.getSchedule_sat_0() + "&schedule_sat_1=" + b.getSchedule_sat_1() + "&schedule_sat_2=" + b.getSchedule_sat_2() +
                "&loginuse=admin&loginpas=888888";
    }
}
