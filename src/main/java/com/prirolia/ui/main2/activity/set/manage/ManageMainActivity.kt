/*
 * Lists each gateway with its child devices, followed by a final group of other devices, and shows
 * two totals above the list. Data comes from ManageModel and is reloaded in onStart, so returning
 * from WanDetailsActivity shows fresh database contents. Tapping a group whose device list is
 * non-null opens WanDetailsActivity with that group as the "info" extra.
 */
package com.prirolia.ui.main2.activity.set.manage

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.prirolia.BaseActivity
import com.prirolia.bean.SnInfo
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.main2.activity.set.manage.model.ManageModel
import com.prirolia.ui.main2.adapter.WanListAdapter

/**
 * 管理控制设备
 */
class ManageMainActivity : BaseActivity(){
    var adapter = WanListAdapter()
    val model = ManageModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_main)
        ImmersionBar.with(this).init()
        initView()
        initListener()
    }

    private fun initView() {
        // Sizes the spacer view to the status bar height, since ImmersionBar lets the layout
        // extend under the status bar.
        findViewById<View>(R.id.v_view).layoutParams.height = ImmersionBar.getStatusBarHeight(this)
        findViewById<RecyclerView>(R.id.rv_wan_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_wan_list).adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        initData()
    }

    private fun initData() {
        val datas = model.getWanInfo()
        adapter.datas = datas
        adapter.notifyDataSetChanged()
        // Counts each group with a non-zero type as one device, plus every device in each list.
        // ManageModel gives the other-devices group type 0, so that group adds only its devices.
        // Example: gateways with 3 and 2 devices and 4 other devices give 1+3+1+2+4 = 11.
        var num = 0
        datas.forEach{
            val wanBase = it.first
            val deviceList = it.second

            if(wanBase.type != 0){
                num++
            }
            if(deviceList != null){
                num += deviceList.size
            }
        }
        findViewById<TextView>(R.id.tv_device_num).text = num.toString()
        // The gateway count leaves out the type 0 other-devices group.
        findViewById<TextView>(R.id.tv_wan_num).text = datas.filter {
            val wanBase = it.first
            return@filter wanBase.type != 0
        }.size.toString()
    }

    private fun initListener() {
        adapter.listener = object :WanListAdapter.OnitemClickListener{
            override fun item(info: SnInfo<BaseBean, List<BaseBean>>) {
                if(null != info.second){
                    startActivity(Intent(this@ManageMainActivity, WanDetailsActivity::class.java).putExtra("info", info))
                }
            }

        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)

    }

    override fun onClick(view: View, id: Int) {
        when (id) {
                R.id.iv_back -> {
                    onBackPressed()
                }
        }
    }


}
