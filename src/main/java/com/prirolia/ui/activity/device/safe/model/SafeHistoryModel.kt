/*
 * Turns device result events into calls on a history listener: one when a history list arrives,
 * one when an entry is deleted, and one for a type-252 event from this device.
 * setCurrentHistoryListener must be called first, because it sets the baseBean whose sn is used by
 * getHistory and by the type-252 check. deleteHistory stores the entry it sends, and the later
 * delete event removes that stored entry from the cached historyBean list.
 */
package com.prirolia.ui.activity.device.safe.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.HistoryBean
import com.prirolia.sdk.bean.HistoryLowBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd

class SafeHistoryModel : BaseDeviceModel() {

    private var historyBean: HistoryBean? = null
    /**
     * Holds the last entry passed to deleteHistory until event 101 removes it from the cached
     * list.
     */
    private var hisrotyLowBean: HistoryLowBean? = null

    private var listener: OnCurrentHistoryListener? = null

    fun setCurrentHistoryListener(base: BaseBean, listener: OnCurrentHistoryListener) {
        this.baseBean = base
        this.listener = listener
    }

    interface OnCurrentHistoryListener {
        fun onFCcallback()
        fun onRefresh(hisrotyBean: HistoryBean)
        fun noHistory()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            // history list received
            95 -> {
                val data = obj as HistoryBean
                // An empty result also clears any list cached earlier, so a later delete event
                // does not resend old entries.
                if (data.hisrotyList.size != 0) {
                    historyBean = data
                    listener?.onRefresh(data)
                } else {
                    listener?.noHistory()
                    historyBean?.hisrotyList?.clear()
                }
            }
            // history entry deleted
            101 -> {
                // If no list has been cached yet, nothing is removed and the null check below
                // reports noHistory.
                historyBean?.hisrotyList?.remove(hisrotyLowBean)
                if (historyBean?.hisrotyList?.size == 0) {
                    listener?.noHistory()
                    historyBean?.hisrotyList?.clear()
                } else {
                    if (historyBean != null) {
                        listener?.onRefresh(historyBean!!)
                    } else {
                        listener?.noHistory()
                    }
                }
            }
            // Only a BaseBean whose sn equals this model's device sn triggers onFCcallback; events
            // from other devices are ignored.
            252 -> if (obj is BaseBean) {
                if (obj.sn == baseBean?.sn) {
                    listener?.onFCcallback()
                }
            }
        }
    }

    fun getHistory(start_time: String, end_time: String) {
        // The time strings are passed on unchanged. If setCurrentHistoryListener has not run, the
        // sn sent is null.
        PublicCmd.getInstance()?.receiveDeviceHisrotyList(baseBean?.sn, start_time, end_time)
    }

    fun deleteHistory(hisrotyLowBean: HistoryLowBean) {
        // The entry is stored before the command is sent, so it is already there when event 101
        // arrives.
        this.hisrotyLowBean = hisrotyLowBean
        PublicCmd.getInstance()?.receiveDeviceHisrotyDelete(hisrotyLowBean)
    }

}
