/*
 * Turns a recognized Chinese voice phrase into a remote-control key for one kind of infrared
 * device. get picks a matcher from the BaseBean subtype. Each matcher tests the phrase with
 * substring checks in a fixed order and reports the first hit through listener.onLitterApple, or
 * calls onError when nothing matches. The air-conditioner path also decodes the state string
 * stored in a DeviceFC, so it can send a full mode, speed and temperature set rather than a single
 * key name. The only state the class holds is the listener; every callback is made with a safe
 * call, so a null listener makes each parse a silent no-op.
 */
package com.prirolia.config.iflytek.util

import com.prirolia.config.iflytek.ControlUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.DeviceFC
import com.prirolia.sdk.tool.Tool_TypeTranslated
import com.calvirio.sdk.model.kyenum.Mode
import com.calvirio.sdk.model.kyenum.Speed
import com.calvirio.sdk.model.kyenum.Temp
import com.calvirio.sdk.model.kyenum.WindH
import com.calvirio.sdk.model.kyenum.WindV

/**
 * The listener receives every result: onLitterApple with a key name and five nulls for
 * button-style remotes, or an empty key name plus mode, speed, vertical wind, horizontal wind and
 * temperature for the air conditioner.
 */
class DeviceFCUtil(private val listener: ControlUtil.OnAnalysisListener?) {
    /**
     * Subtypes not listed below, such as 4, 8 or 9, fall through the when with no branch, so
     * neither onLitterApple nor onError is called for them.
     */
    fun get(content: String, base: BaseBean) {
        // Dispatch by remote subtype
        when (base.subtype) {
            0 -> {
                // Subtype 0 uses numbered user keys rather than fixed button names.
                custom(content)
            }
            1 -> {
                box(content)
            }
            2 -> {
                tv(content)
            }
            3 -> {
                dvd(content)
            }
            5 -> {
                projector(content)
            }
            6 -> {
                fan(content)
            }
            7 -> {
                // Only the air-conditioner matcher gets the BaseBean itself, because it reads the
                // stored state from the device data.
                air(content, base)
            }
            10 -> {
                networkBox(content)
            }
        }
    }

    /**
     * Checks keywords in order and stops at the first hit, so earlier, broader keywords take
     * priority over later ones. TV-power phrases aside, any phrase with "开" or "关" in it becomes "power".
     */
    private fun box(content: String) {
        when {
            // Checked before the generic power branch, which would otherwise catch these phrases
            // through their "开" or "关".
            content.contains("电视开") || content.contains("电视机开") || content.contains("电视关") || content.contains("电视机关") -> {
                listener?.onLitterApple("tvpower", null, null, null, null, null)
            }
            content.contains("电源") || content.contains("开") || content.contains("关") -> {
                listener?.onLitterApple("power", null, null, null, null, null)
            }
            content.contains("输入源") || content.contains("输入选择") -> {
                listener?.onLitterApple("signal", null, null, null, null, null)
            }
            content.contains("音量加") || content.contains("音量调高") || content.contains("音量大") -> {
                listener?.onLitterApple("vol+", null, null, null, null, null)
            }
            content.contains("音量减") || content.contains("音量调低") || content.contains("音量小") -> {
                listener?.onLitterApple("vol-", null, null, null, null, null)
            }
            content.contains("静音") -> {
                listener?.onLitterApple("mute", null, null, null, null, null)
            }
            content.contains("主页") -> {
                listener?.onLitterApple("boot", null, null, null, null, null)
            }
            content.contains("退出") -> {
                listener?.onLitterApple("exit", null, null, null, null, null)
            }

            //导航
            content.contains("上") -> {
                // Navigation keys come after the volume and menu phrases, so "音量调高" reaches vol+
                // before any single-character test runs. A phrase such as "关上" still ends at
                // power, because "关" is tested earlier.
                listener?.onLitterApple("up", null, null, null, null, null)
            }
            content.contains("下") -> {
                listener?.onLitterApple("down", null, null, null, null, null)
            }
            content.contains("左") -> {
                listener?.onLitterApple("left", null, null, null, null, null)
            }
            content.contains("右") -> {
                listener?.onLitterApple("right", null, null, null, null, null)
            }
            content.contains("确定") -> {
                listener?.onLitterApple("ok", null, null, null, null, null)
            }
            content.contains("菜单") -> {
                listener?.onLitterApple("menu", null, null, null, null, null)
            }
            content.contains("返回") -> {
                listener?.onLitterApple("back", null, null, null, null, null)
            }
            //频道
            content.contains("台") || content.contains("频道") -> {
                // Channel phrases produce the same onError as an unmatched phrase.
                listener?.onError()
            }
            else -> {
                listener?.onError()
            }
        }
    }

