package com.prirolia.ui.activity.agreement

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.prirolia.BaseActivity
import com.prirolia.other.R

/**
 * Shows the user agreement ("flag" = "permit") or the privacy policy ("flag" = "privacy"), the two
 * texts that RegisterSMSActivity and DialogWithPermitPrivacy link to. The return arrow closes it.
 */
class AgreementActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agreement)
        val isPrivacy = intent.getStringExtra("flag") == "privacy"
        initTitle(getString(if (isPrivacy) R.string.o_privacy_title else R.string.o_permit_title))
        findViewById<TextView>(R.id.txt_content).setText(if (isPrivacy) R.string.o_privacy_content else R.string.o_permit_content)
        img_return?.setOnClickListener(this)
    }

    override fun onClick(view: View, id: Int) {
    }
}
