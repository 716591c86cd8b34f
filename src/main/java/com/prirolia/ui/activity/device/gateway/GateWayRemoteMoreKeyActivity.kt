/*
 * Shows the keys of a multi-key remote device as a list and lets the user switch each key on or
 * off or open its settings. onCreate first reads the device bean from the starting Intent, then
 * sets up the list, the control model and the BLE/WLAN choice, in that order. Switching goes
 * through the shared GateWayRemoteDevControl model, which is registered on create and unregistered
 * on destroy. The chosen control type is stored per device serial through MemoryUtil, so it is
 * restored when the page reopens.
 */
package com.prirolia.ui.activity.device.gateway

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.gateway.adapter.GateWayRemoteMoreKeyAdapter
import com.prirolia.ui.activity.device.gateway.model.GateWayRemoteDevControl
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import kotlinx.android.synthetic.main.activity_gateway_remote_device_morekey.*
import java.io.Serializable

/**
 * 多按键遥控器操作页面
 */
class GateWayRemoteMoreKeyActivity : BaseActivity() {
    /**
     * Set once in onCreate from the "BaseBean" extra; the cast throws if that extra is missing or
     * has another type, so every caller must supply it.
     */
    private lateinit var baseBean: BaseBean
    /**
     * Created on the first tap of the more button and reused after that.
     */
    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null
    val adapter = GateWayRemoteMoreKeyAdapter()
    /**
     * Its baseData, not baseBean, is what gets forwarded to the settings list page.
     */
    private val model = GateWayRemoteDevControl()

    /**
     * Order matters: initView needs baseBean, and initListener reads the support flags that
     * initBle sets, so initBle must run before it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gateway_remote_device_morekey)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initBle()
        initListener()
    }

    /**
     * The toggle listeners are attached only when both device and phone support BLE; otherwise the
     * toggle row is hidden by initBle.
     */
    private fun initListener() {
        if (isDeviceSupportBle && isPhoneSupportBle) {
            tv_wlan.setOnClickListener(this)
            tv_ble.setOnClickListener(this)
        }
    }

    /**
     * Sets the inherited support flags. If either is false, the row is hidden and setControltype
     * is never called here, so controlType keeps whatever value the base class holds.
     */
    private fun initBle() {
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        if (isDeviceSupportBle && isPhoneSupportBle) {
            ll_control_type.visibility = View.VISIBLE
            // Restores the type last saved for this serial, e.g. a stored 1 selects BLE.
            setControltype(MemoryUtil.getControlType(baseBean.sn))
        } else {
            ll_control_type.visibility = View.GONE
        }
    }

    private fun initData() {
        model.register()
        model.setBean(baseBean)
    }

