/*
 * Shows and edits one timed air-conditioner setting: temperature, cooling or heating mode, fan
 * speed, and up-down and left-right sweep. onClick receives a clicked view id and either steps the
 * temperature or opens a selection dialog. Each choice goes through a private set* helper, which
 * stores the value in a field and writes its label, and then only the changed value is passed to
 * timerSetModel.setLitterAppleAir as a named argument. onCreate registers this activity as the
 * model's listener, and onState refreshes every field and label through the same helpers. onSwitch
 * shows or hides the whole air panel.
 */
package com.prirolia.ui.activity.timer

import android.view.View
import android.widget.TextView
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.ui.activity.timer.model.TimerSetModel
import com.prirolia.ui.dialog.DialogWithSelectValue
import com.calvirio.sdk.model.kyenum.Mode
import com.calvirio.sdk.model.kyenum.Speed
import com.calvirio.sdk.model.kyenum.Temp
import com.calvirio.sdk.model.kyenum.WindH
import com.calvirio.sdk.model.kyenum.WindV

class TimerSetLitterAppleAirActivity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetLitterApplerAir {


    /**
     * These fields mirror what the screen shows. They start at 26 degrees, cooling, speed 1 and
     * both sweeps off, and keep those values until onState or a user choice replaces them.
     */
    private var air_temp: Temp = Temp.T26
    private var air_model: Mode = Mode.COOL
    private var air_speed: Speed = Speed.S1
    private var air_windV: WindV = WindV.OFF
    private var air_windH: WindH = WindH.OFF


    override fun onCreate() {
        // If timerSetModel is null, no listener is registered, and every later model call in this
        // class is skipped by its safe call.
        timerSetModel?.setTimerListener(this)
    }

    override fun getLayouId(): Int {
        return R.layout.activity_timer_set_litter_apple_air
    }

