/*
 * Shows a heater's live room temperature, set temperature and power state, and lets the user
 * switch it on or off or open its electricity or settings screens. onCreate registers this screen
 * with heaterModel as its enhance listener. From then on, onTemp and onSwitch push each report to
 * the views through Tool_Utlis.runOnUIThread. Both navigation clicks pass heaterModel.baseData
 * under the "BaseBean" extra, which HeaterEnhanceSetActivity reads back.
 */
package com.prirolia.ui.activity.device.heater

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.ui.activity.device.ElectricityInfoActivity
import com.prirolia.ui.activity.device.heater.model.HeaterModel
import com.prirolia.utils.Tool_Utlis

class HeaterEnhanceActivity : BaseHeaterActivity(), HeaterModel.OnHeaterEnhanceListener {

    override fun getLayoutId(): Int = R.layout.activity_heater_enhance
    override fun onCreate() {
        initData()
    }

    override fun onClick(id: Int?) {
        when (id) {
            R.id.img_switch -> {
                // Sends the opposite of the icon's current state, then flips the icon at once
                // without waiting for the device; a later onSwitch report overwrites it with the
                // confirmed state.
                heaterModel?.power(!findViewById<ImageView>(R.id.img_switch).isSelected)
                findViewById<ImageView>(R.id.img_switch).isSelected = !findViewById<ImageView>(R.id.img_switch).isSelected
            }
            R.id.txt_metering -> {
                startActivity(Intent(this, ElectricityInfoActivity::class.java)
                        .putExtra("BaseBean", heaterModel?.baseData))
            }
            R.id.txt_set -> {
                startActivity(Intent(this, HeaterEnhanceSetActivity::class.java)
                        .putExtra("BaseBean", heaterModel?.baseData))
            }
        }
    }

    private fun initData() {
        heaterModel?.setHeaterEnhanceListener(this)
    }

    override fun onTemp(isOnline: Boolean, temp: Int, roomTemp: Int, temperatureMax: Int) {
        Tool_Utlis.runOnUIThread {
            if (isOnline) {
                // Readings outside 0..99 leave the previous room temperature on screen; for
                // example, 120 changes nothing.
                if (roomTemp in 0..99) {
                    findViewById<TextView>(R.id.txt_room_temp).text = "${roomTemp}℃"
                }

                // Only a reading strictly above the limit turns red: temp 60 with limit 55 is red,
                // and 55 with limit 55 keeps the default colour.
                if (temp > temperatureMax) {
                    findViewById<TextView>(R.id.txt_temp).setTextColor(getResColor(R.color.red))
                } else {
                    findViewById<TextView>(R.id.txt_temp).setTextColor(getResColor(R.color.text_default_8))
                }

                findViewById<TextView>(R.id.txt_temp).text = "${temp}℃"
            } else {
                findViewById<TextView>(R.id.txt_temp).text = "--"
                findViewById<TextView>(R.id.txt_room_temp).text = "--"
            }
        }
    }

    override fun onSwitch(isOn: Boolean) {
        Tool_Utlis.runOnUIThread {
            findViewById<ImageView>(R.id.img_switch).isSelected = isOn
            findViewById<TextView>(R.id.txt_switch_state).text = getResString(if (isOn) R.string.o_start_open else R.string.o_shut_down)
        }
    }

    /**
     * Mode reports are ignored on this screen.
     */
    override fun onMode(type: Boolean) {
    }
}
