/*
 * Lets the user choose between a camera's local album and its remote SD card recordings, passing
 * along the uid and deviceName extras it was started with.
 */
package com.prirolia.activities.camera2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prirolia.activities.camera.Camera_AlbumActivity;
import com.prirolia.ui.activity.device.camerawsdk.CameraWSDKRemoteSDActvity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.system.R;

public class Camera_HistoryActivity extends ParActivity implements View.OnClickListener {

    Context context = this;
    String uid, deviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_history);
        uid = getIntent().getStringExtra("uid");
        deviceName = getIntent().getStringExtra("deviceName");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                onBackPressed();
                break;
            // The album screen expects the camera id under "did", while the SD card screen expects
            // it under "uid". Both take the name under "name", and either value is null if the
            // launching intent left it out.
            case R.id.layout_local:
                Intent intent = new Intent(context, Camera_AlbumActivity.class);
                intent.putExtra("did", uid);
                intent.putExtra("name", deviceName);
                startActivity(intent);
                break;
            case R.id.layout_sd:
                // intent is declared in the layout_local case, but its scope is the whole switch
                // block, so this case reassigns it without declaring it again.
                intent = new Intent(context, CameraWSDKRemoteSDActvity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("name", deviceName);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

}
