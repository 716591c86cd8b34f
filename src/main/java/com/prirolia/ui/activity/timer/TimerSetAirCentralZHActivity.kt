/*
 * Edits one timer entry for a central air conditioner: a bus address from 1 to 15 (air_wan), an
 * outdoor and indoor unit code, a temperature, a mode and a fan speed. timerSetModel fills the
 * fields through onState, and every user change writes to the fields and then pushes all six
 * values back through setData. AirCenterZHModel supplies the cached outdoor/indoor address list
 * used to turn unit codes into names. It also runs the unit query started from the device dialog,
 * whose progress, result and timeout are forwarded to that dialog. register() in initData is
 * paired with unregister() in onDestroy, and save() is blocked until an address and both unit
 * codes are set.
 */
package com.prirolia.ui.activity.timer

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolia.bean.AirCentralZHAddressBean
import com.prirolia.other.R
import com.prirolia.ui.activity.device.air.model.AirCenterZHModel
import com.prirolia.ui.activity.timer.model.TimerSetModel
import com.prirolia.ui.dialog.DialogWithAirCentralZH
import com.prirolia.ui.dialog.DialogWithAirCentralZHAddress
import com.prirolia.utils.Tool_Utlis

/**
 * Implements OnTimerSetAirCentralZHListener so that timerSetModel can deliver stored values to
 * onState, once onCreate has set this as its listener.
 */
class TimerSetAirCentralZHActivity : BaseTimerSetActivity(), TimerSetModel.OnTimerSetAirCentralZHListener {

    /**
     * Created on the first tap of the device row and kept afterwards, so query progress and
     * results arriving later reach the same dialog instance.
     */
    private var dialogWithAirCentralZH: DialogWithAirCentralZH? = null
    private var model: AirCenterZHModel? = null
    /**
     * -1 in air_out or air_in means no unit chosen; showOutIn and save both test for it.
     */
    private var air_out = -1
    private var air_in = -1
    /**
     * 0 means no address chosen, as onState and save treat it; the picker only offers 1 to 15.
     */
    private var air_wan = 1
    /**
     * The arrows keep this within 16 to 30, but onState copies whatever value it receives.
     */
    private var temp = 16
    /**
     * Mode codes 1 to 4 map to cold, remove wet, offer and hot; speed codes 1 to 3 map to low,
     * middle and high, in both onClick and onState.
     */
    private var mode = 1
    private var speed = 1

    /**
     * Address list from the model's saved data (onSaveData), used to show unit names instead of
     * raw codes and handed to the device dialog.
     */
    private var lists: MutableList<AirCentralZHAddressBean>? = null

    /**
     * Creates the model lazily and keeps it, so register, query and unregister all act on the same
     * instance.
     */
    private fun getModel(): AirCenterZHModel? {
        if (model == null) model = AirCenterZHModel()
        return model
    }

    override fun getLayouId(): Int {
        return R.layout.activity_timer_set_aircentral_zh
    }

    override fun onCreate() {
        // The listener is installed before initData, so stored values reaching onState land on
        // this activity.
        timerSetModel?.setTimerListener(this)
        initData()
        initListener()
    }

    private fun initData() {
        // Registration comes before the listener and readSaveData, and is undone in onDestroy.
        getModel()?.register()
        // Only the saved list, query progress, completion and timeout are forwarded; the live
        // unit-state callbacks are left empty here.
        getModel()?.setCurrentStateListener(baseBean, object : AirCenterZHModel.OnCurrentStateListener {
            override fun onSaveData(lists: List<AirCentralZHAddressBean>?) {
                this@TimerSetAirCentralZHActivity.onSaveData(lists?.toMutableList())
            }

            override fun onCurrentProgress(current: Int, max: Int) {
                this@TimerSetAirCentralZHActivity.onCurrentProgress(current, max)
            }

            override fun onQueryEndComplete(lists: List<AirCentralZHAddressBean>) {
                this@TimerSetAirCentralZHActivity.onQueryEndComplete(lists.toMutableList())
            }

            override fun onQueryTimeout() {
                this@TimerSetAirCentralZHActivity.onQueryTimeout()
            }

            override fun onAirZHState(_out: Int, _in: Int, _wan: Int, airFlag: Int) { }

            override fun onDataNull() { }

            override fun onIsClose() { }

            override fun onOutAndInIsNull(_wan: Int) { }

            override fun onState(isOn: Boolean, temp: Int, roomTemp: Int, mode: Int, speed: Int) { }

            override fun onType(minTemp: Int, maxTemp: Int) { }
        })
        // A stored list delivered to onSaveData is kept in lists, and the device row is relabelled
        // with names.
        getModel()?.readSaveData()
    }

