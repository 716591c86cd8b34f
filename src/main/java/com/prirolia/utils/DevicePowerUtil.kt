/*
 * Turns a single on/off request into the device-specific control call for many device families.
 * control picks a private handler from baseBean.type, and each handler checks the bean's concrete
 * class or the leading characters of its sn. The handler then writes the wanted state into the
 * bean (isOn, the power list, state, codeType and similar fields) and sends it. The send goes
 * through PublicControl_Ble when Tool_SharePreference.isBluetooth() is true, and otherwise through
 * PublicControl. Beans are changed in place, so after a call the caller's object holds the
 * requested state; several handlers ignore beans of an unexpected class, while those that cast
 * with as throw instead.
 */
package com.prirolia.utils

import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.sdk.bean.device.Device04
import com.prirolia.sdk.bean.device.Device05
import com.prirolia.sdk.bean.device.Device0A
import com.prirolia.sdk.bean.device.Device0D
import com.prirolia.sdk.bean.device.Device0F
import com.prirolia.sdk.bean.device.Device10
import com.prirolia.sdk.bean.device.Device12_s3
import com.prirolia.sdk.bean.device.Device12_s4
import com.prirolia.sdk.bean.device.Device12_s5
import com.prirolia.sdk.bean.device.Device14
import com.prirolia.sdk.bean.device.Device14_s10002
import com.prirolia.sdk.bean.device.Device14_s2
import com.prirolia.sdk.bean.device.Device14_s3
import com.prirolia.sdk.bean.device.Device14_s4
import com.prirolia.sdk.bean.device.Device17
import com.prirolia.sdk.bean.device.Device17_s2
import com.prirolia.sdk.bean.device.Device1E
import com.prirolia.sdk.bean.device.Device1E_s2
import com.prirolia.sdk.bean.device.Device23
import com.prirolia.sdk.bean.device.Device23_s10001
import com.prirolia.sdk.bean.device.Device23_s10004
import com.prirolia.sdk.bean.device.Device2A
import com.prirolia.sdk.bean.device.Device2B_s2
import com.prirolia.sdk.bean.device.DeviceFA
import com.prirolia.sdk.bean.device.DeviceFB
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.interf.PublicControl_Ble
import com.prirolia.sdk.param.type.AirCenterZHType

object DevicePowerUtil {

    /**
     * Dispatches on baseBean.type only; a type with no branch is ignored without error. Types 1
     * and 2 share controlRoad, and types 5, 10 and 42 share controlAir. For example, a type 42
     * bean that is a Device2A reaches the Device2A branch of controlAir.
     */
    fun control(baseBean: BaseBean, isOn: Boolean) {
        when (baseBean.type) {
            1, 2 -> controlRoad(baseBean, isOn)
            3 -> controlWay03(baseBean, isOn)
            4 -> controlLightC(baseBean, isOn)
            5, 10, 42 -> controlAir(baseBean, isOn)
            13 -> controlLightCW(baseBean, isOn)
            15 -> controlLightRGB(baseBean, isOn)
            16 -> controlCurtain(baseBean, isOn)
            18 -> controlAirDP(baseBean, isOn)
            20 -> controlAirCenter(baseBean, isOn)
            23 -> controlHeater(baseBean, isOn)
            30 -> controlCurtainPercent(baseBean, isOn)
            35 -> controlTimerPlug(baseBean, isOn)
            43 -> controlControlGCorCBState(baseBean, isOn)
            251 -> controlShunt(baseBean, isOn)
        }
    }

