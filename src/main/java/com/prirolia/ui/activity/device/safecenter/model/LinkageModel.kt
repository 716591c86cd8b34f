/*
 * Sends create, edit, delete and list requests for one device's linkage scenes, and routes each
 * reply to one of three listeners. Each request method records the pending action in currentAction
 * and, for edits and deletes, the calling source in currentSource. Reply types 123 to 127 carry a
 * LinkageBean whose lists replace the cached ones; type 255 signals failure. Both paths choose the
 * callback from the pending action and source, then reset both fields to -1.
 */
package com.prirolia.ui.activity.device.safecenter.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.LinkageBean
import com.prirolia.sdk.bean.LinkageTriggerBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd

/**
 * 联动model
 */
class LinkageModel : BaseDeviceModel() {
    private var listener: OnCurrentStateListener? = null
    private var listener_edit: OnLinkageEditListener? = null
    private var listener_create: OnLinkageCreateListener? = null
    private var devicelist: ArrayList<BaseBean> = arrayListOf()
    private var triggerlist: ArrayList<LinkageTriggerBean> = arrayListOf()
    /**
     * Both fields start at -1, which matches no constant, so a type-255 reply with nothing pending
     * reaches no listener.
     */
    private var currentSource: Int = -1
    private var currentAction: Int = -1

    fun setCurrentStateListener(base: BaseBean, li: OnCurrentStateListener) {
        this.baseBean = base
        this.listener = li
    }

    fun setLinkageCreateListener(base: BaseBean, li: OnLinkageCreateListener) {
        this.baseBean = base
        this.listener_create = li
    }

