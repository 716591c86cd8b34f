/*
 * Guide screen shown before setup. It keeps the roomId from the intent, and on next opens the info
 * screen with that roomId if wifi is connected, finishing itself. Without wifi it opens the
 * no-wifi screen and stays, so the user can come back and try again.
 */
package com.prirolia.activities.robot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.global.GlobalData;
import com.prirolia.system.R;
import com.prirolia.util.Utils;

public class Robot_GuideActivity extends ParActivity implements View.OnClickListener{

    String roomId;
    Context context = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robot_ap_guide);

        roomId = getIntent().getStringExtra("roomId");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_return:
                onBackPressed();
                break;
            case R.id.txt_next:
                if(Utils.isWifiConnected(context)){
                    Intent intent = new Intent(context,Robot_ConfigInfoActivity.class);
                    // Passes on the roomId received in the intent.
                    intent.putExtra("roomId", roomId);
                    startActivity(intent);
                    finish();
                }else {
                    startActivity(new Intent(context,Robot_NoWifiActivity.class));
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
