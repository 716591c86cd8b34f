/*
 * Shows and controls one bath heater. The device bean arrives in the "BaseBean" intent extra, and
 * a BathHeaterModel is registered and given this activity as its state listener. The model's
 * callbacks then push temperatures and switch states into the views. A tap on a switch opens a
 * two-option dialog, and the choice goes to the matching model control call. The settings, timer
 * and device-info screens are opened with the same bean. The model is registered before the
 * listener is set and is unregistered in onDestroy.
 */
package com.prirolia.ui.activity.device.bathheater

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.prirolia.BaseActivity
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.bathheater.model.BathHeaterModel
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithSelectValue
import com.prirolia.ui.popwindow.PopWindowWithDeviceInfo
import com.prirolia.other.R
import kotlinx.android.synthetic.main.activity_bathheater_main.*

class BathHeaterMainActivity : BaseActivity(), BathHeaterModel.OnBathHeaterStateListener {

    // 懒创建，取值时若为空则新建并保存
    private var model: BathHeaterModel? = null
        get() {
            // This getter fills the field on first read, so model is never null when read through
            // the property and the ?. calls below always reach a model.
            field = field ?: BathHeaterModel()
            return field
        }

    private var popWindowWithDeviceInfo: PopWindowWithDeviceInfo? = null
    private lateinit var baseBean: BaseBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bathheater_main)
        // A missing or differently typed "BaseBean" extra makes this cast throw, so callers must
        // always supply it. It is assigned before initView and initData because both read
        // baseBean.
        baseBean = intent.getSerializableExtra("BaseBean") as BaseBean
        initView()
        initData()
    }

    private fun initView() {
        initTitle(baseBean.name)
        initImg(R.drawable.selector_ic_more_black)
        // Only the room temperature uses the DINPro_Black asset font, and the file must exist in
        // assets or createFromAsset fails.
        txt_room_temp.typeface = Typeface.createFromAsset(assets, "DINPro_Black.ttf")
    }

    private fun initData() {
        // Registration comes before the listener is attached, so the model is already registered
        // when this page starts listening.
        model?.register()
        model?.setCurrentPageListener(baseBean, this@BathHeaterMainActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with register in initData so the registration does not outlive the activity.
        model?.unregister()
    }

    override fun onClick(view: View, id: Int) {
        when (id) {
            R.id.v_warm_one -> {//暖一开关
                showDialog(getResString(R.string.o_bathheater_warm_one), { model?.controlWarmOne(true) }, { model?.controlWarmOne(false) })
            }
            R.id.v_warm_two -> {//暖二开关
                showDialog(getResString(R.string.o_bathheater_warm_two), { model?.controlWarmTow(true) }, { model?.controlWarmTow(false) })
            }
            R.id.v_blow -> {//吹风开关
                showDialog(getResString(R.string.o_bathheater_blow), { model?.controlWarmBlow(true) }, { model?.controlWarmBlow(false) })
            }
            R.id.v_ventilation -> {//换气开关
                showDialog(getResString(R.string.o_bathheater_ventilation), { model?.controlVentilation(true) }, { model?.controlVentilation(false) })
            }
            R.id.v_light -> {//照明开关
                showDialog(getResString(R.string.o_bathheater_light), { model?.controlWarmLight(true) }, { model?.controlWarmLight(false) })
            }
            R.id.txt_set -> startActivity(Intent(this@BathHeaterMainActivity, BathHeaterSetActivity::class.java).putExtra("BaseBean", model?.baseData))
            R.id.btn -> {//更多
                // The popup is built on the first tap only and reused afterwards, so the callback
                // created here stays in use for every later tap.
                if (popWindowWithDeviceInfo == null)
                    popWindowWithDeviceInfo = PopWindowWithDeviceInfo(this@BathHeaterMainActivity, object : SimpleOnCallBackListener() {
                        override fun callBack(type: Int) {
                            when (type) {
                                // Falls back to the intent bean when the model has no baseData.
                                // Type 0 opens the timer screen and type 1 the device info screen.
                                0 -> startActivity(Intent(this@BathHeaterMainActivity, TimerActivity::class.java).putExtra("BaseBean", model?.baseData ?: baseBean))
                                1 -> startActivity(Intent(this@BathHeaterMainActivity, DeviceInfoActivity::class.java).putExtra("BaseBean", model?.baseData ?: baseBean))
                            }
                        }
                    })
                popWindowWithDeviceInfo?.show(btn)
            }
        }
    }


    private fun showDialog(title: String, open: () -> Unit, close: () -> Unit) {
        // The callback type is the position of the chosen option: 0 is the open entry and 1 the
        // shut-down entry. Open and close run only for those two values.
        val dialog = DialogWithSelectValue(this, title, mutableListOf(getResString(R.string.o_start_open), getResString(R.string.o_shut_down)), object : SimpleOnCallBackListener() {
            override fun callBack(type: Int) {
                when (type) {
                    0 -> open.invoke()
                    1 -> close.invoke()
                }
            }
        })
        dialog.show()
        // Back can dismiss the dialog without running either action.
        dialog.setCancelable(true)
    }

    /**
     * 浴霸当前设备温度
     * @param temp 当前温度
     * @param isExceed 是否达到温度上限
     */
    override fun onDeviceTemp(temp: Int, isExceed: Boolean) {
        // For temp 45 the label reads the device-temperature string followed by ":45(℃)".
        txt_temp.text = getResString(R.string.o_device_temperature) + ":" + temp + "(℃)"
        // Red marks that the upper limit is reached. Any other report restores the default colour,
        // so the text does not stay red once isExceed turns false.
        if (isExceed) {
            txt_temp.setTextColor(ContextCompat.getColor(this, R.color.red))
        } else {
            txt_temp.setTextColor(ContextCompat.getColor(this, R.color.text_default_1))
        }
    }

    /**
     * 浴霸当前室内温度
     * @param temp 当前温度
     */
    override fun onRoomTemp(temp: Int) {
        txt_room_temp.text = temp.toString()
    }

    /**
     * 暖一
     * @param isON false：关闭；true：打开
     */
    override fun onWarmOneSwitch(isON: Boolean) {
        setSwitchState(txt_warm_one, isON)
    }

    /**
     * 暖二
     * @param isON false：关闭；true：打开
     */
    override fun onWarmTwoSwitch(isON: Boolean) {
        setSwitchState(txt_warm_two, isON)
    }

    /**
     * 换气
     * @param isON false：关闭；true：打开
     */
    override fun onVentilationSwitch(isON: Boolean) {
        setSwitchState(txt_ventilation, isON)
    }

    /**
     * 吹风
     * @param isON false：关闭；true：打开
     */
    override fun onBlowSwitch(isON: Boolean) {
        setSwitchState(txt_blow, isON)
    }

    /**
     * 照明
     * @param isON false：关闭；true：打开
     */
    override fun onLightSwitch(isON: Boolean) {
        setSwitchState(txt_light, isON)
    }

    //显示开关状态文字
    private fun setSwitchState(textView: TextView, isON: Boolean) {
        // Uses the same open and shut-down strings as the switch dialogs, so each switch shows the
        // label of the option that sets it.
        textView.text = getResString(if (isON) R.string.o_start_open else R.string.o_shut_down)
    }

}
