/*
 * Turns a device or panel bean into a DeviceStateBean with four parts: whether it is online,
 * whether it offers a quick toggle (hasFast) and the toggle's current value (fastOn), whether
 * on/off controls show (showOnOff), and a localized status text (state). stateRefresh is the only
 * public entry point. It switches on the bean's numeric type and passes the bean to one private
 * builder per device family. Most builders then narrow further with is-checks on concrete SDK
 * classes, subtype ranges or fixed characters of the serial string sn. Each builder fills a fresh
 * DeviceStateBean, taking text from string resources through Tool_Utlis.getResString; the shunt
 * builder also looks up a base record through PriroliaDBOperation, and nothing is kept between
 * calls.
 */
package com.prirolia.utils

import com.prirolia.bean.DeviceStateBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.BaseDevice14
import com.prirolia.sdk.bean.device.Device03_s2
import com.prirolia.sdk.bean.device.Device04
import com.prirolia.sdk.bean.device.Device05
import com.prirolia.sdk.bean.device.Device0A
import com.prirolia.sdk.bean.device.Device0B
import com.prirolia.sdk.bean.device.Device0C
import com.prirolia.sdk.bean.device.Device0D
import com.prirolia.sdk.bean.device.Device0F
import com.prirolia.sdk.bean.device.Device10
import com.prirolia.sdk.bean.device.Device12_s3
import com.prirolia.sdk.bean.device.Device12_s4
import com.prirolia.sdk.bean.device.Device12_s5
import com.prirolia.sdk.bean.device.Device14_s10001
import com.prirolia.sdk.bean.device.Device14_s10002
import com.prirolia.sdk.bean.device.Device14_s5
import com.prirolia.sdk.bean.device.Device17
import com.prirolia.sdk.bean.device.Device17_s2
import com.prirolia.sdk.bean.device.Device1C
import com.prirolia.sdk.bean.device.Device1C_s5
import com.prirolia.sdk.bean.device.Device1E
import com.prirolia.sdk.bean.device.Device1E_s2
import com.prirolia.sdk.bean.device.Device23
import com.prirolia.sdk.bean.device.Device23_s10001
import com.prirolia.sdk.bean.device.Device23_s10004
import com.prirolia.sdk.bean.device.Device27
import com.prirolia.sdk.bean.device.Device28
import com.prirolia.sdk.bean.device.Device2A
import com.prirolia.sdk.bean.device.Device2B
import com.prirolia.sdk.bean.device.Device2B_s2
import com.prirolia.sdk.bean.device.DeviceFA
import com.prirolia.sdk.bean.device.DeviceFB
import java.util.Locale

/**
 * Stateless singleton; each call builds and returns a new DeviceStateBean, and any field a branch
 * does not assign keeps DeviceStateBean's default.
 */
object StateDeviceUtil {

    //设备状态操作
    fun stateRefresh(baseBean: BaseBean): DeviceStateBean {
        // Dispatch uses baseBean.type alone, and the chosen builder may still reject the concrete
        // class and return an empty state. Several types share a builder: 1 to 3 use the door and
        // switch builder; 5, 10 and 42 the air builder; 6 and 11 the RGB plus CW light builder; 9,
        // 14, 24, 25, 27, 29, 32, 36, 45, 50 and 254 use the online-only getLine. Any type not
        // listed reaches getRemote, which only produces a state for DeviceFA beans.
        when (baseBean.type) {
            1//range，hotel door lock
            , 2//range，hotel door lock
            , 3//range，hotel door lock
            -> {
                return getRoadorHotelDoorBrandState(baseBean);
            }
            4
            -> {
                return getLightCState(baseBean) ;
            }

            5//air conditioner
            -> {
                return getAirState(baseBean);
            }

            6//light RGB cw
            -> {
                return getLightRGBCWState(baseBean);
            }

            9
            , 14
            , 24
            , 25
            , 27
            , 29
            , 32
            , 36
            , 45
            -> {
                return getLine(baseBean);
            }

            10
            , 42
            -> {
                return getAirState(baseBean);
            }

            11//light rgb cw Plus
            -> {
                return getLightRGBCWState(baseBean);
            }

            12//light rgb c Plus
            -> {
                return getLightRGBCState(baseBean);
            }

            13//light cw Plus
            -> {
                return getLightCWState(baseBean);
            }

            15//light RGB Plus
            -> {
                return getLightRGBState(baseBean);
            }

            16//curtain
            -> {
                return getCurtainState(baseBean);
            }
            20//中央空调
            -> {
                return getAirCenterState(baseBean);
            }
            18//air conditioner
            -> {
                return getAirDPState(baseBean);
            }
            23//地暖
            -> {
                return getHeaterState(baseBean);
            }
            26//sfn safe
            -> {
                return getSafe(baseBean);
            }
            28//露台晾衣机
            -> {
                return getAirerState(baseBean);
            }
            30//curtain percent
            -> {
                return getCurtainPercentState(baseBean);
            }

            35//定时插座
            -> {
                return getTimerPlugState(baseBean)
            }

            39//bathHeater
            -> {
                return getBathHeaterState(baseBean);
            }

            40//扫地机
            -> {
                return getSweepFloorState(baseBean);
            }

            41//sfn panel
            -> {
                return getScenePanel(baseBean);
            }

            43//C或者CB
            -> {
                return getControlGCorCBState(baseBean);
            }

            50
            -> {
                return getLine(baseBean);
            }

            251//shunt
            -> {
                return getShunt(baseBean);
            }

            // Types 252 and 255, like the list further down, get an empty state with no toggle and
            // no on/off controls, reported as online.
            252
            -> {
                return getNo();
            }

            254
            -> {

                return getLine(baseBean);
            }
            255
            -> {
                return getNo();
            }

            //不显示
            21,
            22,
            31,
            33,
            34,
            37,
            38,
            44 -> {
                return getNo();
            }

            else -> {
                // For example, a bean of an unlisted type that is a DeviceFA with subtype 3 comes
                // back with a quick toggle mirroring isOn, while the same type on any other class
                // gets getNo().
                return getRemote(baseBean);
            }
        }
    }

