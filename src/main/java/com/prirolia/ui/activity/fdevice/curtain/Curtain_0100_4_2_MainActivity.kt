/*
 * Drives a curtain control screen: it reads the device bean from the launching intent, registers a
 * model that reports curtain state back through onCurrentCurtainState, and turns taps into open,
 * pause, close, preset-percentage and pairing commands. Each command tap hands control one BLE
 * lambda and one non-BLE lambda, then updates the display at once through the same callback the
 * model uses. The WLAN/BLE choice is stored per serial number through MemoryUtil and restored on
 * start. In onCreate, initControlType must run before initListener, because the BLE support flags
 * it sets decide whether the toggle buttons get click listeners.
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
import com.prirolia.ui.activity.fdevice.curtain.model.Curtain_0100_4_2_model
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import kotlinx.android.synthetic.main.activity_curtain_0100_4_2_main.*

class Curtain_0100_4_2_MainActivity : BaseActivity(), Curtain_0100_4_2_model.OnCurtainStateListener {

    // Set once in onCreate and used as the fallback whenever the model has no newer data.
    private lateinit var baseBean: BaseBean

    // Lives as long as the activity: registered in initData and unregistered in onDestroy.
    private val model = Curtain_0100_4_2_model()

    // Created on the first tap of btn and reused for later taps.
    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_curtain_0100_4_2_main)

        // The launching intent must carry a BaseBean under the "BaseBean" key, because a missing
        // extra makes the cast throw.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        initView()
        initData()
        initControlType()
        initListener()
    }

    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)
    }

    private fun initData() {
        // Registers before the listener is attached, and onDestroy undoes this registration.
        model.register()
        model.setPageStateListener(baseBean, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    private fun initControlType() {
        // These two calls set isDeviceSupportBle and isPhoneSupportBle, which are read here and
        // again in initListener.
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()

        if (isDeviceSupportBle && isPhoneSupportBle) {
            ll_control_type.visibility = View.VISIBLE
            // Restores the mode last saved for this serial number, and setControltype both stores
            // it in controlType and restyles the toggles.
            setControltype(MemoryUtil.getControlType(baseBean.sn))
        } else {
            ll_control_type.visibility = View.GONE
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
        iv_pair_6200.setOnClickListener(this)
        iv_set.setOnClickListener(this)

        // The toggles only get listeners when their row was made visible in initControlType.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            tv_wlan.setOnClickListener(this)
            tv_ble.setOnClickListener(this)
        }
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.btn -> {
                if (null == popWindowWithDeviceInfo) {
                    popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener() {
                        override fun callBack(position: Int) {
                            when (position) {
                                // Position 0 opens the timer and position 1 opens device info.
                                // Both prefer the model's latest data and fall back to the
                                // intent's bean.
                                0 -> startActivity(Intent(this@Curtain_0100_4_2_MainActivity, TimerActivity::class.java).putExtra("BaseBean", model.getBaseData() ?: baseBean))
                                1 -> startActivity(Intent(this@Curtain_0100_4_2_MainActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", model.getBaseData() ?: baseBean))
                            }
                        }
                    })
                }
                popWindowWithDeviceInfo?.show(btn)
            }
            R.id.tv_wlan -> {
                // setControltype updates controlType first, so the next line saves the new value,
                // 0 here.
                setControltype(0)
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
            R.id.tv_ble -> {
                setControltype(1)
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
            R.id.iv_open -> {
                control(
                        { model.control_ble(2) },
                        { model.control(2) }
                )

                // Shows the new state before the device confirms it. Command codes 2, 1 and 0
                // match the display states open, stop and close.
                onCurrentCurtainState(2, 0)
            }
            R.id.iv_pause -> {
                control(
                        { model.control_ble(1) },
                        { model.control(1) }
                )

                onCurrentCurtainState(1, 0)
            }
            R.id.iv_close -> {
                control(
                        { model.control_ble(0) },
                        { model.control(0) }
                )

                onCurrentCurtainState(0, 0)
            }
            R.id.tv_degree_15 -> {
                control(
                        { model.controlP_ble(15) },
                        { model.controlP(15) }
                )

                // State 3 shows the percent, so this tap displays "15%".
                onCurrentCurtainState(3, 15)
            }
            R.id.tv_degree_30 -> {
                control(
                        { model.controlP_ble(30) },
                        { model.controlP(30) }
                )

                onCurrentCurtainState(3, 30)
            }
            R.id.tv_degree_50 -> {
                control(
                        { model.controlP_ble(50) },
                        { model.controlP(50) }
                )

                onCurrentCurtainState(3, 50)
            }
            R.id.tv_degree_70 -> {
                control(
                        { model.controlP_ble(70) },
                        { model.controlP(70) }
                )

                onCurrentCurtainState(3, 70)
            }
            R.id.tv_degree_85 -> {
                control(
                        { model.controlP_ble(85) },
                        { model.controlP(85) }
                )

                onCurrentCurtainState(3, 85)
            }
            R.id.iv_pair_6200 -> {
                // Pairing leaves the displayed curtain state unchanged.
                control(
                        { model.pair_ble() },
                        { model.pair() }
                )
            }
            R.id.iv_set -> {
                // Passes the same bean as the popup actions, preferring the model's data.
                startActivity(Intent(this, Curtain_0100_4_2_SetActivity::class.java).putExtra("BaseBean", model.getBaseData() ?: baseBean))
            }
        }
    }

    // state: 0 close, 1 stop, 2 open, 3 position given by percent
    override fun onCurrentCurtainState(state: Int, percent: Int) {
        // Code 0 and any unknown code fall through to the else branch and display as closed.
        when (state) {
            2 -> {
                txt_p_hint.visibility = View.GONE
                txt_percent.text = getResString(R.string.o_open)
            }
            1 -> {
                txt_p_hint.visibility = View.GONE
                txt_percent.text = getResString(R.string.o_stop)
            }
            3 -> {
                // INVISIBLE hides the hint but keeps its layout space, unlike the GONE used in the
                // other branches.
                txt_p_hint.visibility = View.INVISIBLE
                txt_percent.text = percent.toString() + "%"
            }
            else -> {
                txt_p_hint.visibility = View.GONE
                txt_percent.text = getResString(R.string.o_close_he)
            }
        }
    }

    private fun setControltype(type: Int) {
        this.controlType = type
        // Any value other than 1, such as 0, gets the WLAN styling.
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
