/*
 * Offers three sensitivity choices and hands the picked value back to the activity that started it
 * for a result. Each choice puts an int under the "data" extra, sets RESULT_OK and closes the
 * screen.
 */
package com.prirolia.activities.camera2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.system.R;

public class Camera_AlarmMotionSensitivitySettingActivity extends ParActivity implements View.OnClickListener {

    Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_alarm_motion_sensitivity_setting);
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // The return button sets no result, so the caller gets RESULT_CANCELED and changes
            // nothing.
            case R.id.img_return:
                onBackPressed();
                break;
            // The choices map to 9 for low, 5 for middle and 1 for high. The caller reads the
            // extra with a default of 0, so 0 can only mean the extra was absent.
            case R.id.txt_low:
                intent.putExtra("data", 9);
                setResult(RESULT_OK, intent);
                onBackPressed();
                break;
            case R.id.txt_middle:
                intent.putExtra("data", 5);
                setResult(RESULT_OK, intent);
                onBackPressed();
                break;
            case R.id.txt_high:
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
