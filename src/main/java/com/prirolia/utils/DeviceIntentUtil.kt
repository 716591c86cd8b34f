/*
 * Maps a device bean to the Android screen that controls it and starts that screen. jump reads the
 * bean's type first, then narrows the choice by subtype, by the bean's runtime class, by fixed
 * prefixes or slices of its sn, or by a key built from its factory codes. It stores the chosen
 * Intent in the shared intent field. Types not listed in jump go to jumpOther, and four types go
 * to jumpRadar; both helpers write that same field instead of returning a value. Back in jump, a
 * non-null intent gets the bean attached under the extra "BaseBean" and is started, while any
 * branch that returns early launches nothing.
 */
package com.prirolia.utils

import android.app.Activity
import android.content.Intent

import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device12_s10001
import com.prirolia.sdk.bean.device.Device12_s3
import com.prirolia.sdk.bean.device.Device12_s4
import com.prirolia.sdk.bean.device.Device12_s5
import com.prirolia.sdk.bean.device.Device14
import com.prirolia.sdk.bean.device.Device14_s10001
import com.prirolia.sdk.bean.device.Device14_s10002
import com.prirolia.sdk.bean.device.Device14_s2
import com.prirolia.sdk.bean.device.Device14_s3
import com.prirolia.sdk.bean.device.Device14_s4
import com.prirolia.sdk.bean.device.Device14_s5
import com.prirolia.sdk.bean.device.Device17
import com.prirolia.sdk.bean.device.Device17_s2
import com.prirolia.sdk.bean.device.Device1C
import com.prirolia.sdk.bean.device.Device1C_s5
import com.prirolia.sdk.bean.device.Device2Es10001
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.air.AirCentralMainActivity
import com.prirolia.ui.activity.device.air.AirCentralNewActivity
import com.prirolia.ui.activity.device.air.AirCentralZH3MainActivity
import com.prirolia.ui.activity.device.air.AirCentralZH3SeparateActivity
import com.prirolia.ui.activity.device.air.AirCentralZHSwitchActivity
import com.prirolia.ui.activity.device.air.AirMainActivity
import com.prirolia.ui.activity.device.airdetector.AirDetectorMainActivity
import com.prirolia.ui.activity.device.airer.AirerJuDoctorMainActivity
import com.prirolia.ui.activity.device.airer.AirerLBMainActivity
import com.prirolia.ui.activity.device.airfresh.AirFreshMainActivity
import com.prirolia.ui.activity.device.airpurifier.AirPurifierMainActivity
import com.prirolia.ui.activity.device.bathheater.BathHeaterMainActivity
import com.prirolia.ui.activity.device.camerawsdk.CameraWSDKActvity
import com.prirolia.ui.activity.device.camerays.CameraYSActvity
import com.prirolia.ui.activity.device.controlbox.ControlGCMainActivity
import com.prirolia.ui.activity.device.controlbox.ControlSeprarateMainActivity
import com.prirolia.ui.activity.device.curtain.CurtainActivity
import com.prirolia.ui.activity.device.curtain.CurtainPercentActivity
import com.prirolia.ui.activity.device.curtain.CurtainPercentBSActivity
import com.prirolia.ui.activity.device.curtain.CurtainPercentDirectActivity
import com.prirolia.ui.activity.device.curtain.CurtainVolumeGateMainActivity
import com.prirolia.ui.activity.device.electricbox.ElectricBox2Activity
import com.prirolia.ui.activity.device.electricbox.ElectricBoxMainActivity
import com.prirolia.ui.activity.device.elizabeth.ElizabethHelpActivity
import com.prirolia.ui.activity.device.floorheat.FloorHeatMainActivity
import com.prirolia.ui.activity.device.gateway.GateWayRemoteDeviceCActivity
import com.prirolia.ui.activity.device.gateway.GateWayRemoteDeviceCW24Activity
import com.prirolia.ui.activity.device.gateway.GateWayRemoteDeviceCWActivity
import com.prirolia.ui.activity.device.gateway.GateWayRemoteDeviceCurrencyActivity
import com.prirolia.ui.activity.device.gateway.GateWayRemoteDeviceCurtain2Activity
import com.prirolia.ui.activity.device.gateway.GateWayRemoteDeviceCurtainActivity
import com.prirolia.ui.activity.device.gateway.GateWayRemoteDeviceRoadActivity
import com.prirolia.ui.activity.device.gateway.GateWayRemoteMoreKeyActivity
import com.prirolia.ui.activity.device.heater.HeaterEnhanceActivity
import com.prirolia.ui.activity.device.heater.HeaterOrdinaryActivity
import com.prirolia.ui.activity.device.hoteldoorbrand.HotelDoorBrandActivity
import com.prirolia.ui.activity.device.light.LightCActivty
import com.prirolia.ui.activity.device.light.LightCDirectActivty
import com.prirolia.ui.activity.device.light.LightCWActivty
import com.prirolia.ui.activity.device.light.LightCWDirectActivty
import com.prirolia.ui.activity.device.light.LightRGBActivty
import com.prirolia.ui.activity.device.light.LightRGBCActivty
import com.prirolia.ui.activity.device.light.LightRGBCWActivty
import com.prirolia.ui.activity.device.light.LightRGBCWDirectActivty
import com.prirolia.ui.activity.device.light.LightRGBDirectActivty
import com.prirolia.ui.activity.device.lightsense.LightSenseActivity
import com.prirolia.ui.activity.device.lightstation.LightStationMainActivity
import com.prirolia.ui.activity.device.littleapple.LittleAppleAirActivity
import com.prirolia.ui.activity.device.littleapple.LittleAppleBoxActivity
import com.prirolia.ui.activity.device.littleapple.LittleAppleCustomActivity
import com.prirolia.ui.activity.device.littleapple.LittleAppleDVDActivity
import com.prirolia.ui.activity.device.littleapple.LittleAppleFanActivity
import com.prirolia.ui.activity.device.littleapple.LittleAppleMainActivity
import com.prirolia.ui.activity.device.littleapple.LittleAppleNetworkBoxActivity
import com.prirolia.ui.activity.device.littleapple.LittleAppleProjectorActivity
import com.prirolia.ui.activity.device.littleapple.LittleAppleTVActivity
import com.prirolia.ui.activity.device.lock.LockDoorMainActivity
import com.prirolia.ui.activity.device.music.MusicMainActivity
import com.prirolia.ui.activity.device.omnipotent.OmnipotentListActivity
import com.prirolia.ui.activity.device.omnipotent.OmnipotentSingleMainActivity
import com.prirolia.ui.activity.device.radar.RadarMainActivity
import com.prirolia.ui.activity.device.radar.RadarMmWaveActivity
import com.prirolia.ui.activity.device.radar.RadarMmWaveFallctivity
import com.prirolia.ui.activity.device.road2.road6200.Road_02s10001_s10012_Activity
import com.prirolia.ui.activity.device.road2.road6200.Road_02s10013_s10016_Activity
import com.prirolia.ui.activity.device.road2.road6200.Road_03_StateActivity
import com.prirolia.ui.activity.device.road2.road6200.Road_03s10003_Activity
import com.prirolia.ui.activity.device.road2.road8920.Road_8920_StateActivity
import com.prirolia.ui.activity.device.road2.roadfb.Road_fb6200_StateActivity
import com.prirolia.ui.activity.device.road2.roadfb.Road_fb6200_noStateActivity
import com.prirolia.ui.activity.device.road2.roadfb.Road_fb8920_Activity
import com.prirolia.ui.activity.device.safe.Safe2Activity
import com.prirolia.ui.activity.device.safe.SafeHistoryMainActivity
import com.prirolia.ui.activity.device.safecenter.SafeCenterJDMainActivity
import com.prirolia.ui.activity.device.safecenter.SafeCenterMainActiviy
import com.prirolia.ui.activity.device.scenepanel.IntegratedPanelActivity
import com.prirolia.ui.activity.device.scenepanel.OfflineEditorActivity
import com.prirolia.ui.activity.device.scenepanel.OfflineEditorForInfrared2Activity
import com.prirolia.ui.activity.device.scenepanel.OfflineEditorForInfraredActivity
import com.prirolia.ui.activity.device.scenepanel.OnlineScenePanelMainActivity
import com.prirolia.ui.activity.device.scenepanel.ScenePanelMainActivity
import com.prirolia.ui.activity.device.smartcontroller.SmartController2MainActivity
import com.prirolia.ui.activity.device.smartcontroller.SmartController3MainActivity
import com.prirolia.ui.activity.device.smartcontroller.SmartController5MainActivity
import com.prirolia.ui.activity.device.smartcontroller.SmartControllerMainActivity
import com.prirolia.ui.activity.device.smokemachine.SmokeMachineMainActivity
import com.prirolia.ui.activity.device.socket.SocketMainActivity
import com.prirolia.ui.activity.device.socket.Socket_s10001_s10002_Activity
import com.prirolia.ui.activity.device.socket.Socket_s10004_Activity
import com.prirolia.ui.activity.device.sweepfloor.SweepFloorMainActivity
import com.prirolia.ui.activity.device.temphumi.TempHumiActivty
import com.prirolia.ui.activity.device.wifilock.XzxWiFiDoorLockActivity
import com.prirolia.ui.activity.fdevice.airer.Airer_0100_8_1_MainActivity
import com.prirolia.ui.activity.fdevice.airer.Airer_Uart_MainActivity
import com.prirolia.ui.activity.fdevice.curtain.Curtain_0100_4_1_MainActivity
import com.prirolia.ui.activity.fdevice.curtain.Curtain_0100_4_2_MainActivity
import com.prirolia.ui.activity.fdevice.curtain.Curtain_0100_4_3_MainActivity
import com.prirolia.ui.activity.fdevice.curtain.Curtain_0100_4_4_MainActivity
import com.prirolia.ui.activity.fdevice.curtain.Curtain_0103_4_1_MainActivity
import com.prirolia.ui.activity.fdevice.curtain.Curtain_0105_4_1_MainActivity
import com.prirolia.ui.activity.fdevice.curtain.Curtain_Uart_MainActivity
import com.prirolia.ui.activity.fdevice.door.Door_Uart_MainActivity
import com.prirolia.ui.activity.fdevice.electricbox.ElectricBox_010A_9_1_MainActivity
import com.prirolia.ui.activity.fdevice.safe.Safe_010D_7_MainActivity

