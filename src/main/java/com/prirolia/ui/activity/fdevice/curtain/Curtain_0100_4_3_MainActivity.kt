/*
 * Shows and drives a single curtain device described by a BaseBean taken from the launching
 * Intent. A model is registered in onCreate, unregistered in onDestroy, and reports the curtain's
 * state back through onCurrentCurtainState. Taps on open, pause, close and the fixed percentage
 * buttons hand control() both a BLE and a network command, then update the status text at once
 * instead of waiting for the model. When both device and phone support BLE, a WLAN/BLE toggle is
 * shown and the chosen control type is saved per serial number in MemoryUtil.
 */
package com.prirolia.ui.activity.fdevice.curtain

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.fdevice.curtain.model.Curtain_0100_4_3_model
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo

/**
 * Implements the model's state listener so that reported state and local button taps both go
 * through the same onCurrentCurtainState rendering.
 */
class Curtain_0100_4_3_MainActivity : BaseActivity(), Curtain_0100_4_3_model.OnCurtainStateListener {

    private val model = Curtain_0100_4_3_model()
    /**
     * Set once in onCreate. The Intent must carry a BaseBean under "BaseBean", because the
     * non-null cast throws if the extra is missing.
     */
    private lateinit var baseBean: BaseBean
    /**
     * Built lazily on the first tap of btn and reused for every later tap.
     */
    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_curtain_0100_4_3_main)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        // Must run before initListener, because initListener reads the same BLE support flags to
        // decide whether to bind the toggle buttons.
        initControlType()
        initListener()
    }

    private fun initView() {
        val name = baseBean.getName()
        initTitle(name);
        initImg(R.drawable.selector_ic_more_black)
    }

    private fun initData() {
        model.register();
        // The listener is attached after register(), so state updates for this BaseBean reach this
        // activity.
        model.setPageStateListener(baseBean, this);
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with model.register() in initData, so the model does not keep calling back into a
        // destroyed activity.
        model.unregister()
    }

    private fun initControlType() {
        // The support flags tested below are read only after these two checks have run.
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        if (isDeviceSupportBle && isPhoneSupportBle) {
            findViewById<LinearLayout>(R.id.ll_control_type).visibility = View.VISIBLE
            // Restores the control type last saved for this serial number, which also sets the
            // toggle's colours.
            setControltype(MemoryUtil.getControlType(baseBean.sn))
        } else {
            findViewById<LinearLayout>(R.id.ll_control_type).visibility = View.GONE
        }
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_open).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_pause).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_degree_15).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_degree_30).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_degree_50).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_degree_70).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_degree_85).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_pair_6200).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_set).setOnClickListener(this)

        // The toggle buttons get click handlers only when their row is visible.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            findViewById<TextView>(R.id.tv_wlan).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_ble).setOnClickListener(this)
        }
    }

    override fun onClick(v: View, id: Int) {
        if (R.id.btn == id) {
            if (popWindowWithDeviceInfo == null) {
                popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener() {
                    // 0: timer page, 1: device info page
                    override fun callBack(position: Int) {
                        when (position) {
                            // Prefers the model's baseData and falls back to the Intent's baseBean
                            // while it is null, so child pages receive the newest device data
                            // available.
                            0 -> startActivity(Intent(this@Curtain_0100_4_3_MainActivity, TimerActivity::class.java).putExtra("BaseBean", model.baseData ?: baseBean))
                            1 -> startActivity(Intent(this@Curtain_0100_4_3_MainActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", model.baseData ?: baseBean))
                        }
                    }
                })
            }
            // The popup is anchored to btn, the view whose id routes into this branch.
            popWindowWithDeviceInfo?.show(btn)
        } else {
            when (id) {
                R.id.tv_wlan -> {
                    // setControltype updates the controlType field before it is persisted on the
                    // next line, so the stored value matches the toggle.
                    setControltype(0)
                    MemoryUtil.setContolType(baseBean.sn, controlType)
                }
                R.id.tv_ble -> {
                    setControltype(1)
                    MemoryUtil.setContolType(baseBean.sn, controlType)
                }

                // command codes: 0 close, 1 pause, 2 open, 3 position in percent
                R.id.iv_open -> {
                    control({ model.control_ble(2) }, { model.control(2) })
                    // The UI changes at once with the same code that was sent. For example, open
                    // sends 2 and renders the open text without waiting for the device.
                    onCurrentCurtainState(2, 0)
                }
                R.id.iv_pause -> {
                    control({ model.control_ble(1) }, { model.control(1) })
                    onCurrentCurtainState(1, 0)
                }
                R.id.iv_close -> {
                    control({ model.control_ble(0) }, { model.control(0) })
                    onCurrentCurtainState(0, 0)
                }

                R.id.tv_degree_15 -> {
                    control({ model.controlP_ble(15) }, { model.controlP(15) })
                    // State 3 carries the percentage, so tapping 15 sends 15 and shows "15%".
                    onCurrentCurtainState(3, 15)
                }
                R.id.tv_degree_30 -> {
                    control({ model.controlP_ble(30) }, { model.controlP(30) })
                    onCurrentCurtainState(3, 30)
                }
                R.id.tv_degree_50 -> {
                    control({ model.controlP_ble(50) }, { model.controlP(50) })
                    onCurrentCurtainState(3, 50)
                }
                R.id.tv_degree_70 -> {
                    control({ model.controlP_ble(70) }, { model.controlP(70) })
                    onCurrentCurtainState(3, 70)
                }
                R.id.tv_degree_85 -> {
                    control({ model.controlP_ble(85) }, { model.controlP(85) })
                    onCurrentCurtainState(3, 85)
                }

                // Pairing sends no state change, so the status text is left as it was.
                R.id.iv_pair_6200 -> control({ model.pair_ble() }, { model.pair() })

                R.id.iv_set -> startActivity(Intent(this@Curtain_0100_4_3_MainActivity, Curtain_0100_4_3_SetActivity::class.java).putExtra("BaseBean", (model.baseData
                        ?: baseBean)))
            }
        }
    }

    /**
     * Maps codes to display: 2 is open, 1 is stopped, 3 shows the percentage, and every other
     * code, including 0, shows closed.
     */
    override fun onCurrentCurtainState(state: Int, percent: Int) {
        when (state) {
            2 -> {
                findViewById<TextView>(R.id.txt_p_hint).visibility = View.GONE
                findViewById<TextView>(R.id.txt_percent).text = getResString(R.string.o_open)
            }
            3 -> {
                // INVISIBLE rather than GONE keeps the hint's space, so the percentage text does
                // not shift when it appears.
                findViewById<TextView>(R.id.txt_p_hint).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.txt_percent).setText(percent.toString() + "%")
            }
            1 -> {
                findViewById<TextView>(R.id.txt_p_hint).visibility = View.GONE
                findViewById<TextView>(R.id.txt_percent).text = getResString(R.string.o_stop)
            }
            else -> {
                findViewById<TextView>(R.id.txt_p_hint).visibility = View.GONE
                findViewById<TextView>(R.id.txt_percent).text = getResString(R.string.o_close_he)
            }
        }
    }


    /**
     * Only 1 highlights BLE; any other value, such as a saved 0, highlights WLAN in blue and greys
     * out BLE.
     */
    private fun setControltype(controlType: Int) {
        this.controlType = controlType
        if (controlType == 1) {
            findViewById<TextView>(R.id.tv_wlan).setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            findViewById<TextView>(R.id.tv_ble).setBackgroundResource(R.drawable.shape_round_100_blue)
            findViewById<TextView>(R.id.tv_wlan).setTextColor(getResColor(R.color.text_default_4))
            findViewById<TextView>(R.id.tv_ble).setTextColor(getResColor(R.color.white))
        } else {
            findViewById<TextView>(R.id.tv_wlan).setBackgroundResource(R.drawable.shape_round_100_blue)
            findViewById<TextView>(R.id.tv_ble).setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            findViewById<TextView>(R.id.tv_wlan).setTextColor(getResColor(R.color.white))
            findViewById<TextView>(R.id.tv_ble).setTextColor(getResColor(R.color.text_default_4))
        }
    }


}
