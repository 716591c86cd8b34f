/*
 * Shows a control screen for one curtain device, identified by a BaseBean passed in the launching
 * intent. onCreate stores that bean and then wires the layout, the model, the control type and the
 * click listeners in that order. Clicks arrive in onClick, which sends commands through the model
 * and updates the status text at once. The model also reports state back through
 * onCurrentCurtainState. The chosen WLAN or Bluetooth mode is saved per device serial through
 * MemoryUtil and restored on the next launch.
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
import com.prirolia.ui.activity.fdevice.curtain.model.Curtain_0105_4_1_model
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo

class Curtain_0105_4_1_MainActivity : BaseActivity(), Curtain_0105_4_1_model.OnCurtainStateListener {

    /**
     * Maps a state code to the status text: 1 shows the stop string, 2 the open string, 3 a
     * percentage, and any other value, 0 included, the close string. For example, state 3 with
     * percent 30 shows "30%". Only state 3 makes the hint INVISIBLE, so it keeps its layout space;
     * the other states make it GONE.
     */
    override fun onCurrentCurtainState(state: Int, percent: Int) {
        when (state) {
            1 -> {
                findViewById<TextView>(R.id.txt_p_hint).visibility = View.GONE
                findViewById<TextView>(R.id.txt_percent).text = getResString(R.string.o_stop)
            }
            2 -> {
                findViewById<TextView>(R.id.txt_p_hint).visibility = View.GONE
                findViewById<TextView>(R.id.txt_percent).text = getResString(R.string.o_open)
            }
            3 -> {
                findViewById<TextView>(R.id.txt_p_hint).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.txt_percent).text = "$percent%"
            }
            else -> {
                findViewById<TextView>(R.id.txt_p_hint).visibility = View.GONE
                findViewById<TextView>(R.id.txt_percent).text = getResString(R.string.o_close_he)
            }
        }
    }

    /**
     * Created with the activity, but it is only registered in initData and unregistered in
     * onDestroy.
     */
    private val model = Curtain_0105_4_1_model()
    /**
     * Built lazily on the first press of the more button and reused after that, so the callback
     * below is attached only once.
     */
    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null

    /**
     * The type argument is compared against view ids. The more button is checked first and returns
     * early, so it never reaches the when block below.
     */
    override fun onClick(view: View, type: Int) {

        if (type == R.id.btn) {
            if (popWindowWithDeviceInfo == null) {
                popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener() {
                    override fun callBack(position: Int) {
                        // Position 0 opens the timer screen and position 1 opens device info; any
                        // other position does nothing. Both prefer the model's baseData and fall
                        // back to the intent bean while that is still null.
                        when (position) {
                            0 -> {
                                startActivity(Intent(this@Curtain_0105_4_1_MainActivity, TimerActivity::class.java).putExtra("BaseBean", model.baseData ?: baseBean))
                            }
                            1 -> {
                                startActivity(Intent(this@Curtain_0105_4_1_MainActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", model.baseData ?: baseBean))
                            }
                        }
                    }
                })
            }
            popWindowWithDeviceInfo?.show(btn)
            return
        }

        when (type) {
            R.id.tv_wlan -> {
                // Both mode buttons update the highlight and controlType first, then save
                // controlType under the device serial. initControlType reads that saved value
                // back.
                setControltype(0)
                MemoryUtil.setContolType(baseBean.sn,controlType)
            }
            R.id.tv_ble -> {
                setControltype(1)
                MemoryUtil.setContolType(baseBean.sn,controlType)
            }
            R.id.iv_open -> {
                // Each command passes a Bluetooth action first and a WLAN action second to the
                // inherited control helper. The status text is then set right away, without
                // waiting for a reply from the device.
                control({
                    model.control_ble(2)
                }, {
                    model.control(2)
                })
                onCurrentCurtainState(2, 0)
            }

            R.id.iv_pause -> {
                control({
                    model.control_ble(1)
                }, {
                    model.control(1)
                })
                onCurrentCurtainState(1, 0)
            }

            R.id.iv_close -> {
                control({
                    model.control_ble(0)
                }, {
                    model.control(0)
                })
                onCurrentCurtainState(0, 0)
            }
            // The preset buttons send fixed percentages of 15, 30, 50, 70 or 85 through controlP,
            // and show them as state 3.
            R.id.tv_degree_15 -> {
                control({
                    model.controlP_ble(15)
                }, {
                    model.controlP(15)
                })
                onCurrentCurtainState(3, 15)
            }
            R.id.tv_degree_30 -> {
                control({
                    model.controlP_ble(30)
                }, {
                    model.controlP(30)
                })
                onCurrentCurtainState(3, 30)
            }
            R.id.tv_degree_50 -> {
                control({
                    model.controlP_ble(50)
                }, {
                    model.controlP(50)
                })
                onCurrentCurtainState(3, 50)
            }
            R.id.tv_degree_70 -> {
                control({
                    model.controlP_ble(70)
                }, {
                    model.controlP(70)
                })
                onCurrentCurtainState(3, 70)
            }
            R.id.tv_degree_85 -> {
                control({
                    model.controlP_ble(85)
                }, {
                    model.controlP(85)
                })
                onCurrentCurtainState(3, 85)
            }
            // Pairing sends a command but leaves the status text unchanged.
            R.id.iv_pair_6200 -> {
                control({
                    model.pair_ble()
                }, {
                    model.pair()
                })
            }
            R.id.iv_set -> {
                startActivity(Intent(this@Curtain_0105_4_1_MainActivity, Curtain_0105_4_1_SetActivity::class.java).putExtra("BaseBean", model.baseData ?: baseBean))
            }


        }
    }

    /**
     * Set in onCreate from the intent extra. Every init method reads it, so it must be assigned
     * before any of them run.
     */
    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_curtain_0105_4_1_main)
        // The cast throws if the extra is missing or is not a BaseBean, which ends onCreate before
        // the view is wired. initControlType must run before initListener, because both test the
        // same Bluetooth support flags.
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
        model.register()
        // Registers this activity as the model's state listener for this device.
        model.setPageStateListener(baseBean, this@Curtain_0105_4_1_MainActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with model.register in initData.
        model.unregister()
    }

    private fun initControlType() {
        // region 初始化控制方式
        isCheckDeviceSupportBle(baseBean)
        // Both inherited checks are called before their flags are read below. The mode row and the
        // saved mode are used only when both the device and the phone support Bluetooth; otherwise
        // the row is hidden.
        isCheckPhoneSupportBle()
        val isDeviceSupportBle = isDeviceSupportBle
        val isPhoneSupportBle = isPhoneSupportBle
        if (isDeviceSupportBle && isPhoneSupportBle) {
            findViewById<LinearLayout>(R.id.ll_control_type).visibility = View.VISIBLE
            setControltype(MemoryUtil.getControlType(baseBean.sn))
        } else {
            findViewById<LinearLayout>(R.id.ll_control_type).visibility = View.GONE
        }
        // endregion
    }

    private fun initListener() {

        // region 打开按钮
        findViewById<ImageView>(R.id.iv_open).setOnClickListener(this)
        // endregion

        // region 暂停按钮
        findViewById<ImageView>(R.id.iv_pause).setOnClickListener(this)
        // endregion

        // region 关闭按钮
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        // endregion

        // region 15度
        findViewById<TextView>(R.id.tv_degree_15).setOnClickListener(this)
        // endregion

        // region 30度
        findViewById<TextView>(R.id.tv_degree_30).setOnClickListener(this)
        // endregion

        // region 50度
        findViewById<TextView>(R.id.tv_degree_50).setOnClickListener(this)
        // endregion

        // region 70度
        findViewById<TextView>(R.id.tv_degree_70).setOnClickListener(this)
        // endregion

        // region 85度
        findViewById<TextView>(R.id.tv_degree_85).setOnClickListener(this)
        // endregion

        // region 绑定
        findViewById<ImageView>(R.id.iv_pair_6200).setOnClickListener(this)
        // endregion

        // region 设置
        findViewById<ImageView>(R.id.iv_set).setOnClickListener(this)
        // endregion


        // region 控制方式 Wlan
        if (isDeviceSupportBle && isPhoneSupportBle) {
            // The mode buttons get click listeners only when the mode row is visible, using the
            // same condition as initControlType.
            findViewById<TextView>(R.id.tv_wlan).setOnClickListener(this)
        }
        // endregion

        // region 控制方式 Bluetooth
        if (isDeviceSupportBle && isPhoneSupportBle) {
            findViewById<TextView>(R.id.tv_ble).setOnClickListener(this)
        }
        // endregion

    }


    // region 选择控制方式
    private fun setControltype(controltype: Int) {
        // Stores the mode first, then restyles the two buttons. A value of 1 highlights Bluetooth,
        // and any other value, including an unknown saved one, highlights WLAN.
        controlType = controltype
        when (controltype) {
            1 -> {// 使用 蓝牙
                findViewById<TextView>(R.id.tv_wlan).setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
                findViewById<TextView>(R.id.tv_ble).setBackgroundResource(R.drawable.shape_round_100_blue)
                findViewById<TextView>(R.id.tv_wlan).setTextColor(getResColor(R.color.text_default_4))
                findViewById<TextView>(R.id.tv_ble).setTextColor(getResColor(R.color.white))
            }
            else -> {// 使用WLAN
                findViewById<TextView>(R.id.tv_wlan).setBackgroundResource(R.drawable.shape_round_100_blue)
                findViewById<TextView>(R.id.tv_ble).setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
                findViewById<TextView>(R.id.tv_wlan).setTextColor(getResColor(R.color.white))
                findViewById<TextView>(R.id.tv_ble).setTextColor(getResColor(R.color.text_default_4))
            }
        }
    }
    // endregion

}