    /**
     * Builds the state for DeviceFA beans, whose on/off controls are always hidden; the subtype
     * decides where the status comes from, and non-DeviceFA input returns getNo().
     */
    private fun getRemote(deviceOrPanel: BaseBean): DeviceStateBean {
        val deviceStateBean = DeviceStateBean();
        if (deviceOrPanel is DeviceFA) {
            deviceStateBean.showOnOff = false;
            val remote = deviceOrPanel;
            when (remote.subtype) {
                // Subtype 8 reads curtainState. A value of 0 shows the open text with fastOn true;
                // 1 shows the closing text and any other value the stop text, both with fastOn
                // false.
                8 -> {
                    deviceStateBean.hasFast = true
                    deviceStateBean.online = true
                    when (remote.curtainState) {
                        0 -> {
                            deviceStateBean.fastOn = true
                            deviceStateBean.state = Tool_Utlis.getResString(R.string.o_open)
                        }
                        1 -> {
                            deviceStateBean.fastOn = false
                            deviceStateBean.state = Tool_Utlis.getResString(R.string.o_close_he)
                        }
                        else -> {
                            deviceStateBean.fastOn = false
                            deviceStateBean.state = Tool_Utlis.getResString(R.string.o_stop)
                        }
                    }
                }
                // These subtypes get no toggle; online and state are not assigned here and keep
                // their defaults.
                4, 5, 6, 7, 14 -> {
                    deviceStateBean.hasFast = false
                }
                else -> {
                    // Every other subtype mirrors isOn into fastOn and the open/close text, and is
                    // reported online whatever the bean's own online flag says.
                    deviceStateBean.hasFast = true
                    deviceStateBean.online = true
                    deviceStateBean.fastOn = remote.isOn
                    deviceStateBean.state = if (remote.isOn) Tool_Utlis.getResString(R.string.o_open) else Tool_Utlis.getResString(R.string.o_close)
                }
            }
        } else {
            return getNo();
        }
        return deviceStateBean
    }


    /**
     * Only DeviceFB beans with an 18-character sn are handled. Any other bean, or a serial whose
     * base record is not found, returns getNo().
     */
    private fun getShunt(deviceOrPanel: BaseBean): DeviceStateBean {
        val deviceStateBean = DeviceStateBean();
        if (deviceOrPanel is DeviceFB && deviceOrPanel.sn.length == 18) {
            val shunt = deviceOrPanel;
            val isOn = shunt.isOn
            // Characters 2 to 15 of sn (14 characters) are the key for the base record; in the
            // general branch below, that record's online flag decides online, not the shunt's own.
            val base = PriroliaDBOperation.getInstance().queryBase(shunt.sn.substring(2, 16))
            val hevSn = shunt.sn.substring(16, 18)
            // Characters 16 and 17 are parsed as hexadecimal, so "0A" gives 10. This runs before
            // the base null check, so non-hex characters there throw NumberFormatException even
            // when no base exists.
            val index = Integer.parseInt(hevSn, 16)
            if (base == null) {
                return getNo()
            }

            // Serials with 5359 at characters 4 to 7 are always reported offline with on/off
            // controls hidden, yet keep a quick toggle mirroring isOn.
            if ("5359" == shunt.sn.substring(4, 8)) {
                val spn = shunt.sn.substring(8, 10)
                // In this branch characters 8 and 9 must also be valid hexadecimal, or parseInt
                // throws.
                val i = Integer.parseInt(spn, 16)
                deviceStateBean.online = false
                deviceStateBean.hasFast = true
                deviceStateBean.fastOn = isOn
                deviceStateBean.showOnOff = false
                deviceStateBean.state = if (isOn) Tool_Utlis.getResString(R.string.o_open) else Tool_Utlis.getResString(R.string.o_close)
            } else {
                deviceStateBean.online = base.isOnline
                deviceStateBean.hasFast = true
                deviceStateBean.fastOn = isOn
                deviceStateBean.showOnOff = true
                deviceStateBean.state = if (isOn) Tool_Utlis.getResString(R.string.o_open) else Tool_Utlis.getResString(R.string.o_close)
            }
        } else {
            return getNo()
        }
        return deviceStateBean
    }

    /**
     * Shared empty result: no toggle, no on/off controls, empty text, and online true unless the
     * caller passes false; every call in this object uses the default.
     */
    private fun getNo(online: Boolean = true): DeviceStateBean {
        val deviceStateBean = DeviceStateBean();
        deviceStateBean.online = online
        deviceStateBean.hasFast = false
        deviceStateBean.showOnOff = false
        deviceStateBean.state = ""
        return deviceStateBean
    }

    /**
     * Reports only online status and shows on/off controls, with no quick toggle; state is not
     * assigned, so it keeps DeviceStateBean's default.
     */
    private fun getLine(deviceOrPanel: BaseBean): DeviceStateBean {
        val deviceStateBean = DeviceStateBean();
        deviceStateBean.online = deviceOrPanel.isOnline
        deviceStateBean.hasFast = false
        deviceStateBean.showOnOff = true
        return deviceStateBean
    }

