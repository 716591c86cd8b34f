/*
 * Shows one row per road so the user can mark each road to be switched on, switched off or left
 * out of a timer. onCreate registers this activity with the timer model, passing true ahead of
 * baseBean. The model answers through onState, which keeps the list and rebuilds the rows. Row
 * taps change flag and isOn on the shared beans and send the list straight back to the model. The
 * save button checks that at least one flag is set before it calls save().
 */
package com.prirolia.ui.activity.timer

import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.prirolia.other.R
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.ui.activity.timer.model.TimerSetModel
import com.prirolia.utils.Tool_Utlis

class TimerSetRoad03s10003ManyActivity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetRoadManyListener {
    /**
     * Stays empty until onState runs, so a save tap before that point always shows the hint toast.
     */
    private var powerList: MutableList<PowerBean> = mutableListOf()

    override fun onCreate() {
        timerSetModel?.setTimerListener(true, baseBean, this)
        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.txt_save).setOnClickListener {
            // Only flags of 0 or 1 are written on this screen, so the sum counts the included
            // roads. [1, 0, 1] gives 2 and saves, while all zeros shows the toast.
            var number = 0
            powerList.forEach {
                number += it.flag
            }
            if (number == 0) {
                Tool_Utlis.showToast(getResString(R.string.o_tip_selector_road))
            } else {
                save()
            }
        }
    }

    override fun getLayouId(): Int = R.layout.activity_timer_set_road_many

    override fun onState(road_PowerList: MutableList<PowerBean>, road_ActionList: MutableList<Int>) {
        // This keeps a reference to the model's own list, so flag and isOn edits from the row
        // handlers change those same entries.
        powerList = road_PowerList
        // Clears existing rows so that a repeated onState replaces the rows instead of adding
        // duplicates.
        findViewById<LinearLayout>(R.id.layout_road).removeAllViews()
        powerList.forEachIndexed { index, _ ->
            val view = LayoutInflater.from(this).inflate(R.layout.view_timer_set_road_many, null)
            val layout: LinearLayout = view.findViewById(R.id.layout)
            val txt: TextView = view.findViewById(R.id.txt)
            val txt_open: TextView = view.findViewById(R.id.txt_open)
            val txt_close: TextView = view.findViewById(R.id.txt_close)
            // Roads without a name are labelled by position, so index 0 becomes o_one plus o_road.
            // Index 8 or higher keeps the layout's default text.
            if (TextUtils.isEmpty(powerList[index].name)) {
                when (index) {
                    0 -> txt.text = getResString(R.string.o_one) + getResString(R.string.o_road)
                    1 -> txt.text = getResString(R.string.o_two) + getResString(R.string.o_road)
                    2 -> txt.text = getResString(R.string.o_three) + getResString(R.string.o_road)
                    3 -> txt.text = getResString(R.string.o_four) + getResString(R.string.o_road)
                    4 -> txt.text = getResString(R.string.o_five) + getResString(R.string.o_road)
                    5 -> txt.text = getResString(R.string.o_six) + getResString(R.string.o_road)
                    6 -> txt.text = getResString(R.string.o_seven) + getResString(R.string.o_road)
                    7 -> txt.text = getResString(R.string.o_eight) + getResString(R.string.o_road)
                }
            } else {
                txt.text = powerList[index].name
            }
            // A zero flag leaves both buttons unselected. A nonzero flag highlights open when isOn
            // is true and close when it is false.
            if (powerList[index].flag == 0) {
                txt_open.isSelected = false
                txt_close.isSelected = false
            } else {
                if (powerList[index].isOn) {
                    txt_open.isSelected = true
                    txt_close.isSelected = false
                } else {
                    txt_open.isSelected = false
                    txt_close.isSelected = true
                }
            }
            txt_open.tag = index
            txt_close.tag = index
            txt_open.setOnClickListener {
                // A second tap on an open that is selected alone clears the row to flag 0. Any
                // other state makes the road open, with isOn true and flag 1.
                if (txt_open.isSelected && !txt_close.isSelected) {
                    txt_open.isSelected = false
                    txt_close.isSelected = false
                    powerList[it.tag as Int].flag = 0
                } else {
                    txt_open.isSelected = true
                    txt_close.isSelected = false
                    powerList[it.tag as Int].isOn = true
                    powerList[it.tag as Int].flag = 1
                }
                timerSetModel?.setRoadManyParam(powerList, mutableListOf())
            }
            txt_close.setOnClickListener {
                // Clearing works the same way for close: a selected close returns the row to flag
                // 0. Otherwise close is chosen, with isOn false and flag 1.
                if (txt_close.isSelected && !txt_open.isSelected) {
                    txt_close.isSelected = false
                    txt_open.isSelected = false
                    powerList[it.tag as Int].flag = 0
                } else {
                    txt_close.isSelected = true
                    txt_open.isSelected = false
                    powerList[it.tag as Int].isOn = false
                    powerList[it.tag as Int].flag = 1
                }
                timerSetModel?.setRoadManyParam(powerList, mutableListOf())
            }
            findViewById<LinearLayout>(R.id.layout_road).addView(view)
        }
    }

    override fun onSwitch(on: Boolean) {

    }

    override fun onClick(index: Int) {

    }

}
