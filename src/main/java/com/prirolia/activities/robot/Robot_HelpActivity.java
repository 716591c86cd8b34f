/*
 * Shows the setup help layout; the return icon and the back key both simply finish it.
 */
package com.prirolia.activities.robot;

import android.os.Bundle;
import android.view.View;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.system.R;

public class Robot_HelpActivity extends ParActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robot_config_help);
    }

    @Override
    public void onClick(View view) {
        if (view.getId()== R.id.img_return){
            onBackPressed();
        }
    }
    @Override
    public void onBackPressed() {
        finish();
    }
}