    /**
     * Handles types 1 to 3. Text accumulates in builder and is written to state at the end, so a
     * branch that appends nothing yields an empty string; online always comes from the bean, and
     * hasFast stays false unless a branch sets it. The Device03_s2 check comes first, then the
     * type and subtype ranges.
     */
    private fun getRoadorHotelDoorBrandState(deviceOrPanel: BaseBean): DeviceStateBean {
        var s = "";
        val builder = StringBuffer()
        val deviceStateBean = DeviceStateBean();
        deviceStateBean.hasFast = false
        deviceStateBean.online = deviceOrPanel.isOnline

        // Device03_s2 beans only get on/off controls, with no status text.
        if (deviceOrPanel is Device03_s2) {
            deviceStateBean.showOnOff = true
        } else if (deviceOrPanel.type == 2 && deviceOrPanel.subtype >= 10013 && deviceOrPanel.subtype <= 10024) {
            // Type 2, subtypes 10013 to 10024. A single channel gets a quick toggle and its
            // open/close word followed by a space; several channels are listed one by one without
            // a toggle.
            if (deviceOrPanel.power.size == 1) {
                s = if (deviceOrPanel.power.get(0).isOn) Tool_Utlis.getResString(R.string.o_open) else Tool_Utlis.getResString(R.string.o_close)
                builder.append("$s ")
                deviceStateBean.hasFast = true
                deviceStateBean.fastOn = deviceOrPanel.power.get(0).isOn
            } else {
                // Each channel's ordinal word is followed by its open/close word and a space. For
                // example, channels on then off give the one label plus open, a space, the two
                // label plus close, and a trailing space. Index 7 and above all reuse the eighth
                // label.
                for ((index ,it)in deviceOrPanel.power.withIndex()) {
                    when (index) {
                        0 -> s = Tool_Utlis.getResString(R.string.o_one)
                        1 -> s = Tool_Utlis.getResString(R.string.o_two)
                        2 -> s = Tool_Utlis.getResString(R.string.o_three)
                        3 -> s = Tool_Utlis.getResString(R.string.o_four)
                        4 -> s = Tool_Utlis.getResString(R.string.o_five)
                        5 -> s = Tool_Utlis.getResString(R.string.o_six)
                        6 -> s = Tool_Utlis.getResString(R.string.o_seven)
                        else -> s = Tool_Utlis.getResString(R.string.o_eight)
                    }
                    builder.append(if(it.isOn) "$s" + Tool_Utlis.getResString(R.string.o_open) + " " else "$s" + Tool_Utlis.getResString(R.string.o_close) + " ")
                }
                deviceStateBean.hasFast = false
            }
        } else if (deviceOrPanel.type == 2 && deviceOrPanel.subtype >= 10001 && deviceOrPanel.subtype <= 10012) {
            // Type 2, subtypes 10001 to 10012: the position within each group of four decides the
            // toggle. For 10005, 5 % 4 = 1, so it gets a toggle from power[0]. For 10006 the
            // result is 2, and for 10008 the 0 is remapped to 4; both are above 1 and get none.
            // Only 10001, 10005 and 10009 are toggled.
            var s = (deviceOrPanel.subtype - 10000) % 4
            if (s == 0)
                s = 4
            if (s > 1) {
                deviceStateBean.hasFast = false
                deviceStateBean.fastOn = false
                deviceStateBean.showOnOff = false
            } else {
                deviceStateBean.hasFast = true
                // Needs at least one power entry; an empty list throws IndexOutOfBoundsException.
                deviceStateBean.fastOn = deviceOrPanel.power.get(0).isOn
                deviceStateBean.showOnOff = false
                builder.append(if ((deviceOrPanel.power.get(0)).isOn) Tool_Utlis.getResString(R.string.o_open) else Tool_Utlis.getResString(R.string.o_close))
            }
        } else if (deviceOrPanel.type == 2 && deviceOrPanel.subtype < 10001) {
            // Type 2 below subtype 10001 takes the toggle and text from power[0], which must
            // exist.
            deviceStateBean.hasFast = true
            deviceStateBean.fastOn = deviceOrPanel.power.get(0).isOn
            deviceStateBean.showOnOff = false
            builder.append(if (deviceOrPanel.power.get(0).isOn) Tool_Utlis.getResString(R.string.o_open) else Tool_Utlis.getResString(R.string.o_close))
        } else if (deviceOrPanel.type == 3 && deviceOrPanel.subtype >= 10003 && deviceOrPanel.subtype <= 10005) {
            // Type 3, subtypes 10003 to 10005, are always listed per channel, without a toggle and
            // without assigning showOnOff.
            for ((index , it)in deviceOrPanel.power.withIndex()) {
                when (index) {
                    0 -> s = Tool_Utlis.getResString(R.string.o_one)
                    1 -> s = Tool_Utlis.getResString(R.string.o_two)
                    2 -> s = Tool_Utlis.getResString(R.string.o_three)
                    3 -> s = Tool_Utlis.getResString(R.string.o_four)
                    4 -> s = Tool_Utlis.getResString(R.string.o_five)
                    5 -> s = Tool_Utlis.getResString(R.string.o_six)
                    6 -> s = Tool_Utlis.getResString(R.string.o_seven)
                    else -> s = Tool_Utlis.getResString(R.string.o_eight)
                }
                builder.append(if (it.isOn) "$s" + Tool_Utlis.getResString(R.string.o_open) + " " else "$s" + Tool_Utlis.getResString(R.string.o_close) + " ")
            }
            deviceStateBean.hasFast = false
        } else if (deviceOrPanel.type == 3 && (deviceOrPanel.subtype == 10001 || deviceOrPanel.subtype == 10002)) {
            // Type 3, subtypes 10001 and 10002: only a single-channel bean is described. With any
            // other channel count, nothing beyond online and hasFast false is set.
            if (deviceOrPanel.power.size == 1) {
                builder.append(if (deviceOrPanel.power.get(0).isOn) Tool_Utlis.getResString(R.string.o_open) else Tool_Utlis.getResString(R.string.o_close))
                deviceStateBean.hasFast = true
                deviceStateBean.fastOn = deviceOrPanel.power.get(0).isOn
                deviceStateBean.showOnOff = false
            }
        } else if (deviceOrPanel.type == 3 && deviceOrPanel.subtype < 10001) {
            // Type 3 below subtype 10001 shows on/off controls, then follows the same
            // single-channel versus multi-channel split as type 2 subtypes 10013 to 10024.
            deviceStateBean.showOnOff = true
            if (deviceOrPanel.power.size == 1) {
                builder.append(if (deviceOrPanel.power.get(0).isOn) Tool_Utlis.getResString(R.string.o_open) else Tool_Utlis.getResString(R.string.o_close))
                deviceStateBean.hasFast = true
                deviceStateBean.fastOn = deviceOrPanel.power.get(0).isOn
            } else {
                for ((index , it)in deviceOrPanel.power.withIndex()) {
                    when (index) {
                        0 -> s = Tool_Utlis.getResString(R.string.o_one)
                        1 -> s = Tool_Utlis.getResString(R.string.o_two)
                        2 -> s = Tool_Utlis.getResString(R.string.o_three)
                        3 -> s = Tool_Utlis.getResString(R.string.o_four)
                        4 -> s = Tool_Utlis.getResString(R.string.o_five)
                        5 -> s = Tool_Utlis.getResString(R.string.o_six)
                        6 -> s = Tool_Utlis.getResString(R.string.o_seven)
                        else -> s = Tool_Utlis.getResString(R.string.o_eight)
                    }
                    builder.append(if (it.isOn) "$s" + Tool_Utlis.getResString(R.string.o_open) + " " else "$s" + Tool_Utlis.getResString(R.string.o_close) + " ")
                }
                deviceStateBean.hasFast = false
            }
        }
        // Beans that matched no branch end here with empty text, including type 1 beans other than
        // Device03_s2.
        deviceStateBean.state = builder.toString()
        return deviceStateBean
    }

