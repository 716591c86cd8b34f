/*
 * Shows the devices assigned to one remote mode on one gateway channel, with pull-to-refresh,
 * long-press removal and a top-right menu for adding or editing devices. onCreate reads the
 * gateway bean, mode id, mode name, type and channel from the intent, then builds the views before
 * starting the data requests. initData registers a lazily created GateWayRemoteDevEdit, sets this
 * activity as its device listener and asks it for the mode's device list. Lists come back through
 * onDeviceList, which clears the loading state, switches between the empty layout and the list,
 * and fills the adapter. onDestroy unregisters the model.
 */
package com.prirolia.ui.activity.device.gateway

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.gateway.adapter.GateWayRemoteDevicesAdapter
import com.prirolia.ui.activity.device.gateway.model.GateWayRemoteDevEdit
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.ui.popwindow.PopWindowMoreOperation
import com.prirolia.utils.Tool_Utlis

import kotlinx.android.synthetic.main.activity_gateway_remote_device_list2.*

import java.io.Serializable
import java.util.ArrayList

class GateWayRemoteModeDeviceList2Activity : BaseActivity(),  GateWayRemoteDevEdit.OnDeviceListListener {

    /**
     * Stays null until getModel first builds it; every use goes through getModel, so register,
     * setDeviceListener, the delete calls and unregister all reach the same instance.
     */
    private var model: GateWayRemoteDevEdit? = null
    private lateinit var baseBean: BaseBean
    private lateinit var modeName: String
    lateinit var modeId: String
    private var type: Int = 0
    private var adapter = GateWayRemoteDevicesAdapter()
    private val hander = Handler()
    /**
     * The default "1" is replaced in onCreate by the ChannelId extra. Delete, clear-pair and list
     * requests, and both launched screens, carry this channel.
     */
    var channelid: String = "1"//操作通道

