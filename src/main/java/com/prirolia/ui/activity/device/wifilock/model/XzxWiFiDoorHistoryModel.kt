/*
 * Loads a lock's history records for the serial set in setPageListener and hands them to the
 * registered listener, so setPageListener must run before refresh.
 */
package com.prirolia.ui.activity.device.wifilock.model

import com.prirolia.ui.activity.device.wifilock.XzxApiManager
import com.prirolia.ui.activity.device.wifilock.bean.XzXHistoryResponse

class XzxWiFiDoorHistoryModel {

    private var listener: OnXzxWiFiDoorHistoryListener? = null
    private var xzxSn: String? = null

    fun setPageListener(xzxSn: String, listener: OnXzxWiFiDoorHistoryListener) {
        this.xzxSn = xzxSn
        this.listener = listener
    }

    /**
     * The list is requested only inside the access-token callback; if no serial was set, null is
     * passed on.
     */
    fun refresh() {
        XzxApiManager.accessToken {
            XzxApiManager.historyList(xzxSn, object : XzxApiManager.RequestHistoryListCallBack {
                override fun onHistoryList(list: List<XzXHistoryResponse.RecordDetails>) {
                    listener?.onRefresh(list)
                }
            })
        }
    }

    interface OnXzxWiFiDoorHistoryListener {
        fun onRefresh(datas: List<XzXHistoryResponse.RecordDetails>)
    }

}