    override fun onDestroy() {
        super.onDestroy()
        getModel()?.unregister()
    }

    /**
     * Every control uses this activity as its click listener; the view ids are then told apart in
     * onClick.
     */
    private fun initListener() {
        findViewById<ImageView>(R.id.iv_make_cold).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_remove_wet).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_offer).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_make_hot).setOnClickListener(this)

        findViewById<ImageView>(R.id.iv_air_high).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_air_middle).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_air_low).setOnClickListener(this)

        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_right).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.llt_device_switch).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llt_wan_address).setOnClickListener(this)
    }

    /**
     * Shows the temperature, mode and speed rows only while the switch is on.
     */
    override fun onSwitch(isOn: Boolean) {
        if (isOn) {
            findViewById<LinearLayout>(R.id.llt_temp).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llt_mode).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llt_speed).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.llt_temp).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llt_mode).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llt_speed).visibility = View.GONE
        }
    }

    /**
     * Each branch updates one field, refreshes the selection or label, and then calls setData, so
     * the timer model always holds the full current set of values.
     */
    override fun onClick(i: Int) {
        when (i) {
            R.id.iv_make_cold -> {
                mode = 1
                setModeState(isMakeCold = true)
                setData()
            }
            R.id.iv_remove_wet -> {
                mode = 2
                setModeState(isRemoveWet = true)
                setData()
            }
            R.id.iv_offer -> {
                mode = 3
                setModeState(isOffer = true)
                setData()
            }
            R.id.iv_make_hot -> {
                mode = 4
                setModeState(isMakeHot = true)
                setData()
            }
            R.id.iv_air_high -> {
                speed = 3
                setSpeedState(isHigh = true)
                setData()
            }
            R.id.iv_air_middle -> {
                speed = 2
                setSpeedState(isMiddle = true)
                setData()
            }
            R.id.iv_air_low -> {
                speed = 1
                setSpeedState(isLow = true)
                setData()
            }
            R.id.iv_left -> {
                // The left arrow lowers the temperature but never below 16. The label is
                // refreshed and the value is pushed through setData().
                if (temp > 16) {
                    temp--
                    findViewById<TextView>(R.id.tv_temp).text = "${temp}°C"
                    setData()
                }
            }
            R.id.iv_right -> {
                // The right arrow raises the temperature but never above 30, with the same
                // refresh and push.
                if (temp < 30) {
                    temp++
                    findViewById<TextView>(R.id.tv_temp).text = "${temp}°C"
                    setData()
                }
            }
            // The dialog's hints are the names of the current units when lists holds them,
            // otherwise their raw codes. Example: air_out=2 and air_in=5 with outdoor code "2"
            // named "A", whose indoor code "5" has an empty name, gives hints "A" and "5". On
            // first creation, init() runs only if lists is non-empty.
            R.id.llt_device_switch -> {
                if (dialogWithAirCentralZH == null) {
                    dialogWithAirCentralZH = DialogWithAirCentralZH(this@TimerSetAirCentralZHActivity)
                    if (lists != null && lists!!.size > 0) {
                        dialogWithAirCentralZH?.lists = this!!.lists
                        val temp = lists!!.filter { it.outdoor.code.toInt() == air_out }

                        var outHintCode = air_out.toString()
                        var inHintCode = air_in.toString()

                        if (temp.isNotEmpty()) {
                            if (!TextUtils.isEmpty(temp[0].outdoor.name)) outHintCode = temp[0].outdoor.name

                            val temp2 = temp[0].indoorList.filter { it.code.toInt() == air_in }
                            if (temp2.isNotEmpty()) {
                                if (!TextUtils.isEmpty(temp2[0].name)) inHintCode = temp2[0].name
                            }
                        }

                        dialogWithAirCentralZH?.initKey = outHintCode
                        dialogWithAirCentralZH?.initValue = inHintCode
                        dialogWithAirCentralZH?.init()
                    }
                } else {
                    if (lists != null && lists!!.size > 0) {
                        dialogWithAirCentralZH?.lists = this!!.lists
                        val temp = lists!!.filter { it.outdoor.code.toInt() == air_out }

                        var outHintCode = air_out.toString()
                        var inHintCode = air_in.toString()

                        if (temp.isNotEmpty()) {
                            if (!TextUtils.isEmpty(temp[0].outdoor.name)) outHintCode = temp[0].outdoor.name

                            val temp2 = temp[0].indoorList.filter { it.code.toInt() == air_in }
                            if (temp2.isNotEmpty()) {
                                if (!TextUtils.isEmpty(temp2[0].name)) inHintCode = temp2[0].name
                            }
                        }

                        dialogWithAirCentralZH?.initKey = outHintCode
                        dialogWithAirCentralZH?.initValue = inHintCode
                        dialogWithAirCentralZH?.init()
                    } else {
                        dialogWithAirCentralZH?.initKey = air_out.toString()
                        dialogWithAirCentralZH?.initValue = air_in.toString()
                        dialogWithAirCentralZH?.init()
                    }
                }
                // The listener is reassigned on every tap, so it always reads the current fields.
                dialogWithAirCentralZH?.listener = object : DialogWithAirCentralZH.StateListener {
                    override fun onStartObtain(): Boolean {
                        // Starts queryOutAndIn and returns true only when the model reports the
                        // unit online; otherwise it shows an offline toast and returns false.
                        if (getModel()?.baseData?.isOnline == true) {
                            getModel()?.queryOutAndIn()
                            return true
                        } else {
                            Tool_Utlis.showToast(getResString(R.string.o_device_offline))
                            return false
                        }
                    }

                    override fun onConfirm(outdoor: String?, indoor: String?, _out: String?, _in: String?) {
                        // Any null argument leaves the selection unchanged; the codes must be
                        // numeric, because toInt throws NumberFormatException otherwise.
                        if (outdoor == null || indoor == null || _out == null || _in == null) return
                        air_out = _out.toInt()
                        air_in = _in.toInt()

                        findViewById<TextView>(R.id.tv_device_switch).text = "$outdoor-$indoor"
                        setData()
                    }

                    override fun onConfirm(lists: List<AirCentralZHAddressBean>) { }

                    override fun onEndObtain() { }
                }
                dialogWithAirCentralZH?.show()
            }
            R.id.llt_wan_address -> {
                // Picker entries are the strings "1" to "15"; the chosen string is parsed back
                // into air_wan.
                val list = mutableListOf<String>()
                for (index in 1..15) {
                    list.add(index.toString())
                }
                val dialog = DialogWithAirCentralZHAddress(this)
                dialog.setListener(object : DialogWithAirCentralZHAddress.CallBackListener {
                    override fun callBack(selectItem: Int?, selectString: String?) {
                        if (selectString == null) return
                        air_wan = selectString.toInt()
                        findViewById<TextView>(R.id.tv_wan_address).text = selectString
                        setData()
                    }
                })
                dialog.show()
                // The current address is passed as the preselected entry.
                dialog.setData(list, air_wan.toString())
            }
        }
    }

    private var index = 0
    private fun setData() {
        // Always sends all six values together, so a single change still writes the complete
        // configuration.
        timerSetModel?.setAirCentralZHParam(air_wan, air_out, air_in, temp, mode, speed)
    }

    /**
     * Copies the stored values into the fields and then redraws every control from them. A mode
     * outside 1 to 4 or a speed outside 1 to 3 leaves those buttons as they were.
     */
    override fun onState(air_wan: Int, air_out: Int, air_in: Int, temp: Int, mode: Int, speed: Int) {
        this.air_wan = air_wan
        this.air_out = air_out
        this.air_in = air_in
        this.temp = temp
        this.mode = mode
        this.speed = speed

        // lists may still be null at this point; onSaveData calls showOutIn again once the list
        // arrives.
        showOutIn()

        if (air_wan == 0) {
            findViewById<TextView>(R.id.tv_wan_address).text = Tool_Utlis.getResString(R.string.o_aircentral_zh_not_selected)
        } else {
            findViewById<TextView>(R.id.tv_wan_address).text = air_wan.toString()
        }
        findViewById<TextView>(R.id.tv_temp).text = "${temp}°C"

        when (mode) {
            1 -> setModeState(isMakeCold = true)
            2 -> setModeState(isRemoveWet = true)
            3 -> setModeState(isOffer = true)
            4 -> setModeState(isMakeHot = true)
        }

        when (speed) {
            1 -> setSpeedState(isLow = true)
            2 -> setSpeedState(isMiddle = true)
            3 -> setSpeedState(isHigh = true)
        }
    }

    /**
     * Chooses the device row text: "not selected" if either code is -1, otherwise
     * "outdoor-indoor". Each part is the unit's name when lists has a non-empty one, falling back
     * to the code. Example: with no list, air_out=3 and air_in=1 show "3-1".
     */
    fun showOutIn() {
        if (this!!.air_out == -1 || air_in == -1 ) {
            findViewById<TextView>(R.id.tv_device_switch)?.text = Tool_Utlis.getResString(R.string.o_aircentral_zh_not_selected)
        } else if (this!!.lists != null) {
            val temp = lists!!.filter { it.outdoor.code.toInt() == this!!.air_out }

            var outHintCode = this!!.air_out.toString()
            var inHintCode = air_in.toString()

            if (temp.isNotEmpty()) {
                outHintCode = if (TextUtils.isEmpty(temp[0].outdoor.name)) temp[0].outdoor.code
                else temp[0].outdoor.name

                val temp2 = temp[0].indoorList.filter { it.code.toInt() == air_in }
                if (temp2.isNotEmpty()) {
                    inHintCode = if (TextUtils.isEmpty(temp2[0].name)) temp2[0].code
                    else temp2[0].name
                }
            }
            findViewById<TextView>(R.id.tv_device_switch)?.text = "$outHintCode-$inHintCode"
        } else {
            findViewById<TextView>(R.id.tv_device_switch)?.text = "${this!!.air_out}-$air_in"
        }
    }

    override fun save() {
        // The address is checked before the units, so with both missing only the address hint is
        // shown.
        if (air_wan == 0) {
            Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_aircentral_zh_hint5))
        } else if (this!!.air_out == -1 || air_in == -1 ) {
            Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_aircentral_zh_hint4))
        } else {
            super.save()
        }
    }

    /**
     * Callers set exactly one flag; the others default to false, which clears their selection.
     */
    fun setModeState(isMakeCold: Boolean = false, isRemoveWet: Boolean = false, isOffer: Boolean = false, isMakeHot: Boolean = false) {
        findViewById<ImageView>(R.id.iv_make_cold).isSelected = isMakeCold
        findViewById<ImageView>(R.id.iv_remove_wet).isSelected = isRemoveWet
        findViewById<ImageView>(R.id.iv_offer).isSelected = isOffer
        findViewById<ImageView>(R.id.iv_make_hot).isSelected = isMakeHot
    }

    fun setSpeedState(isHigh: Boolean = false, isMiddle: Boolean = false, isLow: Boolean = false) {
        findViewById<ImageView>(R.id.iv_air_high).isSelected = isHigh
        findViewById<ImageView>(R.id.iv_air_middle).isSelected = isMiddle
        findViewById<ImageView>(R.id.iv_air_low).isSelected = isLow
    }

    /**
     * Stores the saved address list and relabels the device row with names from it.
     */
    fun onSaveData(lists: MutableList<AirCentralZHAddressBean>?) {
        this.lists = lists
        showOutIn()
    }

    /**
     * Fills the open dialog with the query result, marks it successful and hands the list to the
     * model to save; lists is replaced only when a saved list comes back through onSaveData.
     */
    fun onQueryEndComplete(lists: MutableList<AirCentralZHAddressBean>) {
        dialogWithAirCentralZH?.lists = lists
        dialogWithAirCentralZH?.setSuccessState()
        getModel()?.setSavaData(lists)
    }

    /**
     * Passes the query progress to the dialog, setting max before the current value.
     */
    fun onCurrentProgress(current: Int, max: Int) {
        dialogWithAirCentralZH?.max = max
        dialogWithAirCentralZH?.currentProgress = current
    }

    /**
     * A query timeout switches the dialog to its failure state.
     */
    fun onQueryTimeout() {
        dialogWithAirCentralZH?.setFailureState()
    }
}