import java.io.Serializable

/**
 * 设备界面跳转工具类
 *
 */
object DeviceIntentUtil {
    /**
     * Holds the Intent chosen by the current jump call: jump, jumpOther and jumpRadar all write
     * it, and jump reads it at the end. Because it lives on a singleton object it outlives each
     * call, which is why jump resets it before choosing a screen.
     */
    private var intent: Intent? = null

    /**
     * Picks the target screen from baseBean.type and starts it from activity. Most branches assign
     * intent directly, and branches that cannot resolve a screen return at once, skipping the
     * launch. The 0x15/0x16/0x1A/0x2C branch and the default branch hand off to helpers that set
     * intent.
     */
    fun jump(activity: Activity, baseBean: BaseBean) {
        // Clears any Intent left from an earlier call, so a helper or branch that assigns nothing
        // leaves intent null and the null check at the end stops the launch instead of reopening
        // the previous screen.
        intent = null
        when (baseBean.type) {
            0x01, 0x02 -> {
                // The subtype ranges apply only to type 0x02; type 0x01, or a 0x02 subtype outside
                // 10001..10024, falls to the shared default screen. Example: type 0x02 with
                // subtype 10015 takes the first branch, subtype 10005 the second, and subtype 3
                // the third. The two ranges do not overlap, so their order does not change the
                // result.
                intent = if (baseBean.type == 0x02 && baseBean.subtype in 10013..10024) {
                    Intent(activity, Road_02s10013_s10016_Activity::class.java)
                } else if (baseBean.type == 0x02 && baseBean.subtype in 10001..10012) {
                    Intent(activity, Road_02s10001_s10012_Activity::class.java)
                } else {
                    Intent(activity, Road_8920_StateActivity::class.java)
                }
            }

            0x03 -> {
                // Subtypes 10003-10005 and 10001-10002 are matched by value first; only other
                // subtypes are told apart by the start of sn.
                intent = if (baseBean.subtype == 10003 || baseBean.subtype == 10004 || baseBean.subtype == 10005) {
                    Intent(activity, Road_03s10003_Activity::class.java)
                } else if (baseBean.subtype == 10001 || baseBean.subtype == 10002) {
                    Intent(activity, Road_03_StateActivity::class.java)
                } else {
                    // The first six characters of sn are compared exactly, with no case folding.
                    // sn needs at least six characters here, because substring(0, 6) throws
                    // StringIndexOutOfBoundsException on a shorter string.
                    if (baseBean.sn.substring(0, 6) == "035255") {
                        Intent(activity, HotelDoorBrandActivity::class.java)
                    } else {
                        Intent(activity, Road_8920_StateActivity::class.java)
                    }
                }
            }

            0x04 -> {
                // Subtypes 10001 and 10002 get the direct light screen; every other subtype,
                // including 0, gets the plain one.
                intent = if (baseBean.subtype == 10001 || baseBean.subtype == 10002) {
                    Intent(activity, LightCDirectActivty::class.java)
                } else {
                    Intent(activity, LightCActivty::class.java)
                }
            }

            // These three types share one screen with no further split.
            0x05, 0x0A, 0x2A ->
                intent = Intent(activity, AirMainActivity::class.java)

            0x06, 0x0B -> {
                // The sn prefix is upper-cased before comparison, so lower-case hex letters in sn
                // still match. As with the other prefix checks, sn must be at least six characters
                // long.
                intent = if (baseBean.sn.substring(0, 6).uppercase() == "0B5359") {
                    Intent(activity, LightRGBCWDirectActivty::class.java)
                } else {
                    Intent(activity, LightRGBCWActivty::class.java)
                }
            }

            0x08 ->
                intent = if (baseBean.sn.substring(0, 7).uppercase() == "085553F") {
                    Intent(activity, ElizabethHelpActivity::class.java)
                } else {
                    Intent(activity, ScenePanelMainActivity::class.java)
                }

            // All five types share the generic device info screen.
            0x09, 0x0E, 0x18, 0x1F, 0x32 ->
                intent = Intent(activity, DeviceInfoActivity::class.java)

            0x0C ->
                intent = Intent(activity, LightRGBCActivty::class.java)

            0x0D -> {
                // Same upper-cased six-character prefix rule as the 0x06/0x0B branch, with this
                // type's own prefix.
                intent = if (baseBean.sn.substring(0, 6).uppercase() == "0D5359") {
                    Intent(activity, LightCWDirectActivty::class.java)
                } else {
                    Intent(activity, LightCWActivty::class.java)
                }
            }

            0x0F -> {
                // Same prefix rule again; a non-matching sn opens the plain RGB screen.
                intent = if (baseBean.sn.substring(0, 6).uppercase() == "0F5359") {
                    Intent(activity, LightRGBDirectActivty::class.java)
                } else {
                    Intent(activity, LightRGBActivty::class.java)
                }
            }

            0x10 -> {
                // Only subtype 2 differs; all other subtypes, including unknown ones, use
                // CurtainActivity.
                intent = if (baseBean.subtype == 2) {
                    Intent(activity, CurtainVolumeGateMainActivity::class.java)
                } else {
                    Intent(activity, CurtainActivity::class.java)
                }
            }

            0x14 -> {
                // The screen is chosen by the bean's concrete class rather than by subtype.
                // Device14, Device14_s2 and Device14_s3 share one screen, and a bean of any class
                // not listed here returns without launching.
                intent = if (baseBean is Device14) {
                    Intent(activity, AirCentralMainActivity::class.java)
                } else if (baseBean is Device14_s2) {
                    Intent(activity, AirCentralMainActivity::class.java)
                } else if (baseBean is Device14_s3) {
                    Intent(activity, AirCentralMainActivity::class.java)
                } else if (baseBean is Device14_s4) {
                    Intent(activity, AirCentralZHSwitchActivity::class.java)
                } else if (baseBean is Device14_s5) {
                    Intent(activity, SmokeMachineMainActivity::class.java)
                } else if (baseBean is Device14_s10001) {
                    Intent(activity, AirCentralZH3MainActivity::class.java)
                } else if (baseBean is Device14_s10002) {
                    Intent(activity, AirCentralNewActivity::class.java)
                } else {
                    // The return leaves the if expression and ends jump itself, so the launch step
                    // below is never reached.
                    return
                }
            }

            // jumpRadar assigns intent itself; control then continues to the null check and launch
            // at the end of jump.
            0x15, 0x16, 0x1A, 0x2C ->
                jumpRadar(activity, baseBean)

            0x17 -> {
                // The screen is chosen by class, as in the 0x14 branch; a bean of any other class
                // opens nothing.
                intent = if (baseBean is Device17) {
                    Intent(activity, HeaterOrdinaryActivity::class.java)
                } else if (baseBean is Device17_s2) {
                    Intent(activity, HeaterEnhanceActivity::class.java)
                } else {
                    return
                }
            }

            0x19 ->
                intent = Intent(activity, LockDoorMainActivity::class.java)

            0x1C -> {
                // Two bean classes are mapped; any other class of this type ends jump with no
                // screen.
                intent = if (baseBean is Device1C) {
                    Intent(activity, AirerLBMainActivity::class.java)
                } else if (baseBean is Device1C_s5) {
                    Intent(activity, AirerJuDoctorMainActivity::class.java)
                } else {
                    return
                }
            }

            0x1D ->
                intent = Intent(activity, SafeCenterMainActiviy::class.java)

            0x1E -> {
                // Only subtypes 0, 2, 10001 and 10002 are supported. The else branch's return
                // exits jump, not just the when, so nothing is launched.
                intent = when (baseBean.subtype) {
                    0 -> Intent(activity, CurtainPercentActivity::class.java)
                    2 -> Intent(activity, CurtainPercentBSActivity::class.java)
                    10001, 10002 -> Intent(activity, CurtainPercentDirectActivity::class.java)
                    else -> return
                }
            }

            0x20 -> {
                intent = when (baseBean.subtype) {
                    // Subtypes other than 0 and 2 end jump without a screen.
                    0 -> Intent(activity, OmnipotentListActivity::class.java)
                    2 -> Intent(activity, OmnipotentSingleMainActivity::class.java)
                    else -> return
                }
            }

            0x26 -> {
                // This type is routed by the factory key rather than by type and subtype. Example:
                // factorycode 0x0100, factorytype 4 and factorysubtype 1 give "0100-0004-0001" and
                // open Curtain_0100_4_1_MainActivity. Keys are compared as exact strings against
                // factoryKey's upper-case hex output, and a key not listed returns without
                // launching.
                intent = when (factoryKey(baseBean)) {
                    "0100-0004-0001" ->
                        Intent(activity, Curtain_0100_4_1_MainActivity::class.java)

                    "0100-0004-0002" ->
                        Intent(activity, Curtain_0100_4_2_MainActivity::class.java)

                    "0100-0004-0003" ->
                        Intent(activity, Curtain_0100_4_3_MainActivity::class.java)

                    "0100-0004-0004" ->
                        Intent(activity, Curtain_0100_4_4_MainActivity::class.java)

                    "0100-0008-0001" ->
                        Intent(activity, Airer_0100_8_1_MainActivity::class.java)

                    "0101-0004-0001",
                    "0101-0004-0002",
                    "0100-0004-0005",
                    "0100-0004-0006",
                    "0100-0004-0007",
                    "0100-0004-0008",
                    "0103-0004-0002",
                    "0104-0004-0001",
                    "010E-0004-0004",
                    "0110-0004-0001",
                    "0117-0004-0001",
                    "0107-0004-0001",
                    "0108-0004-0001" ->
                        Intent(activity, Curtain_Uart_MainActivity::class.java)

                    "0100-0008-0002" ->
                        Intent(activity, Airer_Uart_MainActivity::class.java)

                    "0103-0004-0001" ->
                        Intent(activity, Curtain_0103_4_1_MainActivity::class.java)

                    "0105-0004-0001" ->
                        Intent(activity, Curtain_0105_4_1_MainActivity::class.java)

                    "010A-0009-0001" ->
                        Intent(activity, ElectricBox_010A_9_1_MainActivity::class.java)

                    "0112-0006-0001", "0116-0006-0001" ->
                        Intent(activity, Door_Uart_MainActivity::class.java)

                    "010D-0007-0001",
                    "010D-0007-0002",
                    "010D-0007-0003",
                    "010D-0007-0004",
                    "010D-0007-0005",
                    "010D-0007-0006" ->
                        Intent(activity, Safe_010D_7_MainActivity::class.java)

                    else -> return
                }
            }

            0x27 ->
                intent = Intent(activity, BathHeaterMainActivity::class.java)

            0x28 ->
                intent = Intent(activity, SweepFloorMainActivity::class.java)

            0x29 ->
                intent = when (baseBean.subtype) {
                    3 -> Intent(activity, LightStationMainActivity::class.java)
                    10008, 10009, 10011 -> Intent(activity, OfflineEditorActivity::class.java)
                    10012 -> Intent(activity, OfflineEditorForInfraredActivity::class.java)
                    10017 -> Intent(activity, OfflineEditorForInfrared2Activity::class.java)
                    10013, 10014, 10015 -> Intent(activity, IntegratedPanelActivity::class.java)
                    else -> Intent(activity, OnlineScenePanelMainActivity::class.java)
                }

            0x2B ->
                intent = when (baseBean.subtype) {
                    2 -> Intent(activity, ControlGCMainActivity::class.java)
                    3 -> Intent(activity, SmartController2MainActivity::class.java)
                    4 -> Intent(activity, SmartController3MainActivity::class.java)
                    5 -> Intent(activity, SmartController5MainActivity::class.java)
                    10001 -> Intent(activity, ControlSeprarateMainActivity::class.java)
                    else -> Intent(activity, SmartControllerMainActivity::class.java)
                }

            0x2D ->
                intent = Intent(activity, SafeCenterJDMainActivity::class.java)

            0x2E ->
                intent = if (baseBean is Device2Es10001) {
                    Intent(activity, ElectricBox2Activity::class.java)
                } else if (baseBean.isOnline) {
                    Intent(activity, ElectricBoxMainActivity::class.java)
                } else {
                    // An offline bean gets a toast with the localized not-online message and no
                    // screen.
                    Tool_Utlis.showToast(Tool_Utlis.getResString(R.string.o_tip_device_no_online))
                    return
                }

            0x33 ->
                intent = Intent(activity, LightSenseActivity::class.java)

            0x34 ->
                intent = when (factoryKey(baseBean)) {
                    "0102-0006-0002" ->
                        Intent(activity, Door_Uart_MainActivity::class.java)

                    else ->
                        return
                }

            0xF9 ->
                intent = Intent(activity, AirCentralZH3SeparateActivity::class.java)

            0xFA ->
                intent = when (baseBean.subtype) {
                    1 -> Intent(activity, GateWayRemoteDeviceCActivity::class.java)
                    2 -> Intent(activity, GateWayRemoteDeviceCWActivity::class.java)
                    3 -> Intent(activity, GateWayRemoteDeviceRoadActivity::class.java)
                    4, 5, 6, 7,
                    10001, 10002, 10003, 10004, 10010, 10011, 10012, 10013, 10014, 10015, 10016, 10017 ->
                        Intent(activity, GateWayRemoteMoreKeyActivity::class.java)

                    8, 10005 ->
                        Intent(activity, GateWayRemoteDeviceCurtainActivity::class.java)

                    9 ->
                        Intent(activity, GateWayRemoteDeviceCW24Activity::class.java)

                    10008, 10009 ->
                        Intent(activity, GateWayRemoteDeviceCWActivity::class.java)

                    10006, 10007, 14 ->
                        Intent(activity, GateWayRemoteDeviceCurtain2Activity::class.java)

                    // Subtype 15 opens the same multi-key screen as the long subtype list above.
                    15 -> Intent(activity, GateWayRemoteMoreKeyActivity::class.java)

                    else -> Intent(activity, GateWayRemoteDeviceCurrencyActivity::class.java)
                }

            0xFB ->
                intent = if ("5359" == baseBean.sn.substring(4, 8)) {
                    val result = baseBean.sn.substring(8, 10)
                    // The two characters are parsed as hexadecimal. Example: "0E" gives 14, which
                    // is inside 13..16, so the state screen opens, while "11" gives 17 and opens
                    // the no-state screen. Non-hex characters make toInt(16) throw
                    // NumberFormatException.
                    val subtype = result.toInt(16)
                    if (subtype in 13..16) {
                        Intent(activity, Road_fb6200_StateActivity::class.java)
                    } else {
                        Intent(activity, Road_fb6200_noStateActivity::class.java)
                    }

                } else {
                    Intent(activity, Road_fb8920_Activity::class.java)
                }

            0xFC ->
                intent = when (baseBean.subtype) {
                    0 -> Intent(activity, LittleAppleCustomActivity::class.java)
                    1 -> Intent(activity, LittleAppleBoxActivity::class.java)
                    2 -> Intent(activity, LittleAppleTVActivity::class.java)
                    3 -> Intent(activity, LittleAppleDVDActivity::class.java)
                    5 -> Intent(activity, LittleAppleProjectorActivity::class.java)
                    6 -> Intent(activity, LittleAppleFanActivity::class.java)
                    7 -> Intent(activity, LittleAppleAirActivity::class.java)
                    10 -> Intent(activity, LittleAppleNetworkBoxActivity::class.java)
                    else -> return
                }

            else ->
                jumpOther(activity, baseBean)
        }
        // intent can still be null here when jumpOther found no screen: for an unhandled type, for
        // 0x30 with a subtype other than 2, or for an unlisted class or subtype. A return inside
        // jumpOther exits only that helper, so jump reaches this check.
        if (intent == null) return
        // The bean travels to the target screen as a Serializable extra under the key "BaseBean",
        // and the cast throws ClassCastException if the runtime bean does not implement
        // Serializable. The !! is needed because intent is a mutable property, which Kotlin does
        // not smart-cast after the null check.
        intent!!.putExtra("BaseBean", baseBean as Serializable)
        // The Intent is started from the caller's activity. The field keeps this Intent afterwards
        // and is cleared only by the next call to jump.
        activity.startActivity(intent)
    }

