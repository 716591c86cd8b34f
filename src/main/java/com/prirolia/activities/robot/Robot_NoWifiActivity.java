/*
 * Shows a prompt page while the phone has no Wi-Fi. The user can go back or open the system Wi-Fi
 * settings, and the page closes itself once Wi-Fi is connected.
 */
package com.prirolia.activities.robot;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.system.R;
import com.prirolia.util.Utils;

/**
 * AP：未连接wifi时的提示页面，连上wifi后自动关闭
 */
public class Robot_NoWifiActivity extends ParActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_no_wifil);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the return from the settings screen, so connecting
        // there closes the page at once.
        if (Utils.isWifiConnected(Robot_NoWifiActivity.this)) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                finish();
                break;
            case R.id.txt_connection_wifi:
                Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                startActivity(wifiSettingsIntent);
                break;
        }
    }
}
