/*
 * Controls a central air-conditioning gateway (a Device14_s4) by changing fields on the shared
 * BaseBean and sending it through PublicControl. It also turns incoming ResultEvents into listener
 * callbacks. State events replace the stored bean when the serial matches, and
 * resolutionBeanStateFC then branches on the reply cmd: "80" reports state, "b3" feeds the address
 * scan and "b2" refreshes the outdoor codes. queryOutAndIn runs a background thread that queries
 * each stored outdoor code in turn, waiting on airCenterZH_lock until a "b3" reply or a 20-second
 * timeout. Address lists are stored in the local database and as device additional info.
 */
package com.prirolia.ui.activity.device.air.model

import android.os.Handler

import com.google.gson.Gson
import com.prirolia.BaseDeviceModel
import com.prirolia.bean.AirCentralZHAddressBean
import com.prirolia.bean.AirCentralZHInfoBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device14_s4
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.param.type.AirCenterZHType
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.DeviceAdditionalUtil
import com.prirolia.utils.Tool_Utlis

class AirCenterZHModel : BaseDeviceModel() {

    /**
     * Monitor shared by the scan thread, the "b3" reply handler and the timeout runnable; wait and
     * notify on it let the scan send one code at a time.
     */
    private val airCenterZH_lock = Object()
    /*** 总地址 ***/
    private var airCodes: List<String>? = null
    /**
     * Scan results, one entry per outdoor code; cleared when a scan starts, and
     * resolutionBeanState09 skips outdoor codes already present.
     */
    private val lists = mutableListOf<AirCentralZHAddressBean>()
    private var deviceAdditionalUtil: DeviceAdditionalUtil? = null

    /**
     * Handler() with no Looper argument binds to the creating thread's looper, so the model must
     * be built on such a thread; the scan timeout runs there.
     */
    private val handler = Handler()

    private var currentStateListener: OnCurrentStateListener? = null
    private var listener: ModifyNameListener? = null

    private var isInIsZero = false
    private var isOutIsZero = false

    /**
     * Last seen online state, so queryOutCode is sent only on an offline-to-online change.
     */
    private var isOnline = false
    /**
     * Makes onType fire only for the first "80" or "b3" reply.
     */
    private var isFirst = true
    /**
     * Lets exactly one state report through while the device is offline.
     */
    private var isFrist = true
    private var isQuery = false
    private var isFirstQuery = true

    fun setModifyNameListener(base: BaseBean, listener: ModifyNameListener) {
        setBaseBean(base)
        this.listener = listener
    }

    /**
     * Registering evaluates the current bean at once and sends WAN address 1 to the device.
     */
    fun setCurrentStateListener(base: BaseBean, listener: OnCurrentStateListener) {
        setBaseBean(base)
        currentStateListener = listener
        resolutionBeanStateFC()
        setWanAddress(1)
    }

