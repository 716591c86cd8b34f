/*
 * Lists preset linkage choices from none to five and returns the chosen index to the caller as the
 * int extra "data" with RESULT_OK, then closes. The alarm settings screen starts it with request
 * code 3 and passes the value on to its presenter's setPresetLinkage.
 */
package com.prirolia.activities.camera2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.system.R;

public class Camera_AlarmPresetLinkageSettingActivity extends ParActivity implements View.OnClickListener {

    Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_alarm_preset_linkage_setting);
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // Return sets no result, so the activity finishes with RESULT_CANCELED and the caller
            // ignores it.
            case R.id.img_return:
                onBackPressed();
                break;
            // Values run from 0 for none up to 5. setResult must come before onBackPressed,
            // because finish delivers whatever result is set at that moment.
            case R.id.txt_no:
                intent.putExtra("data", 0);
                setResult(RESULT_OK, intent);
                onBackPressed();
                break;
            case R.id.txt_one:
                intent.putExtra("data", 1);
                setResult(RESULT_OK, intent);
                onBackPressed();
                break;
            case R.id.txt_two:
                intent.putExtra("data", 2);
                setResult(RESULT_OK, intent);
                onBackPressed();
                break;
            case R.id.txt_three:
                intent.putExtra("data", 3);
                setResult(RESULT_OK, intent);
                onBackPressed();
                break;
            case R.id.txt_four:
                intent.putExtra("data", 4);
                setResult(RESULT_OK, intent);
                onBackPressed();
                break;
            case R.id.txt_five:
                intent.putExtra("data", 5);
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
