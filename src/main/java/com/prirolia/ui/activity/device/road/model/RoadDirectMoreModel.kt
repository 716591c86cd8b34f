/*
 * Builds the list of switch ways for a multi-way direct switch and reports it with display names
 * to a listener, and sends that device's on/off, pairing, rename and add-shunt commands over WiFi
 * or Bluetooth. setStateListener must run first: it stores the BaseBean and listener and calls
 * resolution, which picks the ways from the serial number and starts getRoadName. getRoadName
 * loads saved names into mapName on a pool thread, then merge copies them onto the power list and
 * calls onData. Event 9 rebuilds the list for the same device, and event 103 adds names from
 * additional info. mapName is written from pool threads and from event handling without locking.
 */
package com.prirolia.ui.activity.device.road.model

import com.prirolia.BaseDeviceModel
import com.prirolia.bean.RoadNameBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.memory.MemoryUtil
import com.prirolia.other.R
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
import com.prirolia.utils.Tool_Utlis

class RoadDirectMoreModel : BaseDeviceModel() {
    private var deviceAdditionalUtil: DeviceAdditionalUtil? = null
    private var listener: OnCurrentStateListener? = null
    /**
     * Maps way numbers 0 to 7 to custom names; it is never cleared, so a name stays until a later
     * result overwrites it.
     */
    private var mapName = HashMap<Int, String>()
    private var sn_2_8 = ""
    /**
     * Way list sent to the listener; resolution replaces it with a new list on each run.
     */
    private var power: List<PowerBean> = ArrayList()
    fun setStateListener(base: BaseBean, li: OnCurrentStateListener) {
        setBaseBean(base)
        listener = li
        // substring(2, 8) needs a serial of at least 8 characters, otherwise it throws
        // StringIndexOutOfBoundsException.
        sn_2_8 = base.sn.substring(2, 8)
        //根据sn码进行解析所拥有的路数,赋值给power
        resolution()
    }

    public override fun initListener(event: ResultEvent) {
        super.initListener(event)
        when (event.type) {
            9 -> {
                if (event.obj !is BaseBean) {
                    return
                }
                // Updates for other devices are ignored; a matching update rebuilds the way list,
                // which may differ if the serial changed.
                if ((event.obj as BaseBean).sn == getBaseBean()?.sn) {
                    setBaseBean(event.obj as BaseBean)
                    resolution()
                }
                return
            }
            103 -> {
                // Created on the first 103 event and reused for later ones.
                if (deviceAdditionalUtil == null) {
                    deviceAdditionalUtil = DeviceAdditionalUtil()
                }
                var listRoadNameBeans: List<RoadNameBean>?
                if (getBaseBean() == null) {
                    return
                }
                // A missing result is treated as an empty list, so merge still runs and
                // hideLoading is still called.
                listRoadNameBeans = deviceAdditionalUtil?.analysisManyRoad(getBaseBean()!!.sn, event.obj as AdditionalInfoBean)
                if (listRoadNameBeans == null) {
                    listRoadNameBeans = ArrayList()
                }
                for (roadNameBean in listRoadNameBeans) {
                    // Example: way "2" named "Kitchen" sets mapName[2]; way values outside "0" to
                    // "7" are skipped.
                    when (roadNameBean.way) {
                        "0" -> mapName[0] = roadNameBean!!.name
                        "1" -> mapName[1] = roadNameBean!!.name
                        "2" -> mapName[2] = roadNameBean!!.name
                        "3" -> mapName[3] = roadNameBean!!.name
                        "4" -> mapName[4] = roadNameBean!!.name
                        "5" -> mapName[5] = roadNameBean!!.name
                        "6" -> mapName[6] = roadNameBean!!.name
                        "7" -> mapName[7] = roadNameBean!!.name
                    }
                }
                //解析数据
                merge()
                listener?.hideLoading()
                return
            }
            else -> return
        }
    }

