/*
 * Edits the air-conditioner settings a timer carries: temperature, mode and fan speed. Each
 * control updates its field and label through setTemp, setModel or setSpeed, then sends only the
 * changed value to timerSetModel.setOmnipotentAir as a named argument. The model returns stored
 * values through onState, and onSwitch shows or hides the include_air block. Mode codes run 1 to 5
 * and speed codes 8 to 11. The setters turn these codes back into labels, so the dialogs and the
 * setters must keep the same mapping.
 */
package com.prirolia.ui.activity.timer

import android.view.View
import android.widget.TextView
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.ui.activity.timer.model.TimerSetModel
import com.prirolia.ui.dialog.DialogWithSelectValue

/**
 * 空调模式的定时类
 */
class TimerSetOmnipotentAirActivity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetOmnipotentAirListener{

    /**
     * Default values are 26 for temperature, mode code 2 (the cold label) and speed code 8 (the
     * auto label). The setters overwrite them, so the plus and minus buttons always step from the
     * value last shown.
     */
    private var airTemp = 26
    private var airModel = 2
    private var airSpeed = 8

    override fun onCreate() {
        timerSetModel?.setTimerListener(this)
    }

    override fun getLayouId(): Int {
        return R.layout.activity_timer_set_omnipotent_air
    }

    override fun onClick(id: Int) {
        when(id){
            // Temperature stays within 16 to 30. At 16 the method returns before any label or
            // model call, so nothing is sent. Example: 17 becomes 16, which is shown and sent;
            // pressing again at 16 changes nothing.
            R.id.iv_reduce -> {
                if (airTemp - 1 < 16){
                    airTemp = 16
                    return
                }
                airTemp -= 1
                setTemp(airTemp)
                // Only temp is named, so this call carries just the new temperature and not the
                // current mode or speed.
                timerSetModel?.setOmnipotentAir(temp = airTemp)
            }
            // Example: 29 becomes 30, which is shown and sent. At 30 the method returns early and
            // no model call is made.
            R.id.iv_plus -> {
                if (airTemp + 1 > 30){
                    airTemp = 30
                    return
                }
                airTemp += 1
                setTemp(airTemp)
                timerSetModel?.setOmnipotentAir(temp = airTemp)
            }
            R.id.cl_mode -> {
                // The mode code is the list index plus one: auto 1, cold 2, arefaction 3, air
                // supply 4, heat 5. These are the same codes setModel turns back into labels.
                val dialog = DialogWithSelectValue(this@TimerSetOmnipotentAirActivity, getResString(R.string.o_model), mutableListOf(getResString(R.string.o_auto), getResString(R.string.o_cold), getResString(R.string.o_arefaction), getResString(R.string.o_airsupply), getResString(R.string.o_heat)), object : SimpleOnCallBackListener(){
                    override fun callBack(position: Int) {
                        // All five branches do the same work. An index outside 0..4 leaves the
                        // mode unchanged.
                        when(position){
                            0 -> {
                                setModel(position + 1)
                                timerSetModel?.setOmnipotentAir(mode = position + 1)
                            }
                            1 -> {
                                setModel(position + 1)
                                timerSetModel?.setOmnipotentAir(mode = position + 1)
                            }
                            2 -> {
                                setModel(position + 1)
                                timerSetModel?.setOmnipotentAir(mode = position + 1)
                            }
                            3 -> {
                                setModel(position + 1)
                                timerSetModel?.setOmnipotentAir(mode = position + 1)
                            }
                            4 -> {
                                setModel(position + 1)
                                timerSetModel?.setOmnipotentAir(mode = position + 1)
                            }
                        }
                    }
                })
                dialog.show()
                // Making the dialog cancelable lets the user close it without choosing, which
                // leaves airModel and the model untouched.
                dialog.setCancelable(true)
            }
            R.id.cl_speed -> {
                // The speed code is the list index plus eight: auto 8, level one 9, level two 10,
                // level three 11. These match the codes setSpeed expects.
                val dialog = DialogWithSelectValue(this@TimerSetOmnipotentAirActivity, getResString(R.string.o_speed), mutableListOf(getResString(R.string.o_auto), getResString(R.string.o_one) + getResString(R.string.o_level), getResString(R.string.o_two) + getResString(R.string.o_level), getResString(R.string.o_three) + getResString(R.string.o_level)), object : SimpleOnCallBackListener(){
                    override fun callBack(position: Int) {
                        when(position){
                            0 -> {
                                setSpeed(position + 8)
                                timerSetModel?.setOmnipotentAir(speed = position + 8)
                            }
                            1 -> {
                                setSpeed(position + 8)
                                timerSetModel?.setOmnipotentAir(speed = position + 8)
                            }
                            2 -> {
                                setSpeed(position + 8)
                                timerSetModel?.setOmnipotentAir(speed = position + 8)
                            }
                            3 -> {
                                setSpeed(position + 8)
                                timerSetModel?.setOmnipotentAir(speed = position + 8)
                            }
                        }
                    }
                })
                dialog.show()
                dialog.setCancelable(true)
            }
        }
    }

