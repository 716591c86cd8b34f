/*
 * Drives a control screen for one device described by a BaseBean passed in the Intent, sending
 * numbered commands (0 to 11) through the model and mirroring the device state on screen. Each
 * button or switch passes both a BLE and a network form of a command to the inherited control,
 * then calls setState to update the labels at once. The model reports the real device state back
 * through onCurrentAirerState, which overwrites those labels. A Runnable on the shared handler
 * reads state every 60 seconds between onStart and onStop. The model is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.prirolia.ui.activity.fdevice.airer

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.kyleduo.switchbutton.SwitchButton
import com.prirolia.BaseActivity
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.means.PublicConnectServer
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.fdevice.airer.model.Airer_0100_8_1_model
import com.prirolia.ui.dialog.DialogWithNewOperationNoCancel
import com.prirolia.utils.Tool_SharePreference

import java.io.Serializable

/**
 * 晾衣机 0100-8-1 控制页
 */
class Airer_0100_8_1_MainActivity : BaseActivity(), Airer_0100_8_1_model.OnAirerStateListener {

    /**
     * Sends commands and state reads; it calls back into this activity once it has been given the
     * listener in initData.
     */
    private val model = Airer_0100_8_1_model()

    private lateinit var baseBean: BaseBean

    /**
     * Handler shared by the 60-second polling loop and the one-off delayed reads queued by
     * readState.
     */
    private val handler = Handler()

    /**
     * Set in onStart and cleared in onStop, so a connect callback that arrives after the page
     * stops does not restart polling.
     */
    private var isStarted = false

    /**
     * Polling loop: each run reads state and reposts itself 60 * 1000 = 60000 ms later, so it
     * keeps going until onStop removes it.
     */
    val run_read = object : Runnable {
        override fun run() {
            model.readState()
            handler.postDelayed(this, (60 * 1000).toLong())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_airer_0100_8_1_main)
        // Throws if the extra is missing or is not a BaseBean, so the page needs the caller to
        // supply it.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        initView()
        initData()
        // Must run before initListener, because the BLE support flags that initListener checks are
        // only filled in by the checks in initControlType.
        initControlType()
        initListener()
    }

    private fun initView() {
        initTitle(baseBean.name)
        initTxt(getResString(R.string.o_device_info))
    }

