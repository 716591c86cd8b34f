/*
 * Lets the user set the air-conditioner action of a timer: a target unit or all units, a
 * temperature from 16 to 30 ℃, a mode and a fan speed. The four values live in fields. Every
 * change goes through setUIState, which redraws the labels and then calls setData to hand the
 * values to timerSetModel; onState lets that model write values back in. The unit list comes from
 * AirCenterZH2Model: initData registers the model and installs a listener that merges saved names
 * with the unit codes the model reports, and onDestroy unregisters it.
 */
package com.prirolia.ui.activity.timer

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.bean.AirCentralZHInfoBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.sdk.bean.device.Device14
import com.prirolia.sdk.bean.device.Device14_s10001
import com.prirolia.sdk.bean.device.Device14_s2
import com.prirolia.sdk.bean.device.Device14_s3
import com.prirolia.sdk.bean.device.Device14_s4
import com.prirolia.ui.activity.device.air.model.AirCenterZH2Model
import com.prirolia.ui.activity.timer.model.TimerSetModel
import com.prirolia.ui.dialog.DialogWithOperationAirMode
import com.prirolia.ui.dialog.DialogWithOperationAirSpeed
import com.prirolia.ui.dialog.DialogWithSelectNumber
import com.prirolia.utils.Tool_Utlis

class TimerSetAirCentralZH2Activity : BaseTimerSetActivity() ,TimerSetModel.OnTimerSetAirCentralZH2Listener {

    /**
     * Units offered in the device picker. It is null until currentSelectDeviceState first runs,
     * and afterwards holds either 64 default entries or the list merged in onAirNum.
     */
    var selectList:MutableList<AirCentralZHInfoBean>? = null

    /**
     * Starts at 16, the lowest value the minus button allows. Mode 1 and speed 3 are shown as cold
     * and high.
     */
    private var temp = 16
    private var mode = 1
    private var speed = 3
    /**
     * 0xff selects every unit and is shown with the "all" label. Any other value gets a name on
     * screen only if it equals the integer code of an entry in selectList.
     */
    private var airCode = 0xff // 总机

    private var model:AirCenterZH2Model?=null

    /**
     * Creates the model on first use and returns the same instance after that, so register() in
     * initData and unregister() in onDestroy act on one object.
     */
    fun getModel(): AirCenterZH2Model {
        if (model ==null){
            model = AirCenterZH2Model()
        }

        return model!!
    }

    override fun getLayouId(): Int = R.layout.activity_timer_set_aircentral_zh2

    override fun onCreate() {

        // The activity becomes the model's listener first. initData then starts loading units, and
        // setUIState draws the defaults and sends them to timerSetModel.
        timerSetModel?.setTimerListener(this)

        initData()

        setUIState()
        initListener()
    }



    /**
     * Mode values outside 1..4, such as 0, fall to the cold label. Speed values other than 1 and 2
     * show as high. Because this ends in setData, each redraw also resends all four values.
     */
    private fun setUIState() {

        findViewById<TextView>(R.id.tv_temp).text = temp.toString() + "℃"

        findViewById<TextView>(R.id.tv_model).text = when (mode) {
            1 -> Tool_Utlis.getResString(R.string.o_cold)
            2 -> Tool_Utlis.getResString(R.string.o_arefaction)
            3 -> Tool_Utlis.getResString(R.string.o_airsupply)
            4 -> Tool_Utlis.getResString(R.string.o_heat)
            else ->Tool_Utlis.getResString(R.string.o_cold)
        }

        findViewById<TextView>(R.id.tv_speed).text = when (speed) {
            1 -> Tool_Utlis.getResString(R.string.o_low)
            2 -> Tool_Utlis.getResString(R.string.o_middle)
            else ->Tool_Utlis.getResString(R.string.o_high)
        }

        currentSelectDeviceState()

        setData()
    }


