/*
 * Shows a full-width result dialog for the sweeper whose layout switches between two modes. Error
 * mode has a content area and cancel/enter buttons; success mode has a single success button.
 * Callers pick the mode with setErrorMode or setDebuggingMode and fill the content area through
 * addContentView and clearView. Only the enter button notifies callbacklistener.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import com.prirolia.other.R
import com.prirolia.screen.AutoDialog

import kotlinx.android.synthetic.main.dialog_sweepfloor_state1.*

class DialogWithSweepFloorState(context: Context) : AutoDialog(context) {

    var callbacklistener : CallBackListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_sweepfloor_state1)
        initWindow()
        initListener()
    }

    private fun initListener() {
        btn_cancel.setOnClickListener {
            if (isShowing) {
                dismiss()
            }
        }
        // Dismisses before notifying, so the listener runs while the dialog is already closing; a
        // null listener just closes it.
        btn_enter.setOnClickListener{
            if (isShowing) {
                dismiss()
            }
            callbacklistener?.callback()
        }
        btn_succes.setOnClickListener {
            if (isShowing) {
                dismiss()
            }
        }
    }


    private fun initWindow() {
        val window=window!!
        val lllp=window.attributes
        lllp.width=WindowManager.LayoutParams.MATCH_PARENT
        lllp.height=WindowManager.LayoutParams.WRAP_CONTENT
        lllp.gravity=Gravity.CENTER
        window.attributes=lllp
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // Attributes are assigned back to the window so width and gravity apply, and a tap outside
        // does not close the dialog.
        setCanceledOnTouchOutside(false)
    }

    public fun setErrorMode(){
        img_icon_state.setImageResource(R.drawable.ic_sweepfloor_error)
        ll_content.visibility = View.VISIBLE
        ll_error_btn.visibility = View.VISIBLE
        btn_succes.visibility = View.GONE
        ll_success_view.visibility = View.GONE
        tv_name_title.visibility = View.VISIBLE
        v_empty.visibility = View.GONE
    }


    public fun setDebuggingMode(){
        img_icon_state.setImageResource(R.drawable.ic_sweepfloor_success)
        // Switching to success mode empties the content area, so views added for an error must be
        // added again after a later setErrorMode.
        ll_content?.removeAllViews()
        ll_content.visibility = View.GONE
        ll_error_btn.visibility = View.GONE
        btn_succes.visibility = View.VISIBLE
        ll_success_view.visibility = View.VISIBLE
        tv_name_title.visibility = View.GONE
        v_empty.visibility = View.VISIBLE
    }

    override fun show() {
        // Guards against showing twice, so callers can call show after each mode change.
        if (!isShowing){
            super.show()
        }
    }

    public fun addContentView(view: View) {
        ll_content?.addView(view)
    }

    public fun clearView(){
        ll_content?.removeAllViews()
    }


    public interface CallBackListener{
        fun callback()
    }
}
