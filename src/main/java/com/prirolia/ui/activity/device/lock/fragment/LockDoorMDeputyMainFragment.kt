/*
 * Main screen for one kind of lock device. The base fragment supplies the layout id, the onCreate
 * hook and click routing through onClick with a view id. Lock states 17, 19, 20, 21, 22 and 32
 * swap the keyboard for the alert view, and the relieve button swaps it back. Other taps start the
 * settings screen with the device bean or open a text share chooser.
 */
package com.prirolia.ui.activity.device.lock.fragment

import android.content.Intent
import android.view.View
import com.prirolia.other.R
import com.prirolia.ui.activity.device.lock.LockDoorMDeputySetActivity
import kotlinx.android.synthetic.main.fragment_lockdoor_mdeputy_main.*

class LockDoorMDeputyMainFragment:BaseLockDoorFragment(){

    override fun getLayouId(): Int {
        return R.layout.fragment_lockdoor_mdeputy_main
    }

    override fun onCreate() {
        initView()
    }

    override fun onAlert(state: Int) {
        // Each of these lock states shows the alert view
        when (state) {
            // Any state not listed leaves the current view as it is.
            17 -> switchStateView(true)
            32 -> switchStateView(true)
            19 -> switchStateView(true)
            20 -> switchStateView(true)
            21 -> switchStateView(true)
            22 -> switchStateView(true)
        }
    }

    override fun onClick(integer: Int?) {
        when(integer){
            R.id.txt_give_an_alarm->alarm()
            R.id.txt_relieve->switchStateView(false)
            R.id.layout_set -> {
                // Passes the device bean under "BaseBean", the key the history fragment reads.
                startActivity(Intent(activity, LockDoorMDeputySetActivity::class.java).putExtra("BaseBean", lockDoorModel?.baseData))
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

    // Builds a plain-text send intent with a fixed subject and wraps it in a chooser; randomPas
    // becomes the shared text.
    private fun share(randomPas: String? = null) {
        var intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share")
        intent.putExtra(Intent.EXTRA_TEXT, randomPas)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(Intent.createChooser(intent, "Share"))
    }

    // Keeps the keyboard and alert layouts exclusive: exactly one of them is visible after each
    // call.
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
