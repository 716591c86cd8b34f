/*
 * Turns a spoken or typed air-conditioner command into a device control call. get first stores the
 * incoming BaseBean in the lateinit field that matches its type and subtype. It then scans the
 * text for keywords in a fixed order and passes on/off, mode, speed or temperature values to one
 * per-device result method. Each result method overwrites that bean's fields in place, sends it
 * through PublicControl and reports onConform. An unknown type or text with no keyword reports
 * onError instead, and resultTemp pulls a target temperature out of the text or falls back to the
 * current one.
 */
package com.prirolia.config.iflytek.util

import com.prirolia.config.iflytek.ControlUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device05
import com.prirolia.sdk.bean.device.Device0A
import com.prirolia.sdk.bean.device.Device14
import com.prirolia.sdk.bean.device.Device14_s2
import com.prirolia.sdk.bean.device.Device14_s3
import com.prirolia.sdk.bean.device.Device14_s4
import com.prirolia.sdk.bean.device.Device2A
import com.prirolia.sdk.interf.PublicControl

/**
 * listener may be null, in which case every success and error callback is skipped. One instance
 * keeps the last bean seen for each device kind across calls to get.
 */
class AirUtil(private val listener: ControlUtil.OnAnalysisListener?) {
    /**
     * Only get assigns these fields, one per call, for the kind just received. Reading a field
     * that was never assigned throws UninitializedPropertyAccessException. This is why get assigns
     * the field before any result method reads it through its default arguments.
     */
    lateinit var device05: Device05
    lateinit var device0A: Device0A
    lateinit var device14: Device14
    lateinit var device14s2: Device14_s2
    lateinit var device14s3: Device14_s3
    lateinit var device14s4: Device14_s4
    lateinit var device2A: Device2A

