/*
 * Edits one outdoor unit's name and hands the whole address list to AirCenterZHModel for saving.
 * The model's listener decides whether the dialog closes. The new name is written into
 * lists[position] before the save is requested, so the caller's list objects already hold it even
 * if the save then fails. register() in onCreate is paired with unregister() on dismiss, so the
 * model listens only while the dialog exists.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.prirolia.bean.AirCentralZHAddressBean
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.ui.activity.device.air.model.AirCenterZHModel
import com.prirolia.utils.Tool_Utlis

/**
 * Renames the outdoor unit at position of a central air conditioner: the new name goes into the
 * address list, which is saved to the device's additional info; the dialog closes on success.
 */
class DialogWithAirCentralZHModifyName(context: Context, private val baseBean: BaseBean,
                                       private val lists: List<AirCentralZHAddressBean>,
                                       private val position: Int) : AutoDialog(context, R.style.dialog_sence) {

    private val model = AirCenterZHModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_aircentral_zh_modify_name)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window!!.attributes = lp
        val edit = findViewById<EditText>(R.id.edit_name)
        // Prefills the current name, and a null name shows an empty field. position must be a
        // valid index into lists, or the List lookup throws.
        edit.setText(lists[position].outdoor.name ?: "")
        findViewById<TextView>(R.id.txt_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.txt_confirm).setOnClickListener {
            // Input that is empty or only whitespace gets a toast and the dialog stays open. trim
            // also strips surrounding spaces from the name that is stored.
            val name = edit.text.toString().trim()
            if (name.isEmpty()) {
                Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_aircentral_zh_name_empty))
                return@setOnClickListener
            }
            lists[position].outdoor.name = name
            // There is no dismiss here. The dialog closes only from onSuccess, so a failed save
            // leaves it open for another try with the name already changed in lists.
            model.setSavaData(lists)
        }
        model.register()
        model.setModifyNameListener(baseBean, object : AirCenterZHModel.ModifyNameListener {
            override fun onSuccess() {
                Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_aircentral_zh_modify_name_success))
                dismiss()
            }

            override fun onfail() {
                Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_aircentral_zh_modify_name_fail))
            }
        })
        // Every dismissal, whether from cancel, success or the back key, unregisters and so
        // balances the register() call above.
        setOnDismissListener { model.unregister() }
    }
}
