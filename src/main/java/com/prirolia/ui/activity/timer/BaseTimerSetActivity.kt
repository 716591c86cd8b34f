/*
 * Provides the shared screen logic for creating or editing a timer. It reads isNew, BaseBean and,
 * for edits, TimerBean from the intent, then sets up the hour and minute pickers and the delete
 * button. Finally it hands the data to TimerSetModel. The model reports back through onTime,
 * onPower, onRepeatAndCycle and onOperateState, which update the views and the local repeatTime
 * flags. Taps change the local state first and then forward each change to the model. Subclasses
 * supply the layout, a late onCreate hook, extra click handling and onSwitch.
 */
package com.prirolia.ui.activity.timer

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.TimerBean
import com.prirolia.ui.activity.timer.model.TimerSetModel
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.NumberPickerView

abstract class BaseTimerSetActivity : BaseActivity(), TimerSetModel.OnTimerSetCurrncyListener {


    /**
     * Assigned in onCreate from the "BaseBean" extra; the non-null cast throws if that extra is
     * missing.
     */
    protected lateinit var baseBean: BaseBean
    /**
     * Stays null for a new timer and is read from the intent only when editing.
     */
    protected var timerBean: TimerBean? = null
    // created lazily on first access
    protected var timerSetModel: TimerSetModel? = null
        get() {
            // Because the getter refills the field, every timerSetModel?. call below really
            // reaches a model, even after the field is set to null.
            if (field == null) {
                field = TimerSetModel()
            }

            return field
        }

    /**
     * Taken from the intent and defaults to true when the extra is absent.
     */
    protected var isNew: Boolean = true

