/*
 * Shows the About screen without a title bar and fills the name text from the package name:
 * com.prirolia.system gets app_name and com.prirolia.system.en gets app_name_international. Page
 * start and end are reported to Umeng analytics under the same page name, and the return button
 * closes the screen.
 */
package com.prirolia.activities.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.system.R;

public class YunHai_AboutActivity extends ParActivity implements View.OnClickListener{
    Context context=this;
    TextView txt_name;

    @Override
    protected void onCreate(Bundle arg0) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(arg0);
        setContentView(R.layout.activity_aboutus);
        txt_name=(TextView)findViewById(R.id.txt_name);
        // Any other package name leaves the text as the layout sets it.
        if (context.getPackageName().equals("com.prirolia.system"))
        {
            txt_name.setText(context.getResources().getString(R.string.app_name));
        }else if(context.getPackageName().equals("com.prirolia.system.en"))
        {
            txt_name.setText(context.getResources().getString(R.string.app_name_international));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("关于我们");
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("关于我们");
        MobclickAgent.onPause(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_return:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The screen is finished before the default back handling runs.
        this.finish();
        super.onBackPressed();
    }
}
