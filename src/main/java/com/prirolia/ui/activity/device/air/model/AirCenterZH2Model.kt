/*
 * Controls a Device14_s10001 central air unit and keeps a list of AirCentralZHInfoBean entries,
 * stored both on the device as additional info and in the local database. setCurrentStateListener
 * or setMoreAirListener stores the bean and a listener. initListener then replaces the stored bean
 * with any bean of the same sn, reports a timeout as onfail, and parses additional-info replies.
 * Each parsed reply is saved to the database off the main thread and forwarded to the
 * MoreAirListener. readSaveData shows the database copy and then asks the device for its copy,
 * while setSavaData sends a new list to the device.
 */
package com.prirolia.ui.activity.device.air.model

import com.google.gson.Gson
import com.prirolia.BaseDeviceModel
import com.prirolia.bean.AirCentralZHInfoBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device14_s10001
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.utils.DeviceAdditionalUtil
import com.prirolia.utils.Tool_Utlis

class AirCenterZH2Model : BaseDeviceModel() {

    private var currentStateListener: OnCurrentStateListener? = null
    /**
     * Every call through it is null-checked, so events that arrive before registration reach no
     * callback.
     */
    private var listener: MoreAirListener? = null
    /**
     * Created on the first event 103 and reused after that.
     */
    private var deviceAdditionalUtil: DeviceAdditionalUtil? = null

    fun setCurrentStateListener(
        base: BaseBean,
        listener: OnCurrentStateListener
    ) {
        setBaseBean(base)
        this.currentStateListener = listener
        resolutionBeanStateFC()
    }

    //集控
    fun setMoreAirListener(base: BaseBean, listener: MoreAirListener) {
        // Registering replaces the stored bean with base, so later events are matched against
        // base's sn.
        setBaseBean(base)
        this.listener = listener
        resolutionBeanStateFC()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        val type = event.type

        when (type) {
            // Event 255 only reaches the MoreAirListener and changes nothing else.
            255 -> {//设备连接超时

                if (listener != null)
                    listener!!.onfail()
            }

            9 -> //初始化映射
                result(obj as BaseBean)
            252 -> //集控映射
                result(obj as BaseBean)

            103 ->{//附加信息回调
                val additionalInfo = obj as AdditionalInfoBean
                if (deviceAdditionalUtil == null)
                    deviceAdditionalUtil = DeviceAdditionalUtil()
                // With no current bean there is no sn to store under, so the reply is dropped
                // before parsing.
                val bean = baseBean ?: return
                val bean14_s10001 = deviceAdditionalUtil?.analyAirCentralZH2(additionalInfo)
                // The database write runs on the shared pool, so the listener calls below may run
                // before it finishes.
                Tool_ThreadPool.executors.execute {
                    PriroliaDBOperation.getInstance().insertOrupdateAirCentralZH2Address(
                        bean.sn,
                        bean14_s10001
                    )
                }
                // Action "load" goes to onLoadData and "save" to onSaveData. Any other action gets
                // neither, yet onSuccess still fires for every reply that passed the bean check.
                if ("load" == additionalInfo.action) {//加载
                    if (listener != null) {
                        listener!!.onLoadData(bean14_s10001)
                    }
                } else if ("save" == additionalInfo.action) {//保存
                    if (listener != null) {
                        listener!!.onSaveData(bean14_s10001)
                    }
                }
                if (listener != null) {
                    listener!!.onSuccess()
                }
            }
        }
    }

    private fun result(obj: Any?) {
        if (obj is BaseBean) {
            // Beans for other devices are ignored.
            if (obj.sn == baseBean?.sn) {
                setBaseBean(obj)
                resolutionBeanStateFC()
            }
        }
    }

    /*解析设备状态*/
    private fun resolutionBeanStateFC() {
        val bean = baseBean

        if (bean is Device14_s10001) {

        }
    }

