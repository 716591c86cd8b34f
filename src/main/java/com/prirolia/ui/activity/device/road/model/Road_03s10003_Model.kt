/*
 * Tracks the power channels of a multi-way switch device, fills in per-way names, and reports
 * changes to two optional listeners. setStateListener stores the bean and listener, loads the way
 * names on a pool thread, and sends a state read through the gateway found by the bean's pid.
 * Replies arrive in initListener: types 9 and 252 replace the bean when the sn matches, rebuild
 * the power list, merge in names and report default states. Type 103 parses additional info into
 * mapName. The control methods clear every channel's flag, set flag 1 on the chosen one, then send
 * over the gateway or over BLE.
 */
package com.prirolia.ui.activity.device.road.model

import android.os.Handler
import android.os.Looper
import com.prirolia.BaseDeviceModel
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.memory.MemoryUtil
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.sdk.bean.device.Device03_s10003
import com.prirolia.sdk.bean.device.Device03_s10004
import com.prirolia.sdk.bean.device.Device03_s10005
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.sdk.tool.Tool_TypeTranslated
import com.prirolia.utils.DeviceAdditionalUtil
import com.prirolia.utils.Tool_SharePreference

class Road_03s10003_Model : BaseDeviceModel() {

    /**
     * Gateway looked up by the last readState or set03_s10003_DefalutState call; it becomes null
     * when no gateway is registered for the pid.
     */
    private var gateWayBean: BaseBean? = null
    /**
     * Shown to the listener; replaced by the bean's own list on each matching result, so names are
     * merged in again each time.
     */
    private var power: MutableList<PowerBean> = mutableListOf()

    private var listener: OnCurrentStateListener? = null
    private var defalutStateListener: OnDefalutStateListener? = null
    /**
     * Way index to display name, limited to ways 0 to 7; later sources overwrite earlier ones, and
     * the map outlives bean replacement so merge can reapply it.
     */
    private val mapName = HashMap<Int, String>()

    private var deviceAdditionalUtil: DeviceAdditionalUtil? = null

    /**
     * baseBean must be set before getRoadName, because its pool thread reads the sn when it runs.
     */
    fun setStateListener(base: BaseBean, li: OnCurrentStateListener) {
        baseBean = base
        listener = li
        power = baseBean?.power?:ArrayList()
        getRoadName()
        readState()
    }

    /**
     * Reports the current bean's default states at once, then again after each matching state
     * result.
     */
    fun setDefalutStateListener(base: BaseBean, li: OnDefalutStateListener) {
        baseBean = base
        defalutStateListener = li
        defalutState()
        readState()
    }

    /**
     * The let block runs even when pid is null; with no matching gateway nothing is sent.
     */
    fun readState() {
        baseBean?.pid.let {
            gateWayBean = MemoryUtil.gatewayMap[baseBean?.pid]?.apply {
                PublicControl.getInstance().con32_readState(this,baseBean?.sn)
            }
        }
    }

    /**
     * Sends the way number and its default state through the same gateway lookup as readState.
     */
    fun set03_s10003_DefalutState(way: Int, defalutState: Int) {
        baseBean?.pid.let {
            gateWayBean = MemoryUtil.gatewayMap[baseBean?.pid]?.apply {
                PublicControl.getInstance().con32_set03_s10003_DefalutState(this,baseBean?.sn,way,defalutState)
            }
        }
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)

