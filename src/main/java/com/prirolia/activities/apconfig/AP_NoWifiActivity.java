/*
 * Screen shown while the phone lacks a Wi-Fi connection. Each onResume closes it once Wi-Fi is
 * connected, so coming back from the system Wi-Fi settings after joining a network dismisses it;
 * onClick closes it or opens those settings.
 */
package com.prirolia.activities.apconfig;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.system.R;
import com.prirolia.util.Utils;

public class AP_NoWifiActivity extends ParActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_no_wifil);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check sits in onResume rather than onCreate so it runs again each time the user
        // returns from the settings screen.
        if (Utils.isWifiConnected(this)) {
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
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
        }
    }
}
