/*
 * Keeps a device bean for the air-conditioner settings screen and pushes its price, electricity,
 * indicator and protection temperature to a listener. It also sends indicator and protection
 * temperature changes over the cloud or BLE path. Incoming result events with the same serial
 * number replace the stored bean and trigger a fresh onState, so the screen follows device
 * reports.
 */
package com.prirolia.ui.activity.device.air.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device0A
import com.prirolia.sdk.bean.device.Device2A
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble
import com.prirolia.utils.Tool_SharePreference

class AirSetModel : BaseDeviceModel() {

    private var listener: OnCurrentStateListener? = null

    /**
     * 设置当前设备状态监听
     * @param base 设备实体
     * @param li 监听
     */
    fun setCurrentStateListener(base: BaseBean, li: OnCurrentStateListener) {
        setBaseBean(base)
        this.listener = li
        resolutionBeanState()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        // Event types 9 and 252 take the same path; other types only reach the base class
        // handling.
        when (event.type) {
            9 -> result(obj as BaseBean)
            252 -> result(obj as BaseBean)
        }
    }

    private fun result(obj: Any?) {
        if (obj is BaseBean) {
            val bean = obj
            // Reports for other devices are ignored. A match replaces the stored bean and re-runs
            // resolutionBeanState, so the listener gets the new values.
            if (bean.sn == getBaseBean()?.sn) {
                setBaseBean(bean);
                resolutionBeanState()
            }
        }
    }

    /**
     * 解析实体状态
     */
    fun resolutionBeanState() {
        when (getBaseBean()) {
            is Device2A -> (getBaseBean() as Device2A).apply {
                val s = Tool_SharePreference.getPrice()
                var price = 0.0
                if (s != "no_value") {
                    price = s.toDouble();
                }
                // The lamp value is asserted non-null by the !! below, so a Device2A without one
                // throws NullPointerException.
                val pilotLamp = pilotLamp

                listener?.onState(
                    price,
                    electricity,
                    pilotLamp!!,
                    protectionTemp
                );
            }
            is Device0A -> {
                var price = 0.0;
                val s = Tool_SharePreference.getPrice();
                if (s != "no_value") {
                    price = s.toDouble()
                }
                // Only electricity is read from a Device0A; the indicator is always reported as on
                // and the protection temperature as 0.
                listener?.onState(
                    price,
                    (getBaseBean() as Device0A).electricity, true, 0
                )
            }
        }
    }

    /**
     * Does nothing unless the bean is a Device2A. It writes roomTemp 102 together with the new
     * protection temperature and sends the whole bean; temp_ble differs only in using the BLE
     * sender.
     */
    fun temp(temp: Int) {
        if (getBaseBean() is Device2A) {
            (getBaseBean() as Device2A).apply {
                roomTemp = 102
                protectionTemp = temp
            }.also { PublicControl.getInstance().control(it) }
        }
    }

    /**
     * Follows the same pattern as temp, with roomTemp 103 and the lamp flag; indicator_ble differs
     * only in using the BLE sender.
     */
    fun indicator(isOn: Boolean) {
        if (getBaseBean() is Device2A) {
            (getBaseBean() as Device2A).apply {
                roomTemp = 103
                pilotLamp = isOn
            }.also {
                PublicControl.getInstance().control(it)
            }
        }
    }

    fun temp_ble(temp: Int) {
        if (getBaseBean() is Device2A) {
            (getBaseBean() as Device2A).apply {
                roomTemp = 102
                protectionTemp = temp
            }.also { PublicControl_Ble.getInstance().con2A_setProtectionTemp(it) }
        }
    }

    fun indicator_ble(isOn: Boolean) {
        if (getBaseBean() is Device2A) {
            (getBaseBean() as Device2A).apply {
                roomTemp = 103
                pilotLamp = isOn
            }.also {
                PublicControl_Ble.getInstance().con2A_setPilotLamp(it)
            }
        }
    }

    interface OnCurrentStateListener {
        /**
         * 有实体刷新
         * @param price 电价
         * @param electricity 电量
         * @param isOn 指示灯
         * @param temp 保护温度
         */
        fun onState(
            price: Double,
            electricity: Double,
            isOn: Boolean,
            temp: Int,
        )

    }

}