    override fun onClick(id: Int) {
        // Steps down one degree within T16..T30, for example T26 becomes T25 and the label shows
        // "25℃". At T16, or any value outside the table, the else branch leaves air_temp as it is.
        if (id == R.id.iv_reduce) {
            when (air_temp) {
                Temp.T17 -> setTemp(Temp.T16)
                Temp.T18 -> setTemp(Temp.T17)
                Temp.T19 -> setTemp(Temp.T18)
                Temp.T20 -> setTemp(Temp.T19)
                Temp.T21 -> setTemp(Temp.T20)
                Temp.T22 -> setTemp(Temp.T21)
                Temp.T23 -> setTemp(Temp.T22)
                Temp.T24 -> setTemp(Temp.T23)
                Temp.T25 -> setTemp(Temp.T24)
                Temp.T26 -> setTemp(Temp.T25)
                Temp.T27 -> setTemp(Temp.T26)
                Temp.T28 -> setTemp(Temp.T27)
                Temp.T29 -> setTemp(Temp.T28)
                Temp.T30 -> setTemp(Temp.T29)
                else -> Unit
            }
            // The current temperature is sent even when it did not change, such as a press of
            // minus at T16.
            timerSetModel?.setLitterAppleAir(air_temp)
        } else if (id == R.id.iv_plus) {
            // This mirrors the minus branch. T30 is the ceiling, so pressing plus at T30 resends
            // T30 unchanged.
            when (air_temp) {
                Temp.T16 -> setTemp(Temp.T17)
                Temp.T17 -> setTemp(Temp.T18)
                Temp.T18 -> setTemp(Temp.T19)
                Temp.T19 -> setTemp(Temp.T20)
                Temp.T20 -> setTemp(Temp.T21)
                Temp.T21 -> setTemp(Temp.T22)
                Temp.T22 -> setTemp(Temp.T23)
                Temp.T23 -> setTemp(Temp.T24)
                Temp.T24 -> setTemp(Temp.T25)
                Temp.T25 -> setTemp(Temp.T26)
                Temp.T26 -> setTemp(Temp.T27)
                Temp.T27 -> setTemp(Temp.T28)
                Temp.T28 -> setTemp(Temp.T29)
                Temp.T29 -> setTemp(Temp.T30)
                else -> Unit
            }
            timerSetModel?.setLitterAppleAir(air_temp)
        } else if (id == R.id.cl_mode) {
            // The list order fixes the positions: 0 is cold and maps to COOL, 1 is heat and maps
            // to HOT. Reordering the strings requires matching changes to the when branches.
            val dialogWithSelectValue = DialogWithSelectValue(this, getResString(R.string.o_model), mutableListOf(getResString(R.string.o_cold),
                    getResString(R.string.o_heat)), object : SimpleOnCallBackListener() {
                override fun callBack(position: Int) {
                    when (position) {
                        0 -> {
                            // The screen is updated before the model is told. Positions outside
                            // 0..1 change neither.
                            setModel(Mode.COOL)
                            timerSetModel?.setLitterAppleAir(air_model = Mode.COOL)
                        }
                        1 -> {
                            setModel(Mode.HOT)
                            timerSetModel?.setLitterAppleAir(air_model = Mode.HOT)
                        }
                    }
                }

            })
            dialogWithSelectValue.show()
            dialogWithSelectValue.setCancelable(true)
        } else if (id == R.id.cl_speed) {
            // The speed labels are built by joining a number string with the level string, the
            // same way setSpeed builds them, so the dialog and the label read alike. Positions 0,
            // 1 and 2 map to S1, S2 and S3.
            val dialogWithSelectValue = DialogWithSelectValue(this, getResString(R.string.o_speed), mutableListOf(getResString(R.string.o_one) + getResString(R.string.o_level),
                    getResString(R.string.o_two) + getResString(R.string.o_level), getResString(R.string.o_three) + getResString(R.string.o_level)), object : SimpleOnCallBackListener() {
                override fun callBack(position: Int) {
                    when (position) {
                        0 -> {
                            setSpeed(Speed.S1)
                            timerSetModel?.setLitterAppleAir(air_speed = Speed.S1)
                        }
                        1 -> {
                            setSpeed(Speed.S2)
                            timerSetModel?.setLitterAppleAir(air_speed = Speed.S2)
                        }
                        2 -> {
                            setSpeed(Speed.S3)
                            timerSetModel?.setLitterAppleAir(air_speed = Speed.S3)
                        }
                    }
                }

            })
            dialogWithSelectValue.show()
            dialogWithSelectValue.setCancelable(true)

        } else if (id == R.id.cl_windh) {
            // This dialog sets the left-right sweep: position 0 is ON and position 1 is OFF. The
            // value is passed as the air_WindH named argument, so the other settings are not given
            // to the model.
            val dialogWithSelectValue = DialogWithSelectValue(this, getResString(R.string.o_sweepwind_left_right), mutableListOf(getResString(R.string.o_start_open),
                    getResString(R.string.o_shut_down)), object : SimpleOnCallBackListener() {
                override fun callBack(position: Int) {
                    when (position) {
                        0 -> {
                            setWindH(WindH.ON)
                            timerSetModel?.setLitterAppleAir(air_WindH = WindH.ON)
                        }
                        1 -> {
                            setWindH(WindH.OFF)
                            timerSetModel?.setLitterAppleAir(air_WindH = WindH.OFF)
                        }
                    }
                }

            })
            dialogWithSelectValue.show()
            dialogWithSelectValue.setCancelable(true)
        } else if (id == R.id.cl_windv) {
            // This is the same two-choice pattern for the up-down sweep, passed as air_WindV.
            val dialogWithSelectValue = DialogWithSelectValue(this, getResString(R.string.o_sweepwind_up_down), mutableListOf(getResString(R.string.o_start_open),
                    getResString(R.string.o_shut_down)), object : SimpleOnCallBackListener() {
                override fun callBack(position: Int) {
                    when (position) {
                        0 -> {
                            setWindV(WindV.ON)
                            timerSetModel?.setLitterAppleAir(air_WindV = WindV.ON)
                        }
                        1 -> {
                            setWindV(WindV.OFF)
                            timerSetModel?.setLitterAppleAir(air_WindV = WindV.OFF)
                        }
                    }
                }

            })
            dialogWithSelectValue.show()
            dialogWithSelectValue.setCancelable(true)
        }
    }