    /**
     * Shared by types 5, 10 and 42. On/off controls are hidden when sn starts with 2A5359,
     * compared ignoring case. Device0A, Device05 and Device2A all take the open/close text and
     * fastOn from isOn; any other class loses the toggle.
     */
    private fun getAirState(deviceOrPanel: BaseBean): DeviceStateBean {
        val builder = StringBuffer();
        val deviceStateBean = DeviceStateBean()
        deviceStateBean.online = deviceOrPanel.isOnline
        deviceStateBean.hasFast = true
        if (deviceOrPanel.sn.startsWith("2A5359", true)) {
            deviceStateBean.showOnOff = false
        } else {
            deviceStateBean.showOnOff = true
        }
        if (deviceOrPanel is Device0A) {
            if ((deviceOrPanel).isOn) {
                builder.append(Tool_Utlis.getResString(R.string.o_open))
            } else {
                builder.append(Tool_Utlis.getResString(R.string.o_close))
            }
            deviceStateBean.fastOn = (deviceOrPanel).isOn
        } else if (deviceOrPanel is Device05) {
            if ((deviceOrPanel).isOn) {
                builder.append(Tool_Utlis.getResString(R.string.o_open))
            } else {
                builder.append(Tool_Utlis.getResString(R.string.o_close))
            }
            deviceStateBean.fastOn = (deviceOrPanel).isOn
        } else if (deviceOrPanel is Device2A) {
            if ((deviceOrPanel).isOn) {
                builder.append(Tool_Utlis.getResString(R.string.o_open))
            } else {
                builder.append(Tool_Utlis.getResString(R.string.o_close))
            }
            deviceStateBean.fastOn = (deviceOrPanel).isOn
        } else {
            deviceStateBean.state = ""
            deviceStateBean.hasFast = false
        }
        // state is always rewritten from builder here, and builder stays empty in the
        // unrecognised-class branch.
        deviceStateBean.state = builder.toString()
        return deviceStateBean
    }

    /**
     * Type 4 builder. For a Device04, the first six characters of sn, compared case-sensitively,
     * decide whether on/off controls show; they are hidden for 045359. Either way, a toggle and
     * the open/close text follow isOn. Other classes get only online and empty text, with hasFast
     * and showOnOff left at their defaults.
     */
    private fun getLightCState(deviceOrPanel: BaseBean): DeviceStateBean {
        val deviceStateBean = DeviceStateBean()
        var s = "";
        deviceStateBean.online = deviceOrPanel.isOnline
        if (deviceOrPanel is Device04) {
            deviceStateBean.fastOn = deviceOrPanel.isOn
            // substring(0, 6) needs sn to be at least six characters long, otherwise it throws.
            when (deviceOrPanel.sn.substring(0, 6)) {
                "045359" -> {
                    s = if (deviceOrPanel.isOn) Tool_Utlis.getResString(R.string.o_open) else Tool_Utlis.getResString(R.string.o_close)
                    deviceStateBean.showOnOff = false
                    deviceStateBean.hasFast = true

                }
                else -> {
                    s = if (deviceOrPanel.isOn) Tool_Utlis.getResString(R.string.o_open) else Tool_Utlis.getResString(R.string.o_close)
                    deviceStateBean.showOnOff = true
                    deviceStateBean.hasFast = true
                }
            }
        }
        deviceStateBean.state = s
        return deviceStateBean
    }

    /**
     * Type 15 starts with a toggle and on/off controls. A Device0F whose serial starts with 0F5359
     * in any letter case hides the controls, and its isOn drives the text and fastOn. Other
     * classes keep the toggle flag but get empty text and no fastOn assignment.
     */
    private fun getLightRGBState(deviceOrPanel: BaseBean): DeviceStateBean {
        var s = "";
        val deviceStateBean = DeviceStateBean()
        deviceStateBean.online = deviceOrPanel.isOnline
        deviceStateBean.hasFast = true
        deviceStateBean.showOnOff = true
        if (deviceOrPanel is Device0F) {
            when (deviceOrPanel.sn.substring(0, 6).uppercase(Locale.ENGLISH)) {
                "0F5359" -> {
                    deviceStateBean.showOnOff = false
                }
                else -> {
                    deviceStateBean.showOnOff = true
                }

            }
            s = if (deviceOrPanel.isOn) Tool_Utlis.getResString(R.string.o_open) else Tool_Utlis.getResString(R.string.o_close)
            deviceStateBean.fastOn = deviceOrPanel.isOn
        }
        deviceStateBean.state = s
        return deviceStateBean
    }

    /**
     * Type 13 works like the RGB light. A Device0D with serial prefix 0D5359 in any case hides
     * on/off controls, and isOn drives the text and fastOn. For other classes showOnOff is never
     * assigned and the text stays empty.
     */
    private fun getLightCWState(deviceOrPanel: BaseBean): DeviceStateBean {
        var s = "";
        val deviceStateBean = DeviceStateBean()
        deviceStateBean.online = deviceOrPanel.isOnline
        deviceStateBean.hasFast = true
        if (deviceOrPanel is Device0D) {
            when (deviceOrPanel.sn.substring(0, 6).uppercase(Locale.ENGLISH)) {
                "0D5359" -> {
                    deviceStateBean.showOnOff = false
                }
                else -> {
                    deviceStateBean.showOnOff = true
                }

            }
            s = if (deviceOrPanel.isOn) Tool_Utlis.getResString(R.string.o_open) else Tool_Utlis.getResString(R.string.o_close)
            deviceStateBean.fastOn = deviceOrPanel.isOn
        }
        deviceStateBean.state = s
        return deviceStateBean
    }

