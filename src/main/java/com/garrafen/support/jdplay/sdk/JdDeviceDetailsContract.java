/*
 * Defines the device-details exchange: the presenter fetches the selected device's info or renames
 * it, and the view gets the info, a rename confirmation or an error code with message.
 */
package com.garrafen.support.jdplay.sdk;

import com.garrafen.support.jdplay.api.data.JdDeviceInfo;

public interface JdDeviceDetailsContract {

    int UPDATE_STATE_NO_UPDATE = 1;
    int UPDATE_STATE_START_UPDATE = 3;
    int UPDATE_STATE_MSG = 4;

    interface View {
        void onGetJdDeviceInfoSuccess(JdDeviceInfo deviceInfo);

        void onSetDeviceNameSuccess();

        void onOperationFail(int errorcode, String errorMessage);
    }

    interface Presenter {

        void getJdDeviceInfo();

        void setDeviceName(String devicename);

        void destroy();
    }
}
