/*
 * Shows the remote types in a two-column grid and hands the chosen one back to the caller. A tap
 * on an item sets RESULT_OK with an intent describing the choice and closes the screen.
 */
package com.prirolia.ui.activity.device.gateway

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.ui.activity.device.gateway.adapter.GateWayRemoteSelectTypeAdapter
import kotlinx.android.synthetic.main.activity_gateway_remote_select_type.*

class GateWayRemoteSelectTypeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gateway_remote_select_type)
        initView()
    }

    override fun onClick(view: View, id: Int) {

    }

    private fun initView() {
        initTitle(getResString(R.string.o_select_remote_type))
        val adapter = GateWayRemoteSelectTypeAdapter()
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        recyclerView.adapter = adapter
        adapter.listener = object : GateWayRemoteSelectTypeAdapter.OnItemClickListener {
            override fun onItem(view: View, type: Int) {
                // Type -1 returns only isTrue=false with no rType; any other type, for example 5,
                // returns isTrue=true and rType=5.
                val intent = if (type == -1) Intent().putExtra("isTrue", false) else Intent().putExtra("isTrue", true).putExtra("rType", type)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        }
    }

}