    /**
     * Works in two passes over the same type and subtype codes. The first pass binds base to a
     * field, and the second pass picks the action from content. Only one action runs per call.
     */
    fun get(content: String, base: BaseBean) {
        // The `as` casts do not copy, so later writes through these fields change the caller's own
        // base object. A bean whose class does not match its type code throws ClassCastException
        // here.
        if (base.type == 0x05) {
            device05 = base as Device05
        } else if (base.type == 0x0A) {
            device0A = base as Device0A
        } else if (base.type == 0x14) {
            // Within type 0x14, subtypes 2, 3 and 4 get their own classes, and any other subtype
            // falls back to the plain Device14 field.
            if (base.subtype == 0x2) {
                device14s2 = base as Device14_s2
            } else if (base.subtype == 0x3) {
                device14s3 = base as Device14_s3
            } else if (base.subtype == 0x4) {
                device14s4 = base as Device14_s4
            } else {
                device14 = base as Device14
            }
        } else if (base.type == 0x2A) {
            device2A = base as Device2A
        } else {
            // An unrecognised type stops here, before any keyword is read, so nothing is sent to
            // the device.
            listener?.let { it.onError() }
            return
        }

        // The keyword checks run top to bottom and the first match wins. "开" (on) is tested first,
        // so "开制冷" only powers the unit on and keeps its current mode, temperature and speed.
        if (content.contains("开")) {
            if (base.type == 0x05) {
                result05(true)
            } else if (base.type == 0x0A) {
                result0A(true)
            } else if (base.type == 0x14) {
                if (base.subtype == 0x2) {
                    // Type 0x14 maps to the result methods as follows: subtype 2 goes to result14,
                    // 3 to result145, 4 to result144, and any other to result143.
                    result14(true)
                } else if (base.subtype == 0x3) {
                    result145(true)
                } else if (base.subtype == 0x4) {
                    result144(true)
                } else {
                    result143(true)
                }
            } else if (base.type == 0x2A) {
                result2A(true)
            } else {
                listener?.let { it.onError() }
            }
        } else if (content.contains("关")) {
            if (base.type == 0x05) {
                result05(false)
            } else if (base.type == 0x0A) {
                result0A(false)
            } else if (base.type == 0x14) {
                if (base.subtype == 0x2) {
                    result14(false)
                } else if (base.subtype == 0x3) {
                    result145(false)
                } else if (base.subtype == 0x4) {
                    result144(false)
                } else {
                    result143(false)
                }
            } else if (base.type == 0x2A) {
                result2A(false)
            } else {
                listener?.let { it.onError() }
            }
        } else if (content.contains("模式自动") or content.contains("自动模式")) {
            if (base.type == 0x05) {
                result05(true, mode = 0)
            } else if (base.type == 0x0A) {
                result0A(true, mode = 0)
            } else if (base.type == 0x14) {
                if (base.subtype == 0x2) {
                    result14(true, mode = 0)
                } else if (base.subtype == 0x3) {
                    result145(true, mode = 0)
                } else if (base.subtype == 0x4) {
                    result144(true, mode = 0)
                } else {
                    result143(true, mode = 0)
                }
            } else if (base.type == 0x2A) {
                result2A(true, mode = 0)
            } else {
                listener?.let { it.onError() }
            }
        } else if (content.contains("制冷")) {
            if (base.type == 0x05) {
                result05(true, mode = 1, temp = resultTemp(content, device05.temp))
            } else if (base.type == 0x0A) {
                result0A(true, mode = 1, temp = resultTemp(content, device0A.temp))
            } else if (base.type == 0x14) {
                if (base.subtype == 0x2) {
                    result14(true, mode = 1, temp = resultTemp(content, device14s2.temp))
                } else if (base.subtype == 0x3) {
                    result145(true, mode = 1, temp = resultTemp(content, device14s3.temp))
                } else if (base.subtype == 0x4) {
                    result144(true, mode = 1, temp = resultTemp(content, device14s4.temp))
                } else {
                    result143(true, mode = 1, temp = resultTemp(content, device14.temp))
                }
            } else if (base.type == 0x2A) {
                result2A(true, mode = 1, temp = resultTemp(content, device2A.temp))
            } else {
                listener?.let { it.onError() }
            }
        } else if (content.contains("制热")) {
            if (base.type == 0x05) {
                result05(true, mode = 4, temp = resultTemp(content, device05.temp))
            } else if (base.type == 0x0A) {
                result0A(true, mode = 4, temp = resultTemp(content, device0A.temp))
            } else if (base.type == 0x14) {
                if (base.subtype == 0x2) {
                    result14(true, mode = 4, temp = resultTemp(content, device14s2.temp))
                } else if (base.subtype == 0x3) {
                    result145(true, mode = 4, temp = resultTemp(content, device14s3.temp))
                } else if (base.subtype == 0x4) {
                    result144(true, mode = 4, temp = resultTemp(content, device14s4.temp))
                } else {
                    result143(true, mode = 4, temp = resultTemp(content, device14.temp))
                }
            } else if (base.type == 0x2A) {
                result2A(true, mode = 4, temp = resultTemp(content, device2A.temp))
            } else {
                listener?.let { it.onError() }
            }
        } else if (content.contains("送风")) {
            if (base.type == 0x05) {
                result05(true, mode = 3)
            } else if (base.type == 0x0A) {
                result0A(true, mode = 3)
            } else if (base.type == 0x14) {
                if (base.subtype == 0x2) {
                    result14(true, mode = 3)
                } else if (base.subtype == 0x3) {
                    result145(true, mode = 3)
                } else if (base.subtype == 0x4) {
                    result144(true, mode = 3)
                } else {
                    result143(true, mode = 3)
                }
            } else if (base.type == 0x2A) {
                result2A(true, mode = 3)
            } else {
                listener?.let { it.onError() }
            }
        } else if (content.contains("除湿")) {
            if (base.type == 0x05) {
                result05(true, mode = 2)
            } else if (base.type == 0x0A) {
                result0A(true, mode = 2)
            } else if (base.type == 0x14) {
                if (base.subtype == 0x2) {
                    result14(true, mode = 2)
                } else if (base.subtype == 0x3) {
                    result145(true, mode = 2)
                } else if (base.subtype == 0x4) {
                    result144(true, mode = 2)
                } else {
                    result143(true, mode = 2)
                }
            } else if (base.type == 0x2A) {
                result2A(true, mode = 2)
            } else {
                listener?.let { it.onError() }
            }
        } else if (content.contains("风速自动") or content.contains("自动风速")) {
            if (base.type == 0x05) {
                result05(true, speed = 0)
            } else if (base.type == 0x0A) {
                result0A(true, speed = 0)
            } else if (base.type == 0x14) {
                if (base.subtype == 0x2) {
                    result14(true, speed = 0)
                } else if (base.subtype == 0x3) {
                    result145(true, speed = 0)
                } else if (base.subtype == 0x4) {
                    result144(true, speed = 0)
                } else {
                    result143(true, speed = 0)
                }
            } else if (base.type == 0x2A) {
                result2A(true, speed = 0)
            } else {
                listener?.let { it.onError() }
            }
        } else if (content.contains("风速高") or content.contains("高风速")) {
            if (base.type == 0x05) {
                result05(true, speed = 3)
            } else if (base.type == 0x0A) {
                result0A(true, speed = 3)
            } else if (base.type == 0x14) {
                if (base.subtype == 0x2) {
                    result14(true, speed = 3)
                } else if (base.subtype == 0x3) {
                    result145(true, speed = 3)
                } else if (base.subtype == 0x4) {
                    result144(true, speed = 3)
                } else {
                    result143(true, speed = 3)
                }
            } else if (base.type == 0x2A) {
                result2A(true, speed = 3)
            } else {
                listener?.let { it.onError() }
            }
        } else if (content.contains("风速中") or content.contains("中风速")) {
            if (base.type == 0x05) {
                result05(true, speed = 2)
            } else if (base.type == 0x0A) {
                result0A(true, speed = 2)
            } else if (base.type == 0x14) {
                if (base.subtype == 0x2) {
                    result14(true, speed = 2)
                } else if (base.subtype == 0x3) {
                    result145(true, speed = 2)
                } else if (base.subtype == 0x4) {
                    result144(true, speed = 2)
                } else {
                    result143(true, speed = 2)
                }
            } else if (base.type == 0x2A) {
                result2A(true, speed = 2)
            } else {
                listener?.let { it.onError() }
            }
        } else if (content.contains("风速低") or content.contains("低风速")) {
            if (base.type == 0x05) {
                result05(true, speed = 1)
            } else if (base.type == 0x0A) {
                result0A(true, speed = 1)
            } else if (base.type == 0x14) {
                if (base.subtype == 0x2) {
                    result14(true, speed = 1)
                } else if (base.subtype == 0x3) {
                    result145(true, speed = 1)
                } else if (base.subtype == 0x4) {
                    result144(true, speed = 1)
                } else {
                    result143(true, speed = 1)
                }
            } else if (base.type == 0x2A) {
                result2A(true, speed = 1)
            } else {
                listener?.let { it.onError() }
            }
        } else if (content.contains("度") or content.contains("°") or content.contains("℃")) {
            if (base.type == 0x05) {
                result05(true, temp = resultTemp(content, device05.temp))
            } else if (base.type == 0x0A) {
                result0A(true, temp = resultTemp(content, device0A.temp))
            } else if (base.type == 0x14) {
                if (base.subtype == 0x2) {
                    result14(true, temp = resultTemp(content, device14s2.temp))
                } else if (base.subtype == 0x3) {
                    result145(true, temp = resultTemp(content, device14s3.temp))
                } else if (base.subtype == 0x4) {
                    result144(true, temp = resultTemp(content, device14s4.temp))
                } else {
                    result143(true, temp = resultTemp(content, device14.temp))
                }
            } else if (base.type == 0x2A) {
                result2A(true, temp = resultTemp(content, device2A.temp))
            } else {
                listener?.let { it.onError() }
            }
        } else {
            listener?.let { it.onError() }
        }
    }