    //查询保存的信息
    fun readSaveData() {
        // The query runs off the main thread and its result is posted to the UI thread. The load
        // request to the device is then sent from the worker thread without waiting for that UI
        // callback.
        Tool_ThreadPool.executors.execute {
            val list = PriroliaDBOperation.getInstance().queryAirCentralZH2Address(baseBean?.sn)
            Tool_Utlis.runOnUIThread {
                if (listener != null)
                    listener!!.onSaveData(list)
            }
            PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.sn)
        }
    }

    /*开关*/
    fun power(isOn: Boolean) {
        val currentBean = baseBean
        if (currentBean is Device14_s10001) {
            // controlIsOn edits the stored bean in place before it is sent, so the model keeps the
            // commanded value.
            currentBean.controlIsOn(isOn)
            PublicControl.getInstance().control(currentBean)
        }
    }

    fun power_ble(isOn: Boolean) {
        val currentBean = baseBean
        if (currentBean is Device14_s10001) {
            currentBean.controlIsOn(isOn)
            PublicControl_Ble.getInstance().con14_control(currentBean)
        }
    }

    //保存相关信息
    fun setSavaData(lists: List<AirCentralZHInfoBean>) {
        // The whole list becomes one JSON array string under the key "ZHSubDevList", so two
        // entries give a single map entry holding a two-element array.
        val json = Gson().toJson(lists)
        val map = HashMap<String, String>()
        map["ZHSubDevList"] = json
        PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(baseBean?.sn, map)
    }

    /*温度*/
    fun temp(temp: Int) {
        // Like the other commands, this does nothing when the stored bean is not a
        // Device14_s10001.
        if (baseBean is Device14_s10001) {
            val d = baseBean as Device14_s10001?
            d!!.controlTemp(temp)
            // Sent over the network path, while temp_ble below sends the same edited bean with
            // con14_control.
            PublicControl.getInstance().control(d)
        }
    }

    fun temp_ble(temp: Int) {
        if (baseBean is Device14_s10001) {
            val d = baseBean as Device14_s10001?
            d!!.controlTemp(temp)
            PublicControl_Ble.getInstance().con14_control(d)
        }
    }

    /*模式*/
    fun mode(type: Int) {
        if (baseBean is Device14_s10001) {
            val d = baseBean as Device14_s10001?
            d!!.controlMode(type)
            PublicControl.getInstance().control(d)
        }
    }

    fun mode_ble(type: Int) {
        if (baseBean is Device14_s10001) {
            val d = baseBean as Device14_s10001?
            d!!.controlMode(type)
            PublicControl_Ble.getInstance().con14_control(d)
        }
    }

    /*速度*/
    fun speed(type: Int) {
        if (baseBean is Device14_s10001) {
            val d = baseBean as Device14_s10001?
            d!!.controlSpeed(type)
            PublicControl.getInstance().control(d)
        }
    }

    fun speed_ble(type: Int) {
        if (baseBean is Device14_s10001) {
            val d = baseBean as Device14_s10001?
            d!!.controlSpeed(type)
            PublicControl_Ble.getInstance().con14_control(d)
        }
    }

    //获取状态
    fun obtainAirState(code: Int) {
        // Sends the stored bean as it is, with no field changed, and the code argument is not
        // read.
        if (baseBean is Device14_s10001) {
            val d = baseBean as Device14_s10001?
            PublicControl.getInstance().control(d)
        }
    }

    //获取总数
    fun obtainAirNum() {
        // Also sends the stored bean unchanged through PublicControl.
        if (baseBean is Device14_s10001) {
            val d = baseBean as Device14_s10001?
            PublicControl.getInstance().control(d)
        }
    }

    interface OnCurrentStateListener {
        fun onIsClose()
        fun onState(isOn: Boolean, airCode: Int, temp: Int, mode: Int, speed: Int, placeTemp: Int)
    }

    /**
     * onLoadData and onSaveData receive the results of analyAirCentralZH2 and the database query
     * unchanged.
     */
    interface MoreAirListener {
        fun onSuccess()
        fun onfail()
        fun onAirNum(list: List<Int>)
        fun onLoadData(list: List<AirCentralZHInfoBean>?)
        fun onSaveData(lists: List<AirCentralZHInfoBean>?)
    }

}