    /**
     * Renames each way in place only when mapName has a name for it. Example: ways 1 and 3 with
     * mapName {3: "Lamp"} leave way 1 at its default label and rename way 3 to "Lamp".
     */
    private fun merge() {
        for (powerBean in power) {
            if (mapName[powerBean.way] != null) {
                powerBean.name = mapName[powerBean.way]
            }
        }

        // Can run on a pool thread when called from getRoadName, so the listener must handle that
        // thread itself.
        listener?.onData(power)
    }
    /**
     * 根据sn码进行解析所拥有的路数
     * 检测是否属于1,2,3,4路的设备
     * 1,3路   535902,53590A,535906
     * 1,2,3路 535903,53590B,535907
     * 4路     535904,53590C,535908
     *
     **/
    private fun resolution() {
        var data = ArrayList<PowerBean>()
        // Characters 2 to 7 of the serial select the device type. Example: a serial whose slice is
        // "535903" gives three ways numbered 1, 2 and 3.
        when (getBaseBean()?.sn?.substring(2, 8)) {
            "535902", "53590A", "535906" -> {
                // In this group the second label uses way number 3, not 2, so names and commands
                // for it use way 3.
                data.add(PowerBean(Tool_Utlis.getResString(R.string.o_one) + Tool_Utlis.getResString(R.string.o_road), 1, false))
                data.add(PowerBean(Tool_Utlis.getResString(R.string.o_two) + Tool_Utlis.getResString(R.string.o_road), 3, false))
                power = data
                getRoadName()
                return
            }
            "535903", "53590B", "535907" -> {
                data.add(PowerBean(Tool_Utlis.getResString(R.string.o_one) + Tool_Utlis.getResString(R.string.o_road), 1, false))
                data.add(PowerBean(Tool_Utlis.getResString(R.string.o_two) + Tool_Utlis.getResString(R.string.o_road), 2, false))
                data.add(PowerBean(Tool_Utlis.getResString(R.string.o_three) + Tool_Utlis.getResString(R.string.o_road), 3, false))
                power = data
                getRoadName()
                return
            }
            "535904", "53590C", "535908" -> {
                data.add(PowerBean(Tool_Utlis.getResString(R.string.o_one) + Tool_Utlis.getResString(R.string.o_road), 1, false))
                data.add(PowerBean(Tool_Utlis.getResString(R.string.o_two) + Tool_Utlis.getResString(R.string.o_road), 2, false))
                data.add(PowerBean(Tool_Utlis.getResString(R.string.o_three) + Tool_Utlis.getResString(R.string.o_road), 3, false))
                data.add(PowerBean(Tool_Utlis.getResString(R.string.o_four) + Tool_Utlis.getResString(R.string.o_road), 4, false))
                power = data
                getRoadName()
                return
            }
        }
        // Serials not in any group fall back to the device's own power list.
        var list = getBaseBean()?.power

        // With exactly one entry, that bean is renamed and reused. With null, empty or several
        // entries, one new bean with way 2 is made instead.
        if (list?.size == 1) {
            list[0].name = Tool_Utlis.getResString(R.string.o_one) + Tool_Utlis.getResString(R.string.o_road)
            data.addAll(list)
        } else {
            data.add(PowerBean(Tool_Utlis.getResString(R.string.o_one) + Tool_Utlis.getResString(R.string.o_road), 2, false))
        }
        power = data
        getRoadName()
    }

    private fun getRoadName() {
        // The database read and merge run off the calling thread, so onData arrives after
        // resolution has returned.
        Tool_ThreadPool.getCachedThreadPool().execute {
            val sn = getBaseBean()?.sn
            val listBase = PriroliaDBOperation.getInstance().queryRoadName(sn)
            // Requests the device's additional info for the same serial before local names are
            // applied.
            PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(sn)
            for (roadNameBean in listBase) {
                when (roadNameBean.way) {
                    "0" -> mapName[0] = roadNameBean!!.name
                    "1" -> mapName[1] = roadNameBean!!.name
                    "2" -> mapName[2] = roadNameBean!!.name
                    "3" -> mapName[3] = roadNameBean!!.name
                    "4" -> mapName[4] = roadNameBean!!.name
                    "5" -> mapName[5] = roadNameBean!!.name
                    "6" -> mapName[6] = roadNameBean!!.name
                    "7" -> mapName[7] = roadNameBean!!.name
                }
            }
            merge()
        }
    }

