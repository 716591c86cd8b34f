/*
 * Reads both lists from the intent extras and flattens them, headers included, into one list for
 * the adapter before any rows are drawn.
 */
package com.prirolia.ui.activity.set.add

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirolia.BaseActivity
import com.prirolia.bean.ShareDeviceBean
import com.prirolia.other.R
import com.prirolia.ui.activity.set.add.adapter.ShareReceiceResultAdapter
import kotlinx.android.synthetic.main.activity_add_result.*

/**
 * The result of adding shared devices: the failed ones, then the added ones, each group led by a
 * header row (sn "fail" / "success", the name shows the group and its size).
 */
class ShareReceiceResultActivity : BaseActivity() {

    private lateinit var successList: List<ShareDeviceBean>
    private lateinit var failList: List<ShareDeviceBean>
    private val adapter = ShareReceiceResultAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_result)
        // Both extras must be present ArrayLists; a missing one throws at this cast.
        failList = intent.getSerializableExtra("failList") as ArrayList<ShareDeviceBean>
        successList = intent.getSerializableExtra("successList") as ArrayList<ShareDeviceBean>
        initView()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_add_result))
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = adapter
        val dataList = ArrayList<ShareDeviceBean>()
        // An empty group gets no header. With 2 failures and no successes, the list is the "fail"
        // header, shown as the fail text with (2), followed by those 2 rows.
        if (failList.isNotEmpty()) {
            dataList.add(header("fail", "${getResString(R.string.o_tip_add_fail)} (${failList.size})"))
            dataList.addAll(failList)
        }
        if (successList.isNotEmpty()) {
            dataList.add(header("success", "${getResString(R.string.o_tip_add_success)} (${successList.size})"))
            dataList.addAll(successList)
        }
        adapter.list = dataList
    }

    private fun header(sn: String, name: String): ShareDeviceBean {
        // A header is a plain bean with only sn and name set.
        val bean = ShareDeviceBean()
        bean.sn = sn
        bean.name = name
        return bean
    }

    // Nothing on this screen reacts to clicks.
    override fun onClick(view: View, pos: Int) {
    }
}
