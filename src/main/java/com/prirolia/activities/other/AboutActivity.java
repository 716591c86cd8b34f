/*
 * Shows a fixed screen: after the base setup it inflates the layout, sets the title, then fills
 * the name and version views from resources and Tool_Utlis; no view here reacts to a click.
 */
package com.prirolia.activities.other;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirolia.BaseActivity;
import com.prirolia.main.R;
import com.prirolia.utils.Tool_Utlis;

/**
 * 关于我们: the app's name and version. SetFragment › layout_about_us opens it by class name.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which would return null without an
        // inflated layout.
        setContentView(R.layout.activity_about);
        initTitle(getResString(R.string.o_about_us));
        ((TextView) findViewById(R.id.txt_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.txt_version)).setText(Tool_Utlis.INSTANCE.getVersionName());
    }

    /**
     * Left empty because nothing on this screen acts on a click.
     */
    @Override
    public void onClick(@NonNull View view, int id) {
    }
}
