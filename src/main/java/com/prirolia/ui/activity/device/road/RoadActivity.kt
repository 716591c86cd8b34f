/*
 * Shows the channels ("ways") of a multi-way power device in a list and passes user actions on
 * each channel to a RoadModel. onCreate reads a BaseBean from the intent, builds the list,
 * registers the model and sets this activity as its state listener. The model then reports back
 * through the OnCurrentStateListener methods at the bottom, and moreWayRefresh replaces the
 * adapter's data on the UI thread. The model is registered in initData and unregistered in
 * onDestroy, so each screen instance has one registration.
 */
package com.prirolia.ui.activity.device.road

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.road.adapter.RoadAdapter
import com.prirolia.ui.activity.device.road.model.RoadModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithEdit
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import com.prirolia.utils.Tool_Utlis

import kotlinx.android.synthetic.main.activity_road_main.*

class RoadActivity : BaseActivity(), RoadModel.OnCurrentStateListener {

    private var roadAdapter: RoadAdapter? = null
    private var powerList: MutableList<PowerBean>? = null
    // 该设备是多路
    private var isMoreWay = false
    // 设备信息弹窗
    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null
    private lateinit var baseBean: BaseBean
    // The order is significant: position 0 means add to current room and position 1 means rename,
    // matching the when in onOperation's callBack.
    private val arrays = mutableListOf(
        getResString(R.string.o_add_current_room),
        getResString(R.string.o_modify_name))
    private var powerBean: PowerBean? = null

