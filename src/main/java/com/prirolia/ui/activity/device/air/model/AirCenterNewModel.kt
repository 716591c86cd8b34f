/*
 * Drives a Device14_s10002 air conditioner for one screen. setCurrentStateListener stores the bean
 * in BaseDeviceModel and pushes its state to the listener. After that, initListener takes SDK
 * events, and any bean with the same sn replaces the stored one and is pushed again. Each control
 * method edits the stored bean in place and sends that same object, either through PublicControl
 * or over Bluetooth through PublicControl_Ble. State can also be polled through the gateway cached
 * in MemoryUtil.gatewayMap under the bean's pid.
 */
package com.prirolia.ui.activity.device.air.model

import android.content.Context

import com.prirolia.BaseDeviceModel
import com.prirolia.memory.MemoryUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device14_s10002
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble
import com.prirolia.utils.Tool_Utlis

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class AirCenterNewModel : BaseDeviceModel() {

    /**
     * Null until setCurrentStateListener is called; it gets onType once and then onState after
     * every parse.
     */
    private var currentStateListener: OnCurrentStateListener? = null
    /**
     * A single-thread scheduler for periodic reads, replaced on each call to readState(context).
     */
    private var pool: ScheduledExecutorService? = null
    /**
     * Makes onType fire only on the first parse for this model instance.
     */
    private var isFirst = true
    private var gateWayBean: BaseBean?= null

    //New系列
    fun setCurrentStateListener(base: BaseBean, listener: OnCurrentStateListener) {
        setBaseBean(base)
        this.currentStateListener = listener
        resolutionBeanState()
    }

    /**
     * Sends one read: it looks up the gateway by the bean's pid and asks for the state of the
     * bean's sn. Nothing is sent when no gateway is cached for that pid.
     */
    fun readState(){
        gateWayBean = MemoryUtil.gatewayMap[baseBean?.pid]
        if(gateWayBean != null){
            PublicControl.getInstance().con32_readState(gateWayBean, baseBean?.sn)
        }
    }

    /*每60秒读取一次状态，页面不在前台时停止*/
    fun readState(context: Context){
        if(pool != null && pool != null) {
            pool!!.shutdown()
        }
        // A new scheduler is made on every call, after any earlier one has been shut down.
        pool = Executors.newScheduledThreadPool(1)
        pool?.scheduleAtFixedRate({
            // An exception that escapes a fixed-rate task cancels all later runs, so the whole
            // body is caught.
            try {
                // Foreground is judged by the class name of the context passed in, so the check
                // follows that activity.
                if (Tool_Utlis.isForeground(context, context.javaClass.name)) {
                    gateWayBean = MemoryUtil.gatewayMap[baseBean?.pid]
                    if(gateWayBean != null){
                        PublicControl.getInstance().con32_readState(gateWayBean, baseBean?.sn)
                    }
                } else {
                    if(pool != null) {
                        // Shutting down from inside the task stops later runs. Polling resumes
                        // only when readState(context) is called again.
                        pool!!.shutdown()
                    }
                }
            } catch (e: Exception) {
            }
        }, 0, 60, TimeUnit.SECONDS)
    }

    /**
     * Event types 9 and 252 both carry a device bean, and result keeps only the one for this
     * device.
     */
    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        val type = event.type

        when (type) {
        //广播
            9 -> //初始化映射
                result(obj as BaseBean)
        //局域网控制
            252->//局域网控制返回
                result(obj as BaseBean)
        }
    }

    private fun result(obj: Any?) {
        if (obj is BaseBean) {
            // Beans for other devices on the same event stream are ignored.
            if (obj.sn == baseBean?.sn) {
                setBaseBean(obj)
                resolutionBeanState()
            }
        }
    }

    /*解析设备状态*/
    private fun resolutionBeanState() {
        val bean = baseBean

        // Any other bean type leaves the listener untouched.
        if (bean is Device14_s10002)
        {
            val listener = currentStateListener
            if (isFirst) {
                isFirst = false
                // Passed as minTemp 5 and maxTemp 35, the temperature range the listener gets for
                // this device.
                listener?.onType(5, 35)
            }
            listener?.onState(
                    bean.isOn,
                    bean.temp,
                    bean.roomTemp,
                    bean.mode,
                    bean.speed
            )
        }
    }

    /*开关*/
    fun power() {
        // Flips the stored bean, so if isOn is true then false is written and sent. The local bean
        // shows the new value before any reply arrives.
        if (baseBean is Device14_s10002) {
            val d = baseBean as Device14_s10002?
            d!!.isOn = !d.isOn
            PublicControl.getInstance().control(d)
        }
    }

    fun power(isOn: Boolean) {
        if (baseBean is Device14_s10002) {
            val d = baseBean as Device14_s10002?
            d!!.isOn = isOn
            PublicControl.getInstance().control(d)
        }
    }

    /*温度*/
    fun temp(temp: Int) {
        if (baseBean is Device14_s10002) {
            val d = baseBean as Device14_s10002?
            d!!.isOn = true
            d.temp = temp
            PublicControl.getInstance().control(d)
        }
    }

    /*模式*/
    fun mode(type: Int) {
        if (baseBean is Device14_s10002) {
            val d = baseBean as Device14_s10002?
            d!!.isOn = true
            d.mode = type
            PublicControl.getInstance().control(d)
        }
    }

    /*速度*/
    fun speed(type: Int) {
        if (baseBean is Device14_s10002) {
            val d = baseBean as Device14_s10002?
            d!!.isOn = true
            d.speed = type
            PublicControl.getInstance().control(d)
        }
    }

    /**
     * These Bluetooth methods make the same edits to the stored bean but send it with
     * con14_s10002_control.
     */
    fun power_ble() {
        if (baseBean is Device14_s10002) {
            val d = baseBean as Device14_s10002?
            d!!.isOn = !d.isOn
            PublicControl_Ble.getInstance().con14_s10002_control(d)
        }
    }

    fun power_ble(isOn: Boolean) {
        if (baseBean is Device14_s10002) {
            val d = baseBean as Device14_s10002?
            d!!.isOn = isOn
            PublicControl_Ble.getInstance().con14_s10002_control(d)
        }
    }

    fun temp_ble(temp: Int) {
        if (baseBean is Device14_s10002) {
            val d = baseBean as Device14_s10002?
            d!!.isOn = true
            d.temp = temp
            PublicControl_Ble.getInstance().con14_s10002_control(d)
        }
    }

    /*模式*/
    fun mode_ble(type: Int) {
        if (baseBean is Device14_s10002) {
            val d = baseBean as Device14_s10002?
            d!!.isOn = true
            d.mode = type
            PublicControl_Ble.getInstance().con14_s10002_control(d)
        }
    }

    /*速度*/
    fun speed_ble(type: Int) {
        if (baseBean is Device14_s10002) {
            val d = baseBean as Device14_s10002?
            d!!.isOn = true
            d.speed = type
            PublicControl_Ble.getInstance().con14_s10002_control(d)
        }
    }

    /**
     * onState values come straight from the Device14_s10002 fields.
     */
    interface OnCurrentStateListener {
        fun onState(isOn: Boolean, temp: Int, roomTemp: Int, mode: Int, speed: Int)
        fun onType(minTemp: Int, maxTemp: Int)
    }

}