    /**
     * Handles the types that jump does not list. It never launches anything itself; it only
     * assigns intent, and any return here leaves intent null so that jump skips the launch.
     */
    private fun jumpOther(activity: Activity, baseBean: BaseBean) {
        when (baseBean.type) {
            0x12 ->
                intent = if (baseBean is Device12_s4) {
                    Intent(activity, AirPurifierMainActivity::class.java)
                } else if (baseBean is Device12_s3) {
                    Intent(activity, AirDetectorMainActivity::class.java)
                } else if (baseBean is Device12_s5) {
                    Intent(activity, AirFreshMainActivity::class.java)
                } else if (baseBean is Device12_s10001) {
                    Intent(activity, TempHumiActivty::class.java)
                } else {
                    return
                }

            0x23 ->
                when (baseBean.subtype) {
                    10001, 10002 ->
                        intent = Intent(activity, Socket_s10001_s10002_Activity::class.java)

                    10004 ->
                        intent = Intent(activity, Socket_s10004_Activity::class.java)

                    else ->
                        intent = Intent(activity, SocketMainActivity::class.java)
                }

            0x30 ->
                if (baseBean.subtype == 2)
                    intent = Intent(activity, RadarMainActivity::class.java)
            0x24 ->
                intent = Intent(activity, FloorHeatMainActivity::class.java)

            0xFE ->
                intent = Intent(activity, MusicMainActivity::class.java)

            0xFF -> {
                // Subtypes 0 and 1 share one camera screen; any subtype outside 0..4 returns with
                // intent still null.
                intent = when (baseBean.subtype) {
                    0 -> Intent(activity, CameraWSDKActvity::class.java)
                    1 -> Intent(activity, CameraWSDKActvity::class.java)
                    2 -> Intent(activity, CameraYSActvity::class.java)
                    3 -> Intent(activity, LittleAppleMainActivity::class.java)
                    4 -> Intent(activity, XzxWiFiDoorLockActivity::class.java)
                    else -> return
                }
            }

            else -> return
        }
    }

