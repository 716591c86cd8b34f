/*
 * Base fragment that reapplies the design-width density before the view is built. Subclasses that
 * call super.onCreateView therefore create their views with the adjusted metrics.
 */
package com.prirolia.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.prirolia.BaseApplication

/**
 * 创建视图前重新设置density
 */
open class AutoFragment: Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        RudenessScreenHelper.resetDensity(context,BaseApplication.designWidth)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

}
