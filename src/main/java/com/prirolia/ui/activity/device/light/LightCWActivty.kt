/*
 * Shows and controls one light device whose BaseBean arrives in the launching intent. The switch
 * and the two seek bars send commands through a LightModel that is created on first use. The model
 * reports device state back through onState, which redraws the switch, the status text and both
 * bars. onCreate must read the bean before initView and initData, which both use it. register in
 * initData is paired with unregister in onDestroy.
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

class LightCWActivty : BaseActivity(), LightModel.OnCWStateListener {
    
    /**
     * Every use goes through getModel, which creates the model on first access.
     */
    private var model: LightModel? = null
    private lateinit var baseBean: BaseBean
    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null

    private fun getModel(): LightModel? {
        if (model == null) {
            model = LightModel()
        }
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_light_cw_main)
        // The launching intent must carry a BaseBean under this key, or the cast fails and the
        // screen cannot open.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initListener()
        initData()
    }

    private fun initData() {
        // The model is registered before the bean and this listener are attached.
        getModel()?.register()
        getModel()?.setCWStateListener(baseBean, this)
    }

    /**
     * Brightness has 15 steps (0..14) and colour temperature has 128 values (0..127), matching the
     * mapping in onState.
     */
    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)

        (findViewById(R.id.seek_cw_brightness) as SeekBar).max = 14
        (findViewById(R.id.seek_cw_colortemp) as SeekBar).max = 127
    }

    private fun initListener() {
        (findViewById(R.id.iv_switch) as ImageView).setOnClickListener { v ->
            (findViewById(R.id.iv_switch) as ImageView).setSelected(!(findViewById(R.id.iv_switch) as ImageView).isSelected())
            // Flips the switch's selected state locally first, then sends that new state to the
            // device.
            getModel()?.cw_control((findViewById(R.id.iv_switch) as ImageView).isSelected())
        }

        (findViewById(R.id.seek_cw_brightness) as SeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // Commands go out only when the finger lifts, so one drag sends one command.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar == null) return
                // the seek bar runs 0..14, the device expects brightness 1..15
                getModel()?.cw_control(true, seekBar.progress + 1)
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
        })


        (findViewById(R.id.seek_cw_colortemp) as SeekBar?)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar == null) return
                // Sends the bar value unchanged and also forces the light on.
                getModel()?.cw_control(true, colortemp = seekBar.progress)
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
        })
    }

    override fun onClick(view: View, id: Int) {
        if (id == R.id.btn) {
            // The popup is built once and reused on later clicks.
            if (popWindowWithDeviceInfo == null) {
                popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this, object : SimpleOnCallBackListener() {
                    override fun callBack(type: Int) {
                        when (type) {
                            // Prefers the model's latest bean, falling back to the one from the
                            // intent.
                            0 -> startActivity(Intent(this@LightCWActivty, TimerActivity::class.java).putExtra("BaseBean", getModel()?.getBaseData() ?: baseBean))
                            1 -> startActivity(Intent(this@LightCWActivty, DeviceInfoActivity::class.java).putExtra("BaseBean", getModel()?.getBaseData() ?: baseBean))
                            else -> {
                            }
                        }
                    }
                })
            }
            popWindowWithDeviceInfo?.show(btn)
        } else if (id == R.id.txt_matching) {
            getModel()?.math()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases what register set up, so no state callbacks reach the destroyed screen.
        getModel()?.unregister()
    }

    /**
     * Setting progress here fires onProgressChanged without sending a command, because commands go
     * out only from onStopTrackingTouch. For example, brightness 15 maps to progress 14, and
     * brightness 1 maps to progress 0.
     */
    override fun onState(isOn: Boolean, brightness: Int, colortemp: Int, mode: Int) {
        (findViewById(R.id.iv_switch) as ImageView).setSelected(isOn)

        if (isOn) {
            (findViewById(R.id.tv_state) as TextView).text = getResString(R.string.o_start_open)
            (findViewById(R.id.tv_state) as TextView).setTextColor(getResColor(R.color.blue))
        } else {
            (findViewById(R.id.tv_state) as TextView).text = getResString(R.string.o_shut_down)
            (findViewById(R.id.tv_state) as TextView).setTextColor(getResColor(R.color.text_default_1))
        }
        (findViewById(R.id.seek_cw_brightness) as SeekBar).progress = brightness - 1
        (findViewById(R.id.seek_cw_colortemp) as SeekBar).progress = colortemp
    }

    /**
     * Called through LightModel.OnCWStateListener; it only shows a confirmation toast.
     */
    override fun mathSendSuccess() {
        Tool_Utlis.showToast(getResString(R.string.o_tip_instructions_have_been_sent))
    }
}
