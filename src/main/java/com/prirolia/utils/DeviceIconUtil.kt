/*
 * Maps a device's numeric type, subtype, serial prefix and factory code triple to a drawable
 * resource ID for its icon. The BaseBean and two-argument overloads only gather or default their
 * inputs and pass them to the six-argument lookup, which does all the work. That lookup switches
 * on type first. Some types resolve at once; others look further at the subtype, at a fixed-length
 * prefix of the serial, or at a hex key built from the factory fields. Each branch stores its
 * result in the shared icon field, which the method then returns, and a case that matches nothing
 * gets a fallback icon, usually the unknown one.
 */
package com.prirolia.utils

import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean

object DeviceIconUtil {
    /**
     * Shared mutable result of the last lookup. Each call overwrites it; concurrent
     * callers on different threads can also see each other's values.
     */
    var icon = R.drawable.ic_dt_unknown_icon
    /**
     * Takes every input from the bean. A null serial becomes a fixed 14-character string, so the
     * prefix cuts below (at most 8 characters) cannot run past its end. The bean's subtype and
     * factory fields pass through unchanged.
     */
    fun icon(basebean: BaseBean): Int {
        val remotedeviceId2 = basebean.sn ?: "00000000000000"
        return icon(remotedeviceId2, basebean.type, basebean.subtype, basebean.factorycode, basebean.factorytype, basebean.factorysubtype)
    }

    /**
     * For callers that know only serial and type. Subtype becomes 0 and the three factory fields
     * take their 0 defaults. So a type-20 call through this overload lands on subtype 0, and a
     * type-38 call builds the key "0000-0000-0000".
     */
    fun icon(sn: String, type: Int): Int {
        return icon(sn, type, 0)
    }

