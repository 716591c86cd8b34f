/*
 * Controls and pairs one channel of a device, either through its gateway or over the low-power
 * Bluetooth path, and reports channel on/off states to a listener. setStateListener binds the
 * device bean and the listener, then emits the current state at once. readState asks the gateway
 * for fresh state. The reply arrives as event type 252 in initListener, and when its sn matches it
 * replaces the bean and the state is emitted again. The control and pair methods, and their _ble
 * variants, branch on type 251, where characters 2..15 of the sn serve as a parent device sn and
 * the characters after them select the channel.
 */
package com.prirolia.ui.activity.device.road.model

import com.prirolia.BaseDeviceModel
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.memory.MemoryUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.sdk.bean.device.DeviceFB
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble

class RoadDirectModel : BaseDeviceModel() {
    //设备信息
    private var gateWayBean: BaseBean? = null
    // 相应事件
    private var listener: OnStateListener? = null

    fun setStateListener(base: BaseBean, li: OnStateListener) {
        this.baseBean = base
        listener = li

        // This pushes a first state to the listener right away, so the listener must be ready
        // before the call.
        resolution()
    }

    /**
     * 读取状态
     */
    fun readState() {
        // Looked up on every call, so a gateway added to the map after binding is still found.
        gateWayBean = MemoryUtil.gatewayMap.get(baseBean?.pid)
        if (gateWayBean != null) {
            PublicControl.getInstance().con32_readState(gateWayBean, baseBean?.sn)
        }
    }

    /**
     * 设置相应事件
     */
    override fun initListener(event: ResultEvent) {
        super.initListener(event)

        val obj = event.obj
        when (event.type) {
        // 设备状态
            252 -> result(obj)
        }
    }

    private fun result(obj: Any?) {
        if (obj is BaseBean) {
            // Beans for other devices can arrive under the same event type, so only one with a
            // matching sn replaces the bound bean.
            if (obj.sn == baseBean?.sn) {
                baseBean = obj

                resolution()
            }
        }
    }

    /**
     * 设备工作 解析
     */
    private fun resolution() {
        if (baseBean == null)
            return

        var power = baseBean!!.power
        if (power == null)
            power = ArrayList()
        // For a DeviceFB, sn characters "02" append PowerBean(2, isOn) to the power list. Any
        // other bean gets an off placeholder at channel 0 unless it already holds exactly one
        // entry.
        if (baseBean is DeviceFB) {
            val dev = baseBean as DeviceFB

            // Characters 16..17 of the sn are parsed as hex here, as pair() parses the same pair.
            val cmd = dev.sn.substring(16, 18).toInt(16)
            val ison = dev.isOn
            val bean = PowerBean(cmd, ison)
            power.add(bean)
        } else {
            if (power.size != 1)
                power.add(PowerBean(0, false))
        }

        // Before setStateListener the listener is null, and the parsed list goes nowhere.
        listener?.onState(power)
    }


    /**
     * 开关
     */
    fun control(isOn: Boolean = true) {
        if (baseBean == null)
            return

        // A type-251 bean is sent only when it is a DeviceFB; otherwise the call does nothing.
        if (baseBean!!.getType() == 251) {
            if (baseBean is DeviceFB) {
                val dev = baseBean as DeviceFB

                dev.isOn = isOn

                PublicControl.getInstance().control(dev)
            }
        } else {
            var power = baseBean!!.power
            if (power == null)
                power = ArrayList()
            // An empty list gets channel 0 created, so the command always carries an entry;
            // otherwise only the first entry changes.
            if (power.size < 1)
                power.add(PowerBean(0, isOn))
            else
                power[0].isOn = isOn
            baseBean!!.power = power

            PublicControl.getInstance().control(baseBean)
        }
    }

