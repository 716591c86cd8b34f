/*
 * Loads one day of lock history and sends it to a listener after removing some record kinds and
 * replacing user numbers with user names. The names come from a LockDoorBean built from the
 * device's additional info. The first getHistory call therefore requests that info, and the
 * history request waits until event 103 arrives. Event 95 delivers history, and the last non-empty
 * list is cached. deleteHistory remembers the record it sends for deletion so that event 101 can
 * drop it from the cache and send the list again.
 */
package com.prirolia.ui.activity.device.lock.model

import android.text.TextUtils
import com.prirolia.BaseDeviceModel
import com.prirolia.bean.LockDoorBean
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.HistoryBean
import com.prirolia.sdk.bean.HistoryLowBean
import com.prirolia.sdk.bean.HistoryLowLockDoorBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.utils.DeviceAdditionalUtil

class LockDoorHistoryModel : BaseDeviceModel() {

    /**
     * Used as the start and as the prefix of the end; for a day value D the range ends at "D
     * 23:59:59".
     */
    private var start_time = "00:00:00"

    /**
     * Set when a history request waits for user info; the 103 handler sends that request once and
     * clears the flag.
     */
    private var isLoadUserInfo = false

    /**
     * Source of the user names; until it is loaded, getHistory requests additional info instead of
     * history.
     */
    private var lockDoorBean: LockDoorBean? = null
    private var historyBean: HistoryBean? = null
    /**
     * The record sent for deletion; only the latest one is kept, so event 101 removes only that
     * one.
     */
    private var hisrotyLowBean: HistoryLowBean? = null

    private var deviceAdditionalUtil: DeviceAdditionalUtil? = null

    private var listener: OnCurrentHistoryListener? = null

    /**
     * Sends no request; getHistory starts loading.
     */
    fun setCurrentHistoryListener(base: BaseBean,listener: OnCurrentHistoryListener){
        this.setBaseBean(base)
        this.listener = listener
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        val type = event.type
        when (type) {
            95 -> {//历史记录
                val newBean = obj as HistoryBean
                // An empty reply empties the cached list but does not replace it; a non-empty
                // reply replaces the cache.
                if (newBean.hisrotyList.size == 0) {//没数据
                    listener?.noHistory()
                    historyBean?.hisrotyList?.clear()
                } else {
                    historyBean = newBean
                    listener?.onRefresh(historyLowFilter(newBean))
                }
            }
            101 -> { //删除历史记录
                // Removes by equality from the cache. If historyBean is null, the size check is
                // false and the else branch reaches the elvis, which calls noHistory.
                historyBean?.hisrotyList?.remove(hisrotyLowBean)
                if (historyBean?.hisrotyList?.size == 0) {
                    listener?.noHistory()
                    historyBean?.hisrotyList?.clear()
                } else {
                    historyBean?.let {
                        val hisrotyLowBeans = ArrayList<HistoryLowBean>()
                        for (hisrotyLowBean in it.hisrotyList) {
                            val historyLockDoorBean = hisrotyLowBean as HistoryLowLockDoorBean
                            // Same rule as historyLowFilter: records with operationType 29 or
                            // operation 28 are dropped.
                            if (historyLockDoorBean.operationType != 29 && historyLockDoorBean.operation != 28) {
                                hisrotyLowBeans.add(historyLockDoorBean)
                            }
                        }
                        for (hisrotyLowBean in hisrotyLowBeans) {
                            val history = hisrotyLowBean as HistoryLowLockDoorBean
                            lockDoorBean?.userList?.let {
                                for (userInfo in lockDoorBean?.userList!!) {
                                    // Overwrites userID on the cached record itself, so a record
                                    // already renamed by an earlier pass keeps its name; if
                                    // several users match, the last non-empty name wins.
                                    if (userInfo.number == history.userID) {
                                        if (!TextUtils.isEmpty(userInfo.name)) {
                                            history.userID = userInfo.name
                                        }
                                    }
                                }
                            }
                        }
                        listener?.onRefresh(hisrotyLowBeans)
                    }?:listener?.noHistory()
                }
            }
            103 -> { //附加信息
                // Created on the first additional-info event and then reused.
                if (deviceAdditionalUtil == null) {
                    deviceAdditionalUtil = DeviceAdditionalUtil()
                }
                var bean : LockDoorBean? = null
                // Parsing runs only when a bean is bound; a null result leaves lockDoorBean
                // unchanged and the waiting request unsent.
                baseBean?.let { bean = deviceAdditionalUtil?.analysisLock(it.sn,obj as AdditionalInfoBean) }
                bean?.let {
                    lockDoorBean = it
                    if (isLoadUserInfo) {
                        PublicCmd.getInstance().receiveDeviceHisrotyList(baseBean?.sn, start_time, "$start_time 23:59:59")
                        isLoadUserInfo = false
                    }
                }
            }
        }
    }

    fun getHistory(start_time: String){
        // Stored before both paths so the waiting request sent from the 103 handler uses this day.
        this.start_time = start_time
        //用于解析
        if (lockDoorBean == null) {
            PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.sn)
            isLoadUserInfo = true
            return
        }
        PublicCmd.getInstance().receiveDeviceHisrotyList(baseBean?.sn, start_time, "$start_time 23:59:59")
    }

    fun deleteHistory(hisrotyLowBean: HistoryLowBean){
        this.hisrotyLowBean = hisrotyLowBean
        PublicCmd.getInstance().receiveDeviceHisrotyDelete(hisrotyLowBean)
    }

    /** 过滤历史记录并将用户编号替换为用户名 */
    private fun historyLowFilter(historyBean: HistoryBean): List<HistoryLowBean> {
        val hisrotyLowBeans = ArrayList<HistoryLowBean>()
        // A null list gives an empty result rather than an error.
        historyBean.hisrotyList?.let {
            for (hisrotyLowBean in it) {
                val historyLockDoorBean = hisrotyLowBean as HistoryLowLockDoorBean
                if (historyLockDoorBean.operationType != 29 && historyLockDoorBean.operation != 28) {
                    hisrotyLowBeans.add(historyLockDoorBean)
                }
            }
        }
        // Renaming happens after filtering, so dropped records keep their numbers; the records are
        // changed in place on the passed bean.
        for (hisrotyLowBean in hisrotyLowBeans) {
            val history = hisrotyLowBean as HistoryLowLockDoorBean
            lockDoorBean?.userList?.let {
                for (userInfo in lockDoorBean?.userList!!) {
                    if (userInfo.number == history.userID) {
                        if (!TextUtils.isEmpty(userInfo.name)) {
                            history.userID = userInfo.name
                        }
                    }
                }
            }
        }
        return hisrotyLowBeans
    }

    /**
     * Either noHistory or onRefresh ends each load or delete event.
     */
    interface OnCurrentHistoryListener{
        fun noHistory()
        fun onRefresh(hisrotyList: List<HistoryLowBean>?)
    }
}
