/*
 * Lets the user view and change settings of a millimetre-wave fall radar. onCreate reads the
 * device BaseBean from the intent, titles the screen and registers a RadarMMWaveFallSetModel with
 * this activity as its listener; onDestroy unregisters it. Each settings row opens a dialog, and
 * the chosen position is passed straight to a model setter. The model reports current values back
 * through onState, which refreshes the displayed text. Stored values are zero-based, while the
 * number dialogs label them 1 to 10.
 */
package com.prirolia.ui.activity.device.radar

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.radar.model.RadarMMWaveFallSetModel
import com.prirolia.ui.dialog.DialogWithNewOperation
import com.prirolia.ui.dialog.DialogWithSafeEnvironmentTypeHelp
import com.prirolia.ui.dialog.DialogWithSelectNumber

class RadarMmWaveSetActivity : BaseActivity(), RadarMMWaveFallSetModel.OnStateListener {
    private lateinit var baseBean: BaseBean
    private val model = RadarMMWaveFallSetModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_radar_mm_wave_set)

        // The cast throws if the intent carries no BaseBean under "BaseBean".
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean

        initView()

        initListener()

        initData()
    }

    private fun initView() {
        initTitle(getResString(R.string.o_set))
    }

    private fun initListener() {

    }

    private fun initData() {
        // Must come before setListener here and be matched by unregister in onDestroy.
        model.register()

        model.setListener(baseBean,this)
    }

    override fun onDestroy() {
        super.onDestroy()

        model.unregister()
    }

    override fun onClick(view: View, id: Int) {
        when(id){
            // The dialog lists the strings "1" to "10". The position picked is handed to
            // setFallAlarmTime, so picking "3" sends 2. The current value from getFallAlarmTime is
            // read each time the row is tapped and is given to the dialog.
            R.id.cl_fall_alarm_time -> {
                //指跌倒报警时间设置
                val dialog = DialogWithSelectNumber(
                    this,
                    getResString(R.string.o_safe_fall_alarm_time_set),
                    Array(10) { (it + 1).toString() },
                    0,
                    9,
                    model.getFallAlarmTime(),
                    resources.getString(R.string.o_minutes),
                    object : SimpleOnCallBackListener() {
                        override fun callBack(position: Int) {
                            // position goes to the model unchanged; no plus-one conversion happens
                            // on this side.
                            model.setFallAlarmTime(position)
                        }
                    })
                dialog.show()
                dialog.setSubTitle("指跌倒后几分钟没动作则报警")
                dialog.setCancelable(true)
            }
            // Follows the same pattern as the alarm-time row: ten levels labelled 1 to 10, with
            // the picked position forwarded to setFallSensitivity. The subtitle tells users that a
            // larger number means higher sensitivity.
            R.id.cl_fall_detection_sensitivity -> {
                //指跌倒灵敏度
                val dialog = DialogWithSelectNumber(
                    this,
                    getResString(R.string.o_safe_fall_sensitivity_set),
                    Array(10) { (it + 1).toString() },
                    0,
                    9,
                    model.getFallSensitivity(),
                    resources.getString(R.string.o_level),
                    object : SimpleOnCallBackListener() {
                        override fun callBack(position: Int) {
                            model.setFallSensitivity(position)
                        }
                    })
                dialog.show()
                dialog.setSubTitle("数值越大，灵敏度越高")
                dialog.setCancelable(true)
            }
            // Uses the same 1-to-10 labels. onState later shows the stored value plus one, so the
            // picked label and the displayed number match.
            R.id.cl_human_presence_sensitivity -> {
                //有人在灵敏度设置
                val dialog = DialogWithSelectNumber(
                    this,
                    getResString(R.string.o_safe_human_presence_sensitivity_set),
                    Array(10) { (it + 1).toString() },
                    0,
                    9,
                    model.getPresenceSensitivity(),
                    resources.getString(R.string.o_level),
                    object : SimpleOnCallBackListener() {
                        override fun callBack(position: Int) {
                            model.setPresenceSensitivity(position)
                        }
                    })
                dialog.show()
                dialog.setSubTitle("数值越大，灵敏度越高")
                dialog.setCancelable(true)
            }
            // Offers seven environment options in index order 0 to 6. The tapped position is sent
            // to setEnvironmentType, and onState maps the same indices back to these strings.
            R.id.cl_environment_setting -> {
                //环境设置
                DialogWithNewOperation(this)
                    .setDialogDatas(arrayListOf(
                        getResString(R.string.o_safe_environment_type_default_0),
                        getResString(R.string.o_safe_environment_type_default_1),
                        getResString(R.string.o_safe_environment_type_default_2),
                        getResString(R.string.o_safe_environment_type_default_3),
                        getResString(R.string.o_safe_environment_type_default_4),
                        getResString(R.string.o_safe_environment_type_default_5),
                        getResString(R.string.o_safe_environment_type_default_6)))
                    .setDialogListener(object : DialogWithNewOperation.OnItemListener {
                        override fun onItem(position: Int) {
                            model.setEnvironmentType(position)
                        }
                    })
                    .show()

            }
            // Opens a help dialog about the environment types; nothing is sent to the model.
            R.id.tv_explain -> {
                //环境设置-解释
                val dialog = DialogWithSafeEnvironmentTypeHelp(this)
                dialog.show()
                dialog.setCancelable(true)
            }
        }
    }

    /**
     * Presence sensitivity is stored zero-based, so a stored 4 is displayed as "5".
     */
    override fun onState(fallSwitch: Boolean, fallAlarmTime: Int, fallSensitivity: Int, presenceSensitivity: Int, environmentType: Int) {
        //有人在灵敏度
        findViewById<TextView>(R.id.tv_state_human_presence_sensitivity).text = (presenceSensitivity+1).toString()

        //环境设置
        when(environmentType){
            1 ->{
                findViewById<TextView>(R.id.tv_state_environment_setting).text = getResString(R.string.o_safe_environment_type_default_1)
            }
            2 ->{
                findViewById<TextView>(R.id.tv_state_environment_setting).text = getResString(R.string.o_safe_environment_type_default_2)
            }
            3 ->{
                findViewById<TextView>(R.id.tv_state_environment_setting).text = getResString(R.string.o_safe_environment_type_default_3)
            }
            4 ->{
                findViewById<TextView>(R.id.tv_state_environment_setting).text = getResString(R.string.o_safe_environment_type_default_4)
            }
            5 ->{
                findViewById<TextView>(R.id.tv_state_environment_setting).text = getResString(R.string.o_safe_environment_type_default_5)
            }
            6 ->{
                findViewById<TextView>(R.id.tv_state_environment_setting).text = getResString(R.string.o_safe_environment_type_default_6)
            }
            else ->{
                // Environment type 0, and any value outside 1 to 6, lands here and shows the first
                // option's text.
                findViewById<TextView>(R.id.tv_state_environment_setting).text = getResString(R.string.o_safe_environment_type_default_0)
            }
        }
    }
}
