/*
 * Base WebView that reapplies the design-width density each time the over-scroll mode is set,
 * after the superclass applies it.
 */
package com.prirolia.screen

import android.content.Context
import android.webkit.WebView
import com.prirolia.BaseApplication

/**
 * 设置滚动模式后重新设置density
 */
open class AutoWebView(context: Context): WebView(context) {
    override fun setOverScrollMode(mode: Int) {
        super.setOverScrollMode(mode)
        RudenessScreenHelper.resetDensity(context,BaseApplication.designWidth)
    }

}