    private fun initView() {
        val deviceName = baseBean.name
        initTitle(deviceName)
        initImg(R.drawable.selector_ic_more_black)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Number of keys shown depends on the device subtype
        when (baseBean.subtype) {
            // Subtypes 4 to 7 give 1 to 4 keys and 15 gives 6. A subtype not listed here never
            // calls setKeyCount, so the adapter keeps its own default.
            4 -> {
                adapter.setKeyCount(1)
            }
            5 -> {
                adapter.setKeyCount(2)
            }
            6 -> {
                adapter.setKeyCount(3)
            }
            7 -> {
                adapter.setKeyCount(4)
            }
            15 -> {
                adapter.setKeyCount(6)
            }
            // Each 10000-range group maps to the same key count as 4, 5, 6 or 7 respectively.
            10001,
            10010,
            10014 -> {
                adapter.setKeyCount(1)
            }
            10002,
            10011,
            10015 -> {
                adapter.setKeyCount(2)
            }
            10003,
            10012,
            10016 -> {
                adapter.setKeyCount(3)
            }
            10004,
            10013,
            10017 -> {
                adapter.setKeyCount(4)
            }
        }
        adapter.listener = object : GateWayRemoteMoreKeyAdapter.OnItemClickListener {
            // Builds a label from the device name plus a key-number suffix chosen by subtype and
            // channel id. If no case matches, the label is the plain device name.
            override fun onSet(channelid: Int) {
                var sitcherName = baseBean.name
                val subtype = baseBean.subtype
                when (subtype) {
                    4, 10001,
                    10010,
                    10014 ->
                        sitcherName = "${baseBean.name}(按键一)"
                    5, 10002,
                    10011,
                    10015 -> {
                        // Two-key devices use channel ids 1 and 3, not 1 and 2. For example,
                        // subtype 5 with channelid 3 gives the "(按键二)" suffix.
                        if (channelid == 1) {
                            sitcherName = "${baseBean.name}(按键一)"
                        } else if (channelid == 3) {
                            sitcherName = "${baseBean.name}(按键二)"
                        }
                    }
                    6, 10003,
                    10012,
                    10016 -> {
                        if (channelid == 1) {
                            sitcherName = "${baseBean.name}(按键一)"
                        } else if (channelid == 2) {
                            sitcherName = "${baseBean.name}(按键二)"
                        } else if (channelid == 3) {
                            sitcherName = "${baseBean.name}(按键三)"
                        }
                    }
                    7, 10004,
                    10013,
                    10017 -> {
                        if (channelid == 1) {
                            sitcherName = "${baseBean.name}(按键一)"
                        } else if (channelid == 2) {
                            sitcherName = "${baseBean.name}(按键二)"
                        } else if (channelid == 3) {
                            sitcherName = "${baseBean.name}(按键三)"
                        } else if (channelid == 4) {
                            sitcherName = "${baseBean.name}(按键四)"
                        }
                    }
                    15 -> {
                        when (channelid) {
                            1 -> sitcherName = "${baseBean.name}(按键一)"
                            2 -> sitcherName = "${baseBean.name}(按键二)"
                            3 -> sitcherName = "${baseBean.name}(按键三)"
                            4 -> sitcherName = "${baseBean.name}(按键四)"
                            5 -> sitcherName = "${baseBean.name}(按键五)"
                            6 -> sitcherName = "${baseBean.name}(按键六)"
                        }
                    }
                }
                // ModeId is the serial without its first two characters, and the channel id is
                // sent as a string.
                startActivity(Intent(this@GateWayRemoteMoreKeyActivity, GateWayRemoteModeDeviceList2Activity::class.java)
                        .putExtra("BaseBean", model.baseData as Serializable)
                        .putExtra("ModeId", baseBean.sn.substring(2))
                        .putExtra("ModeName", sitcherName)
                        .putExtra("Type", baseBean.subtype)
                        .putExtra("ChannelId", channelid.toString()))
            }

            // Passes both the BLE call and the WLAN call to the inherited control helper, which
            // decides which one runs.
            override fun onOpen(channelid: Int) {
                control({
                    model.controlDirectSwitch_ble(true, channelid.toString())
                }, wanFun = {
                    model.controlDirectSwitch(true, channelid.toString())
                })
            }

            override fun onClose(channelid: Int) {
                control({
                    model.controlDirectSwitch_ble(false, channelid.toString())
                }, wanFun = {
                    model.controlDirectSwitch(false, channelid.toString())
                })
            }
        }
    }

    /**
     * Pairs with model.register() in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.btn -> {
                if (popWindowWithDeviceInfo == null) {
                    popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener() {
                        override fun callBack(CallBackCode: Int) {
                            when (CallBackCode) {
                                // Code 0 opens the timer page and 1 opens device info; any other
                                // code is ignored. Both pass model.baseData and fall back to
                                // baseBean when it is null.
                                0 -> startActivity(Intent(this@GateWayRemoteMoreKeyActivity, TimerActivity::class.java).putExtra("BaseBean", (model.baseData
                                        ?: baseBean) as Serializable))
                                1 -> startActivity(Intent(this@GateWayRemoteMoreKeyActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", (model.baseData
                                        ?: baseBean) as Serializable))
                            }
                        }
                    })
                }
                popWindowWithDeviceInfo?.show(btn!!)
            }
            // Saves 0 under this serial so initBle restores WLAN next time; tv_ble does the same
            // with 1.
            R.id.tv_wlan -> {
                setControltype(0)
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
            R.id.tv_ble -> {
                setControltype(1)
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
        }
    }

    /**
     * Only 1 selects BLE styling; any other value, including the 0 sent by tv_wlan, is shown as
     * WLAN.
     */
    private fun setControltype(controlType: Int) {
        super.controlType = controlType
        if (controlType == 1) {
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
