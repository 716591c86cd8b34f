/*
 * Main screen for the ordinary lock variant, laid out like the deputy variant: the base fragment
 * provides layout, onCreate and click routing. Lock states 17 and 19 to 22 replace the keyboard
 * with the alert view, while state 32 is not handled here. Relieve restores the keyboard, settings
 * start LockDoorOrdinarySetActivity with the device bean, and authorization opens a share chooser.
 */
package com.prirolia.ui.activity.device.lock.fragment

import android.content.Intent
import android.view.View
import com.prirolia.other.R
import com.prirolia.ui.activity.device.lock.LockDoorOrdinarySetActivity
import kotlinx.android.synthetic.main.fragment_lockdoor_ordinary_main.*

class LockDoorOrdinaryMainFragment:BaseLockDoorFragment(){

    override fun getLayouId(): Int {
        return R.layout.fragment_lockdoor_ordinary_main
    }

    override fun onCreate() {
        initView()
    }

    override fun onAlert(state: Int) {
        // Each of these lock states shows the alert view
        when(state){
            // Any state not listed leaves the current view as it is.
            17->switchStateView(true)
            19->switchStateView(true)
            20->switchStateView(true)
            21->switchStateView(true)
            22->switchStateView(true)
        }
    }

    override fun onClick(integer: Int?) {
        when(integer){
            R.id.txt_give_an_alarm->alarm()
            R.id.txt_relieve->switchStateView(false)
            R.id.layout_set -> {
                // Passes the device bean under "BaseBean", the key the history fragment reads.
                startActivity(Intent(activity, LockDoorOrdinarySetActivity::class.java).putExtra("BaseBean", lockDoorModel?.baseData))
            }
            R.id.layout_authorization->{
                share()
            }
        }
    }

    private fun initView(){
        layout_authorization.setOnClickListener(this)
        layout_set.setOnClickListener(this)
    }

    // Builds a plain-text send intent with a fixed subject inside a chooser; randomPas becomes the
    // shared text.
    private fun share(randomPas: String? = null) {
        var intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share")
        intent.putExtra(Intent.EXTRA_TEXT, randomPas)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(Intent.createChooser(intent, "Share"))
    }

    // Shows either the keyboard or the alert layout and hides the other.
    private fun switchStateView(isAlarm: Boolean) {
        if (isAlarm) {
            layout_keyboard.visibility = View.GONE
            layout_alert.visibility = View.VISIBLE
        } else {
            layout_keyboard.visibility = View.VISIBLE
            layout_alert.visibility = View.GONE
        }
    }
}
