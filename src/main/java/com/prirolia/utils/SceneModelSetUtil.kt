/*
 * Picks the scene-setting dialog for a device bean and shows it, passing along a listener that
 * receives the bean back. The single method branches first on the numeric type argument, then on
 * base.subtype, the runtime class of base, the first six characters of base.sn, or a hex key built
 * from the factory fields. Combinations with no matching dialog show the no-support toast, and a
 * few show nothing at all. Each dialog gets a numbered ShowDialogCallBack built from base and li,
 * or an inline listener that writes the selection into base and then calls li.callBack(base). Only
 * the generic multi-road branch works on a pool thread before a dialog appears.
 */
package com.prirolia.utils

import android.content.Context

import com.prirolia.database.PriroliaDBOperation
import com.prirolia.interfaces.CallBackListener_basebean
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.sdk.bean.device.Device12_s4
import com.prirolia.sdk.bean.device.Device12_s5
import com.prirolia.sdk.bean.device.Device14_s10001
import com.prirolia.sdk.bean.device.Device14_s10002
import com.prirolia.sdk.bean.device.Device14_s4
import com.prirolia.sdk.bean.device.Device14_s5
import com.prirolia.sdk.bean.device.Device1C
import com.prirolia.sdk.bean.device.Device1C_s5
import com.prirolia.sdk.bean.device.Device1E
import com.prirolia.sdk.bean.device.Device1E_s2
import com.prirolia.sdk.bean.device.Device20
import com.prirolia.sdk.bean.device.Device2B
import com.prirolia.sdk.bean.device.Device2B_s10001
import com.prirolia.sdk.bean.device.Device2B_s2
import com.prirolia.sdk.bean.device.Device33_s10003
import com.prirolia.sdk.bean.device.DeviceF9
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.dialog.scene.AirCentralDialog
import com.prirolia.ui.dialog.scene.AirCentralNewDialog
import com.prirolia.ui.dialog.scene.AirCentralZHDialog
import com.prirolia.ui.dialog.scene.AirDialog
import com.prirolia.ui.dialog.scene.AirFreshDialog
import com.prirolia.ui.dialog.scene.AirPurifierDialog
import com.prirolia.ui.dialog.scene.AirerDialog
import com.prirolia.ui.dialog.scene.BathHeaterDialog
import com.prirolia.ui.dialog.scene.ControlGCDialog
import com.prirolia.ui.dialog.scene.ControlSeprarateDialog
import com.prirolia.ui.dialog.scene.CurtainDialog
import com.prirolia.ui.dialog.scene.CurtainPercentBSDialog
import com.prirolia.ui.dialog.scene.CurtainPercentDialog
import com.prirolia.ui.dialog.scene.Curtain_0100_4_1_Dialog
import com.prirolia.ui.dialog.scene.Curtain_0100_4_2_Dialog
import com.prirolia.ui.dialog.scene.Curtain_0100_4_3_Dialog
import com.prirolia.ui.dialog.scene.Curtain_0100_4_4_Dialog
import com.prirolia.ui.dialog.scene.Curtain_0103_4_1_Dialog
import com.prirolia.ui.dialog.scene.Curtain_0105_4_1_Dialog
import com.prirolia.ui.dialog.scene.Curtain_uart_Dialog
import com.prirolia.ui.dialog.scene.ElectricBox_010A_9_1_Dialog
import com.prirolia.ui.dialog.scene.FloorHeatDialog
import com.prirolia.ui.dialog.scene.GateWayRemoteMoreKeyDialog
import com.prirolia.ui.dialog.scene.HeaterDialog
import com.prirolia.ui.dialog.scene.HotelDoorBrandDialog
import com.prirolia.ui.dialog.scene.LightCDialog
import com.prirolia.ui.dialog.scene.LightCWDialog
import com.prirolia.ui.dialog.scene.LightRGBCDialog
import com.prirolia.ui.dialog.scene.LightRGBCWDialog
import com.prirolia.ui.dialog.scene.LightRGBCWDirectDialog
import com.prirolia.ui.dialog.scene.LightRGBDialog
import com.prirolia.ui.dialog.scene.LightRGBDirectDialog
import com.prirolia.ui.dialog.scene.LittleAppleAirDialog
import com.prirolia.ui.dialog.scene.LittleAppleCommonDialog
import com.prirolia.ui.dialog.scene.LittleAppleCustomDialog
import com.prirolia.ui.dialog.scene.OfflineEditorForInfrared2Dialog
import com.prirolia.ui.dialog.scene.OfflineEditorForInfraredDialog
import com.prirolia.ui.dialog.scene.OmnipotentAirDialog
import com.prirolia.ui.dialog.scene.OmnipotentCommonDialog
import com.prirolia.ui.dialog.scene.Road02s10013_s10016ManyDialog
import com.prirolia.ui.dialog.scene.Road03s10003ManyDialog
import com.prirolia.ui.dialog.scene.RoadDirectDialog
import com.prirolia.ui.dialog.scene.RoadManyDialog
import com.prirolia.ui.dialog.scene.RoadMoreDirectDialog
import com.prirolia.ui.dialog.scene.RoadSingleDialog
import com.prirolia.ui.dialog.scene.SmartController3Dialog
import com.prirolia.ui.dialog.scene.SmartControllerDialog
import com.prirolia.ui.dialog.scene.SmokeMachineDialog
import com.prirolia.ui.dialog.scene.SweepFloorDialog
import com.prirolia.ui.dialog.scene.TimerPlugDialog

