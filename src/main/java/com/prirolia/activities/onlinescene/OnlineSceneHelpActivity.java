/*
 * Shows a static help page for online scenes, and goes back when the R.id.img_return view is
 * clicked; clicks on any other view are ignored.
 */
package com.prirolia.activities.onlinescene;

import android.os.Bundle;
import android.view.View;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.system.R;

public class OnlineSceneHelpActivity extends ParActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_scene_help);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_return:
                onBackPressed();
                break;
        }
    }
}
