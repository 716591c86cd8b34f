/*
 * Lets the user choose which kind of infrared device a timer acts on, and shows that choice.
 * Tapping cl_key opens a four-item list dialog. The picked index sets the tv_key label and sends
 * four mutually exclusive flags to timerSetModel. The model reports stored flags back through
 * onState, which sets the same label; that link exists only after onCreate registers this activity
 * as the listener.
 */
package com.prirolia.ui.activity.timer

import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.ui.activity.timer.model.TimerSetModel
import com.prirolia.ui.dialog.DialogWithNewOperation

/**
 * 离线编辑自定义红外的定时类
 */
class TimerSetOfflineEditorForInfraredActivity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetOfflineEditorForInfraredListener{

    /**
     * Registering here is what lets the model call onState with the stored device flags.
     */
    override fun onCreate() {
        timerSetModel?.setTimerListener(this)
    }

    override fun getLayouId(): Int {
        return R.layout.activity_timer_set_offline_editor_for_infrared
    }

    override fun onClick(id: Int) {
        when(id){
            R.id.cl_key -> {
                // The list order gives each position its meaning in onItem. Index 2 shows the box
                // label when subtype is 10017 and the projector label otherwise, yet both send the
                // same projector flag.
                val datas = if (baseBean.subtype == 10017){
                    mutableListOf(
                        getResString(R.string.o_omnipotent_type_air),
                        getResString(R.string.o_omnipotent_type_tv),
                        getResString(R.string.o_omnipotent_type_box),
                        getResString(R.string.o_infrared_device)
                    )
                }else{
                    mutableListOf(
                        getResString(R.string.o_omnipotent_type_air),
                        getResString(R.string.o_omnipotent_type_tv),
                        getResString(R.string.o_omnipotent_type_projector),
                        getResString(R.string.o_infrared_device)
                    )
                }
                DialogWithNewOperation(this).setDatas_2(datas).setDialogListener(object : DialogWithNewOperation.OnItemListener {
                    // Each branch takes the label from the same datas list that was shown, so the
                    // text always matches the row tapped. Positions outside 0..3 change nothing.
                    override fun onItem(position: Int) {
                        // parameter order: tv, air, projector, custom
                        when(position){
                            // Example: tapping the first row (air) passes (false, true, false,
                            // false), so the true value lands in the air slot, second in the flag
                            // order.
                            0 -> {
                                findViewById<TextView>(R.id.tv_key).text = datas[position]
                                timerSetModel?.setOfflineEditorForInfraredParam(false, true, false, false)
                            }
                            1 -> {
                                findViewById<TextView>(R.id.tv_key).text = datas[position]
                                timerSetModel?.setOfflineEditorForInfraredParam(true, false, false, false)
                            }
                            2 -> {
                                findViewById<TextView>(R.id.tv_key).text = datas[position]
                                timerSetModel?.setOfflineEditorForInfraredParam(false, false, true, false)
                            }
                            3 -> {
                                findViewById<TextView>(R.id.tv_key).text = datas[position]
                                timerSetModel?.setOfflineEditorForInfraredParam(false, false, false, true)
                            }
                        }
                    }

                }).show()
            }
        }
    }

    override fun onSwitch(isOn: Boolean) {

    }

    /**
     * Flags are tested in the order air, tv, projector, custom, so if several are true the first
     * in that order sets the label. If none is true, tv_key keeps its current text.
     */
    override fun onState(actionDevType_Tv: Boolean, actionDevType_Air: Boolean, actionDevType_Projector: Boolean, actionDevType_Custom: Boolean) {
        when{
            actionDevType_Air -> findViewById<TextView>(R.id.tv_key).text = getResString(R.string.o_omnipotent_type_air)
            actionDevType_Tv -> findViewById<TextView>(R.id.tv_key).text = getResString(R.string.o_omnipotent_type_tv)
            // Uses the same subtype test as the dialog, so a restored projector flag reads as box
            // for subtype 10017.
            actionDevType_Projector -> findViewById<TextView>(R.id.tv_key).text = getResString(if (baseBean.subtype == 10017) R.string.o_omnipotent_type_box else R.string.o_omnipotent_type_projector)
            actionDevType_Custom -> findViewById<TextView>(R.id.tv_key).text = getResString(R.string.o_infrared_device)
        }
    }
}
