/*
 * Sets a bath heater timer for five functions (two warm levels, blow, ventilation and light), each
 * with an open button and a close button whose selected flag records the choice. A tap toggles one
 * button and clears its partner. Save checks that at least one button is selected, passes all ten
 * flags to timerSetModel, and then calls save(). onState repaints all ten buttons from the values
 * the model reports.
 */
package com.prirolia.ui.activity.timer

import com.prirolia.other.R
import com.prirolia.ui.activity.timer.model.TimerSetModel
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_timer_set_bathheater.*

/**
 * 浴霸电器定时设置
 */

class TimerSetBathHeaterActivity :BaseTimerSetActivity(),TimerSetModel.OnTimerSetBathHeaterListener {
    override fun onCreate() {
        timerSetModel?.setTimerListener(this)
        initListener()
    }

    private fun initListener(){
        // Save has its own lambda listener, separate from the id-based onClick dispatch used by
        // the ten option buttons.
        txt_save.setOnClickListener {
            // Selection is read at the moment of the tap. If none of the ten buttons is selected,
            // a toast is shown and the handler returns, so nothing is sent and save() is not
            // called.
            if (!txt_warmone_open.isSelected && !txt_warmone_close.isSelected
                    && !txt_warmtwo_open.isSelected && !txt_warmtwo_close.isSelected
                    && !txt_blow_open.isSelected && !txt_blow_close.isSelected
                    && !txt_ventilation_open.isSelected && !txt_ventilation_close.isSelected
                    && !txt_light_open.isSelected && !txt_light_close.isSelected) {
                //请操作一项设备
                Tool_Utlis.showToast(getResString(R.string.o_tip_selector_operate))
                return@setOnClickListener
            }
            // The parameter order is warm one open, warm one close, warm two open, warm two close,
            // ventilation open, ventilation close, blow open, blow close, light open, light close.
            timerSetModel?.setBathHeaterParam(txt_warmone_open.isSelected,txt_warmone_close.isSelected,
                    txt_warmtwo_open.isSelected,txt_warmtwo_close.isSelected,txt_ventilation_open.isSelected,
                    txt_ventilation_close.isSelected,txt_blow_open.isSelected,txt_blow_close.isSelected,
                    txt_light_open.isSelected,txt_light_close.isSelected)
            // save() still runs when timerSetModel is null, because the model call above is then
            // skipped silently.
            save()
        }
    }

    override
    fun getLayouId(): Int = R.layout.activity_timer_set_bathheater

    // Each tap flips one button and clears its opposite; Save hands the model every button as it
    // stands.
    override fun onClick(id: Int) {
        when (id) {
            //一级高温
            R.id.txt_warmone_open -> {
                // Each branch passes the inverse of the button's current state, so a second tap on
                // the same button deselects it.
                setWarmOneON(!txt_warmone_open.isSelected)
            }
            R.id.txt_warmone_close -> {
                setWarmOneOFF(!txt_warmone_close.isSelected)
            }
            //二级高温
            R.id.txt_warmtwo_open -> {
                setWarmTwoON(!txt_warmtwo_open.isSelected)
            }
            R.id.txt_warmtwo_close -> {
                setWarmTwoOFF(!txt_warmtwo_close.isSelected)
            }
            //送风
            R.id.txt_blow_open -> {
                setBlowON(!txt_blow_open.isSelected)
            }
            R.id.txt_blow_close -> {
                setBlowOFF(!txt_blow_close.isSelected)
            }
            //换气
            R.id.txt_ventilation_open -> {
                setVentilationON(!txt_ventilation_open.isSelected)
            }
            R.id.txt_ventilation_close -> {
                setVentilationOFF(!txt_ventilation_close.isSelected)
            }
            //照明
            R.id.txt_light_open -> {
                setLightON(!txt_light_open.isSelected)
            }
            R.id.txt_light_close -> {
                setLightOFF(!txt_light_close.isSelected)
            }
        }
    }

