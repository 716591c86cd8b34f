/*
 * Chooses and opens the timer-editing screen that fits a device, based on the device's type,
 * subtype, runtime class, serial prefix, power-channel count or factory identifiers. jump first
 * clears the stored intent, then a branch on the type may build an Intent for one screen class. It
 * then attaches the device, the timer when editing, and the new/edit flag before starting the
 * screen. Any device that no branch matches leaves the intent null, and the method returns without
 * navigating.
 */
package com.prirolia.utils

import android.app.Activity
import android.content.Intent
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.TimerBean
import com.prirolia.sdk.bean.device.Device12_s4
import com.prirolia.sdk.bean.device.Device12_s5
import com.prirolia.sdk.bean.device.Device14_s10001
import com.prirolia.sdk.bean.device.Device14_s10002
import com.prirolia.sdk.bean.device.Device14_s4
import com.prirolia.sdk.bean.device.Device14_s5
import com.prirolia.sdk.bean.device.Device1E
import com.prirolia.sdk.bean.device.Device1E_s2
import com.prirolia.sdk.bean.device.Device20
import com.prirolia.sdk.bean.device.Device2B
import com.prirolia.sdk.bean.device.Device2B_s10001
import com.prirolia.sdk.bean.device.Device2B_s2
import com.prirolia.sdk.bean.device.Device2E
import com.prirolia.sdk.bean.device.DeviceF9
import com.prirolia.sdk.bean.device.DeviceFA
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.ui.activity.timer.TimerSetAirActivity
import com.prirolia.ui.activity.timer.TimerSetAirCentralActivity
import com.prirolia.ui.activity.timer.TimerSetAirCentralZH2Activity
import com.prirolia.ui.activity.timer.TimerSetAirCentralZHActivity
import com.prirolia.ui.activity.timer.TimerSetAirFreshActivity
import com.prirolia.ui.activity.timer.TimerSetAirPurifierActivity
import com.prirolia.ui.activity.timer.TimerSetBathHeaterActivity
import com.prirolia.ui.activity.timer.TimerSetControlGCActivity
import com.prirolia.ui.activity.timer.TimerSetControlSeprarateActivity
import com.prirolia.ui.activity.timer.TimerSetCurrencyActivity
import com.prirolia.ui.activity.timer.TimerSetCurtainActivity
import com.prirolia.ui.activity.timer.TimerSetCurtainPercentActivity
import com.prirolia.ui.activity.timer.TimerSetCurtainPercentBSActivity
import com.prirolia.ui.activity.timer.TimerSetCurtain_0100_4_2_Activity
import com.prirolia.ui.activity.timer.TimerSetCurtain_0100_4_3_Activity
import com.prirolia.ui.activity.timer.TimerSetCurtain_0100_4_4_Activity
import com.prirolia.ui.activity.timer.TimerSetCurtain_0103_4_1_Activity
import com.prirolia.ui.activity.timer.TimerSetCurtain_uart_Activity
import com.prirolia.ui.activity.timer.TimerSetElectricBoxActivity
import com.prirolia.ui.activity.timer.TimerSetGateWayRemoteMoreKeyActivity
import com.prirolia.ui.activity.timer.TimerSetLightCActivity
import com.prirolia.ui.activity.timer.TimerSetLightCWActivity
import com.prirolia.ui.activity.timer.TimerSetLightRGBActivity
import com.prirolia.ui.activity.timer.TimerSetLightRGBCActivity
import com.prirolia.ui.activity.timer.TimerSetLightRGBCWActivity
import com.prirolia.ui.activity.timer.TimerSetLightRGBCWDirectActivity
import com.prirolia.ui.activity.timer.TimerSetLightRGBDirectActivity
import com.prirolia.ui.activity.timer.TimerSetLitterAppleAirActivity
import com.prirolia.ui.activity.timer.TimerSetLitterAppleCommonActivity
import com.prirolia.ui.activity.timer.TimerSetLitterAppleCustomActivity
import com.prirolia.ui.activity.timer.TimerSetOfflineEditorForInfraredActivity
import com.prirolia.ui.activity.timer.TimerSetOmnipotentAirActivity
import com.prirolia.ui.activity.timer.TimerSetOmnipotentCommonActivity
import com.prirolia.ui.activity.timer.TimerSetRoad02s10013_s10016ManyActivity
import com.prirolia.ui.activity.timer.TimerSetRoad03s10003ManyActivity
import com.prirolia.ui.activity.timer.TimerSetRoadManyActivity
import com.prirolia.ui.activity.timer.TimerSetRoadMoreDirectActivity
import com.prirolia.ui.activity.timer.TimerSetSmartController2Activity
import com.prirolia.ui.activity.timer.TimerSetSmartController3Activity
import com.prirolia.ui.activity.timer.TimerSetSmartControllerActivity
import com.prirolia.ui.activity.timer.TimerSetSmokeMachineActivity
import com.prirolia.ui.activity.timer.TimerSetSweepFloorActivity
import java.io.Serializable

