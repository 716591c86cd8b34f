/*
 * Timer screen for a curtain. A tap on the open, close or preset-percent views, or a state pushed
 * in through onState, goes through setDegree. setDegree highlights the matching view and writes an
 * action code and percent back to the shared timer model. The listener is registered in onCreate,
 * so onState can only arrive after that. In this screen code 0 means closed, 2 means open and 3
 * means a preset percent.
 */
package com.prirolia.ui.activity.timer

import android.widget.ImageView
import android.widget.TextView

import com.prirolia.other.R
import com.prirolia.ui.activity.timer.model.TimerSetModel

class TimerSetCurtain_0103_4_1_Activity : BaseTimerSetActivity(),TimerSetModel.OnTimerSetCurtainPercentListener{

    override fun onCreate() {
        timerSetModel?.setTimerListener(this)
    }

    override fun getLayouId(): Int {
        return R.layout.activity_timer_set_curtain_percent
    }

    override fun onSwitch(isOn: Boolean) {
        
    }

    override fun onClick(them: Int) {
        when(them){
            R.id.iv_open -> setDegree(100)
            R.id.iv_close -> setDegree(0)
            R.id.tv_degree_15 -> setDegree(15)
            R.id.tv_degree_30 -> setDegree(30)
            R.id.tv_degree_50 -> setDegree(50)
            R.id.tv_degree_70 -> setDegree(70)
            R.id.tv_degree_85 -> setDegree(85)
        }
    }

    /**
     * Codes not listed here, such as 1, leave both the views and the model untouched.
     */
    override fun onState(index: Int, degree: Int) {
        when(index){
            0 -> setDegree(0)
            2 -> setDegree(100)
            3 -> setDegree(degree)
        }
    }

    /**
     * Every view is cleared first so that only the matching one stays selected. A degree that is
     * not a preset, for example 100 or 40, selects iv_open.
     */
    private fun setDegree(degree:Int){

        findViewById<ImageView>(R.id.iv_open)?.isSelected = false
        findViewById<ImageView>(R.id.iv_close)?.isSelected = false
        findViewById<TextView>(R.id.tv_degree_15)?.isSelected = false
        findViewById<TextView>(R.id.tv_degree_30)?.isSelected = false
        findViewById<TextView>(R.id.tv_degree_50)?.isSelected = false
        findViewById<TextView>(R.id.tv_degree_70)?.isSelected = false
        findViewById<TextView>(R.id.tv_degree_85)?.isSelected = false

        when(degree){
            0 -> findViewById<ImageView>(R.id.iv_close)?.isSelected = true
            15 -> findViewById<TextView>(R.id.tv_degree_15)?.isSelected = true
            30 -> findViewById<TextView>(R.id.tv_degree_30)?.isSelected = true
            50 -> findViewById<TextView>(R.id.tv_degree_50)?.isSelected = true
            70 -> findViewById<TextView>(R.id.tv_degree_70)?.isSelected = true
            85 -> findViewById<TextView>(R.id.tv_degree_85)?.isSelected = true
            else -> findViewById<ImageView>(R.id.iv_open)?.isSelected = true
        }

        // Translates the degree back into the model's codes: 0 gives (0,0), a preset such as 30
        // gives (3,30), and anything else gives (2,0). Because onState also ends here, restoring a
        // state writes it straight back to the model.
        when(degree){
            0 -> {
                timerSetModel?.setCurtianPercentParam(0,0)
            }
            15,30,50,70,85 -> {
                timerSetModel?.setCurtianPercentParam(3,degree)
            }
            else -> {
                timerSetModel?.setCurtianPercentParam(2,0)
            }
        }

    }


}