    // The timer switch hides nothing on this screen.
    override fun onSwitch(isOn: Boolean) {
    }

    // The parameters arrive in the same order as the save call passes them, with ventilation
    // before blow. The assignments below list blow first, but each one reads its flag by name, so
    // the order does not matter.
    override fun onState(isWarmOneON:Boolean,isWarmOneOFF:Boolean,isWarmTwoON:Boolean,
                         iswarmTwoOFF:Boolean,isVentilationON:Boolean,isVentilationOFF:Boolean,
                         isBlowON:Boolean,isBlowOFF:Boolean,isLightON:Boolean,isLightOFF:Boolean) {
        // Flags are assigned directly, without the pair rule the setters apply. A report with both
        // open and close true shows both as selected.
        txt_warmone_open.isSelected = isWarmOneON
        txt_warmone_close.isSelected = isWarmOneOFF
        txt_warmtwo_open.isSelected = isWarmTwoON
        txt_warmtwo_close.isSelected = iswarmTwoOFF
        txt_blow_open.isSelected = isBlowON
        txt_blow_close.isSelected = isBlowOFF
        txt_ventilation_open.isSelected = isVentilationON
        txt_ventilation_close.isSelected = isVentilationOFF
        txt_light_open.isSelected = isLightON
        txt_light_close.isSelected = isLightOFF
    }

    // Selecting open clears close, while deselecting leaves close alone. So a pair can be both
    // off, but taps never make it both on. For example, with open on, tapping close gives close on
    // and open off, and tapping close again leaves both off.
    private fun setWarmOneON(isOn:Boolean){
        txt_warmone_open.isSelected = isOn
        if(isOn && txt_warmone_close.isSelected){
            txt_warmone_close.isSelected = false
        }
    }
    // This mirrors setWarmOneON with the roles of the two buttons swapped.
    private fun setWarmOneOFF(isOn:Boolean){
        txt_warmone_close.isSelected = isOn
        if(isOn && txt_warmone_open.isSelected){
            txt_warmone_open.isSelected = false
        }
    }

    // The second warm level follows the same pair rule as the first.
    private fun setWarmTwoON(isOn:Boolean){
        txt_warmtwo_open.isSelected = isOn
        if(isOn && txt_warmtwo_close.isSelected){
            txt_warmtwo_close.isSelected = false
        }
    }
    private fun setWarmTwoOFF(isOn:Boolean){
        txt_warmtwo_close.isSelected = isOn
        if(isOn && txt_warmtwo_open.isSelected){
            txt_warmtwo_open.isSelected = false
        }
    }

    // Ventilation follows the same pair rule.
    private fun setVentilationON(isOn:Boolean){
        txt_ventilation_open.isSelected = isOn
        if(isOn && txt_ventilation_close.isSelected){
            txt_ventilation_close.isSelected = false
        }
    }
    private fun setVentilationOFF(isOn:Boolean){
        txt_ventilation_close.isSelected = isOn
        if(isOn && txt_ventilation_open.isSelected){
            txt_ventilation_open.isSelected = false
        }
    }

    // Blow follows the same pair rule.
    private fun setBlowON(isOn:Boolean){
        txt_blow_open.isSelected = isOn
        if(isOn && txt_blow_close.isSelected){
            txt_blow_close.isSelected = false
        }
    }
    private fun setBlowOFF(isOn:Boolean){
        txt_blow_close.isSelected = isOn
        if(isOn && txt_blow_open.isSelected){
            txt_blow_open.isSelected = false
        }
    }

    // Light follows the same pair rule.
    private fun setLightON(isOn:Boolean){
        txt_light_open.isSelected = isOn
        if(isOn && txt_light_close.isSelected){
            txt_light_close.isSelected = false
        }
    }
    private fun setLightOFF(isOn:Boolean){
        txt_light_close.isSelected = isOn
        if(isOn && txt_light_open.isSelected){
            txt_light_open.isSelected = false
        }
    }

}
