/*
 * Base dialog that reapplies the design-width density to the dialog's context in onCreate, after
 * the superclass setup. The one-argument constructor passes theme 0.
 */
package com.prirolia.screen

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.prirolia.BaseApplication

/**
 * 在onCreate中重新设置density
 */
open class AutoDialog: Dialog {
    constructor(context: Context): this(context, 0)
    constructor(context: Context,res: Int): super(context,res)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RudenessScreenHelper.resetDensity(context,BaseApplication.designWidth)
    }

}
