/*
 * Loads, renames and deletes lock users that a device stores as key-value pairs in its additional
 * info. setOnUserManagerListener binds the device bean and the listener, then requests the info at
 * once. The type 103 reply is turned into LockDoorUserBean entries from keys of the form
 * ID_sn_type_number, sorted by number and handed to the listener. Rename and delete rebuild the
 * same key and send a one-entry map through PublicCmd.
 */
package com.prirolia.ui.activity.device.lock.model

import com.prirolia.BaseDeviceModel
import com.prirolia.bean.LockDoorUserBean
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.ErrorBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import java.util.Collections

class LockDoorUserModel : BaseDeviceModel() {
    private var onUserManagerListener: OnUserManagerListener? = null

    /**
     * 用户界面的接口
     *
     */
    interface OnUserManagerListener {
        fun noUser()

        fun onRefresh(userList: List<LockDoorUserBean>)
    }

    /**
     * 设置回调
     *
     * @param base
     * @param listener
     */
    fun setOnUserManagerListener(base: BaseBean, listener: OnUserManagerListener) {
        this.baseBean = base
        this.onUserManagerListener = listener
        // The load starts only after the listener is stored, so the parsed list has somewhere to
        // go.
        getUserInfo()
    }

    /**
     * Type 103 carries the additional info to parse; type 255 passes its ErrorBean to errerResult.
     */
    public override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            103 -> {
                resolutionUserInfo(obj as AdditionalInfoBean)
            }
            255 -> {
                val errorBean = event.obj as ErrorBean
                errerResult(errorBean)
            }
        }
    }

    /**
     * 获得清单里的用户信息
     *
     */
    private fun getUserInfo() {
        PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.sn)
    }

    /**
     * 删除用户
     *
     * @param lockDoorUserBean
     */
    fun deltetUserName(lockDoorUserBean: LockDoorUserBean) {
        // Rebuilds the stored key; for example, sn abc, type 2 and number 0A give ID_abc_2_0A,
        // sent with the current name as its value.
        val userKey = "ID_" + lockDoorUserBean.sn + "_" + lockDoorUserBean.type + "_" + lockDoorUserBean.number
        val map = HashMap<String, String>()
        map[userKey] = lockDoorUserBean.name
        PublicCmd.getInstance().receiveDeviceAdditionalInfoDelete(baseBean?.sn, map)
    }

    /**
     * 更改用户的备注名
     *
     * @param lockDoorUserBean
     * @param name
     */
    fun changeNote(lockDoorUserBean: LockDoorUserBean?, name: String) {
        // A null user is ignored and nothing is sent.
        if (lockDoorUserBean == null) {
            return
        }
        val userKey = "ID_" + lockDoorUserBean.sn + "_" + lockDoorUserBean.type + "_" + lockDoorUserBean.number
        val map = HashMap<String, String>()
        map[userKey] = name
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(baseBean?.sn, map)
    }

    /**
     * 解析用户信息
     */
    private fun resolutionUserInfo(additionalInfoBean: AdditionalInfoBean) {
        val iterable = additionalInfoBean.map.entries
        val iterator = iterable.iterator()
        val useList= mutableListOf<LockDoorUserBean>()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val userSn = entry.key
            // Only keys starting with ID or id become users; every other entry in the map is
            // skipped.
            if (userSn.startsWith("ID") || userSn.startsWith("id")) {
                val lockDoorUserBean = LockDoorUserBean()
                // 键格式: ID_sn_type_number
                val strings = userSn.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                lockDoorUserBean.sn = strings[1]
                lockDoorUserBean.type=strings[2]
                lockDoorUserBean.number = strings[3]
                lockDoorUserBean.name = entry.value
                useList.add(lockDoorUserBean)
            }

        }

        Collections.sort(useList, SortComparator())
        // An empty result calls noUser instead of onRefresh with an empty list.
        if (useList.size == 0) {
            onUserManagerListener?.noUser()
        } else {
            onUserManagerListener?.onRefresh(useList)
        }
    }

    /**
     * 结果返回
     *
     * @param errorBean
     */
    private fun errerResult(errorBean: ErrorBean) {

    }

    /**
     * 用户序号排序
     *
     */
    inner class SortComparator : Comparator<LockDoorUserBean> {
        override fun compare(lhs: LockDoorUserBean, rhs: LockDoorUserBean): Int {
            // Numbers are read as hexadecimal, so 0A (10) sorts after 9; a number that is not
            // valid hex throws NumberFormatException during the sort.
            return (Integer.valueOf(lhs.number as kotlin.String ,16) - Integer.valueOf(rhs.number  as kotlin.String,16))
        }
    }
}