    private fun tv(content: String) {
        when {
            // Unlike box and networkBox, there is no separate TV-power branch here, so "电视开"
            // reports plain "power".
            content.contains("电源") || content.contains("开") || content.contains("关") -> {
                listener?.onLitterApple("power", null, null, null, null, null)
            }
            content.contains("输入源") || content.contains("输入选择") -> {
                listener?.onLitterApple("signal", null, null, null, null, null)
            }
            content.contains("音量加") || content.contains("音量调高") || content.contains("音量大") -> {
                listener?.onLitterApple("vol+", null, null, null, null, null)
            }
            content.contains("音量减") || content.contains("音量调低") || content.contains("音量小") -> {
                listener?.onLitterApple("vol-", null, null, null, null, null)
            }
            content.contains("静音") -> {
                listener?.onLitterApple("mute", null, null, null, null, null)
            }
            content.contains("主页") -> {
                listener?.onLitterApple("boot", null, null, null, null, null)
            }
            content.contains("退出") -> {
                listener?.onLitterApple("exit", null, null, null, null, null)
            }

            //导航
            content.contains("上") -> {
                // Order matters because later tests are single characters. For example, "往上" has
                // no earlier keyword and reports up, but "关上" reports power.
                listener?.onLitterApple("up", null, null, null, null, null)
            }
            content.contains("下") -> {
                listener?.onLitterApple("down", null, null, null, null, null)
            }
            content.contains("左") -> {
                listener?.onLitterApple("left", null, null, null, null, null)
            }
            content.contains("右") -> {
                listener?.onLitterApple("right", null, null, null, null, null)
            }
            content.contains("确定") -> {
                listener?.onLitterApple("ok", null, null, null, null, null)
            }
            content.contains("菜单") -> {
                listener?.onLitterApple("menu", null, null, null, null, null)
            }
            content.contains("返回") -> {
                listener?.onLitterApple("back", null, null, null, null, null)
            }
            else -> {
                listener?.onError()
            }
        }
    }

    private fun projector(content: String) {
        when {
            // Tested before the plain "电源" branch, because "电源关" also contains "电源". "电源关" reports
            // poweroff and "打开电源" reports power. A bare "开" or "关" without "电源" is not a power
            // phrase here.
            content.contains("电源关") -> {
                listener?.onLitterApple("poweroff", null, null, null, null, null)
            }
            content.contains("电源") -> {
                listener?.onLitterApple("power", null, null, null, null, null)
            }
            content.contains("输入源") || content.contains("输入选择") -> {
                listener?.onLitterApple("signal", null, null, null, null, null)
            }
            content.contains("音量加") || content.contains("音量调高") || content.contains("音量大") -> {
                listener?.onLitterApple("vol+", null, null, null, null, null)
            }
            content.contains("音量减") || content.contains("音量调低") || content.contains("音量小") -> {
                listener?.onLitterApple("vol-", null, null, null, null, null)
            }
            content.contains("大小加") || content.contains("画面调大") -> {
                listener?.onLitterApple("pic+", null, null, null, null, null)
            }
            content.contains("大小减") || content.contains("画面调小") -> {
                listener?.onLitterApple("pic-", null, null, null, null, null)
            }
            content.contains("亮度") -> {
                // Any phrase containing "亮度" sends the single lightness key; no direction is taken
                // from the phrase.
                listener?.onLitterApple("lightness", null, null, null, null, null)
            }

            //导航
            content.contains("上") -> {
                listener?.onLitterApple("up", null, null, null, null, null)
            }
            content.contains("下") -> {
                listener?.onLitterApple("down", null, null, null, null, null)
            }
            content.contains("左") -> {
                listener?.onLitterApple("left", null, null, null, null, null)
            }
            content.contains("右") -> {
                listener?.onLitterApple("right", null, null, null, null, null)
            }
            content.contains("确定") -> {
                listener?.onLitterApple("ok", null, null, null, null, null)
            }
            content.contains("菜单") -> {
                listener?.onLitterApple("menu", null, null, null, null, null)
            }
            content.contains("返回") -> {
                listener?.onLitterApple("back", null, null, null, null, null)
            }
            else -> {
                listener?.onError()
            }
        }
    }

