/*
 * Door user-list model: loadData asks for the bound device's additional info by serial, a type 103
 * result is parsed into string triples and passed to the listener, and saveData stores a name
 * under a key built from one triple. setPageStateListener must run first, because both requests
 * read the serial from baseBean and results only reach the listener set there.
 */
package com.prirolia.ui.activity.fdevice.door.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.utils.DeviceAdditionalUtil

class Door_Uart_Userinfo_model : BaseDeviceModel() {
    private var listener: OnListener? = null

    var isBle: Boolean = false

    private var deviceAdditionalUtil: DeviceAdditionalUtil? = null

    interface OnListener {
        fun onUserList(list: List<Triple<String, String, String>>)
    }

    fun setPageStateListener(base: BaseBean, listener: OnListener) {
        baseBean = base
        this.listener = listener
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val o = event.obj

        when (event.type) {
            // 附加信息
            103 -> {

                if (deviceAdditionalUtil == null) {
                    deviceAdditionalUtil = DeviceAdditionalUtil()
                }

                // If parsing yields null, the event is dropped and the listener is not called.
                val resule = deviceAdditionalUtil?.analysisDoor_Uart_userInfo(o as AdditionalInfoBean) ?: return

                listener?.onUserList(resule)
            }
        }
    }

    fun loadData() {
        PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.sn)
    }

    fun saveData(data: Triple<String, String, String>, name: String) {
        val map = HashMap<String, String>()
        // The key joins the triple's first two parts, so ("3", "1", x) becomes "3_1". The third
        // part is not stored.
        map.put(data.first + "_" + data.second, name)
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(baseBean?.sn, map)
    }

}
