/*
 * Shows a consent dialog that can't be cancelled, with four text buttons that all go to one click
 * handler. Two buttons open AgreementActivity with a "flag" extra of "permit" or "privacy" while
 * the dialog stays up. Agreeing dismisses and then notifies the optional OnAgreeListener;
 * declining dismisses and ends the process.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.ui.activity.agreement.AgreementActivity

class DialogWithPermitPrivacy(context: Context) : AutoDialog(context, R.style.dialog_sence2), View.OnClickListener {
    var listener: OnAgreeListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permit_privacy)
        // Back presses and outside taps are ignored, so the user has to choose agree or disagree.
        setCancelable(false)
        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_permit).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_privacy).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_agree).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_disagree).setOnClickListener(this)
   }
    /**
     * Sets the same field as listener and returns this, so it can be chained after the
     * constructor.
     */
    fun setOnAgreeListener(listener: OnAgreeListener):DialogWithPermitPrivacy{
        this.listener = listener
        return this
    }

    override fun onClick(v: View?) {
        when(v?.id ){
            R.id.tv_permit -> {
                context.startActivity(Intent(context,AgreementActivity::class.java).putExtra("flag","permit"))
            }
            R.id.tv_privacy -> {
                context.startActivity(Intent(context,AgreementActivity::class.java).putExtra("flag","privacy"))
            }
            R.id.tv_agree ->{
                dismiss()
                listener?.onAgree()
            }
            R.id.tv_disagree -> {
                dismiss()
                // Terminates the whole process with status 0, so nothing after this line runs.
                System.exit(0)
            }
        }
    }

    interface OnAgreeListener{
        fun onAgree()
    }
}
