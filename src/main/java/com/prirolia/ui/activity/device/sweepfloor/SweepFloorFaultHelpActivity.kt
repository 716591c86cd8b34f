/*
 * Shows the robot vacuum fault-help screen. It sets the layout and title, then fills a vertical
 * list with the fault titles and help texts supplied by SweepFloorFaultHelpAdapter.
 */
package com.prirolia.ui.activity.device.sweepfloor

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.ui.activity.device.sweepfloor.adapter.SweepFloorFaultHelpAdapter
import kotlinx.android.synthetic.main.activity_sweepfloor_fault_help.*

/**
 * 扫地机故障帮助
 */
class SweepFloorFaultHelpActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sweepfloor_fault_help)

        initView()
        initData()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_sf_fault_help))
    }

    private fun initData() {
        // The adapter reads its strings from resources through this activity's context.
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = SweepFloorFaultHelpAdapter(this)
    }

    // No view on this screen reacts to clicks here.
    override fun onClick(v: View, resId: Int) {

    }
}