    /**
     * Holds seven day flags, where index 0 to 6 match txt_one through txt_sum in updateRepeatTime.
     */
    protected val repeatTime = booleanArrayOf(false, false, false, false, false, false, false)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayouId())

        isNew = intent.getBooleanExtra("isNew", true)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        if (!isNew) {
            // Only edits carry a TimerBean, so isNew must be read first.
            timerBean = intent.getSerializableExtra("TimerBean") as TimerBean
        }

        // The views are configured before the model gets the timer data, so its callbacks find the
        // pickers ready; the subclass hook runs last.
        initBaseView()
        initBaseData()

        onCreate()
    }

    private fun initBaseView() {


        initTitle(getResString(R.string.o_timer))

        if (isNew) {
            findViewById<TextView>(R.id.txt_delete).visibility = View.GONE
            findViewById<View>(R.id.view_line).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.txt_delete).visibility = View.VISIBLE
            findViewById<View>(R.id.view_line).visibility = View.VISIBLE
        }

        // Builds zero-padded labels, for example index 7 becomes "07"; 24 hour labels and 60
        // minute labels match the 0–23 and 0–59 ranges set below.
        val mHours = Array(24, { i: Int ->String.format("%02d", i)})
        findViewById<NumberPickerView>(R.id.numberpicker_hour).displayedValues = mHours

        val mMinutes = Array(60, { i: Int ->String.format("%02d", i)})
        findViewById<NumberPickerView>(R.id.numberpicker_minute).displayedValues = mMinutes

        findViewById<NumberPickerView>(R.id.numberpicker_hour)?.minValue = 0
        findViewById<NumberPickerView>(R.id.numberpicker_hour)?.maxValue = 23

        findViewById<NumberPickerView>(R.id.numberpicker_minute)?.minValue = 0
        findViewById<NumberPickerView>(R.id.numberpicker_minute)?.maxValue = 59

        // The hour is passed positionally and the minute picker passes only minute by name, so
        // each change sends one field and leaves the other parameters at the model's defaults.
        findViewById<NumberPickerView>(R.id.numberpicker_hour)?.setOnValueChangedListener { picker, oldVal, newVal ->
            timerSetModel?.setTime(newVal)
        }

        findViewById<NumberPickerView>(R.id.numberpicker_minute)?.setOnValueChangedListener { picker, oldVal, newVal ->
            timerSetModel?.setTime(minute = newVal)
        }

    }

    private fun initBaseData() {
        // The model is registered before it receives the timer data, and onDestroy unregisters it
        // to balance this call.
        timerSetModel?.register()
        timerSetModel?.setBaseTimerListener(baseBean, timerBean, isNew, this)
    }

    override fun onDestroy() {
        timerSetModel?.unregister()
        super.onDestroy()
    }

    abstract fun getLayouId(): Int

    abstract fun onCreate()

    abstract fun onClick(id: Int)

    /**
     * Built-in ids are handled here, then every id, handled or not, also reaches the subclass's
     * onClick(id).
     */
    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.txt_delete -> {
                val dialogWithTip = DialogWithTip(this)
                dialogWithTip.show()
                dialogWithTip.setMessage(getResString(R.string.o_tip_is_delete_this_timer))
                dialogWithTip.setTypeTwo(
                        getResString(R.string.o_cancel),
                        getResString(R.string.o_delete),
                        R.color.text_default_1,
                        R.color.red,
                        object : SimpleOnCallBackListener() {
                            override fun callBack(`object`: Int) {
                                // Only the value 1 shows the loading dialog and starts the delete;
                                // any other value just lets the dialog close.
                                if (`object` == 1) {
                                    Tool_Utlis.showLoading(
                                            this@BaseTimerSetActivity,
                                            getResString(R.string.o_deleteing)
                                    )
                                    timerSetModel?.deleteTimer()
                                }
                            }
                        })

            }
            R.id.txt_save -> {
                save()
            }
            R.id.cl_open -> {
                // Updates the tabs and the subclass through onPower at once, then tells the model.
                onPower(true)
                timerSetModel?.setOn(true)
            }
            R.id.cl_close -> {
                onPower(false)
                timerSetModel?.setOn(false)
            }
            R.id.txt_one -> {
                // Toggles the day flag, redraws all seven buttons and sends only that day to the
                // model; for example, tapping txt_three twice sets index 2 to true and then back
                // to false.
                repeatTime[0] = !repeatTime[0]
                updateRepeatTime()
                timerSetModel?.setCycle(repeatTime[0])
            }
            R.id.txt_two -> {
                repeatTime[1] = !repeatTime[1]
                updateRepeatTime()
                timerSetModel?.setCycle(two = repeatTime[1])
            }
            R.id.txt_three -> {
                repeatTime[2] = !repeatTime[2]
                updateRepeatTime()
                timerSetModel?.setCycle(three = repeatTime[2])
            }
            R.id.txt_four -> {
                repeatTime[3] = !repeatTime[3]
                updateRepeatTime()
                timerSetModel?.setCycle(four = repeatTime[3])
            }
            R.id.txt_five -> {
                repeatTime[4] = !repeatTime[4]
                updateRepeatTime()
                timerSetModel?.setCycle(five = repeatTime[4])
            }
            R.id.txt_six -> {
                repeatTime[5] = !repeatTime[5]
                updateRepeatTime()
                timerSetModel?.setCycle(six = repeatTime[5])
            }
            R.id.txt_sum -> {
                repeatTime[6] = !repeatTime[6]
                updateRepeatTime()
                timerSetModel?.setCycle(sum = repeatTime[6])
            }
        }

        onClick(id)
    }

    protected open fun save() {

        if (isNew) {
            // The loading dialog started here is hidden in onOperateState or onNetworkError.
            Tool_Utlis.showLoading(this, getResString(R.string.o_saveing))
        } else {
            Tool_Utlis.showLoading(this, getResString(R.string.o_modifying))
        }

        timerSetModel?.saveTimer()
    }


    /**
     * The flags are checked in the order save, modify, delete, and the first true one picks the
     * toast. On success the screen closes through onBackPressed, even if no flag is set; on
     * failure it stays open so the user can retry.
     */
    override fun onOperateState(
            isSave: Boolean,
            isModify: Boolean,
            isDelete: Boolean,
            isSuccess: Boolean
    ) {

        Tool_Utlis.hideLoading(this)

        if (isSuccess) {
            if (isSave) {
                Tool_Utlis.showToast(getResString(R.string.o_tip_save_success))
            } else if (isModify) {
                Tool_Utlis.showToast(getResString(R.string.o_tip_modify_success))
            } else if (isDelete) {
                Tool_Utlis.showToast(getResString(R.string.o_tip_delete_success))
            }
            onBackPressed()
        } else {
            if (isSave) {
                Tool_Utlis.showToast(getResString(R.string.o_tip_save_fail))
            } else if (isModify) {
                Tool_Utlis.showToast(getResString(R.string.o_tip_modify_fail))
            } else if (isDelete) {
                Tool_Utlis.showToast(getResString(R.string.o_tip_delete_fail))
            }
        }
    }

    override fun onNetworkError() {

        // Only dismisses the loading dialog, with no toast, and the screen stays open.
        Tool_Utlis.hideLoading(this)
    }

    override fun onPower(isOn: Boolean) {

        // The open and close tabs are selected in turn; INVISIBLE hides the unused underline but
        // keeps its layout space.
        if (isOn) {
            findViewById<TextView>(R.id.txt_timer_open)?.setSelected(true)
            findViewById<TextView>(R.id.txt_timer_close)?.setSelected(false)

            findViewById<View>(R.id.v_line_open)?.visibility = View.VISIBLE
            findViewById<View>(R.id.v_line_close)?.visibility = View.INVISIBLE

        } else {
            findViewById<TextView>(R.id.txt_timer_open)?.setSelected(false)
            findViewById<TextView>(R.id.txt_timer_close)?.setSelected(true)

            findViewById<View>(R.id.v_line_open)?.visibility = View.INVISIBLE
            findViewById<View>(R.id.v_line_close)?.visibility = View.VISIBLE

        }
        // Lets the subclass react to every power change, whether it came from a tap or from the
        // model.
        onSwitch(isOn)
    }


    override fun onTime(hour: Int, minute: Int) {

        findViewById<NumberPickerView>(R.id.numberpicker_hour).value = hour
        findViewById<NumberPickerView>(R.id.numberpicker_minute).value = minute
    }

    override fun onRepeatAndCycle(
            one: Boolean,
            two: Boolean,
            three: Boolean,
            four: Boolean,
            five: Boolean,
            six: Boolean,
            sum: Boolean
    ) {

        // Replaces all seven local flags with the model's values, so later toggles start from the
        // saved cycle.
        repeatTime[0] = one
        repeatTime[1] = two
        repeatTime[2] = three
        repeatTime[3] = four
        repeatTime[4] = five
        repeatTime[5] = six
        repeatTime[6] = sum

        updateRepeatTime()
    }


    private fun updateRepeatTime() {

        // The manual counter gives each flag's position, so repeatTime[2] being true selects
        // txt_three.
        var i = 0
        repeatTime.forEach { time ->
            when (i) {
                0 -> {
                    findViewById<TextView>(R.id.txt_one).setSelected(time)
                }
                1 -> {
                    findViewById<TextView>(R.id.txt_two).setSelected(time)
                }
                2 -> {
                    findViewById<TextView>(R.id.txt_three).setSelected(time)
                }
                3 -> {
                    findViewById<TextView>(R.id.txt_four).setSelected(time)
                }
                4 -> {
                    findViewById<TextView>(R.id.txt_five).setSelected(time)
                }
                5 -> {
                    findViewById<TextView>(R.id.txt_six).setSelected(time)
                }
                6 -> {
                    findViewById<TextView>(R.id.txt_sum).setSelected(time)
                }
            }

            i += 1
        }

    }

    abstract fun onSwitch(isOn: Boolean)

}
