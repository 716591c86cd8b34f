/*
 * Wraps one light sensor bean, of type Device33_s10003, turns incoming result events into listener
 * callbacks, and sends commands over two routes. The gateway route finds the sensor's gateway in
 * MemoryUtil.gatewayMap by pid and silently does nothing when it is absent; the BLE route passes
 * the bean straight to PublicControl_Ble. The current bean lives in the base class and is replaced
 * whenever a matching state update arrives. Callers set the bean with setbase or setStateListener
 * before issuing commands, and only the latter registers a listener for updates.
 */
package com.prirolia.ui.activity.device.lightsense.model

import com.prirolia.BaseDeviceModel
import com.prirolia.memory.MemoryUtil
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device33_s10003
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble
import com.prirolia.utils.DeviceAdditionalUtil

class LightSenseModel : BaseDeviceModel() {

    /**
     * Last gateway found by readState, or null when the pid had no entry in the gateway map.
     */
    private var gateWayBean: BaseBean? = null
    private var listener: OnStateListener? = null
    private var deviceAdditionalUtil: DeviceAdditionalUtil? = null

    fun setbase(base: BaseBean) {
        setBaseBean(base)
    }

    fun setStateListener(base: BaseBean, li: OnStateListener) {
        setBaseBean(base)
        listener = li
        // Pushes the current state to the new listener at once, so the screen does not wait for
        // the first event.
        resolution()
    }

    fun readState() {
        baseBean?.pid
        // If the pid has no gateway in the map, no read request is sent.
        val gw = MemoryUtil.gatewayMap[baseBean?.pid]
        gateWayBean = gw
        gw?.let {
            PublicControl.getInstance().con32_readState(gateWayBean, baseBean?.sn)
        }
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        // Types 9 and 252 both carry a device bean and take the same update path.
        if (event.type == 9) {
            result(obj)
        } else if (event.type == 103) {
            // Created lazily on the first type 103 event and reused afterwards.
            if (deviceAdditionalUtil == null) deviceAdditionalUtil = DeviceAdditionalUtil()
            // The event object must be an AdditionalInfoBean or the cast throws; a null parse
            // result is reported as an empty serial.
            listener?.pairDeviceId(deviceAdditionalUtil?.analysisLightSense(obj as AdditionalInfoBean) ?: "")
        } else if (event.type == 252) {
            result(obj)
        }
    }

    private fun result(obj: Any?) {
        if (obj is BaseBean) {
            val base = obj
            // Updates for other serials are ignored; a matching bean replaces the stored one and
            // is reported again.
            if (base.sn == baseBean?.sn) {
                setBaseBean(base)
                resolution()
            }
        }
    }

    private fun resolution() {
        val bean = baseBean
        // Beans of any other type produce no callback.
        if (bean is Device33_s10003) {
            listener?.onState(bean.isOn, bean.currentLumen, bean.lumenUpper, bean.lumenLower)
        }
    }

    fun obtainPairDeviceId() {
        // Reads the same additional-info record that the pick screen writes under key "pair".
        PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(baseBean?.sn)
    }

    fun delPairDeviceId() {
        // Removes only the "pair" entry from the sensor's additional info.
        PublicCmd.getInstance().receiveDeviceAdditionalInfoDelete(baseBean?.sn, mutableMapOf("pair" to ""))
    }

    //开关
    fun power(isOn: Boolean = true) {
        val bean = baseBean
        if (bean is Device33_s10003) {
            // The bean is changed first and then sent whole, so the command carries the new power
            // state.
            bean.controlPower(isOn)
            PublicControl.getInstance().control(bean)
        }
    }

    //设置灵敏度
    fun setUpperLower(upper: Int, lower: Int) {
        val bean = baseBean
        if (bean is Device33_s10003) {
            bean.controlUpperLower(upper, lower)
            PublicControl.getInstance().control(bean)
        }
    }

    //进入配对
    fun pair() {
        baseBean?.let {
            // No-op when the bean is null or its gateway is not in the map.
            MemoryUtil.gatewayMap[it.pid]?.apply {
                PublicControl.getInstance().con32_pair(this, baseBean?.sn)
            }
        }
    }

    //配对
    fun devicePair(pairSn: String) {
        baseBean?.let {
            MemoryUtil.gatewayMap[it.pid]?.apply {
                // Serials starting with FA in any case use the remote-pair command, all others the
                // device-pair one; e.g. "fa01" pairs as a remote and "045359" as a device.
                if (pairSn.startsWith("FA", true)) {
                    PublicControl.getInstance().con32_remotePairNew(this, baseBean?.sn, pairSn)
                } else {
                    PublicControl.getInstance().con32_devicePairNew(this, baseBean?.sn, pairSn)
                }
            }
        }
    }

    //清除配对
    fun clearDevicePair(pairSn: String) {
        baseBean?.let {
            MemoryUtil.gatewayMap[it.pid]?.apply {
                // Clearing uses the same FA prefix split as pairing.
                if (pairSn.startsWith("FA", true)) {
                    PublicControl.getInstance().con32_clearRemotePairNew(this, baseBean?.sn, pairSn)
                } else {
                    PublicControl.getInstance().con32_clearDevicePairNew(this, baseBean?.sn, pairSn)
                }
            }
        }
    }

    //开关
    fun power_ble(isOn: Boolean = true) {
        val bean = baseBean
        if (bean is Device33_s10003) {
            bean.controlPower(isOn)
            // The BLE route needs no gateway lookup and sends the changed bean directly.
            PublicControl_Ble.getInstance().con33_control(bean)
        }
    }

    //设置灵敏度
    fun setUpperLower_ble(upper: Int, lower: Int) {
        val bean = baseBean
        if (bean is Device33_s10003) {
            bean.controlUpperLower(upper, lower)
            PublicControl_Ble.getInstance().con33_control(bean)
        }
    }

    //进入配对
    fun pair_ble() {
        // Unlike the gateway route, a null bean is passed on unchecked.
        PublicControl_Ble.getInstance().con_pair(baseBean)
    }

    //配对
    fun devicePair_ble(pairSn: String) {
        // Same FA prefix rule as devicePair, sent over BLE.
        if (pairSn.startsWith("FA", true)) {
            PublicControl_Ble.getInstance().con_remotePairNew(baseBean, pairSn)
        } else {
            PublicControl_Ble.getInstance().con_devicePairNew(baseBean, pairSn)
        }
    }

    //清除配对
    fun clearDevicePair_ble(pairSn: String) {
        if (pairSn.startsWith("FA", true)) {
            PublicControl_Ble.getInstance().con_clearRemotePairNew(baseBean, pairSn)
        } else {
            PublicControl_Ble.getInstance().con_clearDevicePairNew(baseBean, pairSn)
        }
    }

    /**
     * onState receives power, current lumen, and upper and lower lumen bounds; pairDeviceId
     * receives the paired serial, or an empty string when none was parsed.
     */
    interface OnStateListener {
        fun onState(isOn: Boolean, lumenValue: Int, lumenUpper: Int, lumenLower: Int)

        fun pairDeviceId(sn: String)
    }

}
