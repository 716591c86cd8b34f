/*
 * Shows the devices passed in under "Devicelist" and lets the user choose one as a linkage
 * trigger. Tapping a row picks dialog arguments from the first six characters of the device sn and
 * opens DialogWithLinkageCondition. When that dialog reports a condition type, the activity
 * returns RESULT_OK and then closes. The result carries the device's type, sn, name and subtype,
 * plus the condition type under "tType". LinkageCreateActiviy reads these extras in its
 * onActivityResult.
 */
package com.prirolia.ui.activity.device.safecenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prirolia.BaseActivity
import com.prirolia.interfaces.CallBackListener_basebean_position
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.home.move.adapter.LinkageConditionAdapter
import com.prirolia.ui.dialog.DialogWithLinkageCondition

class LinkageConditionActiviy : BaseActivity() {

    private var linkageConditionAdapter: LinkageConditionAdapter? = null

    private var devicelist: ArrayList<BaseBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_safecenter_linkage_condition)
        // The extra must be present. An empty list shows the no-record layout in place of the
        // list.
        this.devicelist = intent.getSerializableExtra("Devicelist") as ArrayList<BaseBean>
        initView()
    }

    override fun onClick(view: View, type: Int) {

    }

    private fun initView() {
        initTitle(resources.getString(R.string.o_linkage_trigger_condition))
        linkageConditionAdapter = LinkageConditionAdapter()
        linkageConditionAdapter!!.setOnItemListener(object : CallBackListener_basebean_position {
            override fun callBack(view: View, baseBean: BaseBean, position: Int) {
                // The prefix chooses the dialog's type argument (0, 1 or 2), and
                // defaultConditionType is always 1. A prefix of "1A5259", or any prefix not
                // listed, opens no dialog, so the tap does nothing.
                when (baseBean.sn.substring(0, 6)) {
                    "1A5258" -> {
                        showDialog(baseBean.sn, baseBean.name, baseBean.type, baseBean.subtype, 2, 1)
                    }
                    "1A5257" -> {
                        showDialog(baseBean.sn, baseBean.name, baseBean.type, baseBean.subtype, 0, 1)
                    }
                    "1A5256" -> {
                        showDialog(baseBean.sn, baseBean.name, baseBean.type, baseBean.subtype, 1, 1)
                    }
                    "1A5255" -> {
                        showDialog(baseBean.sn, baseBean.name, baseBean.type, baseBean.subtype, 1, 1)
                    }
                    "1A5254" -> {
                        showDialog(baseBean.sn, baseBean.name, baseBean.type,baseBean.subtype,2, 1)
                    }
                    "1A5259" -> {
                    }
                }
            }

        })
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = linkageConditionAdapter
        // Exactly one of the empty-state layout and the list is visible.
        if (devicelist.size > 0) {
            linkageConditionAdapter?.datas = devicelist
            findViewById<LinearLayout>(R.id.layout_no_record).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.layout_no_record).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
        }
    }

    private fun showDialog(
            sn: String,
            title: String,
            deviceType: Int,
            subtype: Int,
            type: Int,
            defaultConditionType: Int
    ) {
        // The callback's type parameter hides the outer type. It is the condition picked in the
        // dialog and goes out as "tType", while deviceType goes out as "type".
        DialogWithLinkageCondition(this, title, type, defaultConditionType, object : DialogWithLinkageCondition.CallBackListener {
            override fun CallBack(type: Int) {
                val intent = Intent()
                intent.putExtra("type", deviceType)
                intent.putExtra("id", sn)
                intent.putExtra("name", title)
                intent.putExtra("subtype", subtype)
                intent.putExtra("tType", type)
                this@LinkageConditionActiviy.setResult(Activity.RESULT_OK, intent)
                // The result is set before the screen closes, so the caller receives it.
                onBackPressed()
            }
        }).show()
    }
}