    /**
     * Type 12 has no quick toggle. For a Device0C the text reads open when either the RGB channel
     * or the C channel is on, and close only when both are off.
     */
    private fun getLightRGBCState(deviceOrPanel: BaseBean): DeviceStateBean {
        var s = "";
        val deviceStateBean = DeviceStateBean()
        deviceStateBean.online = deviceOrPanel.isOnline
        deviceStateBean.hasFast = false
        deviceStateBean.showOnOff = true
        if (deviceOrPanel is Device0C) {
            s = if (deviceOrPanel.isRGBON)
                Tool_Utlis.getResString(R.string.o_open)
            else {
                if (deviceOrPanel.isCON) {
                    Tool_Utlis.getResString(R.string.o_open)
                } else {
                    Tool_Utlis.getResString(R.string.o_close)
                }
            }
        }

        deviceStateBean.state = s
        return deviceStateBean
    }

    /**
     * Types 6 and 11 have no quick toggle. A Device0B with serial prefix 0B5359 in any case hides
     * on/off controls. The text reads open if the RGB or CW channel is on, and close only when
     * both are off.
     */
    private fun getLightRGBCWState(deviceOrPanel: BaseBean): DeviceStateBean {
        var s = "";
        val deviceStateBean = DeviceStateBean()
        deviceStateBean.online = deviceOrPanel.isOnline
        deviceStateBean.hasFast = false
        deviceStateBean.showOnOff = true
        if (deviceOrPanel is Device0B) {
            when (deviceOrPanel.sn.substring(0, 6).uppercase(Locale.ENGLISH)) {
                "0B5359" -> {
                    deviceStateBean.showOnOff = false
                }
                else -> {
                    deviceStateBean.showOnOff = true
                }

            }
            s = if (deviceOrPanel.isRGBON)
                Tool_Utlis.getResString(R.string.o_open)
            else {
                if (deviceOrPanel.isCWON) {
                    Tool_Utlis.getResString(R.string.o_open)
                } else {
                    Tool_Utlis.getResString(R.string.o_close)
                }
            }
        }
        deviceStateBean.state = s
        return deviceStateBean
    }

    /**
     * Type 16. The serial prefix 105359 is checked first, case-sensitively, and takes priority
     * over the class check: such curtains get no toggle, no on/off controls and empty text.
     */
    private fun getCurtainState(deviceOrPanel: BaseBean): DeviceStateBean {
        var s = "";
        val deviceStateBean = DeviceStateBean()
        deviceStateBean.online = deviceOrPanel.isOnline
        deviceStateBean.hasFast = true
        deviceStateBean.showOnOff = true
        when {
            deviceOrPanel.sn.startsWith("105359") -> {
                deviceStateBean.hasFast = false
                deviceStateBean.showOnOff = false
            }
            deviceOrPanel is Device10 -> {
                val curtain = deviceOrPanel;
                // Subtype 2 never offers a toggle. With exactly three power entries, channel 0 on
                // means open, otherwise channel 1 on means closing, otherwise stop; any other
                // channel count gives empty text.
                if (curtain.subtype == 2) {
                    deviceStateBean.hasFast = false
                    s = if (curtain.power.size == 3) {
                        if (curtain.power[0].isOn) {
                            Tool_Utlis.getResString(R.string.o_open)
                        } else if (curtain.power[1].isOn) {
                            Tool_Utlis.getResString(R.string.o_close_he)
                        } else {
                            Tool_Utlis.getResString(R.string.o_stop)
                        }
                    } else {
                        ""
                    }
                } else if (curtain.power.size == 2) {
                    // With two channels, the state is open only when channel 0 is on and channel 1
                    // off. Every other combination, including both on or both off, reads as
                    // closing with fastOn false.
                    if (curtain.power[0].isOn && !curtain.power[1].isOn) {
                        s = Tool_Utlis.getResString(R.string.o_open)
                        deviceStateBean.fastOn = true
                    } else {
                        s = Tool_Utlis.getResString(R.string.o_close_he)
                        deviceStateBean.fastOn = false
                    }
                } else if (curtain.power.size == 3) {
                    deviceStateBean.hasFast = true
                    // With three channels, channel 0 takes priority over channel 1, so both on
                    // reads as open; fastOn follows channel 0 only.
                    s = if (curtain.power[0].isOn) {
                        Tool_Utlis.getResString(R.string.o_open)
                    } else if (curtain.power[1].isOn) {
                        Tool_Utlis.getResString(R.string.o_close_he)
                    } else {
                        Tool_Utlis.getResString(R.string.o_stop)
                    }
                    deviceStateBean.fastOn = curtain.power[0].isOn
                } else {
                    // Other channel counts keep the toggle flag set above but get empty text and
                    // no fastOn.
                    s = "";
                }
            }
            else -> {
                s = "";
            }
        }


        deviceStateBean.state = s
        return deviceStateBean
    }

