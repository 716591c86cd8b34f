/*
 * Builds a short, human-readable status text for a device bean by picking a formatter from the
 * bean's numeric type and reading that bean's fields into localized words fetched with
 * getResString. stateRefresh is the only public entry point: it switches on baseBean.type, calls
 * one private formatter, and returns whatever that formatter assembles in a StringBuffer or
 * String. Most formatters test the concrete bean class with `is` and fall back to an empty string,
 * but a few cast unconditionally, so those type codes must arrive with the matching class. Some
 * formatters also query the database helper for user-assigned names (circuits, air-conditioner
 * addresses, controller keys, stored key codes). The road formatter writes those names back onto
 * the bean's power entries, so callers see the bean changed after the call.
 */
package com.prirolia.utils

import android.text.TextUtils
import android.util.Log
import com.prirolia.bean.TestLittleAppleCodeBean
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
import com.prirolia.sdk.bean.device.Device14_s4
import com.prirolia.sdk.bean.device.Device14_s5
import com.prirolia.sdk.bean.device.Device17
import com.prirolia.sdk.bean.device.Device17_s2
import com.prirolia.sdk.bean.device.Device1C
import com.prirolia.sdk.bean.device.Device1C_s5
import com.prirolia.sdk.bean.device.Device1E
import com.prirolia.sdk.bean.device.Device1E_s2
import com.prirolia.sdk.bean.device.Device20
import com.prirolia.sdk.bean.device.Device23
import com.prirolia.sdk.bean.device.Device23_s10001
import com.prirolia.sdk.bean.device.Device23_s10004
import com.prirolia.sdk.bean.device.Device24
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.bean.device.Device27
import com.prirolia.sdk.bean.device.Device28
import com.prirolia.sdk.bean.device.Device29_s10012
import com.prirolia.sdk.bean.device.Device29_s10017
import com.prirolia.sdk.bean.device.Device2A
import com.prirolia.sdk.bean.device.Device2B
import com.prirolia.sdk.bean.device.Device2B_s10001
import com.prirolia.sdk.bean.device.Device2B_s2
import com.prirolia.sdk.bean.device.Device33_s10003
import com.prirolia.sdk.bean.device.DeviceF9
import com.prirolia.sdk.bean.device.DeviceFA
import com.prirolia.sdk.bean.device.DeviceFB
import com.prirolia.sdk.bean.device.DeviceFC
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean
import com.prirolia.sdk.tool.Tool_TypeTranslated
import com.prirolia.utils.Tool_Utlis.getResString
import com.calvirio.sdk.model.kyenum.Mode
import com.calvirio.sdk.model.kyenum.Speed
import com.calvirio.sdk.model.kyenum.Temp
import java.text.DecimalFormat
import java.util.Locale

/**
 * Stateless apart from the single `state` field. Every formatter is private and takes the same
 * BaseBean argument, so new device types are added by writing a formatter and adding a branch to
 * the dispatch in stateRefresh.
 */
object StateSceneDeviceUtil {
    /**
     * This is shared mutable state on the object, so stateRefresh is synchronized.
     */
    private var state = ""

    /**
     * Because the lock is the object's own monitor, concurrent callers are serialized for the
     * whole call, including any database queries a formatter makes, so a slow lookup for one bean
     * delays every other caller.
     */
    @Synchronized
    fun stateRefresh(baseBean: BaseBean): String {
        // Clearing first means a type code with no branch below returns an empty string instead of
        // the text left over from the previous call.
        state = ""

        // Type codes not listed here (for example 7, 8, 9 or 14) fall through and yield an empty
        // string. Several codes share one formatter, which then tells the variants apart by type,
        // subtype, serial prefix or bean class.
        when (baseBean.type) {
            // Types 1, 2 and 3 all go to the road formatter, which checks type and subtype again
            // itself, so the type 3/subtype 10003 and type 2/subtype 10013..10024 special cases
            // depend on this grouping.
            1,2,3 -> state = getRoadState(baseBean)
            4 -> state = getLightCState(baseBean)
            // The air formatter casts according to baseBean.type (5 to Device05, 10 to Device0A,
            // 42 to Device2A), so each of these codes must carry that exact class.
            5,10,42 -> state = getAirState(baseBean)
            6,11 -> state = getLightRGBCWState(baseBean)
            12 -> state = getLightRGBCState(baseBean)
            13 -> state = getLightCWState(baseBean)
            15 -> state = getLightRGBState(baseBean)
            16 -> state = getCurtainState(baseBean)
            18 -> state = getAirDPState(baseBean)
            20 -> state = getAirCenterState(baseBean)
            23 -> state = getHeaterState(baseBean)
            28 -> state = getAirerState(baseBean)
            30 -> state = getCurtainPercentState(baseBean)
            // The omnipotent formatter casts straight to Device20, so a type 32 bean of any other
            // class throws ClassCastException rather than returning empty text.
            32 -> state = getOmnipotentState(baseBean)
            35 -> state = getTimerPlugState(baseBean)
            36 -> state = getFloorHeatState(baseBean)
            39 -> state = getBathHeaterState(baseBean)
            40 -> state = getSweepFloorState(baseBean)
            38 -> state = getUARTState(baseBean)
            43 -> state = getControlGCorCBState(baseBean)
            // The 252 formatter casts to DeviceFC without checking, so the same precondition holds
            // as for type 32.
            252 -> state = getLitterApple(baseBean)
            51 -> state = getLightSense(baseBean)
            251 -> state = getShunt(baseBean)
            250 -> state = getRemote(baseBean)
            249 -> state = getAirCenterZHState(baseBean)
            41 -> state = getOfflineEditorForInfraredState(baseBean)
        }

        return state
    }

    /**
     * Emits one open/close word for each action device kind the bean has enabled, in the fixed
     * order air, TV, projector, custom. The enable flag decides whether an entry appears at all,
     * and the matching on flag decides which word. For example, air enabled and on plus TV enabled
     * and off gives the open word, a space, the close word and a space. Beans of any other class
     * give an empty string.
     */
    private fun getOfflineEditorForInfraredState(baseBean: BaseBean): String {
        val str = StringBuffer()
        // The four entries are separated by a trailing space after air, TV and projector, but
        // custom gets none, so the text ends with a space whenever custom is disabled and any
        // other kind is enabled.
        if (baseBean is Device29_s10012) {
            if (baseBean.isActionDevType_Air) {
                str.append(if (baseBean.isAirOn) getResString(R.string.o_open) else getResString(R.string.o_close))
                str.append(" ")
            }
            if (baseBean.isActionDevType_Tv) {
                str.append(if (baseBean.isTvOn) getResString(R.string.o_open) else getResString(R.string.o_close))
                str.append(" ")
            }
            if (baseBean.isActionDevType_Projector) {
                str.append(if (baseBean.isProjectorOn) getResString(R.string.o_open) else getResString(R.string.o_close))
                str.append(" ")
            }
            if (baseBean.isActionDevType_Custom) {
                str.append(if (baseBean.isCustomOn) getResString(R.string.o_open) else getResString(R.string.o_close))
            }
        }else if (baseBean is Device29_s10017) {
            if (baseBean.isActionDevType_Air) {
                str.append(if (baseBean.isAirOn) getResString(R.string.o_open) else getResString(R.string.o_close))
                str.append(" ")
            }
            if (baseBean.isActionDevType_Tv) {
                str.append(if (baseBean.isTvOn) getResString(R.string.o_open) else getResString(R.string.o_close))
                str.append(" ")
            }
            if (baseBean.isActionDevType_Projector) {
                str.append(if (baseBean.isProjectorOn) getResString(R.string.o_open) else getResString(R.string.o_close))
                str.append(" ")
            }
            if (baseBean.isActionDevType_Custom) {
                str.append(if (baseBean.isCustomOn) getResString(R.string.o_open) else getResString(R.string.o_close))
            }
        }
        return str.toString()
    }

    /**
     * Only DeviceF9 produces text, a single open or close word; any other class returns an empty
     * string.
     */
    private fun getAirCenterZHState(baseBean: BaseBean): String {
        val str = StringBuffer()
        if (baseBean is DeviceF9) {
            str.append(if (baseBean.isOn) getResString(R.string.o_open) else getResString(R.string.o_close))
        }
        return str.toString()
    }