    /**
     * Unlike the other matchers, this one reports state rather than a button. It begins from
     * defaults, overlays the state stored in a DeviceFC when there is one, and then changes at
     * most one field based on the phrase before calling onLitterApple with an empty key name.
     */
    private fun air(content: String, base: BaseBean) {
        // Tested before every other air-conditioner phrase, so any phrase containing "关" turns the
        // unit off. "开关" therefore reports off, not on.
        if (content.contains("关")) {
            listener?.onLitterApple("off", null, null, null, null, null)
        } else {
            // These defaults are sent when base is not a DeviceFC. Vertical and horizontal wind
            // stay OFF on every path.
            var temp = Temp.T26
            var mode = Mode.COOL
            var speed = Speed.S1
            val v = WindV.OFF
            val h = WindH.OFF

            if (base is DeviceFC) {
                // base.data is turned into text by ascii16ToString and split on "_". In this
                // method, index 0 gives the mode, index 1 the speed and index 2 the temperature;
                // the other three parts are not read.
                var string = Tool_TypeTranslated.ascii16ToString(base.data)
                var strings = string.split(Regex("_")).toTypedArray()
                // A record that does not split into exactly six parts is replaced by the built-in
                // record. That record decodes to COOL, S1 and T26, so the indexing below cannot go
                // out of range.
                if (strings.size != 6) {
                    string = "r_s1_26_u0_l0_p0"
                    strings = string.split(Regex("_")).toTypedArray()
                }
                // Only an exact "h" gives HOT. Any other first part, including the "r" of the
                // fallback record, gives COOL.
                if (strings[0] == "h"){
                    mode = Mode.HOT
                }else{
                    mode = Mode.COOL
                }

                // "26" has no case of its own because the else branch already yields T26. An
                // unexpected value such as "31" or "" also becomes T26.
                temp = when(strings[2]){
                    "16" -> Temp.T16
                    "17" -> Temp.T17
                    "18" -> Temp.T18
                    "19" -> Temp.T19
                    "20" -> Temp.T20
                    "21" -> Temp.T21
                    "22" -> Temp.T22
                    "23" -> Temp.T23
                    "24" -> Temp.T24
                    "25" -> Temp.T25
                    "27" -> Temp.T27
                    "28" -> Temp.T28
                    "29" -> Temp.T29
                    "30" -> Temp.T30
                    else -> Temp.T26
                }

                // An unknown token gives S0 here, unlike the S1 default used when there is no
                // DeviceFC. For example, "h_s3_28_u0_l0_p0" decodes to HOT, S3 and T28.
                speed = if ("s1" == strings[1]) {
                    Speed.S1
                } else if ("s2" == strings[1]) {
                    Speed.S2
                } else if ("s3" == strings[1]) {
                    Speed.S3
                } else {
                    Speed.S0
                }
            }

            // "开" is tested first, so the stored state is resent unchanged. For example, "开制冷"
            // keeps a stored HOT mode instead of switching to COOL.
            if (content.contains("开")) {
                listener?.onLitterApple(
                    "",
                    mode,
                    speed,
                    v,
                    h,
                    temp)
            } else if (content.contains("制冷")) {
                // Only the mode is replaced. Speed and temperature keep their stored values.
                listener?.onLitterApple(
                    "",
                    Mode.COOL,
                    speed,
                    v,
                    h,
                    temp)
            } else if (content.contains("制热")) {
                listener?.onLitterApple(
                    "",
                    Mode.HOT,
                    speed,
                    v,
                    h,
                    temp)
            } else if (content.contains("风速低") or content.contains("低风速") or content.contains("风速一")) {
                // Only the speed is replaced; the stored mode and temperature are kept.
                listener?.onLitterApple(
                    "",
                    mode,
                    Speed.S1,
                    v,
                    h,
                    temp)
            } else if (content.contains("风速中") or content.contains("中风速") or content.contains("风速二")) {
                listener?.onLitterApple(
                    "",
                    mode,
                    Speed.S2,
                    v,
                    h,
                    temp)
            } else if (content.contains("风速高") or content.contains("高风速") or content.contains("风速三")) {
                listener?.onLitterApple(
                    "",
                    mode,
                    Speed.S3,
                    v,
                    h,
                    temp)
            } else if (content.contains("度") or content.contains("°") or content.contains("℃")) {
                // The options run from 30 down to 16, and that order matters. "二十九度" also contains
                // "十九度", but T29 is tested first, so the phrase sets 29 and not 19.
                temp = when {
                    content.contains("三十度") or content.contains("30度") or content.contains("30℃") -> Temp.T30
                    content.contains("二十九度") or content.contains("29度") or content.contains("29℃") -> Temp.T29
                    content.contains("二十八度") or content.contains("28度") or content.contains("28℃") -> Temp.T28
                    content.contains("二十七度") or content.contains("27度") or content.contains("27℃") -> Temp.T27
                    content.contains("二十六度") or content.contains("26度") or content.contains("26℃") -> Temp.T26
                    content.contains("二十五度") or content.contains("25度") or content.contains("25℃") -> Temp.T25
                    content.contains("二十四度") or content.contains("24度") or content.contains("24℃") -> Temp.T24
                    content.contains("二十三度") or content.contains("23度") or content.contains("23℃") -> Temp.T23
                    content.contains("二十二度") or content.contains("22度") or content.contains("22℃") -> Temp.T22
                    content.contains("二十一度") or content.contains("21度") or content.contains("21℃") -> Temp.T21
                    content.contains("二十度") or content.contains("20度") or content.contains("20℃") -> Temp.T20
                    content.contains("十九度") or content.contains("19度") or content.contains("19℃") -> Temp.T19
                    content.contains("十八度") or content.contains("18度") or content.contains("18℃") -> Temp.T18
                    content.contains("十七度") or content.contains("17度") or content.contains("17℃") -> Temp.T17
                    content.contains("十六度") or content.contains("16度") or content.contains("16℃") -> Temp.T16
                    else -> {
                        listener?.onError()
                        // Returns at once so that no state callback follows the error.
                        return
                    }
                }
                // Sends the stored mode and speed together with the newly spoken temperature.
                listener?.onLitterApple(
                    "",
                    mode,
                    speed,
                    v,
                    h,
                    temp)
            } else {
                // A phrase that has none of the on, mode, speed or temperature keywords is
                // reported as an error.
                listener?.onError()
            }
        }
    }

