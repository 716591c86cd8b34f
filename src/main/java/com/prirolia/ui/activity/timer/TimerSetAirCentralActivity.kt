/*
 * Edits the central air-conditioner part of a timer: temperature from 5 to 35, mode and fan speed,
 * with no sweep. It follows the same flow as the other air editor. timerSetModel gets this
 * activity as its listener, onState loads stored values, temperature steps go through setAirParam,
 * and dialog choices run setData, which sends everything through setAirCentralParam. setData
 * accepts only modes 1, 3 and 4 and rewrites any other mode to 1 (cold). onSwitch shows or hides
 * the settings panel.
 */
package com.prirolia.ui.activity.timer

import android.view.View
import android.widget.TextView
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.ui.activity.timer.model.TimerSetModel
import com.prirolia.ui.dialog.DialogWithOperationAirMode
import com.prirolia.ui.dialog.DialogWithOperationAirSpeed

class TimerSetAirCentralActivity : BaseTimerSetActivity() , TimerSetModel.OnTimerSetAirCentralListener {

    private var air_speed = 0
    /**
     * Starts at 1 because setData keeps only 1, 3 and 4 and would rewrite any other starting value
     * to 1.
     */
    private var air_mode = 1
    private var currentTemp = 24
    private var currentMinTemp = 5
    private var currentMaxTemp = 35

    override fun onCreate() {
        timerSetModel?.setTimerListener(this)
    }

    override fun getLayouId(): Int {
        return R.layout.activity_timer_set_aircentral_new
    }

    override fun onClick(id: Int) {
        if (id == R.id.img_reduce) {
            // Reduce clamps at 5 and resends. Plus stops at 35 without sending, so pressing plus
            // at 35 leaves the model untouched.
            if (currentTemp <= currentMinTemp) {
                currentTemp = currentMinTemp
            } else {
                currentTemp--
            }
            setTemp(currentTemp)
            timerSetModel?.setAirParam(currentTemp)
        } else if (id == R.id.img_plus) {
            if (currentTemp >= currentMaxTemp) {
                return
            } else {
                currentTemp++
            }
            setTemp(currentTemp)
            timerSetModel?.setAirParam(currentTemp)
        } else if (id == R.id.cl_mode) {
            // pos 1 stores 0 and pos 3 stores 2. setData then rewrites both to 1, so only pos 2, 4
            // and 5 survive as chosen.
            val dialogWithOperationAirMode = DialogWithOperationAirMode(this@TimerSetAirCentralActivity , 10002 , object : SimpleOnCallBackListener(){
                override fun callBack(pos: Int) {
                    when(pos){
                        1-> air_mode = 0
                        2-> air_mode = 1
                        3-> air_mode = 2
                        4-> air_mode = 3
                        5-> air_mode = 4
                    }
                    setData()
                }
            })
            dialogWithOperationAirMode.show()
            dialogWithOperationAirMode.setCancelable(true)
        } else if (id == R.id.cl_speed) {
            val dialogWithOperationAirSpeed = DialogWithOperationAirSpeed(this@TimerSetAirCentralActivity , 10002 , object:SimpleOnCallBackListener(){
                override fun callBack(pos: Int) {

                    // One-based dialog positions map to speed codes 0–3. setData labels 0 and
                    // unmatched values as auto.
                    when(pos){
                        1-> air_speed = 0
                        2-> air_speed = 1
                        3-> air_speed = 2
                        4-> air_speed = 3
                    }
                    setData()
                }
            })
            dialogWithOperationAirSpeed.show()
            dialogWithOperationAirSpeed.setCancelable(true)
        }
    }

    /**
     * Shows the mode and speed labels and sends temperature, mode and speed together. It also
     * normalizes air_mode before sending, so the model never receives a mode other than 1, 3 or 4.
     */
    private fun setData() {
        var air_mode_str = ""
        var air_speed_str = ""
        when (air_mode) {
            1 -> air_mode_str = getResString(R.string.o_cold)
            3 -> air_mode_str = getResString(R.string.o_airsupply)
            4 -> air_mode_str = getResString(R.string.o_heat)
            else -> {
                air_mode_str = getResString(R.string.o_cold)
                air_mode = 1
            }
        }
        when (air_speed) {
            1 -> air_speed_str = getResString(R.string.o_low)
            2 -> air_speed_str = getResString(R.string.o_middle)
            3 -> air_speed_str = getResString(R.string.o_high)
            else -> air_speed_str = getResString(R.string.o_auto)
        }
        findViewById<TextView>(R.id.tv_mode).setText(air_mode_str)
        findViewById<TextView>(R.id.tv_speed).setText(air_speed_str)
        // Runs after every dialog choice and after onState, so a stored mode outside 1, 3 and 4 is
        // sent back to the model already rewritten.
        timerSetModel?.setAirCentralParam(currentTemp, air_mode, air_speed)
    }

    /**
     * The on/off state controls the visibility of the whole air settings panel.
     */
    override fun onSwitch(isOn: Boolean) {
        if (isOn) {
            findViewById<View>(R.id.include_air).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.include_air).visibility = View.GONE
        }
    }


    private fun setTemp(temp: Int) {
        findViewById<TextView>(R.id.txt_temp).text = temp.toString() + "°C"
    }

    /**
     * The incoming temperature is taken as-is, without clamping to 5..35. setData then re-sends
     * the full state, including any rewritten mode.
     */
    override fun onState(temp: Int, mode: Int, speed: Int) {
        currentTemp = temp
        setTemp(temp)
        air_mode = mode
        air_speed = speed
        setData()
    }
}