    /**
     * Identifies the serial-port device model by building a key from three numeric bean fields and
     * then decodes the state through a per-model converter. Keys that match no branch produce an
     * empty string. The models fall into two state numberings: the tran_0100_*, tran_0103_4_1 and
     * tran_0105_4_1 converters read 0 as close, 1 as stop and 2 as open, while tran_uart_curtain
     * reads 0 as open, 1 as close and 2 as stop. State 3 appends the opening-degree label plus the
     * converter's percentage.
     */
    private fun getUARTState(baseBean: BaseBean): String {
        val str = StringBuffer()
        if (baseBean is Device26) {
            // Each field is printed as at least four upper-case hex digits and the parts are
            // joined by dashes; a factory code of 261, type 4 and subtype 1 becomes
            // "0105-0004-0001". A value needing more than four digits makes a longer segment that
            // matches none of the keys below.
            val type = String.format("%04X", baseBean.factorycode).uppercase(Locale.getDefault()) + "-" +
                    String.format("%04X", baseBean.factorytype) + "-" +
                    String.format("%04X", baseBean.factorysubtype)
            // Matching is by exact string, so a key must be written with upper-case hex digits and
            // zero padding to be reached.
            when (type) {
                "0105-0004-0001" -> {
                    // For this model 0 means close, 1 stop, 2 open and 3 percentage; any other
                    // state appends nothing.
                    val device4_1 = baseBean.tran_0105_4_1()
                    when (device4_1.state) {
                        0 -> {
                            str.append(getResString(R.string.o_close_he))
                        }
                        1 -> {
                            str.append(getResString(R.string.o_stop))
                        }
                        2 -> {
                            str.append(getResString(R.string.o_open))
                        }
                        3 -> {
                            str.append(getResString(R.string.o_curtain_open_and_close_degree))
                            str.append(device4_1.percentage.toString() + "%")
                        }
                    }
                }
                "0107-0004-0001", "0117-0004-0001", "010E-0004-0004", "0103-0004-0002" -> {
                    // These four keys share the uart curtain decoding, where 0 is open and 1 is
                    // close, the reverse of the 0100/0103/0105 converters. Note that
                    // 0103-0004-0002 lands here while 0103-0004-0001 has its own branch with the
                    // other numbering.
                    val device4 = baseBean.tran_uart_curtain()

                    when (device4.state) {
                        0 -> {
                            str.append(getResString(R.string.o_open))
                        }
                        1 -> {
                            str.append(getResString(R.string.o_close_he))
                        }
                        2 -> {
                            str.append(getResString(R.string.o_stop))
                        }
                        3 -> {
                            str.append(getResString(R.string.o_curtain_open_and_close_degree))
                            str.append(device4.percentage.toString() + "%")
                        }
                    }
                }
                "0100-0004-0001" -> {
                    // Decoded with tran_0100_4_1, using the close/stop/open numbering for states
                    // 0, 1 and 2.
                    val device1 = baseBean.tran_0100_4_1()
                    when (device1.state) {

                        0 -> {
                            str.append(getResString(R.string.o_close_he))
                        }
                        1 -> {
                            str.append(getResString(R.string.o_stop))
                        }
                        2 -> {
                            str.append(getResString(R.string.o_open))
                        }
                        3 -> {
                            str.append(getResString(R.string.o_curtain_open_and_close_degree))
                            str.append(device1.percentage.toString() + "%")
                        }
                    }
                }
                "0108-0004-0001" -> {
                    // Same converter and numbering as the grouped uart curtain keys, kept as its
                    // own branch; 0 is open and 1 is close.
                    val device4 = baseBean.tran_uart_curtain()
                    when (device4.state) {

                        0 -> {
                            str.append(getResString(R.string.o_open))
                        }
                        1 -> {
                            str.append(getResString(R.string.o_close_he))
                        }
                        2 -> {
                            str.append(getResString(R.string.o_stop))
                        }
                        3 -> {
                            str.append(getResString(R.string.o_curtain_open_and_close_degree))
                            str.append(device4.percentage.toString() + "%")
                        }
                    }
                }
                "0100-0004-0002" -> {
                    // Decoded with tran_0100_4_2, using the close/stop/open numbering.
                    val device4_2 = baseBean.tran_0100_4_2()

                    when (device4_2.state) {

                        0 -> {
                            str.append(getResString(R.string.o_close_he))
                        }
                        1 -> {
                            str.append(getResString(R.string.o_stop))
                        }
                        2 -> {
                            str.append(getResString(R.string.o_open))
                        }
                        3 -> {
                            str.append(getResString(R.string.o_curtain_open_and_close_degree))
                            str.append(device4_2.percentage.toString() + "%")
                        }
                    }
                }
                "0100-0004-0003" -> {
                    // Decoded with tran_0100_4_3, using the close/stop/open numbering.
                    val device4_3 = baseBean.tran_0100_4_3()

                    when (device4_3.state) {

                        0 -> {
                            str.append(getResString(R.string.o_close_he))
                        }
                        1 -> {
                            str.append(getResString(R.string.o_stop))
                        }
                        2 -> {
                            str.append(getResString(R.string.o_open))
                        }
                        3 -> {
                            str.append(getResString(R.string.o_curtain_open_and_close_degree))
                            str.append(device4_3.percentage.toString() + "%")
                        }
                    }
                }
                "0100-0004-0004" -> {
                    // Decoded with tran_0100_4_4, using the close/stop/open numbering.
                    val device4_4 = baseBean.tran_0100_4_4()

                    when (device4_4.state) {

                        0 -> {
                            str.append(getResString(R.string.o_close_he))
                        }
                        1 -> {
                            str.append(getResString(R.string.o_stop))
                        }
                        2 -> {
                            str.append(getResString(R.string.o_open))
                        }
                        3 -> {
                            str.append(getResString(R.string.o_curtain_open_and_close_degree))
                            str.append(device4_4.percentage.toString() + "%")
                        }
                    }
                }
                "0103-0004-0001" -> {
                    // Decoded with tran_0103_4_1, using the close/stop/open numbering; its sibling
                    // 0103-0004-0002 uses the open/close/stop numbering instead.
                    val device4_1 = baseBean.tran_0103_4_1()

                    when (device4_1.state) {

                        0 -> {
                            str.append(getResString(R.string.o_close_he))
                        }
                        1 -> {
                            str.append(getResString(R.string.o_stop))
                        }
                        2 -> {
                            str.append(getResString(R.string.o_open))
                        }
                        3 -> {
                            str.append(getResString(R.string.o_curtain_open_and_close_degree))
                            str.append(device4_1.percentage.toString() + "%")
                        }
                    }

                }
                "0100-0004-0005",
                "0100-0004-0006",
                "0100-0004-0007",
                "0100-0004-0008",
                "0104-0004-0001",
                "0110-0004-0001",
                "0101-0004-0001",
                "0101-0004-0002" -> {
                    // These eight keys all go through tran_uart_curtain with 0 as open, 1 as
                    // close, 2 as stop and 3 as percentage.
                    val device4 = baseBean.tran_uart_curtain()

                    when (device4.state) {

                        0 -> {
                            str.append(getResString(R.string.o_open))
                        }
                        1 -> {
                            str.append(getResString(R.string.o_close_he))
                        }
                        2 -> {
                            str.append(getResString(R.string.o_stop))
                        }
                        3 -> {
                            str.append(getResString(R.string.o_curtain_open_and_close_degree))
                            str.append(device4.percentage.toString() + "%")
                        }
                    }

                }
                "010A-0009-0001" -> {
                    // Only a state of 0 counts as open; every other value, including unexpected
                    // ones, shows close.
                    val device9 = baseBean.tran_010A_9_1()

                    if (device9.state == 0) {
                        str.append(getResString(R.string.o_open))
                    } else {
                        str.append(getResString(R.string.o_close))
                    }

                }
            }
        }

        return str.toString()
    }

    /**
     * Formats a DeviceFA by subtype: 1 shows brightness, 2 and 9 add colour temperature, 5 to 7
     * prefix a key label chosen from the channel id, 8 shows a curtain action, and every other
     * subtype shows plain open or close. Beans of another class return an empty string.
     */
    private fun getRemote(baseBean: BaseBean): String {
        val str = StringBuffer()
        if (baseBean is DeviceFA) {

            when (baseBean.subtype) {
                1 -> {
                    if (baseBean.isOn) {
                        str.append(getResString(R.string.o_open))
                        str.append(" ")
                        str.append(getResString(R.string.o_brightness))//亮度
                        // Brightness is read on a 0..10 scale: it is divided by 10 as a float,
                        // multiplied by 100 and truncated, so a brightness of 7 prints "70%" and
                        // 10 prints "100%".
                        str.append((((baseBean.brightness).toFloat()/10)*100).toInt().toString()+"%")
                    } else {
                        str.append(getResString(R.string.o_close))
                    }
                }
                2,9 -> {
                    if (baseBean.isOn) {
                        str.append(getResString(R.string.o_open))
                        str.append(" ")
                        str.append(getResString(R.string.o_brightness))//亮度
                        // Colour temperature uses the same 0..10 scale as brightness, so a value
                        // of 3 prints "30%".
                        str.append((((baseBean.brightness).toFloat()/10)*100).toInt().toString()+"%")
                        str.append(" ")
                        str.append(getResString(R.string.o_colortemp))//色温
                        str.append((((baseBean.colortemp).toFloat()/10)*100).toInt().toString()+"%")
                    } else {
                        str.append(getResString(R.string.o_close))
                    }
                }
                5->{
                    // Only channel ids "1" and "3" get a prefix here, labelled one and two
                    // respectively; any other id, "2" included, skips the prefix and shows just
                    // open or close.
                    when(baseBean.channelid){
                        "1"->{
                            str.append(getResString(R.string.o_key)+getResString(R.string.o_one)+":")
                        }
                        "3"->{
                            str.append(getResString(R.string.o_key)+getResString(R.string.o_two)+":")
                        }
                    }
                    if (baseBean.isOn) {
                        str.append(getResString(R.string.o_open))
                    } else {
                        str.append(getResString(R.string.o_close))
                    }
                }
                6->{
                    // Channel ids "1" to "3" map to key labels one to three, each followed by a
                    // colon; other ids show no prefix.
                    when(baseBean.channelid){
                        "1"->{
                            str.append(getResString(R.string.o_key)+getResString(R.string.o_one)+":")
                        }
                        "2"->{
                            str.append(getResString(R.string.o_key)+getResString(R.string.o_two)+":")
                        }
                        "3"->{
                            str.append(getResString(R.string.o_key)+getResString(R.string.o_three)+":")
                        }
                    }
                    if (baseBean.isOn) {
                        str.append(getResString(R.string.o_open))
                    } else {
                        str.append(getResString(R.string.o_close))
                    }
                }
                7->{
                    // Channel ids "1" to "4" map to key labels one to four; other ids show no
                    // prefix.
                    when(baseBean.channelid){
                        "1"->{
                            str.append(getResString(R.string.o_key)+getResString(R.string.o_one)+":")
                        }
                        "2"->{
                            str.append(getResString(R.string.o_key)+getResString(R.string.o_two)+":")
                        }
                        "3"->{
                            str.append(getResString(R.string.o_key)+getResString(R.string.o_three)+":")
                        }
                        "4"->{
                            str.append(getResString(R.string.o_key)+getResString(R.string.o_four)+":")
                        }
                    }
                    if (baseBean.isOn) {
                        str.append(getResString(R.string.o_open))
                    } else {
                        str.append(getResString(R.string.o_close))
                    }
                }
                8->{
                    // Curtain state 0 is open, 1 is close and 2 is stop; any other value leaves
                    // the text empty.
                    when(baseBean.curtainState){
                        0->{
                            str.append(getResString(R.string.o_open))
                        }
                        1->{
                            str.append(getResString(R.string.o_close_he))
                        }

                        2->{
                            str.append(getResString(R.string.o_stop))
                        }
                    }
                }
                else ->{
                    // Subtypes not listed, including 3 and 4, fall back to a plain on/off word.
                    if (baseBean.isOn) {
                        str.append(getResString(R.string.o_open))
                    } else {
                        str.append(getResString(R.string.o_close))
                    }
                }
            }

        }
        return str.toString()
    }

