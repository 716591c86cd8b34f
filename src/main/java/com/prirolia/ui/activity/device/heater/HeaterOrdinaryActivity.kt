/*
 * Simpler heater screen with a power toggle, an electricity link and a single temperature reading,
 * but no settings entry. onCreate registers this screen as heaterModel's ordinary listener, and
 * each report is applied to the views through Tool_Utlis.runOnUIThread. The electricity screen
 * receives heaterModel.baseData as "BaseBean".
 */
package com.prirolia.ui.activity.device.heater

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.ui.activity.device.ElectricityInfoActivity
import com.prirolia.ui.activity.device.heater.model.HeaterModel
import com.prirolia.utils.Tool_Utlis

class HeaterOrdinaryActivity : BaseHeaterActivity(), HeaterModel.OnHeaterOrdinaryListener {

    override fun getLayoutId(): Int = R.layout.activity_heater_ordinary
    override fun onCreate() {
        initData()
    }

    override fun onClick(id: Int?) {
        when (id) {
            R.id.img_switch -> {
                // Sends the inverse of the icon's state and flips the icon right away; onSwitch
                // later sets it to the reported state.
                heaterModel?.power(!findViewById<ImageView>(R.id.img_switch).isSelected)
                findViewById<ImageView>(R.id.img_switch).isSelected = !findViewById<ImageView>(R.id.img_switch).isSelected
            }
            R.id.txt_metering -> {
                startActivity(Intent(this, ElectricityInfoActivity::class.java)
                        .putExtra("BaseBean", heaterModel?.baseData))
            }
        }
    }

    fun initData() {
        heaterModel?.setHeaterOrdinaryListener(this)
    }

    override fun onTemp(isOnline: Boolean, temp: Int) {
        Tool_Utlis.runOnUIThread {
            if (isOnline) {
                // The one temperature reported here fills the room temperature view, but only
                // within 0..99; for example, -5 leaves the old text.
                if (temp in 0..99) {
                    findViewById<TextView>(R.id.txt_room_temp).text = "${temp}℃"
                }
            } else {
                // Offline shows "- -", which is spaced differently from the enhanced screen's
                // "--".
                findViewById<TextView>(R.id.txt_room_temp).text = "- -"
            }
        }
    }

    override fun onSwitch(isOn: Boolean) {
        Tool_Utlis.runOnUIThread {
            findViewById<ImageView>(R.id.img_switch).isSelected = isOn
            findViewById<TextView>(R.id.txt_switch_state).text = getResString(if (isOn) R.string.o_start_open else R.string.o_shut_down)
        }
    }

    override fun onMode(type: Boolean) {
    }
}
