/*
 * Drives a control screen for one curtain device whose description arrives as a serialized
 * BaseBean extra. Startup runs view setup, model registration, transport setup and click wiring in
 * that order, because click wiring reads the BLE support flags that the transport step sets. Each
 * button hands the model a command in a BLE form and a network form, then redraws the state label
 * at once with the same code the model reports back through onCurrentCurtainState. The model stays
 * registered for the activity's lifetime and is unregistered in onDestroy.
 */
package com.prirolia.ui.activity.fdevice.curtain

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.fdevice.curtain.model.Curtain_0103_4_1_model
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import kotlinx.android.synthetic.main.activity_curtain_0103_4_1_main.*

class Curtain_0103_4_1_MainActivity : BaseActivity(), Curtain_0103_4_1_model.OnCurtainStateListener {
    // Set once in onCreate from the launching intent; its serial number is the key for the stored
    // transport choice.
    private lateinit var baseBean: BaseBean
    // Created on the first tap of the more button and reused afterwards, so its callback is bound
    // only once.
    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null
    private val model = Curtain_0103_4_1_model()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_curtain_0103_4_1_main)
        // The launching intent must carry the device under the "BaseBean" key, or this cast fails
        // before any view is set up.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        // Must run before initListener, which checks the same support flags to decide whether the
        // transport toggles get click handlers.
        initControlType()
        initListener()
    }

    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)
    }

    private fun initData() {
        // Registration here is paired with unregister in onDestroy; the listener set next receives
        // state updates into onCurrentCurtainState.
        model.register()
        model.setPageStateListener(baseBean, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    private fun initControlType() {
        //判断设备和手机是否支持蓝牙
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        if (isDeviceSupportBle && isPhoneSupportBle) {
            ll_control_type.visibility = View.VISIBLE
            // Restores the transport last chosen for this serial number, so reopening the screen
            // keeps that choice.
            val controlType = MemoryUtil.getControlType(baseBean.sn)
            setControltype(controlType)
        } else {
            ll_control_type.visibility = View.GONE
        }
    }

    // Value 1 highlights the BLE toggle; any other value, such as 0, highlights WLAN. The value is
    // also written into the activity's controlType, so a later save reads it.
    private fun setControltype(controlType: Int) {
        this.controlType = controlType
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

    private fun initListener() {
        iv_open.setOnClickListener(this)
        iv_pause.setOnClickListener(this)
        iv_close.setOnClickListener(this)
        tv_degree_15.setOnClickListener(this)
        tv_degree_30.setOnClickListener(this)
        tv_degree_50.setOnClickListener(this)
        tv_degree_70.setOnClickListener(this)
        tv_degree_85.setOnClickListener(this)
        // Without BLE support on both the device and the phone, the toggles stay hidden and get no
        // handlers, so the stored transport cannot change here.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            tv_wlan.setOnClickListener(this)
            tv_ble.setOnClickListener(this)
        }
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.btn -> {
                if (popWindowWithDeviceInfo == null) {
                    popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener() {
                        override fun callBack(index: Int) {
                            when (index) {
                                0 -> {
                                    // Prefers the model's latest device data and falls back to the
                                    // intent's bean when the model has none yet.
                                    startActivity(Intent(this@Curtain_0103_4_1_MainActivity, TimerActivity::class.java).putExtra("BaseBean", model.baseData?: baseBean))
                                }
                                1 -> {
                                    startActivity(Intent(this@Curtain_0103_4_1_MainActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", model.baseData?: baseBean))
                                }
                            }
                        }
                    })
                }
                popWindowWithDeviceInfo?.show(btn)
            }
            R.id.tv_wlan -> {
                // setControltype must run first, because the next line saves controlType, which it
                // has just updated.
                setControltype(0)
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
            R.id.tv_ble -> {
                setControltype(1)
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
            R.id.iv_open -> {
                // Command codes 2, 1 and 0 for open, pause and close match the state codes passed
                // to onCurrentCurtainState, so the label changes at once without waiting for a
                // device reply.
                control(
                        { model.control_ble(2) },
                        { model.control(2) })
                onCurrentCurtainState(2, 0)
            }
            R.id.iv_pause -> {
                control(
                        { model.control_ble(1) },
                        { model.control(1) })
                onCurrentCurtainState(1, 0)
            }
            R.id.iv_close -> {
                control(
                        { model.control_ble(0) },
                        { model.control(0) })
                onCurrentCurtainState(0, 0)
            }
            R.id.tv_degree_15 -> {
                control(
                        { model.controlP_ble(15) },
                        { model.controlP(15) })
                // For percentage buttons, state 3 carries the degree, so a tap on 15 shows "15%".
                onCurrentCurtainState(3, 15)
            }
            R.id.tv_degree_30 -> {
                control(
                        { model.controlP_ble(30) },
                        { model.controlP(30) })
                onCurrentCurtainState(3, 30)
            }
            R.id.tv_degree_50 -> {
                control(
                        { model.controlP_ble(50) },
                        { model.controlP(50) })
                onCurrentCurtainState(3, 50)
            }
            R.id.tv_degree_70 -> {
                control(
                        { model.controlP_ble(70) },
                        { model.controlP(70) })
                onCurrentCurtainState(3, 70)
            }
            R.id.tv_degree_85 -> {
                control(
                        { model.controlP_ble(85) },
                        { model.controlP(85) })
                onCurrentCurtainState(3, 85)
            }
            R.id.txt_match -> {
                // Pairing sends a command but leaves the state label unchanged.
                control(
                        { model.pair_ble() },
                        { model.pair() })
            }
        }
    }

    /**
     * 窗帘状态返回，同步显示
     *
     * @param state  1,暂停    2,打开    3,百分比    其他,关闭
     * @param degree 百分比
     */
    override fun onCurrentCurtainState(state: Int, degree: Int) {
        // State 0 from the close button falls to the else branch and shows the close text.
        when (state) {
            1 -> {
                txt_p_hint.visibility = View.GONE
                txt_percent.text = getResString(R.string.o_stop)
            }
            2 -> {
                txt_p_hint.visibility = View.GONE
                txt_percent.text = getResString(R.string.o_open)
            }
            3 -> {
                // INVISIBLE keeps the hint's space in the layout in percentage mode, while the
                // other states remove it with GONE.
                txt_p_hint.visibility = View.INVISIBLE
                txt_percent.text = "$degree%"
            }
            else -> {
                txt_p_hint.visibility = View.GONE
                txt_percent.text = getResString(R.string.o_close_he)
            }
        }
    }
}
