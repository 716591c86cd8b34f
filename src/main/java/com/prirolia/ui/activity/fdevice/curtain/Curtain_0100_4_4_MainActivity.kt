/*
 * Shows a control screen for one curtain device identified by the BaseBean passed in the launching
 * intent. The screen sends open, pause, close, fixed-percentage and pairing commands through a
 * model. Each command goes through the inherited control helper, which gets both a Bluetooth
 * variant and a plain variant of the call. onCreate must set baseBean before any other setup runs.
 * The model is registered there with the activity as its state listener and unregistered in
 * onDestroy. The WLAN/BLE selector appears only when both the device and the phone report
 * Bluetooth support, and the chosen mode is stored per device serial number.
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
import com.prirolia.ui.activity.fdevice.curtain.model.Curtain_0100_4_4_model
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo

/**
 * Acts as the model's state listener, so both the model and the local click handlers refresh the
 * status text through onCurrentCurtainState.
 */
class Curtain_0100_4_4_MainActivity : BaseActivity(), Curtain_0100_4_4_model.OnCurtainStateListener {
    private val model: Curtain_0100_4_4_model = Curtain_0100_4_4_model()
    /**
     * lateinit because it is only available once the intent is read in onCreate; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var baseBean: BaseBean
    /**
     * Created on the first tap of the more button, then reused for every later tap.
     */
    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_curtain_0100_4_4_main)
        // The screen requires this extra; if it is absent, the null cast to BaseBean throws and
        // the activity cannot start.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initControlType()
        // initListener must run after initControlType because it reads the Bluetooth support flags
        // that initControlType fills in.
        initListener()
    }

    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)
    }

    private fun initData() {
        model.register()
        // Passes the device bean and this activity, so state updates for this device come back
        // through onCurrentCurtainState.
        model.setPageStateListener(baseBean,this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with register in initData, so the model no longer reports to this activity once it
        // is destroyed.
        model.unregister()
    }
    private fun initControlType() {
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        // Both checks above must pass; if either side lacks Bluetooth, the selector is hidden and
        // the stored control type is not applied here.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            findViewById<LinearLayout>(R.id.ll_control_type).visibility = View.VISIBLE
            // Restores the mode last saved for this serial number by the tv_wlan and tv_ble
            // handlers below.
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
        // The mode buttons get listeners only when the selector was made visible in
        // initControlType.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            findViewById<TextView>(R.id.tv_wlan).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_ble).setOnClickListener(this)
        }
    }


    /**
     * Each command branch sends the command first and then updates the status text right away,
     * without waiting for the model's reply.
     */
    override fun onClick(view: View, id: Int) {
        if (id == R.id.btn) {
            if (popWindowWithDeviceInfo == null)
                popWindowWithDeviceInfo =
                    PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener() {
                        override fun callBack(position: Int) {
                            // Popup position 0 opens the timer screen and position 1 opens device
                            // info; any other position does nothing.
                            if (position == 0) {
                                startActivity(
                                    Intent(
                                        this@Curtain_0100_4_4_MainActivity,
                                        TimerActivity::class.java
                                    ).putExtra(
                                        "BaseBean", model.getBaseData() ?: baseBean
                                    )
                                )
                            } else if (position == 1) {
                                startActivity(
                                    Intent(
                                        this@Curtain_0100_4_4_MainActivity,
                                        DeviceInfoActivity::class.java
                                    ).putExtra(
                                        "BaseBean", model.getBaseData() ?: baseBean
                                    )
                                )
                            }
                        }
                    })
            popWindowWithDeviceInfo?.show(btn)
        } else if (id == R.id.tv_wlan) {
            setControltype(0)
            // Saves the mode under the device serial number so initControlType restores it on the
            // next visit.
            MemoryUtil.setContolType(baseBean.sn, controlType)
        } else if (id == R.id.tv_ble) {
            setControltype(1)
            MemoryUtil.setContolType(baseBean.sn, controlType)
        } else if (id == R.id.iv_open) {
            // The first lambda is the Bluetooth command and the second is the plain one; control
            // chooses which one runs.
            control({
                model.control_ble(2)
            }, {
                model.control(2)
            })

            // For states other than 3, the percent argument is ignored, so 0 here is only a filler
            // value.
            onCurrentCurtainState(2, 0)
        } else if (id == R.id.iv_pause) {
            control({
                model.control_ble(1)
            }, {
                model.control(1)
            })
            onCurrentCurtainState(1, 0)
        } else if (id == R.id.iv_close) {
            control({
                model.control_ble(0)
            }, {
                model.control(0)
            })
            onCurrentCurtainState(0, 0)
        } else if (id == R.id.tv_degree_15) {
            control({
                model.controlP_ble(15)
            }, {
                model.controlP(15)
            })

            // State 3 means a set position. For example, tapping the 15 button shows "15%" and
            // hides the hint.
            onCurrentCurtainState(3, 15)
        } else if (id == R.id.tv_degree_30) {
            control({
                model.controlP_ble(30)
            }, {
                model.controlP(30)
            })
            onCurrentCurtainState(3, 30)
        } else if (id == R.id.tv_degree_50) {
            control({
                model.controlP_ble(50)
            }, {
                model.controlP(50)
            })
            onCurrentCurtainState(3, 50)
        } else if (id == R.id.tv_degree_70) {
            control({
                model.controlP_ble(70)
            }, {
                model.controlP(70)
            })
            onCurrentCurtainState(3, 70)
        } else if (id == R.id.tv_degree_85) {
            control({
                model.controlP_ble(85)
            }, {
                model.controlP(85)
            })
            onCurrentCurtainState(3, 85)
        } else if (id == R.id.iv_pair_6200) {
            control({
                model.pair_ble()
            }, {
                model.pair()
            })
        } else if (id == R.id.iv_set) {
            startActivity(Intent(this, Curtain_0100_4_4_SetActivity::class.java).putExtra("BaseBean",model.getBaseData()?:this@Curtain_0100_4_4_MainActivity.baseBean))
        }
    }

    /**
     * Maps the state code to the display: 0 shows the close text, 1 stop, 2 open, and 3 the
     * percentage. Any unknown code falls back to the close text.
     */
    override fun onCurrentCurtainState(state: Int, percent: Int) {
        when (state) {
            3 -> {
                // INVISIBLE keeps the hint's space in the layout while a percentage is shown; the
                // other states use GONE and remove that space.
                findViewById<TextView>(R.id.txt_p_hint).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.txt_percent).text = "$percent%"
            }
            0 -> {
                findViewById<TextView>(R.id.txt_p_hint).visibility = View.GONE
                findViewById<TextView>(R.id.txt_percent).text =
                    getResString(R.string.o_close_he)
            }
            1 -> {
                findViewById<TextView>(R.id.txt_p_hint).visibility = View.GONE
                findViewById<TextView>(R.id.txt_percent).text = getResString(R.string.o_stop)
            }
            2 -> {
                findViewById<TextView>(R.id.txt_p_hint).visibility = View.GONE
                findViewById<TextView>(R.id.txt_percent).text = getResString(R.string.o_open)
            }
            else -> {
                findViewById<TextView>(R.id.txt_p_hint).visibility = View.GONE
                findViewById<TextView>(R.id.txt_percent).text =
                    getResString(R.string.o_close_he)

            }
        }
    }


    /**
     * Stores the mode in the inherited controlType, which the onClick handlers persist. Only 1
     * highlights the BLE button; 0 or any other value highlights WLAN.
     */
    private fun setControltype(type: Int) {
        this.controlType = type
        if (type == 1) {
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
