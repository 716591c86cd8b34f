/*
 * Edits or deletes one socket timer. onCreate reads a BaseBean and an ExtraDevice23_TimeBean from
 * the intent, then initData turns the bean's mode into a timer type and an on/off state, fills the
 * screen, and binds a SocketTimerModel to both beans. Clicks open picker dialogs that change the
 * hour, minute, state or duration fields and redraw the matching text. Save and delete show a
 * loading indicator and call the model, whose success callbacks hide it, show a toast and close
 * the screen. The model is registered in initData and unregistered in onDestroy.
 */
package com.prirolia.ui.activity.device.socket

import android.os.Bundle
import android.util.Log
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.interfaces.SimpleOnTimeListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.ExtraDevice23_TimeBean
import com.prirolia.ui.activity.device.socket.model.SocketTimerModel
import com.prirolia.ui.dialog.DialogWithSelectHourMinute1
import com.prirolia.ui.dialog.DialogWithSelectNumber
import com.prirolia.ui.dialog.DialogWithSelectOperation
import com.prirolia.utils.Tool_Utlis
import kotlinx.android.synthetic.main.activity_socket_set_timer.*

class SocketSetTimerActivity : BaseActivity(), SocketTimerModel.OnTimerPlugTimerSetListener{
    // Set in onCreate before initData runs; if the intent extra is absent, the non-null cast
    // throws.
    private lateinit var baseBean: BaseBean
    private lateinit var extraDevice23TimeBean: ExtraDevice23_TimeBean

    // 12:00 is the time shown for a new timer, when the bean has isTimer false.
    private var hour = 12
    private var minute = 0
    private val TIMER_TYPE1 = 1//Fixed time execution
    private val TIMER_TYPE2 = 2//Time period execution
    private var currentTimerType = TIMER_TYPE1
    private var isOn = true
    // Duration in minutes, kept within 1 to 60 by the number dialog and by the clamp in initData.
    private var durationTime = 1

