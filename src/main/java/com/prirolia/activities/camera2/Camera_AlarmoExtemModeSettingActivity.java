package com.prirolia.activities.camera2;

import com.prirolia.system.R;

/**
 * Picker screen for the external alarm input mode. It returns 0 (normally open) or 1 (normally closed)
 * under the "data" extra with RESULT_OK, and the caller reads it for request code 2.
 */
public class Camera_AlarmoExtemModeSettingActivity extends Camera_AlarmoIooutLevelSettingActivity {

    @Override
    int layout() {
        return R.layout.activity_camera_alarm_extem_mode_setting;
    }
}