    /**
     * Type 30. If characters 2 to 5 of sn, upper-cased, equal 5359, the on/off controls are
     * hidden; the same test later picks the percentage scale. fastOn is true only while the state
     * code is 0.
     */
    private fun getCurtainPercentState(deviceOrPanel: BaseBean): DeviceStateBean {
        val deviceStateBean = DeviceStateBean()
        deviceStateBean.online = deviceOrPanel.isOnline
        deviceStateBean.hasFast = true
        var s = "";
        // This runs before the class check, so every type-30 bean needs an sn of at least six
        // characters.
        when (deviceOrPanel.sn.substring(2, 6).uppercase(Locale.ENGLISH)) {
            "5359" -> {
                deviceStateBean.showOnOff = false
            }
            else -> {
                deviceStateBean.showOnOff = true
            }
        }
        if (deviceOrPanel is Device1E) {
            // State codes 0, 1 and 2 map to open, closing and stop, code 3 shows the opening
            // degree, and any other code gives empty text.
            s = when (deviceOrPanel.state) {
            //openning
                0 -> {
                    Tool_Utlis.getResString(R.string.o_open)
                }
            //closeing
                1 -> {
                    Tool_Utlis.getResString(R.string.o_close_he)
                }
            //悬停
                2 -> {
                    Tool_Utlis.getResString(R.string.o_stop)
                }
            //0~100%
                3 -> {
                    // Serials without the 5359 marker scale proportion by 7.6 in floating point
                    // and truncate, so proportion 10 gives about 76%. Because the division and
                    // multiplication by 5 happen on doubles, the result is not rounded to a
                    // multiple of 5.
                    if ("5359" == deviceOrPanel.sn.substring(2, 6).uppercase(Locale.ENGLISH)) {
                        // Serials with the 5359 marker use a fixed table: proportion codes 1, 3,
                        // 5, 7 and 9 show 15, 30, 50, 70 and 85 percent, and any other code shows
                        // 50.
                        Tool_Utlis.getResString(R.string.o_curtain_open_and_close_degree) + when (deviceOrPanel.proportion) {
                            1 -> "15"
                            3 -> "30"
                            5 -> "50"
                            7 -> "70"
                            9 -> "85"
                            else -> "50"
                        } + "%"
                    } else Tool_Utlis.getResString(R.string.o_curtain_open_and_close_degree) + (deviceOrPanel.proportion.toDouble() * 7.6 / 5 * 5).toInt() + "%"
                }
                else -> {
                    ""
                }
            }
            // Only code 0 counts as on, so a closing, stopped or partly opened curtain reads as
            // off.
            deviceStateBean.fastOn = deviceOrPanel.state == 0
        } else if (deviceOrPanel is Device1E_s2) {
            // Device1E_s2 uses the same codes, but its degree is proportion / 10 * 10. With an
            // integer proportion of 57 this shows 50%, rounding down to tens.
            s = when (deviceOrPanel.state) {
                //openning
                0 -> Tool_Utlis.getResString(R.string.o_open)
                //closeing
                1 -> Tool_Utlis.getResString(R.string.o_close_he)
                //悬停
                2 -> Tool_Utlis.getResString(R.string.o_stop)
                //0~100%
                3 -> "" + Tool_Utlis.getResString(R.string.o_curtain_open_and_close_degree) + (deviceOrPanel.proportion / 10 * 10) + "%"
                else -> {
                    ""
                }
            }
            deviceStateBean.fastOn = deviceOrPanel.state == 0
        } else {
            // Any other class gets no toggle and empty text, although showOnOff was already set
            // from the serial above.
            s = ""
            deviceStateBean.hasFast = false
        }
        deviceStateBean.state = s
        return deviceStateBean
    }

    /**
     * Type 35. Device23 shows on/off controls, while Device23_s10001 and Device23_s10004 hide
     * them; all three mirror isOn into fastOn and the text. Any other class keeps hasFast true
     * with empty text, and neither fastOn nor showOnOff is assigned.
     */
    private fun getTimerPlugState(deviceOrPanel: BaseBean): DeviceStateBean {
        val deviceStateBean = DeviceStateBean()
        deviceStateBean.online = deviceOrPanel.isOnline
        deviceStateBean.hasFast = true
        val s = if (deviceOrPanel is Device23) {
            deviceStateBean.fastOn = (deviceOrPanel).isOn
            deviceStateBean.showOnOff = true
            if (deviceOrPanel.isOn) Tool_Utlis.getResString(R.string.o_open) else Tool_Utlis.getResString(R.string.o_close)
        } else if (deviceOrPanel is Device23_s10001) {
            deviceStateBean.fastOn = (deviceOrPanel).isOn
            deviceStateBean.showOnOff = false
            if (deviceOrPanel.isOn) Tool_Utlis.getResString(R.string.o_open) else Tool_Utlis.getResString(R.string.o_close)
        } else if (deviceOrPanel is Device23_s10004) {
            deviceStateBean.fastOn = (deviceOrPanel).isOn
            deviceStateBean.showOnOff = false
            if (deviceOrPanel.isOn) Tool_Utlis.getResString(R.string.o_open) else Tool_Utlis.getResString(R.string.o_close)
        } else {
            ""
        }
        deviceStateBean.state = s
        return deviceStateBean
    }

    /**
     * Type 23. Device17 and Device17_s2 both use isOnState for the text and fastOn; other classes
     * keep the toggle and controls flags but get empty text.
     */
    private fun getHeaterState(deviceOrPanel: BaseBean): DeviceStateBean {
        val deviceStateBean = DeviceStateBean()
        deviceStateBean.online = deviceOrPanel.isOnline
        deviceStateBean.hasFast = true
        deviceStateBean.showOnOff = true
        val s = if (deviceOrPanel is Device17) {
            deviceStateBean.fastOn = deviceOrPanel.isOnState
            if (deviceOrPanel.isOnState) Tool_Utlis.getResString(R.string.o_open) else Tool_Utlis.getResString(R.string.o_close)
        } else if (deviceOrPanel is Device17_s2) {
            deviceStateBean.fastOn = deviceOrPanel.isOnState
            if (deviceOrPanel.isOnState) Tool_Utlis.getResString(R.string.o_open) else Tool_Utlis.getResString(R.string.o_close)
        } else {
            ""
        }
        deviceStateBean.state = s
        return deviceStateBean
    }

