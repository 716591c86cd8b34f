/*
 * Drives a Device2B_s10001 switch with two delays, execution and recovery, each kept in the range
 * 0 to 15. On setup it requests the device's additional info. The type 103 reply overwrites the
 * delays it carries and saves back any that are missing. Type 9 and 252 events replace the stored
 * bean when the serial matches, and the on state is reported to the listener. The six setSwitch
 * variants differ in three ways: on or off, stored delays or zero delays, and PublicControl or
 * PublicControl_Ble as the send path.
 */
package com.prirolia.ui.activity.device.controlbox.model

import com.prirolia.BaseDeviceModel
import com.prirolia.memory.MemoryUtil
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device2B_s10001
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble
import java.util.HashMap

/**
 * @title 延时执行/延时恢复 的逻辑处理
 *
 */
class ControlSeprarateModel : BaseDeviceModel() {

    /**
     *
     * 延时默认为0.
     */
    private var delayedExecutionTime = 0//延时执行，0~15
    /**
     * 延时默认为3.
     */
    private var recoveryTime = 3//延时恢复，0~15
    private var gateWayBean: BaseBean? = null
    private var listener: OnStateListener? = null

    fun setPageStateListener(base: BaseBean, listener: OnStateListener) {
        setBaseBean(base)
        this.listener = listener
        // The delay fields keep their defaults until the type 103 reply to this load request
        // arrives.
        PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.sn)
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            9 -> result(obj)

            252 -> result(obj)

            103 -> {
                // Walkthrough: if the map holds only delayedExecutionTime "5", the field becomes 5
                // and saveMap becomes {recoveryTime: "3"}, which is then saved. A value that is
                // not a number makes toInt throw.
                val additional = obj as AdditionalInfoBean
                val saveMap = HashMap<String, String>()
                val map = additional.map
                // Missing values are stored back with the current defaults
                if (map["delayedExecutionTime"] != null) {
                    delayedExecutionTime = map["delayedExecutionTime"]?.toInt() ?: 0
                } else saveMap["delayedExecutionTime"] = delayedExecutionTime.toString()
                if (map["recoveryTime"] != null) {
                    recoveryTime = map["recoveryTime"]?.toInt() ?: 3
                } else saveMap["recoveryTime"] = recoveryTime.toString()

                // When both keys are present nothing is saved. This handler updates the fields but
                // does not notify the listener.
                if (saveMap.size > 0) {
                    PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(baseBean?.sn, saveMap)
                }
            }
        }
    }

    private fun result(obj: Any?) {
        if (obj is BaseBean) {
            val bean = obj
            // Any BaseBean with a matching serial is stored, but resolution only reports beans
            // that are Device2B_s10001.
            if (bean.sn == baseBean?.sn) {
                setBaseBean(bean)
                resolution()
            }
        }
    }

    private fun resolution() {
        val bean = baseBean

        if (bean is Device2B_s10001) {
            listener?.onState(bean.isOn)
        }
    }

    /**
     * 兼容2B。主动读取状态
     */
    fun readState() {
        baseBean?.pid

        // The gateway is looked up by the bean's pid and kept in gateWayBean. The read command is
        // sent only when a gateway is found.
        gateWayBean = MemoryUtil.gatewayMap.get(baseBean?.pid)

        if (gateWayBean != null) {
            PublicControl.getInstance().con32_readState(gateWayBean, baseBean?.sn)
        }
    }

    fun setSwitch() {
        val baseBean = baseBean
        // Uses the delays last loaded from additional info, the defaults being 0 and 3. The stored
        // bean is modified in place before it is sent.
        if (baseBean is Device2B_s10001) {
            baseBean.isOn = true
            baseBean.setDelayedExecutionTime(delayedExecutionTime)
            baseBean.setRecoveryTime(recoveryTime)
            PublicControl.getInstance().control(baseBean)
        }
    }

    /**
     * 完全开启
     */
    fun setSwitch_open() {
        val baseBean = baseBean
        if (baseBean is Device2B_s10001) {
            baseBean.isOn = true
            // Both delays are forced to 0 for an immediate full open, whatever the stored delay
            // fields hold.
            baseBean.setDelayedExecutionTime(0)
            baseBean.setRecoveryTime(0)
            PublicControl.getInstance().control(baseBean)
        }
    }

    /**
     * 完全关闭
     */
    fun setSwitch_close() {
        val baseBean = baseBean
        if (baseBean is Device2B_s10001) {
            baseBean.isOn = false
            // This is the same zero-delay form as setSwitch_open, but with the switch off.
            baseBean.setDelayedExecutionTime(0)
            baseBean.setRecoveryTime(0)
            PublicControl.getInstance().control(baseBean)
        }
    }

    /**
     *
     * 蓝牙
     *
     */
    fun setSwitch_ble() {
        val baseBean = baseBean
        if (baseBean is Device2B_s10001) {
            baseBean.isOn = true
            // Same as setSwitch, but the command goes out through PublicControl_Ble.con2B_control.
            baseBean.setDelayedExecutionTime(delayedExecutionTime)
            baseBean.setRecoveryTime(recoveryTime)
            PublicControl_Ble.getInstance().con2B_control(baseBean)
        }
    }

    /**
     * 完全开启
     *
     * 蓝牙
     *
     */
    fun setSwitch_open_ble() {
        val baseBean = baseBean
        if (baseBean is Device2B_s10001) {
            baseBean.isOn = true
            baseBean.setDelayedExecutionTime(0)
            baseBean.setRecoveryTime(0)
            PublicControl_Ble.getInstance().con2B_control(baseBean)
        }
    }

    /**
     * 完全关闭
     *
     * 蓝牙
     *
     */
    fun setSwitch_close_ble() {
        val baseBean = baseBean
        if (baseBean is Device2B_s10001) {
            baseBean.isOn = false
            baseBean.setDelayedExecutionTime(0)
            baseBean.setRecoveryTime(0)
            PublicControl_Ble.getInstance().con2B_control(baseBean)
        }
    }

    interface OnStateListener {
        fun onState(isOn: Boolean)
    }

}
