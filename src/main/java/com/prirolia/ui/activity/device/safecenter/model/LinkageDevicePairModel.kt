/*
 * Builds the list of devices that can still be added to one linkage trigger, and sends the request
 * to add one. setAddDeviceListener stores the device, the trigger and the listener, then starts
 * analysis. analysis loads the user's rooms and devices from the local database, drops devices
 * already used in the trigger's actions, groups the rest by room and passes them to the listener.
 * Add requests go out through PublicCmd. The reply event then either replaces the cached lists and
 * reports success, or reports failure.
 */
package com.prirolia.ui.activity.device.safecenter.model

import com.prirolia.BaseDeviceModel
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.LinkageBean
import com.prirolia.sdk.bean.LinkageTriggerActionBean
import com.prirolia.sdk.bean.LinkageTriggerBean
import com.prirolia.sdk.bean.RoomBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.RoomDeviceManageUtil
import com.prirolia.utils.Tool_SharePreference

/**
 * 联动设备配对model
 */
class LinkageDevicePairModel : BaseDeviceModel() {
    private var listener_pair: OnPairListener? = null
    private var roomDeviceManageUtil: RoomDeviceManageUtil? = null
    private var devicelist: ArrayList<BaseBean> = arrayListOf()
    private var triggerlist: ArrayList<LinkageTriggerBean> = arrayListOf()
    /**
     * Stores the listener and the trigger before starting analysis, because the background task
     * reads both of them when it finishes.
     */
    fun setAddDeviceListener(base: BaseBean, linkageTrigger: LinkageTriggerBean, listener: OnPairListener){
        this.listener_pair = listener
        this.baseBean = base
        this.linkageTriggerBean = linkageTrigger
        var linkageTriggerActionBean: List<LinkageTriggerActionBean> = linkageTrigger.actionlist//动作列表
        analysis(linkageTriggerActionBean)
    }
    private var linkageTriggerBean: LinkageTriggerBean ?= null
    /**
     * 更新联动设备
     */
    interface OnPairListener{
        fun onRefresh(list: List<RoomBean>)//第一次获取设备循环
        fun onPairSuccess()//重新获取联动设备成功
        fun onPairFail()//重新获取联动设备失败
        fun onTitle(name: String)
    }
    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when(event.type){
            // A type-127 event must carry a LinkageBean, or the cast throws. Type 255 only reports
            // failure and keeps the old lists.
            127 -> resolution(obj as LinkageBean)
            255 -> listener_pair?.onPairFail()
        }
    }

    /**
     * 解析获取联动设备
     */
    private fun resolution(data: LinkageBean){
        devicelist = data.devicelist as ArrayList<BaseBean>
        triggerlist = data.triggerlist as ArrayList<LinkageTriggerBean>
        listener_pair?.onPairSuccess()
    }
    /**
     * The getter replaces null with an empty mutable list, so reads never return null, even if
     * classify returns null.
     */
    var datas: List<RoomBean> ?= null
    get(){
        if(field == null)
            field = mutableListOf()
        return field
    }
    /**
     * 第一次获取房间设备循环解析
     */
    private fun analysis(actionlist: List<LinkageTriggerActionBean>){
        val cachedThreadPool = Tool_ThreadPool.getCachedThreadPool()
        // All database work and both listener callbacks run on a pool thread, not on the caller's
        // thread.
        cachedThreadPool.execute {
            val username = Tool_SharePreference.getUserName()
            val roomBeans = PriroliaDBOperation.getInstance().queryRoomList(username)//获取房间列表
            val baseList_temporary = PriroliaDBOperation.getInstance().queryBaseList(username)//获取全部设备列表
            if (roomDeviceManageUtil == null)
                roomDeviceManageUtil = RoomDeviceManageUtil()
            datas_already_scenebase.addAll(baseList_temporary)//将全部设备加入待筛选列表
            actionlist.forEach {
                val linkageTriggerActionBean = it
                // filter returns a new list, so removing matches inside the loop does not change
                // the list being walked. For example, five devices and actions naming two of their
                // sn values leave three devices.
                datas_already_scenebase.filter { scenebase ->
                    scenebase.sn.equals(linkageTriggerActionBean.baseBean.sn)
                }
                .forEach {//已有设备一个一个检查list移除
                    datas_already_scenebase.remove(it)
                }
            }
            this@LinkageDevicePairModel.datas = roomDeviceManageUtil?.classify(roomBeans, datas_already_scenebase)
            listener_pair?.onTitle(linkageTriggerBean?.name ?: "")
            listener_pair?.onRefresh(datas ?: mutableListOf())
        }
    }
    /**
     * 添加联动设备
     */
    fun addLinkageDevice(keyCode: Int, device_id: String, linkageTriggerType: Int){
        // Sends the chosen keycode, device id and trigger type with the held device's sn. The
        // result arrives later through initListener.
        PublicCmd.getInstance().receiveLinkageDeviceAdd(keyCode, device_id, baseBean?.sn, linkageTriggerType)
    }
    /**
     * 可选设备列表
     */
    var datas_already_scenebase: MutableList<BaseBean> = mutableListOf()
        set(list){
            // Assigning copies the given elements into the existing list instead of replacing the
            // reference.
            field.clear()
            field.addAll(list)
        }
}