/**
 * Holds only the intent being built. It is kept as a field, so each call to jump must reset it
 * before branching.
 */
class DeviceTimerSetIntentUtil {
    private var intent: Intent? = null

    /**
     * timerBean is passed on only when isNew is false. If isNew is true it is ignored, so callers
     * creating a timer may pass null.
     */
    fun jump(activity: Activity, baseBean: BaseBean, timerBean: TimerBean?, isNew: Boolean) {
        // This reset is required because the field outlives a call. Without it, a branch that
        // assigns nothing would still launch the screen chosen by the previous call.
        intent = null
        when (baseBean.type) {
            0x01, 0x02, 0x03 -> {
                // Type 3 with subtype 10003, 10004 or 10005 goes to the multi-road screen for that
                // subtype. Other type 3 subtypes fall through to the serial-prefix check below.
                if (baseBean.type == 3 && (baseBean.subtype == 10003 || baseBean.subtype == 10004 || baseBean.subtype == 10005)) {
                    intent = Intent(activity, TimerSetRoad03s10003ManyActivity::class.java)
                } else if (baseBean.type == 2 && (baseBean.subtype >= 10013 && baseBean.subtype <= 10024)) {
                    if (baseBean.power.size == 1) {
                        intent = Intent(activity, TimerSetCurrencyActivity::class.java)
                    } else {
                        intent = Intent(activity, TimerSetRoad02s10013_s10016ManyActivity::class.java)
                    }
                } else {
                    // Covers type 1 and any type 2 or 3 subtype not caught above. substring(0, 6)
                    // needs sn to hold at least six characters, or it throws. This comparison is
                    // case-sensitive, unlike the uppercase checks in the light branches.
                    if (baseBean.sn.substring(0, 6) == "025359") {
                        intent = Intent(activity, TimerSetRoadMoreDirectActivity::class.java)
                    } else {
                        // The power list size decides between a single-channel screen and a
                        // multi-channel screen.
                        if (baseBean.power.size == 1) {
                            intent = Intent(activity, TimerSetCurrencyActivity::class.java)
                        } else {
                            intent = Intent(activity, TimerSetRoadManyActivity::class.java)
                        }
                    }
                }
            }
            0x04 -> intent = Intent(activity, TimerSetLightCActivity::class.java)
            0x0d -> intent = Intent(activity, TimerSetLightCWActivity::class.java)
            0x0c -> intent = Intent(activity, TimerSetLightRGBCActivity::class.java)
            // Types 0x0b and 0x06 share this branch. The serial's first six characters are
            // uppercased before comparing, so a lowercase prefix still selects the direct screen.
            0x0b, 0x06 -> if (baseBean.sn.substring(0, 6).toUpperCase() == "0B5359") {
                intent = Intent(activity, TimerSetLightRGBCWDirectActivity::class.java)
            } else {
                intent = Intent(activity, TimerSetLightRGBCWActivity::class.java)
            }
            0x05, 0x0a, 0x2a -> intent = Intent(activity, TimerSetAirActivity::class.java)
            0x0f -> if (baseBean.sn.substring(0, 6).toUpperCase() == "0F5359") {
                intent = Intent(activity, TimerSetLightRGBDirectActivity::class.java)
            } else {
                intent = Intent(activity, TimerSetLightRGBActivity::class.java)
            }
            0x10 -> intent = Intent(activity, TimerSetCurtainActivity::class.java)
            0x17 -> intent = Intent(activity, TimerSetCurrencyActivity::class.java)
            // A type 0x2e device that is not a Device2E leaves intent null, so nothing opens.
            0x2e -> {
                if (baseBean is Device2E) {
                    intent = Intent(activity, TimerSetElectricBoxActivity::class.java)
                }
            }
            // Only these two classes are routed. Any other type 0x1e object opens nothing.
            0x1e -> {
                if (baseBean is Device1E) {
                    intent = Intent(activity, TimerSetCurtainPercentActivity::class.java)
                } else if (baseBean is Device1E_s2) {
                    intent = Intent(activity, TimerSetCurtainPercentBSActivity::class.java)
                }
            }
            0x20 -> {
                // The cast throws ClassCastException if a type 0x20 bean is not a Device20. Only
                // subtype 2 is handled.
                if ((baseBean as Device20).subtype == 2) {
                    // Only the first child's type decides the screen. An empty child list, or a
                    // child type outside 1, 2, 3, 5, 6, 7 and 10, leaves intent null.
                    if (baseBean.omnipotentChildDeviceList.size > 0) {
                        when ((baseBean.omnipotentChildDeviceList.get(0) as ExtraDevice20_ChildBean).type) {
                            1, 2, 3, 5, 6, 10 -> intent = Intent(activity, TimerSetOmnipotentCommonActivity::class.java)
                            7 -> intent = Intent(activity, TimerSetOmnipotentAirActivity::class.java)
                        }
                    }
                }
            }
            0x12 -> {
                //新风机
                if (baseBean is Device12_s4) {
                    intent = Intent(activity, TimerSetAirPurifierActivity::class.java)
                } else if (baseBean is Device12_s5) {
                    intent = Intent(activity, TimerSetAirFreshActivity::class.java)
                }
            }
            // The class checks run in this order and the first match wins. Any other type 0x14
            // object falls back to the generic screen.
            0x14 -> if (baseBean is Device14_s10001) {
                intent = Intent(activity, TimerSetAirCentralZH2Activity::class.java)
            } else if (baseBean is Device14_s10002) {
                intent = Intent(activity, TimerSetAirCentralActivity::class.java)
            } else if (baseBean is Device14_s5) {
                intent = Intent(activity, TimerSetSmokeMachineActivity::class.java)
            } else if (baseBean is Device14_s4) {
                intent = Intent(activity, TimerSetAirCentralZHActivity::class.java)
            } else {
                intent = Intent(activity, TimerSetCurrencyActivity::class.java)
            }
            // Subtypes other than 10017 and 10012 open nothing.
            0x29 -> if (baseBean.subtype == 10017 || baseBean.subtype == 10012) {
                intent = Intent(activity, TimerSetOfflineEditorForInfraredActivity::class.java)
            }
            // Decimal 38 is the same value as 0x26. Each factory value is formatted as uppercase
            // hex padded to four digits. For example, code 0x103, type 4 and subtype 1 give
            // "0103-0004-0001", which opens the 0103_4_1 curtain screen. A value above 0xFFFF
            // yields more digits and can match no key.
            38 -> {
                // Key built from factory code, type and subtype in hex
                when ("" + String.format("%04X", baseBean.getFactorycode()) + "-" + String.format("%04X", baseBean.getFactorytype()) + "-" + String.format("%04X", baseBean.getFactorysubtype())) {

                    "0103-0004-0001" -> intent = Intent(activity, TimerSetCurtain_0103_4_1_Activity::class.java)

                    "0105-0004-0001" -> intent = Intent(activity, TimerSetCurtain_0103_4_1_Activity::class.java)

                    "0107-0004-0001", "0108-0004-0001", "0110-0004-0001", "0117-0004-0001", "010E-0004-0004", "0104-0004-0001", "0103-0004-0002" -> intent = Intent(activity, TimerSetCurtain_uart_Activity::class.java)

                    "0100-0004-0001" -> intent = Intent(activity, TimerSetCurtain_0103_4_1_Activity::class.java)
                    "0100-0004-0002" -> intent = Intent(activity, TimerSetCurtain_0100_4_2_Activity::class.java)
                    "0100-0004-0003" -> intent = Intent(activity, TimerSetCurtain_0100_4_3_Activity::class.java)
                    "0100-0004-0004" -> intent = Intent(activity, TimerSetCurtain_0100_4_4_Activity::class.java)
                    "0100-0004-0005", "0100-0004-0006", "0100-0004-0007", "0100-0004-0008" -> intent = Intent(activity, TimerSetCurtain_uart_Activity::class.java)

                    "0101-0004-0001" -> intent = Intent(activity, TimerSetCurtain_uart_Activity::class.java)
                    "0101-0004-0002" -> intent = Intent(activity, TimerSetCurtain_uart_Activity::class.java)

                    "010A-0009-0001" -> intent = Intent(activity, TimerSetCurrencyActivity::class.java)
                    else -> return
                }
            }

            //Bathroom heater
            0x27 -> intent = Intent(activity, TimerSetBathHeaterActivity::class.java)
            //Sweeping robot
            0x28 -> intent = Intent(activity, TimerSetSweepFloorActivity::class.java)

            // Within subtype routing, 14 assigns nothing and so opens nothing. Any subtype not
            // listed goes to the generic screen. A type 0xfa object that is not a DeviceFA opens
            // nothing.
            0xfa -> if (baseBean is DeviceFA) {
                when (baseBean.subtype) {
                    1 -> intent = Intent(activity, TimerSetLightCActivity::class.java)
                    2, 9 -> intent = Intent(activity, TimerSetLightCWActivity::class.java)
                    8 -> intent = Intent(activity, TimerSetCurtainActivity::class.java)
                    14 -> {
                    }
                    4, 5, 6, 7, 15 -> intent = Intent(activity, TimerSetGateWayRemoteMoreKeyActivity::class.java)
                    else -> intent = Intent(activity, TimerSetCurrencyActivity::class.java)
                }
            }
            // Routed by subtype alone, with no class check. Every subtype other than 0 and 7 gets
            // the common screen.
            0xfc -> when (baseBean.subtype) {
                0 -> intent = Intent(activity, TimerSetLitterAppleCustomActivity::class.java)
                7 -> intent = Intent(activity, TimerSetLitterAppleAirActivity::class.java)
                else -> intent = Intent(activity, TimerSetLitterAppleCommonActivity::class.java)
            }
            0xf9 -> if (baseBean is DeviceF9) {
                intent = Intent(activity, TimerSetCurrencyActivity::class.java)
            }

            0x23 -> intent = Intent(activity, TimerSetCurrencyActivity::class.java)
            0x24 -> intent = Intent(activity, TimerSetCurrencyActivity::class.java)

            0x2b -> if (baseBean is Device2B_s10001) {//判断是否为分离式幻彩灯控制器
                intent = Intent(activity, TimerSetControlSeprarateActivity::class.java)
            } else if (baseBean is Device2B_s2) {//幻彩机的的控制器的定时
                intent = Intent(activity, TimerSetControlGCActivity::class.java)
            } else if (baseBean is Device2B) {
                // Subtypes outside 0, 1, 3, 4 and 5 open nothing.
                when (baseBean.subtype) {
                    0, 1, 5 -> intent = Intent(activity, TimerSetSmartControllerActivity::class.java)
                    3 -> intent = Intent(activity, TimerSetSmartController2Activity::class.java)
                    4 -> intent = Intent(activity, TimerSetSmartController3Activity::class.java)
                }
            }

            else -> return
        }
        // Catches every branch that matched the type but chose no screen, such as subtype 14 under
        // 0xfa.
        if (intent == null) return
        // The cast throws ClassCastException if the bean's runtime class does not implement
        // Serializable. The key strings "BaseBean", "TimerBean" and "isNew" are what the started
        // screen receives.
        intent!!.putExtra("BaseBean", baseBean as Serializable)
        if (!isNew)
            // A null timerBean passes the nullable cast and is stored as a null extra.
            intent!!.putExtra("TimerBean", timerBean as Serializable?)
        intent!!.putExtra("isNew", isNew)
        // The screen is started from the caller's activity, so it sits on top of that activity in
        // its task.
        activity.startActivity(intent)
    }
}