    /**
     * Hides the whole air settings block when the switch is off and shows it again when it is on.
     */
    override fun onSwitch(isOn: Boolean) {
        if (isOn){
            findViewById<View>(R.id.include_air).visibility = View.VISIBLE
        }else{
            findViewById<View>(R.id.include_air).visibility = View.GONE
        }
    }

    /**
     * Goes through the setters rather than only the views, so the fields match the restored state
     * and later plus or minus presses start from it.
     */
    override fun onState(temp: Int, mode: Int, speed: Int) {
        setTemp(temp)
        setModel(mode)
        setSpeed(speed)
    }

    /**
     * Stores any value, but writes a label only for 16 to 30. For example, 31 would be kept in
     * airTemp while tv_temp keeps its old text.
     */
    private fun setTemp(temp: Int){
        airTemp = temp
        when(temp){
            16 -> findViewById<TextView>(R.id.tv_temp)?.text = "16℃"
            17 -> findViewById<TextView>(R.id.tv_temp)?.text = "17℃"
            18 -> findViewById<TextView>(R.id.tv_temp)?.text = "18℃"
            19 -> findViewById<TextView>(R.id.tv_temp)?.text = "19℃"
            20 -> findViewById<TextView>(R.id.tv_temp)?.text = "20℃"
            21 -> findViewById<TextView>(R.id.tv_temp)?.text = "21℃"
            22 -> findViewById<TextView>(R.id.tv_temp)?.text = "22℃"
            23 -> findViewById<TextView>(R.id.tv_temp)?.text = "23℃"
            24 -> findViewById<TextView>(R.id.tv_temp)?.text = "24℃"
            25 -> findViewById<TextView>(R.id.tv_temp)?.text = "25℃"
            26 -> findViewById<TextView>(R.id.tv_temp)?.text = "26℃"
            27 -> findViewById<TextView>(R.id.tv_temp)?.text = "27℃"
            28 -> findViewById<TextView>(R.id.tv_temp)?.text = "28℃"
            29 -> findViewById<TextView>(R.id.tv_temp)?.text = "29℃"
            30 -> findViewById<TextView>(R.id.tv_temp)?.text = "30℃"
        }
    }

    /**
     * A code outside 1..5 is stored in airModel but leaves tv_mode unchanged.
     */
    private fun setModel(mode: Int){
        airModel = mode
        when(mode){
            1 -> findViewById<TextView>(R.id.tv_mode)?.text = getResString(R.string.o_auto)
            2 -> findViewById<TextView>(R.id.tv_mode)?.text = getResString(R.string.o_cold)
            3 -> findViewById<TextView>(R.id.tv_mode)?.text = getResString(R.string.o_arefaction)
            4 -> findViewById<TextView>(R.id.tv_mode)?.text = getResString(R.string.o_airsupply)
            5 -> findViewById<TextView>(R.id.tv_mode)?.text = getResString(R.string.o_heat)
        }
    }

    /**
     * A code outside 8..11 is stored in airSpeed but leaves tv_speed unchanged.
     */
    private fun setSpeed(speed: Int){
        airSpeed = speed
        when(speed){
            8 -> findViewById<TextView>(R.id.tv_speed)?.text = getResString(R.string.o_auto)
            9 -> findViewById<TextView>(R.id.tv_speed)?.text = getResString(R.string.o_one) + getResString(R.string.o_level)
            10 -> findViewById<TextView>(R.id.tv_speed)?.text = getResString(R.string.o_two) + getResString(R.string.o_level)
            11 -> findViewById<TextView>(R.id.tv_speed)?.text = getResString(R.string.o_three) + getResString(R.string.o_level)
        }
    }
}