    private fun controlRemote(baseBean: BaseBean, isOn: Boolean) {
        // FA 遥控器来源
        if (baseBean !is DeviceFA) return
        if (baseBean.sn.length != 16) return
        if (Tool_SharePreference.isBluetooth()) {
            when (baseBean.subtype) {
                1 -> PublicControl_Ble.getInstance().conFA_controlDirectC(baseBean, isOn, baseBean.brightness, "1")
                2, 9 -> PublicControl_Ble.getInstance().conFA_controlDirectCW(baseBean, isOn, baseBean.brightness, baseBean.colortemp, "1")
                3 -> PublicControl_Ble.getInstance().conFA_controlDirectSwitch(baseBean, isOn, "1")
                8 -> if (isOn) {
                    PublicControl_Ble.getInstance().conFA_controlDirectCurtain(baseBean, 0, "8A")
                } else {
                    PublicControl_Ble.getInstance().conFA_controlDirectCurtain(baseBean, 1, "8A")
                }
                else -> PublicControl_Ble.getInstance().conFA_controlDirectSwitch(baseBean, isOn, "1")
            }
        } else {//非蓝牙
            when (baseBean.subtype) {
                1 -> PublicControl.getInstance().con32_controlC(baseBean, isOn, baseBean.brightness, "1")
                2, 9 -> PublicControl.getInstance().con32_controlCW(baseBean, isOn, baseBean.brightness, baseBean.colortemp, "1")
                3 -> PublicControl.getInstance().con32_controlWay3(baseBean, isOn, "1")
                8 -> if (isOn) {
                    PublicControl.getInstance().con32_controlCurtain(baseBean, 0, "81")
                } else {
                    PublicControl.getInstance().con32_controlCurtain(baseBean, 1, "81")
                }
                else -> PublicControl.getInstance().con32_controllSwitch(baseBean, isOn, "1")
            }
        }
    }

    //辅控系
    private fun controlShunt(baseBean: BaseBean, isOn: Boolean) {
        // Only DeviceFB beans are handled. The Bluetooth path needs sn characters 4 to 7 to equal
        // "5359". It then reads three parts of sn: characters 2 to 15 as the database key of a
        // parent bean, characters 8 and 9 as a hex command, and everything after index 16 as the
        // hex index of the sub-device. For example, "0E" at 8 to 9 gives cmd 14.
        if (baseBean !is DeviceFB) return
        if (Tool_SharePreference.isBluetooth()) {
            if ("5359" == baseBean.sn.substring(4, 8)) {
                // sn must be at least 16 characters long here, or substring throws before any
                // lookup happens.
                val base = PriroliaDBOperation.getInstance().queryBase(baseBean.sn.substring(2, 16))
                val way = baseBean.sn.substring(16)//子设备序号
                val cmd = baseBean.sn.substring(8, 10).toInt(16)
                if (base != null) {
                    // For commands 13 to 15, every flag is cleared first so that only the entry at
                    // the parsed index ends up flagged. For example, way "02" targets power[2],
                    // and the other entries keep their isOn values. The parsed index must lie
                    // inside the power list.
                    if (cmd in 13..15) {
                        for (powerBean in base.power) {
                            powerBean.flag = 0
                        }
                        base.power[way.toInt(16)].isOn = isOn
                        base.power[way.toInt(16)].flag = 1
                        PublicControl_Ble.getInstance().con02_s10013_s10016_control(base)
                        return
                    } else {
                        // For other commands the raw hex way string is passed through unchanged,
                        // and the parent's power list is not touched.
                        PublicControl_Ble.getInstance().con02_control(base, isOn, way)
                        return
                    }
                }
                // The prefix matched but no parent bean was found, so nothing is sent and the
                // non-Bluetooth fallback below is skipped.
                return
            }
        }//如果蓝牙控制条件不成立，走非蓝牙控制
        // Reached when Bluetooth is off or the sn prefix differs; the FB bean itself carries the
        // new isOn value.
        baseBean.isOn = isOn
        PublicControl.getInstance().control(baseBean)
    }

    //相控系
    private fun controlControlGCorCBState(baseBean: BaseBean, isOn: Boolean) {
        if (baseBean !is Device2B_s2) return
        // A delayTime of 0 is replaced with 5 before sending, while any nonzero value is kept. The
        // change stays on the bean.
        if (baseBean.delayTime == 0L) baseBean.delayTime = 5L
        baseBean.isOn = isOn
        PublicControl.getInstance().control(baseBean)
    }

