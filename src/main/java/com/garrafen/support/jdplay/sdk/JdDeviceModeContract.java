/*
 * Defines the input-mode exchange: the presenter fetches the available modes and switches to one,
 * and the view gets the mode list with the current mode, a switch confirmation or an error.
 */
package com.garrafen.support.jdplay.sdk;

import java.util.List;
import java.util.Map;

public interface JdDeviceModeContract {

    String INPUT_MODE_BT = "switchmode_bt";
    String INPUT_MODE_SMART_DEVICE = "switchmode_smart_device_virtual";
    String INPUT_MODE_LEAVE_VOICE = "switchmode_leave_voice_virtual";
    String INPUT_MODE_ONLINE = "switchmode_online";

    interface View {

        void onDeviceModeDatasSuccess(List<Map<String, String>> lists, String currentMode);

        void onSwitchModeSuccess();

        void onOperationFail(int errorCode, String errorMessage);
    }

    interface Presenter {

        void getDeviceModeDatas();

        void switchMode(String input);

        void destroy();
    }
}
