/*
 * Unregister entry screen: tapping txt_unregister reads the stored account type and opens the SMS
 * or email verification screen that matches it. The screen then finishes itself, so going back
 * from verification skips it.
 */
package com.prirolia.ui.activity.set.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.prirolia.BaseActivity
import com.prirolia.other.R
import com.prirolia.utils.Tool_SharePreference

/**
 * 注销账号页
 */
class AccountUnregisterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_account_unregister)

        initView()
    }

    private fun initView() {

        initTitle(getResString(R.string.o_unregister_account))

        findViewById<TextView>(R.id.txt_unregister).setOnClickListener(this)

    }

    override fun onClick(view: View,id : Int) {

        when(id){

            (R.id.txt_unregister) -> {

                // Only the exact strings "SMS" and "EMAIL" match. Any other value leaves this
                // screen open and starts nothing.
                val type = Tool_SharePreference.getAccoutType()

                when(type){

                    ("SMS") -> {

                        startActivity(
                            Intent(
                                this,
                                AccoutUnregisterApplySmSActivity::class.java
                            )
                        )

                        // Finishing right after startActivity removes this screen from the back
                        // stack beneath the verification screen.
                        finish()

                    }

                    ("EMAIL") -> {

                        startActivity(
                            Intent(
                                this,
                                AccoutUnregisterApplyEmailActivity::class.java
                            )
                        )

                        finish()

                    }

                }

            }

        }

    }

}