    /**
     * Default arguments are evaluated at call time from the current device05. Any value the caller
     * omits is therefore resent unchanged. For example, result05(true, speed = 3) keeps the
     * existing temp and mode.
     */
    private fun result05(on: Boolean = device05.isOn, temp: Int = device05.temp, mode: Int = device05.mode, speed: Int = device05.speed) {
        device05.isOn = on
        device05.temp = temp
        device05.mode = mode
        device05.speed = speed
        // codeType is reset to 0 before sending for types 0x05, 0x0A and 0x2A. The type 0x14
        // variants leave it as received.
        device05.codeType = 0
        // onConform follows the control call directly. No value from control is read here, so
        // confirmation does not depend on what the device does.
        PublicControl.getInstance().control(device05)
        listener?.let { it.onConform() }
    }

    /**
     * Same flow as result05, applied to the type 0x0A bean, including the codeType reset.
     */
    private fun result0A(on: Boolean = device0A.isOn, temp: Int = device0A.temp, mode: Int = device0A.mode, speed: Int = device0A.speed) {
        device0A.isOn = on
        device0A.temp = temp
        device0A.mode = mode
        device0A.speed = speed
        device0A.codeType = 0
        PublicControl.getInstance().control(device0A)
        listener?.let { it.onConform() }
    }

