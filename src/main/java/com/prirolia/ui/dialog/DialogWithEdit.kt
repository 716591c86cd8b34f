/*
 * A centered dialog with a title, optional hint and description lines, one text field and two
 * buttons. onCreate inflates the layout and caches the views in nullable fields. Every setter
 * reaches them through safe calls, so a setter used before onCreate has no effect. setTypeTwo
 * binds both buttons to one SimpleOnCallBackListener. It passes the trimmed field text with 0 for
 * cancel or 1 for confirm, and can dismiss afterward.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog

class DialogWithEdit(context: Context) : AutoDialog(context, R.style.dialog_sence) {

    private var txt_title: TextView? = null

    private var txt_des: TextView? = null

    private var tv_hint: TextView? = null

    private var edit_message: EditText? = null

    private var txt_cancel: TextView? = null

    private var txt_confirm: TextView? = null

    private var view_line: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_edit)
        val window = this.window
        val wParams = window!!.attributes
        wParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        wParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        wParams.gravity = Gravity.CENTER
        initView()
    }

    private fun initView() {
        txt_title = findViewById(R.id.txt_title)
        tv_hint=findViewById(R.id.tv_hint)
        txt_des = findViewById(R.id.txt_des)
        edit_message = findViewById(R.id.edit_message)
        txt_cancel = findViewById(R.id.txt_cancel)
        txt_confirm = findViewById(R.id.txt_confirm)
        view_line = findViewById(R.id.view_line)
    }

    /**
     * The color argument is a color resource id, resolved through ContextCompat.
     */
    fun setTitle(title: String, titleColor: Int = R.color.text_default_1) {
        txt_title?.text = title
        txt_title?.setTextColor(ContextCompat.getColor(context, titleColor))
    }

    /**
     * Also makes the hint line visible, so that line appears only after this is called.
     */
    fun setHint(title: String, titleColor: Int = R.color.text_default_8) {
        tv_hint?.visibility = View.VISIBLE
        tv_hint?.text = title
        tv_hint?.setTextColor(ContextCompat.getColor(context, titleColor))
    }
    fun setDes(des: String, titleColor: Int = R.color.text_default_9) {
        txt_des?.visibility = View.VISIBLE
        txt_des?.text = des
        txt_des?.setTextColor(ContextCompat.getColor(context, titleColor))
    }

    /**
     * The message is used as both the hint and the starting text. The cursor goes to position 20
     * for messages longer than 20 characters and to the end otherwise; for "abc" it lands at 3,
     * and for a 25-character message at 20.
     */
    fun setMessage(message: String = "", messageColor: Int = R.color.text_default_1) {
        edit_message?.hint = message
        edit_message?.setText(message)
        if (message.length > 20) {
            edit_message?.setSelection(20)
        } else {
            edit_message?.setSelection(message.length)
        }
        edit_message?.setTextColor(ContextCompat.getColor(context, messageColor))
    }

    fun setInputType(type: Int) {
        edit_message?.inputType = type
    }

    /**
     * A one-argument call resolves here rather than to the label setHint, because Kotlin prefers
     * the overload that needs no default values; pass a color to reach the label.
     */
    fun setHint(hint: String) {
        edit_message?.hint = hint
    }

    fun setMessageGravity(gravity: Int) {
        edit_message?.gravity = gravity
    }

    /**
     * Replaces every filter already on the field instead of adding to them.
     */
    fun setFilters(filters: Array<InputFilter>) {
        edit_message?.filters = filters
    }

    /**
     * Uses text_default_1 for cancel and blue for confirm.
     */
    fun setTypeTwo(
        cancel: String,
        confirm: String,
        listener: SimpleOnCallBackListener,
        isAutoDismiss: Boolean = true
    ) {
        setTypeTwo(cancel, confirm, R.color.text_default_1, R.color.blue, listener, isAutoDismiss)
    }

    fun setTypeTwo(
        cancel: String,
        confirm: String,
        cancelColor: Int,
        confirmColor: Int,
        listener: SimpleOnCallBackListener,
        isAutoDismiss: Boolean = true
    ) {
        txt_cancel?.setTextColor(ContextCompat.getColor(context, cancelColor))
        txt_cancel?.text = cancel
        txt_cancel?.setOnClickListener {
            // Cancel reports code 0 and confirm reports code 1, each with the field text trimmed
            // of surrounding whitespace.
            listener.callBack(edit_message?.text.toString().trim(), 0)
            // With isAutoDismiss false the dialog stays open, so the listener can check the text
            // and close it itself.
            if (isAutoDismiss) dismiss()
        }
        txt_confirm?.setTextColor(ContextCompat.getColor(context, confirmColor))
        txt_confirm?.text = confirm
        txt_confirm?.setOnClickListener {
            listener.callBack(edit_message?.text.toString().trim(), 1)
            if (isAutoDismiss) dismiss()
        }
    }
}