    /**
     * Uses the same order as box, so the TV-power phrases still come before the generic power
     * test. It has no exit branch and no channel branch.
     */
    private fun networkBox(content: String) {
        when {
            content.contains("电视开") || content.contains("电视机开") || content.contains("电视关") || content.contains("电视机关") -> {
                listener?.onLitterApple("tvpower", null, null, null, null, null)
            }
            content.contains("电源") || content.contains("开") || content.contains("关") -> {
                listener?.onLitterApple("power", null, null, null, null, null)
            }
            content.contains("输入源") || content.contains("输入选择") -> {
                listener?.onLitterApple("signal", null, null, null, null, null)
            }
            content.contains("音量加") || content.contains("音量调高") || content.contains("音量大") -> {
                listener?.onLitterApple("vol+", null, null, null, null, null)
            }
            content.contains("音量减") || content.contains("音量调低") || content.contains("音量小") -> {
                listener?.onLitterApple("vol-", null, null, null, null, null)
            }
            content.contains("静音") -> {
                listener?.onLitterApple("mute", null, null, null, null, null)
            }
            content.contains("主页") -> {
                listener?.onLitterApple("boot", null, null, null, null, null)
            }
            //导航
            content.contains("上") -> {
                listener?.onLitterApple("up", null, null, null, null, null)
            }
            content.contains("下") -> {
                listener?.onLitterApple("down", null, null, null, null, null)
            }
            content.contains("左") -> {
                listener?.onLitterApple("left", null, null, null, null, null)
            }
            content.contains("右") -> {
                listener?.onLitterApple("right", null, null, null, null, null)
            }
            content.contains("确定") -> {
                listener?.onLitterApple("ok", null, null, null, null, null)
            }
            content.contains("菜单") -> {
                listener?.onLitterApple("menu", null, null, null, null, null)
            }
            content.contains("返回") -> {
                listener?.onLitterApple("back", null, null, null, null, null)
            }
            else -> {
                listener?.onError()
            }
        }
    }

