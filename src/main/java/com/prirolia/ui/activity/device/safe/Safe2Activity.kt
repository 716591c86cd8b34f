/*
 * Shows the live state of one security device. The device comes in the "BaseBean" extra and is
 * handed to a Safes2Model, which calls back into the state_type_*, electric, violent_forcible,
 * deployment and disarming methods. Each callback turns a device state into an image plus text
 * through setState. onCreate must read the bean first, because the title and the model listener
 * both use it, and onDestroy unregisters the model and drops any pending revert. An infrared alarm
 * reverts to the normal display by itself after ten seconds through the run Runnable.
 */
package com.prirolia.ui.activity.device.safe

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.safe.model.Safes2Model

class Safe2Activity : BaseActivity(), Safes2Model.OnSafeStateListener {

    private lateinit var baseBean: BaseBean
    /**
     * Created with the activity; register in initData and unregister in onDestroy bracket its
     * callbacks, and its baseData is what the alarm-setting, linkage and history screens receive.
     */
    val model = Safes2Model()
    /**
     * Pending revert for the infrared alarm, posted on the iv_state view so that removeCallbacks
     * on the same view can cancel it.
     */
    private val run = Runnable {
        setState(R.drawable.ic_safe_state_redinfra_normal, R.string.o_normal.getResString())
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_safe)
        // The cast has no null check, so every caller must supply this extra; it must run before
        // initView and initData, which both read it.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initListener()
        initData()
    }

    private fun initView() {
        initTitle(baseBean.name)
        initTxt(resources.getString(R.string.o_device_info))
    }

    private fun initData() {
        // register comes before this activity is attached as listener, and onDestroy undoes it
        // with unregister.
        model.register()
        model.setPageStateListener(baseBean, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
        // Cancels a revert still pending from state_type_1 so it does not change the views after
        // destruction.
        findViewById<ImageView>(R.id.iv_state)?.removeCallbacks(run)
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_alarm_set).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_linkage_system).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_historical_records).setOnClickListener(this)
    }


    override fun onClick(view: View, i: Int) {
        // R.id.txt passes on the bean this activity received, while the other three targets get
        // model.baseData instead.
        if (i == R.id.txt) {
            startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", baseBean))
        } else if (i == R.id.iv_alarm_set) {
            startActivity(Intent(this, SafeAlertSetActivity::class.java).putExtra("BaseBean", model.baseData))
        } else if (i == R.id.iv_linkage_system) {
            startActivity(Intent(this, SafeLinkageSystemActivity::class.java).putExtra("BaseBean", model.baseData))
        } else if (i == R.id.iv_historical_records) {
            startActivity(Intent(this, SafeHistoryPublicActivity::class.java).putExtra("BaseBean", model.baseData))
        }
    }

    override fun state_type_1(isAlarm: Boolean) {
        if (isAlarm) {
            setState(R.drawable.ic_safe_state_redinfra_trigger, R.string.o_safe_has_detection_people.getResString())
            // The outer run is the standard scope function; the run used inside it is the Runnable
            // property.
            run {
                val iv_state = findViewById<ImageView>(R.id.iv_state)
                // Removing before posting restarts the ten-second countdown on each repeated alarm
                // instead of stacking reverts: alarms at 0 s and 6 s give one revert, at 16 s.
                iv_state?.removeCallbacks(run)
                iv_state?.postDelayed(run, 10 * 1000)
            }
        } else {
            setState(R.drawable.ic_safe_state_redinfra_normal, R.string.o_normal.getResString())
        }
    }

    override fun state_type_2(isAlarm: Boolean) {
        if (isAlarm) {
            setState(R.drawable.ic_safe_state_gas_abnormal, R.string.o_safe_harmful_gas_excess.getResString())
        } else {
            setState(R.drawable.ic_safe_state_gas_normal, R.string.o_normal.getResString())
        }
    }

    override fun state_type_3(isAlarm: Boolean) {
        if (isAlarm) {
            setState(R.drawable.ic_safe_state_gas_abnormal, R.string.o_safe_high_smoke_concentration_detected.getResString())
        } else {
            setState(R.drawable.ic_safe_state_gas_normal, R.string.o_normal.getResString())
        }
    }

    override fun state_type_4(isAlarm: Boolean) {
        if (isAlarm) {
            setState(R.drawable.ic_safe_state_magnetic_open, R.string.o_start_open.getResString())
        } else {
            setState(R.drawable.ic_safe_state_magnetic_close, R.string.o_shut_down.getResString())
        }
    }

    override fun state_type_5(isAlarm: Boolean) {
        if (isAlarm) {
            setState(R.drawable.ic_safe_state_water_excess, R.string.o_safe_water_excess.getResString())
        } else {
            setState(R.drawable.ic_safe_state_water_normal, R.string.o_normal.getResString())
        }
    }

    override fun state_type_6(isAlarm: Boolean) {
        if (isAlarm) {
            setState(R.drawable.ic_safe_state_sos_trigger, R.string.o_give_an_alarm.getResString())
        } else {
            setState(R.drawable.ic_safe_state_sos_normal, R.string.o_normal.getResString())
        }
    }

    /**
     * Shows the same SOS images and texts as state_type_6.
     */
    override fun state_type_7(isAlarm: Boolean) {
        if (isAlarm) {
            setState(R.drawable.ic_safe_state_sos_trigger, R.string.o_give_an_alarm.getResString())
        } else {
            setState(R.drawable.ic_safe_state_sos_normal, R.string.o_normal.getResString())
        }
    }

    override fun state_type_8(isAlarm: Boolean) {
        if (isAlarm) {
            setState(R.drawable.ic_safe_state_doorbell_trigger, R.string.o_safe_doorbell_ring.getResString())
        } else {
            setState(R.drawable.ic_safe_state_doorbell_normal, R.string.o_normal.getResString())
        }
    }

    override fun electric() {
        setState(R.drawable.ic_safe_state_electricity_deficiency, R.string.o_safe_no_electricity.getResString())
    }

    override fun violent_forcible() {
        setState(R.drawable.ic_safe_state_violent_disassembly, R.string.o_violent_dismantling.getResString())
    }

    override fun deployment_out() {
        setState(R.drawable.ic_safe_state_deployment_out, R.string.o_safe_deployment_out.getResString())
    }

    override fun deployment_in() {
        setState(R.drawable.ic_safe_state_deployment_in, R.string.o_safe_deployment_in.getResString())
    }

    /**
     * Pairs the SOS normal image with the normal text.
     */
    override fun deployment() {
        setState(R.drawable.ic_safe_state_sos_normal, R.string.o_normal.getResString())
    }

    override fun disarming() {
        setState(R.drawable.ic_safe_state_disarm, R.string.o_safe_disarm.getResString())
    }

    /**
     * Every state callback and the delayed revert funnel through here; each call replaces both
     * image and text, so the last call decides what is shown.
     */
    fun setState(imageRes: Int, state: String) {
        val iv_state = findViewById<ImageView>(R.id.iv_state)
        val tv_state = findViewById<TextView>(R.id.tv_state)

        iv_state.setImageResource(imageRes)
        tv_state.text = state
    }
}
