/*
 * Turns a recognised voice phrase into a new state for a Device14_s10002 and sends it. get picks
 * one action by testing keywords in a fixed order. result writes power, temperature, mode and fan
 * speed into the shared device object and passes it to PublicControl. resultTemp pulls a
 * temperature out of the phrase. Each call ends with one callback on the listener, if one is set.
 */
package com.prirolia.config.iflytek.util

import com.prirolia.config.iflytek.ControlUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device14_s10002
import com.prirolia.sdk.interf.PublicControl

/**
 * *****************************************************************************************************************
 * Describe：14s10002 语音控制
 * *****************************************************************************************************************
 */

class Device14s10002Util(private val listener: ControlUtil.OnAnalysisListener?) {
    /**
     * Holds the device from the last get call; result's default arguments read it, so get assigns
     * it before anything calls result.
     */
    lateinit var device: Device14_s10002

    /**
     * Branches are tried top to bottom and the first match wins; because 开 and 关 come first, a
     * phrase containing either only changes power, e.g. 打开制冷 sets isOn true and leaves mode as it
     * was.
     */
    fun get(content: String, base: BaseBean) {
        if (base is Device14_s10002) {
            device = base

            if (content.contains("开")) {
                result(isOn = true)
            } else if (content.contains("关")) {
                result(isOn = false)
            } else if (content.contains("制冷")) {
                // Cooling and heating also take any temperature named in the phrase, falling back
                // to the current device.temp; the mode values 1 and 4 are passed on unchanged.
                result(isOn = true, temp = resultTemp(content, device.temp), mode = 1)
            } else if (content.contains("制热")) {
                result(isOn = true, temp = resultTemp(content, device.temp), mode = 4)
            } else if (content.contains("送风")) {
                result(isOn = true, mode = 3)
            } else if (content.contains("风速自动") or content.contains("自动风速")) {
                result(isOn = true, speed = 0)
            } else if (content.contains("风速高") or content.contains("高风速")) {
                result(isOn = true, speed = 3)
            } else if (content.contains("风速中") or content.contains("中风速")) {
                result(isOn = true, speed = 2)
            } else if (content.contains("风速低") or content.contains("低风速")) {
                result(isOn = true, speed = 1)
            } else if (content.contains("度") || content.contains("°") || content.contains("℃")) {
                result(isOn = true, temp = resultTemp(content, device.temp))
            } else {
                listener?.onError()
            }
        } else {
            // A base of any other type is rejected before device is assigned, so the previous
            // device stays in place.
            listener?.onError()
        }
    }

    /**
     * 结果回调
     */
    private fun result(isOn: Boolean = device.isOn, temp: Int = device.temp, mode: Int = device.mode, speed: Int = device.speed) {
        // Each parameter defaults to the device's current value, so callers name only what
        // changes; the object is updated in place, then sent, then confirmed.
        device.isOn = isOn
        device.temp = temp
        device.mode = mode
        device.speed = speed
        PublicControl.getInstance().control(device)
        listener?.onConform()
    }

    /**
     * 温度映射
     */
    private fun resultTemp(content: String, defaultTemp: Int): Int {
        // Values are checked from 35 down because shorter spellings are substrings of longer ones:
        // 二十五度 also contains 十五度 and 五度, and 25度 contains 5度, so testing 25 first yields 25 rather
        // than 15 or 5; 三十度 likewise precedes 十度.
        return if (content.contains("三十五度") or content.contains("35度") or content.contains("35℃")) {
            35
        } else if (content.contains("三十四度") or content.contains("34度") or content.contains("34℃")) {
            34
        } else if (content.contains("三十三度") or content.contains("33度") or content.contains("33℃")) {
            33
        } else if (content.contains("三十二度") or content.contains("32度") or content.contains("32℃")) {
            32
        } else if (content.contains("三十一度") or content.contains("31度") or content.contains("31℃")) {
            31
        } else if (content.contains("三十度") or content.contains("30度") or content.contains("30℃")) {
            30
        } else if (content.contains("二十九度") or content.contains("29度") or content.contains("29℃")) {
            29
        } else if (content.contains("二十八度") or content.contains("28度") or content.contains("28℃")) {
            28
        } else if (content.contains("二十七度") or content.contains("27度") or content.contains("27℃")) {
            27
        } else if (content.contains("二十六度") or content.contains("26度") or content.contains("26℃")) {
            26
        } else if (content.contains("二十五度") or content.contains("25度") or content.contains("25℃")) {
            25
        } else if (content.contains("二十四度") or content.contains("24度") or content.contains("24℃")) {
            24
        } else if (content.contains("二十三度") or content.contains("23度") or content.contains("23℃")) {
            23
        } else if (content.contains("二十二度") or content.contains("22度") or content.contains("22℃")) {
            22
        } else if (content.contains("二十一度") or content.contains("21度") or content.contains("21℃")) {
            21
        } else if (content.contains("二十度") or content.contains("20度") or content.contains("20℃")) {
            20
        } else if (content.contains("十九度") or content.contains("19度") or content.contains("19℃")) {
            19
        } else if (content.contains("十八度") or content.contains("18度") or content.contains("18℃")) {
            18
        } else if (content.contains("十七度") or content.contains("17度") or content.contains("17℃")) {
            17
        } else if (content.contains("十六度") or content.contains("16度") or content.contains("16℃")) {
            16
        } else if (content.contains("十五度") or content.contains("15度") or content.contains("15℃")) {
            15
        } else if (content.contains("十四度") or content.contains("14度") or content.contains("14℃")) {
            14
        } else if (content.contains("十三度") or content.contains("13度") or content.contains("13℃")) {
            13
        } else if (content.contains("十二度") or content.contains("12度") or content.contains("12℃")) {
            12
        } else if (content.contains("十一度") or content.contains("11度") or content.contains("11℃")) {
            11
        } else if (content.contains("十度") or content.contains("10度") or content.contains("10℃")) {
            10
        } else if (content.contains("九度") or content.contains("9度") or content.contains("9℃")) {
            9
        } else if (content.contains("八度") or content.contains("8度") or content.contains("8℃")) {
            8
        } else if (content.contains("七度") or content.contains("7度") or content.contains("7℃")) {
            7
        } else if (content.contains("六度") or content.contains("6度") or content.contains("6℃")) {
            6
        } else if (content.contains("五度") or content.contains("5度") or content.contains("5℃")) {
            // A phrase with no recognised value from 5 to 35, such as 四度, falls through to
            // defaultTemp, which get supplies as device.temp.
            5
        } else defaultTemp
    }
}
