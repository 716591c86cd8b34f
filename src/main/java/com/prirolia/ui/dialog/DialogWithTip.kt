/*
 * Builds a general tip dialog. onCreate inflates the layout and caches the title, message, button
 * and divider views, and the setters then fill them in. Every setter uses safe calls on those
 * cached views, so anything called before onCreate has run is silently ignored. setTypeOne turns
 * it into a single-button dialog. The setTypeTwo overloads wire cancel and confirm buttons, either
 * to one listener that is told which button was pressed or to separate listeners, with optional
 * auto-dismiss.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.prirolia.interfaces.SimpleOnCallBackListener
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog

class DialogWithTip(context: Context) : AutoDialog(context, R.style.dialog_sence) {
    private var txt_title: TextView? = null
    private var txt_message: TextView? = null
    private var txt_cancel: TextView? = null
    private var txt_confirm: TextView? = null
    private var view_line: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_tip)
        val window =   window!!
        val lllp    =   window.getAttributes()
        lllp.width  =  WindowManager.LayoutParams.WRAP_CONTENT
        lllp.height =  WindowManager.LayoutParams.WRAP_CONTENT
        lllp.gravity=   Gravity.CENTER
        initView()
    }

    private fun initView() {
        txt_title =   findViewById(R.id.txt_title)
        txt_message =   findViewById(R.id.txt_message)
        txt_cancel    =   findViewById(R.id.txt_cancel)
        txt_confirm   =   findViewById(R.id.txt_confirm)
        view_line   =   findViewById(R.id.view_line)
    }

    /**
     * The color is a resource id resolved against the dialog's context, defaulting to
     * text_default_1.
     */
    fun setTitle(title: String, @ColorRes titleColor: Int = R.color.text_default_1) {
        txt_title?.text  =   title
        txt_title?.setTextColor(ContextCompat.getColor(context, titleColor))
    }

    fun setMessage(message: String = "", @ColorRes messageColor: Int = R.color.text_default_1) {
        txt_message?.text         =   message
        txt_message?.setTextColor(ContextCompat.getColor(context, messageColor))
    }

    fun setMessagePadding(left: Int, top: Int, right: Int, bottom: Int) {
        txt_message?.setPadding(left, top, right, bottom)
    }

    fun setMessageGravity(gravity: Int) {
        txt_message?.gravity = gravity
    }

    /**
     * The value is taken in density-independent pixels, so 16f means 16dp and scales with screen
     * density.
     */
    fun setMessageSize(dp: Float){
        txt_message?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp)
    }

    /**
     * Passes a null listener, so the confirm click only dismisses.
     */
    fun setTypeOne(confirm: String, @ColorRes confirmColor: Int = R.color.blue){
        setTypeOne(confirm, confirmColor, null)
    }

    /**
     * Hides the cancel button and divider and gives confirm a bottom-rounded background, so
     * confirm is the only visible button. The click always dismisses, after calling the listener
     * if one is given.
     */
    fun setTypeOne(confirm: String, @ColorRes confirmColor: Int = R.color.blue, listener : SimpleOnCallBackListener?){
        txt_confirm?.text = confirm
        txt_confirm?.setOnClickListener {
            listener?.callBack()
            dismiss()
        }
        txt_confirm?.setTextColor(ContextCompat.getColor(context, confirmColor))
        txt_confirm?.setBackgroundResource(R.drawable.selector_round_bottom_10_white_to_gray)
        txt_cancel?.visibility = View.GONE
        view_line?.visibility = View.GONE
    }

    /**
     * Uses the default colors and one listener for both buttons.
     */
    fun setTypeTwo(cancel: String, confirm: String, listener : SimpleOnCallBackListener, isAutoDismiss: Boolean = true){
        setTypeTwo(cancel, confirm, R.color.text_default_1, R.color.blue, listener, isAutoDismiss)
    }

    fun setTypeTwo(cancel: String, confirm: String, cancelListener : SimpleOnCallBackListener?, confirmListener: SimpleOnCallBackListener, isAutoDismiss: Boolean = true){
        setTypeTwo(cancel, confirm, R.color.text_default_1, R.color.blue, cancelListener, confirmListener, isAutoDismiss)
    }

    /**
     * Cancel reports 0 and confirm reports 1 through the same listener. With isAutoDismiss false
     * the dialog stays open and the caller must dismiss it. Cancel and divider visibility is not
     * reset here, so after setTypeOne they remain hidden.
     */
    fun setTypeTwo(cancel: String, confirm: String, @ColorRes cancelColor: Int, @ColorRes confirmColor: Int, listener : SimpleOnCallBackListener, isAutoDismiss: Boolean = true){
        txt_cancel?.setTextColor(ContextCompat.getColor(context, cancelColor))
        txt_cancel?.text = cancel
        txt_cancel?.setOnClickListener {
            listener.callBack(0)
            if (isAutoDismiss) {
                dismiss()
            }
        }
        txt_confirm?.setTextColor(ContextCompat.getColor(context, confirmColor))
        txt_confirm?.text = confirm
        txt_confirm?.setOnClickListener {
            listener.callBack(1)
            if (isAutoDismiss) {
                dismiss()
            }
        }
    }

    /**
     * Each button calls its own listener with no argument; a null cancelListener makes cancel only
     * follow the isAutoDismiss rule.
     */
    fun setTypeTwo(cancel: String, confirm: String, @ColorRes cancelColor: Int, @ColorRes confirmColor: Int, cancelListener : SimpleOnCallBackListener?, confirmListener: SimpleOnCallBackListener, isAutoDismiss: Boolean = true){
        txt_cancel?.setTextColor(ContextCompat.getColor(context, cancelColor))
        txt_cancel?.text = cancel
        txt_cancel?.setOnClickListener {
            cancelListener?.callBack()
            if (isAutoDismiss) {
                dismiss()
            }
        }
        txt_confirm?.setTextColor(ContextCompat.getColor(context, confirmColor))
        txt_confirm?.text = confirm
        txt_confirm?.setOnClickListener {
            confirmListener.callBack()
            if (isAutoDismiss) {
                dismiss()
            }
        }
    }

}
