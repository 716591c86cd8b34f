/*
 * Runs a remote-control screen for an air conditioner. It keeps a local copy of power, mode, fan
 * speed, vertical and horizontal sweep, and set temperature. Each control tap changes one of these
 * values, redraws the matching view through updateUI, and sends the settings to
 * LittleAppleAirModel.control. The model reports device state back through onState, which
 * overwrites every local value and redraws the screen with updateAllUI. The order of calls
 * matters: onCreate reads the BaseBean extra before the views use its name, initData registers the
 * model and attaches this screen as its listener, and onDestroy unregisters the model.
 */
package com.prirolia.ui.activity.device.littleapple

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.littleapple.model.LittleAppleAirModel
import com.prirolia.utils.Tool_Utlis
import com.calvirio.sdk.model.kyenum.Mode
import com.calvirio.sdk.model.kyenum.Speed
import com.calvirio.sdk.model.kyenum.Temp
import com.calvirio.sdk.model.kyenum.WindH
import com.calvirio.sdk.model.kyenum.WindV
import kotlinx.android.synthetic.main.activity_little_apple_m_air.*

class LittleAppleAirActivity : BaseActivity(), LittleAppleAirModel.OnPagerListener {

    // Set once in onCreate from the "BaseBean" intent extra; the unchecked cast throws if that
    // extra is absent or of another type.
    private lateinit var baseBean: BaseBean
    private var model: LittleAppleAirModel?=null
    // Creates the model on first call and returns the same instance afterwards, so register, the
    // state listener, every control call and unregister all go to one object.
    private fun getModel(): LittleAppleAirModel? {
        if (model == null)
        {
            model = LittleAppleAirModel()
        }
        return model
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_little_apple_m_air)
        // Must run before initView, because initTitle reads baseBean.name and reading a lateinit
        // property before assignment throws.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initListener()
        initData()
    }

    private fun initView()
    {
        initTitle(baseBean.name)
        initTxt(resources.getString(R.string.o_device_info))
    }

    // Registers this activity as the listener for the seven controls; the id checks in onClick
    // decide what each tap does.
    private fun initListener() {
        tv_c_mode.setOnClickListener(this)
        tv_c_speed.setOnClickListener(this)
        tv_c_wind_h.setOnClickListener(this)
        tv_c_wind_v.setOnClickListener(this)
        ll_add.setOnClickListener(this)
        ll_less.setOnClickListener(this)
        ll_power.setOnClickListener(this)
    }

    private fun initData()
    {
        // Registers before the state listener is attached, and onDestroy undoes the registration
        // on the same cached instance.
        getModel()?.register()
        getModel()?.setCurrentStateListener(baseBean,this)
    }
    override fun onDestroy() {
        super.onDestroy()
        getModel()?.unregister()
    }
    // Every setting branch follows the same steps: change one field, redraw that view, then send
    // mode, speed, windV, windH and temp together, so the device gets the whole setting set on
    // each tap. The txt branch opens the info screen with the model's baseData, or with the
    // original baseBean when that is null.
    override fun onClick(view: View, id: Int) {
        if (id == R.id.txt) {
            startActivity(Intent(this, DeviceInfoActivity::class.java).putExtra("BaseBean", getModel()?.baseData ?: baseBean))
        } else if (id == R.id.ll_power) {
            // Power flips the local flag right away without waiting for onState. Turning off sends
            // only "off"; turning on resends the full current settings.
            if (switch) {
                getModel()?.control("off")
                switch = false
            } else {
                getModel()?.control(mode, speed, windV, windH, temp)
                switch = true
            }
        } else if (id == R.id.tv_c_mode) {//模式：制冷/制热切换
            // Only COOL and HOT swap; any other mode is left as it is but is still sent to the
            // device.
            when (mode) {
                Mode.COOL -> mode=(Mode.HOT)
                Mode.HOT -> mode=(Mode.COOL)
                else -> {}
            }
            updateUI("mode")
            getModel()?.control(mode, speed, windV, windH, temp)
        } else if (id == R.id.tv_c_speed) { //风速：1档→2档→3档→1档
            // Cycles the fan through three steps, for example S3 goes back to S1; other speed
            // values are not changed.
            when (speed) {
                Speed.S1 -> speed=(Speed.S2)
                Speed.S2 -> speed=(Speed.S3)
                Speed.S3 -> speed=(Speed.S1)
                else -> {}
            }
            updateUI("speed")
            getModel()?.control(mode, speed, windV, windH, temp)
        } else if (id == R.id.tv_c_wind_h) {
            when (windH) {
                WindH.ON -> windH=(WindH.OFF)
                WindH.OFF -> windH=(WindH.ON)
                else -> {}
            }
            updateUI("windH")
            getModel()?.control(mode, speed, windV, windH, temp)
        } else if (id == R.id.tv_c_wind_v) {
            when (windV) {
                WindV.ON -> windV=(WindV.OFF)
                WindV.OFF -> windV=(WindV.ON)
                else -> {}
            }
            updateUI("windV")
            getModel()?.control(mode, speed, windV, windH, temp)
        } else if (id == R.id.ll_add) { //加 16  30
            // Raises the temperature one degree. T30 falls into else, so at 30 a further tap keeps
            // 30 and resends the same settings. For example, two taps from T29 give T30 and then
            // T30.
            when (temp) {
                Temp.T16 -> temp=(Temp.T17)
                Temp.T17 -> temp=(Temp.T18)
                Temp.T18 -> temp=(Temp.T19)
                Temp.T19 -> temp=(Temp.T20)
                Temp.T20 -> temp=(Temp.T21)
                Temp.T21 -> temp=(Temp.T22)
                Temp.T22 -> temp=(Temp.T23)
                Temp.T23 -> temp=(Temp.T24)
                Temp.T24 -> temp=(Temp.T25)
                Temp.T25 -> temp=(Temp.T26)
                Temp.T26 -> temp=(Temp.T27)
                Temp.T27 -> temp=(Temp.T28)
                Temp.T28 -> temp=(Temp.T29)
                Temp.T29 -> temp=(Temp.T30)
                else -> {}
            }
            updateUI("temp+")
            getModel()?.control(mode, speed, windV, windH, temp)
        } else if (id == R.id.ll_less) { //减 16  30
            // Lowers the temperature one degree; T16 falls into else, so the value never drops
            // below 16.
            when (temp) {
                Temp.T30 -> temp=(Temp.T29)
                Temp.T29 -> temp=(Temp.T28)
                Temp.T28 -> temp=(Temp.T27)
                Temp.T27 -> temp=(Temp.T26)
                Temp.T26 -> temp=(Temp.T25)
                Temp.T25 -> temp=(Temp.T24)
                Temp.T24 -> temp=(Temp.T23)
                Temp.T23 -> temp=(Temp.T22)
                Temp.T22 -> temp=(Temp.T21)
                Temp.T21 -> temp=(Temp.T20)
                Temp.T20 -> temp=(Temp.T19)
                Temp.T19 -> temp=(Temp.T18)
                Temp.T18 -> temp=(Temp.T17)
                Temp.T17 -> temp=(Temp.T16)
                else -> {}
            }
            updateUI("temp-")
            getModel()?.control(mode, speed, windV, windH, temp)
        }
    }

    //开关状态
    private var switch: Boolean = false
    //模式
    private var mode: Mode = Mode.COOL
    //风速
    private var speed: Speed = Speed.S1
    //上下风状态 固定风/扫风
    private var windV: WindV = WindV.OFF
    //左右风状态 固定风/扫风
    private var windH: WindH = WindH.OFF
    //设置温度  16--30°
    private var temp: Temp = Temp.T26
    // Replaces all six local values with what the device reports, discarding any unconfirmed local
    // change. The whole screen is then redrawn from the new values.
    override fun onState(switch_: Boolean, mode: Mode, speed: Speed, windV: WindV, windH: WindH, temp: Temp) {
        this.switch=(switch_)
        this.mode=(mode)
        this.speed=(speed)
        this.windV=(windV)
        this.windH=(windH)
        this.temp=(temp)
        updateAllUI()
    }

    override fun showLoading() {
        // Posts through runOnUIThread, so the dialog is shown on the UI thread whichever thread
        // calls this.
        Tool_Utlis.runOnUIThread {
            Tool_Utlis.showLoading(this, getResString(R.string.o_loading))
        }
    }

    override fun hideLoading() {
        // Hides the dialog after a 1000 ms delay, so it stays up about one second after this call.
        Tool_Utlis.runOnUIThread(Runnable { Tool_Utlis.hideLoading(this) }, 1000L)
    }

    // Redraws the temperature text, mode icon, speed icon and both sweep indicators from the
    // current fields. The power flag is not shown by any of these views.
    private fun updateAllUI()
    {
        // Turns the enum into its number text, for example T24 becomes "24"; values outside T16 to
        // T30 leave the text unchanged.
        when (temp) {
            Temp.T16 -> tv_temp.setText("16")
            Temp.T17 -> tv_temp.setText("17")
            Temp.T18 -> tv_temp.setText("18")
            Temp.T19 -> tv_temp.setText("19")
            Temp.T20 -> tv_temp.setText("20")
            Temp.T21 -> tv_temp.setText("21")
            Temp.T22 -> tv_temp.setText("22")
            Temp.T23 -> tv_temp.setText("23")
            Temp.T24 -> tv_temp.setText("24")
            Temp.T25 -> tv_temp.setText("25")
            Temp.T26 -> tv_temp.setText("26")
            Temp.T27 -> tv_temp.setText("27")
            Temp.T28 -> tv_temp.setText("28")
            Temp.T29 -> tv_temp.setText("29")
            Temp.T30 ->tv_temp.setText("30")
            else -> {}
        }
        //模式
        when (mode) {
            // COOL and HOT each have their own icon; other modes keep whatever icon is already
            // shown.
            Mode.COOL  -> iv_mode.setImageResource(R.drawable.ic_little_apple_m_air_mode_cold)
            Mode.HOT -> iv_mode.setImageResource(R.drawable.ic_little_apple_m_air_mode_hot)
            else -> {}
        }
        //风速
        when (speed) {
            Speed.S1  -> iv_speed.setImageResource(R.drawable.ic_little_apple_m_air_speed1)
            Speed.S2 -> iv_speed.setImageResource(R.drawable.ic_little_apple_m_air_speed2)
            Speed.S3 -> iv_speed.setImageResource(R.drawable.ic_little_apple_m_air_speed3)
            else -> {}
        }
        // Vertical sweep controls iv_sweep_ub and horizontal sweep controls iv_sweep_lr. INVISIBLE
        // hides the icon but keeps its space, so the layout does not shift when sweep is toggled.
        if (windV === WindV.ON) {         iv_sweep_ub.setVisibility(View.VISIBLE)
        } else {         iv_sweep_ub.setVisibility(View.INVISIBLE)
        }
        if (windH === WindH.ON) {        iv_sweep_lr.setVisibility(View.VISIBLE)
        } else {         iv_sweep_lr.setVisibility(View.INVISIBLE)
        }

    }

    // Redraws only the view tied to key, whereas updateAllUI redraws every view. The "on" and
    // "off" keys do nothing, an unknown key matches no branch, and each inner if repeats the outer
    // match, so it is always true.
    private fun updateUI(key: String) {
        when (key) {
            "on" -> if (key == "on") {
            }
            "off" -> if (key == "off") {
            }
            "mode" -> if (key == "mode") {
                //模式
                when (mode) {
                    // Uses the same icon mapping as updateAllUI; a new mode needs an entry in both
                    // places.
                    Mode.COOL  -> iv_mode.setImageResource(R.drawable.ic_little_apple_m_air_mode_cold)
                    Mode.HOT -> iv_mode.setImageResource(R.drawable.ic_little_apple_m_air_mode_hot)
                    else -> {}
                }
            }
            "speed" -> if (key == "speed") {
                //风速
                when (speed) {
                    // Same three speed icons as updateAllUI, chosen from the speed field after
                    // onClick has already advanced it.
                    Speed.S1  -> iv_speed.setImageResource(R.drawable.ic_little_apple_m_air_speed1)
                    Speed.S2 -> iv_speed.setImageResource(R.drawable.ic_little_apple_m_air_speed2)
                    Speed.S3 -> iv_speed.setImageResource(R.drawable.ic_little_apple_m_air_speed3)
                    else -> {}
                }
            }
            "temp+" -> if (key == "temp+")
            {
                // "temp+" and "temp-" draw the same way; the key only names which button changed
                // the value.
                when (temp) {
                    Temp.T16 -> tv_temp.setText("16")
                    Temp.T17 -> tv_temp.setText("17")
                    Temp.T18 -> tv_temp.setText("18")
                    Temp.T19 -> tv_temp.setText("19")
                    Temp.T20 -> tv_temp.setText("20")
                    Temp.T21 -> tv_temp.setText("21")
                    Temp.T22 -> tv_temp.setText("22")
                    Temp.T23 -> tv_temp.setText("23")
                    Temp.T24 -> tv_temp.setText("24")
                    Temp.T25 -> tv_temp.setText("25")
                    Temp.T26 -> tv_temp.setText("26")
                    Temp.T27 -> tv_temp.setText("27")
                    Temp.T28 -> tv_temp.setText("28")
                    Temp.T29 -> tv_temp.setText("29")
                    Temp.T30 ->tv_temp.setText("30")
                    else -> {}
                }
            }
            "temp-" -> if (key == "temp-")
            {
                when (temp) {
                    Temp.T16 -> tv_temp.setText("16")
                    Temp.T17 -> tv_temp.setText("17")
                    Temp.T18 -> tv_temp.setText("18")
                    Temp.T19 -> tv_temp.setText("19")
                    Temp.T20 -> tv_temp.setText("20")
                    Temp.T21 -> tv_temp.setText("21")
                    Temp.T22 -> tv_temp.setText("22")
                    Temp.T23 -> tv_temp.setText("23")
                    Temp.T24 -> tv_temp.setText("24")
                    Temp.T25 -> tv_temp.setText("25")
                    Temp.T26 -> tv_temp.setText("26")
                    Temp.T27 -> tv_temp.setText("27")
                    Temp.T28 -> tv_temp.setText("28")
                    Temp.T29 -> tv_temp.setText("29")
                    Temp.T30 ->tv_temp.setText("30")
                    else -> {}
                }
            }
            "windH" -> if (key == "windH") {
                // Shows the left-right sweep icon only when windH is ON.
                if (windH === WindH.ON) {         iv_sweep_lr.setVisibility(View.VISIBLE)
                } else {         iv_sweep_lr.setVisibility(View.INVISIBLE)
                }
            }
            "windV" -> if (key == "windV") {
                // Shows the up-down sweep icon only when windV is ON; any other value hides it.
                if (windV === WindV.ON) {         iv_sweep_ub.setVisibility(View.VISIBLE)
                } else {         iv_sweep_ub.setVisibility(View.INVISIBLE)
                }
            }
        }
    }
}