    fun setLinkageEditListener(base: BaseBean, li: OnLinkageEditListener) {
        this.baseBean = base
        this.listener_edit = li
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            123 -> resolution(123, obj as LinkageBean)
            124 -> resolution(124, obj as LinkageBean)
            125 -> resolution(125, obj as LinkageBean)
            126 -> resolution(126, obj as LinkageBean)
            127 -> resolution(127, obj as LinkageBean)
            // Failures are routed by action and then by source. A failed single-device removal
            // (source SOURCE_DEVICE_DELETE) goes to the edit listener.
            255 -> {
                when (currentAction) {
                    ACTION_CREATE -> listener_create?.onCreateFail()
                    ACTION_EDIT -> {
                        when (currentSource) {
                            SOURCE_LINKAGE_CURRENT -> listener?.onEditFail()
                            SOURCE_LINKAGE_EDIT -> listener_edit?.onEditFail()
                        }
                    }
                    ACTION_DELETE -> {
                        when (currentSource) {
                            SOURCE_LINKAGE_CURRENT -> listener?.onDeleteFail()
                            SOURCE_LINKAGE_EDIT, SOURCE_DEVICE_DELETE -> listener_edit?.onDeleteFail()
                        }
                    }
                }
                currentAction = -1
                currentSource = -1
            }
        }

    }

    /**
     * 解析获取到的联动场景
     */
    private fun resolution(type: Int, data: LinkageBean) {
        devicelist = data.devicelist as ArrayList<BaseBean>
        triggerlist = data.triggerlist as ArrayList<LinkageTriggerBean>
        // Every successful reply, including type 123, which has no further callback, first pushes
        // the new trigger list to both the state listener and the edit listener.
        listener?.onData(data.triggerlist as ArrayList<LinkageTriggerBean>)
        listener_edit?.onData(data.triggerlist as ArrayList<LinkageTriggerBean>)
        when (type) {
            124 -> listener_create?.onCreateSuccess()
            125 -> {
                when (currentSource) {
                    SOURCE_LINKAGE_CURRENT -> listener?.onEditSuccess()
                    SOURCE_LINKAGE_EDIT -> listener_edit?.onEditSuccess()
                }
            }
            126 -> {
                when (currentSource) {
                    SOURCE_LINKAGE_CURRENT -> listener?.onDeleteSuccess()
                    SOURCE_LINKAGE_EDIT -> listener_edit?.onDeleteSuccess()
                }
            }
            // A device removal is reported only when the reply type is 127 and the pending source
            // is SOURCE_DEVICE_DELETE. A type-126 reply with that source only triggers onData.
            127 -> {
                if (currentSource == SOURCE_DEVICE_DELETE)
                    listener_edit?.onDeleteDeviceSuccess()
            }
        }
        currentAction = -1
        currentSource = -1
    }

    /**
     * Returns the smallest keycode from 1 to 32 that no cached trigger uses; for example, keycodes
     * 1, 2 and 4 leave 3. Each trigger removes at most one entry, so duplicates and out-of-range
     * keycodes remove nothing more. If all 32 are taken, list[0] throws IndexOutOfBoundsException.
     * The result is only as current as the last reply that replaced triggerlist.
     */
    fun getKeyCode(): Int {//获取keycode没有用过的
        val list: ArrayList<Int> = arrayListOf()
        for (i in 1..32) {
            list.add(i)
        }
        triggerlist.forEach {
            val linkageTriggerBean = it
            for (i2 in 0..list.size - 1) {
                if (list.get(i2).equals(linkageTriggerBean.keycode)) {
                    list.removeAt(i2)
                    break
                }
            }
        }
        return list[0]//返回第一个空的keycode
    }

    /**
     * 获取联动列表
     */
    fun getTimerListGet() {
        PublicCmd.getInstance().receiveLinkageList(baseBean?.sn)
    }

    /**
     * 创建联动场景
     */
    fun createLinkage(keyCode: Int, linkageName: String, safeID: String, linkageTriggerType: Int) {
        // Sets only the action. currentSource keeps its last value, which is -1 after any reply.
        currentAction = ACTION_CREATE
        PublicCmd.getInstance().receiveLinkageAdd(keyCode, baseBean?.sn, linkageName, safeID, linkageTriggerType)
    }

    /**
     * 编辑联动场景
     */
    fun editLinkage(source: Int, keyCode: Int, linkageName: String, safeID: String, linkageTriggerType: Int) {
        currentAction = ACTION_EDIT
        currentSource = source
        PublicCmd.getInstance().receiveLinkageEdit(keyCode, baseBean?.sn, linkageName, safeID, linkageTriggerType)
    }

    /**
     * 删除联动场景
     */
    fun deleteLinkage(source: Int, keyCode: Int, linkageName: String, safeID: String) {
        currentAction = ACTION_DELETE
        currentSource = source
        PublicCmd.getInstance().receiveLinkageDelete(keyCode, baseBean?.sn, linkageName, safeID)
    }

    /**
     * 单独删除某个联动设备
     */
    fun deleteLinkageDevice(keyCode: Int, device_id: String) {
        currentAction = ACTION_DELETE
        currentSource = SOURCE_DEVICE_DELETE
        PublicCmd.getInstance().receiveLinkageDeviceDelete(keyCode, device_id, baseBean?.sn)
    }
    //获取联动设备列表
    fun getSafeList(): ArrayList<BaseBean> {
        return devicelist
    }

    /**
     * 获取当前联动场景
     */
    interface OnCurrentStateListener {
        fun onEditSuccess()
        fun onEditFail()
        fun onDeleteSuccess()
        fun onDeleteFail()
        fun onData(datas: ArrayList<LinkageTriggerBean>)
    }

    /**
     * 编辑联动场景
     */
    interface OnLinkageEditListener {
        fun onEditSuccess()
        fun onEditFail()
        fun onDeleteSuccess()
        fun onDeleteFail()
        fun onDeleteDeviceSuccess()
        fun onData(datas: ArrayList<LinkageTriggerBean>)
    }

    /**
     * 创建联动场景
     */
    interface OnLinkageCreateListener {
        fun onCreateSuccess()
        fun onCreateFail()
    }

    /**
     * editLinkage and deleteLinkage take the source as a plain Int and compare it against these
     * values. Any other value gets no source-based callback.
     */
    private val ACTION_CREATE = 0
    private val ACTION_EDIT = 1
    private val ACTION_DELETE = 2
    private val SOURCE_LINKAGE_CURRENT = 0
    private val SOURCE_LINKAGE_EDIT = 1
    private val SOURCE_DEVICE_DELETE = 2
}
