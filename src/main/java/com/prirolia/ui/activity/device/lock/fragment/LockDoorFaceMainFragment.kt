/*
 * Runs the main screen for the face lock layout, using lockDoorModel and alarm() inherited from
 * BaseLockDoorFragment. Taps reach onClick by view id. Settings opens with the lock's base data
 * and no login-model check, authorization opens the system share chooser, and the alarm texts
 * raise or clear the alarm. onAlert and switchStateView swap the keyboard and alert panels in the
 * same way as the apartment screen.
 */
package com.prirolia.ui.activity.device.lock.fragment

import android.content.Intent
import android.view.View
import com.prirolia.other.R
import com.prirolia.ui.activity.device.lock.LockDoorOrdinarySetActivity
import kotlinx.android.synthetic.main.fragment_lockdoor_face_main.*

/**
 * 描述: 智能门锁
 */
class LockDoorFaceMainFragment : BaseLockDoorFragment() {
    override fun getLayouId(): Int {
        return R.layout.fragment_lockdoor_face_main
    }

    override fun onCreate() {
        initView()
    }

    override fun onClick(id: Int?) {
        when (id) {
            R.id.txt_give_an_alarm -> {
                alarm()
            }
            R.id.txt_relieve -> {
                switchStateView(false)
            }
            R.id.layout_set -> {
                startActivity(Intent(activity, LockDoorOrdinarySetActivity::class.java).putExtra("BaseBean", lockDoorModel?.baseData))
            }
            R.id.layout_authorization -> {
                share()
            }
        }
    }

    // States 17 and 19 to 22 show the alert panel; any other state is ignored.
    override fun onAlert(state: Int) {
        when (state) {
            17 -> switchStateView(true)
            19 -> switchStateView(true)
            20 -> switchStateView(true)
            21 -> switchStateView(true)
            22 -> switchStateView(true)
        }
    }

    private fun initView() {
        layout_authorization.setOnClickListener(this)
        layout_set.setOnClickListener(this)
    }

    // onClick calls this with no argument, so randomPas and EXTRA_TEXT are null there;
    // createChooser lets the user pick the receiving app.
    private fun share(randomPas: String? = null) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share")
        intent.putExtra(Intent.EXTRA_TEXT, randomPas)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(Intent.createChooser(intent, "Share"))
    }

    private fun switchStateView(isAlarm: Boolean) {
        if (isAlarm) {
            layout_keyboard.setVisibility(View.GONE)
            layout_alert.setVisibility(View.VISIBLE)
        } else {
            layout_keyboard.setVisibility(View.VISIBLE)
            layout_alert.setVisibility(View.GONE)
        }
    }
}
