/*
 * Edits a radar's fall-detection settings: the on/off switch, alarm delay, fall sensitivity,
 * presence sensitivity and environment type. onCreate reads the BaseBean from the intent, then
 * registers a RadarMMWaveFallSetModel and attaches the bean and this activity as listener. User
 * input flows from the switch and the picker dialogs into the model's setters. Current values flow
 * back through onState, which fills the labels. The pickers work with zero-based values, and the
 * labels add one before display.
 */
package com.prirolia.ui.activity.device.radar

import android.os.Bundle
import android.view.View
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.radar.model.RadarMMWaveFallSetModel
import com.prirolia.ui.dialog.DialogWithNewOperation
import com.prirolia.ui.dialog.DialogWithSafeEnvironmentTypeHelp
import com.prirolia.ui.dialog.DialogWithSelectNumber
import kotlinx.android.synthetic.main.activity_radar_mm_wave_fall_set.*

class RadarMmWaveFallSetActivity : BaseActivity() , RadarMMWaveFallSetModel.OnStateListener{

    private lateinit var baseBean: BaseBean
    private val model = RadarMMWaveFallSetModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_radar_mm_wave_fall_set)
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initListener()
        initData()
    }

    private fun initView(){
        initTitle(getResString(R.string.o_set))
    }

    private fun initListener(){
        // User toggles reach the model here; onState sets the switch with setCheckedNoEvent
        // instead of through this listener.
        btn_fall_switch.setOnCheckedChangeListener { _, isChecked ->
            model.setFallSwitch(isChecked)
            model?.setFallSwitch(isChecked)
        }
    }

    private fun initData(){
        // Runs after baseBean is assigned in onCreate, since setListener receives it.
        model.register()
        model.setListener(baseBean,this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData.
        model.unregister()
    }

    override fun onClick(view: View, id: Int) {
        if(id == R.id.cl_fall_alarm_time){
            // The picker offers labels "1" to "10" over the range 0 to 9 and starts from the
            // model's current value; e.g. a stored 4 is shown by onState as "5min".
            DialogWithSelectNumber(this, getResString(R.string.o_safe_fall_alarm_time_set), Array(10) { "${it + 1}" }, 0,9,model.getFallAlarmTime(), resources.getString(R.string.o_minutes),object : SimpleOnCallBackListener(){
                override fun callBack(num: Int) {
                    // The value is stored as given; onState adds one when showing it.
                    model.setFallAlarmTime(num)
                }
            }).apply {
                show()
                // The subtitle explains the delay: the alarm fires if there is no movement for
                // that many minutes after a fall.
                setSubTitle("指跌倒后几分钟没动作则报警")
                setCancelable(true)
            }
        }else if(id == R.id.cl_fall_detection_sensitivity){
            DialogWithSelectNumber(this, getResString(R.string.o_safe_fall_sensitivity_set), Array(10) { "${it + 1}" }, 0,9,model.getFallSensitivity(), resources.getString(R.string.o_level),object : SimpleOnCallBackListener(){
                override fun callBack(num: Int) {
                    model.setFallSensitivity(num)
                }
            }).apply {
                show()
                // The subtitle notes that a larger value means higher sensitivity; the same 0 to 9
                // range and +1 display apply to both sensitivity pickers.
                setSubTitle("数值越大，灵敏度越高")
                setCancelable(true)
            }
        }else if(id == R.id.cl_human_presence_sensitivity){
            DialogWithSelectNumber(this, getResString(R.string.o_safe_human_presence_sensitivity_set), Array(10) { "${it + 1}" }, 0,9,model.getPresenceSensitivity(), resources.getString(R.string.o_level),object : SimpleOnCallBackListener(){
                override fun callBack(num: Int) {
                    model.setPresenceSensitivity(num)
                }
            }).apply {
                show()
                setSubTitle("数值越大，灵敏度越高")
                setCancelable(true)
            }
        }else if(id == R.id.cl_environment_setting){ // 环境设置
            // The seven entries are listed in order 0 to 6, so the index passed to
            // setEnvironmentType matches the label onState picks for that value.
            DialogWithNewOperation(this)
                .setDialogDatas(mutableListOf(
                getResString(R.string.o_safe_environment_type_default_0),
                getResString(R.string.o_safe_environment_type_default_1),
                getResString(R.string.o_safe_environment_type_default_2),
                getResString(R.string.o_safe_environment_type_default_3),
                getResString(R.string.o_safe_environment_type_default_4),
                getResString(R.string.o_safe_environment_type_default_5),
                getResString(R.string.o_safe_environment_type_default_6))
                ).setDialogListener(object  : DialogWithNewOperation.OnItemListener{
                    override fun onItem(index: Int) {
                        model.setEnvironmentType(index)
                    }
                }).show()
        }else if(id == R.id.tv_explain){ // 环境帮助
            // Only shows help text about the environment types and changes no setting.
            DialogWithSafeEnvironmentTypeHelp(this).apply {
                show()
                setCancelable(true)
            }
        }
    }

    // Called by the model with the current settings; the three numeric settings arrive zero-based.
    override fun onState(fall_switch:Boolean,fall_alarm_time:Int,fall_sensitivity:Int,presence_sensitivity:Int,environment_type:Int) {
        btn_fall_switch.setCheckedNoEvent(fall_switch)
        // Adds one to the stored value, so 0 shows "1min" and 9 shows "10min".
        tv_state_fall_alarm_time.text =  "${fall_alarm_time + 1}min"
        tv_state_fall_detection_sensitivity.text = (fall_sensitivity + 1).toString()
        tv_state_human_presence_sensitivity.text = (presence_sensitivity + 1).toString()
        // 环境类型，未知值按默认类型显示
        when(environment_type){
            // Any value other than 1 to 6, including 0, shows the first entry.
            1 -> tv_state_environment_setting.text = getResString(R.string.o_safe_environment_type_default_1)
            2 -> tv_state_environment_setting.text = getResString(R.string.o_safe_environment_type_default_2)
            3 -> tv_state_environment_setting.text = getResString(R.string.o_safe_environment_type_default_3)
            4 -> tv_state_environment_setting.text = getResString(R.string.o_safe_environment_type_default_4)
            5 -> tv_state_environment_setting.text = getResString(R.string.o_safe_environment_type_default_5)
            6 -> tv_state_environment_setting.text = getResString(R.string.o_safe_environment_type_default_6)
            else ->  tv_state_environment_setting.text = getResString(R.string.o_safe_environment_type_default_0)
        }
    }
}
