/*
 * Lets the user pick a start and an end time of day for an alarm period and save it, or delete an
 * existing period. Times chosen in hour-minute dialogs reach the start and end fields through
 * onStartTime and onEndTime, which also serve as model callbacks. initData registers the model and
 * binds it to the device bean, the new/edit flag and the list position, and onDestroy unregisters
 * it. Save and delete show a loading indicator that each success or fail callback hides before
 * showing a toast, and a success also leaves the screen.
 */
package com.prirolia.ui.activity.device.safe

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.interfaces.SimpleOnTimeListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.safe.model.SafeAlertTimeModel
import com.prirolia.ui.dialog.DialogWithSelectHourMinute
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis

/**
 * 功能描述：添加或编辑报警时间段
 * 
 */
class SafeAlertTimePartAddorEditActivity : BaseActivity(), SafeAlertTimeModel.OnAlertTimeListener {
    /**
     * Read from the "isNew" extra: true hides the delete button and shows cancel, and false does
     * the reverse.
     */
    private var isNew = false
    /**
     * Index from the "position" extra, defaulting to 0, passed to the model together with isNew.
     */
    private var position = 0
    /**
     * Start and end values stay 0 until a dialog or model callback sets them, so saving untouched
     * fields compares 00:00 with 00:00 and is rejected.
     */
    private var start_hour = 0
    private var start_minute = 0
    private var end_hour = 0
    private var end_minute = 0
    private lateinit var baseBean: BaseBean
    private var safeAlertTimeModel: SafeAlertTimeModel? = null

    /**
     * Creates the model on the first call and reuses it afterward, so register, listener setup,
     * save, delete and unregister all reach the same instance.
     */
    private fun getSafeAlertTimeModel(): SafeAlertTimeModel? {
        if (safeAlertTimeModel == null) {
            safeAlertTimeModel = SafeAlertTimeModel()
        }
        return safeAlertTimeModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_safe_alert_time_part_add_or_edit)
        // The cast throws if the "BaseBean" extra is missing or is not a BaseBean, so callers must
        // supply it.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        isNew = intent.getBooleanExtra("isNew", false)
        position = intent.getIntExtra("position", 0)
        // initView runs before initData, so button visibility is set before the model is
        // registered with this activity as its listener.
        initView()
        initData()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_add_time_part))
        if (isNew) {
            findViewById<TextView>(R.id.txt_delete).visibility = View.GONE
            findViewById<TextView>(R.id.txt_cancel).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.txt_delete).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_cancel).visibility = View.GONE
        }
    }

    private fun initData() {
        getSafeAlertTimeModel()?.register()
        getSafeAlertTimeModel()?.setOnAlertTimeListener(baseBean, isNew, position, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        getSafeAlertTimeModel()?.unregister()
    }

    override fun onClick(view: View, resId: Int) {
        when (resId) {
            R.id.layout_start -> {
                // The dialog opens preset to the current start values, and its result goes through
                // onStartTime so the field and the label update together.
                val dialogWithSelectHourMinute = DialogWithSelectHourMinute(this, start_hour, start_minute,
                    object : SimpleOnTimeListener() {
                        override fun callBack(hour: Int, minute: Int) {
                            onStartTime(hour, minute)
                        }
                    })
                dialogWithSelectHourMinute.show()
                dialogWithSelectHourMinute.setCancelable(true)
            }
            R.id.layout_end -> {
                // Same as the start dialog but for the end values, routed through onEndTime.
                val dialogWithSelectHourMinute1 = DialogWithSelectHourMinute(this, end_hour, end_minute,
                    object : SimpleOnTimeListener() {
                        override fun callBack(hour: Int, minute: Int) {
                            onEndTime(hour, minute)
                        }
                    })
                dialogWithSelectHourMinute1.show()
                dialogWithSelectHourMinute1.setCancelable(true)
            }
            R.id.txt_delete -> {
                val dialogWithTip = DialogWithTip(this)
                dialogWithTip.show()
                dialogWithTip.setMessage(getResString(R.string.o_tip_is_delete_this_time_part))
                dialogWithTip.setTypeTwo(getResString(R.string.o_cancel), getResString(R.string.o_confirm),
                    object : SimpleOnCallBackListener() {
                        override fun callBack(type: Int) {
                            // Only a callback type of 1 triggers deletion, and any other type does
                            // nothing.
                            if (type == 1) {
                                getSafeAlertTimeModel()?.delete()
                                // The loading indicator is shown after delete is requested, and
                                // onDeleteSuccess or onDeleteFail hides it.
                                Tool_Utlis.showLoading(this@SafeAlertTimePartAddorEditActivity, getResString(R.string.o_deleteing))
                            }
                        }
                    })
            }
            R.id.txt_cancel -> onBackPressed()
            // The period must end strictly after it starts on the same day. 09:00–08:00 fails on
            // hours, 08:30–08:30 and 08:45–08:30 fail on minutes, and 08:30–09:00 passes. A span
            // past midnight such as 22:00–06:00 is therefore refused.
            R.id.txt_save -> if (start_hour > end_hour) {
                Tool_Utlis.showToast(getResString(R.string.o_tip_input_effective_time))
            } else if (start_hour == end_hour) {
                if (start_minute >= end_minute) {
                    Tool_Utlis.showToast(getResString(R.string.o_tip_input_effective_time))
                } else {
                    Tool_Utlis.showLoading(this, getResString(R.string.o_saveing))
                    getSafeAlertTimeModel()?.save(start_hour, start_minute, end_hour, end_minute)
                }
            } else {
                Tool_Utlis.showLoading(this, getResString(R.string.o_saveing))
                getSafeAlertTimeModel()?.save(start_hour, start_minute, end_hour, end_minute)
            }
        }
    }

    override fun onStartTime(hour: Int, minute: Int) {
        start_hour = hour
        start_minute = minute
        // Each part is zero-padded to two digits, so hour 7 and minute 5 show as 07:05.
        findViewById<TextView>(R.id.txt_start_time).text = kotlin.String.format("%02d", hour) + ":" + kotlin.String.format("%02d", minute)
    }

    override fun onEndTime(hour: Int, minute: Int) {
        end_hour = hour
        end_minute = minute
        findViewById<TextView>(R.id.txt_end_time).text = kotlin.String.format("%02d", hour) + ":" + kotlin.String.format("%02d", minute)
    }

    override fun onSaveSuccess() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getResString(R.string.o_tip_add_success))
        // onBackPressed closes this screen after a successful save.
        onBackPressed()
    }

    override fun onSaveFail() {
        Tool_Utlis.hideLoading(this)
        // The screen stays open after a failed save, so the picked times remain for another
        // attempt.
        Tool_Utlis.showToast(getResString(R.string.o_tip_add_fail))
    }

    override fun onDeleteSuccess() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getResString(R.string.o_tip_delete_success))
        onBackPressed()
    }

    override fun onDeleteFail() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getResString(R.string.o_tip_delete_fail))
    }
}