    /**
     * Type 40 has no quick toggle. A Device28's state code 0 to 9 selects a mode text, unknown
     * codes fall back to the standby text, and other classes get empty text.
     */
    private fun getSweepFloorState(deviceOrPanel: BaseBean): DeviceStateBean {
        val deviceStateBean = DeviceStateBean()
        deviceStateBean.online = deviceOrPanel.isOnline
        deviceStateBean.hasFast = false
        deviceStateBean.showOnOff = true
        val s = if (deviceOrPanel is Device28) {
            when (deviceOrPanel.state) {
            //待定、待机
                0 -> Tool_Utlis.getResString(R.string.o_sf_standby)
            //自动、全局清洁
                1 -> Tool_Utlis.getResString(R.string.o_sf_auto_clean)
            //CORNER CLEANING MODE/局部清洁
                2 -> Tool_Utlis.getResString(R.string.o_sf_auto_core_clean)
            //REMOTE CONTROL MODE/遥控模式
                3 -> Tool_Utlis.getResString(R.string.o_sf_remote_control_mode)
            //AUTO RECHARGE/自动返回充电（找充电座）
                4 -> Tool_Utlis.getResString(R.string.o_sf_auto_recharge)
            //CHARGING MODE/充电模式
                5 -> Tool_Utlis.getResString(R.string.o_sf_charging_mode)
            //SLEEP MODE/休眠模式
                6 -> Tool_Utlis.getResString(R.string.o_sf_sleep_mode)
            //ERRER MODE/出错模式
                7 -> Tool_Utlis.getResString(R.string.o_sf_errer_mode)
            //TIME MODE/定时模式
                8 -> Tool_Utlis.getResString(R.string.o_sf_time_mode)
            //edge mode 沿边清扫
                9 -> Tool_Utlis.getResString(R.string.o_sf_edge_clean)

                else -> {
                    Tool_Utlis.getResString(R.string.o_sf_standby)
                }
            }
        } else {
            ""
        }
        deviceStateBean.state = s
        return deviceStateBean
    }


    /**
     * Type 39 has no quick toggle. For a Device27 the text lists five parts in a fixed order: warm
     * one, warm two, ventilation, blow, light. Each part is label:open or label:close, separated
     * by single spaces with no trailing space; other classes get empty text.
     */
    private fun getBathHeaterState(deviceOrPanel: BaseBean): DeviceStateBean {
        val builder = StringBuffer()
        val deviceStateBean = DeviceStateBean()
        deviceStateBean.online = deviceOrPanel.isOnline
        deviceStateBean.hasFast = false
        deviceStateBean.showOnOff = true
        if (deviceOrPanel is Device27) {
            if (deviceOrPanel.isWarmOneState) {
                builder.append(Tool_Utlis.getResString(R.string.o_warmone) + ":" + Tool_Utlis.getResString(R.string.o_open))
            } else {
                builder.append(Tool_Utlis.getResString(R.string.o_warmone) + ":" + Tool_Utlis.getResString(R.string.o_close))
            }
            builder.append(" ")
            if (deviceOrPanel.isWarmTwoState) {
                builder.append(Tool_Utlis.getResString(R.string.o_warmtwo) + ":" + Tool_Utlis.getResString(R.string.o_open))
            } else {
                builder.append(Tool_Utlis.getResString(R.string.o_warmtwo) + ":" + Tool_Utlis.getResString(R.string.o_close))
            }
            builder.append(" ")
            if (deviceOrPanel.isVentilationState) {
                builder.append(Tool_Utlis.getResString(R.string.o_ventilation) + ":" + Tool_Utlis.getResString(R.string.o_open))
            } else {
                builder.append(Tool_Utlis.getResString(R.string.o_ventilation) + ":" + Tool_Utlis.getResString(R.string.o_close))
            }
            builder.append(" ")
            if (deviceOrPanel.isBlowState) {
                builder.append(Tool_Utlis.getResString(R.string.o_blow) + ":" + Tool_Utlis.getResString(R.string.o_open))
            } else {
                builder.append(Tool_Utlis.getResString(R.string.o_blow) + ":" + Tool_Utlis.getResString(R.string.o_close))
            }
            builder.append(" ")
            if (deviceOrPanel.isLightState) {
                builder.append(Tool_Utlis.getResString(R.string.o_light) + ":" + Tool_Utlis.getResString(R.string.o_open))
            } else {
                builder.append(Tool_Utlis.getResString(R.string.o_light) + ":" + Tool_Utlis.getResString(R.string.o_close))
            }
        }
        deviceStateBean.state = builder.toString()
        return deviceStateBean
    }

    /**
     * Type 28 has no toggle. Device1C operate codes 3, 4 and 5 give rise, drop and stop; other
     * codes, Device1C_s5 and any other class give empty text.
     */
    private fun getAirerState(deviceOrPanel: BaseBean): DeviceStateBean {
        val deviceStateBean = DeviceStateBean()
        deviceStateBean.online = deviceOrPanel.isOnline
        deviceStateBean.hasFast = false
        deviceStateBean.showOnOff = true
        val s: String = when (deviceOrPanel) {
            is Device1C -> {
                when (deviceOrPanel.operate) {
                //rise
                    3 -> Tool_Utlis.getResString(R.string.o_rise)
                //drop
                    4 -> Tool_Utlis.getResString(R.string.o_drop)
                //pause
                    5 -> Tool_Utlis.getResString(R.string.o_stop)
                    else -> {
                        ""
                    }
                }
            }
            is Device1C_s5 -> {
                ""
            }
            else -> {
                ""
            }
        }

        deviceStateBean.state = s
        return deviceStateBean
    }

    /**
     * Type 20. The three specific classes are tested before BaseDevice14, so a bean matching one
     * of them never reaches the BaseDevice14 branch. Device14_s5 loses the toggle. Device14_s10001
     * loses both toggle and controls and has empty text. Device14_s10002 mirrors isOn but hides
     * controls. Any other BaseDevice14 mirrors isOn with controls shown, and a bean that is none
     * of these keeps the toggle flag with empty text.
     */
    private fun getAirCenterState(deviceOrPanel: BaseBean): DeviceStateBean {
        val builder = StringBuffer()
        val deviceStateBean = DeviceStateBean()
        deviceStateBean.online = deviceOrPanel.isOnline
        deviceStateBean.hasFast = true
        deviceStateBean.showOnOff = true
        if (deviceOrPanel is Device14_s5) {
            deviceStateBean.hasFast = false
        } else if (deviceOrPanel is Device14_s10001) {
            deviceStateBean.hasFast = false
            deviceStateBean.showOnOff = false
        } else if (deviceOrPanel is Device14_s10002) {
            if (deviceOrPanel.isOn) {
                builder.append(Tool_Utlis.getResString(R.string.o_open))
            } else {
                builder.append(Tool_Utlis.getResString(R.string.o_close))
            }
            deviceStateBean.fastOn = (deviceOrPanel).isOn
            deviceStateBean.showOnOff = false
        } else if (deviceOrPanel is BaseDevice14) {
            if ((deviceOrPanel).isOn) {
                builder.append(Tool_Utlis.getResString(R.string.o_open))
            } else {
                builder.append(Tool_Utlis.getResString(R.string.o_close))
            }
            deviceStateBean.fastOn = (deviceOrPanel).isOn
        }
        deviceStateBean.state = builder.toString()
        return deviceStateBean
    }