    private fun getModel(): GateWayRemoteDevEdit {
        if (model == null) model = GateWayRemoteDevEdit()
        return model!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gateway_remote_device_list2)
        // The launching intent must supply BaseBean, ModeId, ModeName and ChannelId, because each
        // non-null cast throws when its extra is missing. Type alone falls back to 0.
        baseBean = intent.getSerializableExtra("BaseBean")  as BaseBean
        modeId = intent.getStringExtra("ModeId") as String
        modeName = intent.getStringExtra("ModeName")  as String
        type = intent.getIntExtra("Type", 0)
        channelid  =intent.getStringExtra("ChannelId") as String
        // This order matters: the adapter is attached before any list can arrive, and initData
        // needs baseBean, modeId and channelid to be read first.
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        initTitle(modeName)
        initImg(R.drawable.selector_ic_more_black)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

    }


    private fun initData() {
        // The model is registered before the listener is set and the list is requested. The
        // matching unregister call is in onDestroy.
        getModel().register()
        getModel().setDeviceListener(baseBean, modeId,channelid, this)
        getModel().getModeDeviceList()
        // This loading indicator is hidden in onDeviceList, the only place in this activity that
        // calls hideLoading.
        Tool_Utlis.showLoading(this, Tool_Utlis.context.resources.getString(R.string.o_loading))
    }

    private fun initListener() {
        // A pull re-requests the list; the refresh spinner is stopped when onDeviceList runs.
        swipeRefreshLayout.setOnRefreshListener { getModel().getModeDeviceList() }
        adapter.listener = object : GateWayRemoteDevicesAdapter.OnitemClickListener {
            override fun longClickItem(base: BaseBean) {
                // The dialog title is the gateway bean's name, not the long-pressed device. Its
                // single entry is at position 0, so that is the only handled case.
                val dialog = DialogWithSelectOperation(this@GateWayRemoteModeDeviceList2Activity,
                        baseBean.name,
                        arrayListOf(getResString(R.string.o_remove_common_list)
                        ), object : SimpleOnCallBackListener() {
                    override fun callBack(content: String, position: Int) {

                        when (position) {
                            0//删除
                            -> {

                                val tip = DialogWithTip(this@GateWayRemoteModeDeviceList2Activity)
                                tip.show()
                                tip.setMessage(Tool_Utlis.context.resources.getString(R.string.o_tip_is_remove_this_device))
                                tip.setTypeTwo(Tool_Utlis.context.resources.getString(R.string.o_cancel),
                                        Tool_Utlis.context.resources.getString(R.string.o_remove),
                                        R.color.text_default_1,
                                        R.color.red,
                                        object : SimpleOnCallBackListener() {
                                            override fun callBack(which: Int) {
                                                when (which) {
                                                    // Only which == 1 runs the removal; any other button
                                                    // value does nothing.
                                                    1//确认
                                                    -> {

                                                        Tool_Utlis.showLoading(this@GateWayRemoteModeDeviceList2Activity, Tool_Utlis.context.resources.getString(R.string.o_deleteing))
                                                        // Both the delete and the pairing clear are sent one
                                                        // after the other, with the same mode, device and
                                                        // channel. The "deleting" indicator stays up until
                                                        // onDeviceList hides it.
                                                        getModel()!!.deleteModeDevice(modeId, base,channelid)
                                                        getModel()!!.clearDevicePair(modeId, base,channelid)
                                                    }
                                                }
                                            }
                                        })

                            }
                        }
                    }

                })
                dialog.show()
                dialog.hiddenTitle()
                dialog.setCancelable(true)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        hander.removeCallbacksAndMessages(null)
        getModel().unregister()
    }

    override fun onClick(view: View, i: Int) {
        when (i) {
            R.id.btn -> {
                // Builds a two-entry popup anchored at btn; the positions 0 and 1 checked below
                // match the order of the pairs in setData.
                PopWindowMoreOperation(this@GateWayRemoteModeDeviceList2Activity)
                        .setData(mutableListOf(
                                Pair(R.drawable.ic_add_black2, getString(R.string.o_add_device)),
                                Pair(R.drawable.ic_gateway_remote_edit, getString(R.string.o_edit_device))
                        ))
                        .setMoreOperationListener(object : PopWindowMoreOperation.OnMoreOperationListener {
                            override fun onOperation(position: Int) {
                                when (position) {
                                    0//添加设备
                                    -> {
                                        // When the adapter has no data, an empty list stands in so
                                        // that the DeviceList extra is never null. The bean sent
                                        // here is the model's baseData rather than the baseBean
                                        // field.
                                        var pair = adapter.datas
                                        if (pair == null) pair = arrayListOf()
                                        startActivity(Intent(this@GateWayRemoteModeDeviceList2Activity,
                                                GateWayRemoteAddDevice2Activity::class.java)
                                                .putExtra("BaseBean", getModel()?.baseData as Serializable?)
                                                .putExtra("ModeId", modeId)
                                                .putExtra("DeviceList", pair as Serializable)
                                                .putExtra("Type",type)
                                                .putExtra("ChannelId",channelid)
                                        )
                                    }
                                    1//编辑设备
                                    -> {
                                        // Editing opens only with at least one device; an empty
                                        // list shows a toast, and null data does nothing. The
                                        // adapter's list object itself is passed as DeviceList.
                                        val pair = adapter.datas
                                        if (pair != null) {

                                            if (pair.size > 0) {
                                                startActivity(
                                                        Intent(this@GateWayRemoteModeDeviceList2Activity,
                                                                GateWayRemoteDeviceListEditActivity::class.java)
                                                                .putExtra("BaseBean", baseBean as Serializable)
                                                                .putExtra("ModeId", modeId)
                                                                .putExtra("ModeName", modeName)
                                                                .putExtra("Type", type)
                                                                .putExtra("ChannelId", channelid)
                                                                .putExtra("DeviceList", pair as ArrayList<BaseBean>))
                                            } else {
                                                Tool_Utlis.showToast(getString(R.string.o_tip_no_edit_device))
                                            }

                                        }

                                    }
                                }
                            }
                        })
                        .show(btn!!)
            }
        }

    }

    /**
     * The model calls this with each device list. It clears both loading signals first, so the
     * full-screen loader and the pull spinner stop whether the request came from initData, a pull
     * or a deletion.
     */
    override fun onDeviceList(list: MutableList<BaseBean>) {

        Tool_Utlis.hideLoading(this)
        swipeRefreshLayout.isRefreshing = false
        // An empty list shows layout_no_device and hides the RecyclerView; a list of three devices
        // does the opposite.
        if (list.size == 0) {
            layout_no_device.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        } else {
            layout_no_device.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
        // The adapter's data is replaced only after the visibility switch. The same list is what
        // the add and edit menu entries later pass on.
        adapter.datas = list
    }



}
