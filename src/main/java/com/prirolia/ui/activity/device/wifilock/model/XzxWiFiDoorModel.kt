/*
 * Drives a remote unlock for one device through XzxApiManager. setPageListener stores the device
 * and requests its additional info, whose event 103 supplies xzxSn. A matching device update
 * (event 252) supplies uniqueId and prompts the listener's applyPicUrl. applyPicUrl and open do
 * nothing until both values are set.
 */
package com.prirolia.ui.activity.device.wifilock.model

import android.text.TextUtils
import android.util.Log
import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.DeviceFF_s4
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.ui.activity.device.wifilock.XzxApiManager

class XzxWiFiDoorModel : BaseDeviceModel() {

    private var listener: OnOpenLockAuthorizeListener? = null

    private var uniqueId: String = ""
    var xzxSn: String = ""
        private set

    fun setPageListener(base: BaseBean, listener: OnOpenLockAuthorizeListener) {
        baseBean = base
        this.listener = listener
        // The reply arrives later as event 103 in initListener, which fills xzxSn.
        PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(base.sn)
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        // 252 carries a device update, 103 the device's additional info
        when (event.type) {
            252 -> {
                result(obj)
            }
            103 -> {
                if (obj is AdditionalInfoBean) {
                    // A missing key leaves xzxSn empty, which blocks open and applyPicUrl.
                    xzxSn = obj.map["xzxSn"] ?: ""
                }
            }
        }
    }

    private fun result(obj: Any?) {
        if (obj is BaseBean) {
            val bean = obj
            // Only updates for the device given to setPageListener that are DeviceFF_s4 are used;
            // all others are ignored.
            if (bean.sn == baseBean?.sn && bean is DeviceFF_s4) {
                // An id shorter than 20 characters keeps the previous uniqueId and does not notify
                // the listener.
                if (bean.uniqueId.length < 20) {
                    return
                }
                uniqueId = bean.uniqueId
                Log.d("uniqueId", uniqueId)
                listener?.applyPicUrl()
            }
        }
    }

    fun restory() {
        uniqueId = ""
    }

    fun open() {
        if (!TextUtils.isEmpty(uniqueId) && !TextUtils.isEmpty(xzxSn)) {
            XzxApiManager.accessToken {
                XzxApiManager.open(xzxSn, uniqueId, object : XzxApiManager.OpenCallBack {
                    override fun onSuccess() {
                        // Clearing uniqueId here means a second open call does nothing until a new
                        // device update arrives.
                        uniqueId = ""
                        listener?.closeLock()
                    }

                })
            }
        }
    }

    fun applyPicUrl() {
        if (!TextUtils.isEmpty(uniqueId) && !TextUtils.isEmpty(xzxSn)) {
            XzxApiManager.accessToken {
                XzxApiManager.applyPicUrl(xzxSn, uniqueId, object : XzxApiManager.RequestApplyPicUrlCallBack {
                    override fun onUrl(status: Int, url: String?) {
                        // Status 900 clears uniqueId, so no URL reaches the listener and open is
                        // blocked until a new update.
                        if (status == 900) {
                            uniqueId = ""
                            return
                        } else {
                            // Any other status passes the URL, which may be null, to the listener.
                            listener?.notily(url)
                        }
                    }
                })
            }
        }
    }

    interface OnOpenLockAuthorizeListener {
        fun authorize()
        fun openSuccess()
        fun closeLock()
        fun applyPicUrl()
        fun notily(url: String?)
    }

}