    /**
     * Handles type 0x14 beans whose subtype is not 2, 3 or 4. It writes the four fields and sends
     * the bean without touching codeType.
     */
    private fun result143(on: Boolean = device14.isOn, temp: Int = device14.temp, mode: Int = device14.mode, speed: Int = device14.speed) {
        device14.isOn = on
        device14.temp = temp
        device14.mode = mode
        device14.speed = speed
        PublicControl.getInstance().control(device14)
        listener?.let { it.onConform() }
    }

    /**
     * Handles type 0x14 subtype 2 through device14s2, in the same way as result143.
     */
    private fun result14(on: Boolean = device14s2.isOn, temp: Int = device14s2.temp, mode: Int = device14s2.mode, speed: Int = device14s2.speed) {
        device14s2.isOn = on
        device14s2.temp = temp
        device14s2.mode = mode
        device14s2.speed = speed
        PublicControl.getInstance().control(device14s2)
        listener?.let { it.onConform() }
    }

    /**
     * Handles type 0x14 subtype 3 through device14s3.
     */
    private fun result145(on: Boolean = device14s3.isOn, temp: Int = device14s3.temp, mode: Int = device14s3.mode, speed: Int = device14s3.speed) {
        device14s3.isOn = on
        device14s3.temp = temp
        device14s3.mode = mode
        device14s3.speed = speed
        PublicControl.getInstance().control(device14s3)
        listener?.let { it.onConform() }
    }

    /**
     * Handles type 0x14 subtype 4 through device14s4.
     */
    private fun result144(on: Boolean = device14s4.isOn, temp: Int = device14s4.temp, mode: Int = device14s4.mode, speed: Int = device14s4.speed) {
        device14s4.isOn = on
        device14s4.temp = temp
        device14s4.mode = mode
        device14s4.speed = speed
        PublicControl.getInstance().control(device14s4)
        listener?.let { it.onConform() }
    }

    /**
     * Type 0x2A is the only path that writes a field beyond the four command values and codeType.
     */
    private fun result2A(on: Boolean = device2A.isOn, temp: Int = device2A.temp, mode: Int = device2A.mode, speed: Int = device2A.speed) {
        // roomTemp is overwritten with the fixed value 105 on every send, whatever the bean
        // carried before.
        device2A.roomTemp = 105
        device2A.isOn = on
        device2A.temp = temp
        device2A.mode = mode
        device2A.speed = speed
        device2A.codeType = 0
        PublicControl.getInstance().control(device2A)
        listener?.let { it.onConform() }
    }

    /**
     * Returns the first temperature from 35 down to 5 whose pattern appears anywhere in content,
     * or temp if none does. The descending order matters because shorter patterns are substrings
     * of longer ones. "5度" sits inside "25度", and "五度" sits inside "二十五度". Checking 25 before 5
     * makes "二十五度" resolve to 25 rather than 5.
     */
    private fun resultTemp(content: String, temp: Int): Int {
        // Each value is accepted in three spellings: Chinese numerals with "度", digits with "度",
        // and digits with "℃".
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
            // "二十度" must be tested after 21 to 29, because only the exact phrase for twenty
            // reaches this point once those have failed.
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
            // "十度" also occurs inside "二十度" and "三十度". It is reached only after those higher
            // values have failed, so here it means 10.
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
            // 5 is the lowest value recognised. Any text that reaches the else branch keeps the
            // caller's temperature.
            5
        } else {
            // Returning the passed-in current temp means a send with no readable temperature keeps
            // the existing setpoint instead of changing it.
            temp
        }
    }
}