    /**
     * 配对
     */
    fun pair() {
        if (baseBean == null)
            return

        // Nothing is sent when no gateway is held for the bound bean's pid.
        val bean = MemoryUtil.gatewayMap.get(baseBean!!.pid)
        if (bean != null) {
            if (baseBean!!.getType() == 251) {
                val cls = baseBean!!.sn.substring(4, 8)
                if (cls == "5359") {
                    val version = baseBean!!.sn.substring(16)
                    val cmd = baseBean!!.sn.substring(8, 10).toInt(16)
                    // cmd 13 gives index 2; cmd 14 gives 3 when the version is 1, else 1; cmd 15
                    // or 16 gives version+1, so version "2" is sent as "03". toInt parses as
                    // decimal, and a non-digit version throws NumberFormatException.
                    if (cmd in 13..16) {
                        var index = 0
                        if (cmd == 13)
                            index = 2
                        else if (cmd == 14) {
                            if (version.toInt() == 1)
                                index = 3
                            else
                                index = 1
                        } else
                            index = version.toInt() + 1

                        PublicControl.getInstance().con32_pair(bean, baseBean?.sn?.substring(2, 16), "%02X".format(index))
                    } else
                        PublicControl.getInstance().con32_pair(bean, baseBean?.sn?.substring(2, 16), version)
                } else {
                    val base = BaseBean()
                    base.sn = baseBean!!.sn.substring(2, 16)
                    var index = 1
                    // Channel n in 0..6 maps to 128 shr n, so channel 2 gives 32; every other
                    // value, 7 included, gives 1.
                    when (baseBean!!.sn.substring(16, 18).toInt(16)) {
                        0 -> index = 128
                        1 -> index = 64
                        2 -> index = 32
                        3 -> index = 16
                        4 -> index = 8
                        5 -> index = 4
                        6 -> index = 2
                        else -> index = 1
                    }

                    PublicCmd.getInstance().receiveDeviceMatch(base, index)
                }
            } else
                PublicControl.getInstance().con32_pair(bean, baseBean?.sn)
        }
    }

    /**
     * 低功耗开关
     */
    fun control_ble(isOn: Boolean = true) {
        if (baseBean == null)
            return

        if (baseBean!!.getType() == 251) {
            // Nothing is sent if no stored device matches sn characters 2..15.
            val f = PriroliaDBOperation.getInstance().queryBase(baseBean!!.sn.substring(2, 16))
            val postion = baseBean!!.sn.substring(16)
            if (f != null) {
                if (f.getType() == 3) {// 控制器
                    // Flags are cleared first so that only the chosen channel carries flag 1 in
                    // the request.
                    for (i in f.power) {
                        i.flag = 0
                    }
                    // The position is a hex index into f.power, so "0A" selects entry 10; an index
                    // past the end throws IndexOutOfBoundsException.
                    f.power[Integer.parseInt(postion, 16)].isOn = isOn
                    f.power[Integer.parseInt(postion, 16)].flag = 1

                    PublicControl_Ble.getInstance().con03_s10003_control(f)
                } else {
                    val cmd = baseBean!!.sn.substring(8, 10).toInt(16)
                    // Only 13..15 take the flagged-list path here; any other cmd, 16 included,
                    // goes to con02_control with the raw position string.
                    if (cmd in 13..15) {
                        for (i in f.power) {
                            i.flag = 0
                        }
                        f.power[Integer.parseInt(postion, 16)].isOn = isOn
                        f.power[Integer.parseInt(postion, 16)].flag = 1

                        PublicControl_Ble.getInstance().con02_s10013_s10016_control(f)
                    } else
                        PublicControl_Ble.getInstance().con02_control(f, isOn, postion)
                }
            }
        } else
            PublicControl_Ble.getInstance().con03_control(baseBean, isOn)
    }

    /**
     * 低功耗配对
     */
    fun pair_ble() {
        if (baseBean == null)
            return

        if (baseBean!!.getType() == 251) {
            val version = baseBean!!.sn.substring(16)
            val cmd = baseBean!!.sn.substring(8, 10).toInt(16)
            // Same index mapping as pair, but with no gateway lookup and no class check on sn
            // characters 4..7.
            if (cmd in 13..16) {
                var index = 0
                if (cmd == 13)
                    index = 2
                else if (cmd == 14) {
                    if (version.toInt() == 1)
                        index = 3
                    else
                        index = 1
                } else
                    index = version.toInt() + 1

                PublicControl_Ble.getInstance().con_pair(baseBean, "%02X".format(index))
            } else
                PublicControl_Ble.getInstance().con_pair(baseBean, version)
        } else
            PublicControl_Ble.getInstance().con_pair(baseBean)
    }

    /**
     * Receives the whole power list after each parse, including any channel appended for a
     * DeviceFB.
     */
    interface OnStateListener {

        fun onState(list: List<PowerBean>)
    }
}
