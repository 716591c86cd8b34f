/*
 * Shows the power roads as open/close rows where only one button across all rows is selected at a
 * time, picking one road and whether it should be on. onState rebuilds the rows, preselects open
 * on the first road, then, when the model reports a single current state, moves the selection to
 * the first road with the matching way. setSelect does all the selecting: it clears every button,
 * marks the tapped one, sets isOn on the matching bean and hands the model a one-item list.
 */
package com.prirolia.ui.activity.timer

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.ui.activity.timer.model.TimerSetModel
import kotlinx.android.synthetic.main.activity_timer_set_road_many.*

class TimerSetRoadMoreDirectActivity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetRoadMoreDirectListener {


    // Each row's open and close buttons are kept in the same order as powers, so a list index is
    // also the power index.
    private val openViews = ArrayList<View>()
    private val closeViews = ArrayList<View>()
    // Holds only the bean from the latest selection.
    private var power = ArrayList<PowerBean>()


    override fun getLayouId(): Int {
        return R.layout.activity_timer_set_road_many
    }

    override fun onCreate() {

            initView()

            timerSetModel?.setTimerListener(baseBean, this);
    }

    override fun onState(powers: MutableList<PowerBean>, powerState: MutableList<PowerBean>) {
        Log.e("zl",powerState.toString())
        layout_road.removeAllViews()
        openViews.clear()
        closeViews.clear()
        powers.forEachIndexed { i, s ->
            var view = LayoutInflater.from(this).inflate(R.layout.view_timer_set_road_many, null)

            val layout = view.findViewById(R.id.layout) as LinearLayout
            val txt = view.findViewById(R.id.txt) as TextView
            val txt_open = view.findViewById(R.id.txt_open) as TextView
            val txt_close = view.findViewById(R.id.txt_close) as TextView

            layout_road.addView(view)
            txt.text = powers[i].name
            openViews.add(txt_open)
            closeViews.add(txt_close)

            txt_open.setOnClickListener {
               setSelect(it,true,powers)
            }
            txt_close.setOnClickListener {
                setSelect(it,false,powers)
            }
        }
        //第一次赋值是默认打开第一个
        if (openViews.size > 0) {
            // This also sets powers[0].isOn to true and sends it to the model before any reported
            // state is applied.
            setSelect(openViews[0],true,powers)
        }

        // With exactly one reported state the first power sharing its way wins; for example, way B
        // off among roads A, B, C selects row 2's close button. If no way matches, the default
        // stays.
        if (powerState.size == 1) {
            val way = powerState[0].way

            val selectPower = ArrayList<PowerBean>()
            powers.forEach {
                if (it.way == way) {
                    selectPower.add(it)
                }
            }

            if (selectPower.size > 0) {
                var index = powers.indexOf(selectPower[0])

                if (powerState[0].isOn) {
                    setSelect(openViews[index],true,powers)
                } else {
                    setSelect(closeViews[index],false,powers)
                }
            }
        }
    }
    private fun setSelect(it: View?, b: Boolean,powers: List<PowerBean>) {
        openViews.forEach {
            it.isSelected = false
        }
        closeViews.forEach {
            it.isSelected = false
        }

        if (it != null) {
            it.isSelected = true
        }

        power.clear()

        // b picks which list to search, so the index is the row of the tapped button.
        var t = if (b) openViews.indexOf(it) else closeViews.indexOf(it)
        val bean = powers[t]

        // This changes the bean inside powers itself, so that list keeps the new isOn.
        bean.isOn = b

        power.add(bean)
        Log.e("zl","baocun:"+power.toString())
        timerSetModel?.setRoadMoreDirectParam(power)
    }

    private fun initView() {
    }

    // The model's other callbacks do nothing on this screen.
    override fun onClick(i: Int) {
    }

    override fun onSwitch(on: Boolean) {
    }

}
