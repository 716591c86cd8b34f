/*
 * Turns a recognised voice command into a control for a DeviceF9. get picks one action from the
 * first keyword it finds, result writes the new state onto the device and sends it through
 * PublicControl, and resultTemp reads a temperature from the text. The device is kept in a shared
 * field that get sets before calling result, because result's default arguments read from that
 * field.
 */
package com.prirolia.config.iflytek.util

import com.prirolia.config.iflytek.ControlUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.DeviceF9
import com.prirolia.sdk.interf.PublicControl

class DeviceF9Util(private var listener: ControlUtil.OnAnalysisListener?) {
    /**
     * Set on every get call and read by result's default arguments; reading it before the first
     * get call throws.
     */
    lateinit var devicef9: DeviceF9

    fun get(content: String, base: BaseBean) {
        // The cast throws if base is not a DeviceF9, so only that device type may be passed in.
        devicef9 = (base as DeviceF9)
        // Branches are tried in order and only the first match runs, so "开" wins over everything
        // below: "开制冷" just turns the unit on and keeps the old mode.
        when {
            content.contains("开") -> result(isOn = true)
            content.contains("关") -> result(isOn = false)
            // Mode and speed commands also switch the unit on; a command naming both, such as
            // "制冷高风速", sets only the mode because that branch comes first.
            content.contains("制冷") -> result(mode = 1, isOn = true)
            content.contains("制热") -> result(mode = 4, isOn = true)
            content.contains("送风") -> result(mode = 3, isOn = true)
            content.contains("除湿") -> result(mode = 2, isOn = true)
            content.contains("风速高") or content.contains("高风速") -> result(speed = 3, isOn = true)
            content.contains("风速中") or content.contains("中风速") -> result(speed = 2, isOn = true)
            content.contains("风速低") or content.contains("低风速") -> result(speed = 1, isOn = true)
            // 温度判断
            content.contains("度") or content.contains("°") or content.contains("℃") -> result(temp = resultTemp(content, devicef9.temp), isOn = true)
            else -> listener?.onError()
        }
    }

    /**
     * Each default is read from devicef9 at call time, so a caller names only the fields it
     * changes and the rest keep their current values, e.g. result(speed = 2, isOn = true) keeps
     * temp and mode.
     */
    private fun result(isOn: Boolean = devicef9.isOn, temp: Int = devicef9.temp, mode: Int = devicef9.mode, speed: Int = devicef9.speed) {
        devicef9.also {
            // The new state is put on the device before the same object is sent, and the listener
            // hears of success only after sending.
            it.control(isOn, temp, mode, speed)
            PublicControl.getInstance().control(it)
            listener?.onConform()
        }
    }

    // 返回温度
    private fun resultTemp(content: String, default: Int): Int {
        // Checked from 35 down because shorter forms sit inside longer ones: "二十五度" also contains
        // "五度", and "35度" contains "5度", so 25 or 35 must match before 5 does. E.g. "调到二十六度" gives
        // 26, and text matching none of the patterns keeps default, the current temp.
        return when {
            content.contains("三十五度") or content.contains("35度") or content.contains("35℃") -> 35
            content.contains("三十四度") or content.contains("34度") or content.contains("34℃") -> 34
            content.contains("三十三度") or content.contains("33度") or content.contains("33℃") -> 33
            content.contains("三十二度") or content.contains("32度") or content.contains("32℃") -> 32
            content.contains("三十一度") or content.contains("31度") or content.contains("31℃") -> 31
            content.contains("三十度") or content.contains("30度") or content.contains("30℃") -> 30
            content.contains("二十九度") or content.contains("29度") or content.contains("29℃") -> 29
            content.contains("二十八度") or content.contains("28度") or content.contains("28℃") -> 28
            content.contains("二十七度") or content.contains("27度") or content.contains("27℃") -> 27
            content.contains("二十六度") or content.contains("26度") or content.contains("26℃") -> 26
            content.contains("二十五度") or content.contains("25度") or content.contains("25℃") -> 25
            content.contains("二十四度") or content.contains("24度") or content.contains("24℃") -> 24
            content.contains("二十三度") or content.contains("23度") or content.contains("23℃") -> 23
            content.contains("二十二度") or content.contains("22度") or content.contains("22℃") -> 22
            content.contains("二十一度") or content.contains("21度") or content.contains("21℃") -> 21
            content.contains("二十度") or content.contains("20度") or content.contains("20℃") -> 20
            content.contains("十九度") or content.contains("19度") or content.contains("19℃") -> 19
            content.contains("十八度") or content.contains("18度") or content.contains("18℃") -> 18
            content.contains("十七度") or content.contains("17度") or content.contains("17℃") -> 17
            content.contains("十六度") or content.contains("16度") or content.contains("16℃") -> 16
            content.contains("十五度") or content.contains("15度") or content.contains("15℃") -> 15
            content.contains("十四度") or content.contains("14度") or content.contains("14℃") -> 14
            content.contains("十三度") or content.contains("13度") or content.contains("13℃") -> 13
            content.contains("十二度") or content.contains("12度") or content.contains("12℃") -> 12
            content.contains("十一度") or content.contains("11度") or content.contains("11℃") -> 11
            content.contains("十度") or content.contains("10度") or content.contains("10℃") -> 10
            content.contains("九度") or content.contains("9度") or content.contains("9℃") -> 9
            content.contains("八度") or content.contains("8度") or content.contains("8℃") -> 8
            content.contains("七度") or content.contains("7度") or content.contains("7℃") -> 7
            content.contains("六度") or content.contains("6度") or content.contains("6℃") -> 6
            content.contains("五度") or content.contains("5度") or content.contains("5℃") -> 5
            else -> default
        }
    }
}