    /**
     * Describes switch circuits for types 1 to 3. Branches are tried in order: type 3 subtype
     * 10003, type 2 subtypes 10013..10024, serial prefix "035255", serial prefix "025359", and
     * finally a generic multi-circuit layout. Branches that show circuit names look up stored
     * names by serial and copy them onto the bean's power entries, changing the bean the caller
     * passed in.
     */
    private fun getRoadState(baseBean: BaseBean): String {

        val str = StringBuffer()

        // The serial must have at least six characters, because substring is evaluated for every
        // bean reaching this method, even those handled by the first two branches.
        val type = baseBean.sn.substring(0, 6)
        // Only circuits whose flag equals 1 are shown; each contributes its name immediately
        // followed by open or close and one space, with no colon between name and state, unlike
        // the later branches.
        if (baseBean.type == 3 && baseBean.subtype == 10003) {
            // Logs the power list at error level under a fixed tag before names are resolved.
            Log.e("zl", baseBean.power.toString())
            val queryRoadNames =
                PriroliaDBOperation.getInstance().queryRoadName(baseBean.sn)
            // Copies every stored name onto the power entries whose way matches; because the inner
            // loop never stops early, when several stored rows share a way the last one wins.
            baseBean.power?.forEach { socketBean ->
                queryRoadNames.forEach {
                    if (socketBean.way == it.way.toInt()) {
                        socketBean.name = it.name
                    }
                }
            }
            // Unnamed circuits are labelled by list position, not by way: index 0 gives one
            // through index 6 giving seven, and any later index gives eight. For example an
            // unnamed, switched-on entry at index 1 prints "two" followed by the open word and a
            // space.
            baseBean.power.forEachIndexed { index, bean1 ->
                if (bean1.flag == 1) {
                    var sname = bean1.name
                    if (TextUtils.isEmpty(bean1.name)) {
                        when (index) {
                            0 -> sname = getResString(R.string.o_one)
                            1 -> sname = getResString(R.string.o_two)
                            2 -> sname = getResString(R.string.o_three)
                            3 -> sname = getResString(R.string.o_four)
                            4 -> sname = getResString(R.string.o_five)
                            5 -> sname = getResString(R.string.o_six)
                            6 -> sname = getResString(R.string.o_seven)
                            else -> sname = getResString(R.string.o_eight)
                        }
                    }
                    str.append("$sname${if (bean1.isOn) getResString(R.string.o_open) else getResString(R.string.o_close)} ")
                }
            }
        } else if (baseBean.type == 2 && baseBean.subtype >= 10013 && baseBean.subtype <= 10024) {
            // A single-circuit device skips the name lookup and shows only its first entry's state
            // plus a trailing space.
            if (baseBean.power.size == 1) {
                str.append((if (baseBean.power[0].isOn) getResString(R.string.o_open) else getResString(
                    R.string.o_close
                )) + " ")
            } else {
                // With more than one circuit, names are resolved and printed exactly as in the
                // type 3 branch: flag 1 entries only, labelled by list index when unnamed.
                val queryRoadNames =
                    PriroliaDBOperation.getInstance().queryRoadName(baseBean.sn)
                baseBean.power?.forEach { socketBean ->
                    queryRoadNames.forEach {
                        if (socketBean.way == it.way.toInt()) {
                            socketBean.name = it.name
                        }
                    }
                }
                baseBean.power.forEachIndexed { index, bean1 ->
                    if (bean1.flag == 1) {
                        var sname = bean1.name
                        if (TextUtils.isEmpty(bean1.name)) {
                            when (index) {
                                0 -> sname = getResString(R.string.o_one)
                                1 -> sname = getResString(R.string.o_two)
                                2 -> sname = getResString(R.string.o_three)
                                3 -> sname = getResString(R.string.o_four)
                                4 -> sname = getResString(R.string.o_five)
                                5 -> sname = getResString(R.string.o_six)
                                6 -> sname = getResString(R.string.o_seven)
                                else -> sname = getResString(R.string.o_eight)
                            }
                        }
                        str.append("$sname${if (bean1.isOn) getResString(R.string.o_open) else getResString(R.string.o_close)} ")
                    }
                }
            }
        } else if (type == "035255") {
            // The cast assumes every bean with this serial prefix is a Device03_s2; states 2 to 7
            // map to check-in, not-disturb and clean, each with a cancel variant, and any other
            // state gives an empty string.
            val bean = baseBean as Device03_s2
            when (bean.state) {
                2 -> str.append(getResString(R.string.o_hotel_door_check_in))
                3 -> str.append(getResString(R.string.o_hotel_door_check_in_cancel))
                4 -> str.append(getResString(R.string.o_hotel_door_not_disturb))
                5 -> str.append(getResString(R.string.o_hotel_door_not_disturb_cancel))
                6 -> str.append(getResString(R.string.o_hotel_door_clean))
                7 -> str.append(getResString(R.string.o_hotel_door_clean_cancel))
            }
        }
        else if (type == "025359") {
            // Stored names are fetched once per call and only fill power entries whose own name is
            // empty, so a name already present on the bean is kept.
            val roadNames = PriroliaDBOperation.getInstance().queryRoadName(baseBean.sn)
            // The first eight serial characters choose how unnamed circuits are labelled, so the
            // serial must have at least eight characters when this branch is reached.
            val duo = baseBean.sn.substring(0, 8)
            for (power in baseBean.power) {
                val bf = StringBuffer()
                if (TextUtils.isEmpty(power.name)) {
                    // indexOfFirst takes the first stored row with a matching way, unlike the
                    // other branches where the last match wins; -1 means no stored name exists.
                    val index = roadNames.indexOfFirst { power.way == it.way.toInt() }
                    /*
                    如果没匹配到有名称路数就实用原来的
                     */
                    if (index != -1) {
                        power.name = roadNames[index].name
                    }
                }
                if (TextUtils.isEmpty(power.name)) {
                    // Models ending 01, 05 or 09 print no label and no colon, so an unnamed
                    // circuit shows only its state word.
                    when (duo) {
                        "02535901", "02535905", "02535909" -> {
                        }
                        "02535902", "02535906", "0253590A" -> {
                            // For models ending 02, 06 or 0A, way 3 is labelled two and every
                            // other way one; for example an unnamed way 3 that is on prints "two:"
                            // followed by the open word.
                            if (power.way == 3) {
                                bf.append(getResString(R.string.o_two))
                            } else {
                                bf.append(getResString(R.string.o_one))
                            }
                            bf.append(":")
                        }
                        else -> {
                            // Other models number ways from 1: ways 1 to 4 get ordinal labels and
                            // anything else gets the generic device label.
                            val way = power.way
                            when (way) {
                                1 -> bf.append(getResString(R.string.o_one))
                                2 -> bf.append(getResString(R.string.o_two))
                                3 -> bf.append(getResString(R.string.o_three))
                                4 -> bf.append(getResString(R.string.o_four))
                                else -> bf.append(getResString(R.string.o_device))
                            }
                            bf.append(":")
                        }
                    }
                } else {
                    // A name, whether from the bean or from storage, always takes a colon before
                    // the state.
                    bf.append(power.name)
                    bf.append(":")
                }
                if (power.isOn) {
                    bf.append(getResString(R.string.o_open))
                } else {
                    bf.append(getResString(R.string.o_close))
                }
                bf.append(" ")
                str.append(bf.toString())
            }
        } else {
            // The circuit count is the stored total, raised to the size of the power list when the
            // list is longer; a stored total of 2 with three power entries gives 3, so the
            // multi-circuit layout is used.
            var roadTatol = PriroliaDBOperation.getInstance().queryRoadTatol(baseBean.sn)
            if (baseBean.power.size > roadTatol) {
                roadTatol = baseBean.power.size
            }
            // A single-circuit device prints just open or close for its first entry, with no label
            // and no trailing space; an empty power list prints nothing.
            if (roadTatol == 1) {
                if (baseBean.power != null && baseBean.power.size > 0) {
                    if (baseBean.power[0].isOn) {
                        str.append(getResString(R.string.o_open))
                    } else {
                        str.append(getResString(R.string.o_close))
                    }
                }
            } else {
                // With zero or several circuits, every power entry is printed, with no flag
                // filter, as "label:state ".
                val roadNames = PriroliaDBOperation.getInstance().queryRoadName(baseBean.sn)
                for (power in baseBean.power) {
                    val bf = StringBuffer()
                    if (TextUtils.isEmpty(power.name)) {
                        // Each matching stored row overwrites the name, so the last row with the
                        // same way wins; entries that already have a name are left untouched.
                        for (names in roadNames) {
                            if (power.way == names.way.toInt()) {
                                power.name = names.name
                            }
                        }
                    }
                    if (TextUtils.isEmpty(power.name)) {
                        val way = power.way
                        // Here ways are numbered from 0: way 0 is labelled one through way 6 as
                        // seven, and any other way, negative values included, is labelled eight.
                        when (way) {
                            0 -> bf.append(getResString(R.string.o_one))
                            1 -> bf.append(getResString(R.string.o_two))
                            2 -> bf.append(getResString(R.string.o_three))
                            3 -> bf.append(getResString(R.string.o_four))
                            4 -> bf.append(getResString(R.string.o_five))
                            5 -> bf.append(getResString(R.string.o_six))
                            6 -> bf.append(getResString(R.string.o_seven))
                            else -> bf.append(getResString(R.string.o_eight))
                        }
                        bf.append(":")
                    } else {
                        bf.append(power.name)
                        bf.append(":")
                    }
                    if (power.isOn) {
                        bf.append(getResString(R.string.o_open))
                    } else {
                        bf.append(getResString(R.string.o_close))
                    }
                    bf.append(" ")
                    str.append(bf.toString())
                }
            }
        }
        return str.toString()
    }

