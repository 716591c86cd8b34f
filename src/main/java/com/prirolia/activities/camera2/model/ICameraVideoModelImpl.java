/*
 * Wraps camera operations for the video screen. getCameraDevice and getDiD find a device and its
 * id in GlobalData, place lists are stored through DBHelper, and the remaining methods map each
 * action onto a NativeCaller call with fixed codes. Most calls run on the caller's thread; only
 * setControlDeviceTask starts its own thread, because it waits a second between two commands.
 * onDestroy stops the live stream and then calls StopPPPP and Free, in that order.
 */
package com.prirolia.activities.camera2.model;

import android.content.Context;

import com.prirolia.activities.camera2.model.m.ICameraVideoModel;
import com.prirolia.bean.PlaceholderBean;
import com.prirolia.databaseutil.DBHelper;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.device.CameraDevice;

import java.util.ArrayList;
import java.util.Map;

import vstc2.nativecaller.NativeCaller;

public class ICameraVideoModelImpl implements ICameraVideoModel {

    @Override
    public CameraDevice getCameraDevice(String id) {
        // Locks the shared list so it cannot change between the size check and get; the first
        // entry with an equal id is returned, cast to CameraDevice, or null when none matches.
        synchronized (GlobalData.getInfos()) {
            for (int i = 0; i < GlobalData.getInfos().size(); i++) {
                if (GlobalData.getInfos().get(i).getId().equals(id)) {
                    return (CameraDevice) GlobalData.getInfos().get(i);
                }
            }
        }
        return null;
    }

    @Override
    public String getDiD(CameraDevice device) {
        // A non-empty serial on the device wins. Otherwise the id is looked up in
        // GlobalData.CameraSN by scanning its entries: an empty serial with id "7" mapped to "X"
        // returns "X", and an id with no entry returns null.
        if (device.getSn().equals("") || device.getSn().length() == 0) {
            Map<String, String> map = GlobalData.CameraSN;
            if (map.size() > 0) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (entry.getKey().equals(device.getId())) {
                        return entry.getValue();
                    }
                }
            }
        } else {
            return device.getSn();
        }
        return null;
    }

    @Override
    public void saveCameraPlaces(Context context, ArrayList<PlaceholderBean> beanArrayList) {
        DBHelper.getInstance(context).saveCameraPlaces(beanArrayList);
    }

    @Override
    public void updateCameraPlaces(Context context, ArrayList<PlaceholderBean> beanArrayList, int pos) {
        DBHelper.getInstance(context).updateCameraPlaces(beanArrayList, pos);
    }

    @Override
    public void closeSocket() {

    }

    @Override
    public void startPPPPLivestream(String did) {
        NativeCaller.StartPPPPLivestream(did, 10, 1);
    }

    @Override
    public void stopPPPPLivestream(String did) {
        NativeCaller.StopPPPPLivestream(did);
    }

    @Override
    public void onDestroy(final String strDID) {
        NativeCaller.StopPPPPLivestream(strDID);
        NativeCaller.StopPPPP(strDID);
        NativeCaller.Free();
    }

    @Override
    public void setElectricalMode(String uid) {
        NativeCaller.PPPPCameraControl(uid, 3, 1);
    }


    @Override
    public void setResolution(String uid, int type) {
        NativeCaller.PPPPCameraControl(uid, 16, type);
    }

    @Override
    public void startTalk(String did) {
        NativeCaller.PPPPStartTalk(did);
    }

    @Override
    public void stopTalk(String did) {
        NativeCaller.PPPPStopTalk(did);
    }

    @Override
    public void startAudio(String did) {
        NativeCaller.PPPPStartAudio(did);
    }

    @Override
    public void stopAudio(String did) {
        NativeCaller.PPPPStopAudio(did);
    }

    @Override
    public void startRecordLocal(String did, String path, String name, int type) {
        // No separator is added: path "/rec/" with name "a" gives "/rec/a.mp4", so path must end
        // with one. type is not used.
        NativeCaller.RecordLocal(did, path + name + ".mp4", 1);
    }

    @Override
    public void stopRecordLocal(String did, int type) {
        // An empty path with 0 is what this method sends to end recording; type is not used.
        NativeCaller.RecordLocal(did, "", 0);
    }

    @Override
    public void startTalkAudioData(String did, byte[] ps, int pcmDataPlayBackLength_) {
        NativeCaller.PPPPTalkAudioData(did, ps, pcmDataPlayBackLength_);
    }

    @Override
    public void setContrast(final String did, final int value) {
        NativeCaller.PPPPCameraControl(did, 2, value);
    }

    @Override
    public void setBrightness(final String did, final int value) {
        NativeCaller.PPPPCameraControl(did, 1, value);
    }

    @Override
    public void setIR(String did, int i) {
        NativeCaller.PPPPCameraControl(did, 14, i);
    }

    @Override
    public void setFlip(String did, int flip) {
        NativeCaller.PPPPCameraControl(did, 5, flip);
    }

    @Override
    public void setControlDeviceTask(final String strDID, final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only types 0, 2, 4 and 6 send a command, each followed a second later by the
                // next code up, for example 2 and then 3. Any other type sends nothing, but the
                // thread still sleeps.
                switch (type) {
                    case 0:
                        NativeCaller.PPPPPTZControl(strDID, 0);
                        break;
                    case 2:
                        NativeCaller.PPPPPTZControl(strDID, 2);
                        break;
                    case 4:
                        NativeCaller.PPPPPTZControl(strDID, 4);
                        break;
                    case 6:
                        NativeCaller.PPPPPTZControl(strDID, 6);
                        break;
                }
                try {
                    // Blocks only the new thread, not the caller, for the second between the two
                    // commands.
                    Thread.sleep(1000);
                    switch (type) {
                        case 0:
                            NativeCaller.PPPPPTZControl(strDID, 1);
                            break;
                        case 2:
                            NativeCaller.PPPPPTZControl(strDID, 3);
                            break;
                        case 4:
                            NativeCaller.PPPPPTZControl(strDID, 5);
                            break;
                        case 6:
                            NativeCaller.PPPPPTZControl(strDID, 7);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
