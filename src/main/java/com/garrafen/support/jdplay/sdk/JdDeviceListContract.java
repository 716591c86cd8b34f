/*
 * Defines the device-list exchange: the view is pushed the list when it changes, while the
 * presenter selects a device and answers list and selection queries directly.
 */
package com.garrafen.support.jdplay.sdk;

import com.garrafen.support.jdplay.api.data.JdDeviceInfo;

import java.util.List;

public interface JdDeviceListContract {

    interface View {
        void onJdDeviceInfoChange(List<JdDeviceInfo> devices);
    }

    interface Presenter {
        void selectDevice(String uuid);

        JdDeviceInfo getSelectedDevice();

        List<JdDeviceInfo> getDeviceList();

        String getSelectedDeviceUuid();

        void destroy();
    }
}
