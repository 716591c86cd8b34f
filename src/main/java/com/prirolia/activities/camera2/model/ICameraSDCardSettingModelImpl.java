/*
 * Runs two camera requests on new background threads so the caller does not wait: init asks
 * NativeCaller for system parameters of type 22 for the given id, and formatSD asks it to format
 * the card. Neither method returns a result.
 */
package com.prirolia.activities.camera2.model;

import com.prirolia.activities.camera2.model.m.ICameraSDCardSettingModel;

import vstc2.nativecaller.NativeCaller;

public class ICameraSDCardSettingModelImpl implements ICameraSDCardSettingModel {
    @Override
    public void init(final String strDID) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                NativeCaller.PPPPGetSystemParams(strDID, 22);
            }
        }).start();
    }

    @Override
    public void formatSD(final String strDID) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NativeCaller.FormatSD(strDID);
            }
        }).start();
    }
}
