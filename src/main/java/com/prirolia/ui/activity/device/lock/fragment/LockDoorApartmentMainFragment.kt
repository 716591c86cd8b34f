/*
 * Runs the main screen for the apartment lock layout, using lockDoorModel and alarm() inherited
 * from BaseLockDoorFragment. Taps reach onClick by view id. The settings and dynamic entries open
 * their activities with the lock's data unless the stored login model is "1", calibration asks the
 * model to sync time, and the alarm texts raise or clear the alarm. onAlert and switchStateView
 * swap the keyboard and alert panels so that only one is visible.
 */
package com.prirolia.ui.activity.device.lock.fragment

import android.content.Intent
import android.view.View
import com.prirolia.other.R
import com.prirolia.ui.activity.device.lock.LockDoorApartmentDynamicSetActivity
import com.prirolia.ui.activity.device.lock.LockDoorOrdinarySetActivity
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_SharePreference
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.fragment_lockdoor_apartment_main.*

/**
 * 描述: 智能门锁
 */
class LockDoorApartmentMainFragment : BaseLockDoorFragment() {
    override fun getLayouId(): Int {
        return R.layout.fragment_lockdoor_apartment_main
    }

    override fun onCreate() {
        initView()
    }

    // Dispatches on the clicked view id; a null id or any id not listed here does nothing.
    override fun onClick(id: Int?) {
        when (id) {
            R.id.txt_give_an_alarm -> {
                alarm()
            }
            R.id.txt_relieve -> {
                switchStateView(false)
            }
            R.id.layout_set -> {
                // login model "1" may not open the settings
                val setPasswordEnabled = Tool_SharePreference.getLoginModel().equals("1")
                // When true, the tip dialog is shown and return leaves onClick before the settings
                // activity starts; activity!! throws if the fragment is detached.
                if (setPasswordEnabled) {
                    DialogWithTip(activity!!).apply { show() }.run {
                        setMessage(Tool_Utlis.context.resources.getString(R.string.o_tip_tenant_model_not_available))
                        setTypeOne(Tool_Utlis.context.resources.getString(R.string.o_oh_i_see))
                    }
                    return
                }

                // If lockDoorModel is null, the BaseBean extra is null.
                startActivity(Intent(activity, LockDoorOrdinarySetActivity::class.java).putExtra("BaseBean", lockDoorModel?.baseData))
            }
            R.id.layout_calibration -> {
                val context = activity ?: Tool_Utlis.context
                // The toast is posted before timeCalibration runs, and it is shown even when
                // lockDoorModel is null.
                Tool_Utlis.runOnUIThread {
                    Tool_Utlis.showToast(context.resources.getString(R.string.o_sf_time_calibration_successful))
                    lockDoorModel?.timeCalibration()
                }
            }
            R.id.layout_dynamic -> {
                // login model "1" may not open the settings
                val setPasswordEnabled = Tool_SharePreference.getLoginModel().equals("1")
                // This uses the same login-model gate as the settings entry.
                if (setPasswordEnabled) {
                    DialogWithTip(activity!!).apply { show() }.run {
                        setMessage(Tool_Utlis.context.resources.getString(R.string.o_tip_tenant_model_not_available))
                        setTypeOne(Tool_Utlis.context.resources.getString(R.string.o_oh_i_see))
                    }
                    return
                }

                // The dynamic screen also receives lockSN as an extra, and it is null when
                // lockDoorModel is null.
                startActivity(Intent(activity, LockDoorApartmentDynamicSetActivity::class.java).putExtra("BaseBean", lockDoorModel?.baseData).putExtra("lockSN", lockDoorModel?.lockSN))
            }
        }
    }

    // Only states 17 and 19 through 22 show the alert panel; 18 and every other value leave the
    // current panel as it is, and only the relieve tap switches back.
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
        layout_dynamic.setOnClickListener(this)
        layout_calibration.setOnClickListener(this)
        layout_set.setOnClickListener(this)
    }

    // Keeps the keyboard and alert panels mutually exclusive: true shows the alert and false
    // restores the keyboard.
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
