package com.prirolia.activities.camera2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.system.R;

/**
 * Picker screen for the alarm output level. It returns 0 (low) or 1 (high) under the "data" extra with
 * RESULT_OK, and the caller reads it for request code 1.
 */
public class Camera_AlarmoIooutLevelSettingActivity extends ParActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
    }

    /** The screen's layout; its first choice returns 0, its second 1. */
    int layout() {
        return R.layout.activity_camera_alarm_ioout_level_setting;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.img_return:
                onBackPressed();
                break;
            case R.id.txt_low:
            case R.id.txt_disconnect:
                intent.putExtra("data", 0);
                setResult(RESULT_OK, intent);
                onBackPressed();
                break;
            case R.id.txt_high:
            case R.id.txt_close:
                intent.putExtra("data", 1);
                setResult(RESULT_OK, intent);
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
