/*
 * Keeps one curtain bean for a page and reports state and percentage, decoded by tran_0100_4_4, to
 * an OnCurtainStateListener. It sends commands through a gateway or over Bluetooth.
 * setPageStateListener must be called first: it stores the bean and listener, reports the cached
 * values, resolves the gateway by pid and asks the device for its state. Replies with the same sn
 * arrive through initListener, replace the bean and trigger a new report.
 */
package com.prirolia.ui.activity.fdevice.curtain.model

import com.prirolia.BaseDeviceModel
import com.prirolia.memory.MemoryUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.bean.fdevice.FDevice26_0100_4_4
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble

class Curtain_0100_4_4_model : BaseDeviceModel(){
    /**
     * Gateway taken from MemoryUtil.gatewayMap by pid; while it is null, only the Bluetooth paths
     * send.
     */
    private var gateWayBean: BaseBean? = null
    private var listener: OnCurtainStateListener? = null

    fun setPageStateListener(base: BaseBean, ocl: OnCurtainStateListener) {
        setBaseBean(base)
        this.listener = ocl
        // Reporting first gives the page the cached values before the query's reply.
        refresh()
        getBaseBean()?.pid.let {
            // 获取网关信息
            gateWayBean = MemoryUtil.gatewayMap[getBaseBean()?.pid]
        }
        gateWayBean?.let {
            // 主动查询设备当前状态
            PublicControl.getInstance().con32_readState(it, getBaseBean()?.sn)
        }
    }

    /**
     * 查询后的回调事件
     *
     * @param event 事件信息
     *
     */
    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val `object` = event.obj
        val type = event.type
        // Types 9 and 252 share one handler; other types get only the base class handling.
        when (type) {
            9 -> {
                result(`object`)
            }
            252 -> {
                result(`object`)
            }
        }
    }

    private fun result(`object`: Any?) {
        if (`object` is BaseBean) {
            val baseBean: BaseBean = `object`
            // 判断是否为当前查询
            val sn = baseBean.sn
            // Replies for another sn are dropped; with no bean stored, only a reply with a null sn
            // would match.
            if (sn == this.getBaseBean()?.sn) {
                this.setBaseBean(baseBean)
                refresh()
            }
        }
    }

    private fun refresh() {
        val baseBean = this.getBaseBean()
        // A bean that is not a Device26 gives no callback.
        if (baseBean is Device26) {
            // 解析BaseBean
            val fDevice: FDevice26_0100_4_4 =  baseBean.tran_0100_4_4()
           if (listener != null) {
                listener!!.onCurrentCurtainState(fDevice.state, fDevice.percentage)
            }
        }
    }

    /**
     * 控制窗帘状态
     * @param status 状态
     */
    fun control(status: Int) {
        val baseBean = getBaseBean()
        if (baseBean is Device26) {
            // The state is set on the value from tran_0100_4_4 and the whole bean is sent. The
            // listener is not called here; it hears only when a matching event comes back.
            baseBean.tran_0100_4_4().state = status
            PublicControl.getInstance().control(baseBean)
        }

    }

    /**
     * 控制窗帘进度
     * @param percent 百分比
     */
    fun controlP(percent: Int) {
        val baseBean = getBaseBean()
        if (baseBean is Device26) {
            baseBean.tran_0100_4_4().percentage = percent
            PublicControl.getInstance().control(baseBean)
        }
    }

    /**
     * 通过蓝牙控制窗帘状态
     * @param status 状态
     */
    fun control_ble(status: Int) {
        val baseBean = getBaseBean()
        if (baseBean is Device26) {
            val device = baseBean
            val fDevice =  device.tran_0100_4_4()
            fDevice.state = status
            PublicControl_Ble.getInstance().con26_0100_4_4(device, fDevice)
        }
    }

    /**
     * 通过蓝牙控制窗帘进度
     * @param percent 百分比
     */
    fun controlP_ble(percent: Int) {
        val baseBean = getBaseBean()
        if (baseBean is Device26) {
            val device = baseBean
            val fDevice =  device.tran_0100_4_4()
            fDevice.percentage = percent
            PublicControl_Ble.getInstance().con26_0100_4_4(device, fDevice)
        }
    }


    interface OnCurtainStateListener {
        /**
         * 回调当前窗帘参数
         *
         * @param state 窗帘状态
         * @param percent 窗帘进度
         *
         */
        fun onCurrentCurtainState(state: Int, percent: Int)
    }

    fun pair() {
        // The gateway is resolved again if setup found none; with none, pairing is skipped.
        if (gateWayBean == null) {
            this.getBaseBean()?.pid.let {
                gateWayBean = MemoryUtil.gatewayMap[getBaseBean()?.pid]
            }
        }
        gateWayBean?.let { PublicControl.getInstance().con32_pair(it, getBaseBean()?.sn) }
    }

    fun pair_ble() {
        // Bluetooth pairing needs no gateway and sends the stored bean as it is.
        PublicControl_Ble.getInstance().con_pair(getBaseBean())
    }
}