    /**
     * Produces "open mode temp°C speed" or a single close word. Locals start at off, 25, 0, 0, so
     * a type not matched below shows close. For example mode 1, temp 24 and speed 3 give the open
     * word, cold, "24°C" and high, separated by spaces.
     */
    private fun getAirState(baseBean: BaseBean): String {
        val str = StringBuffer()
        var isOn = false
        var temp = 25
        var mode = 0
        var speed = 0
        var sweep = 0
        var dir = 0
        // Casts follow the type code without checking the class, so type 10 must be a Device0A,
        // type 5 a Device05 and type 42 a Device2A.
        when (baseBean.type) {
            10 -> {
                val device = baseBean as Device0A
                isOn = device.isOn
                temp = device.temp
                mode = device.mode
                speed = device.speed
                dir = if (device.mdirect > 0) {
                    device.adirect
                } else {
                    0
                }
            }
            5 -> {
                val device = baseBean as Device05
                isOn = device.isOn
                temp = device.temp
                mode = device.mode
                speed = device.speed
                dir = if (device.mdirect > 0) {
                    device.adirect
                } else {
                    0
                }
            }
            42 -> {
                val device = baseBean as Device2A
                isOn = device.isOn
                temp = device.temp
                mode = device.mode
                speed = device.speed
                sweep = device.sweep
            }
        }

        if (isOn) {
            str.append(getResString(R.string.o_open))
            str.append(" ")
            // Mode 0 shows auto, 1 cold, 2 dry, 3 air supply and 4 heat; an unlisted mode leaves a
            // gap, giving two spaces before the temperature.
            when (mode) {
                0 -> str.append(getResString(R.string.o_auto))
                1 -> str.append(getResString(R.string.o_cold))
                2 -> str.append(getResString(R.string.o_arefaction))
                3 -> str.append(getResString(R.string.o_airsupply))
                4 -> str.append(getResString(R.string.o_heat))
            }

            // The temperature is printed as the raw integer with a Celsius sign, padded by a space
            // on each side.
            str.append(" $temp°C ")

            // Speed 0 shows auto, then 1 to 3 are low, middle and high; other values add nothing
            // after the temperature.
            when (speed) {
                0 -> str.append(getResString(R.string.o_auto))
                1 -> str.append(getResString(R.string.o_low))
                2 -> str.append(getResString(R.string.o_middle))
                3 -> str.append(getResString(R.string.o_high))
            }
        } else {
            str.append(getResString(R.string.o_close))
        }
        return str.toString()
    }

    /**
     * Only Device04 is formatted; any other class returns an empty string.
     */
    private fun getLightCState(baseBean: BaseBean): String {
        if (baseBean is Device04) {
            // Serials starting "045359" report brightness on a 0..10 scale, while others use
            // 0..15; brightness 12 on the 15 scale is 12 / 15 × 100 = 80, printed "80%". The
            // serial must have at least six characters.
            return if (baseBean.sn.substring(0, 6) == "045359") {
                if (baseBean.isOn) {
                    getResString(R.string.o_open) + " " + getResString(R.string.o_brightness) + ((baseBean.brightness.toFloat() / 10 * 100).toInt()) + "%"
                } else {
                    getResString(R.string.o_close)
                }
            } else {
                if (baseBean.isOn) {
                    // The percentage is truncated, not rounded, so brightness 1 on the 15 scale
                    // prints "6%".
                    getResString(R.string.o_open) + " " + getResString(R.string.o_brightness) + ((baseBean.brightness.toFloat() / 15 * 100).toInt()) + "%"
                } else {
                    getResString(R.string.o_close)
                }
            }
        }

        return ""
    }

    /**
     * Formats Device0F as open or close, adding brightness when on; other bean classes return an
     * empty string.
     */
    private fun getLightRGBState(baseBean: BaseBean): String {
        val str = StringBuffer()
        if (baseBean is Device0F) {
            // The prefix is upper-cased before comparison, so a serial beginning "0f5359" is
            // treated the same as "0F5359".
            val type = baseBean.sn.substring(0, 6).uppercase(Locale.getDefault())
            // This model uses the 0..10 brightness scale and never shows a mode.
            if (type == "0F5359") {
                str.append(if (baseBean.isOn) getResString(R.string.o_open) else getResString(R.string.o_close))
                if (baseBean.isOn) {
                    str.append(" ")
                    str.append(getResString(R.string.o_brightness))//亮度
                    str.append(((baseBean.brightness.toFloat() / 10 * 100).toInt()))
                    str.append("%")
                }
            } else {
                // Other models use the 0..15 brightness scale, so brightness 15 prints "100%", and
                // may add a mode label.
                str.append(if (baseBean.isOn) getResString(R.string.o_open) else getResString(R.string.o_close))
                if (baseBean.isOn) {
                    str.append(" ")
                    str.append(getResString(R.string.o_brightness))//亮度
                    str.append(((baseBean.brightness.toFloat() / 15 * 100).toInt()))
                    str.append("%")
                    // Mode 0 means no mode, so nothing more is appended.
                    if (baseBean.mode != 0) {
                        str.append(" ")
                        str.append(getResString(R.string.o_model))//模式
                        // The fifteen labels are indexed by mode minus one, so mode 1 selects the
                        // first and mode 15 the last; mode must stay within 1..15 for the lookup
                        // to succeed.
                        str.append(ArrayList<String>().apply {
                            add("一")
                            add("二")
                            add("三")
                            add("四")
                            add("五")
                            add("六")
                            add("七")
                            add("八")
                            add("九")
                            add("十")
                            add("十一")
                            add("十二")
                            add("十三")
                            add("十四")
                            add("十五")
                        }[baseBean.mode - 1])
                    }
                }
            }


        }


        return str.toString()
    }

    /**
     * Formats Device0D as close, or as open with brightness and colour-temperature percentages
     * separated by two spaces; other classes return an empty string.
     */
    private fun getLightCWState(baseBean: BaseBean): String {
        if (baseBean is Device0D) {
            return if (baseBean.isOn) {
                // startsWith with ignoreCase set accepts either letter case and, unlike substring,
                // also accepts serials shorter than six characters.
                if (baseBean.sn.startsWith("0D5359", true)) {
                    // On this model both values use the 0..10 scale, so brightness 5 and colour
                    // temperature 10 print "50%" and "100%".
                    getResString(R.string.o_open) + " " + getResString(R.string.o_brightness) + (baseBean.brightness.toFloat() / 10 * 100).toInt() + "%" +
                            "  " + getResString(R.string.o_colortemp) + ((baseBean.colortemp.toFloat() / 10 * 100).toInt()) + "%"//色温
                } else {
                    // Other models read brightness on a 0..15 scale and colour temperature on a
                    // 0..127 scale; a colour temperature of 64 gives 64 / 127 × 100 ≈ 50.39,
                    // printed "50%".
                    getResString(R.string.o_open) + " " + getResString(R.string.o_brightness) + ((baseBean.brightness.toFloat() / 15) * 100).toInt() + "%" +
                            "  " + getResString(R.string.o_colortemp) + ((baseBean.colortemp.toFloat() / 127) * 100).toInt() + "%"//色温
                }

            } else {
                getResString(R.string.o_close)
            }
        }
        return ""
    }

    private fun getLightRGBCState(baseBean: BaseBean): String {
        if (baseBean is Device0C) {
            // RGB is checked before the white channel, so when both are on only RGB is reported;
            // when neither is on the close word is shown.
            return if (baseBean.isRGBON) {
                getResString(R.string.o_rgb) + ":" + getResString(R.string.o_open)
            } else if (baseBean.isCON) {
                getResString(R.string.o_c) + ":" + getResString(R.string.o_open)
            } else {
                getResString(R.string.o_close)
            }
        }
        return ""
    }

    private fun getLightRGBCWState(baseBean: BaseBean): String {
        if (baseBean is Device0B) {
            return if (baseBean.isRGBON) {
                getResString(R.string.o_rgb) + ":" + getResString(R.string.o_open)
            } else if (baseBean.isCWON) {
                getResString(R.string.o_cw) + ":" + getResString(R.string.o_open)
            } else {
                getResString(R.string.o_close)
            }
        }
        return ""
    }

    /**
     * Infers curtain motion from its relay outputs; only Device10 with exactly two or three power
     * entries produces text, and any other size or class returns an empty string.
     */
    private fun getCurtainState(baseBean: BaseBean): String {
        if (baseBean is Device10) {
            if (baseBean.power.size == 2) {
                // With two relays, open requires the first on and the second off; every other
                // combination, including both on, reports close.
                return if (baseBean.power[0].isOn && !baseBean.power[1].isOn) {
                    getResString(R.string.o_open)
                } else {
                    getResString(R.string.o_close_he)
                }

            } else if (baseBean.power.size == 3) {
                // With three relays the first relay wins: first on means open, otherwise second on
                // means close, otherwise stop.
                return if (baseBean.power[0].isOn) {
                    getResString(R.string.o_open)
                } else if (baseBean.power[1].isOn) {
                    getResString(R.string.o_close_he)
                } else {
                    getResString(R.string.o_stop)
                }
            }
        }

        return ""
    }

