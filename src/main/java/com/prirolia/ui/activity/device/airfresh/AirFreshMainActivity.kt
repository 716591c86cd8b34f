/*
 * Shows one device passed in as the "BaseBean" intent extra and lets the user switch it, change
 * its mode, speed and lock, or open its info and timer screens. onCreate reads the bean and then
 * wires up an AirFreshModel. The model pushes device state back through onCurrentState, which
 * rewrites the status texts. Clicks go to onClick, which either calls a model setter directly or
 * opens a DialogWithSmartController. Each row in that dialog sends one value and then closes the
 * dialog. onDestroy unregisters the model.
 */
package com.prirolia.ui.activity.device.airfresh

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.airfresh.model.AirFreshModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithSmartController
import java.io.Serializable

class AirFreshMainActivity : BaseActivity(), AirFreshModel.OnPageStateListener {

    // Created on first access
    var model: AirFreshModel? = null
        get() {
            if (field == null) field = AirFreshModel()
            return field
        }
    /**
     * This is the bean received at launch. It is the fallback for the info and timer screens when
     * the model returns no data.
     */
    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_airfresh_main)

        // The cast throws if the extra is missing or is not a BaseBean, so the activity cannot
        // start without it.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        initView()
        // initData must run after setContentView, because setPageStateListener refreshes at once
        // and onCurrentState looks up views in the layout.
        initData()
        initListener()
    }

    private fun initView() {
        initTitle(baseBean.name)
        initTxt(resources.getString(R.string.o_device_info))
    }

    private fun initData() {
        model?.register()
        // This stores the bean in the model and triggers an immediate onCurrentState if the bean
        // is a Device12_s5, before readData asks the device for fresh values.
        model?.setPageStateListener(baseBean, this)
        model?.readData()
    }

    private fun initListener() {
        // Each of these views passes this activity as its click handler; the matching ids are
        // handled in onClick.
        findViewById<TextView>(R.id.tv_open).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_close).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_mode).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_speed).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_lock).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_timer).setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The model is flagged as not shown and unregistered, so it stops receiving events after
        // the screen is gone.
        model?.isShow = false
        model?.unregister()
    }

    /**
     * temp is received but not displayed. For example, mode 1 shows side ventilation and speed 2
     * shows middle; values outside the listed cases leave the previous text unchanged.
     */
    override fun onCurrentState(temp: Int, isOn: Boolean, mode: Int, speed: Int, isLock: Boolean) {
        findViewById<TextView>(R.id.tv_ison).text = getResString(if (isOn) R.string.o_start_open else R.string.o_shut_down)

        findViewById<TextView>(R.id.tv_lock).text = getResString(if (isLock)R.string.o_airfresh_locked1 else R.string.o_airfresh_unlock1)

        when(mode) {
            0 -> findViewById<TextView>(R.id.tv_mode).text = getResString(R.string.o_airsupply)
            1 -> findViewById<TextView>(R.id.tv_mode).text = getResString(R.string.o_airfresh_side_ventilation)
        }

        when(speed) {
            1 -> findViewById<TextView>(R.id.tv_speed).text = getResString(R.string.o_high)
            2 -> findViewById<TextView>(R.id.tv_speed).text = getResString(R.string.o_middle)
            3 -> findViewById<TextView>(R.id.tv_speed).text = getResString(R.string.o_low)
        }

    }

    override fun onClick(v: View, viewId: Int) {
        when (viewId) {
            // Prefers the model's current data over the launch bean, so the info screen sees the
            // latest state the model holds.
            R.id.txt -> {
                val intent = Intent(this@AirFreshMainActivity, DeviceInfoActivity::class.java)
                var bean = model?.getBaseData()
                if (bean == null) bean = baseBean
                intent.putExtra("BaseBean", bean)
                startActivity(intent)
            }
            R.id.tv_open -> model?.setSwitch(true)
            R.id.tv_close -> model?.setSwitch(false)
            R.id.iv_mode -> {
                // A new dialog is built on every click, and its rows are added in the order they
                // appear. The codes 0 and 1 match the mode cases in onCurrentState.
                val smartController = DialogWithSmartController(this@AirFreshMainActivity)
                smartController.show()
                smartController.setTitle(getResString(R.string.o_model))

                val layout1 = smartController.setView(getResString(R.string.o_airsupply))
                val layout2 = smartController.setView(getResString(R.string.o_airfresh_side_ventilation))

                layout1?.setOnClickListener {
                    model?.setMode(0)
                    smartController.dismiss()
                }

                layout2?.setOnClickListener {
                    model?.setMode(1)
                    smartController.dismiss()
                }
            }
            R.id.iv_speed -> {
                val smartController = DialogWithSmartController(this@AirFreshMainActivity)
                smartController.show()
                smartController.setTitle(getResString(R.string.o_fanspeed))

                // Speed codes 1 (high), 2 (middle) and 3 (low) match the cases in onCurrentState.
                val layout1 = smartController.setView(getResString(R.string.o_high))
                val layout2 = smartController.setView(getResString(R.string.o_middle))
                val layout3 = smartController.setView(getResString(R.string.o_low))

                layout1?.setOnClickListener {
                    model?.setSpeed(1)
                    smartController.dismiss()
                }

                layout2?.setOnClickListener {
                    model?.setSpeed(2)
                    smartController.dismiss()
                }

                layout3?.setOnClickListener {
                    model?.setSpeed(3)
                    smartController.dismiss()
                }
            }
            R.id.iv_lock -> {
                val smartController = DialogWithSmartController(this@AirFreshMainActivity)
                smartController.show()
                smartController.setTitle(getResString(R.string.o_airfresh_locking))

                val layout1 = smartController.setView(getResString(R.string.o_airfresh_locked))
                val layout2 = smartController.setView(getResString(R.string.o_airfresh_unlock))

                // true locks and false unlocks, matching the isLock flag shown in onCurrentState.
                layout1?.setOnClickListener {
                    model?.setLock(true)
                    smartController.dismiss()
                }

                layout2?.setOnClickListener {
                    model?.setLock(false)
                    smartController.dismiss()
                }
            }
            R.id.iv_timer -> {
                val intent = Intent(this@AirFreshMainActivity, TimerActivity::class.java)
                // Uses the same fallback as the info branch: model data first, then the launch
                // bean.
                var bean = model?.getBaseData()
                if (bean == null) bean = baseBean
                startActivity(intent.putExtra("BaseBean", bean))
            }
        }
    }
}
