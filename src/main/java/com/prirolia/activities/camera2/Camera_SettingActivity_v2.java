/*
 * Settings menu for one camera. Taps open the wireless, SD card and firmware screens, each given
 * the uid extra this menu was started with. The motion detection, alert and video entries only
 * show the tip15 toast.
 */
package com.prirolia.activities.camera2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.ui.activity.device.camerawsdk.CameraWSDKSetFirmwareActvity;
import com.prirolia.system.R;
import com.prirolia.util.Util;

public class Camera_SettingActivity_v2 extends ParActivity implements View.OnClickListener {
    Context context = this;
    String uid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_camera_setting_v2);

        // uid is only passed on to the next screens; it is null if the extra was not supplied.
        uid = getIntent().getStringExtra("uid");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                finish();
                break;

            // Plain startActivity, so no result comes back to this menu.
            case R.id.layout_wireless: {
                Intent intent = new Intent(context, Camera_WifiSettingActivity_v2.class);
                intent.putExtra("uid", uid);
                startActivity(intent);
                break;
            }

            // This entry, like the alert and video ones, opens nothing and only shows the same
            // tip.
            case R.id.layout_mobile_detection:
                Util.showToast(context, context.getResources().getString(R.string.tip15));
                break;

            case R.id.layout_alertset:
                Util.showToast(context, context.getResources().getString(R.string.tip15));
                break;

            case R.id.layout_sdcard_operation: {
                Intent intent3 = new Intent(context, Camera_SDCardSettingActivity_v2.class);
                intent3.putExtra("uid", uid);
                startActivity(intent3);
                break;
            }

            case R.id.layout_upgrade: {
                Intent intent3 = new Intent(context, CameraWSDKSetFirmwareActvity.class);
                intent3.putExtra("uid", uid);
                startActivity(intent3);
                break;
            }

            case R.id.layout_video: {
                Util.showToast(context, context.getResources().getString(R.string.tip15));
                break;
            }

            default:
                break;
        }
    }
}
