/*
 * Asks the camera for parameter set 22 and writes its recording settings back as a
 * set_recordsch.cgi string, both through NativeCaller on new threads that nothing waits for. The
 * values come back elsewhere, so init only starts the request.
 */
package com.prirolia.activities.camera2.model;

import com.prirolia.activities.camera2.model.m.ICameraVideoSettingModel;
import com.prirolia.bean.SdcardBean;

import vstc2.nativecaller.NativeCaller;

/**
 * Reads the camera's SD card recording settings (system parameters 22, answered through
 * BridgeService.SDCardInterface) and writes them as a CGI command string, each on its own thread.
 */
public class ICameraVideoSettingModelImpl implements ICameraVideoSettingModel {
    @Override
    public void init(final String uid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NativeCaller.PPPPGetSystemParams(uid, 22);
            }
        }).start();
    }

    @Override
    public void setSdcard(final String uid, final SdcardBean b) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The string is built inside run, so the bean is read when the thread runs.
                // record_cover takes getRecord_conver_enable and time_schedule_enable takes
                // getRecord_time_enable, so the camera's key names differ from the getter names
                // and must stay as written. Each day gets three schedule keys, Sunday first, and
                // nothing is URL-encoded.
                String str = "set_recordsch.cgi?record_cover=" + b.getRecord_conver_enable() +
                        "&record_timer=" + b.getRecord_timer() +
                        "&time_schedule_enable=" + b.getRecord_time_enable() +
                        "&schedule_sun_0=" + b.getSun_0() + "&schedule_sun_1=" + b.getSun_1() + "&schedule_sun_2=" + b.getSun_2() +
                        "&schedule_mon_0=" + b.getMon_0() + "&schedule_mon_1=" + b.getMon_1() + "&schedule_mon_2=" + b.getMon_2() +
                        "&schedule_tue_0=" + b.getTue_0() + "&schedule_tue_1=" + b.getTue_1() + "&schedule_tue_2=" + b.getTue_2() +
                        "&schedule_wed_0=" + b.getWed_0() + "&schedule_wed_1=" + b.getWed_1() + "&schedule_wed_2=" + b.getWed_2() +
                        "&schedule_thu_0=" + b.getThu_0() + "&schedule_thu_1=" + b.getThu_1() + "&schedule_thu_2=" + b.getThu_2() +
                        "&schedule_fri_0=" + b.getFri_0() + "&schedule_fri_1=" + b.getFri_1() + "&schedule_fri_2=" + b.getFri_2() +
                        "&schedule_sat_0=" + b.getSat_0() + "&schedule_sat_1=" + b.getSat_1() + "&schedule_sat_2=" + b.getSat_2() +
                        "&record_audio=" + b.getEnable_audio() +
                        "&loginuse=admin&loginpas=888888";
                // The write is sent without waiting, so whether the camera accepted it is not
                // known here.
                NativeCaller.TransferMessage(uid, str, 1);
            }
        }).start();
    }
}
