/*
 * Shows a full-screen scene dialog for setting a central air conditioner's power, target unit,
 * temperature, mode and fan speed, and passes the chosen values to OnCallBackListener when Confirm
 * is pressed. onCreate sizes the window, then refresh loads fields from the bean and paints them,
 * initData asks AirCenterZH2Model for saved unit names and the live unit numbers, and initListener
 * wires the buttons. The merged unit list ends up in selectList, which the device label and the
 * unit picker both read. The model is registered in initData and unregistered when the dialog is
 * dismissed.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.prirolia.bean.AirCentralZHInfoBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device14_s10001
import com.prirolia.ui.activity.device.air.model.AirCenterZH2Model
import com.prirolia.ui.dialog.DialogWithSelectNumber
import com.prirolia.utils.Tool_Utlis

class AirCentralZH2Dialog(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener) :
    AutoDialog(context, R.style.dialog_sence), View.OnClickListener {
    private var isNew = isnew
    private var baseBean = base
    private var listener = li
    private var isOn = true
    /**
     * 0xff stands for all units; any other value is the numeric code of one entry in selectList.
     */
    private var airCode = 0xff
    /**
     * The arrow buttons keep this within 16..30, but refresh may load a device value outside that
     * range.
     */
    private var temp = 16
    private var mode = 1
    private var speed = 3
    /**
     * Arrow stepping follows this order; for a mode not in the list, indexOf gives -1, so left
     * does nothing and right jumps to modelist[0].
     */
    private val modelist = mutableListOf(1, 2, 3, 4)
    private val speedlist = mutableListOf(1, 2, 3)

    private var model: AirCenterZH2Model? = null
    /**
     * Picker slot i maps to selectList[i - 1]; filled by onAirNum, or with 64 default entries by
     * currentSelectDeviceState if still empty.
     */
    var selectList: MutableList<AirCentralZHInfoBean>? = null
    /**
     * Created on first use so every later call shares one instance and the listener registered on
     * it.
     */
    private fun getModel(): AirCenterZH2Model? {
        if (model == null) {
            model = AirCenterZH2Model()
        }
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_air_centarl_zh2)
        with(window!!) {
            attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
            }
        }
        // initView runs first, so the UI is painted with defaults (and selectList gets its 64
        // default entries) before the model's unit list arrives and replaces it.
        initView()
        initData()
        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.txt_open).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_close).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.layout_select_device).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_temp_left).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_temp_right).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_model_left).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_model_right).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_speed_left).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_speed_right).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_confirm).setOnClickListener(this)
    }

    private fun initData() {
        getModel()?.register()
        //获取当前所有中央空调
        var airList: List<AirCentralZHInfoBean>? = null
        getModel()?.setMoreAirListener(baseBean, object : AirCenterZH2Model.MoreAirListener {
            override fun onLoadData(list: List<AirCentralZHInfoBean>?) {
                airList = list
                getModel()?.obtainAirNum()
            }

            override fun onAirNum(list: List<Int>) {
                val collect = mutableListOf<AirCentralZHInfoBean>()
                // Each reported number keeps its saved entries with a matching code, or gets a
                // default name ending in number + 1; e.g. numbers [0, 2] with only code 0 saved
                // gives the saved entry plus a default for 2 ending in 3, and sets flag.
                if (airList != null && airList!!.isNotEmpty()) {
                    var flag = false
                    list.forEach { index ->
                        val list1 = airList!!.filter { it.code.toInt() == index }
                        if (list1.isEmpty()) {
                            collect.add(
                                AirCentralZHInfoBean(
                                    index.toString(),
                                    "${Tool_Utlis.getResString(R.string.o_omnipotent_type_air)}${index + 1}"
                                )
                            )
                            flag = true
                        } else {
                            collect.addAll(list1)
                        }
                    }
                    // Saves back when a default was added or the count changed, e.g. a saved unit
                    // whose number was not reported is dropped.
                    if (flag or (collect.size != airList!!.size)) {
                        getModel()?.setSavaData(collect)
                    }
                } else {
                    // With nothing saved, every reported number gets a default name and the whole
                    // list is saved.
                    list.forEach { index ->
                        collect.add(
                            AirCentralZHInfoBean(
                                index.toString(),
                                "${Tool_Utlis.getResString(R.string.o_omnipotent_type_air)}${index + 1}"
                            )
                        )
                    }
                    getModel()?.setSavaData(collect)
                }
                // Replaces the default list built earlier and refreshes the label from it.
                selectList = collect
                currentSelectDeviceState()
            }

            override fun onSuccess() {

            }

            override fun onfail() {
            }

            override fun onSaveData(lists: List<AirCentralZHInfoBean>?) {
            }
        })

        // Pairs with register above so the model stops calling back once the dialog is gone.
        setOnDismissListener {
            getModel()?.unregister()
        }
        // Starts the chain onLoadData, obtainAirNum, onAirNum.
        getModel()?.readSaveData()
    }

    private fun initView() {
        refresh()
    }


    /**
     * Fills codes 0..63 when the list is empty, then shows "all" for 0xff or the name of the first
     * entry whose code equals airCode; with no match the label keeps its old text.
     */
    fun currentSelectDeviceState() {
        if (selectList == null) {
            selectList = mutableListOf()
        }
        if (selectList?.size == 0) {
            for (index in 0..63) {
                selectList?.add(
                    AirCentralZHInfoBean(
                        index.toString(),
                        "${Tool_Utlis.getResString(R.string.o_omnipotent_type_air)}${index + 1}"
                    )
                )
            }
        }
        if (airCode == 0xff) {
            findViewById<TextView>(R.id.tv_select_device).text = Tool_Utlis.getResString(R.string.o_all)
        } else {
            val datalist = selectList?.filter { it.code.toInt() == airCode }
            if (datalist?.isNotEmpty() == true) {
                findViewById<TextView>(R.id.tv_select_device).text =
                    datalist[0].name
            }
        }

    }


    private fun refresh() {
        findViewById<TextView>(R.id.txt_title)?.text = baseBean.getName()

        // This guard covers only the next if, so a new scene keeps the defaults: on, 16, mode 1,
        // speed 3.
        if (!isNew)
        if (baseBean is Device14_s10001) {
            val device = baseBean as Device14_s10001
            isOn = device.isOn
            temp = device.temp
            mode = device.mode
            speed = device.speed
        }
        setUIState()
    }

    private fun setUIState() {
        setSwitch(isOn)
        setTemp()
        setMode()
        setSpeed()
        currentSelectDeviceState()
    }

    private fun setSpeed() {
        // Any value other than 1 or 2 is shown as high.
        findViewById<TextView>(R.id.txt_speed).text = when (speed) {
            1 -> Tool_Utlis.getResString(R.string.o_low)
            2 -> Tool_Utlis.getResString(R.string.o_middle)
            else -> Tool_Utlis.getResString(R.string.o_high)
        }
    }


    private fun setMode() {

        // An unknown mode is labelled as cold, but mode itself keeps its value.
        findViewById<TextView>(R.id.txt_model).text = when (mode) {
            1 -> Tool_Utlis.getResString(R.string.o_cold)
            2 -> Tool_Utlis.getResString(R.string.o_arefaction)
            3 -> Tool_Utlis.getResString(R.string.o_airsupply)
            4 -> {
                Tool_Utlis.getResString(R.string.o_heat)
            }
            else -> Tool_Utlis.getResString(R.string.o_cold)
        }


    }

    private fun setTemp() {
        findViewById<TextView>(R.id.txt_temp)?.text = "$temp℃"
    }


    private fun save() {
        // Reports the current values before dismiss, which also unregisters the model.
        listener.callBack(isOn, airCode, temp, mode, speed)
        dismiss()

    }

    /**
     * Also stores the state into isOn and hides the settings layout when switched off.
     */
    private fun setSwitch(isOpen: Boolean = false) {
        findViewById<TextView>(R.id.txt_open)?.isSelected = isOpen
        findViewById<TextView>(R.id.txt_close)?.isSelected = !isOpen
        isOn = isOpen
        findViewById<LinearLayout>(R.id.layout_air).visibility =
            if (isOpen) View.VISIBLE else View.GONE
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.txt_open -> setSwitch(true)
            R.id.txt_close -> setSwitch(false)
            R.id.txt_cancel -> dismiss()
            R.id.txt_confirm -> save()
            R.id.layout_select_device -> {
                // The main dialog is hidden while the picker is open; the picker's dismiss
                // listener shows it again.
                hide()
                // Slot 0 is "all" and slot i is selectList[i - 1]'s name, with a default name as
                // fallback.
                val names = Array(1 + (selectList?.size ?: 0)) {
                    when (it) {
                        0 -> {
                            Tool_Utlis.getResString(R.string.o_all)

                        }
                        else -> {
                            val s=selectList?.get(it - 1)?.name
                                ?:"${Tool_Utlis.getResString(R.string.o_omnipotent_type_air)}${it+1}"
                            s
                        }
                    }
                }

                // Starts at 0 for all units; otherwise looks up the label text in names, which
                // yields -1 if no name matches.
                var index = 0
                if (airCode != 0xff) {
                    val find = findViewById<TextView>(R.id.tv_select_device)
                    val s = find.text.toString().trim()
                    index = names.toMutableList().indexOf(s)

                }

                // The position returned by the callback is a slot in names, with slot 0 meaning
                // all units.
                val numberDialog = DialogWithSelectNumber(context,Tool_Utlis.getResString(R.string.o_select_device),names, 0, selectList?.size ?: 1,index, "", object : SimpleOnCallBackListener() {
                    override fun callBack(position: Int) {
                        if (position == 0) {
                            airCode = 0xff
                        } else {
                            // A code that is not numeric makes toInt throw; the exception is
                            // caught and airCode stays unchanged.
                            try {
                                // The position is mapped back to a unit by its slot, so slot i is
                                // selectList[i - 1]. If no unit is at that slot, airCode keeps its
                                // previous value.
                                val selected = selectList?.getOrNull(position - 1)
                                if (selected != null)
                                    airCode = selected.code.toInt()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Updates the label after every choice, including the all-units case.
                        currentSelectDeviceState()
                    }
                })
                numberDialog.setOnDismissListener {
                    show()
                }
                numberDialog.show()
                numberDialog.setCancelable(true)
                numberDialog.setLoop()
            }
            // Steps back through modelist and stops at its first entry.
            R.id.img_model_left -> {
                val indexOf = modelist.indexOf(mode)
                if (indexOf > 0) {
                    mode = modelist[indexOf - 1]
                    setMode()
                    }
                }
            // Steps forward and stops at the last entry; e.g. mode 4 stays 4.
            R.id.img_model_right -> {
                val indexOf = modelist.indexOf(mode)
                if (indexOf < modelist.size - 1) {
                    mode = modelist[indexOf + 1]
                    setMode()
                }

            }
            // Same stepping over speedlist, stopping at speed 1.
            R.id.img_speed_left -> {
                val indexOf = speedlist.indexOf(speed)
                if (indexOf > 0) {
                    speed = speedlist[indexOf - 1]
                    setSpeed()
                }

            }
            // Stops at speed 3, the last entry of speedlist.
            R.id.img_speed_right -> {
                val indexOf = speedlist.indexOf(speed)
                if (indexOf < speedlist.size - 1) {
                    speed = speedlist[indexOf + 1]
                    setSpeed()
                }
            }
            // Decreases one degree at a time down to 16; e.g. 17 becomes 16, then further presses
            // do nothing.
            R.id.img_temp_left -> {
                if (temp > 16) {
                    temp--
                    findViewById<TextView>(R.id.txt_temp)?.text = "$temp°C"
                }
            }
            // Increases up to 30; at 30 the press does nothing.
            R.id.img_temp_right -> {

                if (temp < 30) {
                    temp++
                    findViewById<TextView>(R.id.txt_temp)?.text = "$temp°C"
                }
            }
        }
    }


    /**
     * Receives the switch state, unit code (0xff for all), temperature, mode and speed when
     * Confirm is pressed.
     */
    interface OnCallBackListener {
        /**
         * 确认保存时回调当前的开关、空调编号、温度、模式和风速
         */
        fun callBack(isOn: Boolean, airCode: Int, temp: Int, mode: Int, speed: Int)
    }

}