    //路由系
    private fun controlRoad(baseBean: BaseBean, isOn: Boolean) {
        // Only type 2 with a subtype from 10013 to 10024 takes this branch. A type 1 bean, or a
        // type 2 bean with another subtype, falls through to the sn prefix check. Only power[0] is
        // updated here, so the list must not be empty, and any further entries are left as they
        // were.
        if (baseBean.type == 2 && baseBean.subtype in 10013..10024) {
            baseBean.power[0].flag = 1
            baseBean.power[0].isOn = isOn
            if (Tool_SharePreference.isBluetooth()) {
                PublicControl_Ble.getInstance().con02_s10013_s10016_control(baseBean)
            } else {
                PublicControl.getInstance().control(baseBean)
            }
        } else if ("025359" == baseBean.sn.substring(0, 6)) {
            // The way comes from the first power entry, or is 2 when there is none, and it is
            // formatted as two uppercase hex digits. For example, way 10 gives "0A", and the
            // default gives "02".
            val way = if (baseBean.power != null && baseBean.power.size > 0) baseBean.power[0].way else 2
            val sub = String.format("%02X", way)
            if (Tool_SharePreference.isBluetooth()) {
                PublicControl_Ble.getInstance().con02_control(baseBean, isOn, sub)
            } else {
                PublicControl.getInstance().con32_controllDirectSwitch(baseBean, isOn, sub)
            }
        } else {
            // Any earlier power entries are thrown away; the bean is sent with one way-0 entry
            // holding the requested state.
            val powerList = ArrayList<PowerBean>()
            powerList.add(PowerBean(0, isOn))
            baseBean.power = powerList
            PublicControl.getInstance().control(baseBean)
        }
    }

    //调光系
    private fun controlWay03(baseBean: BaseBean, isOn: Boolean) {
        // Unlike the Bluetooth branch, the non-Bluetooth branch updates power in place. A new list
        // created here for a null power is assigned back to baseBean.
        if ("035359".equals(baseBean.sn.substring(0, 6), ignoreCase = true)) {
            if (Tool_SharePreference.isBluetooth()) {
                PublicControl_Ble.getInstance().con03_control(baseBean, isOn)
            } else {
                var powerBeans = baseBean.power
                if (powerBeans == null) {
                    powerBeans = ArrayList()
                    baseBean.power = powerBeans
                }
                // An empty list gets a new way-0 entry. Otherwise only the first entry's isOn
                // changes, and any later entries keep their values.
                if (powerBeans.size < 1) {
                    powerBeans.add(PowerBean(0, isOn))
                } else {
                    powerBeans[0].isOn = isOn
                }
                PublicControl.getInstance().control(baseBean)
            }
        } else if ("035255" == baseBean.sn.substring(0, 6).uppercase()) {
            //此类设备不做处理
        } else {
            // For any sn prefix other than the two above, the power list is replaced by one way-0
            // entry.
            val powerList = ArrayList<PowerBean>()
            powerList.add(PowerBean(0, isOn))
            baseBean.power = powerList
            PublicControl.getInstance().control(baseBean)
        }
    }

    //空调开关
    private fun controlAir(baseBean: BaseBean, isOn: Boolean) {
        // Device0A and Device05 are treated the same way: isOn is set, codeType is forced to 0,
        // and the bean goes through the generic control call. Beans of any other class that reach
        // this handler are ignored.
        if (baseBean is Device0A) {
            baseBean.isOn = isOn
            baseBean.codeType = 0
            PublicControl.getInstance().control(baseBean)
        } else if (baseBean is Device05) {
            baseBean.isOn = isOn
            baseBean.codeType = 0
            PublicControl.getInstance().control(baseBean)
        } else if (baseBean is Device2A) {
            val isBluetooth = Tool_SharePreference.isBluetooth()
            // All three conditions must hold for the Bluetooth path: sn characters 2 to 5 equal
            // "5359", subtype is above 10000, and Bluetooth mode is on. For example, subtype 10000
            // uses PublicControl even in Bluetooth mode. Both paths write the same roomTemp and
            // codeType values.
            if ("5359" == baseBean.sn.substring(2, 6) && baseBean.subtype > 10000 && isBluetooth) {
                baseBean.roomTemp = 105
                baseBean.isOn = isOn
                baseBean.codeType = 0
                PublicControl_Ble.getInstance().con2A_control(baseBean)
            } else {
                baseBean.isOn = isOn
                baseBean.codeType = 0
                baseBean.roomTemp = 105
                PublicControl.getInstance().control(baseBean)
            }
        }
    }

