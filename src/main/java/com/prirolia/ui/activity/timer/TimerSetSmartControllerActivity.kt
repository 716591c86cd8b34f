/*
 * Lets the user choose which of 16 controller channels, and which sub-circuit or all of them, a
 * timer acts on, and passes the pair to timerSetModel through setSmartControllerParam. The screen
 * registers as the timer listener and starts the name model, whose saved per-channel data arrives
 * in onSaveData and sets the channel and sub-circuit labels. Picker dialogs write control or
 * sub_control, refresh the labels and send both values. onState applies a pair reported by the
 * timer model. control indexes 16-entry lists and sub_control indexes a 5-entry array, so they
 * stay within 0..15 and 0..4.
 */
package com.prirolia.ui.activity.timer

import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.bean.SmartControllerControlBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.ui.activity.device.smartcontroller.model.SmartControllerEditNameModel
import com.prirolia.ui.activity.timer.model.TimerSetModel
import com.prirolia.ui.dialog.DialogWithSelectNumber
import com.prirolia.utils.Tool_Utlis

/**
 * 定时设置界面 - 智能控制器
 */
class TimerSetSmartControllerActivity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetSmartController2Listener, SmartControllerEditNameModel.OnDeviceNameListener {

    /**
     * 1-16路
     */
    private var control: Int = 0
    /**
     * 智能控制器：每路配置
     */
    private var list: MutableList<SmartControllerControlBean>? = null
    /**
     * 路回路
     */
    private var sub_control: Int = 0

    /**
     * Picker labels for the 16 channels; null until onSaveData runs, and the picker uses
     * defalutControlData meanwhile.
     */
    private var controlList: Array<String>? = null
    /**
     * 名称管理
     */
    private var model: SmartControllerEditNameModel = SmartControllerEditNameModel()

    /**
     * Index 0 is the "all" choice; indexes 1-4 start as the sub-circuit label plus a two-digit
     * number (index 3 gets "03"), and setControlName may overwrite them with a channel's saved
     * names.
     */
    private val sub_control_array: Array<String> = Array(5) {
        if (it == 0) Tool_Utlis.getResString(R.string.o_all) else Tool_Utlis.getResString(R.string.o_smartcontroller_sub_control) + String.format("%02d", it)
    }

    override fun onCreate() {
        timerSetModel?.setTimerListener(this)
        initView()
        initListener()
    }

    private fun initView() {
        model.setBaseDevice(baseBean)
        model.register()
        model.nameListener = this
        // Saved data comes back through onSaveData, via the nameListener assigned just above.
        model.readSaveData()
    }

