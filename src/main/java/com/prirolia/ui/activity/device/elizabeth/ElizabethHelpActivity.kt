/*
 * Shows a scrolling list of operation-help entries for the device passed in by the launching
 * screen. The adapter is chosen from the serial number's first eight characters and, for one
 * prefix, from the subtype. The title bar's text action opens the device information screen with
 * the same bean.
 */
package com.prirolia.ui.activity.device.elizabeth

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.elizabeth.adapter.ElizabethOneAdapter
import com.prirolia.ui.activity.device.elizabeth.adapter.ElizabethThreeAdapter
import com.prirolia.ui.activity.device.elizabeth.adapter.ElizabethTwoAdapter
import kotlinx.android.synthetic.main.activity_elizabeth.*

class ElizabethHelpActivity : BaseActivity() {

    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_elizabeth)

        // The launching intent must carry a BaseBean under "BaseBean"; if it is absent, casting
        // null to the non-null type throws.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        initView()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_operation_description))
        initTxt(getResString(R.string.o_device_info))

        // Both checks read the first eight characters of sn, so sn must be at least eight long or
        // substring throws. When neither prefix matches, no adapter is set and the list stays
        // empty.
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The serial number prefix selects which model's help pages are shown
        if (baseBean.sn.substring(0, 8) == "085553F0") {
            recyclerView.adapter = ElizabethOneAdapter(this)
        } else if (baseBean.sn.substring(0, 8) == "085553F1") {
            // Under the second prefix, subtype 3 gets ElizabethThreeAdapter and any other subtype
            // gets ElizabethTwoAdapter.
            if (baseBean.subtype == 3) {
                recyclerView.adapter = ElizabethThreeAdapter(this)
            } else {
                recyclerView.adapter = ElizabethTwoAdapter(this)
            }
        }
    }

    override fun onClick(view: View, resID: Int) {
        when (resID) {
            // Forwards the same bean under the same "BaseBean" key.
            R.id.txt -> startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", baseBean))
        }
    }
}
