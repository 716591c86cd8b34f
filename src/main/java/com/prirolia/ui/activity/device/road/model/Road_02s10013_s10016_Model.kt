/*
 * Runs a multi-channel switch device: it keeps the device's per-channel power states, overlays
 * user-chosen channel names, and sends on/off, rename, add-branch and pair commands through a
 * gateway or over BLE. setStateListener must be called first; it binds the bean and listener,
 * loads saved names on a pool thread while requesting the stored additional info, and asks the
 * gateway for the current state. Events reaching initListener then refresh states (types 9 and
 * 252) or names (type 103). Every refresh ends in merge, which copies names from mapName onto the
 * power list and passes it to the listener.
 */
package com.prirolia.ui.activity.device.road.model

import com.prirolia.BaseDeviceModel
import com.prirolia.bean.RoadNameBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.memory.MemoryUtil
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.sdk.tool.Tool_TypeTranslated
import com.prirolia.utils.DeviceAdditionalUtil
import com.prirolia.utils.Tool_SharePreference

class Road_02s10013_s10016_Model: BaseDeviceModel() {

    /**
     * Callbacks to the screen; onData and addShuntNameRepeat can be invoked from a pool thread,
     * because getRoadName and checkName call them inside executor tasks.
     */
    interface OnCurrentStateListener{
        fun onData(list: List<PowerBean>)
        fun hideLoading()
        fun addShuntNameRepeat(isRepeat: Boolean,isAdd: Boolean,way: Int,name: String)
    }

