/*
 * Shows the state of one central air unit and sends it power, temperature, speed and mode
 * commands. In initData, the unit's "out-in" id selects which unit the model is asked about, and
 * onState then fills in the status labels. The set temperature is kept locally in temp. The first
 * state report seeds it, and the plus and minus buttons step it within minTemp..maxTemp. The speed
 * and mode dialogs get a type number chosen from the concrete BaseBean class. Their 1-based
 * choices are shifted to the model's 0-based values, the same values onState turns back into
 * labels.
 */
package com.prirolia.ui.activity.device.air

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.prirolia.BaseActivity
import com.prirolia.bean.AirCentralZH3Bean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device14
import com.prirolia.sdk.bean.device.Device14_s10001
import com.prirolia.sdk.bean.device.Device14_s2
import com.prirolia.sdk.bean.device.Device14_s3
import com.prirolia.sdk.bean.device.Device14_s4
import com.prirolia.ui.activity.device.air.model.AirCenterZH3Model
import com.prirolia.ui.dialog.DialogWithOperationAirMode
import com.prirolia.ui.dialog.DialogWithOperationAirSpeed
import kotlinx.android.synthetic.main.activity_aircentral_main.*

class AirCentralZH3ControlActivity : BaseActivity(), AirCenterZH3Model.OnCurrentStateListener {
    // True until the first onState. Only that first report overwrites temp; later reports change
    // only the status labels.
    private var isFirst = true
    // Stays at 25 until the first state report arrives.
    private var temp = 25
    private var minTemp = 16
    private var maxTemp = 30
    private lateinit var baseBean: BaseBean
    private lateinit var airCentralZH3Bean: AirCentralZH3Bean
    private val model = AirCenterZH3Model()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aircentral_main)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        airCentralZH3Bean = intent.getSerializableExtra("airInfo") as AirCentralZH3Bean
        initView()
        initData()
    }

    private fun initView() {
        val title = baseBean.name
        initTitle(title)
        txt_state_temp.typeface = Typeface.createFromAsset(assets, "DINPro_Black.ttf")
    }

    private fun initData() {
        model.register()
        model.setCurrentStateListener(baseBean,this)
        // id has the form "out-in"
        val id = airCentralZH3Bean.id
        // For example, "4-1" asks the model for out=4, in=1. An empty id closes the screen.
        if (!TextUtils.isEmpty(id)){
            val strings = id.split("-")
            model.obtainAirState(strings[0].toInt(),strings[1].toInt())
        }else{
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.txt_open -> model.power(true)
            R.id.txt_close -> model.power(false)
            // At maxTemp nothing is sent. Otherwise, for example, 29 becomes 30, 30 is sent and
            // the plus button is disabled.
            R.id.img_temp_plus -> {
                if (temp >= maxTemp) {
                    return
                }
                temp += 1
                model.temp(temp)
                updateSetTempEnabled()
            }
            // At or below minTemp, temp is clamped to minTemp and that value is still sent again,
            // e.g. 16 sends 16.
            R.id.img_temp_reduce -> {
                if (temp <= minTemp) {
                    temp = minTemp
                } else {
                    temp -= 1
                }
                model.temp(temp)
                updateSetTempEnabled()
            }
            R.id.img_speed ->{
                // Branches are tested in order, so the first matching class wins. Device14 and any
                // unlisted class give 0, Device14_s2 gives 2, Device14_s3 gives 3, and Device14_s4
                // and Device14_s10001 give 4.
                val type: Int = when (baseBean) {
                    is Device14 -> 0
                    is Device14_s2 -> 2
                    is Device14_s3 -> 3
                    is Device14_s4,is Device14_s10001 -> 4
                    else -> 0
                }
                val speed = DialogWithOperationAirSpeed(this@AirCentralZH3ControlActivity, type, object : SimpleOnCallBackListener() {
                    override fun callBack(id: Int) {
                        // Dialog choices 1 to 4 become speeds 0 to 3, which onState shows as auto,
                        // low, middle and high. Any other id sends nothing.
                        when (id) {
                            1 -> model.speed(0)
                            2 -> model.speed(1)
                            3 -> model.speed(2)
                            4 -> model.speed(3)
                        }
                    }
                })
                speed.show()
                speed.setCancelable(true)
            }
            R.id.img_model -> {
                val type: Int = when (baseBean) {
                    is Device14 -> 0
                    is Device14_s2 -> 2
                    is Device14_s3 -> 3
                    is Device14_s4,is Device14_s10001 -> 4
                    else -> 0
                }
                val airModel = DialogWithOperationAirMode(this@AirCentralZH3ControlActivity, type, object : SimpleOnCallBackListener() {
                    override fun callBack(id: Int) {
                        // Choices 1 to 5 become modes 0 to 4, in the order onState labels them:
                        // auto, cold, arefaction, air supply, heat.
                        when (id) {
                            1 -> model.mode(0)
                            2 -> model.mode(1)
                            3 -> model.mode(2)
                            4 -> model.mode(3)
                            5 -> model.mode(4)
                        }
                    }
                })
                airModel.show()
                airModel.setCancelable(true)
            }
        }
    }

    // Disables the button for whichever bound temp has reached, and shows the set temperature with
    // a ℃ suffix.
    private fun updateSetTempEnabled() {
        img_temp_plus.isEnabled = temp != maxTemp
        img_temp_reduce.isEnabled = temp != minTemp
        txt_set_temp.text = "$temp℃"
    }

    // Here the parameter temp shadows the field, so this.temp is the local set value. Every report
    // rewrites txt_state_temp with the reported temperature.
    override fun onState(isOn: Boolean, temp: Int, mode: Int, speed: Int, roomTemp: Int) {
        if (isFirst) {
            this.temp = temp
            txt_set_temp.text = "$temp℃"
            isFirst = false
        }
        txt_state_temp.text = temp.toString()
        txt_state_room_temp.text = getResString(R.string.o_aircenter_room_temp) + ":" + roomTemp  + "℃"
        if (isOn) {
            txt_state_power.text = getResString(R.string.o_start_up)
        } else {
            txt_state_power.text = getResString(R.string.o_shut_down)
        }
        // A mode outside 0..4 or a speed outside 0..3 leaves that label as it was.
        when(mode){
            0-> txt_state_mode.text = getResString(R.string.o_auto)
            1-> txt_state_mode.text = getResString(R.string.o_cold)
            2 -> txt_state_mode.text = getResString(R.string.o_arefaction)
            3 -> txt_state_mode.text = getResString(R.string.o_airsupply)
            4 -> txt_state_mode.text = getResString(R.string.o_heat)
        }
        when(speed){
            0 -> txt_state_speed.text = getResString(R.string.o_auto)
            1 -> txt_state_speed.text = getResString(R.string.o_low)
            2 -> txt_state_speed.text = getResString(R.string.o_middle)
            3 -> txt_state_speed.text = getResString(R.string.o_high)
        }
    }
}
