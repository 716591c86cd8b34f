/*
 * Lets the user pick one of six door-sign modes for a door device entry, or none, and hands the
 * chosen mode number to OnCallBackListener. currentMode is the only selection state. refresh loads
 * it from the device, or sets it to 2 for a new entry. Button taps change it through takeUI, and
 * setUIState redraws all six buttons from it. Confirm reports it and closes only when some mode is
 * chosen, while cancel closes without a callback.
 */
package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device03_s2
import com.prirolia.utils.Tool_Utlis

class HotelDoorBrandDialog : AutoDialog, View.OnClickListener {

    private var isNew = false
    private var baseBean: BaseBean? = null

    private var listener: OnCallBackListener? = null

    // -1 means no mode is selected
    private var currentMode = 2


    constructor(context: Context, isnew: Boolean, base: BaseBean, li: OnCallBackListener) : super(context, R.style.dialog_sence) {
        this.isNew = isnew
        this.baseBean = base
        this.listener = li
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scene_hotedoorbrand)

        val window = window
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER

        initView()
    }


    fun initView() {

        // Views are not kept in fields, and every method looks them up again by id. The later !!
        // lookups need txt_title and all six mode ids to be present in this layout.
        findViewById<TextView>(R.id.txt_cancel)?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_confirm)?.setOnClickListener(this)

        findViewById<TextView>(R.id.tv_not_disturb_open)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_not_disturb_close)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_check_in_open)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_check_in_close)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_clean_open)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_clean_close)?.setOnClickListener(this)


        refresh()
    }

    private fun refresh() {
        findViewById<TextView>(R.id.txt_title)?.text = baseBean!!.name

        if (!isNew) {
            // When isNew is false, the bean must be a Device03_s2 or this cast throws. Its state
            // is used as the mode number as is, so a value outside 2 to 7 highlights no button but
            // is still what confirm would send.
            val doorBean = baseBean as Device03_s2
            currentMode = doorBean.state.toInt()
        } else {
            // 2 is the check-in open mode, so a new entry starts with that button highlighted.
            currentMode = 2
        }
        setUIState()
    }

    private fun save() {
        // A -1 left by clearing the selection keeps the dialog open and shows a hint toast, so the
        // listener never receives -1.
        if (-1 != currentMode) {
            listener?.callBack(currentMode)
            dismiss()
        } else {
            Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_selector_operate))
        }

    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.txt_cancel -> dismiss()
            R.id.txt_confirm -> save()

            // Mode numbers per button: check-in open 2 and close 3, do-not-disturb open 4 and
            // close 5, cleaning open 6 and close 7. takeUI and setUIState use the same table.
            R.id.tv_not_disturb_open -> takeUI(4)
            R.id.tv_not_disturb_close -> takeUI(5)
            R.id.tv_check_in_open -> takeUI(2)
            R.id.tv_check_in_close -> takeUI(3)
            R.id.tv_clean_open -> takeUI(6)
            R.id.tv_clean_close -> takeUI(7)
        }
    }

    private fun takeUI(mode: Int) {
        // tapping the selected mode again clears the selection
        if (mode == currentMode) {
            // Only the tapped button is unselected, which suffices because setUIState leaves at
            // most one highlighted. For example, with check-in open (2) selected, tapping it again
            // sets -1 and clears it, and confirm then shows the toast.
            currentMode = -1
            when (mode) {
                2 -> findViewById<TextView>(R.id.tv_check_in_open)!!.isSelected = false
                3 -> findViewById<TextView>(R.id.tv_check_in_close)!!.isSelected = false
                4 -> findViewById<TextView>(R.id.tv_not_disturb_open)!!.isSelected = false
                5 -> findViewById<TextView>(R.id.tv_not_disturb_close)!!.isSelected = false
                6 -> findViewById<TextView>(R.id.tv_clean_open)!!.isSelected = false
                7 -> findViewById<TextView>(R.id.tv_clean_close)!!.isSelected = false
            }
        } else {
            currentMode = mode
            // For example, with mode 2 selected, tapping cleaning open calls takeUI(6). Because 6
            // differs from 2, currentMode becomes 6 and the redraw leaves only tv_clean_open
            // highlighted.
            setUIState()
        }
    }

    private fun setUIState() {
        // All six are cleared first so the previous mode's button does not stay highlighted. A
        // currentMode not matched below, such as -1, leaves every button unselected.
        findViewById<TextView>(R.id.tv_not_disturb_open)!!.isSelected = false
        findViewById<TextView>(R.id.tv_not_disturb_close)!!.isSelected = false
        findViewById<TextView>(R.id.tv_check_in_open)!!.isSelected = false
        findViewById<TextView>(R.id.tv_check_in_close)!!.isSelected = false
        findViewById<TextView>(R.id.tv_clean_open)!!.isSelected = false
        findViewById<TextView>(R.id.tv_clean_close)!!.isSelected = false

        when (currentMode) {
            2 -> findViewById<TextView>(R.id.tv_check_in_open)!!.isSelected = true
            3 -> findViewById<TextView>(R.id.tv_check_in_close)!!.isSelected = true
            4 -> findViewById<TextView>(R.id.tv_not_disturb_open)!!.isSelected = true
            5 -> findViewById<TextView>(R.id.tv_not_disturb_close)!!.isSelected = true
            6 -> findViewById<TextView>(R.id.tv_clean_open)!!.isSelected = true
            7 -> findViewById<TextView>(R.id.tv_clean_close)!!.isSelected = true
        }
    }

    interface OnCallBackListener {
        fun callBack(value: Int)
    }
}