    /**
     * Fills selectList with defaults when it is empty, then shows the name of the unit chosen by
     * airCode.
     */
    fun currentSelectDeviceState(){
        if (selectList == null) selectList = ArrayList()
        if ((selectList?.size ?: 0)==0){
            // Default entries get codes "0" to "63", each named with the air-type string plus code
            // + 1; for example, code 5 gets the suffix 6.
            for (i in 0..63) {
                selectList?.add(AirCentralZHInfoBean((i).toString(),getResString(R.string.o_omnipotent_type_air)+(i+1)))
            }
        }

        if (airCode == 0xff) {
            findViewById<TextView>(R.id.tv_select_device).text = Tool_Utlis.getResString(R.string.o_all)
        }else{

            // Codes are stored as strings and parsed for this comparison. If nothing matches, the
            // label keeps its previous text.
            val sign = selectList?.filter { it.code.toInt() ==(airCode) }

            if ((sign != null) && (sign.isNotEmpty())){
                findViewById<TextView>(R.id.tv_select_device).text =sign[0].name
            }
        }

    }



    private fun initData() {
        getModel().register()
        var airList:List<AirCentralZHInfoBean>?=null
        // onLoadData keeps the saved entries and asks the model for the unit codes; onAirNum then
        // builds the list in the order of those codes.
        getModel().setMoreAirListener(baseBean, object : AirCenterZH2Model.MoreAirListener {

            override fun onLoadData(sensorList: List<AirCentralZHInfoBean>?) {

                airList = sensorList

                getModel().obtainAirNum()
            }

            override fun onAirNum(codeList: List<Int>) {

                val newList = ArrayList<AirCentralZHInfoBean>()
                val airs = airList
                // Example: saved [0 "Lobby", 2 "Office"] and codes [0, 1] give [Lobby, default
                // entry for 1]. isTrue becomes true, so the result is saved.
                if ((airs != null) && (airs.size>0)) {
                    // set when a code had no saved entry and got a default name
                    var isTrue = false
                    for (number in codeList) {
                        // Every saved entry with a matching code is copied, so duplicate codes in
                        // the saved list stay duplicated.
                        val codes = airs.filter { it.code.toInt()==number }

                        if (codes.isNotEmpty() &&(codes.size>0)) {
                            newList.addAll(codes)
                        } else {
                            isTrue =true
                            newList.add(AirCentralZHInfoBean(number.toString(),getResString(R.string.o_omnipotent_type_air)+(number+1)))
                        }
                    }
                    // The merged list is also saved when its size differs from the saved one, for
                    // example 3 saved entries but only 2 reported codes.
                    if ((isTrue) || (newList.size!=airs.size)){
                        getModel().setSavaData(newList)
                    }

                }else{

                    // With nothing saved, every reported code gets a default entry, and that list
                    // is saved.
                    for (number in codeList) {
                        newList.add(AirCentralZHInfoBean(number.toString(),getResString(R.string.o_omnipotent_type_air)+(number+1)))
                    }
                    getModel().setSavaData(newList)
                }

                // The merged list replaces selectList and the label is refreshed. The values are
                // not resent to timerSetModel here.
                selectList = newList
                currentSelectDeviceState()
            }

            override fun onSaveData(lists: List<AirCentralZHInfoBean>?) {

            }

            override fun onSuccess() {

            }

            override fun onfail() {

            }
        })

        // This is called only after the listener is installed.
        getModel().readSaveData()

    }


    override fun onDestroy() {
        super.onDestroy()
        getModel().unregister()
    }


