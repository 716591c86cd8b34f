/*
 * Lets the user choose, for each road in a list, whether a timer switches it on, switches it off
 * or leaves it out. onCreate registers this activity with the timer model, which later calls
 * onState with the road list. onState keeps that list and builds one row per road. Each open or
 * close tap edits the shared PowerBean entries and pushes the whole list back to the model. Saving
 * goes ahead only when the flags add up to more than zero.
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

class TimerSetRoad02s10013_s10016ManyActivity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetRoadManyListener {
    /**
     * Holds the list delivered by onState. Until that first call it is empty, so tapping save
     * before then always shows the hint toast.
     */
    private var powerList: MutableList<PowerBean> = mutableListOf()

    override fun onCreate() {
        timerSetModel?.setTimerListener(baseBean, this)
        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.txt_save).setOnClickListener {
            // Rows set to open or close carry flag 1 and rows left out carry 0. For flags [0, 1,
            // 0] the sum is 1 and save() runs, while [0, 0, 0] shows the hint toast.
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
        // This stores the model's list object itself, so the row buttons edit the same entries
        // that are later sent through setRoadManyParam.
        powerList = road_PowerList
        findViewById<LinearLayout>(R.id.layout_road).removeAllViews()
        powerList.forEachIndexed { index, _ ->
            val view = LayoutInflater.from(this).inflate(R.layout.view_timer_set_road_many, null)
            val layout: LinearLayout = view.findViewById(R.id.layout)
            val txt: TextView = view.findViewById(R.id.txt)
            val txt_open: TextView = view.findViewById(R.id.txt_open)
            val txt_close: TextView = view.findViewById(R.id.txt_close)
            // Unnamed roads get an ordinal label, so index 2 becomes o_three followed by o_road.
            // Indices from 8 up match no branch and keep the text from the inflated layout.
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
            // Flag 0 marks the road as left out, so neither button is highlighted. Otherwise isOn
            // decides whether open or close is selected.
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
            // Each button's tag holds the row index, so the click handler can find its PowerBean
            // from the clicked view.
            txt_open.tag = index
            txt_close.tag = index
            txt_open.setOnClickListener {
                // Tapping open when it is the only selection clears the row and sets flag 0. From
                // any other state it selects open, sets isOn true and sets flag 1.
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
                // Every tap sends the full edited list, together with an empty action list.
                timerSetModel?.setRoadManyParam(powerList, mutableListOf())
            }
            txt_close.setOnClickListener {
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
