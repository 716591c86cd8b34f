/*
 * Sends device reorder and device locate commands. It also tells an optional listener about result
 * events: type 141 counts as success and type 255 as failure. The base class handles each event
 * before this mapping runs.
 */
package com.prirolia.ui.activity.home.room.model

import com.prirolia.BaseDeviceModel
import com.prirolia.memory.MemoryUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl

class DeviceSortModel : BaseDeviceModel() {

    var deviceSortListener: DeviceSortListener? = null


    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        when (event.type) {
            141 -> deviceSortListener?.sucess()
            255 -> deviceSortListener?.fail()
        }
    }

    /**
     * 设备排序
     */
    fun sortDevice(list: MutableList<BaseBean>) {
        list.forEachIndexed { index, baseBean ->
            baseBean.sortidx = (index + 1)
        }
        PublicCmd.getInstance().receiveDeviceListModify(list)
    }

    /**
     * 设备定位
     */
    fun location(baseBean: BaseBean?) {
        if (baseBean == null) return
        // A device whose pid has no gateway in the map is skipped and no command is sent.
        val gateway = MemoryUtil.gatewayMap.get(baseBean.pid)
        gateway?.let {
            PublicControl.getInstance().con32_locationSn(it, baseBean.sn)
        }
    }


    interface DeviceSortListener {
        fun sucess()
        fun fail()
    }
}
