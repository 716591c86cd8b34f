package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.view.CustomWheelView

/**
 * Bottom sheet with one wheel of addresses or unit names (setData after show(), optionally with
 * the entry to preselect). Confirm reports the selected index and text and closes the sheet.
 */
class DialogWithAirCentralZHAddress(context: Context) : AutoDialog(context, R.style.dialog_sence) {

    fun interface CallBackListener {
        fun callBack(selectItem: Int?, selectString: String?)
    }

    private var listener: CallBackListener? = null
    private var txt_title: TextView? = null
    private var cw_address: CustomWheelView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_aircentral_zh_address)
        val dialogWindow = this.window
        val lp = dialogWindow!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        dialogWindow.attributes = lp
        txt_title = findViewById(R.id.txt_title)
        cw_address = findViewById(R.id.cw_address)
        cw_address?.setItemsVisible(5)
        cw_address?.setCenterScale(true)
        findViewById<TextView>(R.id.txt_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.txt_confirm).setOnClickListener {
            val wheel = cw_address
            if (wheel != null && wheel.getItems().isNotEmpty()) {
                listener?.callBack(wheel.getCurrentSelectedItem(), wheel.getCurrentSelected())
            } else {
                listener?.callBack(null, null)
            }
            dismiss()
        }
    }

    fun setListener(listener: CallBackListener) {
        this.listener = listener
    }

    fun setTitle(title: String) {
        txt_title?.text = title
    }

    /**
     * Fills the wheel; select (when it is in the list) is shown first, else the first entry.
     */
    fun setData(list: List<String>, select: String? = null) {
        val wheel = cw_address ?: return
        if (list.size >= 5) wheel.setLoop() else wheel.setNotLoop()
        wheel.setInitPosition(if (select == null) 0 else list.indexOf(select))
        wheel.setItems(list)
    }
}