    private var model:RoadModel? = null
        get() {
            // The getter creates the model on first read, so every model?. call below reaches a
            // real RoadModel.
            if (field == null)
                field = RoadModel()
            return field
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_road_main)
        // baseBean is lateinit and must be set here before initView and initData, because both
        // read it.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        initView()
        initData()
    }

    // 初始化根界面
    private fun initView() {
        initTitle(baseBean.name)
        // Type 251 gets a text action in the title bar, while every other type gets the "more"
        // icon.
        if (baseBean.type == 251) {
            initTxt(resources.getString(R.string.o_device_info))
        } else {
            initImg(R.drawable.selector_ic_more_black)
        }
        initMoreWayView()
    }

    // 初始化数据，监听
    private fun initData() {
        model?.register()
        // The listener is tied to this device's bean, so callbacks such as moreWayRefresh arrive
        // here only after this call.
        model?.setCurrentStateListener(baseBean,this)
    }

    // 初始化多路信息
    private fun initMoreWayView() {
        // The adapter is created only once and keeps the bean it was built with.
        if (roadAdapter == null) {
            roadAdapter = RoadAdapter(baseBean)
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        roadAdapter?.setOnItemListener(object: RoadAdapter.OnItemListener{
            // Both onOpen and onClose forward only isTouch and the way index, so the model decides
            // the resulting state.
            override fun onOpen(powerBean: PowerBean, isTouch:Boolean) {
                model?.control(isTouch,powerBean.way)
            }
            override fun onClose(powerBean: PowerBean,isTouch:Boolean) {
                model?.control(isTouch,powerBean.way)
            }
            override fun onPair(powerBean: PowerBean) {
                // Each way index maps to one bit, counting down from the high bit. For example,
                // way 0 gives 128, way 3 gives 16 and way 6 gives 2. Way 7, or any index outside
                // 0..6, gives 1.
                when(powerBean.way){
                    0->model?.math(128)//r1
                    1->model?.math(64)//r2
                    2->model?.math(32)//r3
                    3->model?.math(16)//r4
                    4->model?.math(8)//r5
                    5->model?.math(4)//r6
                    6->model?.math(2)//r7
                    else->model?.math(1)//r8
                }
            }

            override fun onOperation(view: View, name: String, powerBean: PowerBean) {
                this@RoadActivity.powerBean = powerBean
                // The selected bean is stored first. When the list holds a single channel, no
                // operation menu opens.
                if( ((roadAdapter?.datas?.size?:0) == 1)) {
                    return
                }
                DialogWithSelectOperation(this@RoadActivity, "", arrays, object: SimpleOnCallBackListener() {
                    override fun callBack(text: String, position: Int) {
                        when (position) {
                            0 -> {
                                // The default room name is the ordinal word plus the road word, so
                                // way 0 gives one+road. Way 7 and any unknown index fall back to
                                // eight.
                                var roomName = when (powerBean.way) {
                                    0 -> "${getResString(R.string.o_one)}${getResString(R.string.o_road)}"
                                    1 -> "${getResString(R.string.o_two)}${getResString(R.string.o_road)}"
                                    2 -> "${getResString(R.string.o_three)}${getResString(R.string.o_road)}"
                                    3 -> "${getResString(R.string.o_four)}${getResString(R.string.o_road)}"
                                    4 -> "${getResString(R.string.o_five)}${getResString(R.string.o_road)}"
                                    5 -> "${getResString(R.string.o_six)}${getResString(R.string.o_road)}"
                                    6 -> "${getResString(R.string.o_seven)}${getResString(R.string.o_road)}"
                                    else -> "${getResString(R.string.o_eight)}${getResString(R.string.o_road)}"
                                }
                                // A non-empty name already stored on the channel replaces the
                                // generated default.
                                if (!powerBean.name.isNullOrEmpty())
                                    roomName = powerBean.name

                                // The model may answer through addShuntNameRepeat, which either
                                // warns about a duplicate name or calls addShunt again with the
                                // same way and name.
                                model?.addShunt(powerBean.way, roomName)
                            }
                            1 -> {
                                val dialogEdit = DialogWithEdit(this@RoadActivity)
                                dialogEdit.show()
                                dialogEdit.setTitle(getResString(R.string.o_modify_name))
                                dialogEdit.setMessage(name)
                                // New channel names are limited to 8 characters.
                                dialogEdit.setFilters(arrayOf(InputFilter.LengthFilter(8)))
                                dialogEdit.setTypeTwo(
                                    getResString(R.string.o_cancel),
                                    getResString(R.string.o_confirm),
                                    R.color.text_default_1,
                                    R.color.blue,
                                    object: SimpleOnCallBackListener() {
                                        override fun callBack(text: String, position: Int) {
                                            when (position) {
                                                // Position 0 is the cancel button, which only closes
                                                // the dialog.
                                                0 -> {}
                                                1 -> {
                                                    // An empty name shows a toast and returns before the
                                                    // loading indicator appears, so nothing is left to
                                                    // hide.
                                                    if (TextUtils.isEmpty(text)) {
                                                        Tool_Utlis.showToast(Tool_Utlis.context.resources.getString(R.string.o_tip_can_not_be_empty_device_name))
                                                        return
                                                    }
                                                    Tool_Utlis.showLoading(this@RoadActivity, getResString(R.string.o_modifying))
                                                    model?.changeName(powerBean.way, text)
                                                }
                                            }
                                        }
                                    })
                            }
                        }
                    }
                }).apply {
                    show()
                    hiddenTitle()
                    setCancelable(true)
                }
            }

        })

        recyclerView.adapter = roadAdapter

    }

    override fun onDestroy() {
        super.onDestroy()
        model?.unregister()
    }

    override fun onClick(v: View, id: Int) {
        when(id) {
            // The model's baseData is preferred when present. Otherwise the bean from the starting
            // intent is passed on.
            R.id.txt -> startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", model?.baseData?:baseBean))
            R.id.btn -> {
                // The popup is built on the first tap and reused afterwards.
                if (popWindowWithDeviceInfo == null) {
                    popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this, object :
                        SimpleOnCallBackListener() {
                        override fun callBack(position: Int) {
                            when (position) {
                                // Popup position 0 opens the timer and position 1 opens device
                                // info, both with the same bean fallback as above.
                                0 -> startActivity(Intent(this@RoadActivity, TimerActivity::class.java).putExtra("BaseBean", model?.baseData?:baseBean))
                                1 -> startActivity(Intent(this@RoadActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", model?.baseData?:baseBean))
                            }
                        }
                    })
                }
                popWindowWithDeviceInfo?.show(btn)
            }

        }
    }

    override fun showLoading() {
        // Posted to the UI thread so the model can call it from any thread.
        Tool_Utlis.runOnUIThread { Tool_Utlis.showLoading(this, getResString(R.string.o_loading)) }
    }

    override fun hideLoading() {
        // Hiding is delayed by 1000 ms, so the indicator stays visible for at least that long
        // after the call.
        Tool_Utlis.runOnUIThread({ Tool_Utlis.hideLoading(this) },1000)
    }

    override fun mathSendSuccess() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_instructions_have_been_sent))
    }

    override fun moreWayRefresh(mutableList: List<PowerBean>) {
        isMoreWay = true
        // The list is copied and assigned on the UI thread because the adapter drives the
        // RecyclerView.
        runOnUiThread {
            ll.setBackgroundColor(getResColor(R.color.background))
            // toMutableList makes a new list, so the adapter does not share the list instance the
            // model passed in.
            this@RoadActivity.powerList = mutableList.toMutableList()
            roadAdapter?.datas = this@RoadActivity.powerList
        }
    }

    override fun addShuntNameRepeat(
        isRepeat: Boolean,
        isAdd: Boolean,
        way: Int,
        name: String
    ) {
        // When isRepeat is true, a tip is shown, and isAdd chooses which of the two hint messages
        // appears. When isRepeat is false, the add is sent again with the same way and name.
        if (isRepeat) {
            runOnUiThread {
                DialogWithTip(this@RoadActivity).apply {
                    show()
                    if (isAdd) {
                        setMessage(getResString(R.string.o_more_way_hint1))
                    }else {

                        setMessage(getResString(R.string.o_more_way_hint))
                    }
                    setTypeOne(getResString(R.string.o_oh_i_see))
                    setMessageSize(13f)
                }
            }
        }else{
            model?.addShunt(way, name)
        }
    }

}
