package com.prirolia.ui.activity.set.add

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.other.R

/**
 * Opened by ScanCodeNewActivity for a share code ("uuid" extra). The client code holds no command
 * that turns a share code into the shared device list that ShareReceiceDeviceActivity takes, so
 * this screen only shows the code it received.
 */
class ShareReceiceCheckActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_receice_check)
        initTitle(getResString(R.string.o_receice_share_dev))
        findViewById<TextView>(R.id.tv_uuid).text = intent.getStringExtra("uuid")
    }

    override fun onClick(view: View, id: Int) {
    }
}