    private fun dvd(content: String) {
        when {
            // The tray phrases contain "开" and "关", so they must be tested before the power
            // branch.
            content.contains("开仓") || content.contains("关仓") -> {
                listener?.onLitterApple("switch", null, null, null, null, null)
            }
            // Apart from the tray phrases above, a bare "开" or "关" anywhere in the phrase matches
            // power first.
            content.contains("电源") || content.contains("开") || content.contains("关") -> {
                listener?.onLitterApple("power", null, null, null, null, null)
            }
            content.contains("电视开") || content.contains("电视机开") || content.contains("电视关") || content.contains("电视机关") -> {
                listener?.onLitterApple("tvpower", null, null, null, null, null)
            }
            content.contains("输入源") || content.contains("输入选择") -> {
                listener?.onLitterApple("signal", null, null, null, null, null)
            }
            content.contains("音量加") || content.contains("音量调高") || content.contains("音量大") -> {
                listener?.onLitterApple("vol+", null, null, null, null, null)
            }
            content.contains("音量减") || content.contains("音量调低") || content.contains("音量小") -> {
                listener?.onLitterApple("vol-", null, null, null, null, null)
            }
            content.contains("静音") -> {
                listener?.onLitterApple("mute", null, null, null, null, null)
            }
            content.contains("播放") -> {
                listener?.onLitterApple("play", null, null, null, null, null)
            }
            content.contains("停止") -> {
                listener?.onLitterApple("stop", null, null, null, null, null)
            }
            content.contains("暂停") -> {
                listener?.onLitterApple("pause", null, null, null, null, null)
            }
            content.contains("快退") -> {
                listener?.onLitterApple("rew", null, null, null, null, null)
            }
            content.contains("快进") -> {
                listener?.onLitterApple("ff", null, null, null, null, null)
            }
            content.contains("上一曲") -> {
                // Tested before the single-character navigation checks; otherwise "上一曲" would
                // report up and "下一曲" would report down.
                listener?.onLitterApple("previous", null, null, null, null, null)
            }
            content.contains("下一曲") -> {
                listener?.onLitterApple("next", null, null, null, null, null)
            }

            //导航
            content.contains("上") -> {
                listener?.onLitterApple("up", null, null, null, null, null)
            }
            content.contains("下") -> {
                listener?.onLitterApple("down", null, null, null, null, null)
            }
            content.contains("左") -> {
                listener?.onLitterApple("left", null, null, null, null, null)
            }
            content.contains("右") -> {
                listener?.onLitterApple("right", null, null, null, null, null)
            }
            content.contains("确定") -> {
                listener?.onLitterApple("ok", null, null, null, null, null)
            }
            content.contains("主页") -> {
                // This matcher has no menu or back branch, so "菜单" and "返回" end in onError.
                listener?.onLitterApple("boot", null, null, null, null, null)
            }
            else -> {
                listener?.onError()
            }
        }
    }

