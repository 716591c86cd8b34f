/*
 * Shows a curtain motor control screen for the device passed in the launching intent. It sends
 * open, stop, close, preset-position and pairing commands through a model and shows the curtain
 * state as text. onCreate reads the device bean, sets the title, registers the model with this
 * activity as its state listener, decides whether the network/Bluetooth toggle is shown, and
 * attaches click listeners, in that order. Each command button passes both a Bluetooth and a plain
 * model call to the inherited control helper, then updates the state text at once. The chosen
 * control type is stored per device serial number.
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
import com.prirolia.ui.activity.fdevice.curtain.model.Curtain_0100_4_1_model
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import kotlinx.android.synthetic.main.activity_curtain_0100_4_1_main.*

class Curtain_0100_4_1_MainActivity : BaseActivity() , Curtain_0100_4_1_model.OnCurtainStateListener{


    // Registered in initData and unregistered in onDestroy, so it reports curtain state only while
    // this activity exists.
    private val model = Curtain_0100_4_1_model()
    // Created on the first tap of the more button and reused after that, so its callback is built
    // only once.
    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null
    // Set from the intent extra "BaseBean" in onCreate before any other setup step runs. The other
    // steps read it.
    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_curtain_0100_4_1_main)
        // The cast assumes the launching intent carries this extra. If the extra is missing, the
        // cast fails and the screen does not open.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        initView()
        initData()
        // This must run before initListener, which reads the same support flags to decide whether
        // to listen on the toggle buttons.
        initControlType()
        initListener()
    }

    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)
    }


    private fun initData() {
        model.register()
        // This activity receives state updates from the model through onCurrentCurtainState.
        model.setPageStateListener(baseBean,this)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    /**
     * @Title: initControlType
     * @Description: 初始化控制方式，是否支持蓝牙
     */
    private fun initControlType(){
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        if (isDeviceSupportBle && isPhoneSupportBle) {
            ll_control_type.visibility = View.VISIBLE
            // Any stored value other than 1 highlights the network option, as setControltype
            // shows.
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
        // When the toggle row is hidden, its two buttons get no listener, so their branches in
        // onClick cannot run.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            tv_wlan.setOnClickListener(this)
            tv_ble.setOnClickListener(this)
        }
    }


    override fun onClick(view: View, id: Int) {
        if (id == R.id.btn) {
            if (popWindowWithDeviceInfo == null) {
                popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this,object :SimpleOnCallBackListener(){
                    override fun callBack(which: Int) {
                        when (which) {
                            // Uses the model's latest device data if it has any, otherwise the
                            // bean from the intent. Menu item 0 opens the timer screen and item 1
                            // opens the device info screen.
                            0 -> startActivity(Intent(this@Curtain_0100_4_1_MainActivity, TimerActivity::class.java).putExtra("BaseBean",model.getBaseData() ?: baseBean))
                            1 -> startActivity(Intent(this@Curtain_0100_4_1_MainActivity, DeviceInfoActivity::class.java).putExtra("BaseBean",model.getBaseData() ?: baseBean))
                        }
                    }
                })
            }
            popWindowWithDeviceInfo?.show(btn)
        }
        else if (id == R.id.tv_wlan) {
            setControltype(0)
            // Saves the choice under the device serial number, so initControlType restores it the
            // next time this screen opens.
            MemoryUtil.setContolType(baseBean.sn,controlType)
        } else if (id == R.id.tv_ble) {
            setControltype(1)
            MemoryUtil.setContolType(baseBean.sn,controlType)
        }

        //电机开
        else if (id == R.id.iv_open) {
            // The first lambda is the Bluetooth variant of the command and the second is the plain
            // one. Both use code 2 for open.
            control({model.control_ble(2)},{model.control(2)})
            // The text changes right away, without waiting for the device. A later model callback
            // replaces it.
            onCurrentCurtainState(2,0)
        }
        //电机停
        else if (id == R.id.iv_pause) {
            control({model.control_ble(1)},{model.control(1)})
            onCurrentCurtainState(1,0)
        }
        //电机关
        else if (id == R.id.iv_close) {
            control({model.control_ble(0)},{model.control(0)})
            onCurrentCurtainState(0,0)
        }
        //电机位置15%开
        else if (id == R.id.tv_degree_15) {
            // For example, this button sends 15 and shows "15%" through state 3.
            control({model.controlP_ble(15)},{model.controlP(15)})
            onCurrentCurtainState(3,15)
        }
        //电机位置30%开
        else if (id == R.id.tv_degree_30) {
            control({model.controlP_ble(30)},{model.controlP(30)})
            onCurrentCurtainState(3,30)
        }
        //电机位置50%开
        else if (id == R.id.tv_degree_50) {
            control({model.controlP_ble(50)},{model.controlP(50)})
            onCurrentCurtainState(3,50)
        }
        //电机位置70%开
        else if (id == R.id.tv_degree_70) {
            control({model.controlP_ble(70)},{model.controlP(70)})
            onCurrentCurtainState(3,70)
        }
        //电机位置85%开
        else if (id == R.id.tv_degree_85) {
            control({model.controlP_ble(85)},{model.controlP(85)})
            onCurrentCurtainState(3,85)
        }
        //6200配对
        else if (id == R.id.iv_pair_6200) {
            // Pairing does not change the state text.
            control({model.pair_ble()},{model.pair()})
        }
        //设置按钮
        else if (id == R.id.iv_set) {
            startActivity(Intent(this, Curtain_0100_4_1_SetActivity::class.java).putExtra("BaseBean",model.getBaseData() ?: baseBean))
        }
    }

    // 1 = stopped, 2 = open, 3 = position in percent, anything else = closed
    override fun onCurrentCurtainState(state: Int, percent: Int) {
        // For example, state 3 with percent 50 shows "50%". State 0, like any unlisted value,
        // shows the closed text.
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
                // INVISIBLE keeps the hint's space in the layout while it is hidden. The other
                // states use GONE, which removes that space.
                txt_p_hint.visibility = View.INVISIBLE
                txt_percent.text = "$percent%"
            }
            else -> {
                txt_p_hint.visibility = View.GONE
                txt_percent.text = getResString(R.string.o_close_he)
            }
        }
    }



    /**
     * @Title: setControltype
     * @Description: 设置引导页面选择类型的颜色
     */
    private fun setControltype(flag: Int) {
        // Records the flag in the inherited field, then styles the two buttons. Flag 1 highlights
        // Bluetooth, and every other value highlights the network option.
        this.controlType = flag
        if (flag == 1) {
            tv_wlan.setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4);
            tv_ble.setBackgroundResource(R.drawable.shape_round_100_blue);
            tv_wlan.setTextColor(getResColor(R.color.text_default_4));
            tv_ble.setTextColor(getResColor(R.color.white));
        } else {
            tv_wlan.setBackgroundResource(R.drawable.shape_round_100_blue);
            tv_ble.setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4);
            tv_wlan.setTextColor(getResColor(R.color.white));
            tv_ble.setTextColor(getResColor(R.color.text_default_4));
        }
    }
}
