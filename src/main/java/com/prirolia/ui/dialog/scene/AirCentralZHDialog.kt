/*
 * Builds a dialog for editing one central air-conditioning scene entry. The entry holds power, an
 * outdoor/indoor address pair, a WAN address, temperature, mode and fan speed, and the dialog
 * returns them through OnCallBackListener when the user confirms. onCreate loads the layout and
 * binds the views. refresh then applies either the constructor defaults or the stored Device14_s4
 * values. initData registers AirCenterZHModel and asks it for the saved address list, which comes
 * back through onSaveData so codes can be shown as names. Each row tap hides this dialog and opens
 * a child picker whose dismiss listener shows it again. The address picker can start a model
 * query, whose progress, completion and timeout callbacks are forwarded to that picker.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.prirolia.bean.AirCentralZHAddressBean
import com.prirolia.bean.AirCentralZHInfoBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device14_s4
import com.prirolia.ui.activity.device.air.model.AirCenterZHModel
import com.prirolia.ui.dialog.DialogWithAirCentralZH
import com.prirolia.ui.dialog.DialogWithAirCentralZHAddress
import com.prirolia.ui.dialog.DialogWithOperationAirMode
import com.prirolia.ui.dialog.DialogWithOperationAirSpeed
import com.prirolia.utils.Tool_Utlis

/**
 * isnew true keeps the init defaults; false with a Device14_s4 base makes refresh copy that
 * device's stored values. base also supplies the title, and li receives the confirmed result.
 */
