/*
 * Edits the air-conditioner part of a timer: temperature, mode, fan speed and sweep. It uses
 * BaseTimerSetActivity's timerSetModel, which gets this activity as its listener in onCreate.
 * Stored values arrive through onState, and user changes arrive through onClick. Each change is
 * pushed back to the model, with the temperature alone going through setAirParam(temp) and the
 * full set going through setData. Device type 42 lowers the top temperature to 30 and opens the
 * sweep dialog with mode 1. onSwitch shows or hides the whole settings panel.
 */
package com.prirolia.ui.activity.timer

import android.view.View
import android.widget.TextView
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.ui.activity.timer.model.TimerSetModel
import com.prirolia.ui.dialog.DialogWithOperationAirMode
import com.prirolia.ui.dialog.DialogWithOperationAirSpeed
import com.prirolia.ui.dialog.DialogWithOperationAirSweep

class TimerSetAirActivity : BaseTimerSetActivity() , TimerSetModel.OnTimerSetAirListener {

    /**
     * Mode codes run 0–4, while speed and sweep codes run 0–3, because each dialog callback stores
     * its one-based position minus one.
     */
    private var air_mode = 0
    private var air_speed = 0
    private var air_sweep = 0
    /**
     * Starts at 24 within 16..32 until onState delivers the stored value.
     */
    private var currentTemp = 24
    private var currentMinTemp = 16
    private var currentMaxTemp = 32

    override fun onCreate() {
        timerSetModel?.setTimerListener(this)
        if(baseBean.type == 42){
            currentMaxTemp = 30
        }
    }

    override fun getLayouId(): Int {
        return R.layout.activity_timer_set_air
    }

    override fun onClick(id: Int) {
        if (id == R.id.img_reduce) {
            // At the minimum, reduce keeps the value and still resends it, so at 16 it sends 16
            // again. At the maximum, plus returns early without sending anything.
            if (currentTemp <= currentMinTemp) {
                currentTemp = currentMinTemp
            } else {
                currentTemp--
            }
            setTemp(currentTemp)
            // Only the temperature is sent here; mode, speed and sweep go out together in setData.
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
            val dialogWithOperationAirMode = DialogWithOperationAirMode(this@TimerSetAirActivity , 0 , object: SimpleOnCallBackListener() {
                override fun callBack(pos: Int) {
                    when(pos){
                        // Dialog positions are one-based, so pos 3 stores mode 2. A position
                        // outside 1..5 leaves the mode unchanged, but setData still runs and
                        // resends.
                        1 -> air_mode = 0
                        2 -> air_mode = 1
                        3 -> air_mode = 2
                        4 -> air_mode = 3
                        5 -> air_mode = 4
                    }
                    setData()
                }

            })
            dialogWithOperationAirMode.show()
            dialogWithOperationAirMode.setCancelable(true)
        } else if (id == R.id.cl_speed) {
            val dialogWithOperationAirSpeed = DialogWithOperationAirSpeed(this@TimerSetAirActivity , 0 , object: SimpleOnCallBackListener(){
                override fun callBack(pos: Int) {
                    when(pos){
                        1 -> air_speed = 0
                        2 -> air_speed = 1
                        3 -> air_speed = 2
                        4 -> air_speed = 3
                    }
                    setData()
                }
            })
            dialogWithOperationAirSpeed.show()
            dialogWithOperationAirSpeed.setCancelable(true)
        } else if (id == R.id.cl_wind) {
            // device type 42 uses the alternative sweep dialog
            val mode = if (baseBean.type == 42) 1 else 0
            val dialogWithOperationAirSweep = DialogWithOperationAirSweep(this@TimerSetAirActivity , mode , object : SimpleOnCallBackListener(){
                override fun callBack(pos: Int) {
                    when(pos){
                        1 -> air_sweep = 0
                        2 -> air_sweep = 1
                        3 -> air_sweep = 2
                        4 -> air_sweep = 3
                    }
                    setData()
                }
            })
            dialogWithOperationAirSweep.show()
            dialogWithOperationAirSweep.setCancelable(true)
        }
    }

    /**
     * Turns the numeric codes into labels and then sends the full state. Code 0 and any unmatched
     * value show the auto label, so mode 0 reads auto, 1 cold and 4 heat.
     */
    private fun setData(){
        var air_mode_str = ""
        var air_speed_str = ""
        var air_sweep_str = ""
        when(air_mode){
            1 -> air_mode_str = getResString(R.string.o_cold)
            2 -> air_mode_str = getResString(R.string.o_arefaction)
            3 -> air_mode_str = getResString(R.string.o_airsupply)
            4-> air_mode_str = getResString(R.string.o_heat)
            else -> air_mode_str = getResString(R.string.o_auto)
        }
        when(air_speed){
            1 -> air_speed_str = getResString(R.string.o_low)
            2 -> air_speed_str = getResString(R.string.o_middle)
            3 -> air_speed_str = getResString(R.string.o_high)
            else -> air_speed_str = getResString(R.string.o_auto)
        }
        when(air_sweep){
            1 -> air_sweep_str = getResString(R.string.o_manual)
            2 -> air_sweep_str = getResString(R.string.o_around)
            3 -> air_sweep_str = getResString(R.string.o_stops)
            else -> air_sweep_str = getResString(R.string.o_auto)
        }
        findViewById<TextView>(R.id.tv_mode).setText(air_mode_str)
        findViewById<TextView>(R.id.tv_speed).setText(air_speed_str)
        findViewById<TextView>(R.id.tv_wind).setText(air_sweep_str)
        // Runs after every dialog choice and every onState, so the model always receives all four
        // values together.
        timerSetModel?.setAirParam(currentTemp,air_mode,air_speed,air_sweep)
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

    /**
     * currentTemp is updated before setData so that the full parameter set sent back carries the
     * incoming temperature. The value is not clamped to 16..32 here.
     */
    override fun onState(temp: Int, mode: Int, speed: Int, sweep: Int) {
        currentTemp = temp
        setTemp(temp)
        air_mode = mode
        air_speed = speed
        air_sweep = sweep
        setData()
    }

    private fun setTemp(temp: Int) {
        findViewById<TextView>(R.id.txt_temp).text = temp.toString() + "°C"
    }
}