    //调色系
    private fun controlLightC(baseBean: BaseBean, isOn: Boolean) {
        // The unchecked cast means a type 4 bean that is not a Device04 throws ClassCastException.
        // Beans whose sn starts with "045359", compared case-insensitively, are controlled
        // directly with their stored brightness and do not get isOn written. Other beans get isOn
        // written and are sent whole.
        val device04 = baseBean as Device04
        if ("045359".equals(device04.sn.substring(0, 6), ignoreCase = true)) {
            if (Tool_SharePreference.isBluetooth()) {
                PublicControl_Ble.getInstance().con04_control(baseBean, isOn, device04.brightness)
            } else {
                PublicControl.getInstance().con32_controllDirectC(device04, isOn, device04.brightness)
            }
        } else {
            device04.isOn = isOn
            PublicControl.getInstance().control(device04)
        }
    }

    //调RGB系
    private fun controlLightRGB(baseBean: BaseBean, isOn: Boolean) {
        // Only Bluetooth mode together with an sn starting with "0F5359", compared
        // case-insensitively, takes the BLE path. Both paths force mode to 0 and write isOn. The
        // return keeps the generic send below from running a second time.
        if (Tool_SharePreference.isBluetooth()) {
            if ("0F5359".equals(baseBean.sn.substring(0, 6), ignoreCase = true)) {
                val device0F = baseBean as Device0F
                device0F.mode = 0x00
                device0F.isOn = isOn
                PublicControl_Ble.getInstance().con0F_control(baseBean, device0F.isOn, device0F.brightness, device0F.mode, device0F.r, device0F.g, device0F.b)
                return
            }
        }
        // The cast makes any non-Device0F bean of type 15 throw here in every mode.
        val device0F = baseBean as Device0F
        device0F.mode = 0x00
        device0F.isOn = isOn
        PublicControl.getInstance().control(device0F)
    }


    //调CW系
    private fun controlLightCW(baseBean: BaseBean, isOn: Boolean) {
        // Upper-casing before comparing makes the prefix check ignore case. The direct calls pass
        // the stored brightness and colortemp and leave isOn unwritten, whereas the generic path
        // writes isOn and sends the bean.
        val device0D = baseBean as Device0D
        if ("0D5359" == device0D.sn.substring(0, 6).uppercase()) {
            if (Tool_SharePreference.isBluetooth()) {
                PublicControl_Ble.getInstance().con0D_control(baseBean, isOn, device0D.brightness, device0D.colortemp)
            } else {
                PublicControl.getInstance().con32_controllDirectCW(device0D, isOn, device0D.brightness, device0D.colortemp)
            }
        } else {
            device0D.isOn = isOn
            PublicControl.getInstance().control(device0D)
        }
    }

    //窗帘
    private fun controlCurtain(baseBean: BaseBean, isOn: Boolean) {
        // Only Device10 is handled, and the power list is rebuilt based on its current size. With
        // 2 or 3 entries, "on" sets way 0 true and way 1 false, and "off" does the reverse; a
        // third entry is always false. With any other size nothing is sent.
        if (baseBean is Device10) {
            val powerList = ArrayList<PowerBean>()
            if (baseBean.power.size == 2) {
                if (isOn) {
                    powerList.add(PowerBean(0, true))
                    powerList.add(PowerBean(1, false))
                } else {
                    powerList.add(PowerBean(0, false))
                    powerList.add(PowerBean(1, true))
                }
                baseBean.power = powerList
                PublicControl.getInstance().control(baseBean)
            } else if (baseBean.power.size == 3) {
                val isBLuetooth = Tool_SharePreference.isBluetooth()
                if (isOn) {
                    powerList.add(PowerBean(0, true))
                    powerList.add(PowerBean(1, false))
                    powerList.add(PowerBean(2, false))
                } else {
                    powerList.add(PowerBean(0, false))
                    powerList.add(PowerBean(1, true))
                    powerList.add(PowerBean(2, false))
                }
                baseBean.power = powerList
                // BLE is used only for three-entry curtains of subtype 10002 in Bluetooth mode;
                // two-entry curtains always use PublicControl.
                if (baseBean.subtype == 10002 && isBLuetooth) {
                    PublicControl_Ble.getInstance().con10_control(baseBean)
                } else {
                    PublicControl.getInstance().control(baseBean)
                }
            }
        }
    }

