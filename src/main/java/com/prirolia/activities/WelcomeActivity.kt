/*
 * Fills in the base welcome screen with its layout and the server suffix, host and port from
 * ConfigPlatfrom. It also sets the two places the base class can jump to: Main2Activity for the
 * main screen and LoginActivity for login.
 */
package com.prirolia.activities

import android.content.Intent
import com.prirolia.ConfigPlatfrom
import com.prirolia.activities.login.LoginActivity
import com.prirolia.main.R
import com.prirolia.ui.activity.home.BaseWelcomeActivity
import com.prirolia.ui.main2.activity.Main2Activity

class WelcomeActivity : BaseWelcomeActivity() {

    override fun getLayoutID(): Int {
        return R.layout.activity_welcome
    }

    override fun getSuffix(): String {
        return ConfigPlatfrom.getSuffix()
    }

    override fun getHost(): String {
        return ConfigPlatfrom.getHost()
    }

    override fun getPort(): Int {
        return ConfigPlatfrom.getPort()
    }

    /**
     * The main jump opens Main2Activity, not the MainActivity in this package.
     */
    override fun onJumpMain() {
        startActivity(Intent(this, Main2Activity::class.java))
    }

    override fun onJumpLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }
}
