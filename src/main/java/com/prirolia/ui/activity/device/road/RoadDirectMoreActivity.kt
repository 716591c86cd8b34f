/*
 * Shows the channels of one device, each a PowerBean, and lets the user switch, pair, rename or
 * add each channel to the current room. The device comes in as the "BaseBean" intent extra. A
 * lazily created RoadDirectMoreModel does the device work, and it reports back through the
 * OnCurrentStateListener callbacks at the end of the class, which fill the adapter and show tips
 * or loading. The model is registered in onCreate and unregistered in onDestroy. A toggle picks
 * control type 0 (WLAN) or 1 (BLE), stored per device serial number, when both phone and device
 * support Bluetooth.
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
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.road.adapter.RoadDirectMoreAdapter
import com.prirolia.ui.activity.device.road.model.RoadDirectMoreModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithEdit
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import com.prirolia.utils.Tool_Utlis

import kotlinx.android.synthetic.main.activity_road_main.*

import java.io.Serializable

class RoadDirectMoreActivity: BaseActivity(),RoadDirectMoreModel.OnCurrentStateListener {

    /**
     * Menu labels for the per-channel operation dialog; index 0 and index 1 must match the
     * positions handled in onOperation's callback.
     */
    private val arrays = mutableListOf(getResString(R.string.o_add_current_room), getResString(R.string.o_modify_name))

    private var model: RoadDirectMoreModel? = null
    private lateinit var baseBean: BaseBean
    private var roadAdapter: RoadDirectMoreAdapter? = null

    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? =null

    /**
     * Creates the model on first use and caches it, so the result is never null and every
     * getModel()?. call below reaches the same instance.
     */
    fun getModel(): RoadDirectMoreModel = (model ?: RoadDirectMoreModel()).also { model = it }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_road_main)
        // The caller must put a BaseBean under the key "BaseBean"; the cast throws if it is
        // absent. It is read before the init steps because each of them uses baseBean.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        // initBle must run before initListener, because initListener reads the support flags that
        // initBle's checks set.
        initData()
        initBle()
        initListener()
    }




    fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)
        initListView()
    }

    fun initData() {
        // Registers the model, then hands it the device and this activity as listener, so onData
        // and the other callbacks start arriving.
        getModel()?.register()
        getModel()?.setStateListener(baseBean, this)
    }
    private fun initBle() {
       //判断设备是否支持蓝牙
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        // The WLAN/BLE toggle is shown only when both the device and the phone support BLE; it
        // then restores the control type saved for this serial number.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            ll_control_type.visibility = View.VISIBLE
            setControltype(MemoryUtil.getControlType(baseBean.sn))
        } else {
            ll_control_type.visibility = View.GONE
        }
    }

    private fun initListView() {
        // Keeps an existing adapter rather than replacing it.
        roadAdapter = roadAdapter ?: RoadDirectMoreAdapter()

        recyclerView.layoutManager = LinearLayoutManager(this)

        roadAdapter?.setOnItemListener(object : RoadDirectMoreAdapter.OnItemListener {
            override fun onOpen(powerBean: PowerBean, opt: Boolean) {
                // The first block is the BLE variant and the second the network variant; control
                // receives both. The channel number is sent in decimal, so way 3 becomes "3".
                control({
                    getModel()?.control_ble(opt, powerBean.way.toString())
                }, {
                    getModel()?.control(opt, powerBean.way.toString())
                })
            }

            override fun onClose(powerBean: PowerBean, opt: Boolean) {
                // Identical to onOpen; the on/off meaning is carried entirely by opt.
                control({
                    getModel()?.control_ble(opt, powerBean.way.toString())
                }, {
                    getModel()?.control(opt, powerBean.way.toString())
                })
            }

            override fun onPair(powerBean: PowerBean) {
                control({
                    // Pairing sends the channel as two uppercase hex digits, so way 3 becomes "03"
                    // and way 10 becomes "0A".
                    getModel()?.pair_ble(String.format("%02X", powerBean.way))
                }, {
                    getModel()?.pair(String.format("%02X", powerBean.way))
                })
            }

            override fun onOperation(view: View, name: String, powerBean: PowerBean) {
                val dialog = DialogWithSelectOperation(this@RoadDirectMoreActivity, "", arrays, object : SimpleOnCallBackListener() {
                    override fun callBack(content: String, position: Int) {
                        // Position 0 is "add to current room" and position 1 is "modify name",
                        // following the order of arrays.
                        when (position) {
                            0 -> {
                                var defaultName = powerBean.name
                                if (TextUtils.isEmpty(defaultName)) {
                                    // When the channel has no name, one is built from its index,
                                    // so way 0 gets "one" + "road". Any way outside 0..6,
                                    // including negative values, falls to the eighth label.
                                    when (powerBean.way) {
                                        0 -> defaultName = getResString(R.string.o_one) + getResString(R.string.o_road)
                                        1 -> defaultName = getResString(R.string.o_two) + getResString(R.string.o_road)
                                        2 -> defaultName = getResString(R.string.o_three) + getResString(R.string.o_road)
                                        3 -> defaultName = getResString(R.string.o_four) + getResString(R.string.o_road)
                                        4 -> defaultName = getResString(R.string.o_five) + getResString(R.string.o_road)
                                        5 -> defaultName = getResString(R.string.o_six) + getResString(R.string.o_road)
                                        6 -> defaultName = getResString(R.string.o_seven) + getResString(R.string.o_road)
                                        else -> defaultName = getResString(R.string.o_eight) + getResString(R.string.o_road)
                                    }
                                }
                                // The model may answer through addShuntNameRepeat if the name is
                                // already taken.
                                getModel()?.addShunt(powerBean.way, defaultName)
                            }
                            1 -> {
                                val edit = DialogWithEdit(this@RoadDirectMoreActivity)
                                edit.show()
                                edit.setTitle(getResString(R.string.o_modify_name))
                                edit.setMessage(name)
                                // Limits new channel names to 8 characters.
                                edit.setFilters(arrayOf(InputFilter.LengthFilter(8)))
                                edit.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm), R.color.text_default_1, R.color.blue, object : SimpleOnCallBackListener() {
                                            override fun callBack(content: String, position: Int) {
                                                // Position 1 is the second button, confirm; cancel
                                                // is ignored. An empty name only shows a toast, and
                                                // a non-empty one shows the loading dialog before
                                                // the model renames that way.
                                                when (position) {
                                                    1 -> {
                                                        if (TextUtils.isEmpty(content)) {
                                                            Tool_Utlis.showToast(Tool_Utlis.context.resources.getString(R.string.o_tip_can_not_be_empty_device_name))
                                                        } else {
                                                            Tool_Utlis.showLoading(this@RoadDirectMoreActivity, getResString(R.string.o_modifying))
                                                            getModel()?.changeName(powerBean.way, content)
                                                        }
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
        })
        recyclerView.adapter = roadAdapter
    }

    fun initListener(){
        // Uses the same condition as initBle, so click listeners are attached only when the toggle
        // is visible.
        if (isDeviceSupportBle && isPhoneSupportBle) {

            tv_wlan.setOnClickListener(this)
            tv_ble.setOnClickListener(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances register() in initData.
        getModel()?.unregister()
    }

    override fun onClick(view: View, i: Int) {
        when(i){
            R.id.btn -> {
                // 定时、设备信息
                if (popWindowWithDeviceInfo == null) {
                    popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener() {
                        override fun callBack(position: Int) {
                            when (position) {
                                // Item 0 opens the timer and item 1 opens device info. Both prefer
                                // the model's current base data and fall back to the bean from the
                                // intent when it returns null.
                                0 -> startActivity(Intent(this@RoadDirectMoreActivity, TimerActivity::class.java)
                                        .putExtra("BaseBean", (getModel()?.getBaseData() ?: baseBean) as Serializable))
                                1 -> startActivity(Intent(this@RoadDirectMoreActivity, DeviceInfoActivity::class.java)
                                        .putExtra("BaseBean", (getModel()?.getBaseData() ?: baseBean) as Serializable))
                            }
                        }
                    })
                }
                popWindowWithDeviceInfo?.show(btn)
            }
            R.id.tv_wlan -> {
                // setControltype stores the new type in controlType first, so the value saved for
                // this serial number is the one just chosen.
                setControltype(0)
                MemoryUtil.setContolType(baseBean.sn,controlType)
            }
            R.id.tv_ble -> {
                setControltype(1)
                MemoryUtil.setContolType(baseBean.sn,controlType)
            }
        }
    }

    //region 接口回调
    override fun showLoading() {
        // Posts to the UI thread so the model can call these from any thread.
        Tool_Utlis.runOnUIThread { Tool_Utlis.showLoading(this@RoadDirectMoreActivity, getResString(R.string.o_loading)) }
    }

    override fun hideLoading() {
        Tool_Utlis.runOnUIThread { Tool_Utlis.hideLoading(this@RoadDirectMoreActivity) }
    }

    override fun onData(list: List<PowerBean>) {
        // Replaces the adapter's list with a mutable copy of what the model delivered.
        roadAdapter?.datas = list.toMutableList()
    }

    override fun addShuntNameRepeat(isRepeat: Boolean, isAdd: Boolean, way: Int, name: String) {
        // A duplicate shows a tip whose text depends on isAdd. Otherwise the add goes ahead with
        // the same way and name.
        if (isRepeat) {
            runOnUiThread {
                DialogWithTip(this).apply {
                    show()
                    if (isAdd) {
                        setMessage(getResString(R.string.o_more_way_hint1))
                    } else {
                        setMessage(getResString(R.string.o_more_way_hint))
                    }
                    setTypeOne(getResString(R.string.o_oh_i_see))
                    setMessageSize(13f)
                }
            }
        } else {
            getModel()?.addShunt(way, name)
        }

    }

    //endregion
    private fun setControltype(type: Int) {
        controlType = type
        // Only type 1 highlights the BLE button; any other value, including the 0 set from
        // tv_wlan, highlights WLAN.
        if (type == 1) {
            tv_wlan.setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            tv_ble.setBackgroundResource(R.drawable.shape_round_100_blue)

            tv_wlan.setTextColor(getResColor(R.color.text_default_4))
            tv_ble.setTextColor(getResColor(R.color.white))
        } else {
            tv_wlan.setBackgroundResource(R.drawable.shape_round_100_blue)
            tv_ble.setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)

            tv_wlan.setTextColor(getResColor(R.color.white))
            tv_ble.setTextColor(getResColor(R.color.text_default_4))
        }
    }

}
