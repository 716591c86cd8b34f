/*
 * Sends a camera's plan settings as a single command string: saveDetection for motion push plans
 * and saveVideo for recording plans. Each method puts the first 21 values of the list and the
 * matching enable flag from the SwitchBean into query parameters numbered 1 to 21, then passes the
 * string to NativeCaller.TransferMessage for the given uid. Both build and send on a new
 * background thread, so they return at once and report nothing back to the caller.
 */
package com.prirolia.activities.camera2.model;

import com.prirolia.activities.camera2.model.m.ICameraPlanSettingModel;
import com.prirolia.bean.SwitchBean;

import java.util.ArrayList;

import vstc2.nativecaller.NativeCaller;

public class ICameraPlanSettingModelImpl implements ICameraPlanSettingModel {
    @Override
    public void saveDetection(final String uid, final ArrayList<Integer> integers, final SwitchBean switchBean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Index i goes to parameter i+1: integers.get(0) becomes motion_push_plan1 and
                // integers.get(20) becomes motion_push_plan21. command=2 sets this string apart
                // from the one saveVideo sends.
                String str = "trans_cmd_string.cgi?cmd=2017&command=2" +
                        "&mark=147258369" +
                        "&motion_push_plan1=" + integers.get(0) +
                        "&motion_push_plan2=" + integers.get(1) +
                        "&motion_push_plan3=" + integers.get(2) +
                        "&motion_push_plan4=" + integers.get(3) +
                        "&motion_push_plan5=" + integers.get(4) +
                        "&motion_push_plan6=" + integers.get(5) +
                        "&motion_push_plan7=" + integers.get(6) +
                        "&motion_push_plan8=" + integers.get(7) +
                        "&motion_push_plan9=" + integers.get(8) +
                        "&motion_push_plan10=" + integers.get(9) +
                        "&motion_push_plan11=" + integers.get(10) +
                        "&motion_push_plan12=" + integers.get(11) +
                        "&motion_push_plan13=" + integers.get(12) +
                        "&motion_push_plan14=" + integers.get(13) +
                        "&motion_push_plan15=" + integers.get(14) +
                        "&motion_push_plan16=" + integers.get(15) +
                        "&motion_push_plan17=" + integers.get(16) +
                        "&motion_push_plan18=" + integers.get(17) +
                        "&motion_push_plan19=" + integers.get(18) +
                        "&motion_push_plan20=" + integers.get(19) +
                        "&motion_push_plan21=" + integers.get(20) +
                        "&motion_push_plan_enable=" + switchBean.getMotion_push_plan_enable() +
                        "&loginuse=admin&loginpas=888888";
                NativeCaller.TransferMessage(uid, str, -1);
            }
        }).start();
    }

    @Override
    public void saveVideo(final String uid,final ArrayList<Integer> integers, final SwitchBean switchBean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String str = "trans_cmd_string.cgi?cmd=2017&command=3" +
                        "&mark=147258369" +
                        "&record_plan1=" + integers.get(0) +
                        "&record_plan2=" + integers.get(1) +
                        "&record_plan3=" + integers.get(2) +
                        "&record_plan4=" + integers.get(3) +
                        "&record_plan5=" + integers.get(4) +
                        "&record_plan6=" + integers.get(5) +
                        "&record_plan7=" + integers.get(6) +
                        "&record_plan8=" + integers.get(7) +
                        "&record_plan9=" + integers.get(8) +
                        "&record_plan10=" + integers.get(9) +
                        "&record_plan11=" + integers.get(10) +
                        "&record_plan12=" + integers.get(11) +
                        "&record_plan13=" + integers.get(12) +
                        "&record_plan14=" + integers.get(13) +
                        "&record_plan15=" + integers.get(14) +
                        "&record_plan16=" + integers.get(15) +
                        "&record_plan17=" + integers.get(16) +
                        "&record_plan18=" + integers.get(17) +
                        "&record_plan19=" + integers.get(18) +
                        "&record_plan20=" + integers.get(19) +
                        "&record_plan21=" + integers.get(20) +
                        "&record_plan_enable=" + switchBean.getRecord_plan_enable() +
                        "&loginuse=admin&loginpas=888888";
                NativeCaller.TransferMessage(uid, str, -1);
            }
        }).start();
    }


}
