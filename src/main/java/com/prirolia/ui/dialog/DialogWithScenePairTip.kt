/*
 * Shows a centred tip after a scene-pairing attempt, with retry and confirm buttons. Each button
 * first calls the matching method of the optional OnCallBackListener and then dismisses, so the
 * choice is reported before the dialog closes.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog

class DialogWithScenePairTip(context: Context) : AutoDialog(context, R.style.dialog_sence),View.OnClickListener {
    private var listener:OnCallBackListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_sence_pair_tip)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        // Because back presses and outside taps are ignored, only the two buttons can close the
        // dialog.
        setCancelable(false)
        initView()
        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_retry).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
    }

    /**
     * Returns this for chaining; without a listener, both buttons just dismiss.
     */
    fun setOnCallBackListener(listener: OnCallBackListener):DialogWithScenePairTip{
        this.listener = listener
        return this
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_retry -> {
                listener?.retry()
                dismiss()
            }
            R.id.tv_confirm ->{
                listener?.complete()
                dismiss()
            }
        }
    }

    private fun initView() {

    }

    interface OnCallBackListener{
        fun retry()
        fun complete()
    }

}