/**
 * The class holds no fields, so one instance can serve any number of calls, and calls do not
 * affect each other.
 */
class SceneModelSetUtil {

    /**
     * Each call ends in exactly one of three outcomes: one dialog, one toast, or nothing. isNew
     * and base are passed unchanged to whichever dialog is chosen. Apart from the database-backed
     * road branch, the dialog or toast is created directly on the calling thread, so the caller
     * must already be on a thread that may show UI.
     */
    fun showDialog(
        context: Context,
        type: Int,
        base: BaseBean,
        isNew: Boolean,
        li: CallBackListener_basebean
    ) {
        // Types 1, 2 and 3 share one block. Inside it, the more specific subtype checks run before
        // the generic serial-number routing, so their order decides which dialog wins.
        if (type == 1 || type == 2 || type == 3) {
            // This case applies only to type 3. For example, type 3 with subtype 10004 lands here,
            // but type 3 with subtype 10013 skips this case and the next, and is routed by serial
            // number below.
            if (type == 3 && (base.subtype == 10003 || base.subtype == 10004 || base.subtype == 10005)) {
                Road03s10003ManyDialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack1(base, li)
                ).show()
            } else if (type == 2 && base.subtype >= 10013 && base.subtype <= 10024) {
                // Type 2 with a subtype from 10013 to 10024 inclusive chooses by how many entries
                // base.power holds. One entry gets the single-road dialog, and any other count,
                // including zero, gets the multi-road dialog.
                if (base.power.size == 1) {
                    RoadSingleDialog(
                        context,
                        isNew,
                        base,
                        ShowDialogCallBack2(base, li)
                    ).show()
                } else {
                    Road02s10013_s10016ManyDialog(
                        context,
                        isNew,
                        base,
                        ShowDialogCallBack3(base, li)
                    ).show()
                }
            } else {
                // base.sn must have at least six characters, or substring throws before any dialog
                // is shown. Upper-casing the prefix makes the match against the fixed prefixes
                // below ignore letter case.
                val snPrefix = base.sn.substring(0, 6).uppercase()
                // This prefix match is checked before the database lookup, so devices with a
                // matching prefix never reach the pool thread.
                if (snPrefix == "035255") {
                    HotelDoorBrandDialog(
                        context,
                        isNew,
                        base,
                        ShowDialogCallBack4(base, li)
                    ).show()
                } else if (snPrefix == "025359") {
                    RoadMoreDirectDialog(
                        context,
                        isNew,
                        base,
                        ShowDialogCallBack5(base, li)
                    ).show()
                } else {
                    // The road count is read from the database off the UI thread
                    Tool_ThreadPool.getCachedThreadPool().execute {
                        // Both counts are read on the pool thread. The single-road dialog needs
                        // both of them to be exactly 1: for example, a power list of size 1 with a
                        // stored road total of 2 still opens the multi-road dialog.
                        val size = base.power.size
                        // queryRoadTatol is called with base.sn, so the total comes from what the
                        // database stores for that serial, not from the bean.
                        val roadTotal = PriroliaDBOperation.getInstance().queryRoadTatol(base.sn)
                        if (size == 1 && roadTotal == 1) {
                            // The dialog is built inside Tool_Utlis.runOnUIThread rather than
                            // directly, because this code is running on a thread-pool thread at
                            // this point.
                            Tool_Utlis.runOnUIThread {
                                // The inline listener replaces base.power with a fresh one-element
                                // list instead of editing the existing list. Whatever entries base
                                // held before are dropped.
                                RoadSingleDialog(context, isNew, base, object : RoadSingleDialog.OnCallBackListener {
                                    override fun callBack(isOn: Boolean) {
                                        val list = ArrayList<PowerBean>()
                                        // The stored entry is always PowerBean(0, isOn). Only the
                                        // on/off flag comes from the dialog.
                                        list.add(PowerBean(0, isOn))
                                        base.power = list
                                        // li receives the same base object that was passed in, now
                                        // mutated, not a copy.
                                        li.callBack(base)
                                    }
                                }).show()
                            }
                        } else {
                            Tool_Utlis.runOnUIThread {
                                // This multi-road listener uses the list the dialog returns as the
                                // new base.power directly.
                                RoadManyDialog(context, isNew, base, object : RoadManyDialog.OnCallBackListener {
                                    override fun callBack(datas: MutableList<PowerBean>) {
                                        // An empty selection is padded with PowerBean(0, true).
                                        // This means base.power never reaches li empty from this
                                        // dialog.
                                        if (datas.size == 0) {
                                            datas.add(PowerBean(0, true))
                                        }
                                        base.power = datas
                                        li.callBack(base)
                                    }
                                }).show()
                            }
                        }
                    }
                }
            }
        } else if (type == 4) {
            // Type 4 opens the single-channel light dialog with no further checks on subtype,
            // class or serial.
            LightCDialog(context, isNew, base, ShowDialogCallBack6(base, li)).show()
        } else if (type == 13) {
            LightCWDialog(
                context,
                isNew, base, ShowDialogCallBack11(base, li)
            ).show()
        } else if (type == 15) {
            // Like the road branch, this needs base.sn to be at least six characters long. One
            // prefix selects the direct RGB dialog, and every other prefix gets the standard RGB
            // dialog.
            val snPrefix = base.sn.substring(0, 6).uppercase()
            if (snPrefix == "0F5359") {
                LightRGBDirectDialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack12(base, li)
                ).show()
            } else {
                LightRGBDialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack13(base, li)
                ).show()
            }
        } else if (type == 12) {
            // Type 12 has its own dialog, separate from the RGBCW handling of types 6 and 11
            // below.
            LightRGBCDialog(context, isNew, base, ShowDialogCallBack10(base, li)).show()
        } else if (type == 6 || type == 11) {
            // Types 6 and 11 share the same prefix test. Only the exact upper-cased prefix
            // switches to the direct RGBCW dialog.
            val snPrefix = base.sn.substring(0, 6).uppercase()
            if (snPrefix == "0B5359") {
                LightRGBCWDirectDialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack8(base, li)
                ).show()
            } else {
                LightRGBCWDialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack9(base, li)
                ).show()
            }
        } else if (type == 5 || type == 10 || type == 42) {
            // Types 5, 10 and 42 all open the same air dialog with the same callback wrapper.
            AirDialog(context, isNew, base, ShowDialogCallBack7(base, li)).show()
        } else if (type == 7) {
            // Type 7 never opens a dialog. It always shows the no-support toast.
            Tool_Utlis.showToast(context.resources.getString(R.string.o_tip_device_no_support))
        } else if (type == 16) {
            // Only subtypes 0 and 10002 are accepted for type 16. Any other subtype, for example
            // 1, shows the toast.
            if (base.subtype == 0 || base.subtype == 10002) {
                CurtainDialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack14(base, li)
                ).show()
            } else {
                Tool_Utlis.showToast(context.resources.getString(R.string.o_tip_device_no_support))
            }
        } else if (type == 18) {
            // Type 18 is routed by runtime class, not by subtype, so a bean with any other class
            // reaches the toast even if its subtype matches.
            if (base is Device12_s4) {
                AirPurifierDialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack15(base, li)
                ).show()
            } else if (base is Device12_s5) {
                AirFreshDialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack16(base, li)
                ).show()
            } else {
                Tool_Utlis.showToast(context.resources.getString(R.string.o_tip_device_no_support))
            }
        } else if (type == 20) {
            // These class checks run in order, and the first match wins. Any bean not matched by
            // the four specific classes falls through to the generic central air dialog rather
            // than to a toast.
            if (base is Device14_s10001) {
                RoadSingleDialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack17(base, li)
                ).show()
            } else if (base is Device14_s10002) {
                AirCentralNewDialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack18(base, li)
                ).show()
            } else if (base is Device14_s5) {
                SmokeMachineDialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack19(base, li)
                ).show()
            } else if (base is Device14_s4) {
                AirCentralZHDialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack20(base, li)
                ).show()
            } else {
                AirCentralDialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack21(base, li)
                ).show()
            }
        } else if (type == 23) {
            HeaterDialog(context, isNew, base, ShowDialogCallBack22(base, li)).show()
        } else if (type == 28) {
            // A Device1C_s5 gets the toast. A type-28 bean of any other class gets neither a
            // dialog nor a toast.
            if (base is Device1C) {
                AirerDialog(context, isNew, base, ShowDialogCallBack23(base, li)).show()
            } else if (base is Device1C_s5) {
                Tool_Utlis.showToast(context.resources.getString(R.string.o_tip_device_no_support))
            }
        } else if (type == 30) {
            // Type 30 picks between the two percentage curtain dialogs by runtime class. Every
            // other class shows the toast.
            if (base is Device1E) {
                CurtainPercentDialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack24(base, li)
                ).show()
            } else if (base is Device1E_s2) {
                CurtainPercentBSDialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack25(base, li)
                ).show()
            } else {
                Tool_Utlis.showToast(context.resources.getString(R.string.o_tip_device_no_support))
            }
        } else if (type == 32) {
            // When subtype is 2, base is cast to Device20 without a check, so a bean of another
            // class throws ClassCastException here.
            if (base.subtype == 2) {
                val deviceBean20 = base as Device20
                if (deviceBean20.omnipotentChildDeviceList.size == 0) {
                    Tool_Utlis.showToast(context.resources.getString(R.string.o_tip_device_no_support))
                } else {
                    // Only the first child in omnipotentChildDeviceList decides the dialog, and it
                    // must be an ExtraDevice20_ChildBean or the cast throws. Its type 0 means the
                    // toast, 7 means the air dialog, and any other value means the common dialog.
                    when ((deviceBean20.omnipotentChildDeviceList[0] as ExtraDevice20_ChildBean).type) {
                        0 -> Tool_Utlis.showToast(
                            context.resources.getString(
                                R.string.o_tip_device_no_support
                            )
                        )
                        7 -> {
                            // The callback receives deviceBean20, which is the same object as base
                            // after the cast.
                            OmnipotentAirDialog(
                                context,
                                isNew,
                                base,
                                ShowDialogCallBack26(deviceBean20, li)
                            ).show()
                        }
                        else -> {
                            OmnipotentCommonDialog(
                                context,
                                isNew,
                                base,
                                ShowDialogCallBack27(deviceBean20, li)
                            ).show()
                        }
                    }
                }
            } else {
                Tool_Utlis.showToast(context.resources.getString(R.string.o_tip_device_no_support))
            }
        } else if (type == 51) {
            // Type 51 accepts only the Device33_s10003 class. That class reuses the single-road
            // dialog.
            if (base is Device33_s10003) {
                RoadSingleDialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack46(base, li)
                ).show()
            } else {
                Tool_Utlis.showToast(context.resources.getString(R.string.o_tip_device_no_support))
            }
        } else if (type == 35) {
            // Type 35 opens the timer-plug dialog without any further checks.
            TimerPlugDialog(context, isNew, base, ShowDialogCallBack28(base, li)).show()
        } else if (type == 38) {
            // Key is factorycode-factorytype-factorysubtype as four hex digits each
            val sub: String = StringBuffer().append(String.format("%04X", base.factorycode))
                .append("-").append(String.format("%04X", base.factorytype))
                .append("-").append(String.format("%04X", base.factorysubtype)).toString()
            // The key is compared as exact text. For example, factorycode 0x0100, factorytype 4
            // and factorysubtype 1 format to "0100-0004-0001" and open Curtain_0100_4_1_Dialog. A
            // field that needs more than four hex digits produces a longer segment that matches no
            // key, so it falls through to the toast.
            when (sub) {
                "0100-0004-0005", "0100-0004-0006", "0100-0004-0007", "0100-0004-0008", "0103-0004-0002", "0104-0004-0001", "0108-0004-0001", "0110-0004-0001", "0107-0004-0001", "0117-0004-0001", "0101-0004-0001", "0101-0004-0002", "010E-0004-0004" -> Curtain_uart_Dialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack33(base, li)
                ).show()
                "0100-0004-0001" -> Curtain_0100_4_1_Dialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack29(base, li)
                ).show()
                "0100-0004-0002" -> Curtain_0100_4_2_Dialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack30(base, li)
                ).show()
                "0100-0004-0003" -> Curtain_0100_4_3_Dialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack31(base, li)
                ).show()
                "0100-0004-0004" -> Curtain_0100_4_4_Dialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack32(base, li)
                ).show()
                "0103-0004-0001" -> Curtain_0103_4_1_Dialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack34(base, li)
                ).show()
                "0105-0004-0001" -> Curtain_0105_4_1_Dialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack36(base, li)
                ).show()
                "010A-0009-0001" -> ElectricBox_010A_9_1_Dialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack35(base, li)
                ).show()
                else -> {
                    // Any factory triple not listed in the cases above ends here and shows the
                    // toast.
                    Tool_Utlis.showToast(context.resources.getString(R.string.o_tip_device_no_support))
                }
            }
        } else if (type == 36) {
            // Types 36, 39 and 40 each map to a single dialog with no further checks.
            FloorHeatDialog(
                context,
                isNew,
                base,
                ShowDialogCallBack39(base, li)
            ).show()
        } else if (type == 39) {
            BathHeaterDialog(context, isNew, base, ShowDialogCallBack37(base, li)).show()
        } else if (type == 40) {
            SweepFloorDialog(
                context,
                isNew,
                base,
                ShowDialogCallBack38(base, li)
            ).show()
        } else if (type == 41) {
            // Type 41 accepts exactly two subtypes, each with its own infrared editor dialog.
            // Everything else shows the toast.
            if (base.subtype == 10012) {
                OfflineEditorForInfraredDialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack40(base, li)
                ).show()
            } else if (base.subtype == 10017) {
                OfflineEditorForInfrared2Dialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack41(base, li)
                ).show()
            } else {
                Tool_Utlis.showToast(context.resources.getString(R.string.o_tip_device_no_support))
            }
        } else if (type == 252) {
            // Type 252 never shows the toast. Subtype 7 opens the air dialog, 0 opens the custom
            // dialog, and every other value opens the common dialog.
            if (base.subtype == 7) {
                LittleAppleAirDialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack54(base, li)
                ).show()
            } else if (base.subtype == 0) {
                LittleAppleCustomDialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack55(base, li)
                ).show()
            } else {
                LittleAppleCommonDialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack56(base, li)
                ).show()
            }
        } else if (type == 251) {
            // Type 251 always opens the direct road dialog, whatever the subtype, class or serial.
            RoadDirectDialog(context, isNew, base, ShowDialogCallBack53(base, li)).show()
        } else if (type == 43) {
            // The two specific Device2B classes are tested before plain Device2B. So if they
            // extend it, they are caught here and never reach the subtype switch below.
            if (base is Device2B_s10001) {
                ControlSeprarateDialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack42(base, li)
                ).show()
            } else if (base is Device2B_s2) {
                ControlGCDialog(context, isNew, base, ShowDialogCallBack43(base, li)).show()
            } else if (base is Device2B) {
                // This when has no else branch. A plain Device2B with a subtype other than 0, 1,
                // 3, 4 or 5 gets no dialog and no toast.
                when (base.subtype) {
                    0, 1, 5 -> SmartControllerDialog(
                        context, isNew, base,
                        ShowDialogCallBack44(base, li)
                    ).show()
                    // Subtype 3 opens the same dialog with the same callback as 0, 1 and 5.
                    3 -> SmartControllerDialog(
                        context, isNew, base,
                        ShowDialogCallBack44(base, li)
                    ).show()
                    4 -> SmartController3Dialog(
                        context, isNew, base,
                        ShowDialogCallBack45(base, li)
                    ).show()
                }
            } else {
                Tool_Utlis.showToast(context.resources.getString(R.string.o_tip_device_no_support))
            }
        } else if (type == 249) {
            // A type-249 bean that is not a DeviceF9 gets no dialog and no toast.
            if (base is DeviceF9) {
                RoadSingleDialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack47(base, li)
                ).show()
            }
        } else if (type == 250) {
            // For type 250, subtype alone picks the dialog. Any subtype not listed here, for
            // example 3 or 10, falls through to the single-road dialog rather than to a toast.
            when (base.subtype) {
                8 -> CurtainDialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack50(base, li)
                ).show()
                // Subtypes 4, 5, 6, 7 and 15 all share the multi-key remote dialog.
                5, 6, 7, 15,
                4 -> GateWayRemoteMoreKeyDialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack51(base, li)
                ).show()
                // Subtype 14 is the only type-250 value that shows the toast.
                14 -> Tool_Utlis.showToast(
                    context.resources.getString(
                        R.string.o_tip_device_no_support
                    )
                )
                // Subtypes 2 and 9 reuse the CW light dialog that type 13 uses, but with a
                // different callback wrapper.
                2, 9 -> LightCWDialog(
                    context, isNew, base,
                    ShowDialogCallBack49(base, li)
                ).show()
                1 -> LightCDialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack48(base, li)
                ).show()
                else -> RoadSingleDialog(
                    context,
                    isNew,
                    base,
                    ShowDialogCallBack52(base, li)
                ).show()
            }
        } else {
            // Any type not handled by the branches above, for example 8, shows the no-support
            // toast.
            Tool_Utlis.showToast(context.resources.getString(R.string.o_tip_device_no_support))
        }
    }
}
