/*
 * Drives editing of a remote gateway's mode device list: callers send list, batch add, delete,
 * pair and locate commands, and results arrive later through initListener. The bean, mode id and
 * channel given to setDeviceListener are shared state read by getModeDeviceList and by the error
 * handler, so setDeviceListener should run first. Results for listdev, deldev and adddev go to the
 * registered listener, while an addmode result triggers a new list request. Pairing and locating
 * find the gateway in MemoryUtil.gatewayMap by pid and reduce the serial to 14 characters.
 */
package com.prirolia.ui.activity.device.gateway.model

import com.prirolia.BaseDeviceModel
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.ErrorBean
import com.prirolia.sdk.bean.RemoteGatewayBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.utils.Tool_Utlis

class GateWayRemoteDevEdit : BaseDeviceModel() {
    private var modeId = ""
    private var channelid = "1"
    private var deviceListener: OnDeviceListListener? = null

    interface OnDeviceListListener {
        fun onDeviceList(list: MutableList<BaseBean>)
    }

    /**
     * Stores the bean and ids that getModeDeviceList and errerResult read later; channelid stays
     * "1" when omitted.
     */
    fun setDeviceListener(base: BaseBean, modeId: String, channelid: String = "1", listener: OnDeviceListListener) {
        setBaseBean(base)
        this.modeId = modeId
        this.channelid = channelid
        this.deviceListener = listener
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            129 -> {
                if (obj is RemoteGatewayBean) {
                    when (obj.act) {
                        "listdev" -> {
                            deviceListener?.onDeviceList(obj.getDevices())
                        }
                        "deldev" -> {
                            deviceListener?.onDeviceList(obj.getDevices())
                        }
                        "adddev" -> {
                            deviceListener?.onDeviceList(obj.getDevices())
                        }
                        "addmode" -> {
                            // A mode-creation result is not handed to the listener; instead the
                            // list is requested again with the stored mode id and channel.
                            getModeDeviceList()
                        }
                    }
                }
            }

            255 -> {
                errerResult(event.getObj() as ErrorBean)
            }
        }
    }

    private fun errerResult(errorBean: ErrorBean) {
        // A 404 whose info reports a missing gateway mode id creates the mode from the stored
        // bean, passing its sn without the first two characters. Any other 404 is ignored, and
        // every non-404 code shows a generic error toast.
        if (errorBean.code == 404) {
            if (errorBean.info == "网关模式ID不存在") {
                PublicCmd.getInstance().receiveRemoteGatewayModeAdd(baseBean?.pid, baseBean?.sn?.substring(2), baseBean?.name, baseBean?.factorysubtype ?: 0, 1, "")
            }
        } else {
            Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_unknown_error))
        }
    }

    /**
     * 获取网关模式设备列表
     */
    fun getModeDeviceList() {
        PublicCmd.getInstance().receiveRemoteGatewayModeDeviceList(baseBean?.pid, modeId, channelid)
    }

    /**
     * 批量添加设备
     *
     * @param channelid 通道ID
     */
    fun addAllModeDevice(modeId: String, channelid: String = "1", list: List<BaseBean>) {
        PublicCmd.getInstance().receiveRemoteGatewayModeDeviceBatchAdd(baseBean?.pid, modeId, channelid, list)
    }

    /**
     * 删除设备
     */
    fun deleteModeDevice(modeId: String, base: BaseBean, channelid: String = "1") {
        PublicCmd.getInstance().receiveRemoteGatewayModeDeviceDelete(baseBean?.pid, modeId, base.sn, channelid)
    }

    /**
     * 批量删除设备
     *
     * @param channelid 通道ID
     */
    fun deleteAllModeDevice(modeId: String, channelid: String = "1", list: List<BaseBean>) {
        PublicCmd.getInstance().receiveRemoteGatewayModeDeviceBatchDelete(baseBean?.pid, modeId, channelid, list)
    }

    /**
     * The parameter shadows the stored baseBean; nothing is sent when it is null or its pid has no
     * entry in MemoryUtil.gatewayMap.
     */
    fun location(baseBean: BaseBean?) {
        if (baseBean == null) {
            return
        }
        var bean = MemoryUtil.gatewayMap[baseBean.pid]
        if (bean == null) {
            return
        }

        // An 18-character serial of type 251 is cut by substring(2, 16) to its middle 14
        // characters, dropping two at each end. A 14-character serial is sent unchanged, and other
        // lengths send nothing.
        if (baseBean.sn.length == 18 && baseBean.type == 251) {
            PublicControl.getInstance().con32_locationSn(bean, baseBean.sn.substring(2, 16))
        } else if (baseBean.sn.length == 14) {
            PublicControl.getInstance().con32_locationSn(bean, baseBean.sn)
        }
    }

    fun devicePair(modeId: String, base: BaseBean, channelid: String = "1") {
        val bean = MemoryUtil.gatewayMap[base.pid]
        if (bean == null) {
            return
        }
        base.let {
            if (it.sn.length == 18 && it.type == 251) {
                // The channel byte is sent as two uppercase hex digits, so 0x81 becomes "81" and
                // 0x03 becomes "03".
                PublicControl.getInstance().con32_devicePair(bean, modeId, it.sn.substring(2, 16), channelid, String.format("%02X", getDeviceChannelId(it)))
            } else if (it.sn.length == 14) {
                PublicControl.getInstance().con32_devicePair(bean, modeId, it.sn, channelid, String.format("%02X", getDeviceChannelId(it)))
            }
        }
    }

    /**
     * 清空配对设备
     */
    fun clearDevicePair(modeId: String, base: BaseBean, channelid: String = "1") {
        val bean = MemoryUtil.gatewayMap[base.pid]
        if (bean == null) {
            return
        }
        // Uses the same gateway lookup and serial rules as devicePair, but sends the clear-pair
        // command.
        base.let {
            if (it.sn.length == 18 && it.type == 251) {
                PublicControl.getInstance().con32_clearDevicePair(bean, modeId, it.sn.substring(2, 16), channelid, String.format("%02X", getDeviceChannelId(it)))
            } else if (it.sn.length == 14) {
                PublicControl.getInstance().con32_clearDevicePair(bean, modeId, it.sn, channelid, String.format("%02X", getDeviceChannelId(it)))
            }
        }
    }

    /**
     * Types 30 and 38 give 0x81. For type 251, prefix FB025359 maps subtypes 0–3 to single bits
     * 0x80 down to 0x10, and prefix FB035359 maps them to 1–4. Anything else falls back to 0x01.
     * Example: type 251, sn starting FB025359, subtype 2 returns 0x20.
     */
    private fun getDeviceChannelId(base: BaseBean): Int {
        if (base.type == 30) {
            return 0x81
        } else if (base.type == 38) {
            return 0x81
        } else if (base.getType() == 251 && base.getSn().startsWith("FB025359") && base.getSubtype() == 0) { //第一路
            return 0x80
        } else if (base.getType() == 251 && base.getSn().startsWith("FB025359") && base.getSubtype() == 1) { //第二路
            return 0x40
        } else if (base.getType() == 251 && base.getSn().startsWith("FB025359") && base.getSubtype() == 2) { //第三路
            return 0x20
        } else if (base.getType() == 251 && base.getSn().startsWith("FB025359") && base.getSubtype() == 3) { //第四路
            return 0x10
        } else if (base.getType() == 251 && base.getSn().startsWith("FB035359") && base.getSubtype() == 0) { //第一路
            return 0x01
        } else if (base.getType() == 251 && base.getSn().startsWith("FB035359") && base.getSubtype() == 1) { //第二路
            return 0x02
        } else if (base.getType() == 251 && base.getSn().startsWith("FB035359") && base.getSubtype() == 2) { //第三路
            return 0x03
        } else if (base.getType() == 251 && base.getSn().startsWith("FB035359") && base.getSubtype() == 3) { //第四路
            return 0x04
        } else {
            return 0x01
        }
    }
}
