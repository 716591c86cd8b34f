/*
 * Shows the apartment About layout without a title bar, reports page start and end to Umeng
 * analytics under the About page name, and closes the screen from the return button.
 */
package com.prirolia.activities.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.system.R;

public class YunHai_Apartmemt_AboutActivity extends ParActivity implements View.OnClickListener{
    Context context=this;

    @Override
    protected void onCreate(Bundle arg0) {
        // The title feature is requested before super.onCreate and setContentView, since Android
        // only accepts it before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(arg0);
        setContentView(R.layout.activity_aboutus_apartment);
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
        // finish is called first, then the default back handling.
        this.finish();
        super.onBackPressed();
    }
}
