/*
 * Finds units during a serial-number read on a bound device and reports each one, with its type
 * codes, to a PageStateListener. setPageStateListener binds the device bean and listener, and
 * startReadSN sets isStart and sends the start command. Events arrive in initListener. Status
 * events go through result to refresh, which parses Device32 data frames. For some unit types
 * refresh sends an extra type query and stores the suffix in map, and the later type reply or
 * error event reports the unit using that map. stopReadSN clears isStart, so any later frames are
 * dropped.
 */
package com.prirolia.ui.activity.set.wan1616.model

import android.util.Log
import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.DeviceTypeBean
import com.prirolia.sdk.bean.ErrorBean
import com.prirolia.sdk.bean.device.Device32
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl

class Wan1616Model: BaseDeviceModel() {
    var isStart = false

    interface PageStateListener{
        fun obtainSnAndFactory(sn: String, subtype: Int,factorycode: Int, factorytype: Int, factorysubtype: Int)
    }

    var listener: PageStateListener? = null

    fun setPageStateListener(baseBean: BaseBean, listener: PageStateListener){
        setBaseBean(baseBean)
        this.listener = listener
    }

    /**
     * Maps each 14-character serial to its decoded suffix while a type query is pending. If an
     * answer arrives for an unknown serial, map[...].toString() yields "null" as the suffix.
     */
    private var map = HashMap<String, String>()

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            9 -> result(obj)
            252 -> result(obj)
            128  -> {
                obj as DeviceTypeBean
                val type = obj.type
                val subtype = obj.bsubtype

                listener?.obtainSnAndFactory(obj.sn + "-" + map[obj.sn].toString(), obj.bsubtype, 0x5359, type, subtype)
            }
            255 -> {
                val error = obj as ErrorBean
                // Reports only when the error carries detail, with all type codes set to zero.
                error.detail?.let {
                    listener?.obtainSnAndFactory(it.devid + "-" + map[it.devid].toString(), 0, 0, 0, 0)
                }
            }
        }
    }

    private fun result(obj: Any?) {
        // Drops beans for any device other than the bound one, then stores the newest bean for
        // later commands.
        if (obj !is BaseBean) return
        if (obj.sn != getBaseBean()?.sn)
            return
        setBaseBean(obj)
        refresh(obj)
    }

    private fun refresh(temporaryBean: BaseBean) {
        when (temporaryBean) {
            is Device32 -> {
                if (!isStart) return
                if ("51" != temporaryBean.codeType) return
                val data = temporaryBean.data
                Log.e("zl", data)
                // Frame layout: chars 0-13 are the serial, chars 14-19 are three hex bytes decoded
                // into the suffix, and chars 24-35 of a 36-char frame hold three 16-bit fields.
                if (data.length != 24 && data.length != 36) {
                    Log.e("zl", "错误：" + data)
                    return
                }
                val sn = data.substring(0, 14)
                val hexSN = data.substring(14, 20)
                val str = convertHexToString(hexSN)
                // The type is the serial's first byte, so "1A..." gives 26 (0x1A), which is one of
                // the types that need a query.
                val type = data.substring(0, 2).toInt(16)
                if (type == 0) {
                    return
                }
                var subtype = 0
                var typeid = 0
                var factorytype = 0
                if (data.length == 36) {
                    typeid = data.substring(24, 28).toInt(16)
                    factorytype = data.substring(28, 32).toInt(16)
                    subtype = data.substring(32, 36).toInt(16)
                }
                // A 24-char frame always reaches this branch, because the three fields stay zero.
                if (typeid == 0 && factorytype == 0 && subtype == 0) {
                    if (type == 0xC1) {
                        Log.e("zl", "过滤：" + sn)
                        return
                    }
                    // These types need a separate type query before they can be reported
                    if (type == 3 || type == 0x12 || type == 0x1a || type == 0x29 || type == 0x2B || type == 0x34) {
                        PublicCmd.getInstance().receiveDeviceQueryType(sn, str)
                        map[sn] = str
                        return
                    }
                    typeid = 0x5359
                    factorytype = type
                }


                // subtype fills both the second and the last argument.
                listener?.obtainSnAndFactory(sn + "-" + str, subtype, typeid, factorytype, subtype)
            }
        }
    }

    /**
     * Turns each pair of hex digits into one character, so "414243" becomes "ABC". A trailing odd
     * digit is dropped, and a non-hex pair throws NumberFormatException.
     */
    fun convertHexToString(hex: String): String {
        val sb = StringBuilder()

        var i = 0
        while (i < hex.length - 1) {
            val str = hex.substring(i, i + 2)
            sb.append(Integer.parseInt(str, 16).toChar())
            i += 2
        }

        return sb.toString()
    }

    fun startReadSN(isSreachAll:Boolean) {
        // Without a bound bean this does nothing, and isStart stays unchanged.
        val baseBean = getBaseBean() ?: return
        isStart = true
        PublicControl.getInstance().con32_startReadSN(baseBean,isSreachAll)
    }

    fun stopReadSN() {
        val baseBean = getBaseBean() ?: return
        isStart = false
        PublicControl.getInstance().con32_stopReadSN(baseBean)
    }

    fun location(sn:String) {
        val baseBean = getBaseBean() ?: return
        PublicControl.getInstance().con32_locationSn(baseBean,sn)
    }
}