        val obj = event.getObj()
        when (event.getType()) {
            // These types carry a device bean; result keeps it only if its sn matches.
            9, 252 -> {
                result(obj)
            }
            103 -> {
                // 后去设备所有附加信息
                if (deviceAdditionalUtil == null) {
                    deviceAdditionalUtil = DeviceAdditionalUtil()
                }
                val base = baseBean ?: return
                // A missing util result gives an empty list, so nothing is merged; ways outside
                // "0" to "7" are skipped below.
                val roadNameBeans = deviceAdditionalUtil?.analysisManyRoad(base.sn,obj as AdditionalInfoBean) ?: ArrayList()

                for (i in roadNameBeans.indices) {
                    when (roadNameBeans[i].way) {
                        "0" -> mapName[0] = roadNameBeans[i].name
                        "1" -> mapName[1] = roadNameBeans[i].name
                        "2" -> mapName[2] = roadNameBeans[i].name
                        "3" -> mapName[3] = roadNameBeans[i].name
                        "4" -> mapName[4] = roadNameBeans[i].name
                        "5" -> mapName[5] = roadNameBeans[i].name
                        "6" -> mapName[6] = roadNameBeans[i].name
                        "7" -> mapName[7] = roadNameBeans[i].name
                    }
                }
                // Applies the new names to the current power list without waiting for another
                // state read.
                merge()
                listener?.hideLoading()
            }
            19->listener?.hideLoading()
        }
    }

    private fun result(obj: Any?) {
        if (!(obj is BaseBean)) return

        // Events for other devices are ignored; a match replaces the whole bean.
        if (obj.sn == baseBean?.sn) {
            baseBean = obj
            resolution()
            defalutState()
        }
    }

    private fun defalutState() {
        // A Device03_s10003 reports four stored states, a Device03_s10004 three plus 2, and a
        // Device03_s10005 two plus 2, 2; any other type gives no callback.
        when (this.baseBean) {
            is Device03_s10003 -> {
                val obj = this.baseBean as Device03_s10003
                defalutStateListener?.defalutState(obj.defalutState1,obj.defalutState2,obj.defalutState3,obj.defalutState4)
            }
            is Device03_s10004 -> {
                val obj = this.baseBean as Device03_s10004
                defalutStateListener?.defalutState(obj.defalutState1,obj.defalutState2,obj.defalutState3,2)
            }
            is Device03_s10005 -> {
                val obj = this.baseBean as Device03_s10005
                defalutStateListener?.defalutState(obj.defalutState1,obj.defalutState2,2,2)
            }
        }
    }

    private fun merge() {
        for (bean in power) {
            // Ways with no mapped name keep their current name.
            mapName[bean.way]?.let {
                bean.name = it
            }
        }

        // The full list is reported even when no name changed.
        listener?.onData(power)
    }

    private fun resolution() {
        power = baseBean?.power?:ArrayList()
        merge()
    }

    private fun getRoadName() {
        // The database query runs on a pool thread. The names are stored in mapName and merged
        // on the main thread.
        Tool_ThreadPool.getCachedThreadPool().execute {
            val sn = baseBean?.sn
            val list = PriroliaDBOperation.getInstance().queryRoadName(sn)

            // Requests additional info for the same sn right after the database read.
            PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(sn)

            Handler(Looper.getMainLooper()).post {
            for (i in list.indices) {
                when (list[i].way) {
                    "0" -> mapName[0] = list[i].name
                    "1" -> mapName[1] = list[i].name
                    "2" -> mapName[2] = list[i].name
                    "3" -> mapName[3] = list[i].name
                    "4" -> mapName[4] = list[i].name
                    "5" -> mapName[5] = list[i].name
                    "6" -> mapName[6] = list[i].name
                    "7" -> mapName[7] = list[i].name
                }
            }
            merge()
            }
        }
    }

    /**
     * index must lie within base.power or an IndexOutOfBoundsException is thrown. Example: index 2
     * of four channels leaves flags 0, 0, 1, 0. The listener is not updated here, unlike
     * control_ble.
     */
    fun control(isOn: Boolean = true, index: Int) {
        baseBean?.let { base ->
            base.power.forEach {
                it.flag = 0
            }
            base.power[index].isOn = isOn
            base.power[index].flag = 1
            PublicControl.getInstance().control(base)
        }
    }

    fun changeName(way : Int ,name: String) {
        val map = HashMap<String, String>()
        // Way 3 gives the key "Way3".
        map["Way" + way] = name
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(baseBean?.sn, map)

        Tool_ThreadPool.executors.execute {
            // The bean is read when the task runs, not when changeName was called.
            val base = baseBean?:return@execute
            // The sub-device sn is "FB" plus the device sn plus decimal2hex(way, 2); the rename is
            // sent only if such a record exists.
            PriroliaDBOperation.getInstance().queryBase("FB" + base.sn + Tool_TypeTranslated.decimal2hex(way, 2))?.let { bean ->
                bean.name = name
                PublicCmd.getInstance().receiveDeviceModify(bean)
            }
        }
    }

    fun addShunt(way: Int, name: String) {
        // Builds the sub-device sn the same way changeName looks it up; does nothing without a
        // bean.
        baseBean?.let { base ->
            PublicCmd.getInstance().receiveDeviceAddShunt(
                    "FB" + base.sn + Tool_TypeTranslated.decimal2hex(way, 2),
                    "123", base.pid, name,
                    base.groupid, base.place,
                    way)
        }
    }

    fun checkName(way: Int, name: String) {
        Tool_ThreadPool.getCachedThreadPool().execute {
            val userName = Tool_SharePreference.getUserName();
            val list = PriroliaDBOperation.getInstance().queryBaseList(userName)

            // isRepeat is true when any stored device of this user already has the name.
            val filter = list.filter {
                it.name.equals(name)
            }
            // isAdd is true when a sub-device for this way already exists.
            val isAdd = list.filter {
                it.sn.equals("FB" + baseBean?.sn + Tool_TypeTranslated.decimal2hex(way, 2))
            }.any()

            // Called on the pool thread, not the main thread.
            listener?.addShuntNameRepeat(filter.any(), isAdd, way, name)

        }
    }

    fun pair(channelid:String) {
        baseBean?.let { base ->
            val gateWayBean = MemoryUtil.gatewayMap[base.pid]
            // Nothing is sent if no gateway is registered for the bean's pid.
            gateWayBean?.let { PublicControl.getInstance().con32_pair(it,baseBean?.sn,channelid) }
        }
    }

    // 本地控制接口
    fun control_ble(isOn: Boolean = true, index: Int) {
        // Same flagging as control, but sent over BLE, and the power list is reported at once.
        baseBean?.let { base ->
            base.power.forEach {
                it.flag = 0
            }
            base.power[index].isOn = isOn
            base.power[index].flag = 1
            PublicControl_Ble.getInstance().con03_s10003_control(base)
            listener?.onData(base.power)
        }
    }

    fun pair_ble(channelid:String) {
        // Passes the bean to the BLE pairing call with the given channel id.
        baseBean?.let { PublicControl_Ble.getInstance().con_pair(baseBean, channelid) }
    }

    interface OnCurrentStateListener {
        fun onData(list: MutableList<PowerBean>)
        fun hideLoading()
        fun addShuntNameRepeat(isRepeat: Boolean, isAdd: Boolean, way: Int, name: String)
    }

    interface OnDefalutStateListener {
        /**
         * Receives four default states in way order.
         */
        fun defalutState(switch1_state:Int,switch2_state:Int,switch3_state:Int,switch4_state:Int)
    }
}
