/*
 * Shows a settings screen for one device, read as a BaseBean from the launching intent, and sends
 * its settings changes through a lazily created AirSetModel. Which rows show depends on the device
 * type: type 42 gets indicator and temperature rows, and other types get only the cost row. The
 * model is registered in onCreate and unregistered in onDestroy, and it re-reads its state in
 * onResume. It reports back through onState, which updates the price, the switch and the
 * temperature. Type 42 commands go through control with a BLE lambda and a non-BLE lambda.
 */
package com.prirolia.ui.activity.device.air

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.kyleduo.switchbutton.SwitchButton
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.ElectricityInfoActivity
import com.prirolia.ui.activity.device.air.model.AirSetModel
import com.prirolia.ui.dialog.DialogWithSelectNumber
import java.text.DecimalFormat

class AirSetActivity : BaseActivity(), AirSetModel.OnCurrentStateListener{
    private lateinit var baseBean: BaseBean
    private var model: AirSetModel? = null
    /**
     * Creates the model on first call and caches it in the field, so every later call returns the
     * same instance.
     */
    fun getModel(): AirSetModel = model ?: AirSetModel().apply { model = this }

    /**
     * Preset value for the temperature dialog, refreshed by onState; 25 applies only until the
     * first state arrives.
     */
    private var temperatureMax = 25

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_air_set)
        // Must run before initView, because initView and every handler read baseBean's type.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
        initControlType()
    }

    override fun onResume() {
        super.onResume()
        getModel()?.resolutionBeanState()
    }

    private fun initView(){
        initTitle(getResString(R.string.o_set))
        when (baseBean.type) {
            42 -> {
                findViewById<RelativeLayout>(R.id.layout_indicator).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.layout_temp).visibility = View.VISIBLE
                when (baseBean.subtype) {
                    // For these two subtypes of type 42, the cost row stays hidden.
                    10002, 10003->{
                        findViewById<RelativeLayout>(R.id.layout_cost).visibility = View.GONE
                    }
                    else -> findViewById<RelativeLayout>(R.id.layout_cost).visibility = View.VISIBLE
                }
            }

            else ->{
                findViewById<RelativeLayout>(R.id.layout_cost).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.layout_indicator).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.layout_temp).visibility = View.GONE
            }
        }

        val switchButton = findViewById<SwitchButton>(R.id.switchButton)
        // For type 42, toggling the indicator goes through control, and every other type always
        // uses the non-BLE call.
        switchButton?.setOnCheckedChangeListener { _, isChecked ->
            when (baseBean.type) {
                42 -> control({ getModel()?.indicator_ble(isChecked) }, { getModel()?.indicator(isChecked) })
                else -> getModel()?.indicator(isChecked)
            }
        }
    }

    private fun initData(){
        getModel()?.register()

        getModel()?.setCurrentStateListener(baseBean,this)
    }

    private fun initControlType(){
        val baseBean = baseBean

        isCheckDeviceSupportBle(baseBean)
        isCheckPhoneSupportBle()

        // When either side lacks BLE support, controlType is left at whatever the base class
        // already holds.
        if(isDeviceSupportBle && isPhoneSupportBle) controlType = MemoryUtil.getControlType(baseBean.sn)
    }

    override fun onClick(view: View, id: Int) {
        if (id == R.id.layout_cost) {
            // Forwards the model's current device data when it has some, falling back to the bean
            // from the intent.
            startActivity(Intent(this, ElectricityInfoActivity::class.java).putExtra("BaseBean", getModel()?.getBaseData() ?: baseBean))
        } else if (id == R.id.layout_temp){
            // The dialog shows the range text, is bounded to 45 and 125, and opens at
            // temperatureMax; the chosen value arrives in callBack.
            val numberDialog = DialogWithSelectNumber(this, getResString(R.string.o_range) + ":45\u2013125\u00b0C", Array(101, init = { i -> String.format("%02d", i+45) }), 45, 125, temperatureMax, "\u00b0C", object: SimpleOnCallBackListener() {
                override fun callBack(temp: Int) {
                    when (baseBean.type) {
                        42 -> control({ getModel()?.temp_ble(temp) }, { getModel()?.temp(temp) })
                        else -> getModel()?.temp(temp)
                    }
                }
            })
            numberDialog.show()
            numberDialog.setCancelable(true)
        } else if (id == R.id.layout_match) {
            startActivity(Intent(this, AirPairActivity::class.java).putExtra("BaseBean", getModel()?.getBaseData() ?: baseBean))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        getModel()?.unregister()
    }

    override fun onState(price: Double, electricity: Double, isOn: Boolean, temp: Int) {
        when (baseBean.type) {
            10 -> {
                val format = DecimalFormat()
                format.applyPattern("##################.##")
                // Keeps at most two decimals and drops trailing zeros, for example 0.6 × 12.5
                // gives "7.5".
                val format1 = format.format((price * electricity).toFloat())
                findViewById<TextView>(R.id.txt_price).text = format1 + getResString(R.string.o_yuan)
            }
            42 -> {
                // A price of zero or below is treated as no price set, so the cost is not
                // computed.
                if(price <= 0.0){
                    findViewById<TextView>(R.id.txt_price).text = getResString(R.string.o_not_set)
                }else {
                    // Always prints two decimals, so 0.6 × 12.5 gives "7.50".
                    val format = String.format("%.2f", price * electricity)
                    val buffer = StringBuffer(format).append(" ").append(getResString(R.string.o_yuan))
                    findViewById<TextView>(R.id.txt_price).text = buffer.toString()
                }

                // Sets the switch without firing its listener, so a reported state is not sent
                // back to the device as a new command.
                findViewById<SwitchButton>(R.id.switchButton).setCheckedNoEvent(isOn)

                // Keep the dialog's preset within 45..125; below range the device is also reset to 45
                temperatureMax = if (temp > 125) 125 else {
                    if(temp < 45){
                        when (baseBean.type) {
                            42 -> control({ getModel()?.temp_ble(45) }, { getModel()?.temp(45) })
                            else -> getModel()?.temp(45)
                        }
                        45
                    }else temp
                }

                // The label shows the raw reported value, so a report of 30 reads "30°C" while the
                // dialog preset becomes 45.
                findViewById<TextView>(R.id.txt_temp).text = temp.toString() + "\u00b0C"
            }
        }
    }
}
