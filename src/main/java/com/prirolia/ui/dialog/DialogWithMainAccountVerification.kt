/*
 * Shows a centered password-entry dialog that compares the typed code with the main account
 * verification code taken from OverLayerVerificationCode. A mismatch clears the field and shows a
 * toast; a match calls the listener. The dialog does not close itself in either case.
 */
package com.prirolia.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import com.prirolia.other.R
import com.prirolia.screen.AutoDialog
import com.prirolia.utils.OverLayerVerificationCode
import com.prirolia.utils.Tool_Utlis
import com.prirolia.view.PayPsdInputView

/**
 * 主账号验证密码输入框
 */
class DialogWithMainAccountVerification(context: Context) : AutoDialog(context, R.style.dialog_custom) {

    var p_view: PayPsdInputView? = null

    var listener: CallbackListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_main_account_verification)
        // initView must run before initListener, since the comparison is attached to p_view and
        // would be skipped while it is still null.
        initView()
        initListener()
        val window = window
        val p = window!!.attributes
        p.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT
        p.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT
        p.gravity = Gravity.CENTER
    }

    private fun initListener() {
        // The expected code is read once here, when the dialog is created.
        p_view?.setComparePassword(OverLayerVerificationCode.getMainAccountVerificationCode(), object : PayPsdInputView.onPasswordListener {
            override fun onDifference(oldPsd: String, newPsd: String) {
                p_view?.text = ""
                Tool_Utlis.showToast("\u5bc6\u7801\u9519\u8bef")
            }

            override fun inputFinished(inputPsd: String) {

            }

            override fun onEqual(psd: String) {
                listener?.onCallback()
            }
        })

    }

    private fun initView() {
        p_view = findViewById(R.id.p_view)

    }

    interface CallbackListener {
        fun onCallback()
    }
}