    /**
     * State 0 shows open, 1 close and 3 the opening degree; any other state, or a bean of another
     * class, returns an empty string.
     */
    private fun getCurtainPercentState(baseBean: BaseBean): String {
        var str = ""
        if (baseBean is Device1E) {
            when (baseBean.state) {
                0 -> {
                    str = getResString(R.string.o_open)
                }
                1 -> {
                    str = getResString(R.string.o_close_he)
                }
                //3为百分比状态
                3 -> {
                    // For Device1E, odd proportions 1, 3, 5, 7 and 9 map to the fixed percentages
                    // 15, 30, 50, 70 and 85.
                    when (baseBean.proportion) {
                        1 -> {
                            str =
                                getResString(R.string.o_curtain_open_and_close_degree) + 15 + "%"//开合度
                        }
                        3 -> {
                            str =
                                getResString(R.string.o_curtain_open_and_close_degree) + 30 + "%"//开合度
                        }
                        5 -> {
                            str =
                                getResString(R.string.o_curtain_open_and_close_degree) + 50 + "%"//开合度
                        }
                        7 -> {
                            str =
                                getResString(R.string.o_curtain_open_and_close_degree) + 70 + "%"//开合度
                        }
                        9 -> {
                            str =
                                getResString(R.string.o_curtain_open_and_close_degree) + 85 + "%"//开合度
                        }
                        else -> {
                            // The divide by 5 and multiply by 5 cancel, so this is proportion ×
                            // 7.6 truncated; proportion 2 gives 15 and proportion 10 gives 76.
                            str =
                                getResString(R.string.o_curtain_open_and_close_degree) + ((baseBean.proportion) * (7.6) / (5) * 5).toInt() + "%"//开合度
                        }
                    }

                }
            }
        } else if (baseBean is Device1E_s2) {
            when (baseBean.state) {
                0 -> {
                    str = getResString(R.string.o_open)
                }
                1 -> {
                    str = getResString(R.string.o_close_he)
                }
                //3为百分比状态
                3 -> {
                    // Device1E_s2 already holds a percentage, so its proportion is printed as is.
                    str = getResString(R.string.o_curtain_open_and_close_degree) + baseBean.proportion + "%"//开合度
                }
            }
        }
        return str
    }

    /**
     * Describes the first child device of a subtype-2 Device20; other subtypes or an empty child
     * list return an empty string.
     */
    private fun getOmnipotentState(baseBean: BaseBean): String {
        val str = StringBuffer()
        // The cast is unconditional, so every bean routed here must be a Device20.
        val extra20Device: Device20 = baseBean as Device20
        if (extra20Device.subtype == 2 && extra20Device.omnipotentChildDeviceList.size > 0) {
            // Only index 0 is read and it is cast to ExtraDevice20_ChildBean, so any further
            // children never affect the text.
            val childBean =
                extra20Device.omnipotentChildDeviceList[0] as ExtraDevice20_ChildBean
            // Child types 0x01, 0x02, 0x03, 0x05, 0x06 and 0x0A all print the same
            // execute-power-key text; only 0x07 decodes mode, temperature and speed, and any other
            // type leaves the text empty.
            when (childBean.type) {
                0x0A -> {
                    str.append(getResString(R.string.o_execute) + ": " + getResString(R.string.o_heater_power_key))
                }
                0x05 -> {
                    str.append(getResString(R.string.o_execute) + ": " + getResString(R.string.o_heater_power_key))
                }
                0x06 -> {
                    str.append(getResString(R.string.o_execute) + ": " + getResString(R.string.o_heater_power_key))
                }
                0x03 -> {
                    str.append(getResString(R.string.o_execute) + ": " + getResString(R.string.o_heater_power_key))
                }
                0x01 -> {
                    str.append(getResString(R.string.o_execute) + ": " + getResString(R.string.o_heater_power_key))
                }
                0x02 -> {
                    str.append(getResString(R.string.o_execute) + ": " + getResString(R.string.o_heater_power_key))
                }
                0x07 -> {
                    // A mode value of 0x07 means off here; any other value means on.
                    if (childBean.mode == 0x07) {
                        str.append(getResString(R.string.o_close))
                    } else {
                        str.append(getResString(R.string.o_open))
                        str.append(" ")
                        // Child modes start at 1 (0x01 auto through 0x05 heat), one higher than
                        // the codes used by the air formatter.
                        when (childBean.mode) {
                            0x01 -> str.append(getResString(R.string.o_auto))
                            0x02 -> str.append(getResString(R.string.o_cold))
                            0x03 -> str.append(getResString(R.string.o_arefaction))
                            0x04 -> str.append(getResString(R.string.o_airsupply))
                            0x05 -> str.append(getResString(R.string.o_heat))
                        }
                        str.append(" ")
                        str.append(childBean.temp.toString() + "°C")
                        str.append(" ")
                        // Speed codes 0x08 to 0x0B print auto, one, two and three; for example
                        // mode 0x02, temp 26 and speed 0x0A print open, cold, "26°C" and two.
                        when (childBean.speed) {
                            0x08 -> str.append(getResString(R.string.o_auto))
                            0x09 -> str.append(getResString(R.string.o_one))
                            0x0A -> str.append(getResString(R.string.o_two))
                            0x0B -> str.append(getResString(R.string.o_three))
                        }
                    }
                }
            }
        }

        return str.toString()
    }

    /**
     * Three unrelated bean classes are checked one after another, each reduced to open or close;
     * any other class returns an empty string.
     */
    private fun getTimerPlugState(baseBean: BaseBean): String {
        val str = StringBuffer()
        if (baseBean is Device23) {
            str.append(if (baseBean.isOn) getResString(R.string.o_open) else getResString(R.string.o_close))
        } else if (baseBean is Device23_s10001) {
            str.append(if (baseBean.isOn) getResString(R.string.o_open) else getResString(R.string.o_close))
        } else if (baseBean is Device23_s10004) {
            str.append(if (baseBean.isOn) getResString(R.string.o_open) else getResString(R.string.o_close))
        }
        return str.toString()
    }

    /**
     * Reads isOnState rather than isOn for both heater classes; other classes return an empty
     * string.
     */
    private fun getHeaterState(baseBean: BaseBean): String {
        return when (baseBean) {
            is Device17 -> {
                if (baseBean.isOnState) {
                    getResString(R.string.o_open)
                } else {
                    getResString(R.string.o_close)
                }
            }
            is Device17_s2 -> {
                if (baseBean.isOnState) {
                    getResString(R.string.o_open)
                } else {
                    getResString(R.string.o_close)
                }
            }
            else -> ""
        }
    }

    /**
     * Only Device24 is recognised, shown as open or close.
     */
    private fun getFloorHeatState(baseBean: BaseBean): String {
        return when (baseBean) {
            is Device24 -> {
                if (baseBean.isOn) {
                    getResString(R.string.o_open)
                } else {
                    getResString(R.string.o_close)
                }
            }
            else -> ""
        }
    }

    /**
     * Each bath-heater function appears only when its presence flag is set, in the order warm one,
     * warm two, ventilation, blow, light, as "label:state". Every entry but the light is followed
     * by a space.
     */
    private fun getBathHeaterState(baseBean: BaseBean): String {
        val str = StringBuffer()
        if (baseBean is Device27) {
            // The presence flag gates whether the entry is shown at all, and the matching state
            // flag picks open or close.
            if (baseBean.isWarmOne) {
                if (baseBean.isWarmOneState) {
                    str.append(getResString(R.string.o_warmone) + ":" + getResString(R.string.o_open) + "")
                } else {
                    str.append(getResString(R.string.o_warmone) + ":" + getResString(R.string.o_close) + "")
                }
                str.append(" ")
            }
            if (baseBean.isWarmTwo) {
                if (baseBean.isWarmTwoState) {
                    str.append(getResString(R.string.o_warmtwo) + ":" + getResString(R.string.o_open))
                } else {
                    str.append(getResString(R.string.o_warmtwo) + ":" + getResString(R.string.o_close))
                }
                str.append(" ")
            }
            if (baseBean.isVentilation) {
                if (baseBean.isVentilationState) {
                    str.append(getResString(R.string.o_ventilation) + ":" + getResString(R.string.o_open))
                } else {
                    str.append(getResString(R.string.o_ventilation) + ":" + getResString(R.string.o_close))
                }
                str.append(" ")
            }
            if (baseBean.isBlow) {
                if (baseBean.isBlowState) {
                    str.append(getResString(R.string.o_blow) + ":" + getResString(R.string.o_open))
                } else {
                    str.append(getResString(R.string.o_blow) + ":" + getResString(R.string.o_close))
                }
                str.append(" ")
            }
            if (baseBean.isLight) {
                if (baseBean.isLightState) {
                    str.append(getResString(R.string.o_light) + ":" + getResString(R.string.o_open))
                } else {
                    str.append(getResString(R.string.o_light) + ":" + getResString(R.string.o_close))
                }
            }
        }
        return str.toString()
    }

