/*
 * Lets the user set a timer's air-conditioner action as a temperature from 16 to 30 ℃, a mode and
 * a fan speed, with no choice of unit. The three values are kept in fields. Each click updates a
 * field and calls setUIState, which redraws the labels and passes the values to timerSetModel
 * through setData. onState lets the model overwrite the fields and redraw them.
 */
package com.prirolia.ui.activity.timer

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.device.Device14
import com.prirolia.sdk.bean.device.Device14_s10001
import com.prirolia.sdk.bean.device.Device14_s2
import com.prirolia.sdk.bean.device.Device14_s3
import com.prirolia.sdk.bean.device.Device14_s4
import com.prirolia.ui.activity.timer.model.TimerSetModel
import com.prirolia.ui.dialog.DialogWithOperationAirMode
import com.prirolia.ui.dialog.DialogWithOperationAirSpeed
import com.prirolia.utils.Tool_Utlis

class TimerSetAirCentralZH3SeparateActivity : BaseTimerSetActivity(),TimerSetModel.OnTimerSetAirCentralZH3Listener {

    /**
     * 16 is the floor the minus button enforces. Mode 1 shows as cold, and speed 3 shows as high.
     */
    private var temp = 16
    private var mode = 1
    private var speed = 3

    override fun getLayouId(): Int = R.layout.activity_timer_set_aircentral_zh3

    override fun onCreate() {

        // The activity registers as the model's listener before setUIState pushes the default
        // values.
        timerSetModel?.setTimerListener(this)

        setUIState()
        initListener()
    }



    /**
     * Mode values outside 1..4 show as cold, and speed values other than 1 and 2 show as high.
     * Every redraw ends by resending the values.
     */
    private fun setUIState() {

        findViewById<TextView>(R.id.tv_temp).text = temp.toString() + "℃"

        findViewById<TextView>(R.id.tv_model).text = when (mode) {
            1 -> Tool_Utlis.getResString(R.string.o_cold)
            2 -> Tool_Utlis.getResString(R.string.o_arefaction)
            3 -> Tool_Utlis.getResString(R.string.o_airsupply)
            4 -> Tool_Utlis.getResString(R.string.o_heat)
            else ->Tool_Utlis.getResString(R.string.o_cold)
        }

        findViewById<TextView>(R.id.tv_speed).text = when (speed) {
            1 -> Tool_Utlis.getResString(R.string.o_low)
            2 -> Tool_Utlis.getResString(R.string.o_middle)
            else ->Tool_Utlis.getResString(R.string.o_high)
        }

        setData()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_reduce).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_plus).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llt_mode).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llt_speed).setOnClickListener(this)
    }

    override fun onSwitch(isOn: Boolean) {
        if (isOn){
            findViewById<LinearLayout>(R.id.layout_open).visibility = View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.layout_open).visibility = View.GONE
        }
    }

    override fun onClick(i:Int) {
        when(i){

            // Minus stops at 16 and plus stops at 30; for example, 30 plus stays 30.
            R.id.tv_reduce -> {

                temp = if (temp <= 16) {
                    16
                } else {
                    temp - 1
                }

                setUIState()
            }
            R.id.tv_plus -> {
                temp = if (temp >= 30) {
                    30
                } else {
                    temp + 1
                }

                setUIState()
            }
            R.id.llt_mode -> {

                // The device type picks the dialog variant: s2 gives 2, s3 gives 3, and s4 or
                // s10001 give 4. Device14 and any other type give 0.
                var deviceMode = 0
                if (baseBean is Device14) {
                    deviceMode = 0
                } else if(baseBean is Device14_s2) {
                    deviceMode = 2
                } else if(baseBean is Device14_s3) {
                    deviceMode = 3
                } else if(baseBean is Device14_s4) {
                    deviceMode = 4
                } else if(baseBean is Device14_s10001) {
                    deviceMode = 4
                }

                DialogWithOperationAirMode(this@TimerSetAirCentralZH3SeparateActivity, deviceMode, object : SimpleOnCallBackListener() {
                    override fun callBack(t: Int) {

                        // The index is shifted down by one, so t = 2 gives mode 1 (cold). Unknown
                        // t gives 1.
                        mode = when (t) {
                            1 -> 0
                            2 -> 1
                            3 -> 2
                            4 -> 3
                            5 -> 4
                            else -> 1
                        }

                        setUIState()
                    }

                }).apply {
                    show()
                    setCancelable(true)
                }
            }
            R.id.llt_speed -> {

                var deviceMode = 0
                if (baseBean is Device14) {
                    deviceMode = 0
                } else if(baseBean is Device14_s2) {
                    deviceMode = 2
                } else if(baseBean is Device14_s3) {
                    deviceMode = 3
                } else if(baseBean is Device14_s4) {
                    deviceMode = 4
                } else if(baseBean is Device14_s10001) {
                    deviceMode = 4
                }
                DialogWithOperationAirSpeed(this@TimerSetAirCentralZH3SeparateActivity, deviceMode, object : SimpleOnCallBackListener() {
                    override fun callBack(t: Int) {

                        // t = 1 gives 0, which is shown as high. Any t above 3 gives 3.
                        speed = when (t) {
                            1 -> 0
                            2 -> 1
                            3 -> 2
                            else -> 3
                        }
                        setUIState()
                    }

                }).apply {
                    show()
                    setCancelable(true)
                }
            }
        }
    }


    // region Method _________________________________________________________________________________
    private fun setData() {
        // The call is skipped when timerSetModel is null.
        timerSetModel?.setAirCentralZH3Param(temp,mode,speed)
    }

    // endregion

    override fun onState(temp: Int, mode: Int, speed: Int) {
        // Reported values replace the fields. setUIState then redraws them and sends them back to
        // timerSetModel.
        this.temp = temp
        this.mode = mode
        this.speed = speed
        setUIState()
    }
}