    private fun initData() {
        model.register()
        model.setPageStateListener(baseBean, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    //初始化 控制方式
    private fun initControlType() {
        // These two checks set the inherited isDeviceSupportBle and isPhoneSupportBle flags that
        // the branch below and initListener read.
        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()
        if (isDeviceSupportBle && isPhoneSupportBle) {
            findViewById<LinearLayout>(R.id.ll_control_type).visibility = View.VISIBLE
            // Restores the control type last saved for this device's sn, so the WLAN/BLE choice
            // survives reopening the page.
            setControltype(MemoryUtil.getControlType(baseBean.sn))
        } else {
            findViewById<LinearLayout>(R.id.ll_control_type).visibility = View.GONE
        }
    }

    /**
     * 初始化 监听器
     */
    private fun initListener() {
        findViewById<TextView>(R.id.tv_up).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_pause).setOnClickListener(this)//暂停
        findViewById<TextView>(R.id.tv_down).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llt_mode).setOnClickListener(this)
        // Switch on sends 10 and off sends 11; onCurrentAirerState sets this switch with
        // setCheckedNoEvent so device updates do not fire this listener and resend a command.
        findViewById<SwitchButton>(R.id.sb_disinfect).setOnCheckedChangeListener { _, on ->
            if (on) {//开
                control( { model.control_ble(10) },{ model.control(10)})
                //手动切换状态
                setState(10)
            } else {//关
                control( { model.control_ble(11) },{ model.control(11)})
                setState(11)
            }
        }
        // Light switch: on sends 4 and off sends 5. setState has no label change for these values.
        findViewById<SwitchButton>(R.id.sb_light).setOnCheckedChangeListener { _, on ->
            if (on) {//开
                control( { model.control_ble(4) },{ model.control(4)})
                setState(4)
            } else {//关
                control( { model.control_ble(5) },{ model.control(5)})
                setState(5)
            }
        }
        // The WLAN/BLE selector only reacts to taps when both the device and the phone support
        // BLE, matching the visibility set in initControlType.
        if (isDeviceSupportBle && isPhoneSupportBle) {
            findViewById<TextView>(R.id.tv_wlan).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_ble).setOnClickListener(this)
        }
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            // Opens device info with the model's latest base data if it has any, otherwise with
            // the BaseBean from the Intent.
            R.id.txt -> startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", (model.getBaseData() ?: baseBean) as Serializable))
            R.id.tv_wlan -> {//wlan控制
                setControltype(0)
                // Saves the choice under the device sn so initControlType restores it next time.
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
            R.id.tv_ble -> {//蓝牙控制
                setControltype(1)
                MemoryUtil.setContolType(baseBean.sn, controlType)
            }
            R.id.tv_up -> {//上升
                control( { model.control_ble(0) },{ model.control(0)})
                setState(0)
            }
            R.id.tv_pause -> {  //暂停
                control( { model.control_ble(1) },{ model.control(1)})
                setState(1)
            }
            R.id.tv_down -> {  //下降
                control( { model.control_ble(2) },{ model.control(2)})
                setState(2)
            }
            R.id.llt_mode -> {
                // Menu order decides the command: position 0 is wind-dry (6), 1 is bake-dry (8),
                // and the last entry turns off whichever mode is showing.
                val list = mutableListOf<String>()
                list.add(getResString(R.string.o_winddry))
                list.add(getResString(R.string.o_bakedry))
                list.add(getResString(R.string.o_shut_down))
                DialogWithNewOperationNoCancel(this)
                        .setDatas(list)
                        .setDialogListener(object : DialogWithNewOperationNoCancel.OnItemListener {
                            override fun onItem(position: Int) {
                                when (position) {
                                    0 -> {
                                        control( { model.control_ble(6) },{ model.control(6)})
                                        setState(6)
                                    }
                                    1 -> {
                                        control( { model.control_ble(8) },{ model.control(8)})
                                        setState(8)
                                    }
                                    else -> {
                                        // The off command depends on the mode label now on screen:
                                        // the wind-dry label sends 7 and the bake-dry label sends
                                        // 9. If the label already shows shut down, no command is
                                        // sent.
                                        val typeName = findViewById<TextView>(R.id.tv_mode).text.toString().trim()
                                        if (typeName == getResString(R.string.o_winddry)) {
                                            control( { model.control_ble(7) },{ model.control(7)})
                                            setState(7)
                                        } else if (typeName == getResString(R.string.o_bakedry)) {
                                            control( { model.control_ble(9) },{ model.control(9)})
                                            setState(9)
                                        }
                                    }
                                }
                            }
                        }).show()
            }
            else -> {
            }
        }
    }


    /**
     * Stores the type in the inherited controlType (1 means BLE, any other value means WLAN) and
     * highlights the matching tab.
     */
    private fun setControltype(type: Int) {
        controlType = type
        if (type == 1) {
            //ble
            findViewById<TextView>(R.id.tv_wlan).setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            findViewById<TextView>(R.id.tv_ble).setBackgroundResource(R.drawable.shape_round_100_blue)
            findViewById<TextView>(R.id.tv_wlan).setTextColor(getResColor(R.color.text_default_4))
            findViewById<TextView>(R.id.tv_ble).setTextColor(getResColor(R.color.white))
        } else {
            //wlan
            findViewById<TextView>(R.id.tv_wlan).setBackgroundResource(R.drawable.shape_round_100_blue)
            findViewById<TextView>(R.id.tv_ble).setBackgroundResource(R.drawable.shape_rectangle_100_f4f4f4)
            findViewById<TextView>(R.id.tv_wlan).setTextColor(getResColor(R.color.white))
            findViewById<TextView>(R.id.tv_ble).setTextColor(getResColor(R.color.text_default_4))
        }
    }

    /**
     * (0=UP 1=PAUSE 2=DOWN)
     * is_dryer = 6(风干机已开启) is_dryer = 7(风干机已关闭) is_dryer = 8(热烘机已开启) is_dryer = 9(热烘机已关闭)
     * is_lamp = 4(灯已开启), is_lamp = 5(灯已关闭)
     * is_sterilization = 10(消毒已开启) is_sterilization = 11(消毒已关闭)
     */
    override fun onCurrentAirerState(state: Int, controltype: Int, controlmode: Int, lightstatus: Boolean,
                                     sterilizationstatus: Boolean, airdrytime: Int, dryingtime: Int, sterilizationtime: Int) {
        // Motion label: 0 shows rise, 2 shows drop, and any other value, including 1, shows pause.
        findViewById<TextView>(R.id.tv_state).text = when (controltype) {
            0 -> getResString(R.string.o_rise)
            2 -> getResString(R.string.o_drop)
            else -> getResString(R.string.o_pause)
        }
        // setCheckedNoEvent updates the switches without calling their listeners, so showing
        // device state sends no command.
        findViewById<SwitchButton>(R.id.sb_disinfect).setCheckedNoEvent(sterilizationstatus)
        findViewById<SwitchButton>(R.id.sb_light).setCheckedNoEvent(lightstatus)
        // Only modes 6 and 8 show a timer. For example, controlmode 6 with airdrytime 45 shows the
        // wind-dry label and "45" plus the minutes text. With airdrytime 0 the page shows shut
        // down and hides the timer.
        when (controlmode) {
            6 -> {//风干机开启
                findViewById<TextView>(R.id.tv_mode).text = getResString(R.string.o_winddry)
                findViewById<LinearLayout>(R.id.llt_mode_time).visibility = View.VISIBLE
                if (airdrytime == 0) {
                    findViewById<TextView>(R.id.tv_mode).text = getResString(R.string.o_shut_down)
                    findViewById<LinearLayout>(R.id.llt_mode_time).visibility = View.GONE

                } else {
                    findViewById<TextView>(R.id.tv_mode_time).text = airdrytime.toString() + getResString(R.string.o_minutes)
                }
            }
            8 -> {//热烘机开启
                findViewById<TextView>(R.id.tv_mode).text = getResString(R.string.o_bakedry)
                findViewById<LinearLayout>(R.id.llt_mode_time).visibility = View.VISIBLE
                if (dryingtime == 0) {
                    findViewById<TextView>(R.id.tv_mode).text = getResString(R.string.o_shut_down)
                    findViewById<LinearLayout>(R.id.llt_mode_time).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_mode_time).text = dryingtime.toString() + getResString(R.string.o_minutes)
                }

            }
            else -> {
                findViewById<TextView>(R.id.tv_mode).text = getResString(R.string.o_shut_down)
                findViewById<LinearLayout>(R.id.llt_mode_time).visibility = View.GONE
            }
        }
        // A sterilization status of true with sterilizationtime 0 counts as finished, so the
        // switch is turned off without an event and the timer row is hidden.
        if (sterilizationstatus) {//消毒开
            findViewById<LinearLayout>(R.id.llt_disinfect_time).visibility = View.VISIBLE
            if (sterilizationtime == 0) {
                findViewById<SwitchButton>(R.id.sb_disinfect).setCheckedNoEvent(false)
                findViewById<LinearLayout>(R.id.llt_disinfect_time).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_disinfect_time).text = sterilizationtime.toString() + getResString(R.string.o_minutes)
            }
        } else {
            findViewById<LinearLayout>(R.id.llt_disinfect_time).visibility = View.GONE
        }
    }

    /**
     * Updates the screen right after a command, before the device reports back; the next
     * onCurrentAirerState call overwrites these labels.
     */
    fun setState(type: Int) {
        when (type) {
            0 -> {
                findViewById<TextView>(R.id.tv_state).text = getResString(R.string.o_rise)
            }
            1 -> {
                findViewById<TextView>(R.id.tv_state).text = getResString(R.string.o_pause)
            }
            2 -> {
                findViewById<TextView>(R.id.tv_state).text = getResString(R.string.o_drop)
            }
            4 -> {//on灯
            }
            5 -> {//off灯

            }
            6 -> {//风干机 开
                findViewById<TextView>(R.id.tv_mode).text = getResString(R.string.o_winddry)
                findViewById<LinearLayout>(R.id.llt_mode_time).visibility = View.VISIBLE
                // Shows a fixed 120 minutes until the read queued one second later brings the
                // device's own remaining time.
                findViewById<TextView>(R.id.tv_mode_time).text = "120" + getResString(R.string.o_minutes)
                readState()
            }
            7 -> {//风干机 关
                findViewById<TextView>(R.id.tv_mode).text = getResString(R.string.o_shut_down)
                findViewById<LinearLayout>(R.id.llt_mode_time).visibility = View.GONE
            }
            8 -> {//热烘机 开
                findViewById<TextView>(R.id.tv_mode).text = getResString(R.string.o_bakedry)
                findViewById<LinearLayout>(R.id.llt_mode_time).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_mode_time).text = "120" + getResString(R.string.o_minutes)
                readState()
            }
            9 -> {//热烘机 关
                findViewById<TextView>(R.id.tv_mode).text = getResString(R.string.o_shut_down)
                findViewById<LinearLayout>(R.id.llt_mode_time).visibility = View.GONE
            }
            10 -> {//消毒开
                findViewById<LinearLayout>(R.id.llt_disinfect_time).visibility = View.VISIBLE
                // Same pattern for sterilization: a fixed 30 minutes shows until the delayed read
                // reports the real time.
                findViewById<TextView>(R.id.tv_disinfect_time).text = "30" + getResString(R.string.o_minutes)
                readState()
            }
            11 -> {//消毒关
                findViewById<LinearLayout>(R.id.llt_disinfect_time).visibility = View.GONE
            }
            else -> {
            }
        }

    }

    override fun onStart() {
        super.onStart()
        isStarted = true
        // Removing first keeps repeated onStart calls from running two polling loops at once.
        handler.removeCallbacks(run_read)
        // If the connection is already up, polling starts at once; otherwise it starts from the
        // connect callback.
        if (PublicConnectServer.getInstance().isConnected) {
            handler.post(run_read)
        } else {
            // Integer.valueOf throws NumberFormatException if the stored port is not numeric.
            PublicConnectServer.getInstance().srarConnect(Tool_SharePreference.getHost(), Integer.valueOf(Tool_SharePreference.getPort()), "") {
                // Checks isStarted because the connection can finish after the page has stopped.
                if (isStarted) {
                    handler.removeCallbacks(run_read)
                    handler.post(run_read)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        isStarted = false
        // Stops the 60-second loop while the page is not visible; onStart restarts it.
        handler.removeCallbacks(run_read)
    }

    /**
     * 查询状态
     */
    fun readState() {
        // Queues a single read 1000 ms later, apart from the 60-second loop, so a command that
        // starts a timed mode is followed by a prompt state report.
        handler.postDelayed({ model.readState() }, 1000)
    }

}