    /***WIFI控制*/
    fun control(
            isOn: Boolean = true, channelid: String) {
        if (getBaseBean() != null) {
            PublicControl.getInstance().con32_controllDirectSwitch(getBaseBean(), isOn, channelid)
        }
    }

    /**修改名称*/
    fun changeName(way: Int, name: String) {
        // The key is "Way" plus the number, so way 2 is saved as "Way2".
        val infos = mapOf(Pair("Way$way", name))
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(getBaseBean()?.sn, infos)
        Tool_ThreadPool.executors.execute {
            val baseBean = getBaseBean() ?: return@execute
            // The child record id is "FB" plus the parent serial plus the way number passed
            // through decimal2hex with width 2. If no such record exists, only the additional-info
            // save is done.
            val base = PriroliaDBOperation.getInstance().queryBase("FB${baseBean.sn}${Tool_TypeTranslated.decimal2hex(way, 2)}")
            if (base != null) {
                base.name = name
                PublicCmd.getInstance().receiveDeviceModify(base)
            }
        }
    }

    /**
     * Does nothing when no BaseBean is set. The shunt id follows the same "FB" plus serial plus
     * way scheme used by changeName and checkName.
     */
    fun addShunt(way: Int, name: String) {
        var base = getBaseBean() ?: return
        PublicCmd.getInstance().receiveDeviceAddShunt("FB${base.sn}${Tool_TypeTranslated.decimal2hex(way, 2)}", "123", base.pid, name, base.groupid, base.place, way)
    }

    /**查询是否存在重复名称*/


    fun checkName(way: Int, name: String) {
        // Reports isRepeat when any of the user's devices has the same name (case-sensitive), and
        // isAdd when a child with this way's id already exists. The callback runs on the pool
        // thread.
        Tool_ThreadPool.getCachedThreadPool().execute {
            var listBase = PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName())
            val listName = listBase.filter { it.name.equals(name) }
            val listId = listBase.filter { it.sn.equals("FB${getBaseBean()?.sn}${Tool_TypeTranslated.decimal2hex(way, 2)}") }
            listener?.addShuntNameRepeat(listName.isNotEmpty(), listId.isNotEmpty(), way, name)
        }
    }

    /**  配对  */
    fun pair(channelid: String) {
        getBaseBean()?.let {
            // Pairing needs the gateway for the device's pid in MemoryUtil.gatewayMap. If it is
            // not there, nothing is sent and no error is reported.
            val vhgatewayBean = MemoryUtil.gatewayMap[it.pid]
            if (vhgatewayBean != null) {
                PublicControl.getInstance().con32_pair(vhgatewayBean, getBaseBean()?.sn,channelid)
            }
        }
    }

    //******************************************蓝牙模式*****************************************//
    /***蓝牙控制*/
    fun control_ble(
            isOn: Boolean = true, channelid: String) {
        if (getBaseBean() != null) {
            // Bluetooth counterpart of control; does nothing when no BaseBean is set.
            PublicControl_Ble.getInstance().con02_control(getBaseBean(), isOn, channelid)
        }
    }

    /**  配对  */
    fun pair_ble(channelid: String) {
        if (getBaseBean() != null) {
            // Bluetooth counterpart of pair; unlike pair, it does not look up a gateway.
            PublicControl_Ble.getInstance().con_pair(getBaseBean(), channelid)
        }
    }

    /**
     * onData receives the merged way list. hideLoading is called after names from a 103 event are
     * merged. addShuntNameRepeat returns the checkName result.
     */
    interface OnCurrentStateListener {
        fun onData(list: List<PowerBean>)
        fun showLoading()
        fun hideLoading()
        fun addShuntNameRepeat(isRepeat: Boolean, isAdd: Boolean, way: Int, name: String)
    }
}
