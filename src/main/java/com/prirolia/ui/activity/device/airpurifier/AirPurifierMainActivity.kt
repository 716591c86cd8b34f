/*
 * Shows one air purifier's state and passes the user's input on. onCreate reads the device bean
 * from the intent and wires the two switches. It then registers an AirPurifierModel and binds
 * itself as the model's listener, so the bean's values come straight back through the four state
 * callbacks. Clicks open the device-info or timer screen with the freshest bean, or step the
 * model's mode index left or right.
 */
package com.prirolia.ui.activity.device.airpurifier

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device12_s4
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.airpurifier.model.AirPurifierModel
import com.prirolia.ui.activity.device.airpurifier.model.AirPurifierModel.OnAirPurifierStateListener
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.utils.DevicePowerUtil
import kotlinx.android.synthetic.main.activity_airpurifier_main.*

class AirPurifierMainActivity : BaseActivity(), OnAirPurifierStateListener {

    // Holds the single model for this screen; every handler reaches it through
    // getAirPurifierModel, so all of them share one instance.
    private var airPurifierModel: AirPurifierModel? = null
    private fun getAirPurifierModel(): AirPurifierModel {
        if (airPurifierModel == null) airPurifierModel = AirPurifierModel()
        return airPurifierModel!!
    }

    // Set from the intent in onCreate before initView and initData run, and both of those read it.
    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_airpurifier_main)
        // Precondition: the launching intent must carry a BaseBean under the key BaseBean, or this
        // cast throws.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
    }

    private fun initView() {
        initTitle(baseBean.name)
        initTxt(resources.getString(R.string.o_device_info))
        // The arrows and the timer row reach onClick through the layout's android:onClick; the
        // switches send what the user sets, on the model's latest bean.
        switchButton.setOnCheckedChangeListener { _, isChecked ->
            DevicePowerUtil.control(getAirPurifierModel().baseData ?: baseBean, isChecked)
        }
        switchButton_lock.setOnCheckedChangeListener { _, isChecked ->
            val bean = getAirPurifierModel().baseData ?: baseBean
            // Only a Device12_s4 bean has a child-lock flag; for any other bean this toggle sends
            // nothing.
            if (bean is Device12_s4) {
                bean.isChildLock = isChecked
                PublicControl.getInstance().control(bean)
            }
        }
    }

    private fun initData() {
        // Registration comes first, then binding, which makes the model report the bean's current
        // state at once through this activity's callbacks.
        getAirPurifierModel().register()
        getAirPurifierModel().setCurrentPageListener(baseBean, this)
    }

    override fun onDestroy() {
        getAirPurifierModel().unregister()
        super.onDestroy()
    }

    override fun onClick(view: View, resourceId: Int) {
        when (resourceId) {
            // Both navigation branches pass the model's bean when there is one and fall back to
            // the bean from the intent.
            R.id.txt -> {
                startActivity(
                    Intent(this, DeviceInfoActivity::class.java)
                        .putExtra("BaseBean", getAirPurifierModel().baseData ?: baseBean)
                )
            }
            R.id.layout_timer -> {
                // 定时器
                startActivity(
                    Intent(this, TimerActivity::class.java)
                        .putExtra("BaseBean", getAirPurifierModel().baseData ?: baseBean)
                )
            }
            // The arrows only move the model's mode index; the model answers through onModelState,
            // which updates txt_model.
            R.id.img_model_left -> {
                getAirPurifierModel().modelLeft()
            }
            R.id.img_model_right -> {
                getAirPurifierModel().modelRight()
            }
        }
    }

    override fun onAmbientState(temp: Int, humiditye: Int, pm: Int, quality: Int) {
        txt_temp.text = temp.toString()
        txt_humidity.text = humiditye.toString()
        txt_pm.text = pm.toString()
        // Quality codes: 1 shows the good text, 0 the difference text, and any other value shows
        // the excellent text.
        when (quality) {
            1 -> txt_quality.text = getResString(R.string.o_airdetector_good)
            0 -> txt_quality.text = getResString(R.string.o_airdetector_difference)
            else -> txt_quality.text = getResString(R.string.o_airdetector_excellent)
        }
    }

    override fun onFilterState(filter: Boolean) {
        // A true filter flag shows the normal text in the default colour; false shows the anomaly
        // text in red.
        if (filter) {
            txt_filter.text = getResString(R.string.o_airpurifier_flter_net_is_normal)
            txt_filter.setTextColor(ContextCompat.getColor(this, R.color.text_default_1))
        } else {
            txt_filter.text = getResString(R.string.o_airpurifier_filter_network_anomaly)
            txt_filter.setTextColor(ContextCompat.getColor(this, R.color.red))
        }
    }

    override fun onState(isON: Boolean, isNegative: Boolean, isChildLock: Boolean) {
        switchButton.setCheckedNoEvent(isON)
        switchButton_lock.setCheckedNoEvent(isChildLock)
        if (isNegative) txt_anion.text = getResString(R.string.o_open) else txt_anion.text =
            getResString(R.string.o_close)
    }

    override fun onModelState(mode: Int) {
        // Mode values are wind-gear codes: 8 low, 9 mid, 10 high, 11 mute. Anything else,
        // including the 7 the model sends for its index 0, shows auto.
        when (mode) {
            8 -> txt_model.text = getResString(R.string.o_airpurifier_model_speed_low)
            9 -> txt_model.text = getResString(R.string.o_airpurifier_model_speed_mid)
            10 -> txt_model.text = getResString(R.string.o_airpurifier_model_speed_hight)
            11 -> txt_model.text = getResString(R.string.o_airpurifier_model_mute)
            else -> txt_model.text = getResString(R.string.o_airpurifier_model_auto)
        }
    }
}
