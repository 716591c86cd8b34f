/*
 * Callback contract that receives the clicked View, its BaseBean and a position index for three
 * actions: item, join and location.
 */
package com.prirolia.ui.main2.listener

import android.view.View

import com.prirolia.sdk.bean.BaseBean

interface OnSelectDeviceListener {

    fun item(view: View, baseBean: BaseBean, position: Int)

    fun join(view: View, baseBean: BaseBean, position: Int)

    fun location(view: View, baseBean: BaseBean, position: Int)

}