    /**
     * Type 18. Unlike most builders here, an unrecognised class returns getNo(), which reports
     * online true whatever the bean says.
     */
    private fun getAirDPState(deviceOrPanel: BaseBean): DeviceStateBean {
        var s = "";
        val deviceStateBean = DeviceStateBean()
        deviceStateBean.online = deviceOrPanel.isOnline
        deviceStateBean.hasFast = true
        deviceStateBean.showOnOff = true

        if (deviceOrPanel is Device12_s3) {
            // Device12_s3 shows only its temp field in °C, with no toggle.
            s = Tool_Utlis.getResString(R.string.o_temp) + ":" + deviceOrPanel.temp + "°C"
            deviceStateBean.hasFast = false
        } else if (deviceOrPanel is Device12_s4) {
            // When on, Device12_s4 shows open plus roomTemp in °C; when off, it shows only close.
            if (deviceOrPanel.isON) {
                s = Tool_Utlis.getResString(R.string.o_open) + " " + Tool_Utlis.getResString(R.string.o_temp) + ":" + deviceOrPanel.roomTemp + "°C"
            } else {
                s = Tool_Utlis.getResString(R.string.o_close)
            }
            deviceStateBean.fastOn = (deviceOrPanel).isON
            deviceStateBean.hasFast = true
        } else if (deviceOrPanel is Device12_s5) {
            if (deviceOrPanel.isOn) {
                // When on, Device12_s5 joins open, the mode text, the fan speed text and the lock
                // text into one space-separated line. Mode 0 and 1 map to the air-supply and
                // side-ventilation texts, speed 1 to 3 to high, middle and low, and any other
                // value to an empty part. When off, only close is shown.
                val modeTemp = when (deviceOrPanel.mode) {
                    0 -> Tool_Utlis.getResString(R.string.o_airsupply)
                    1 -> Tool_Utlis.getResString(R.string.o_airfresh_side_ventilation)
                    else -> ""
                }
                var modeSpeed = when (deviceOrPanel.speed) {
                    1 -> Tool_Utlis.getResString(R.string.o_high)
                    2 -> Tool_Utlis.getResString(R.string.o_middle)
                    3 -> Tool_Utlis.getResString(R.string.o_low)
                    else -> ""
                }
                var lock = if (deviceOrPanel.isLock) Tool_Utlis.getResString(R.string.o_airfresh_locked1) else Tool_Utlis.getResString(R.string.o_airfresh_unlock1)
                s = Tool_Utlis.getResString(R.string.o_open) + " " + Tool_Utlis.getResString(R.string.o_model) + ":" + modeTemp + " " + Tool_Utlis.getResString(R.string.o_fanspeed) + ":" + modeSpeed + " " + Tool_Utlis.getResString(R.string.o_airfresh_locking) + ":" + lock
            } else {
                s = Tool_Utlis.getResString(R.string.o_close)
            }
            deviceStateBean.fastOn = (deviceOrPanel).isOn
        } else {
            return getNo()
        }
        deviceStateBean.state = s
        return deviceStateBean
    }

    /**
     * Type 43. Device2B_s2 is tested before Device2B, so a bean matching both gets the toggle
     * branch; other Device2B beans get getLine, and any other class gets getNo().
     */
    private fun getControlGCorCBState(deviceOrPanel: BaseBean): DeviceStateBean {
        val builder = StringBuffer()
        if (deviceOrPanel is Device2B_s2) {
            val deviceStateBean = DeviceStateBean()
            deviceStateBean.online = deviceOrPanel.isOnline
            deviceStateBean.hasFast = true
            deviceStateBean.showOnOff = true
            if ((deviceOrPanel).isOn) {
                builder.append(Tool_Utlis.getResString(R.string.o_open))
            } else {
                builder.append(Tool_Utlis.getResString(R.string.o_close))
            }
            deviceStateBean.state = builder.toString()
            deviceStateBean.fastOn = (deviceOrPanel).isOn
            return deviceStateBean
        }else if (deviceOrPanel is Device2B){
            return getLine(deviceOrPanel)
        }
        return getNo()

    }

    /**
     * Type 41 has no toggle. Subtypes 10001 and above hide on/off controls with empty text; lower
     * subtypes show controls and leave state at its default.
     */
    private fun getScenePanel(deviceOrPanel: BaseBean): DeviceStateBean {
        val deviceStateBean = DeviceStateBean()
        deviceStateBean.online = deviceOrPanel.isOnline
        deviceStateBean.hasFast = false
        if (deviceOrPanel.type == 41 && deviceOrPanel.subtype >= 10001) {
            deviceStateBean.state = ""
            deviceStateBean.showOnOff = false
        } else {
            deviceStateBean.showOnOff = true
        }
        return deviceStateBean
    }


    /**
     * Type 26. Only subtypes 10002, 10003, 10004 and 10017 get the online-only getLine result;
     * every other subtype gets getNo(), reported as online with nothing to show.
     */
    private fun getSafe(deviceOrPanel: BaseBean): DeviceStateBean {
        if (deviceOrPanel.type == 26 && (deviceOrPanel.subtype == 10002 || deviceOrPanel.subtype == 10003 || deviceOrPanel.subtype == 10004 || deviceOrPanel.subtype == 10017)) {
            return getLine(deviceOrPanel)
        } else {
            return getNo()
        }
    }

}
