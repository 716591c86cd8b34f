/*
 * Shows a full-screen dialog for setting one device action in a scene: open or close, one of 16
 * controls, and a sub-control where entry 0 means all and entries 1 to 4 are single sub-controls.
 * onCreate binds the device to the model, builds the views, and for an existing Device2B loads its
 * saved values. onSaveData, the model's name-listener callback, turns the saved beans into display
 * names. The control rows open a number picker while this dialog is hidden, and confirm passes
 * functionCode, control and sub_control to OnCallBackListener. The model is registered when the
 * dialog is created and unregistered when it is dismissed.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.prirolia.bean.SmartControllerControlBean
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device2B
import com.prirolia.ui.activity.device.smartcontroller.model.SmartControllerEditNameModel
import com.prirolia.ui.dialog.DialogWithSelectNumber
import com.prirolia.utils.Tool_Utlis

/**
 * isNew decides whether refresh keeps the defaults or reads the values already stored on a
 * Device2B.
 */
class SmartControllerDialog(
    context: Context,
    private var isNew: Boolean,
    private var baseBean: BaseBean,
    li: OnCallBackListener
) : AutoDialog(context, R.style.dialog_sence), View.OnClickListener,
    SmartControllerEditNameModel.OnDeviceNameListener {
    private val model: SmartControllerEditNameModel = SmartControllerEditNameModel()

    /**
     * "01" selects open; setSwitch writes "02" for close.
     */
    private var functionCode = "01"
    /**
     * control is a 0-based index into the 16 control names, and sub_control is an index into
     * sub_control_array.
     */
    private var control = 0
    private var sub_control = 0

    /**
     * Kept so that picking another control can re-read that control's names in setControlName.
     */
    private var list: List<SmartControllerControlBean>? = null

    private var listener: OnCallBackListener = li

    /**
     * Stays null until onSaveData runs or setUIState fills it with the default names.
     */
    private var controlList: Array<String>? = null
    private val sub_control_array: Array<String> = Array(5) { "" }

    private var tv_control: TextView? = null
    private var tv_sub_control: TextView? = null

    /**
     * Entry 0 gets the "all" label, and entries 1 to 4 get the sub-control label plus a two-digit
     * number, so i = 3 ends in "03".
     */
    init {
        for (i in 0..4) {
            sub_control_array[i] =
                if (i == 0) Tool_Utlis.getResString(R.string.o_all) else Tool_Utlis.getResString(
                    R.string.o_smartcontroller_sub_control
                ) + String.format("%02d", i)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_smartcontroller)
        window!!.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes.gravity = Gravity.CENTER
        // The model gets the device before initListener reads saved data, and initView runs first
        // so the text views exist when onSaveData writes to them.
        model.setBaseDevice(baseBean)
        initView()
        initListener()
    }

    private fun initListener() {
        model.register()
        model.nameListener = this
        model.readSaveData()
        // Pairs with register() in initListener.
        setOnDismissListener { model.unregister() }
    }

    override fun onSaveData(list: List<SmartControllerControlBean>?) {
        this.list = list

        // Only a list of exactly 16 beans is used; null or any other size falls back to the
        // default names. A bean with an empty name at index 4 is shown as the control label plus
        // "05".
        if (list != null && list.size == 16) {
            val mControlList: MutableList<String> = ArrayList()
            list.forEachIndexed { index, smartControllerControlBean ->
                val name = smartControllerControlBean.control_name
                if (!TextUtils.isEmpty(name))
                    mControlList.add(name)
                else mControlList.add(
                    Tool_Utlis.getResString(R.string.o_smartcontroller_control) + String.format(
                        "%02d",
                        index + 1
                    )
                )
            }
            controlList = mControlList.toTypedArray()
        } else {
            controlList = defalutControlData();
        }
        // Updates the labels for the control that is selected now, which may have come from the
        // device.
        setControlName(list)
    }

    private fun defalutControlData():Array<String>{
        val controlList =
            Array(16) {  Tool_Utlis.getResString(R.string.o_smartcontroller_control) + String.format("%02d",it + 1) }
        return controlList;
    }

    private fun setControlName(list: List<SmartControllerControlBean>?) {
        if (list != null && list.size == 16) {
             // This relies on control staying within 0..15, the range the picker allows.
             val controlBean = list[control]
            var name = controlBean.control_name
            if(!TextUtils.isEmpty(name)){
                tv_control?.text = name
            }else{
                // The number comes from the bean's own index, not from its position in the list.
                name =Tool_Utlis.getResString(R.string.o_smartcontroller_control) +  String.format("%02d",controlBean.index + 1)
                tv_control?.text = name
            }

             val subControls = controlBean.subs
            for (subBean in subControls){
                val subName = subBean.sub_control_name
                if(!TextUtils.isEmpty(subName)){
                    // subBean.index is used directly as the array slot, so it must lie within
                    // 0..4.
                    sub_control_array[subBean.index] = subName
                }else{
                    // An empty name at index 0 leaves the "all" label unchanged.
                    when(subBean.index){
                        1->sub_control_array[1] = Tool_Utlis.getResString(R.string.o_smartcontroller_sub_control1)
                        2->sub_control_array[2] =  Tool_Utlis.getResString(R.string.o_smartcontroller_sub_control2)
                        3->sub_control_array[3] =  Tool_Utlis.getResString(R.string.o_smartcontroller_sub_control3)
                        4->sub_control_array[4] =  Tool_Utlis.getResString(R.string.o_smartcontroller_sub_control4)
                    }
                }
            }

            tv_sub_control?.text  = sub_control_array[sub_control]
        }
    }

    private fun initView() {
        txt_title = findViewById<View>(R.id.txt_title) as TextView?
        btn_open = findViewById<View>(R.id.btn_open) as Button?
        btn_close = findViewById<View>(R.id.btn_close) as Button?

        rlt_control = findViewById<View>(R.id.rlt_control) as RelativeLayout?
        tv_control = findViewById<View>(R.id.tv_control) as TextView?
        rlt_sub_control = findViewById<View>(R.id.rlt_sub_control) as RelativeLayout?
        tv_sub_control = findViewById<View>(R.id.tv_sub_control) as TextView?
        btn_cancle = findViewById<View>(R.id.btn_cancle) as Button?
        btn_confirm = findViewById<View>(R.id.btn_confirm) as Button?
        btn_cancle?.setOnClickListener(this)
        btn_confirm?.setOnClickListener(this)
        btn_open?.setOnClickListener(this)
        btn_close?.setOnClickListener(this)
        rlt_control?.setOnClickListener(this)
        rlt_sub_control?.setOnClickListener(this)

        refresh()
    }

    private fun refresh() {
        txt_title?.text = baseBean.name
        // A new entry keeps the defaults: open, control 0, sub-control 0.
        if (!isNew && baseBean is Device2B) {
            val device2B = baseBean as Device2B
            functionCode = device2B.functionCode
            control = device2B.control
            sub_control = device2B.subControl
        }
        setUIState()
    }


    private fun setUIState() {
        // Any code other than "01" selects close, and setSwitch then rewrites the code to "02".
        if ("01" == functionCode) setSwitch(true, false)
        else setSwitch(false, true)
        if (controlList == null) {
            controlList = defalutControlData()
        }
        // control must be below the size of controlList.
        tv_control?.text = controlList?.get(control)
        tv_sub_control?.text  = sub_control_array[sub_control]
    }

    private fun save() {
        // Reports the values that are current at confirm time; no other step checks them first.
        listener.callBack(functionCode, control, sub_control)
        dismiss()
    }

    private var txt_title: TextView? = null
    private var btn_open: Button? = null
    private var btn_close: Button? = null
    private var rlt_control: RelativeLayout? = null

    private var rlt_sub_control: RelativeLayout? = null
    private var btn_cancle: Button? = null
    private var btn_confirm: Button? = null

    private fun setSwitch(isOpen: Boolean, isClose: Boolean) {
        btn_open?.isSelected = isOpen
        btn_close?.isSelected = isClose
        // The two buttons act as a pair, and functionCode always follows the open button.
        functionCode = if (isOpen) "01" else "02"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_open -> setSwitch(true, false)
            R.id.btn_close -> setSwitch(false, true)
            R.id.btn_cancle -> dismiss()
            R.id.btn_confirm -> save()
            // hide() is used instead of dismiss(), so the dismiss listener does not unregister the
            // model and the current choices stay. The picker's dismiss listener shows this dialog
            // again.
            R.id.rlt_control -> {  hide()
                val controlArr = controlList ?: defalutControlData()
                // The picker covers indexes 0..15 and starts at the current control.
                val sub_control_layout = DialogWithSelectNumber( context,
                    Tool_Utlis.getResString(R.string.o_smartcontroller_control_switching),
                    controlArr, 0, 15, control,
                    "",
                    object : SimpleOnCallBackListener() {
                        override fun callBack(number: Int) {
                            control = number
                            tv_control?.text = controlArr[control]
                            // This re-reads the chosen control's sub-control names, but
                            // sub_control is not reset. Its old index then shows the new control's
                            // name for that slot.
                            setControlName(list)
                        }
                    })
                sub_control_layout.show()
                sub_control_layout.setCancelable(true)
                sub_control_layout.setOnDismissListener { show() }

                sub_control_layout.setLoop()
            }
            R.id.rlt_sub_control -> {
                hide()
                // The range ends at sub_control_array.size - 1, which is 4.
                val sub_control_layout = DialogWithSelectNumber( context,
                    Tool_Utlis.getResString(R.string.o_smartcontroller_sub_control),
                    sub_control_array, 0, sub_control_array.size-1, sub_control,
                    "",
                    object : SimpleOnCallBackListener() {
                        override fun callBack(number: Int) {
                            sub_control = number
                            tv_sub_control?.text = sub_control_array[sub_control]
                        }
                    })
                sub_control_layout.setOnDismissListener {
                    show()
                }
                sub_control_layout.show()
                sub_control_layout.setCancelable(true)
                sub_control_layout.setLoop()
            }

        }
    }


    /**
     * Receives the chosen function code, control index and sub-control index when the user
     * confirms.
     */
    interface OnCallBackListener {
        fun callBack(functionCode: String, control: Int, sub_control: Int)
    }
}