    /**
     * Synchronized on the DeviceIconUtil object, so two lookups through this overload never
     * interleave. The write to icon and the return at the end therefore belong to the same call.
     * The serial is read only by types 1, 3, 8, 18, 26 and 44, and for those it must be long
     * enough for the prefix cut, or substring throws StringIndexOutOfBoundsException.
     */
    @Synchronized
    fun icon(sn: String, type: Int, subtype: Int, factorycode: Int = 0, factorytype: Int = 0, factorysubtype: Int = 0): Int {
        // Each type constant appears in only one branch, so branch order does not change the
        // result. Any type not listed, such as 7, 17 or 19, reaches the final else and gets the
        // unknown icon.
        when (type) {
            0 -> icon = R.drawable.ic_dt_other_icon
            1 -> {
                // Type 1 splits on the first two serial characters. Exactly "00" gives the Wi-Fi
                // icon and any other pair gives the plug icon, so "01AB…" yields the plug. The
                // serial needs at least 2 characters.
                val strtype = sn.substring(0, 2)
                icon = if (strtype == "00") {
                    R.drawable.ic_dt_wifi_icon
                } else
                    R.drawable.ic_dt_plug_icon
            }
            2 -> icon = R.drawable.ic_dt_wifi_control_icon
            3 -> {
                // Needs at least 6 serial characters. The six-character prefix is uppercased
                // before the comparison, and any other prefix falls to the light-control icon.
                val strtype = sn.substring(0, 6)
                icon = when (strtype.uppercase()) {
                    "035255" ->
                        R.drawable.ic_dt_hotel_door_icon
                    else ->
                        R.drawable.ic_dt_light_control_icon
                }
            }
            4 -> icon = R.drawable.ic_dt_c_light
            5 -> icon = R.drawable.ic_dt_aircondition_icon
            6 -> icon = R.drawable.ic_dt_rgb_cw_light_icon
            8 -> {
                // Unlike type 3, this seven-character prefix is compared as-is, with no case
                // change, so the match is case-sensitive. It needs at least 7 serial characters.
                val strtype = sn.substring(0, 7)
                icon = when (strtype) {
                    "085553F" ->
                        R.drawable.ic_dt_yilishabai_icon
                    else ->
                        R.drawable.ic_dt_scene_panel_icon
                }
            }
            9 -> icon = R.drawable.ic_dt_center_control_icon
            10 -> icon = R.drawable.ic_dt_aircondition_icon
            11 -> icon = R.drawable.ic_dt_rgb_cw_light_icon
            12 -> icon = R.drawable.ic_dt_rgb_c_light_icon
            13 -> icon = R.drawable.ic_dt_cw_light_icon
            14 -> icon = R.drawable.ic_dt_wan_gateway_icon
            15 -> icon = R.drawable.ic_dt_rgb_light_icon
            16 -> icon = R.drawable.ic_dt_curtain_icon
            // The subtype test comes before the serial. If either subtype or factorysubtype is
            // 10001, the purifier icon is chosen and the serial is never cut, so a short serial is
            // fine on that path. For example, subtype 0 with factorysubtype 10001 still gives the
            // purifier. Otherwise the first 8 serial characters choose the icon, and the serial
            // must have at least 8 characters.
            18 ->
                icon = if (subtype == 10001 || factorysubtype == 10001) {
                    R.drawable.ic_dt_airpurifier_icon
                } else {
                    when (sn.substring(0, 8)) {
                        "12525303" -> {
                            R.drawable.ic_dt_airdetector_icon
                        }
                        "12525304" -> {
                            R.drawable.ic_dt_airpurifier_icon
                        }
                        "12525305" -> {
                            R.drawable.ic_dt_airfresh_icon
                        }
                        else -> {
                            R.drawable.ic_dt_unknown_icon
                        }
                    }
                }
            // Several subtypes share an icon: 0–3 and 10002 give the central-air icon, while 4 and
            // 10001 give the variant icon. Subtypes not listed, such as 6, give the unknown icon.
            20 -> icon = when (subtype) {
                0 -> R.drawable.ic_dt_air_central_icon
                1 -> R.drawable.ic_dt_air_central_icon
                2 -> R.drawable.ic_dt_air_central_icon
                3 -> R.drawable.ic_dt_air_central_icon
                4 -> R.drawable.ic_dt_air_central_zh_icon
                //烟雾机
                5 -> R.drawable.ic_dt_smoke_machine_icon
                10001 -> R.drawable.ic_dt_air_central_zh_icon
                10002 -> R.drawable.ic_dt_air_central_icon
                else -> R.drawable.ic_dt_unknown_icon
            }
            21 -> icon = R.drawable.ic_dt_safe_magnetometer_icon
            22 -> icon = R.drawable.ic_dt_safe_smoke_icon
            23 -> icon = R.drawable.ic_dt_heater_icon
            24 -> icon = R.drawable.ic_dt_repeater_icon
            25 -> icon = R.drawable.ic_dt_gate_icon
            // Type 26 first picks by a six-character serial prefix, and only two of those prefixes
            // go on to look at numeric fields. The serial needs at least 6 characters, and an
            // unmatched prefix gives the unknown icon whatever the subtype.
            26 -> {
                icon = when (sn.substring(0, 6)) {
                    "1A5253" -> {
                        // Inside this prefix the subtype picks the sensor icon. Subtype 4 is
                        // listed, but it gives the same unknown icon as the else branch.
                        when (subtype) {

                            1 -> {
                                R.drawable.ic_dt_safe_infrared_icon
                            }
                            2 -> {
                                R.drawable.ic_dt_safe_flooding_icon
                            }
                            3 -> {
                                R.drawable.ic_dt_safe_gas_icon
                            }
                            4 -> {
                                R.drawable.ic_dt_unknown_icon
                            }
                            5 -> {
                                R.drawable.ic_dt_safe_sos_icon
                            }
                            else->R.drawable.ic_dt_unknown_icon
                        }
                    }
                    "1A5254" -> {
                        R.drawable.ic_dt_safe_magnetometer_icon
                    }
                    "1A5255" -> {
                        R.drawable.ic_dt_safe_smoke_icon
                    }
                    "1A5256" -> {
                        R.drawable.ic_dt_safe_flooding_icon
                    }
                    "1A5257" -> {
                        R.drawable.ic_dt_safe_gas_icon
                    }
                    "1A5258" -> {
                        R.drawable.ic_dt_safe_infrared_icon
                    }
                    "1A5259" -> {
                        R.drawable.ic_dt_safe_sos_icon
                    }
                    "1A5359" -> {
                        // The factory subtype takes precedence whenever it is nonzero; the plain
                        // subtype is used only when factorysubtype is 0. For example,
                        // factorysubtype 0 with subtype 10003 gives datatype 10003 and the smoke
                        // icon. Factorysubtype 10002 with subtype 10003 gives 10002 and the
                        // infrared icon.
                        val datatype = if (factorysubtype != 0) {
                            factorysubtype
                        } else {
                            subtype
                        }

                        when (datatype) {
                            10001 -> R.drawable.ic_dt_safe_magnetometer_icon
                            10002 -> R.drawable.ic_dt_safe_infrared_icon
                            10003 -> R.drawable.ic_dt_safe_smoke_icon
                            10004 -> R.drawable.ic_dt_safe_gas_icon
                            10005-> R.drawable.ic_dt_safe_flooding_icon
                            10006 -> R.drawable.ic_dt_safe_sos_icon
                            // Three consecutive codes share one icon. Codes outside 10001–10009
                            // give the unknown icon.
                            10007, 10008, 10009 -> R.drawable.ic_dt_safe_mm_wave_infrared_icon
                            else -> R.drawable.ic_dt_unknown_icon
                        }
                    }
                    else -> {
                        R.drawable.ic_dt_unknown_icon
                    }
                }
            }
            28 -> icon = R.drawable.ic_dt_airer_icon
            29 -> icon = R.drawable.ic_dt_safecenter_icon
            30 -> icon = R.drawable.ic_dt_curtain_icon
            31 -> icon = R.drawable.ic_dt_rebot_icon


            32 -> icon = R.drawable.ic_dt_omnipotent_icon
            38 -> {
                // key built as factorycode-factorytype-factorysubtype in 4-digit hex
                val fcode = String.format("%04X", factorycode)
                val ftype = String.format("%04X", factorytype)
                val fsubtype = String.format("%04X", factorysubtype)
                // Worked example: factorycode 256, factorytype 4 and factorysubtype 1 give "0100"
                // + "-" + "0004" + "-" + "0001" = "0100-0004-0001", which maps to the curtain
                // icon.
                val typeid = StringBuffer().append(fcode).append("-").append(ftype).append("-").append(fsubtype).toString()
                // This is an exact string match on the whole key, so all three parts must match.
                // Any combination not listed, including the all-default key from the two-argument
                // overload, gets the unknown icon.
                when (typeid) {
                    "0100-0004-0001" -> icon = R.drawable.ic_dt_curtain_icon
                    "0100-0004-0002" -> icon = R.drawable.ic_dt_curtain_icon
                    "0100-0004-0003" -> icon = R.drawable.ic_dt_curtain_icon
                    "0100-0004-0004" -> icon = R.drawable.ic_dt_curtain_icon
                    "0100-0004-0005" -> icon = R.drawable.ic_dt_curtain_icon
                    "0100-0004-0006" -> icon = R.drawable.ic_dt_curtain_icon
                    "0100-0004-0007" -> icon = R.drawable.ic_dt_curtain_icon
                    "0100-0004-0008" -> icon = R.drawable.ic_dt_curtain_icon
                    "0101-0004-0001" -> icon = R.drawable.ic_dt_curtain_icon
                    "0101-0004-0002" -> icon = R.drawable.ic_dt_curtain_icon
                    "0100-0008-0001" -> icon = R.drawable.ic_dt_airer_icon
                    "0100-0008-0002" -> icon = R.drawable.ic_dt_airer_icon
                    "0104-0004-0001" -> icon = R.drawable.ic_dt_curtain_icon
                    "0103-0004-0001" -> icon = R.drawable.ic_dt_curtain_icon
                    "0103-0004-0002" -> icon = R.drawable.ic_dt_curtain_icon
                    "0110-0004-0001" -> icon = R.drawable.ic_dt_curtain_icon
                    "0112-0006-0001" -> icon = R.drawable.ic_dt_gate_icon
                    "0116-0006-0001" -> icon = R.drawable.ic_dt_gate_icon
                    "0105-0004-0001" -> icon = R.drawable.ic_dt_curtain_icon
                    "0107-0004-0001" -> icon = R.drawable.ic_dt_curtain_icon
                    "0117-0004-0001" -> icon = R.drawable.ic_dt_curtain_icon
                    "0108-0004-0001" -> icon = R.drawable.ic_dt_curtain_icon
                    "010D-0007-0001" -> icon = R.drawable.ic_dt_safe_infrared_icon//人体红外
                    "010D-0007-0002" -> icon = R.drawable.ic_dt_safe_gas_icon//可燃气体
                    "010D-0007-0003" -> icon = R.drawable.ic_dt_safe_smoke_icon//烟感
                    "010D-0007-0004" -> icon = R.drawable.ic_dt_safe_magnetometer_icon//门磁
                    "010D-0007-0005" -> icon = R.drawable.ic_dt_safe_flooding_icon//水浸
                    "010D-0007-0006" -> icon = R.drawable.ic_dt_safe_sos_icon//sos
                    "010A-0009-0001" -> icon = R.drawable.ic_dt_electric_box_icon2//电箱
                    "010E-0004-0004" -> icon = R.drawable.ic_dt_curtain_icon
                    else -> icon = R.drawable.ic_dt_unknown_icon
                }


            }
            // Single-icon types such as this one ignore the subtype, the serial and the factory
            // fields.
            39 -> icon = R.drawable.ic_dt_bath_heater_icon
            // Unlike most branches, a subtype that is not listed here gives the gateway-control
            // icon rather than the unknown icon. Subtypes 14 and 15 come after the 100xx entries,
            // but the constants are distinct, so order has no effect.
            250 -> icon = when (subtype) {
                1 -> R.drawable.ic_gateway_c
                2 -> R.drawable.ic_gateway_cw
                3 -> R.drawable.ic_gateway_control
                4 -> R.drawable.ic_gateway_key1_icon//key 1
                5 -> R.drawable.ic_gateway_key2_icon//key 2
                6 -> R.drawable.ic_gateway_key3_icon//key 3
                7 -> R.drawable.ic_gateway_key4_icon//key 4
                8 -> R.drawable.ic_gateway_curtain
                9 -> R.drawable.ic_gateway_cw_24
                10001 -> R.drawable.ic_gateway_key1_icon//key 1
                10002 -> R.drawable.ic_gateway_key2_icon//key 2
                10003 -> R.drawable.ic_gateway_key3_icon//key 3
                10004 -> R.drawable.ic_gateway_key4_icon//key 4
                // Runs of subtype codes share one icon, the same way as in the type-193 table
                // below.
                10005, 10006, 10007 -> R.drawable.ic_gateway_curtain
                10008, 10009 -> R.drawable.ic_gateway_cw
                10010 -> R.drawable.ic_gateway_key1_icon//key 1
                10011 -> R.drawable.ic_gateway_key2_icon//key 2
                10012 -> R.drawable.ic_gateway_key3_icon//key 3
                10013 -> R.drawable.ic_gateway_key4_icon//key 4
                10014 -> R.drawable.ic_gateway_key1_icon//key 1
                10015 -> R.drawable.ic_gateway_key2_icon//key 2
                10016 -> R.drawable.ic_gateway_key3_icon//key 3
                10017 -> R.drawable.ic_gateway_key4_icon//key 4
                15 -> R.drawable.ic_gateway_key6_icon//key 6
                14 -> R.drawable.ic_gateway_curtain//CURTAIN

                else -> R.drawable.ic_gateway_control
            }
            // Types 251, 249 and 35 each map to a single icon regardless of subtype or serial.
            251 -> icon = R.drawable.ic_dt_light_control_icon
            // unlisted subtypes fall back to the unknown icon
            252 -> when (subtype) {
                //遥控
                0 -> icon = R.drawable.ic_little_apple_type_telecontrollern
                //机顶盒
                1 -> icon = R.drawable.ic_little_apple_type_box
                //电视
                2 -> icon = R.drawable.ic_little_apple_type_tv
                //dvd
                3 -> icon = R.drawable.ic_little_apple_type_dvd
                //投影仪
                5 -> icon = R.drawable.ic_little_apple_type_projector
                //风扇
                6 -> icon = R.drawable.ic_little_apple_type_fan
                //空调
                7 -> icon = R.drawable.ic_little_apple_type_air
                //路由
                10 -> icon = R.drawable.ic_little_apple_type_network
                else -> icon = R.drawable.ic_dt_unknown_icon
            }
            249 ->
                icon = R.drawable.ic_dt_aircondition_icon
            35 ->
                icon = R.drawable.ic_dt_plug_icon
            //地暖
            36 ->
                icon = R.drawable.ic_dt_floorheat_icon
            //网关
            193 ->
                icon = when (subtype) {
                    // Subtype 11 gives a light icon, while the other listed subtypes give gateway
                    // icons. Unlike type 250, an unlisted subtype here gives the unknown icon, so
                    // the same subtype can get different fallbacks under 250 and 193.
                    11 -> R.drawable.ic_dt_rgb_cw_light_icon
                    8 -> R.drawable.ic_gateway_curtain
                    0 -> R.drawable.ic_gateway_control
                    2 -> R.drawable.ic_gateway_cw
                    10001 -> R.drawable.ic_gateway_key1_icon//key 1
                    10002 -> R.drawable.ic_gateway_key2_icon//key 2
                    10003 -> R.drawable.ic_gateway_key3_icon//key 3
                    10004 -> R.drawable.ic_gateway_key4_icon//key 4
                    10005, 10006, 10007 -> R.drawable.ic_gateway_curtain
                    10008, 10009 -> R.drawable.ic_gateway_cw
                    10010 -> R.drawable.ic_gateway_key1_icon//key 1
                    10011 -> R.drawable.ic_gateway_key2_icon//key 2
                    10012 -> R.drawable.ic_gateway_key3_icon//key 3
                    10013 -> R.drawable.ic_gateway_key4_icon//key 4
                    10014 -> R.drawable.ic_gateway_key1_icon//key 1
                    10015 -> R.drawable.ic_gateway_key2_icon//key 2
                    10016 -> R.drawable.ic_gateway_key3_icon//key 3
                    10017 -> R.drawable.ic_gateway_key4_icon//key 4

                    else -> R.drawable.ic_dt_unknown_icon
                }
            // Type 254 has a single icon for every subtype.
            254 -> icon = R.drawable.ic_dt_music_icon
            //摄像机
            255 -> icon = when (subtype) {
                // Subtypes 0 and 1 share the same camera icon. Subtype 4 reuses the gate icon that
                // types 25 and 52 also use.
                0, 1 -> R.drawable.ic_dt_camera_wsdk_icon
                2 -> R.drawable.ic_dt_camera_ys_icon
                3 -> R.drawable.ic_dt_little_apple_icon
                4 -> R.drawable.ic_dt_gate_icon
                else -> R.drawable.ic_dt_unknown_icon
            }
            //洗地机
            40 -> icon = R.drawable.ic_dt_sweepfloor_icon
            // Many subtypes collapse onto two icons: the online-scene icon and the housekeeper
            // icon. Only 3, 5 and 6 have icons of their own, and any subtype not listed gives the
            // unknown icon.
            41 -> icon = when (subtype) {
                0 -> R.drawable.ic_dt_onlinescene_icon
                1 -> R.drawable.ic_dt_onlinescene_icon
                2 -> R.drawable.ic_dt_onlinescene_icon
                4 -> R.drawable.ic_dt_onlinescene_icon
                3 -> R.drawable.ic_dt_station_light_icon
                5 -> R.drawable.ic_dt_ic_plug_card
                6 -> R.drawable.ic_dt_yilishabai_icon
                //小管家
                10003 -> R.drawable.ic_dt_voice_housekeeper_icon
                10002 -> R.drawable.ic_dt_onlinescene_icon
                10001 -> R.drawable.ic_dt_onlinescene_icon
                10008 -> R.drawable.ic_dt_voice_housekeeper_icon
                10009 -> R.drawable.ic_dt_voice_housekeeper_icon
                10011 -> R.drawable.ic_dt_voice_housekeeper_icon
                10012 -> R.drawable.ic_dt_voice_housekeeper_icon
                10017 -> R.drawable.ic_dt_voice_housekeeper_icon
                10018 -> R.drawable.ic_dt_voice_housekeeper_icon
                10013 -> R.drawable.ic_dt_onlinescene_icon
                10014 -> R.drawable.ic_dt_onlinescene_icon
                10015 -> R.drawable.ic_dt_onlinescene_icon
                10019 -> R.drawable.ic_dt_onlinescene_icon
                10020 -> R.drawable.ic_dt_onlinescene_icon

                else -> R.drawable.ic_dt_unknown_icon
            }
            //空调
            42 -> icon = R.drawable.ic_dt_aircondition_icon
            // Subtypes 0, 1, 3, 4 and 5 share the smart-controller icon, and 2 and 10001 share the
            // light-control icon.
            43 -> icon = when (subtype) {
                0, 1 -> R.drawable.ic_dt_smartcontrollerl_icon
                10001 -> R.drawable.ic_dt_light_control_icon
                2 -> R.drawable.ic_dt_light_control_icon
                3, 4, 5 -> R.drawable.ic_dt_smartcontrollerl_icon
                else -> R.drawable.ic_dt_unknown_icon
            }
            // Needs at least 7 serial characters. The listed prefixes differ only in their seventh
            // character, and that character picks the security icon. Any other prefix gives the
            // unknown icon.
            44 -> icon = when (sn.substring(0, 7)) {
                "2C52530" -> R.drawable.ic_dt_safe_magnetometer_icon
                "2C52531" -> R.drawable.ic_dt_safe_smoke_icon
                "2C52532" -> R.drawable.ic_dt_safe_infrared_icon
                "2C52533" -> R.drawable.ic_dt_safe_flooding_icon
                "2C52534" -> R.drawable.ic_dt_safe_gas_icon
                "2C52535" -> R.drawable.ic_dt_safe_sos_icon
                "2C52536" -> R.drawable.ic_dt_safe_deployment_sos_icon
                "2C52537" -> R.drawable.ic_dt_safe_doorbell_icon
                else -> R.drawable.ic_dt_unknown_icon
            }
            // Types 45 and 47 each map to a single icon regardless of subtype or serial.
            45 -> icon = R.drawable.ic_dt_safecenter_wifi_icon
            //电箱/电表
            46 -> icon = when (subtype) {
                // Subtypes 0, 1 and 10001 give the electric-box icon, which is a different
                // drawable from the electric-box icon used in the type-38 table.
                0, 1 -> R.drawable.ic_dt_electric_box_icon
                10001 -> R.drawable.ic_dt_electric_box_icon
                //电表
                2 -> R.drawable.ic_dt_electric_meter_icon
                else -> R.drawable.ic_dt_unknown_icon
            }
            47 -> icon = R.drawable.ic_dt_water_meter_icon
            // Type 48 recognises only subtype 2. Every other subtype, including 0 from the
            // two-argument overload, gives the unknown icon.
            48 -> {
                icon = when (subtype) {
                    2 -> {
                        R.drawable.ic_dt_radar_icon
                    }
                    else -> {
                        R.drawable.ic_dt_unknown_icon
                    }
                }

            }
            // Type 50 has a single icon.
            50 -> icon = R.drawable.ic_dt_1616_icon
            //光照传感器
            51 -> icon = R.drawable.ic_dt_light_sense_icon
            // Builds the same four-hex-digit, dash-joined key as type 38 but checks it against a
            // single entry. So only factorycode 0x0102, factorytype 6 and factorysubtype 2 give
            // the gate icon.
            52 -> {
                val fcode = String.format("%04X", factorycode)
                val ftype = String.format("%04X", factorytype)
                val fsubtype = String.format("%04X", factorysubtype)
                var typeid = StringBuffer().append(fcode)
                        .append("-").append(ftype)
                        .append("-").append(fsubtype).toString()
                icon = when (typeid) {
                    "0102-0006-0002" -> R.drawable.ic_dt_gate_icon
                    else -> R.drawable.ic_dt_unknown_icon
                }
            }
            else ->
                icon = R.drawable.ic_dt_unknown_icon
        }
        // Returns the field this call has just written. Because the method holds the object lock
        // until it returns, another call to this overload cannot overwrite icon between that write
        // and this read.
        return icon
    }
}
