/*
 * Drives a learning dialog through three states. studying disables confirm and starts a 10 second
 * timeout. studySucess cancels that timeout and re-enables confirm. studyFail, reached directly or
 * through the timeout, offers a retry. The isSucess flag links these state calls to the confirm
 * click, which reports the flag to the listener and closes the dialog only on success. The state
 * methods touch layout views, so they must run after onCreate.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager

import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.utils.Tool_Utlis

import kotlinx.android.synthetic.main.dialog_study_custom.*

class DialogWithStudyCustom(context: Context, n : String, private var listener: CallBackListener): AutoDialog(context, R.style.dialog_sence) {

    // Set only by studySucess and studyFail; it starts false, so a confirm click before any result
    // reports failure and keeps the dialog open.
    private var isSucess = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_study_custom)
        val window=window!!
        val lllp=window.attributes
        lllp.width=WindowManager.LayoutParams.WRAP_CONTENT
        lllp.height=WindowManager.LayoutParams.WRAP_CONTENT
        lllp.gravity=Gravity.CENTER
        initView()
    }

    private fun initView() {
        btn_cancel?.setOnClickListener {
            dismiss()
        }
        // When isSucess is false the listener is still told, but the dialog stays open with its
        // retry label.
        btn_config?.setOnClickListener {
            listener.CallBack(isSucess)
            if (isSucess) {
                dismiss()
            }
        }
    }
    
    fun studying() {
        txt_study_hint.text  =   Tool_Utlis.getResString(R.string.o_heater_learning_by_key)
        txt_study_hint.setTextColor(Tool_Utlis.getResColor(R.color.blue))
        btn_config.text        =   Tool_Utlis.getResString(R.string.o_carry_out)
        btn_config.isEnabled    =   false
        btn_config.setTextColor(Tool_Utlis.getResColor(R.color.line))
        // After 10000 ms, studyFail runs on the view's thread unless studySucess has removed this
        // runnable first.
        txt_study_hint.postDelayed(delayRun, 10000)
    }

    fun studyFail() {
        isSucess  =   false
        txt_study_hint.text  =   Tool_Utlis.getResString(R.string.o_heater_learning_fail)
        txt_study_hint.setTextColor(Tool_Utlis.getResColor(R.color.red))
        btn_config.text        =   Tool_Utlis.getResString(R.string.o_retry)
        btn_config.isEnabled    =   true
        btn_config.setTextColor(Tool_Utlis.getResColor(R.color.blue))
    }

    fun studySucess() {
        txt_study_hint.removeCallbacks(delayRun)
        isSucess  =   true
        txt_study_hint.text  =   Tool_Utlis.getResString(R.string.o_heater_learning_by_key)
        txt_study_hint.setTextColor(Tool_Utlis.getResColor(R.color.blue))
        btn_config.text        =   Tool_Utlis.getResString(R.string.o_carry_out)
        btn_config.isEnabled    =   true
        btn_config.setTextColor(Tool_Utlis.getResColor(R.color.blue))
    }

    // Learning times out and is treated as failed if no success arrives in time
    private val delayRun =   Runnable  {
        studyFail()
    }

    interface CallBackListener{
        fun CallBack(isSucess: Boolean)
    }

}