    private fun initListener() {
        findViewById<LinearLayout>(R.id.llt_select_device).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_reduce).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_plus).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llt_mode).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llt_speed).setOnClickListener(this)
    }

    /**
     * Shows the settings block only while the timer action is switched on.
     */
    override fun onSwitch(isOn: Boolean) {
        if (isOn){
            findViewById<LinearLayout>(R.id.layout_open).visibility = View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.layout_open).visibility = View.GONE
        }
    }

    override fun onClick(i:Int) {
        when(i){

            R.id.llt_select_device ->{

                var code = 0

                // Slot 0 is "all", and slot k shows selectList[k - 1]. With 64 units the picker
                // has 65 slots.
                val names = kotlin.Array<String>((selectList?.size ?: 0) + 1) { i ->
                    if (i == 0) Tool_Utlis.getResString(R.string.o_all) else {
                        val list = selectList?.get(i - 1)
                        list?.name ?: getResString(R.string.o_omnipotent_type_air)+(i + 1)
                    }
                }

                // The starting slot is 0 for all units. Otherwise it is the index of the current
                // label text in names, which is -1 if the text is not there.
                if (airCode != 0xff) {
                    val trim = findViewById<TextView>(R.id.tv_select_device).text.toString().trim()
                    code = names.indexOf(trim)
                }

                // The picker range runs from 0 to the size of selectList (1 if the list is null)
                // and opens at code.
                DialogWithSelectNumber(this, getResString(R.string.o_select_device), names,0, selectList?.size?:1, code, "", object : SimpleOnCallBackListener() {
                    override fun callBack(t: Int) {

                        // The chosen slot is mapped back to a code: slot t is selectList[t - 1].
                        // With no unit at that slot, airCode stays as it was.
                        if (t == 0) {
                            airCode = 0xff
                        } else {
                            try {
                                val info = selectList?.getOrNull(t - 1)
                                info?.let {
                                    airCode = it.code.toInt()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        setUIState()
                    }
                }).apply {

                    show()
                    setCancelable(true)
                    setLoop()
                }
            }
            // Clamped to 16..30. Minus at 16 stays 16, and plus at 29 gives 30 while plus at 30
            // stays 30.
            R.id.tv_reduce -> {

                temp = if (temp <= 16) {
                    16
                } else {
                    temp - 1
                }

                setUIState()
            }
            R.id.tv_plus -> {
                temp = if (temp >= 30) {
                    30
                } else {
                    temp + 1
                }

                setUIState()
            }
            R.id.llt_mode -> {

                // Device14 gives 0, s2 gives 2, s3 gives 3, and both s4 and s10001 give 4. Any
                // other type keeps 0. The value only configures the dialog.
                var deviceMode = 0
                if (baseBean is Device14) {
                    deviceMode = 0
                } else if(baseBean is Device14_s2) {
                    deviceMode = 2
                } else if(baseBean is Device14_s3) {
                    deviceMode = 3
                } else if(baseBean is Device14_s4) {
                    deviceMode = 4
                } else if(baseBean is Device14_s10001) {
                    deviceMode = 4
                }

                DialogWithOperationAirMode(this@TimerSetAirCentralZH2Activity, deviceMode, object : SimpleOnCallBackListener() {
                    override fun callBack(t: Int) {

                        // The dialog index is shifted down by one. For example, t = 3 gives mode
                        // 2, shown as arefaction, and t = 1 gives 0, shown as cold. Unknown t
                        // gives 1.
                        mode = when (t) {
                            1 -> 0
                            2 -> 1
                            3 -> 2
                            4 -> 3
                            5 -> 4
                            else -> 1
                        }

                        setUIState()
                    }

                }).apply {
                    show()
                    setCancelable(true)
                }
            }
            R.id.llt_speed -> {

                var deviceMode = 0
                if (baseBean is Device14) {
                    deviceMode = 0
                } else if(baseBean is Device14_s2) {
                    deviceMode = 2
                } else if(baseBean is Device14_s3) {
                    deviceMode = 3
                } else if(baseBean is Device14_s4) {
                    deviceMode = 4
                } else if(baseBean is Device14_s10001) {
                    deviceMode = 4
                }
                DialogWithOperationAirSpeed(this@TimerSetAirCentralZH2Activity, deviceMode, object : SimpleOnCallBackListener() {
                    override fun callBack(t: Int) {

                        // t = 2 gives speed 1 (low), and t = 3 gives 2 (middle). Every other t,
                        // including 4, gives 3 (high).
                        speed = when (t) {
                            1 -> 0
                            2 -> 1
                            3 -> 2
                            else -> 3
                        }
                        setUIState()
                    }

                }).apply {
                    show()
                    setCancelable(true)
                }
            }
        }
    }


    // region Method _________________________________________________________________________________
    private fun setData() {
        // Nothing is sent while timerSetModel is null.
        timerSetModel?.setAirCentralZH2Param(airCode,temp,mode,speed)
    }

    // endregion

    override fun onState(airCode: Int, temp: Int, mode: Int, speed: Int) {
        // Values reported by the model overwrite the fields. setUIState redraws them, and through
        // setData it hands them straight back to timerSetModel.
        this.airCode = airCode
        this.temp = temp
        this.mode = mode
        this.speed = speed
        setUIState()
    }
}