    /**
     * Maps the Device28 code type to a cleaning action: 0x52 auto clean, 0x54 edge clean, 0x55
     * auto recharge; other codes and classes return an empty string.
     */
    private fun getSweepFloorState(baseBean: BaseBean): String {
        return when (baseBean) {
            is Device28 -> {
                when (baseBean.codeType) {
                    0x52 -> {
                        getResString(R.string.o_sf_auto_clean)
                    }
                    0x54 -> {
                        getResString(R.string.o_sf_edge_clean)
                    }
                    0x55 -> {
                        getResString(R.string.o_sf_auto_recharge)
                    }
                    else -> {
                        ""
                    }
                }
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Lists the airer functions as "label:state" entries, each followed by four spaces, including
     * after the last one.
     */
    private fun getAirerState(baseBean: BaseBean): String {
        val str = StringBuffer()
        if (baseBean is Device1C) {
            // Subtype 0x00 shows bake dry and wind dry, 0x03 and 0x04 show wind dry only, and any
            // other subtype shows neither.
            when (baseBean.subtype) {
                0x00 -> {
                    if (baseBean.isBakedry) {
                        str.append(getResString(R.string.o_bakedry) + ":")
                        str.append(getResString(R.string.o_open))
                        str.append("    ")
                    } else {
                        str.append(getResString(R.string.o_bakedry) + ":")
                        str.append(getResString(R.string.o_close))
                        str.append("    ")
                    }
                    if (baseBean.isWinddry) {
                        str.append(getResString(R.string.o_winddry) + ":")
                        str.append(getResString(R.string.o_open))
                        str.append("    ")
                    } else {
                        str.append(getResString(R.string.o_winddry) + ":")
                        str.append(getResString(R.string.o_close))
                        str.append("    ")
                    }
                }
                0x03, 0x04 -> {
                    if (baseBean.isWinddry) {
                        str.append(getResString(R.string.o_winddry) + ":")
                        str.append(getResString(R.string.o_open))
                        str.append("    ")
                    } else {
                        str.append(getResString(R.string.o_winddry) + ":")
                        str.append(getResString(R.string.o_close))
                        str.append("    ")
                    }
                }
            }
            // The light entry is appended for every Device1C, whatever its subtype.
            if (baseBean.isLight) {
                str.append(getResString(R.string.o_light) + ":")
                str.append(getResString(R.string.o_open))
                str.append("    ")
            } else {
                str.append(getResString(R.string.o_light) + ":")
                str.append(getResString(R.string.o_close))
                str.append("    ")
            }
        } else if (baseBean is Device1C_s5) {
            // Device1C_s5 always shows bake dry, wind dry and light, with no subtype check.
            if (baseBean.isBakedry) {
                str.append(getResString(R.string.o_bakedry) + ":")
                str.append(getResString(R.string.o_open))
                str.append("    ")
            } else {
                str.append(getResString(R.string.o_bakedry) + ":")
                str.append(getResString(R.string.o_close))
                str.append("    ")
            }
            if (baseBean.isWinddry) {
                str.append(getResString(R.string.o_winddry) + ":")
                str.append(getResString(R.string.o_open))
                str.append("    ")
            } else {
                str.append(getResString(R.string.o_winddry) + ":")
                str.append(getResString(R.string.o_close))
                str.append("    ")
            }
            if (baseBean.isLight) {
                str.append(getResString(R.string.o_light) + ":")
                str.append(getResString(R.string.o_open))
                str.append("    ")
            } else {
                str.append(getResString(R.string.o_light) + ":")
                str.append(getResString(R.string.o_close))
                str.append("    ")
            }
        }
        return str.toString()
    }

    /**
     * The named variants are tested before the general BaseDevice14 branch, so a bean that is none
     * of the four named classes but is a BaseDevice14 gets the generic on/mode/temp/speed layout.
     * Other classes return an empty string.
     */
    private fun getAirCenterState(baseBean: BaseBean): String {
        val str = StringBuffer()
        if (baseBean is Device14_s5) {
            if (baseBean.isOn) {
                str.append(getResString(R.string.o_open))
                str.append(" ")
                str.append(getResString(R.string.o_smoke_machine_fan) + ":")
                // Speed 0 shows shut down and 1 to 4 show slow, centre, fast and super fast; other
                // values show nothing after the colon.
                when (baseBean.speed) {
                    0 -> str.append(getResString(R.string.o_shut_down))
                    1 -> str.append(getResString(R.string.o_smoke_machine_speed_slow))
                    2 -> str.append(getResString(R.string.o_smoke_machine_speed_centre))
                    3 -> str.append(getResString(R.string.o_smoke_machine_speed_fast))
                    4 -> str.append(getResString(R.string.o_smoke_machine_speed_super_fast))
                }
                str.append(" ")
                if (baseBean.isLight) {
                    str.append(getResString(R.string.o_smoke_machine_light) + ":" + getResString(R.string.o_open))
                } else {
                    str.append(getResString(R.string.o_smoke_machine_light) + ":" + getResString(R.string.o_close))
                }
                str.append(" ")
                if (baseBean.isClean) {
                    str.append(getResString(R.string.o_smoke_machine_clean) + ":" + getResString(R.string.o_open))
                } else {
                    str.append(getResString(R.string.o_smoke_machine_clean) + ":" + getResString(R.string.o_close))
                }
            } else {
                str.append(getResString(R.string.o_close))
            }
        } else if (baseBean is Device14_s4) {
            val isWH = baseBean
            // Stored address entries for this serial supply optional display names for the outdoor
            // and indoor units.
            val list =
                PriroliaDBOperation.getInstance().queryAirCentralZHAddress(isWH.sn)
            // Addresses start as their decimal text and are replaced by stored names only when a
            // matching, non-empty name exists.
            var s = isWH.out_address.toString()
            var n = isWH.in_address.toString()
            if (list.size > 0) {
                // Only the first stored entry whose outdoor code equals the outdoor address text
                // is used; its indoor list is then searched the same way.
                val list2 =
                    list.filter { s == it.outdoor.code }
                if (list2.size > 0) {
                    val bean = list2[0]
                    if (!TextUtils.isEmpty(bean.outdoor.name)) {
                        s = bean.outdoor.name
                    }
                    if (bean.indoorList.isNotEmpty()) {
                        val list3 =
                            bean.indoorList.filter { n == it.code }
                        if (list3.size > 0) {
                            if (!TextUtils.isEmpty(list3[0].name)) {
                                n = list3[0].name
                            }
                        }
                    }
                }
            }
            // "255" is checked after name substitution and shown as the all label; with no stored
            // names, outdoor 1 and indoor 255 print the device label and "1-all".
            if ("255" == s) {
                s = getResString(R.string.o_all)
            }
            if ("255" == n) {
                n = getResString(R.string.o_all)
            }
            str.append(getResString(R.string.o_device) + ":$s-$n")
            str.append(" ")
            if (baseBean.isOn) {
                str.append(getResString(R.string.o_open))
                str.append(" ")
                // This variant has no auto mode: 0x01 cold, 0x02 dry, 0x03 air supply, 0x04 heat,
                // and anything else leaves the text after the colon empty.
                val mode = when (baseBean.mode) {
                    0x01 -> getResString(R.string.o_cold)
                    0x02 -> getResString(R.string.o_arefaction)
                    0x03 -> getResString(R.string.o_airsupply)
                    0x04 -> getResString(R.string.o_heat)
                    else -> ""
                }
                str.append(getResString(R.string.o_model) + ":" + mode)
                str.append(" ")
                str.append(getResString(R.string.o_temp) + ":" + baseBean.temp + "°C")
                str.append(" ")
                val speed = when (baseBean.speed) {
                    0x01 -> getResString(R.string.o_low)
                    0x02 -> getResString(R.string.o_middle)
                    0x03 -> getResString(R.string.o_high)
                    else -> ""
                }
                str.append(getResString(R.string.o_fanspeed) + ":" + speed)
            } else {
                str.append(getResString(R.string.o_close))
            }
        } else if (baseBean is Device14_s10001) {
            // Device14_s10001 is reported as open without reading any on/off flag.
            str.append(getResString(R.string.o_open))
            str.append(" ")
            // Any mode other than 0x02, 0x03 or 0x04 shows cold, and any speed other than 0x01 or
            // 0x02 shows high, so mode 0 with speed 0 prints open, cold, the temperature and high.
            val mode = when (baseBean.mode) {
                0x02 -> getResString(R.string.o_arefaction)
                0x03 -> getResString(R.string.o_airsupply)
                0x04 -> getResString(R.string.o_heat)
                else -> getResString(R.string.o_cold)
            }
            str.append(mode)
            str.append(" ")
            str.append(baseBean.temp.toString() + "°C")
            str.append(" ")
            val speed = when (baseBean.speed) {
                0x01 -> getResString(R.string.o_low)
                0x02 -> getResString(R.string.o_middle)
                else -> getResString(R.string.o_high)
            }
            str.append(speed)
        } else if (baseBean is Device14_s10002) {
            // Device14_s10002 uses the same layout as the generic branch; unknown mode or speed
            // codes print an empty word between spaces.
            if (baseBean.isOn) {
                str.append(getResString(R.string.o_open))
                str.append(" ")
                var mode = when (baseBean.mode) {
                    0x02 -> getResString(R.string.o_arefaction)
                    0x03 -> getResString(R.string.o_airsupply)
                    0x04 -> getResString(R.string.o_heat)
                    0x01 -> getResString(R.string.o_cold)
                    else -> ""
                }
                str.append(mode)
                str.append(" ")
                str.append(baseBean.temp.toString() + "°C")
                str.append(" ")
                val speed = when (baseBean.speed) {
                    0x01 -> getResString(R.string.o_low)
                    0x02 -> getResString(R.string.o_middle)
                    0x03 -> getResString(R.string.o_high)
                    else -> ""
                }
                str.append(speed)
            } else {
                str.append(getResString(R.string.o_close))
            }
        } else if (baseBean is BaseDevice14) {
            // Generic layout for any other BaseDevice14: open, mode, temperature and speed, or the
            // close word when off.
            if (baseBean.isOn) {
                str.append(getResString(R.string.o_open))
                str.append(" ")
                val mode = when (baseBean.mode) {
                    0x02 -> getResString(R.string.o_arefaction)
                    0x03 -> getResString(R.string.o_airsupply)
                    0x04 -> getResString(R.string.o_heat)
                    0x01 -> getResString(R.string.o_cold)
                    else -> ""
                }
                str.append(mode)
                str.append(" ")
                str.append(baseBean.temp.toString() + "°C")
                str.append(" ")
                val speed = when (baseBean.speed) {
                    0x01 -> getResString(R.string.o_low)
                    0x02 -> getResString(R.string.o_middle)
                    0x03 -> getResString(R.string.o_high)
                    else -> ""
                }
                str.append(speed)
            } else {
                str.append(getResString(R.string.o_close))
            }
        }
        return str.toString()
    }

    private fun getAirDPState(baseBean: BaseBean): String {
        var str = ""
        // Device12_s3 reports only its set temperature, with no on/off word.
        if (baseBean is Device12_s3) {
            str = "${getResString(R.string.o_temp)}  ${baseBean.temp}°C"
        } else if (baseBean is Device12_s4) {
            // Device12_s4 shows the measured room temperature, not a set point, when on.
            str = if (baseBean.isON) {
                "${getResString(R.string.o_open)}  ${getResString(R.string.o_temp)}  ${baseBean.roomTemp}°C"
            } else {
                getResString(R.string.o_close)
            }

        } else if (baseBean is Device12_s5) {
            // Mode 0x00 is air supply and 0x01 side ventilation; other codes print an empty mode
            // after the colon.
            val mode = when (baseBean.mode) {
                0x00 -> getResString(R.string.o_airsupply)
                0x01 -> getResString(R.string.o_airfresh_side_ventilation)
                else -> ""
            }
            // Speed codes run in the opposite direction from the other formatters: 0x01 is high,
            // 0x02 middle and 0x03 low.
            val speed = when (baseBean.speed) {
                0x01 -> getResString(R.string.o_high)
                0x02 -> getResString(R.string.o_middle)
                0x03 -> getResString(R.string.o_low)
                else -> ""
            }
            str = if (baseBean.isOn) {
                "${getResString(R.string.o_open)} ${getResString(R.string.o_model)}:$mode ${getResString(R.string.o_fanspeed)}:$speed"
            } else {
                getResString(R.string.o_close)
            }
        }
        return str
    }

    /**
     * Formats three controller bean classes; Device2B_s10001 and Device2B_s2 are checked before
     * the general Device2B branch, and any other class returns an empty string.
     */
    private fun getControlGCorCBState(baseBean: BaseBean): String {
        var str = StringBuffer()
        if (baseBean is Device2B_s10001) {
            // Device2B_s10001 prints its state, then the delay and recovery times in seconds, each
            // followed by a space.
            if (baseBean.isOn) {
                str.append(getResString(R.string.o_open))
            } else {
                str.append(getResString(R.string.o_close))
            }
            str.append(" ")
            str.append(baseBean.delayedExecutionTime)
            str.append("s")
            str.append(" ")
            str.append(baseBean.recoveryTime)
            str.append("s")
            str.append(" ")
        } else if (baseBean is Device2B_s2) {
            if (baseBean.isOn) {
                str.append(getResString(R.string.o_open))
                str.append(" ")
                str.append(getResString(R.string.o_timer_closure) + ":")
                // delayTime is split into whole minutes and leftover seconds, so 125 prints "2",
                // the minute word, "5" and the second word.
                str.append(baseBean.delayTime / 60)
                str.append(getResString(R.string.o_minute))
                str.append(baseBean.delayTime % 60)
                str.append(getResString(R.string.o_second))
            } else {
                str.append(getResString(R.string.o_close))
            }
        } else if (baseBean is Device2B) {
            // Subtype 4 counts as on only when functionCode is "08"; any other code shows close
            // and nothing else.
            if (baseBean.subtype == 4) {
                if (baseBean.functionCode == "08") {
                    // The control number is shown one-based and zero-padded, so control 0 becomes
                    // "01".
                    val control =
                        getResString(R.string.o_smartcontroller_control) + DecimalFormat("00").format(
                            baseBean.control + 1
                        )
                    // A sub-control of 0 shows the all label; other values are padded to two
                    // digits without adding one.
                    val subControl =
                        if (baseBean.subControl == 0) getResString(R.string.o_all) else getResString(
                            R.string.o_smartcontroller_sub_control
                        ) + DecimalFormat("00").format(baseBean.subControl)
                    // Brightness is the sum of the yellow and white channels over 255, capped at
                    // 1; yellow 100 plus white 80 gives 180 / 255 ≈ 0.706.
                    var brigth = (baseBean.yellowLight + baseBean.whiteLight).toFloat() / 255
                    if (brigth > 1f) {
                        brigth = 1f
                    }
                    // The ratio is bucketed: below 0.525 gives 25, below 0.725 gives 50, below 0.9
                    // gives 70 and up to 1 gives 100, so 0.706 prints "50%".
                    var brigthS: Int = when {
                        brigth >= 0 && brigth < 0.525 -> 25
                        brigth >= 0.525 && brigth < 0.725 -> 50
                        brigth >= 0.725 && brigth < 0.9 -> 70
                        brigth >= 0.9 && brigth <= 1.0 -> 100
                        else -> 25
                    }
                    str.append(getResString(R.string.o_open))
                    str.append(" ")
                    str.append(getResString(R.string.o_smartcontroller_control) + ":" + control)
                    str.append(" ")
                    str.append(getResString(R.string.o_smartcontroller_sub_control) + ":" + subControl)
                    str.append(" ")
                    //亮度
                    str.append(getResString(R.string.o_smartcontroller_direct_brightness) + ":" + brigthS + "%")
                } else {
                    str.append(getResString(R.string.o_close))
                }
            } else {
                // For other subtypes functionCode "01" means on, and every other code means off.
                if (baseBean.functionCode == "01") {
                    str.append(getResString(R.string.o_open))
                } else {
                    str.append(getResString(R.string.o_close))
                }

                str.append(" ")
                // Stored key names are used only when exactly 16 control entries come back;
                // otherwise numbered labels are built from the bean's own values.
                val list = PriroliaDBOperation.getInstance()
                    .querySmartControllerKey(baseBean.sn)
                if (list != null && list.size == 16) {
                    // control indexes the 16-entry list directly, so it must lie within 0..15.
                    val controlBean = list[baseBean.control]
                    var controlName = controlBean.control_name
                    str.append(getResString(R.string.o_smartcontroller_control) + ":")
                    if (!TextUtils.isEmpty(controlName)) {
                        str.append(controlName)
                    } else {
                        // Without a stored name the label uses the entry's own index plus one,
                        // zero-padded to two digits.
                        str.append(
                            getResString(R.string.o_smartcontroller_control) + String.format(
                                "%02d",
                                controlBean.index + 1
                            )
                        )
                    }
                    str.append(" ")
                    str.append(getResString(R.string.o_smartcontroller_sub_control) + ":")
                    val subs = controlBean.subs
                    // The loop stops at the first sub-entry that settles the text; if subs is
                    // empty nothing follows the sub-control colon.
                    for (subBean in subs) {
                        val subText = subBean.sub_control_name
                        if (!TextUtils.isEmpty(subText)) {
                            // A sub-control of 0 shows the all label at the first sub-entry,
                            // whether or not that entry has a name.
                            if (baseBean.subControl == 0) {
                                str.append(getResString(R.string.o_all))
                                break
                            } else {
                                if (subBean.index == baseBean.subControl) {
                                    str.append(subText)
                                    break
                                }
                            }
                        } else {
                            if (baseBean.subControl == 0) {
                                str.append(getResString(R.string.o_all))
                                break
                            } else {
                                // An unnamed matching sub-entry prints the label plus its raw
                                // index, without zero padding.
                                if (subBean.index == baseBean.subControl) {
                                    str.append(getResString(R.string.o_smartcontroller_sub_control) + subBean.index)
                                    break
                                }
                            }
                        }

                    }

                } else {
                    // Fallback when no 16-entry key list is stored: control is shown one-based and
                    // padded, and sub-control 0 shows the all label.
                    str.append(getResString(R.string.o_smartcontroller_control) + ":")
                    str.append(
                        getResString(R.string.o_smartcontroller_control) + String.format(
                            "%02d",
                            baseBean.control + 1
                        )
                    )
                    str.append(" ")
                    str.append(getResString(R.string.o_smartcontroller_sub_control) + ":")
                    if (baseBean.subControl == 0) {
                        str.append(getResString(R.string.o_all))
                    } else {
                        str.append(
                            getResString(R.string.o_smartcontroller_sub_control) + String.format(
                                "%02d",
                                baseBean.subControl
                            )
                        )
                    }
                }
            }
        }
        return str.toString()
    }

    /**
     * Formats DeviceFC by subtype: 0x07 decodes an air-conditioner command carried as hex text in
     * data, 0x00 maps a key identifier to its display name, and other subtypes show a fixed
     * literal.
     */
    private fun getLitterApple(baseBean: BaseBean): String {
        val str = StringBuffer()
        // The cast is unconditional, so type 252 beans must be DeviceFC.
        val device252 = baseBean as DeviceFC
        when (device252.subtype) {
            0x07 -> {
                val hexToAsc = device252.data
                // Data must be longer than two characters; shorter or missing data falls through
                // to the fixed default text with labelled fields.
                if (hexToAsc != null && hexToAsc.isNotEmpty() && hexToAsc.length > 2) {
                    val sb = StringBuffer()
                    var i1 = 0
                    // Each pair of hex digits is parsed base 16 and appended as the character with
                    // that code; a 6-digit string yields 3 characters, and a 7-digit one also
                    // yields 3 because the odd last digit is ignored. A pair that is not hex makes
                    // toInt throw.
                    while (i1 < hexToAsc.length / 2) {
                        val code = hexToAsc.substring(i1 * 2, (i1 + 1) * 2)
                        val n = code.toInt(16)
                        sb.append(n.toChar())
                        i1++
                    }
                    // The decoded text "off" maps to close; any other text is read as an on
                    // command.
                    if(sb.toString()=="off"){
                        str.append(getResString(R.string.o_close))
                    }else{
                        // Fields are split on underscores with trailing empty parts dropped; the
                        // array is empty only when the decoded text consists solely of
                        // underscores.
                        val arr =
                            sb.toString().split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        str.append(getResString(R.string.o_open))
                        str.append(" ")
                        if (arr.isNotEmpty()) {
                            // Field 0 is compared with the enum keys for heat and cool; any other
                            // value adds no mode word.
                            when (arr[0]) {
                                Mode.HOT.key -> {
                                    str.append(getResString(R.string.o_heat))
                                }
                                Mode.COOL.key -> {
                                    str.append(getResString(R.string.o_cold))
                                }
                            }
                            str.append(" ")
                            // The temperature comes from field 2 and the speed from field 1, but
                            // the text prints temperature before speed; getOrNull leaves either
                            // blank when the field is missing or matches no enum key.
                            when (arr.getOrNull(2)) {
                                Temp.T16.key -> {
                                    str.append("16°C")
                                }
                                Temp.T17.key -> {
                                    str.append("17°C")
                                }
                                Temp.T18.key -> {
                                    str.append("18°C")
                                }
                                Temp.T19.key -> {
                                    str.append("19°C")
                                }
                                Temp.T20.key -> {
                                    str.append("20°C")
                                }
                                Temp.T21.key -> {
                                    str.append("21°C")
                                }
                                Temp.T22.key -> {
                                    str.append("22°C")
                                }
                                Temp.T23.key -> {
                                    str.append("23°C")
                                }
                                Temp.T24.key -> {
                                    str.append("24°C")
                                }
                                Temp.T25.key -> {
                                    str.append("25°C")
                                }
                                Temp.T26.key -> {
                                    str.append("26°C")
                                }
                                Temp.T27.key -> {
                                    str.append("27°C")
                                }
                                Temp.T28.key -> {
                                    str.append("28°C")
                                }
                                Temp.T29.key -> {
                                    str.append("29°C")
                                }
                                Temp.T30.key -> {
                                    str.append("30°C")
                                }
                            }
                            str.append(" ")
                            when (arr.getOrNull(1)) {
                                Speed.S1.key -> {
                                    str.append(getResString(R.string.o_one))
                                }
                                Speed.S2.key -> {
                                    str.append(getResString(R.string.o_two))
                                }
                                Speed.S3.key -> {
                                    str.append(getResString(R.string.o_three))
                                }
                            }
                        } else {
                            // Defaults used when no fields could be split: cold, 26°C and speed
                            // one, without labels.
                            str.append(getResString(R.string.o_cold))
                            str.append(" ")
                            str.append("26°C")
                            str.append(" ")
                            str.append(getResString(R.string.o_one))
                        }
                    }
                } else {
                    // Default text for missing or short data, with labels, unlike the unlabelled
                    // defaults used after decoding.
                    str.append(getResString(R.string.o_temp) + ":26°C")
                    str.append(" ")
                    str.append(getResString(R.string.o_model) + ":" + getResString(R.string.o_cold))
                    str.append(" ")
                    str.append(getResString(R.string.o_fanspeed) + ":" + getResString(R.string.o_one))
                }
            }
            0x00 -> {
                // Sixteen entries are prepared for key1..key16 so each position can receive a
                // stored name.
                val opens = arrayListOf<TestLittleAppleCodeBean>()

                opens.add(TestLittleAppleCodeBean("${getResString(R.string.o_key)}${getResString(R.string.o_one)}", "key1", ""))
                opens.add(TestLittleAppleCodeBean("${getResString(R.string.o_key)}${getResString(R.string.o_two)}", "key2", ""))
                opens.add(TestLittleAppleCodeBean("${getResString(R.string.o_key)}${getResString(R.string.o_three)}", "key3", ""))
                opens.add(TestLittleAppleCodeBean("${getResString(R.string.o_key)}${getResString(R.string.o_four)}", "key4", ""))
                opens.add(TestLittleAppleCodeBean("${getResString(R.string.o_key)}${getResString(R.string.o_five)}", "key5", ""))
                opens.add(TestLittleAppleCodeBean("${getResString(R.string.o_key)}${getResString(R.string.o_six)}", "key6", ""))
                opens.add(TestLittleAppleCodeBean("${getResString(R.string.o_key)}${getResString(R.string.o_seven)}", "key7", ""))
                opens.add(TestLittleAppleCodeBean("${getResString(R.string.o_key)}${getResString(R.string.o_eight)}", "key8", ""))
                opens.add(TestLittleAppleCodeBean("${getResString(R.string.o_key)}${getResString(R.string.o_nine)}", "key9", ""))
                opens.add(TestLittleAppleCodeBean("${getResString(R.string.o_key)}${getResString(R.string.o_ten)}", "key10", ""))
                opens.add(TestLittleAppleCodeBean("${getResString(R.string.o_key)}${getResString(R.string.o_eleven)}", "key11", ""))
                opens.add(TestLittleAppleCodeBean("${getResString(R.string.o_key)}${getResString(R.string.o_twelve)}", "key12", ""))
                opens.add(TestLittleAppleCodeBean("${getResString(R.string.o_key)}${getResString(R.string.o_thirteen)}", "key13", ""))
                opens.add(TestLittleAppleCodeBean("${getResString(R.string.o_key)}${getResString(R.string.o_fourteen)}", "key14", ""))
                opens.add(TestLittleAppleCodeBean("${getResString(R.string.o_key)}${getResString(R.string.o_fifteen)}", "key15", ""))
                opens.add(TestLittleAppleCodeBean("${getResString(R.string.o_key)}${getResString(R.string.o_sixteen)}", "key16", ""))

                // Stored codes for this serial replace the kn of a matching entry; codes with a
                // missing key, the text "null" as key, or an empty kn are ignored.
                var detailList = PriroliaDBOperation.getInstance().queryLitteApple(device252.sn)
                detailList?.codes?.forEach {
                    if(it.key != null && it.key != "null"){
                        if (it.kn != null && it.kn.isNotEmpty()) {
                            when (it.key) {
                                "key1" -> {
                                    opens[0].kn = it.kn
                                }
                                "key2" -> {
                                    opens[1].kn = it.kn
                                }
                                "key3" -> {
                                    opens[2].kn = it.kn
                                }
                                "key4" -> {
                                    opens[3].kn = it.kn
                                }
                                "key5" -> {
                                    opens[4].kn = it.kn
                                }
                                "key6" -> {
                                    opens[5].kn = it.kn
                                }
                                "key7" -> {
                                    opens[6].kn = it.kn
                                }
                                "key8" -> {
                                    opens[7].kn = it.kn
                                }
                                "key9" -> {
                                    opens[8].kn = it.kn
                                }
                                "key10" -> {
                                    opens[9].kn = it.kn
                                }
                                "key11" -> {
                                    opens[10].kn = it.kn
                                }
                                "key12" -> {
                                    opens[11].kn = it.kn
                                }
                                "key13" -> {
                                    opens[12].kn = it.kn
                                }
                                "key14" -> {
                                    opens[13].kn = it.kn
                                }
                                "key15" -> {
                                    opens[14].kn = it.kn
                                }
                                "key16" -> {
                                    opens[15].kn = it.kn
                                }
                            }
                        }
                    }
                }

                // Non-empty data is turned into the key identifier by ascii16ToString; with no
                // data, key1 is assumed.
                val key = if (!TextUtils.isEmpty(device252.data)) {
                    Tool_TypeTranslated.ascii16ToString(device252.data)
                } else {
                    "key1"
                }


                // Only key1 to key16 produce text; any other identifier leaves the result empty.
                when (key) {
                    "key1" -> {
                        str.append(opens[0].kn)
                    }
                    "key2" -> {
                        str.append(opens[1].kn)
                    }
                    "key3" -> {
                        str.append(opens[2].kn)
                    }
                    "key4" -> {
                        str.append(opens[3].kn)
                    }
                    "key5" -> {
                        str.append(opens[4].kn)
                    }
                    "key6" -> {
                        str.append(opens[5].kn)
                    }
                    "key7" -> {
                        str.append(opens[6].kn)
                    }
                    "key8" -> {
                        str.append(opens[7].kn)
                    }
                    "key9" -> {
                        str.append(opens[8].kn)
                    }
                    "key10" -> {
                        str.append(opens[9].kn)
                    }
                    "key11" -> {
                        str.append(opens[10].kn)
                    }
                    "key12" -> {
                        str.append(opens[11].kn)
                    }
                    "key13" -> {
                        str.append(opens[12].kn)
                    }
                    "key14" -> {
                        str.append(opens[13].kn)
                    }
                    "key15" -> {
                        str.append(opens[14].kn)
                    }
                    "key16" -> {
                        str.append(opens[15].kn)
                    }
                }
            }
            else -> {
                // Subtypes other than 0x00 and 0x07 get this fixed literal, which is not looked up
                // through getResString.
                str.append("执行电源键")
            }
        }
        return str.toString()
    }

    /**
     * 分流器
     */
    private fun getShunt(baseBean: BaseBean): String {
        // Only DeviceFB is formatted, as a single open or close word; other classes return an
        // empty string.
        val str = StringBuffer()
        if (baseBean is DeviceFB) {
            str.append(if (baseBean.isOn) getResString(R.string.o_open) else getResString(R.string.o_close))
        }
        return str.toString()
    }

    /**
     * 感光开关
     */
    private fun getLightSense(baseBean: BaseBean): String {
        // Only Device33_s10003 is formatted, as open or close; any other class returns an empty
        // string.
        val str = StringBuffer()
        if (baseBean is Device33_s10003) {
            str.append(if (baseBean.isOn) getResString(R.string.o_open) else getResString(R.string.o_close))
        }
        return str.toString()
    }
}
