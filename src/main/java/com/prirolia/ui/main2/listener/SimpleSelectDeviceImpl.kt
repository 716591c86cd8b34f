/*
 * Gives every OnSelectDeviceListener callback an empty body, so a subclass overrides only the
 * actions it handles and the rest do nothing.
 */
package com.prirolia.ui.main2.listener

import android.view.View

import com.prirolia.sdk.bean.BaseBean

open class SimpleSelectDeviceImpl : OnSelectDeviceListener {

    override fun item(view: View, baseBean: BaseBean, position: Int) {
    }

    override fun join(view: View, baseBean: BaseBean, position: Int) {
    }

    override fun location(view: View, baseBean: BaseBean, position: Int) {
    }

}
