/*
 * Controls one dimmable light passed in the launching intent under "BaseBean". The screen offers
 * an on/off switch, a brightness bar, a match command and a menu that leads to the timer and
 * device info screens. A LightModel calls onState with the switch and brightness, and calls
 * mathSendSuccess after a match code is sent. User actions go back through the model's c_control
 * and math, and onDestroy unregisters the model registered in initData.
 */
package com.prirolia.ui.activity.device.light

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.light.model.LightModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import com.prirolia.utils.Tool_Utlis

class LightCActivty : BaseActivity(), LightModel.OnCStateListener {

    private var model: LightModel? = null

    /**
     * Creates the model once and reuses it, so all calls share one registered instance.
     */
    private val getModel: LightModel?
        get() {
            model = model ?: LightModel()
            return model
        }

    private lateinit var baseBean: BaseBean

    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_light_c_main)

        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        initView()

        initListener()

        initData()
    }

    private fun initData() {
        getModel?.register()
        getModel?.setCStateListener(baseBean, this)
    }

    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)
        // Progress 0 to 14 stands for brightness 1 to 15; onStopTrackingTouch adds 1 and onState
        // subtracts 1.
        findViewById<SeekBar>(R.id.seek_c_brightness).max = 14
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_switch).setOnClickListener {
            // The switch is flipped locally first, and its new selected value is what gets sent.
            findViewById<ImageView>(R.id.iv_switch).isSelected = !findViewById<ImageView>(R.id.iv_switch).isSelected// 灯
            getModel?.c_control(findViewById<ImageView>(R.id.iv_switch).isSelected)// 开灭灯控制
        }

        findViewById<SeekBar>(R.id.seek_c_brightness).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // A brightness command is sent only when the drag ends, always with the light on; for
            // example, progress 7 sends brightness 8. Because onProgressChanged does nothing,
            // setting the progress in onState sends no command.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar == null) return
                getModel?.c_control(true, seekBar.progress + 1)
            }
        })
    }

    override fun onClick(view: View, id: Int) {
        when {
            id == R.id.btn -> {
                // The popup is built once and reused. Callback type 0 opens the timer and type 1
                // opens device info, both with the model's latest bean or the intent's bean.
                if (popWindowWithDeviceInfo == null)
                    popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this@LightCActivty, object : SimpleOnCallBackListener() {
                        override fun callBack(type: Int) {
                            when (type) {
                                0 -> startActivity(Intent(this@LightCActivty, TimerActivity::class.java).putExtra("BaseBean", getModel?.baseData ?: baseBean))
                                1 -> startActivity(Intent(this@LightCActivty, DeviceInfoActivity::class.java).putExtra("BaseBean", getModel?.baseData ?: baseBean))
                            }
                        }
                    })

                popWindowWithDeviceInfo?.show(btn)
            }
            id == R.id.txt_matching -> getModel?.math()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        getModel?.unregister()
    }

    /**
     * 当前状态
     */
    override fun onState(isOn: Boolean, brightness: Int) {
        // Brightness 8 from the model puts the bar at progress 7.
        findViewById<SeekBar>(R.id.seek_c_brightness).progress = brightness - 1
        findViewById<ImageView>(R.id.iv_switch).isSelected = isOn

        if (isOn) {
            findViewById<TextView>(R.id.tv_state).text = getResString(R.string.o_start_open)
            findViewById<TextView>(R.id.tv_state).setTextColor(getResColor(R.color.blue))
        } else {
            findViewById<TextView>(R.id.tv_state).text = getResString(R.string.o_shut_down)
            findViewById<TextView>(R.id.tv_state).setTextColor(getResColor(R.color.text_default_1))
        }
    }

    /**
     * 匹配码发送成功
     */
    override fun mathSendSuccess() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_instructions_have_been_sent))
    }
}