    /**
     * Replaced as a whole on each state refresh, so merge must re-apply names every time.
     */
    private var power: List<PowerBean> = ArrayList()
    private var gateWayBean : BaseBean? = null
    private var deviceAdditionalUtil: DeviceAdditionalUtil? = null
    private var listener : OnCurrentStateListener? = null
    /**
     * Channel index to display name; it is filled from the database in getRoadName and from type
     * 103 events, and only the ways "0" to "7" are stored.
     */
    private var mapName = hashMapOf<Int,String>()

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        when(event.type){
            9,252 ->{//状态刷新
                result(event.obj)
            }
            // Type 19 only ends the loading indicator.
            19 ->{
                listener?.hideLoading()
            }
            103 ->{
                // The helper is created lazily on the first additional-info event and then reused.
                if (deviceAdditionalUtil == null) deviceAdditionalUtil = DeviceAdditionalUtil()
                // Before setStateListener has bound a device, the event is dropped.
                val base = baseBean ?: return
                deviceAdditionalUtil?.analysisManyRoad(base.sn, (event.obj) as AdditionalInfoBean)?.forEach {
                    // The string way becomes the matching int key; a name for way "3" is stored
                    // under 3 and merge later puts it on the PowerBean whose way is 3. Values
                    // outside "0" to "7" are skipped.
                    when(it.way){
                        "0" ->{
                            mapName[0] = it.name
                        }
                        "1" ->{
                            mapName[1] = it.name
                        }
                        "2" ->{
                            mapName[2] = it.name
                        }
                        "3" ->{
                            mapName[3] = it.name
                        }
                        "4" ->{
                            mapName[4] = it.name
                        }
                        "5" ->{
                            mapName[5] = it.name
                        }
                        "6" ->{
                            mapName[6] = it.name
                        }
                        "7" ->{
                            mapName[7] = it.name
                        }
                    }
                }
                // Names are merged before hiding the loader so the screen gets the renamed list
                // first.
                merge()
                listener?.hideLoading()
            }
        }

    }

    fun setStateListener(base: BaseBean, li : OnCurrentStateListener){
        this.baseBean = base
        this.listener = li
        // Seeding from the given bean lets the merge in getRoadName name channels before any state
        // reply arrives.
        power = baseBean?.power ?: ArrayList()
        getRoadName()
        readState()
    }

    fun readState(){
        baseBean?.pid
        // With no gateway in memory for this pid, the read is skipped silently.
        gateWayBean = MemoryUtil.gatewayMap[baseBean?.pid]
        if(gateWayBean == null) return
        PublicControl.getInstance().con32_readState(gateWayBean,baseBean?.sn)
    }

    private fun result(obj : Any?){
        // Only replies for this device's sn replace baseBean; others are ignored.
        if (obj !is BaseBean) return
        if (obj.sn == baseBean?.sn){
            baseBean = obj
            resolution()
        }
    }

    private fun merge(){
        power.forEach {
            // Channels with no stored name keep the name that came with the bean.
            if (mapName[it.way] != null) it.name = mapName[it.way]
        }
        listener?.onData(power)
    }

    private fun resolution() {
        power = baseBean?.power ?: ArrayList()
        merge()
    }

    private fun getRoadName(){
        Tool_ThreadPool.getCachedThreadPool().execute {
            val device_id = baseBean?.sn
            val list = PriroliaDBOperation.getInstance().queryRoadName(device_id)
            // Stored additional info is requested while local names are read from the database.
            PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(device_id)
            list.forEach {
                when(it.way){
                    "0" ->{
                        mapName[0] = it.name
                    }
                    "1" ->{
                        mapName[1] = it.name
                    }
                    "2" ->{
                        mapName[2] = it.name
                    }
                    "3" ->{
                        mapName[3] = it.name
                    }
                    "4" ->{
                        mapName[4] = it.name
                    }
                    "5" ->{
                        mapName[5] = it.name
                    }
                    "6" ->{
                        mapName[6] = it.name
                    }
                    "7" ->{
                        mapName[7] = it.name
                    }
                }
            }
            // This runs on the pool thread, so onData is called off the caller's thread.
            merge()
        }
    }

    fun control(isOn: Boolean = true,index: Int){
        baseBean?.apply {
            // Inside apply, power is the bean's own list; all flags are cleared and only the
            // target gets flag 1, so the bean sent marks a single channel. index must lie within
            // that list.
            power.forEach {
                it.flag = 0
            }
            power[index].isOn = isOn
            power[index].flag = 1
            PublicControl.getInstance().control(this)
        }
    }

    fun changeName(way: Int,name :String){
        // The key is "Way" plus the index, so way 2 gives "Way2".
        val map = mapOf(Pair("Way$way",name))
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(baseBean?.sn, map)

        Tool_ThreadPool.executors.execute {
            val base = baseBean ?: return@execute
            // The branch sn is "FB", the parent sn and the converted way, matching addShunt and
            // checkName.
            val bean = PriroliaDBOperation.getInstance().queryBase("FB${base.sn}${Tool_TypeTranslated.decimal2hex(way,2)}")
            // Without a local branch record, only the remote save above happens.
            bean?:return@execute
            bean.name = name
            PublicCmd.getInstance().receiveDeviceModify(bean)
        }
    }

    fun addShunt(way: Int,name: String){
        // With no bound device, nothing is sent.
        baseBean ?: return
        PublicCmd.getInstance().receiveDeviceAddShunt("FB${baseBean?.sn}${Tool_TypeTranslated.decimal2hex(way,2)}","123",baseBean?.pid,name,baseBean?.groupid,baseBean?.place,way)
    }

    fun checkName(way: Int,name: String){
        Tool_ThreadPool.getCachedThreadPool().execute {
            // 查询数据库 该数据是否有重名
            val newBaseList = PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName())
            // 存在的设备名
            val isHaveList = newBaseList.filter { it.name.equals(name) }
            // 构建支路sn 判断数据库中是否存在
            val snList = newBaseList.filter { it.sn.equals("FB${baseBean?.sn}${Tool_TypeTranslated.decimal2hex(way,2)}") }
            // The first flag tells whether any of the user's devices already uses the name, the
            // second whether a branch for this way already exists.
            listener?.addShuntNameRepeat(isHaveList.isNotEmpty(),snList.isNotEmpty(),way,name)

        }
    }

    fun pair(channelid: String){
        baseBean?.apply {
            // Pairing needs the gateway in memory; otherwise nothing is sent.
            MemoryUtil.gatewayMap[pid]?.let {
                PublicControl.getInstance().con32_pair(it,baseBean?.sn,channelid)
            }
        }
    }

    /******************************************************************************************************************
     * BLE
     **************************************************************************
     */
    fun control_ble(isOn: Boolean = true,index: Int){
        // Same single-flag scheme as control, but sent over BLE with no gateway lookup.
        baseBean?.apply {
            power.forEach {
                it.flag = 0
            }
            power[index].isOn = isOn
            power[index].flag = 1
            PublicControl_Ble.getInstance().con02_s10013_s10016_control(this)
        }
    }

    fun pair_ble(channelid: String){
        baseBean?.apply {
            PublicControl_Ble.getInstance().con_pair(baseBean,channelid)
        }
    }
}
