/*
 * Base popup that reapplies the design-width density to its context each time a content view is
 * set, after the superclass stores it.
 */
package com.prirolia.screen

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import com.prirolia.BaseApplication

/**
 * 设置内容视图后重新设置density
 */
open class AutoPopWindow(private var context: Context): PopupWindow(context) {
    override fun setContentView(contentView: View) {
        super.setContentView(contentView)
        RudenessScreenHelper.resetDensity(context,BaseApplication.designWidth)
    }

}
