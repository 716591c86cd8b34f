package com.prirolia.activities.camera2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.system.R;

/**
 * Picker screen for the external alarm input mode. It returns 0 (normally open) or 1 (normally closed)
 * under the "data" extra with RESULT_OK, and the caller reads it for request code 2.
 */
public class Camera_AlarmoExtemModeSettingActivity extends ParActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_alarm_extem_mode_setting);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.img_return:
                onBackPressed();
                break;
            case R.id.txt_disconnect:
                intent.putExtra("data", 0);
                setResult(RESULT_OK, intent);
                onBackPressed();
                break;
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