    /**
     * Types 9 and 252 carry device state, 255 reports failure to the name listener, and 103
     * carries additional info, which is parsed into an address list.
     */
    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            9 -> result(obj as BaseBean, { resolutionBeanStateFC() })
            252 -> result(obj as BaseBean, { resolutionBeanStateFC() })
            255 -> listener?.onfail()
            103 -> {
                if (deviceAdditionalUtil == null) deviceAdditionalUtil = DeviceAdditionalUtil()
                val baseBean = getBaseBean() ?: return
                val list = deviceAdditionalUtil?.analyAirCentralZH(obj as AdditionalInfoBean)
                // The database write runs on a pool thread, and the listeners get the list without
                // waiting for it.
                Tool_ThreadPool.executors.execute {
                    PriroliaDBOperation.getInstance()
                            .insertOrupdateAirCentralZHAddress(baseBean.sn, list)
                }
                currentStateListener?.onSaveData(list)
                listener?.onSuccess()
            }
        }
    }

    /**
     * Adopts the incoming bean only when its sn equals the current one, so events for other
     * devices are dropped.
     */
    private fun result(obj: Any?, function: () -> Unit) {
        if (obj is BaseBean) {
            val bean = obj
            if (bean.sn == baseBean?.sn) {
                setBaseBean(bean)
                function.invoke()
            }
        }
    }


    private fun resolutionBeanStateFC() {
        val baseBean = getBaseBean()
        if (baseBean is Device14_s4) {
            if (baseBean.isOnline && !isOnline) {
                isOnline = true
                queryOutCode()
            }
            if (!baseBean.isOnline && isOnline) isOnline = false
            if (baseBean.cmd == "80") {
                val currentStateListener = currentStateListener
                if (isFirst) {
                    isFirst = false
                    currentStateListener?.onType(baseBean.minTemp, baseBean.maxTemp)
                }

                val airCodes: List<String>? = baseBean.airCodes
                // Outdoor codes are replaced only by a non-empty list with airFlag 0xff, so an
                // empty reply keeps the earlier codes.
                if (airCodes != null && airCodes.isNotEmpty() && baseBean.airFlag == 0xff) this.airCodes = airCodes
                // While online, every "80" report reaches both state callbacks. While offline,
                // only the first one does, so the last known values appear once.
                if (baseBean.isOnline) {
                    currentStateListener?.onState(baseBean.isOn, baseBean.temp, baseBean.roomTemp, baseBean.mode, baseBean.speed)
                    currentStateListener?.onAirZHState(baseBean.out_address, baseBean.in_address, baseBean.wan_address, baseBean.airFlag)
                } else if (isFrist) {
                    isFrist = false
                    currentStateListener?.onState(baseBean.isOn, baseBean.temp, baseBean.roomTemp, baseBean.mode, baseBean.speed)
                    currentStateListener?.onAirZHState(baseBean.out_address, baseBean.in_address, baseBean.wan_address, baseBean.airFlag)
                }
            } else if ("b3".equals(baseBean.cmd, ignoreCase = true)) resolutionBeanState09()
            else if ("b2".equals(baseBean.cmd, ignoreCase = true) && baseBean.airFlag == 0xff) {
                val airCodes: List<String>? = baseBean.airCodes
                if (airCodes != null && airCodes.isNotEmpty()) this.airCodes = airCodes
            }
        }
    }

    /** 结果反馈的地址 **/
    private fun resolutionBeanState09() {
        val baseBean = baseBean
        if (baseBean is Device14_s4) {
            val currentStateListener = currentStateListener
            if (isFirst) {
                isFirst = false
                currentStateListener?.onType(baseBean.minTemp, baseBean.maxTemp)
            }
            if (baseBean.airFlag == 0xff) {
                val airCodes: List<String>? = baseBean.airCodes
                if (airCodes != null && airCodes.isNotEmpty())
                    this.airCodes = airCodes
            }


            // During a scan, the reply's airFlag is taken as the outdoor address. For example,
            // airFlag 3 with airCodes ["1","2"] adds outdoor "3" with indoor "1" and "2", then
            // wakes the scanner. A later reply for 3 returns before notify, so the scanner waits
            // for the timeout.
            if (isQuery) {
                val outerAddress = baseBean.airFlag
                val outdoorBeanList = mutableListOf<AirCentralZHAddressBean>()
                for (model in lists) if (model.outdoor.code.toInt() == outerAddress) outdoorBeanList.add(model)
                if (outdoorBeanList.isNotEmpty()) return

                val airCodes = baseBean.airCodes
                val infoBeens = mutableListOf<AirCentralZHInfoBean>()
                airCodes.forEach { infoBeens.add(AirCentralZHInfoBean(it)) }
                val outdoor = AirCentralZHInfoBean(baseBean.airFlag.toString())
                lists.add(AirCentralZHAddressBean(outdoor, infoBeens))
                synchronized(airCenterZH_lock) { airCenterZH_lock.notify() }
            }
        }
    }

    /**
     * Delivers the saved list on the UI thread, then asks the device for its additional info,
     * whose answer arrives as event 103.
     */
    fun readSaveData() {
        Tool_ThreadPool.executors.execute {
            val list = PriroliaDBOperation.getInstance().queryAirCentralZHAddress(baseBean?.sn)
            Tool_Utlis.runOnUIThread { currentStateListener?.onSaveData(list) }
            PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.sn)
        }
    }

    fun power(on: Boolean) {
        if (baseBean is Device14_s4) {
            val baseBean = baseBean as Device14_s4
            baseBean.cmd = "A0"
            baseBean.setFlag(AirCenterZHType.AIRCENTERZHTYPE_FLAG_ISON)
            baseBean.isOn = on
            PublicControl.getInstance().control(baseBean)
        }

    }

    /**
     * Both addresses set to 0xff stay on the shared bean, and power, temp, mode and speed do not
     * reset them, so later commands also carry 0xff until queryAirState changes them.
     */
    fun powerAll(on: Boolean) {
        if (baseBean is Device14_s4) {
            val baseBean = baseBean as Device14_s4
            baseBean.out_address = 0xff
            baseBean.in_address = 0xff
            baseBean.cmd = "A0"
            baseBean.setFlag(AirCenterZHType.AIRCENTERZHTYPE_FLAG_ISON)
            baseBean.isOn = on
            PublicControl.getInstance().control(baseBean)
        }

    }

    /**
     * Serializes the whole list to JSON and sends it as additional info under the key
     * ZHSubDevList.
     */
    fun setSavaData(lists: List<AirCentralZHAddressBean>) {
        val gson = Gson()
        val json = gson.toJson(lists)
        val map = HashMap<String, String>()
        map.put("ZHSubDevList", json)
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(baseBean?.sn, map)
    }

    /**
     * 设置温度
     */
    fun temp(temp: Int) {
        if (baseBean is Device14_s4) {
            val baseBean = baseBean as Device14_s4
            // When the bean shows the unit off, nothing is sent and onIsClose is reported; mode
            // and speed work the same way.
            if (!baseBean.isOn) {
                currentStateListener?.onIsClose()
                return
            }
            baseBean.cmd = "A0"
            baseBean.setFlag(AirCenterZHType.AIRCENTERZHTYPE_FLAG_TEMP)
            baseBean.temp = temp
            PublicControl.getInstance().control(baseBean)
        }
    }
    /**
     * 设置模式
     */
    fun mode(type: Int) {
        if (baseBean is Device14_s4) {
            val baseBean = baseBean as Device14_s4
            if (!baseBean.isOn) {
                currentStateListener?.onIsClose()
                return
            }
            baseBean.cmd = "A0"
            baseBean.setFlag(AirCenterZHType.AIRCENTERZHTYPE_FLAG_MODE)
            baseBean.mode = type
            PublicControl.getInstance().control(baseBean)
        }
    }

    /**
     * 设置风速
     */
    fun speed(type: Int) {
        if (baseBean is Device14_s4) {
            val baseBean = baseBean as Device14_s4
            if (!baseBean.isOn) {
                currentStateListener?.onIsClose()
                return
            }
            baseBean.cmd = "A0"
            baseBean.setFlag(AirCenterZHType.AIRCENTERZHTYPE_FLAG_SPEED)
            baseBean.speed = type
            PublicControl.getInstance().control(baseBean)
        }
    }

    /**
     * 设置网口地址
     */
    fun setWanAddress(address: Int) {
        if (baseBean is Device14_s4) {
            val baseBean = baseBean as Device14_s4
            baseBean.cmd = "A0"
            baseBean.setFlag(AirCenterZHType.AIRCENTERZHTYPE_FLAG_WAN)
            baseBean.wan_address = address
            PublicControl.getInstance().control(baseBean)
        }
    }

    /**
     * Sends cmd "A1" with the code in airFlag. queryOutCode passes 0xff, and a reply with airFlag
     * 0xff refreshes airCodes.
     */
    fun queryIndoorCode(code: Int) {
        if (baseBean is Device14_s4) {
            val baseBean = baseBean as Device14_s4
            baseBean.cmd = "A1"
            baseBean.setFlag(AirCenterZHType.AIRCENTERZHTYPE_FLAG_AIR_EXIST)
            baseBean.airFlag = code
            PublicControl.getInstance().control(baseBean)
        }
    }


     /**
      * The addresses stay on the shared bean after this call and are sent with later commands.
      */
     fun queryAirState(outAddress:Int,inAddress:Int){
        if (baseBean is Device14_s4) {
            val baseBean = baseBean as Device14_s4
            baseBean.cmd = "A1"
            baseBean.setFlag(AirCenterZHType.AIRCENTERZHTYPE_FLAG_DESIGNATED_ADDRESS_AIR)
            baseBean.out_address=outAddress
            baseBean.in_address=inAddress
            PublicControl.getInstance().control(baseBean)
        }
    }
     fun queryOutCode() = queryIndoorCode(0xff)

    /**
     * Uses the airCodes held when the thread starts. For codes ["1","4"], it queries 1, reports
     * progress 1 of 2 and waits. A reply's notify advances index to 1. After code 4 answers,
     * isQuery is cleared and onQueryEndComplete gets lists. A timeout clears isQuery and flag
     * instead, which ends the loop.
     */
    fun queryOutAndIn() {
        lists.clear()
        isQuery = true
        var index = 0
        Thread {
            synchronized(airCenterZH_lock) {
                val airCodes = airCodes
                while (isQuery) {
                    if (airCodes != null && airCodes.isNotEmpty()) {
                        queryIndoorCode(airCodes[index].toInt())
                        Tool_Utlis.runOnUIThread { currentStateListener?.onCurrentProgress(index + 1, airCodes.size) }
                        var flag = true
                        handler.postDelayed({
                            synchronized(airCenterZH_lock) {
                                isQuery = false
                                Tool_Utlis.runOnUIThread { currentStateListener?.onQueryTimeout() }
                                flag = false
                                airCenterZH_lock.notify()
                            }
                        }, 20 * 1000)
                        // wait releases the lock, so the reply handler and the timeout runnable
                        // can enter and notify.
                        airCenterZH_lock.wait()
                        if (flag) {
                            // Clears every pending callback on this handler, including this
                            // round's timeout.
                            handler.removeCallbacksAndMessages(null)
                            if (index == airCodes.size - 1) {
                                isQuery = false
                                Tool_Utlis.runOnUIThread { currentStateListener?.onQueryEndComplete(lists) }
                            }
                            index++
                        }
                    } else {
                        isQuery = false
                        Tool_Utlis.runOnUIThread { currentStateListener?.onQueryTimeout() }
                    }
                }
            }
        }.start()
    }

    /**
     * State callbacks are called straight from initListener, while the scan and saved-data
     * callbacks are posted to the UI thread.
     */
    interface OnCurrentStateListener {
        fun onState(isOn: Boolean, temp: Int, temp_room: Int, type: Int, speed: Int)

        fun onAirZHState(outAddress: Int, inAddress: Int, wanAddress: Int,airFlag:Int)

        fun onType(minTemp: Int, maxTemp: Int)

        fun onSaveData(list: List<AirCentralZHAddressBean>?)

        fun onIsClose()

        fun onOutAndInIsNull(wanAddress: Int)

        fun onDataNull()

        fun onCurrentProgress(current: Int, max: Int)

        fun onQueryEndComplete(lists: List<AirCentralZHAddressBean>)

        fun onQueryTimeout()

    }

    /**
     * onSuccess follows event 103, and onfail follows event 255.
     */
    interface ModifyNameListener {
        fun onSuccess()

        fun onfail()
    }


}