    //百分比窗帘
    private fun controlCurtainPercent(baseBean: BaseBean, isOn: Boolean) {
        // For Device1E, "on" maps to state 0 and "off" to state 1. In Bluetooth mode every
        // Device1E goes through BLE, with no sn check. Device1E_s2 uses dedicated open and close
        // calls without changing the bean, and it always goes through PublicControl.
        if (baseBean is Device1E) {
            val isBLuetooth = Tool_SharePreference.isBluetooth()
            if (isOn) {
                baseBean.state = 0
            } else {
                baseBean.state = 1
            }
            if (isBLuetooth) {
                PublicControl_Ble.getInstance().con1E_control(baseBean)
            } else {
                PublicControl.getInstance().control(baseBean)
            }
        } else if (baseBean is Device1E_s2) {
            if (isOn) {
                PublicControl.getInstance().con1Es2_Open(baseBean)
            } else {
                PublicControl.getInstance().con1Es2_Close(baseBean)
            }
        }
    }

    /**
     *  控制插座
     */
    private fun controlTimerPlug(baseBean: BaseBean, isOn: Boolean) {
        // Device23 uses dedicated open and close calls, and its isOn field is not written.
        // Device23_s10001 and Device23_s10004 write isOn and use the generic send; s10004 also
        // resets flag to 0 first.
        if (baseBean is Device23) {
            if (isOn) {
                PublicControl.getInstance().con23_Open(baseBean)
            } else {
                PublicControl.getInstance().con23_Close(baseBean)
            }
        } else if (baseBean is Device23_s10001) {
            baseBean.isOn = isOn
            PublicControl.getInstance().control(baseBean)
        }else if (baseBean is Device23_s10004){
            baseBean.flag = 0x00
            baseBean.isOn = isOn
            PublicControl.getInstance().control(baseBean)
        }
    }

    /**
     *  地暖
     */
    private fun controlHeater(baseBean: BaseBean, isOn: Boolean) {
        // Both heater classes are handled the same way: isOnEnable is set to true, isOnState
        // carries the request, and codeType is set to 2. Both are always sent through
        // PublicControl.
        if (baseBean is Device17) {
            baseBean.isOnEnable = true
            baseBean.isOnState = isOn
            baseBean.codeType = 2
            PublicControl.getInstance().control(baseBean)
        } else if (baseBean is Device17_s2) {
            baseBean.isOnEnable = true
            baseBean.isOnState = isOn
            baseBean.codeType = 2
            PublicControl.getInstance().control(baseBean)
        }
    }

    /**
     *  空调新风
     */
    private fun controlAirCenter(baseBean: BaseBean, isOn: Boolean) {

        // The class checks run in order, and only the first match acts. Device14_s10002 is the one
        // class here with a BLE path. Device14_s4 has cmd and flag set from AirCenterZHType and
        // both addresses set to 0xFF before isOn is written.
        if (baseBean is Device14) {
            baseBean.isOn = isOn
            PublicControl.getInstance().control(baseBean)
        } else if (baseBean is Device14_s2) {
            baseBean.isOn = isOn
            PublicControl.getInstance().control(baseBean)
        } else if (baseBean is Device14_s3) {
            baseBean.isOn = isOn
            PublicControl.getInstance().control(baseBean)
        } else if (baseBean is Device14_s10002) {
            baseBean.isOn = isOn
            if (Tool_SharePreference.isBluetooth()) {
                PublicControl_Ble.getInstance().con14_s10002_control(baseBean)
            } else {
                PublicControl.getInstance().control(baseBean)
            }
        } else if (baseBean is Device14_s4) {
            baseBean.cmd = AirCenterZHType.AIRCENTERZHTYPE_CMD
            baseBean.flag = AirCenterZHType.AIRCENTERZHTYPE_FLAG_ISON
            baseBean.out_address = 0xFF
            baseBean.in_address = 0xFF
            baseBean.isOn = isOn
            PublicControl.getInstance().control(baseBean)
        }
    }

    private fun controlAirDP(baseBean: BaseBean, isOn: Boolean) {
        // Only the s4 and s5 classes send anything. s4 sets its state through setON, while s5 sets
        // isOn and overwrites temp with 0x67 on each call.
        if (baseBean is Device12_s3) {
            // 此类设备不做处理
        } else if (baseBean is Device12_s4) {
            baseBean.setON(isOn)
            PublicControl.getInstance().control(baseBean)
        } else if (baseBean is Device12_s5) {
            baseBean.isOn = isOn
            baseBean.temp = 0x67
            PublicControl.getInstance().control(baseBean)
        }
    }


}