    /**
     * GONE removes the air panel from the layout entirely, rather than leaving empty space as
     * INVISIBLE would.
     */
    override fun onSwitch(isOn: Boolean) {
        if (isOn) {
            findViewById<View>(R.id.include_air).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.include_air).visibility = View.GONE
        }
    }


    /**
     * This applies a full state pushed by the model. The set* helpers only touch fields and labels
     * and never call timerSetModel, so this update is not sent back to the model.
     */
    override fun onState(temp: Temp, mode: Mode, speed: Speed, windH: WindH, windV: WindV) {
        setTemp(temp)
        setModel(mode)
        setSpeed(speed)
        setWindV(windV)
        setWindH(windH)
    }

    /**
     * The field is stored first, so the plus and minus buttons step from this value even when the
     * label is not updated. findViewById with ?. skips the write if the view is absent.
     */
    private fun setTemp(temp: Temp) {
        air_temp = temp
        when (temp) {
            Temp.T17 -> findViewById<TextView>(R.id.tv_temp)?.text = "17℃"
            Temp.T18 -> findViewById<TextView>(R.id.tv_temp)?.text = "18℃"
            Temp.T19 -> findViewById<TextView>(R.id.tv_temp)?.text = "19℃"
            Temp.T20 -> findViewById<TextView>(R.id.tv_temp)?.text = "20℃"
            Temp.T21 -> findViewById<TextView>(R.id.tv_temp)?.text = "21℃"
            Temp.T22 -> findViewById<TextView>(R.id.tv_temp)?.text = "22℃"
            Temp.T23 -> findViewById<TextView>(R.id.tv_temp)?.text = "23℃"
            Temp.T24 -> findViewById<TextView>(R.id.tv_temp)?.text = "24℃"
            Temp.T25 -> findViewById<TextView>(R.id.tv_temp)?.text = "25℃"
            Temp.T26 -> findViewById<TextView>(R.id.tv_temp)?.text = "26℃"
            Temp.T27 -> findViewById<TextView>(R.id.tv_temp)?.text = "27℃"
            Temp.T28 -> findViewById<TextView>(R.id.tv_temp)?.text = "28℃"
            Temp.T29 -> findViewById<TextView>(R.id.tv_temp)?.text = "29℃"
            Temp.T30 -> findViewById<TextView>(R.id.tv_temp)?.text = "30℃"
            Temp.T16 -> findViewById<TextView>(R.id.tv_temp)?.text = "16℃"
            else -> Unit
        }
    }

    /**
     * Only COOL and HOT have labels. Any other Mode is still stored, but the label keeps its
     * previous text.
     */
    private fun setModel(mode: Mode) {
        air_model = mode
        when (mode) {
            Mode.COOL -> findViewById<TextView>(R.id.tv_mode)?.text = getResString(R.string.o_cold)
            Mode.HOT -> findViewById<TextView>(R.id.tv_mode)?.text = getResString(R.string.o_heat)
            else -> Unit
        }
    }

    /**
     * Speeds other than S1..S3 are stored but leave the label unchanged.
     */
    private fun setSpeed(speed: Speed) {
        air_speed = speed
        when (speed) {
            Speed.S1 -> findViewById<TextView>(R.id.tv_speed)?.text = getResString(R.string.o_one) + getResString(R.string.o_level)
            Speed.S2 -> findViewById<TextView>(R.id.tv_speed)?.text = getResString(R.string.o_two) + getResString(R.string.o_level)
            Speed.S3 -> findViewById<TextView>(R.id.tv_speed)?.text = getResString(R.string.o_three) + getResString(R.string.o_level)
            else -> Unit
        }
    }

    /**
     * The up-down sweep label reuses the open and shut-down strings from the dialog, so both read
     * the same.
     */
    private fun setWindV(windV: WindV) {
        air_windV = windV
        when (windV) {
            WindV.ON -> findViewById<TextView>(R.id.tv_windv)?.text = getResString(R.string.o_start_open)
            WindV.OFF -> findViewById<TextView>(R.id.tv_windv)?.text = getResString(R.string.o_shut_down)
            else -> Unit
        }
    }

    /**
     * The left-right sweep label works the same way as setWindV.
     */
    private fun setWindH(windH: WindH) {
        air_windH = windH
        when (windH) {
            WindH.ON -> findViewById<TextView>(R.id.tv_windh)?.text = getResString(R.string.o_start_open)
            WindH.OFF -> findViewById<TextView>(R.id.tv_windh)?.text = getResString(R.string.o_shut_down)
            else -> Unit
        }
    }
}
