/*
 * Shows and controls a multi-way switch device whose BaseBean arrives in the "BaseBean" intent
 * extra. onCreate reads that bean, builds the title and list, registers RoadModel with this
 * activity as its state listener, then calls setPair. The model reports back through the listener
 * overrides: moreWayRefresh picks a single-switch panel or a per-way list, and other callbacks
 * show loading, toasts or tips. Taps on the adapter rows, the main switch, the set text and the
 * more-popup go back to the model as control, changeName, math or checkName calls, or open the
 * timer and device-info screens. register in initData is paired with unregister in onDestroy.
 */
package com.prirolia.ui.activity.device.road2.road8920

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
import com.prirolia.ui.activity.device.road.model.RoadModel
import com.prirolia.ui.activity.device.road2.road8920.adapter.Road8920Adapter
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithEdit
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.ui.popwindow.PopWindowMoreOperation
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_road_8920.*

class Road_8920_StateActivity : BaseActivity(), RoadModel.OnCurrentStateListener {

    // Shared by every handler below; it is usable between register in initData and unregister in
    // onDestroy.
    val model = RoadModel()
    private val adapter = Road8920Adapter()
    // Assigned in onCreate before initView runs; reading it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var baseBean: BaseBean
    // The order of these labels fixes the positions 0, 1 and 2 that the operation dialog's
    // callBack switches on.
    private val arrays = mutableListOf<String>(
        getResString(R.string.o_modify_name),
        getResString(R.string.o_matching),
        getResString(R.string.o_add_current_room)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_road_8920)
        // The cast throws if the extra is missing or is not a BaseBean.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        // initView must run after baseBean is set because it reads the device name for the title.
        initView()
        initData()
        initListener()
        setPair(baseBean)
    }

    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    private fun initData() {
        // Registering comes before attaching the listener, so state for this bean is reported to a
        // model that is already registered.
        model.register()
        model.setCurrentStateListener(baseBean, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    private fun initListener() {
        adapter.setOnItemListener(object : Road8920Adapter.OnItemListener {
            override fun onSwitch(powerBean: PowerBean, newState: Boolean) {
                // Passes the requested state and that row's way index.
                model.control(newState, powerBean.way)
            }

            override fun onOperation(view: View, name: String, powerBean: PowerBean) {
                DialogWithSelectOperation(
                    this@Road_8920_StateActivity,
                    "",
                    arrays,
                    object : SimpleOnCallBackListener() {
                        override fun callBack(content: String, position: Int) {
                            when (position) {
                                0 -> {
                                    val dtv =
                                        DialogWithEdit(this@Road_8920_StateActivity)
                                    dtv.show()
                                    dtv.setTitle(getResString(R.string.o_modify_name))
                                    dtv.setMessage(name)
                                    // Caps the new way name at 8 characters.
                                    dtv.setFilters(arrayOf(InputFilter.LengthFilter(8)))
                                    dtv.setTypeTwo(
                                        getResString(R.string.o_cancel),
                                        getResString(R.string.o_confirm),
                                        R.color.text_default_1,
                                        R.color.blue,
                                        object : SimpleOnCallBackListener() {
                                            override fun callBack(
                                                newName: String,
                                                position: Int
                                            ) {
                                                // Position 1 is the second button passed to
                                                // setTypeTwo, the confirm button; cancel falls
                                                // through and does nothing.
                                                when (position) {
                                                    1 -> {
                                                        // An empty name shows a toast and returns before the
                                                        // loading dialog appears or any request is sent.
                                                        if (TextUtils.isEmpty(newName)) {
                                                            Tool_Utlis.showToast(Tool_Utlis.context.resources.getString(R.string.o_tip_can_not_be_empty_device_name))
                                                            return
                                                        }
                                                        // The loading dialog stays up until hideLoading
                                                        // dismisses it.
                                                        Tool_Utlis.showLoading(
                                                            this@Road_8920_StateActivity,
                                                            getResString(R.string.o_modifying)
                                                        )
                                                        model.changeName(powerBean.way, newName)
                                                    }
                                                }
                                            }
                                        })
                                }
                                1 -> {
                                    // Each way is one bit of the match mask, way 0 being the highest bit
                                    when (powerBean.way) {
                                        // Example: way 0x03 sends 0x10 (binary 00010000); any way
                                        // outside 0 to 6, not only 7, falls to else and sends
                                        // 0x01.
                                        0x00 -> model.math(0x80)
                                        0x01 -> model.math(0x40)
                                        0x02 -> model.math(0x20)
                                        0x03 -> model.math(0x10)
                                        0x04 -> model.math(0x08)
                                        0x05 -> model.math(0x04)
                                        0x06 -> model.math(0x02)
                                        else -> model.math(0x01)
                                    }
                                }
                                2 -> {
                                    // When the way has no stored name, a default is built from its
                                    // ordinal plus the road word, e.g. way 0x02 gives the three
                                    // string followed by the road string.
                                    var optionName=powerBean.name
                                    if (TextUtils.isEmpty(optionName)){
                                        when (powerBean.way) {
                                            0x00 -> optionName=getResString(R.string.o_one) + getResString(R.string.o_road)
                                            0x01 -> optionName=getResString(R.string.o_two) + getResString(R.string.o_road)
                                            0x02 -> optionName=getResString(R.string.o_three) + getResString(R.string.o_road)
                                            0x03 -> optionName=getResString(R.string.o_four) + getResString(R.string.o_road)
                                            0x04 -> optionName=getResString(R.string.o_five) + getResString(R.string.o_road)
                                            0x05 -> optionName=getResString(R.string.o_six) + getResString(R.string.o_road)
                                            0x06 -> optionName=getResString(R.string.o_seven) + getResString(R.string.o_road)
                                            else -> optionName=getResString(R.string.o_eight) + getResString(R.string.o_road)
                                        }
                                    }
                                    // Sends the stored or fallback name together with the way.
                                    model.checkName(powerBean.way, optionName)
                                }
                            }
                        }
                    }).apply {
                    // The title is hidden and cancel is allowed only after show, the same
                    // show-then-configure order used for the edit dialog.
                    show()
                    hiddenTitle()
                    setCancelable(true)
                }
            }
        })
    }

    override fun onClick(view: View, viewId: Int) {
        when (viewId) {
            R.id.btn -> {
                PopWindowMoreOperation(this)
                    .setData(list = mutableListOf(
                        Pair(R.drawable.ic_device_timer, getString(R.string.o_timer)),
                        Pair(R.drawable.ic_device_info, getString(R.string.o_device_info))
                    ))
                    .setMoreOperationListener(object : PopWindowMoreOperation.OnMoreOperationListener {
                        override fun onOperation(position: Int) {
                            when (position) {
                                0 -> {
                                    startActivity(
                                        Intent(
                                            this@Road_8920_StateActivity,
                                            TimerActivity::class.java
                                        ).putExtra(
                                            "BaseBean", model.baseData ?: baseBean
                                        )
                                    )
                                }
                                1 -> {
                                    startActivity(
                                        Intent(
                                            this@Road_8920_StateActivity,
                                            DeviceInfoActivity::class.java
                                        ).putExtra(
                                            "BaseBean", model.baseData ?: baseBean
                                        )
                                    )
                                }
                            }
                        }
                    }).show(btn!!)
            }
            R.id.iv_switch -> {
                // setState flips the selection first, so the next line sends the new state; the
                // single-switch panel controls way 0x00 only.
                setState(!iv_switch.isSelected)
                model.control(iv_switch.isSelected, 0x00)
            }
            R.id.txt_set->{
                // Sends the same mask as matching way 0 from the row dialog.
                model.math(0x80)
            }
        }
    }


    override fun showLoading() {
        // Posted to the UI thread so the callback may arrive from any thread.
        Tool_Utlis.runOnUIThread {
            Tool_Utlis.showLoading(this, getResString(R.string.o_loading))
        }
    }

    override fun hideLoading() {
        // Dismissal is posted with a 1000 ms delay, so the loading dialog remains visible for a
        // further second.
        Tool_Utlis.runOnUIThread({
            Tool_Utlis.hideLoading(this)
        }, 1000L)
    }

    override fun mathSendSuccess() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_instructions_have_been_sent))
    }

    override fun moreWayRefresh(check: List<PowerBean>) {
        runOnUiThread {
            // Exactly one way shows the single-switch panel; zero or several ways show the list,
            // so an empty list yields an empty, visible recycler view.
            if (check.size == 1) {
                cl.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
                // Indexing 0 is valid here because the size is 1.
                setState(check[0].isOn())
            } else {
                cl.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                adapter.datas = check
            }
        }
    }

    // Keeps the switch selection, state label and label colour changed together, so the label
    // always matches iv_switch.isSelected.
    private fun setState(it: Boolean) {
        if (it) {
            iv_switch.isSelected = true
            tv_state.text = getResString(R.string.o_start_open)
            tv_state.setTextColor(getResColor(R.color.blue))
        } else {
            iv_switch.isSelected = false
            tv_state.text = getResString(R.string.o_shut_down)
            tv_state.setTextColor(getResColor(R.color.text_default_1))
        }
    }

    override fun addShuntNameRepeat(isRepeat: Boolean, isAdd: Boolean, way: Int, name: String) {
        // When isAdd is set, the way is already in the room, and when isRepeat is set, another
        // device has the name, so only a tip is shown and nothing is sent.
        if (isAdd || isRepeat) {
            runOnUiThread {
                DialogWithTip(this).apply {
                    show()
                    // When both flags are set, the isAdd message wins.
                    setMessage(getResString(if (isAdd) R.string.o_more_way_hint1 else R.string.o_more_way_hint))
                    setTypeOne(getResString(R.string.o_oh_i_see))
                    setMessageSize(13F)
                }
            }
        } else {
            // Runs only when neither flag is set, and on whatever thread delivered this callback,
            // since it is outside runOnUiThread.
            model.addShunt(way, name)
        }
    }
}