    private val model = SocketTimerModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_socket_set_timer)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        extraDevice23TimeBean = intent.getSerializableExtra("ExtraDevice23_TimeBean") as ExtraDevice23_TimeBean
        initView()
        initData()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_timer))
    }

    private fun initData(){
        // isTimer true means an existing timer is being edited, so its stored values replace the
        // defaults.
        if(extraDevice23TimeBean.isTimer){
            // Modes 3 to 6 use the same codes that saveTimer sends: 3 is fixed-time off, 4
            // fixed-time on, 5 period off, 6 period on. Any other mode keeps the default type and
            // state.
            when(extraDevice23TimeBean.mode){
                3 ->{
                    currentTimerType = TIMER_TYPE1
                    isOn = false
                }
                4 ->{
                    currentTimerType = TIMER_TYPE1
                    isOn = true
                }
                5 ->{
                    currentTimerType = TIMER_TYPE2
                    isOn = false
                }
                6 ->{
                    currentTimerType = TIMER_TYPE2
                    isOn = true
                }
            }
            hour = extraDevice23TimeBean.hour
            minute = extraDevice23TimeBean.minute
            val user = extraDevice23TimeBean.time
            // A stored time below 1 becomes 1, so the duration picker opens inside its 1-60 range.
            // Fixed-time timers are saved with 0, so they land here.
            if(user < 1) {
                durationTime = 1
            }else{
                durationTime = user
            }

            txt_cancel.text = getResString(R.string.o_delete)
            // The tag is read back in onClick: 1 makes this button delete the timer, 0 makes it
            // only close the screen.
            txt_cancel.tag = 1
        }else{
            txt_cancel.tag = 0
        }
        setCurrentTimerTypeUI()
        setSwitchUI()
        setTimeUI()
        setDurationTimeUI()

        // Registered once per screen and unregistered in onDestroy.
        model.register()
        model.setTimerPlugTimerSetListener(baseBean, extraDevice23TimeBean, this)
    }

    private fun setCurrentTimerTypeUI() {
        if(currentTimerType == TIMER_TYPE1){
            txt_time_des.text = getResString(R.string.o_switch_time)
            // Fixed-time timers have no duration, so the duration row is hidden.
            layout_duration_time.visibility = View.GONE
            txt_state.text = getResString(R.string.o_socket_time_spot)
        }else if(currentTimerType == TIMER_TYPE2){
            txt_time_des.text = getResString(R.string.o_socket_start_time)
            layout_duration_time.visibility = View.VISIBLE
            txt_state.text = getResString(R.string.o_socket_time_paragraph)
        }
    }

    private fun setSwitchUI(){
        txt_switch.text =  if(isOn) getResString(R.string.o_start_open) else getResString(R.string.o_shut_down)
    }

    private fun setTimeUI(){
        // Zero-pads both parts, so hour 9 and minute 5 show as "09:05". The layout_time handler
        // splits this text on ":" to seed its dialog, so it must keep this shape.
        txt_time.text = "${String.format("%02d",hour)}:${String.format("%02d",minute)}"
    }

    private fun setDurationTimeUI(){
        // The layout_duration_time handler recovers the number by splitting on the same minutes
        // string, so both places must use the same resource.
        txt_duration_time.text =  "$durationTime${getResString(R.string.o_minutes)}"
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    override fun onClick(view: View, id: Int) {
        when (id){
            R.id.lyout_timer_type ->{
                // Positions 0 and 1 follow the order of this list: time spot first, time period
                // second.
                var dialog = DialogWithSelectOperation(this, getResString(R.string.o_timer_type), mutableListOf(getResString(R.string.o_socket_time_spot),getResString(R.string.o_socket_time_paragraph)), object : SimpleOnCallBackListener(){
                    override fun callBack(content: String, position: Int) {
                        when(position){
                            0 -> {
                                currentTimerType = TIMER_TYPE1
                                setCurrentTimerTypeUI()
                            }
                            1 -> {
                                currentTimerType = TIMER_TYPE2
                                setCurrentTimerTypeUI()
                            }
                        }
                    }
                })
                dialog.show()
                dialog.hiddenCancel()
                dialog.setCancelable(true)
            }
            R.id.layout_state_of_execution ->{
                var dialog = DialogWithSelectOperation(this, getResString(R.string.o_socket_state_of_execution), mutableListOf(getResString(R.string.o_start_open),getResString(R.string.o_shut_down)),  object : SimpleOnCallBackListener(){
                    override fun callBack(content: String, position: Int) {
                        when(position){
                            0 -> {
                                isOn = true
                                setSwitchUI()
                            }
                            1 -> {
                                isOn = false
                                setSwitchUI()
                            }
                        }
                    }
                })
                dialog.show()
                dialog.hiddenCancel()
                dialog.setCancelable(true)
            }
            R.id.layout_time ->{
                // The dialog's starting hour and minute are parsed from the displayed text, not
                // taken from the fields.
                var tmp = txt_time.text.toString().trim().split(":")
                var dialog = DialogWithSelectHourMinute1(this, tmp[0].toInt(), tmp[1].toInt(), "", "", object : SimpleOnTimeListener(){
                    override fun callBack(hour: Int, minute: Int) {
                        this@SocketSetTimerActivity.hour = hour
                        this@SocketSetTimerActivity.minute = minute
                        setTimeUI()
                    }
                })
                dialog.show()
                dialog.setCancelable(false)
            }

            R.id.layout_duration_time ->{
                var tmp = txt_duration_time.text.toString().trim().split(getResString(R.string.o_minutes))[0].toInt()
                // Labels "1" to "60" are filled into a 60-slot array, so index i shows i + 1.
                // Bounds 1 and 60 and the parsed current value seed the dialog.
                var dialog = DialogWithSelectNumber(this, "${getResString(R.string.o_range)}:1-60${getResString(R.string.o_minutes)}", Array(60){""}.apply {
                    for (i in 0 until 60){
                        this[i] = "${i + 1}"
                    }
                }, 1, 60, tmp, "", object : SimpleOnCallBackListener(){
                    override fun callBack(value: Int) {
                        Log.e("",value.toString())
                        durationTime = value
                        setDurationTimeUI()
                    }
                })

                dialog.show()
                dialog.setCancelable(false)
            }

            R.id.txt_cancel->{
                // The tag is 1 only when initData loaded an existing timer.
                val tag =txt_cancel.tag.toString().toInt()
                if(tag == 1){
                    model.delTimer()
                    // Only onDelSuccess hides this loading indicator; this screen has no failure
                    // callback.
                    Tool_Utlis.showLoading(this, getResString(R.string.o_deleteing))
                }else {
                    onBackPressed()
                }
            }

            R.id.txt_save->{
                if(currentTimerType == TIMER_TYPE1){
                    Tool_Utlis.showLoading(this, getResString(R.string.o_saveing))
                    // A fixed-time timer sends mode 4 for on or 3 for off, with 0 as its duration.
                    model.saveTimer(hour, minute, if(isOn) 4 else 3, 0)
                }else if(currentTimerType == TIMER_TYPE2){
                    Tool_Utlis.showLoading(this, getResString(R.string.o_saveing))
                    // A period timer sends mode 6 for on or 5 for off, plus the chosen duration in
                    // minutes.
                    model.saveTimer(hour, minute,  if(isOn) 6 else 5, durationTime)
                }
            }
        }
    }

    // Called by the model after saveTimer succeeds. It hides the loading indicator shown in
    // onClick and leaves the screen.
    override fun onSaveSuccess() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getResString(R.string.o_tip_save_success))
        onBackPressed()
    }

    // Called by the model after delTimer succeeds; it ends the delete started from txt_cancel.
    override fun onDelSuccess() {
        Tool_Utlis.hideLoading(this)
        Tool_Utlis.showToast(getResString(R.string.o_tip_delete_success))
        onBackPressed()
    }

}