    /**
     * Serves types 0x15, 0x16, 0x1A and 0x2C for jump and always assigns intent, since the else
     * branch supplies Safe2Activity for any subtype not listed. Example: subtype 10006 opens the
     * history screen and 10009 the fall screen.
     */
    private fun jumpRadar(activity: Activity, baseBean: BaseBean) {
        intent = when (baseBean.subtype) {

            5, 10006 -> {
                Intent(activity, SafeHistoryMainActivity::class.java)
            }

            10008 -> Intent(activity, RadarMmWaveActivity::class.java)

            10007, 10009 -> Intent(activity, RadarMmWaveFallctivity::class.java)
            else -> Intent(activity, Safe2Activity::class.java)
        }
    }

    /**
     * Builds the key that the 0x26 and 0x34 branches compare against string literals. factorycode,
     * factorytype and factorysubtype are each written as upper-case hex, zero-padded to four
     * digits, and joined by hyphens. Example: 0x010A, 9 and 1 give "010A-0009-0001". A value above
     * 0xFFFF prints more than four digits and so matches none of the literals.
     */
    private fun factoryKey(baseBean: BaseBean): String {
        val buffer = StringBuffer()
        buffer.append(String.format("%04X", baseBean.factorycode)).append("-")
        buffer.append(String.format("%04X", baseBean.factorytype)).append("-")
        buffer.append(String.format("%04X", baseBean.factorysubtype))
        return buffer.toString()
    }

}