class AirCentralZHDialog(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener)
    : AutoDialog(context, R.style.dialog_sence), View.OnClickListener {

    interface OnCallBackListener {
        /**
         * Arguments arrive in the order power, WAN, outdoor, indoor, temp, mode, speed, which is
         * not the field order; save passes them in this order. It is called only after the confirm
         * checks pass.
         */
        fun callBack(isOn: Boolean, air_wan: Int, air_out: Int, air_in: Int, temp: Int, mode: Int, speed: Int)
    }

    private var isNew = false
    private var baseBean: BaseBean? = null

    private var isOn = false
    /**
     * -1 means no outdoor address is chosen. air_in uses the same marker, and showOutIn and the
     * confirm check both test for it.
     */
    private var air_out = -1
    private var air_in = -1
    /**
     * 0 means no WAN address is chosen: setUIState shows the not-selected text and confirm refuses
     * to save. The picker only offers 1..15.
     */
    private var air_wan = 1
    /**
     * The arrow buttons keep this within 16..30, but a value copied from the device in refresh is
     * not clamped.
     */
    private var temp = 16
    /**
     * Mode 1..4 is shown with the o_cold, o_arefaction, o_airsupply and o_heat strings, and speed
     * 1..3 with o_low, o_middle and o_high. Any other value leaves the label text as it was.
     */
    private var mode = 1
    private var speed = 1

    private var txt_title: TextView? = null
    private var btn_close: Button? = null
    private var btn_open: Button? = null
    private var rlt_device_switch: RelativeLayout? = null
    private var tv_device_switch: TextView? = null
    private var iv_left: ImageView? = null
    private var iv_right: ImageView? = null
    private var tv_temp: TextView? = null
    private var rlt_temp: RelativeLayout? = null
    private var rlt_mode: RelativeLayout? = null
    private var tv_mode: TextView? = null
    private var rlt_wind_dpeed: RelativeLayout? = null
    private var tv_wind_dpeed: TextView? = null
    private var rlt_wan_address: RelativeLayout? = null
    private var tv_wan_address: TextView? = null
    private var btn_cancle: Button? = null
    private var btn_confirm: Button? = null
    /**
     * Created on the first tap of the address row and reused on later taps, so the model's query
     * callbacks reach it only after it exists.
     */
    private var dialogWithAirCentralZH: DialogWithAirCentralZH? = null
    /**
     * Saved outdoor/indoor address tree from the model; it stays null until onSaveData runs. It is
     * used only to turn numeric codes into display names.
     */
    private var lists: List<AirCentralZHAddressBean>? = null
    private var listener: OnCallBackListener

    private var model: AirCenterZHModel? = null
    /**
     * Lazily creates the model once and returns that same instance, so register, listener setup,
     * queries and unregister all act on one object.
     */
    private fun getModel(): AirCenterZHModel{
        if (model == null){
            model = AirCenterZHModel()
        }

        return model!!
    }

    /**
     * Repeats the field defaults except power, which starts on. A new scene therefore begins on,
     * at 16°C, mode 1, speed 1, WAN 1, with no outdoor/indoor pair.
     */
    init {

        isNew = isnew
        baseBean = base
        isOn = true
        air_out = -1
        air_in = -1
        air_wan = 1
        temp = 16
        mode = 1
        speed = 1

        listener = li
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_air_centarl_zh)

        val window = window
        // Asks for a full-screen, centred dialog window.
        val attributes = window!!.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        attributes.gravity = Gravity.CENTER

        // Views are bound first so the model callbacks started in initData (onSaveData →
        // showOutIn) have labels to write to.
        initView()
        initData()
    }

    /**
     * Registers the model, installs the listener and only then requests saved data, so the saved
     * list is delivered to a listener that is already in place.
     */
    private fun initData() {
        getModel()?.register()
        getModel()?.setCurrentStateListener(baseBean!!, object : AirCenterZHModel.OnCurrentStateListener{
            override fun onCurrentProgress(current: Int, max: Int) {
                this@AirCentralZHDialog.onCurrentProgress(current, max)
            }

            override fun onSaveData(lists: List<AirCentralZHAddressBean>?) {
                this@AirCentralZHDialog.onSaveData(lists)
            }

            override fun onQueryEndComplete(lists: List<AirCentralZHAddressBean>) {
                this@AirCentralZHDialog.onQueryEndComplete(lists)
            }

            override fun onQueryTimeout() {
                this@AirCentralZHDialog.onQueryTimeout()
            }

            // State and type reports from the device are ignored here; the scene keeps only the
            // values the user picks in this dialog.
            override fun onType(minTemp: Int, maxTemp: Int) {

            }

            override fun onState(isOn: Boolean, temp: Int, roomTemp: Int, mode: Int, speed: Int) {
            }

            override fun onOutAndInIsNull(_wan: Int) {
            }

            override fun onAirZHState(_out: Int, _in: Int, _wan: Int, airFlag: Int) {
            }

            override fun onDataNull() {
            }

            override fun onIsClose() {
            }
        })

        // Pairs with register above. hide() while a child picker is open does not dismiss, so the
        // model stays registered until this dialog is truly dismissed.
        setOnDismissListener{
            getModel()?.unregister()
        }

        getModel()?.readSaveData()
    }

    private fun initView() {
        txt_title = findViewById(R.id.txt_title)
        btn_open = findViewById(R.id.btn_open)
        btn_close = findViewById(R.id.btn_close)
        rlt_wan_address = findViewById(R.id.rlt_wan_address)
        rlt_device_switch = findViewById(R.id.rlt_device_switch)
        tv_device_switch = findViewById(R.id.tv_device_switch)
        iv_left = findViewById(R.id.iv_left)
        iv_right = findViewById(R.id.iv_right)
        tv_temp = findViewById(R.id.tv_temp)
        rlt_temp = findViewById(R.id.rlt_temp)
        rlt_mode = findViewById(R.id.rlt_mode)
        tv_mode = findViewById(R.id.tv_mode)
        rlt_wind_dpeed = findViewById(R.id.rlt_wind_dpeed)
        tv_wind_dpeed = findViewById(R.id.tv_wind_dpeed)
        tv_wan_address = findViewById(R.id.tv_wan_address)
        btn_cancle = findViewById(R.id.btn_cancle)
        btn_confirm = findViewById(R.id.btn_confirm)

        btn_cancle?.setOnClickListener(this)
        btn_confirm?.setOnClickListener(this)
        btn_open?.setOnClickListener(this)
        btn_close?.setOnClickListener(this)
        rlt_device_switch?.setOnClickListener(this)
        rlt_mode?.setOnClickListener(this)
        rlt_wind_dpeed?.setOnClickListener(this)
        rlt_wan_address?.setOnClickListener(this)
        iv_left?.setOnClickListener(this)
        iv_right?.setOnClickListener(this)

        // Fills fields and labels once the listeners are attached.
        refresh()
    }

    private fun refresh() {
        // The title always comes from the base bean. Stored values replace the defaults only when
        // editing an existing Device14_s4.
        txt_title?.text = baseBean?.name

        if (!isNew && baseBean is Device14_s4) {
            val device14_s = baseBean as Device14_s4?
            isOn = device14_s!!.isOn
            air_out = device14_s.out_address
            air_in = device14_s.in_address
            air_wan = device14_s.wan_address
            temp = device14_s.temp
            mode = device14_s.mode
            speed = device14_s.speed
        }

        setUIState()
    }

    private fun setUIState(){
        // setSwitch also writes isOn back with the same value and hides or shows the mode,
        // temperature and speed rows.
        if (isOn) {
            setSwitch(true, false)
        } else {
            setSwitch(false, true)
        }

        showOutIn()

        if (air_wan == 0) {
            tv_wan_address?.text = Tool_Utlis.getResString(R.string.o_aircentral_zh_not_selected)
        } else {
            tv_wan_address?.text = air_wan
                .toString()
        }

        tv_temp?.text = "$temp°C"

        val mode_temp: Int = mode

        when (mode_temp) {
            1 ->
                tv_mode?.text = Tool_Utlis.getResString(R.string.o_cold)
            2 ->
                tv_mode?.text = Tool_Utlis.getResString(R.string.o_arefaction)
            3 -> tv_mode?.text = Tool_Utlis.getResString(R.string.o_airsupply)
            4 -> tv_mode?.text = Tool_Utlis.getResString(R.string.o_heat)
        }

        val speed_temp: Int = speed

        when (speed_temp) {
            1 -> tv_wind_dpeed?.text = Tool_Utlis.getResString(R.string.o_low)
            2 -> tv_wind_dpeed?.text = Tool_Utlis.getResString(R.string.o_middle)
            3 -> tv_wind_dpeed?.text = Tool_Utlis.getResString(R.string.o_high)
        }
    }

    /**
     * Builds the "outdoor-indoor" label. With no pair chosen it shows the not-selected text.
     * Example: with air_out=2, air_in=5 and lists holding an outdoor entry with code "2" and no
     * name, whose indoor entry with code "5" is named Bedroom, the label reads "2-Bedroom". Only
     * the first match is used at each level, and a code that is not a decimal integer makes toInt
     * throw.
     */
    fun showOutIn() {
        if (air_out == -1 || air_in == -1) {
            tv_device_switch?.text = Tool_Utlis.getResString(R.string.o_aircentral_zh_not_selected)
        } else {
           lists?.let {
               var outNum = air_out.toString()
               var inNum = air_in.toString()

               var list = it.filter {
                   it.outdoor.code.toInt() == air_out
               }

               if (list.size > 0){
                   val outdoor: AirCentralZHInfoBean = list[0].outdoor
                   val outName = outdoor.name
                   if (TextUtils.isEmpty(outName)){
                       outNum = outdoor.code
                   }else{
                       outNum = outName
                   }
                   val indoorList: MutableList<AirCentralZHInfoBean> = list[0].getIndoorList()

                   var list_in = indoorList.filter {
                       it.code.toInt() == air_in
                   }

                   if (list_in.size > 0){
                       val bean_in: AirCentralZHInfoBean = list_in[0]
                       val inName = bean_in.name
                       if (TextUtils.isEmpty(inName)){
                           inNum = bean_in.code
                       }else{
                           inNum = inName
                       }
                   }
               }

               // When lists exists but has no matching entry, outNum and inNum keep their numeric
               // strings, so the label is "2-5".
               tv_device_switch?.text = "$outNum-$inNum"
               // Skips the raw fallback below, which is reached only when lists is null.
               return
           }

            tv_device_switch?.text = "$air_out-$air_in"
        }
    }

    private fun save() {
        // Values are sent even when the power is off and the mode, temp and speed rows are hidden.
        listener.callBack(isOn, air_wan, air_out, air_in, temp, mode, speed)
        // Dismissing after the callback also fires the dismiss listener from initData, which
        // unregisters the model.
        this@AirCentralZHDialog.dismiss()
    }

    /**
     * Both arguments must be non-null because of the !! below. isOpen alone decides isOn and row
     * visibility, while isClose only drives the close button's selected look.
     */
    private fun setSwitch(isOpen: Boolean?, isClose: Boolean?) {
        btn_open?.isSelected = isOpen!!
        btn_close?.isSelected = isClose!!

        if (isOpen) {
            isOn = true
            rlt_mode?.visibility = View.VISIBLE
            rlt_temp?.visibility = View.VISIBLE
            rlt_wind_dpeed?.visibility = View.VISIBLE
        } else {
            isOn = false
            rlt_mode?.visibility = View.GONE
            rlt_temp?.visibility = View.GONE
            rlt_wind_dpeed?.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        val id: Int? = v?.id
        when (id) {
            R.id.btn_open -> {
                setSwitch(true, false)
            }
            R.id.btn_close -> {
                setSwitch(false, true)
            }
            R.id.btn_cancle -> dismiss()
            R.id.btn_confirm -> {
                // WAN is checked before the outdoor/indoor pair, so at most one toast appears. A
                // failed check leaves the dialog open with its values unchanged.
                if (air_wan == 0) {
                    Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_aircentral_zh_hint5))
                    return
                }

                if (air_out == -1 || air_in == -1) {
                    Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_aircentral_zh_hint4))
                    return
                }

                save()
            }
            R.id.rlt_device_switch -> {
                // Hides rather than dismisses, so the model stays registered while the picker
                // runs; the picker's dismiss listener brings this dialog back.
                hide()

                // On first creation the picker is filled and init() is called only if lists is
                // non-empty; otherwise it opens without initKey/initValue.
                if (dialogWithAirCentralZH == null) {
                    dialogWithAirCentralZH = DialogWithAirCentralZH(context, false)
                    lists?.let {
                        if (it.isNotEmpty()){
                            dialogWithAirCentralZH?.lists = it
                            var outNum = air_out.toString()
                            var inNum = air_in.toString()

                            var list = it.filter {
                                it.outdoor.code.toInt() == air_out
                            }

                            if (list.size > 0){
                                val outdoor: AirCentralZHInfoBean = list[0].outdoor
                                val outName = outdoor.name
                                if (!TextUtils.isEmpty(outName)){
                                    outNum = outName
                                }
                                val indoorList: MutableList<AirCentralZHInfoBean> = list[0].getIndoorList()

                                var list_in = indoorList.filter {
                                    it.code.toInt() == air_in
                                }

                                if (list_in.size > 0){
                                    val bean_in: AirCentralZHInfoBean = list_in[0]
                                    val inName = bean_in.name
                                    if (!TextUtils.isEmpty(inName)){
                                        inNum = inName
                                    }
                                }
                            }

                            // The picker's preselection uses names where they exist and codes
                            // otherwise; when nothing is chosen this is "-1" for both.
                            dialogWithAirCentralZH?.initKey = outNum
                            dialogWithAirCentralZH?.initValue = inNum
                            dialogWithAirCentralZH?.init()
                        }
                    }
                } else {
                    // On reuse, init() runs on every open even when lists is null or empty, in
                    // which case the raw codes are passed.
                    var outNum = air_out.toString()
                    var inNum = air_in.toString()

                    lists?.let {
                        if (it.isNotEmpty()){
                            dialogWithAirCentralZH?.lists = it
                            var list = it.filter {
                                it.outdoor.code.toInt() == air_out
                            }

                            if (list.size > 0){
                                val outdoor: AirCentralZHInfoBean = list[0].outdoor
                                val outName = outdoor.name
                                if (!TextUtils.isEmpty(outName)){
                                    outNum = outName
                                }
                                val indoorList: MutableList<AirCentralZHInfoBean> = list[0].getIndoorList()

                                var list_in = indoorList.filter {
                                    it.code.toInt() == air_in
                                }

                                if (list_in.size > 0){
                                    val bean_in: AirCentralZHInfoBean = list_in[0]
                                    val inName = bean_in.name
                                    if (!TextUtils.isEmpty(inName)){
                                        inNum = inName
                                    }
                                }
                            }
                        }
                    }
                    dialogWithAirCentralZH?.initKey = outNum
                    dialogWithAirCentralZH?.initValue = inNum
                    dialogWithAirCentralZH?.init()
                }
                // The listener is replaced on every open, so only the current dialog's callbacks
                // are active.
                dialogWithAirCentralZH?.listener = (object : DialogWithAirCentralZH.StateListener{
                    override fun onConfirm(outdoor: String?, indoor: String?, _out: String?, _in: String?) {
                        // The selection is applied only when all four values are present. _out and
                        // _in must be integer strings, and the label shows the picker's names
                        // directly.
                        if (_out != null && _in != null && outdoor != null && indoor != null) {
                            air_out = _out.toInt()
                            air_in = _in.toInt()
                            tv_device_switch?.text = "$outdoor-$indoor"
                        }
                    }

                    override fun onConfirm(lists: List<AirCentralZHAddressBean>) {
                    }

                    // Returns true only after starting queryOutAndIn on an online device. A
                    // missing base bean counts as offline and gives the toast and false.
                    override fun onStartObtain(): Boolean {
                        getModel()?.let {
                            var isOnline = it.getBaseData()?.isOnline ?: false
                            if(isOnline){
                                getModel()?.queryOutAndIn()
                                return true
                            }else{
                                Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_device_offline))
                                return false
                            }
                        }
                        return false
                    }

                    override fun onEndObtain() {

                    }

                })
                dialogWithAirCentralZH?.show()
                // The dismiss listener is set again on each open, after show().
                dialogWithAirCentralZH?.setOnDismissListener {
                    this@AirCentralZHDialog.show()
                }
            }
            R.id.rlt_mode -> {
                hide()
                // The picker reports 2..5, which map to modes 1..4; for example t=4 gives mode 3
                // with o_airsupply, and other values are ignored.
                val modeDialog = DialogWithOperationAirMode(context, 4, object : SimpleOnCallBackListener() {
                    override fun callBack(t: Int) {
                        when (t) {
                            2 -> {
                                mode = 1
                                tv_mode?.text = Tool_Utlis.getResString(R.string.o_cold)
                            }
                            3 -> {
                                mode = 2
                                tv_mode?.text = Tool_Utlis.getResString(R.string.o_arefaction)
                            }
                            4 -> {
                                mode = 3
                                tv_mode?.text = Tool_Utlis.getResString(R.string.o_airsupply)
                            }
                            5 -> {
                                mode = 4
                                tv_mode?.text = Tool_Utlis.getResString(R.string.o_heat)
                            }
                            else -> {
                            }
                        }
                    }
                })
                modeDialog.setOnDismissListener {
                    this@AirCentralZHDialog.show()
                }
                modeDialog.show()
                modeDialog.setCancelable(true)
            }
            R.id.rlt_wind_dpeed -> {
                hide()
                // The picker reports 2..4, which map to speeds 1..3; for example t=2 gives speed 1
                // with o_low.
                val speedDialog = DialogWithOperationAirSpeed(context, 4, object : SimpleOnCallBackListener() {
                    override fun callBack(t: Int) {
                        when (t) {
                            2 -> {
                                speed = 1
                                tv_wind_dpeed?.text = Tool_Utlis.getResString(R.string.o_low)
                            }
                            3 -> {
                                speed = 2
                                tv_wind_dpeed?.text = Tool_Utlis.getResString(R.string.o_middle)
                            }
                            4 -> {
                                speed = 3
                                tv_wind_dpeed?.text = Tool_Utlis.getResString(R.string.o_high)
                            }
                            else -> {
                            }
                        }
                    }
                })
                speedDialog.setOnDismissListener {
                    this@AirCentralZHDialog.show()
                }
                speedDialog.show()
                speedDialog.setCancelable(true)
            }
            R.id.rlt_wan_address -> {
                hide()
                val dialogWithAirCentralZHAddress_wan = DialogWithAirCentralZHAddress(context)
                dialogWithAirCentralZHAddress_wan.setListener(object : DialogWithAirCentralZHAddress.CallBackListener {
                    override fun callBack(selectItem: Int?, selectString: String?) {
                        if (selectString != null) {
                            // The options supplied below are "1".."15", so a parsed selection
                            // stays within that WAN range.
                            air_wan = Integer.parseInt(selectString)
                            tv_wan_address?.text = selectString
                        }
                    }
                })
                dialogWithAirCentralZHAddress_wan.show()

                // WAN addresses 1..15
                val list: ArrayList<String> = ArrayList<String>()
                for (i: Int in 1..15) {
                    list.add(i.toString())
                }
                // The current WAN value is passed as the preselected string, so WAN 0 matches none
                // of the offered options.
                dialogWithAirCentralZHAddress_wan.setData(list, air_wan.toString())
                dialogWithAirCentralZHAddress_wan.setOnDismissListener {
                    this@AirCentralZHDialog.show()
                }
            }
            R.id.iv_left ->{
                // Decrements only above 16, so pressing left at 16 leaves the value and label
                // unchanged. Right stops at 30 in the same way.
                if (temp > 16){
                    --temp
                    tv_temp?.text = temp.toString() + "°C"
                }
            }
            R.id.iv_right ->{
                if (temp < 30){
                    ++temp
                    tv_temp?.text = temp.toString() + "°C"
                }
            }
        }
    }

    /**
     * Stores the saved list from the model, which may be null, and relabels the address pair so
     * names replace codes once data arrives.
     */
    fun onSaveData(lists: List<AirCentralZHAddressBean>?) {
        this.lists = lists
        showOutIn()
    }

    /**
     * Shows the fresh list in the picker, marks the query as succeeded and hands the list to the
     * model to save; this.lists is not assigned here.
     */
    fun onQueryEndComplete(lists: List<AirCentralZHAddressBean>) {
        dialogWithAirCentralZH?.lists = lists
        dialogWithAirCentralZH?.setSuccessState()
        getModel().setSavaData(lists)
    }

    /**
     * Does nothing until the address picker has been created.
     */
    fun onCurrentProgress(current: Int, max: Int) {
        dialogWithAirCentralZH?.max = max
        dialogWithAirCentralZH?.currentProgress = current
    }

    /**
     * Marks the picker's query as failed, and does nothing if the picker does not exist yet.
     */
    fun onQueryTimeout() {
        dialogWithAirCentralZH?.setFailureState()
    }
}