    private fun initListener() {
        findViewById<LinearLayout>(R.id.llt_control).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llt_sub_control).setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        model.unregister()
    }

    override fun getLayouId(): Int {
        return R.layout.activity_timer_set_smartcontroller
    }

    override fun onClick(resId: Int) {
        if (resId == R.id.llt_control) {// 控制路
            // The chosen position indexes element, so the dialog range is 0 to element.size - 1,
            // that is 0..15.
            var element = controlList ?: defalutControlData()
            val dialog = DialogWithSelectNumber(this, Tool_Utlis.getResString(R.string.o_smartcontroller_control_switching), element, 0, element.size - 1, control, "", object : SimpleOnCallBackListener() {
                override fun callBack(position: Int) {
                    control = position
                    findViewById<TextView>(R.id.tv_control)?.text = element[control]
                    // Both values are sent to the timer model, then setControlName reloads the
                    // label and sub-circuit names of the newly chosen channel.
                    setDirectBrightness()
                    setControlName(list)
                }
            })
            dialog.show()
            dialog.setCancelable(true)
            dialog.setLoop()
        } else if (resId == R.id.llt_sub_control) {// 控制路的回路
            // Range 0..4, where 0 is the "all" entry.
            val dialog = DialogWithSelectNumber(this, Tool_Utlis.getResString(R.string.o_smartcontroller_sub_control), sub_control_array, 0, sub_control_array.size - 1, sub_control, "", object : SimpleOnCallBackListener() {
                override fun callBack(position: Int) {
                    sub_control = position
                    findViewById<TextView>(R.id.tv_sub_control)?.text = sub_control_array[sub_control]
                    setDirectBrightness()
                }
            })
            dialog.show()
            dialog.setCancelable(true)
            dialog.setLoop()
        }
    }

    private fun setDirectBrightness() {
        // Sends channel and sub-circuit together, so a change to either one resends both.
        timerSetModel?.setSmartControllerParam(control, sub_control)
    }

    /**
     * A mutable copy is kept for later setControlName calls, and the label work is posted to the
     * UI thread through Tool_Utlis.runOnUIThread.
     */
    override fun onSaveData(list: List<SmartControllerControlBean>?) {
        this.list = list?.toMutableList()
        Tool_Utlis.runOnUIThread {
            // Only a list of exactly 16 entries is used; null or any other size gives numbered
            // defaults. An unnamed entry at index 4 becomes the control label plus "05".
            controlList = if (list != null && list.size == 16) {
                var arry = list.mapIndexed { index, element ->
                    val position = index + 1
                    element.control_name?.takeIf { it.isNotEmpty() } ?: (Tool_Utlis.getResString(R.string.o_smartcontroller_control) + String.format("%02d", position))
                }.toTypedArray<String>()
                arry
            } else {
                defalutControlData()
            }
            setControlName(list)// 刷新控制路名称
        }
    }

    /**
     * One label per channel, numbered 01 to 16.
     */
    private fun defalutControlData(): Array<String> {
        return Array(16) {
            Tool_Utlis.getResString(R.string.o_smartcontroller_control) + String.format("%02d", it + 1)
        }
    }

    /**
     * Does nothing unless the list has 16 entries, so list[control] is reached only with a full
     * list.
     */
    private fun setControlName(list: List<SmartControllerControlBean>?) {
        if (list != null && list.size == 16) {
            val controlBean = list[control]
            val controlName = controlBean.control_name
            if (!TextUtils.isEmpty(controlName)) {
                findViewById<TextView>(R.id.tv_control)?.text = controlName
            } else {
                findViewById<TextView>(R.id.tv_control)?.text = (Tool_Utlis.getResString(R.string.o_smartcontroller_control) + String.format("%02d", controlBean.index + 1))
            }
            // 刷新子回路名称
            controlBean.subs.forEach { bean ->
                val subControlName = bean.sub_control_name
                // Each sub entry's index picks the slot it writes: named entries use their name,
                // and unnamed indexes 1-4 get that slot's default string. Slots with no entry for
                // this channel keep whatever an earlier channel wrote.
                if (!TextUtils.isEmpty(subControlName)) {
                    sub_control_array[bean.index] = subControlName
                } else {
                    when (bean.index) {
                        1 -> {
                            sub_control_array[1] = Tool_Utlis.getResString(R.string.o_smartcontroller_sub_control1)
                        }

                        2 -> {
                            sub_control_array[2] = Tool_Utlis.getResString(R.string.o_smartcontroller_sub_control2)
                        }

                        3 -> {
                            sub_control_array[3] = Tool_Utlis.getResString(R.string.o_smartcontroller_sub_control3)
                        }

                        4 -> {
                            sub_control_array[4] = Tool_Utlis.getResString(R.string.o_smartcontroller_sub_control4)
                        }
                    }
                }
            }
            // Shown after the array is refreshed, so the current choice displays the new channel's
            // name.
            findViewById<TextView>(R.id.tv_sub_control)?.text = sub_control_array[sub_control]
        }
    }

    /**
     * Called by the timer model; both values are used directly as array indexes.
     */
    override fun onState(control: Int, sub_control: Int, warmColor: Int, coolColor: Int) {
        this.control = control
        this.sub_control = sub_control

        // Before saved names arrive, controlList is null and the channel text is set to null until
        // setControlName fills it.
        findViewById<TextView>(R.id.tv_control)?.text = controlList?.get(control)
        findViewById<TextView>(R.id.tv_sub_control)?.text = sub_control_array[sub_control]
        // Reloads the reported control's sub-control names from the saved list.
        setControlName(list)
    }

    /**
     * This device has no on/off handling on this screen.
     */
    override fun onSwitch(isOn: Boolean) {
    }
}