    /**
     * The fan matcher has no bare "开" or "关" test. A phrase such as "开风扇" ends in onError unless
     * it also contains one of the keywords below.
     */
    private fun fan(content: String) {
        when {
            content.contains("摇头") -> {
                // The function keywords come first, so a phrase such as "定时关电源" reports timer, not
                // poweroff.
                listener?.onLitterApple("oscillation", null, null, null, null, null)
            }
            content.contains("风类") -> {
                listener?.onLitterApple("mode", null, null, null, null, null)
            }
            content.contains("定时") -> {
                listener?.onLitterApple("timer", null, null, null, null, null)
            }
            content.contains("电源关") -> {
                // Tested before the plain "电源" branch for the same reason as in the projector
                // matcher.
                listener?.onLitterApple("poweroff", null, null, null, null, null)
            }
            content.contains("电源") -> {
                listener?.onLitterApple("power", null, null, null, null, null)
            }
            content.contains("风速") -> {
                // The phrase only selects the speed button; no speed level is taken from it.
                listener?.onLitterApple("fanspeed", null, null, null, null, null)
            }
            else -> {
                listener?.onError()
            }
        }
    }

    private fun custom(content: String) {
        when {
            content.contains("按键一") -> {
                // Matches a key number written in Chinese numerals. "按键一" is not a substring of
                // "按键十一", because "十" comes between "按键" and "一", so the keys up to nine cannot
                // steal the two-digit keys.
                listener?.onLitterApple("key1", null, null, null, null, null)
            }
            content.contains("按键二") -> {
                listener?.onLitterApple("key2", null, null, null, null, null)
            }
            content.contains("按键三") -> {
                listener?.onLitterApple("key3", null, null, null, null, null)
            }
            content.contains("按键四") -> {
                listener?.onLitterApple("key4", null, null, null, null, null)
            }
            content.contains("按键五") -> {
                listener?.onLitterApple("key5", null, null, null, null, null)
            }
            content.contains("按键六") -> {
                listener?.onLitterApple("key6", null, null, null, null, null)
            }
            content.contains("按键七") -> {
                listener?.onLitterApple("key7", null, null, null, null, null)
            }
            content.contains("按键八") -> {
                listener?.onLitterApple("key8", null, null, null, null, null)
            }
            content.contains("按键九") -> {
                listener?.onLitterApple("key9", null, null, null, null, null)
            }
            content.contains("按键十一") -> {
                listener?.onLitterApple("key11", null, null, null, null, null)
            }
            content.contains("按键十二") -> {
                listener?.onLitterApple("key12", null, null, null, null, null)
            }
            content.contains("按键十三") -> {
                listener?.onLitterApple("key13", null, null, null, null, null)
            }
            content.contains("按键十四") -> {
                listener?.onLitterApple("key14", null, null, null, null, null)
            }
            content.contains("按键十五") -> {
                listener?.onLitterApple("key15", null, null, null, null, null)
            }
            content.contains("按键十六") -> {
                listener?.onLitterApple("key16", null, null, null, null, null)
            }
            // Checked after key11..key16, which all contain this text
            content.contains("按键十") -> {
                listener?.onLitterApple("key10", null, null, null, null, null)
            }
            else -> {
                listener?.onError()
            }
        }
    }
}
