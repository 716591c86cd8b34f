/*
 * Shows one row per power road from the timer model and lets the user give each road an action: 0
 * for none, 1 for open, 2 for close. The model delivers the roads and their current actions
 * through onState, which rebuilds the rows. Each button tap rewrites that road's entry in
 * actionList and sends both lists back to the model through setRoadManyParam. Saving is allowed
 * only once some road has a non-zero action.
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
import kotlinx.android.synthetic.main.activity_timer_set_road_many.*

class TimerSetRoadManyActivity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetRoadManyListener {
    // Roads and actions as last handed in by onState; actionList is indexed like powerList and is
    // edited in place by the button handlers.
    private var powerList: MutableList<PowerBean> = ArrayList()
    private var actionList: MutableList<Int> = ArrayList()
    override fun getLayouId(): Int {
        return R.layout.activity_timer_set_road_many
    }

    override fun onCreate() {
        // Registers this activity for onState callbacks; until the first one arrives actionList is
        // empty, so a save tap only shows the tip.
        timerSetModel?.setTimerListener(baseBean, this)

        initListener()
    }

    private fun initListener() {
        txt_save.setOnClickListener {
            // Actions are 0, 1 or 2, so the sum is zero only when no road has an action; for
            // example [0, 2, 0] sums to 2 and saves.
            var sum = 0
            for (i in actionList)
                sum += i
            if (sum == 0)
                Tool_Utlis.showToast(getResString(R.string.o_tip_selector_road))
            else
                save()
        }
    }

    // actionList must hold an entry for every power, because row i reads actionList[i] when it is
    // built.
    override fun onState(road_PowerList: MutableList<PowerBean>, road_ActionList: MutableList<Int>) {
        powerList = road_PowerList
        actionList = road_ActionList

        // Clearing first keeps repeated callbacks from stacking duplicate rows.
        layout_road.removeAllViews()
        for ((i, bean) in powerList.withIndex()) {
            val view = LayoutInflater.from(this).inflate(R.layout.view_timer_set_road_many, null)

            val layout = view.findViewById<LinearLayout>(R.id.layout)
            val txt = view.findViewById<TextView>(R.id.txt)
            val txt_open = view.findViewById<TextView>(R.id.txt_open)
            val txt_close = view.findViewById<TextView>(R.id.txt_close)

            if (TextUtils.isEmpty(bean.getName())) {
                // Unnamed roads get an ordinal label for the first eight rows only; a ninth or
                // later unnamed road keeps the layout's default text.
                when (i) {
                    0 -> {
                        txt.text = getResString(R.string.o_one) + getResString(R.string.o_road)
                    }
                    1 -> txt.text = getResString(R.string.o_two) + getResString(R.string.o_road)
                    2 -> txt.text = getResString(R.string.o_three) + getResString(R.string.o_road)
                    3 -> txt.text = getResString(R.string.o_four) + getResString(R.string.o_road)
                    4 -> txt.text = getResString(R.string.o_five) + getResString(R.string.o_road)
                    5 -> txt.text = getResString(R.string.o_six) + getResString(R.string.o_road)
                    6 -> txt.text = getResString(R.string.o_seven) + getResString(R.string.o_road)
                    7 -> txt.text = getResString(R.string.o_eight) + getResString(R.string.o_road)
                }
            } else
                txt.text = bean.getName()

            // Any value other than 1 or 2 shows both buttons unselected.
            if (actionList[i] == 1) {
                txt_open.isSelected = true
                txt_close.isSelected = false
            } else if (actionList[i] == 2) {
                txt_open.isSelected = false
                txt_close.isSelected = true
            } else {
                txt_open.isSelected = false
                txt_close.isSelected = false
            }

            // The tag carries the row index into the click handler, which writes actionList at
            // that position.
            txt_open.tag = i
            txt_close.tag = i
            // Tapping open when it is the lone selection clears the road to 0; from close or from
            // nothing it switches to open and stores 1.
            txt_open.setOnClickListener { v ->
                if (txt_open.isSelected && !txt_close.isSelected) {
                    txt_open.isSelected = false
                    txt_close.isSelected = false
                    actionList[v.tag as Int] = 0
                } else if (!txt_open.isSelected && txt_close.isSelected) {
                    txt_open.isSelected = true
                    txt_close.isSelected = false
                    actionList[v.tag as Int] = 1
                } else {
                    txt_open.isSelected = true
                    txt_close.isSelected = false
                    actionList[v.tag as Int] = 1
                }

                // Every tap pushes the whole current lists to the model, not just the changed
                // entry.
                timerSetModel?.setRoadManyParam(powerList, actionList)
            }
            // Mirrors the open handler: a lone selected close clears the road to 0, otherwise
            // close becomes selected and 2 is stored.
            txt_close.setOnClickListener { v ->
                if (txt_close.isSelected && !txt_open.isSelected) {
                    txt_close.isSelected = false
                    txt_open.isSelected = false
                    actionList[v.tag as Int] = 0
                } else if (!txt_close.isSelected && txt_open.isSelected) {
                    txt_close.isSelected = true
                    txt_open.isSelected = false
                    actionList[v.tag as Int] = 2
                } else {
                    txt_close.isSelected = true
                    txt_open.isSelected = false
                    actionList[v.tag as Int] = 2
                }

                timerSetModel?.setRoadManyParam(powerList, actionList)
            }

            layout_road.addView(view)
        }
    }

    // The model's other callbacks do nothing on this screen.
    override fun onClick(i: Int) {
    }

    override fun onSwitch(on: Boolean) {
    }
}
