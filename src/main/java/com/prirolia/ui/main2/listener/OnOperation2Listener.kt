/*
 * Callback contract for operations on a BaseBean: delete, rename to a given string, addCommon by
 * an sn string, addLove and delLove.
 */
package com.prirolia.ui.main2.listener

import com.prirolia.sdk.bean.BaseBean

interface OnOperation2Listener {

    fun deleteDevice(base: BaseBean)

    fun modityDeviceName(base: BaseBean, name: String)

    fun addCommon(sn: String)

    fun addLove(base: BaseBean)

    fun delLove(base: BaseBean)

}
