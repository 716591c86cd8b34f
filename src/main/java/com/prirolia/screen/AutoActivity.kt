/*
 * Base activity that reapplies the design-width density after each configuration change, once the
 * superclass has handled it, unless isDensityChange is false.
 */
package com.prirolia.screen

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import com.prirolia.BaseApplication

/**
 * 配置变化时重新设置density
 */
open class AutoActivity: AppCompatActivity() {

    /**
     * 是否在配置变化时重新设置density
     */
    var isDensityChange = true

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isDensityChange){
            RudenessScreenHelper.resetDensity(this, BaseApplication.designWidth)
        }
    }
}
