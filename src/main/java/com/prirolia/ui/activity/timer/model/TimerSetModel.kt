/*
 * Holds one timer while it is being edited and passes it between the editing screen and PublicCmd.
 * setBaseTimerListener has to run first: it picks baseBean (the timer's stored bean or the passed
 * device itself), loads hour, minute, days and the on switch, and pushes them to the currency
 * listener. The setTimerListener overloads read fields of baseBean and hand them to a
 * device-specific listener, and the set...Param methods write the user's choices into that same
 * baseBean, which saveTimer then sends. saveTimer and deleteTimer raise a pending flag,
 * initListener matches the result event to it, and operate clears the flags and reports through
 * onOperateState. readOn and applyOn map the single on/off switch onto each device type's own
 * fields.
 */
package com.prirolia.ui.activity.timer.model

import com.calvirio.sdk.model.kyenum.Mode
import com.calvirio.sdk.model.kyenum.Speed
import com.calvirio.sdk.model.kyenum.Temp
import com.calvirio.sdk.model.kyenum.WindH
import com.calvirio.sdk.model.kyenum.WindV
import com.prirolia.BaseDeviceModel
import com.prirolia.bean.TestLittleAppleCodeBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.sdk.bean.TimerBean
import com.prirolia.sdk.bean.device.*
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.param.type.AirCenterZHType
import com.prirolia.sdk.tool.Tool_TypeTranslated
import java.util.Calendar

/**
 * The timer being edited: its time, week days and the device state it sets (kept in baseBean, a
 * copy of the device for a new timer, the timer's own for an existing one). Saves with
 * receiveTimerSave / receiveTimeModify and deletes with receiveTimerDelete; the server answers
 * with events 25, 33 and 35.
 */
class TimerSetModel : BaseDeviceModel() {
    /**
     * Receives the loaded time, days and power in setBaseTimerListener, and later the save, modify
     * or delete outcome. It stays null until that call.
     */
    private var listener: OnTimerSetCurrncyListener? = null
    /**
     * Device listener from the last setTimerListener call. The no-argument overload sets it back
     * to null.
     */
    private var stateListener: Any? = null
    /**
     * The timer being edited. Its id goes to modify and delete, and its isEnabled is kept on
     * modify. It is null when a new timer is opened.
     */
    private var timerBean: TimerBean? = null
    /**
     * Chooses receiveTimerSave or receiveTimeModify in saveTimer. In the way-list overload it also
     * decides whether saved ways are read.
     */
    private var isNew = true
    private var hour = 0
    private var minute = 0
    /**
     * Index 0 is isMon through index 6, isSum. Any true entry makes the timer repeat.
     */
    private val days = booleanArrayOf(false, false, false, false, false, false, false)
    private var isOn = true
    /**
     * Pending-request flags. saveTimer and deleteTimer set them and operate clears them.
     * initListener reports an event only when its flag is set.
     */
    private var isSave = false
    private var isModify = false
    private var isDelete = false

    /**
     * Must run before the other calls, because saveTimer returns early while baseBean is null. An
     * existing timer edits its own stored bean. A new timer, and also isNew false with a null
     * timer, edits the passed device object itself rather than a copy, and applyOn switches it on.
     */
    fun setBaseTimerListener(base: BaseBean, timer: TimerBean?, isNew: Boolean, li: OnTimerSetCurrncyListener) {
        this.isNew = isNew
        timerBean = timer
        listener = li
        if (!isNew && timer != null) {
            baseBean = timer.baseBean
            (baseBean as? Device2E)?.run { childDatas = (base as? Device2E)?.childDatas; codeType = 56 }
            hour = timer.hour
            minute = timer.minute
            days[0] = timer.isMon
            days[1] = timer.isTue
            days[2] = timer.isWed
            days[3] = timer.isThu
            days[4] = timer.isFri
            days[5] = timer.isSat
            days[6] = timer.isSum
            // Derived from the stored bean rather than a field of the timer. For example, a
            // Device0B with isRGBON false and isCWON true reads as on.
            isOn = readOn(baseBean!!)
        } else {
            baseBean = base
            val calendar = Calendar.getInstance()
            // HOUR_OF_DAY is 0 to 23 in the default time zone, so a new timer starts at the
            // current time.
            hour = calendar.get(Calendar.HOUR_OF_DAY)
            minute = calendar.get(Calendar.MINUTE)
            isOn = true
            // Writes into base itself, so the device object handed in is changed as well.
            applyOn(base, true)
        }
        // Pushes the values just loaded, so the screen starts in step with the model.
        li.onTime(hour, minute)
        li.onRepeatAndCycle(days[0], days[1], days[2], days[3], days[4], days[5], days[6])
        li.onPower(isOn)
    }

    /**
     * Omitted arguments keep the stored value; for example, setTime(minute = 5) leaves hour as it
     * is.
     */
    fun setTime(hour: Int = this.hour, minute: Int = this.minute) {
        this.hour = hour
        this.minute = minute
    }

    /**
     * Named arguments change single days; for example, setCycle(three = true) sets only days[2],
     * which is Wednesday, and keeps the rest.
     */
    fun setCycle(one: Boolean = days[0], two: Boolean = days[1], three: Boolean = days[2], four: Boolean = days[3],
                 five: Boolean = days[4], six: Boolean = days[5], sum: Boolean = days[6]) {
        days[0] = one
        days[1] = two
        days[2] = three
        days[3] = four
        days[4] = five
        days[5] = six
        days[6] = sum
    }

    fun setOn(isOn: Boolean) {
        this.isOn = isOn
        // isOn is set before applyOn on purpose. For a DeviceFC, applyOn may call
        // setLitterAppleAir, which reads isOn to decide whether to write the air string or "off".
        baseBean?.let { applyOn(it, isOn) }
    }

    /**
     * A timer with no day chosen runs once; the enabled switch of an existing timer is kept.
     */
    fun saveTimer() {
        // Without a bean nothing is sent and no flag is raised, so no event will be reported.
        val bean = baseBean ?: return
        // For example, Friday alone gives repeated true; no day at all gives false.
        val repeated = days.any { it }
        if (isNew) {
            // The flag is raised before the command so that a reply of type 25 is accepted.
            isSave = true
            // A new timer is sent enabled: the argument after repeated is the constant true.
            PublicCmd.getInstance().receiveTimerSave(hour, minute, days[0], days[1], days[2], days[3], days[4], days[5], days[6], repeated, true, bean)
        } else {
            isModify = true
            // The enabled state comes from the existing timer, or true when timerBean is null.
            PublicCmd.getInstance().receiveTimeModify(timerBean?.id, hour, minute, days[0], days[1], days[2], days[3], days[4], days[5], days[6], repeated, timerBean?.isEnabled ?: true, bean)
        }
    }

    fun deleteTimer() {
        // Without this flag a type 35 event would be ignored.
        isDelete = true
        PublicCmd.getInstance().receiveTimerDelete(timerBean?.id)
    }

    /**
     * Each success event needs its own flag. For example, a 25 arriving while only isModify is set
     * does nothing. A 255 fails whatever request is pending. A 258 goes to onNetworkError without
     * clearing any flag.
     */
    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        when (event.type) {
            25 -> if (isSave) operate(true)
            33 -> if (isModify) operate(true)
            35 -> if (isDelete) operate(true)
            255 -> if (isSave || isModify || isDelete) operate(false)
            258 -> listener?.onNetworkError()
        }
    }

    /**
     * The flags are copied and cleared before the callback. A save started from inside
     * onOperateState therefore keeps its new flag. For example, saveTimer followed by event 25
     * gives onOperateState(true, false, false, true).
     */
    private fun operate(isSuccess: Boolean) {
        val save = isSave
        val modify = isModify
        val delete = isDelete
        isSave = false
        isModify = false
        isDelete = false
        listener?.onOperateState(save, modify, delete, isSuccess)
    }

    // region device state ________________________________________________________________________

    /** No state beyond on/off (switches with one way, curtains, sockets, IR devices). */
    fun setTimerListener() {
        // Devices with only on/off state get nothing beyond onPower from setBaseTimerListener.
        stateListener = null
    }

    /**
     * Dispatches first on the listener type and then on the bean type. A mismatched pair sends
     * nothing, and a null baseBean returns after li is stored. For example,
     * OnTimerSetLightCListener with a bean other than Device04 or DeviceFA gets brightness 1.
     */
    fun setTimerListener(li: Any) {
        stateListener = li
        val b = baseBean ?: return
        when (li) {
            is OnTimerSetLightCListener -> li.onState(if (b is Device04) b.brightness else if (b is DeviceFA) b.brightness else 1)
            is OnTimerSetLightCWListener -> if (b is Device0D) li.onState(b.brightness, b.colortemp) else if (b is DeviceFA) li.onState(b.brightness, b.colortemp)
            is OnTimerSetLightRGBListener -> if (b is Device0F) li.onState(b.r, b.g, b.b, b.mode, b.brightness, b.freq)
            is OnTimerSetLightRGBCWListener -> if (b is Device0B) {
                // The single brightness follows the active channel. For example, isCWON true with
                // brightnessCW 80 reports 80, whatever brightnessRGB is.
                li.onState(b.isRGBON, b.isCWON, b.r, b.g, b.b, b.mode, if (b.isCWON) b.brightnessCW else b.brightnessRGB, b.freq, b.colortemp)
            } else if (b is Device0C) {
                // Device0C has no colortemp, so 0 is sent.
                li.onState(b.isRGBON, b.isCON, b.r, b.g, b.b, b.mode, if (b.isCON) b.brightnessC else b.brightnessRGB, b.freq, 0)
            }
            is OnTimerSetAirListener -> when (b) {
                is Device05 -> li.onState(b.temp, b.mode, b.speed, if (b.adirect == 1) 0 else 1)
                is Device2A -> li.onState(b.temp, b.mode, b.speed, b.sweep)
            }
            is OnTimerSetAirCentralListener -> if (b is Device14_s10002) li.onState(b.temp, b.mode, b.speed)
            is OnTimerSetAirCentralZHListener -> if (b is Device14_s4) li.onState(b.wan_address, b.out_address, b.in_address, b.temp, b.mode, b.speed)
            is OnTimerSetAirCentralZH2Listener -> if (b is Device14_s10001) li.onState(b.`in`, b.temp, b.mode, b.speed)
            is OnTimerSetAirFreshListener -> if (b is Device12_s5) li.onState(b.mode, b.speed)
            is OnTimerSetAirPurifierListener -> if (b is Device12_s4) li.onState(b.windGear, b.isChildLock)
            is OnTimerSetSmokeManchineListener -> if (b is Device14_s5) li.onState(b.isLight)
            is OnTimerSetBathHeaterListener -> if (b is Device27) li.onState(
                    b.isWarmOne && b.isWarmOneState, b.isWarmOne && !b.isWarmOneState,
                    b.isWarmTwo && b.isWarmTwoState, b.isWarmTwo && !b.isWarmTwoState,
                    b.isVentilation && b.isVentilationState, b.isVentilation && !b.isVentilationState,
                    b.isBlow && b.isBlowState, b.isBlow && !b.isBlowState,
                    b.isLight && b.isLightState, b.isLight && !b.isLightState)
            is OnTimerSetSweepFloorListener -> if (b is Device28) li.onState(b.codeType == 82, b.codeType == 84, b.codeType == 85)
            is OnTimerSetControlGCListener -> if (b is Device2B_s2) li.onState(b.delayTime)
            is OnTimerSetControlSeprarateListener -> if (b is Device2B_s10001) li.onState(b.delayedExecutionTime, b.recoveryTime)
            is OnTimerSetSmartController2Listener -> if (b is Device2B) li.onState(b.control, b.subControl, b.yellowLight, b.whiteLight)
            is OnTimerSetCurtainPercentListener -> when (b) {
                is Device1E -> li.onState(b.state, when (b.proportion) { 1 -> 15; 3 -> 30; 5 -> 50; 7 -> 70; 9 -> 85; else -> 0 })
                is Device26 -> curtain26(b, null, 0)?.let { li.onState(it[0], it[1]) }
            }
            is OnTimerSetCurtainPercentBSListener -> if (b is Device1E_s2) li.onState(b.state, b.proportion)
            is OnTimerSetElectricBoxListener -> if (b is Device2E) li.onState(b.childDatas ?: arrayListOf(), b.gateDatas ?: arrayListOf())
            is OnTimerSetGateWayRemoteMoreKeyListener -> if (b is DeviceFA) li.onState(b.channelid?.toIntOrNull() ?: 1, b.subtype)
            is OnTimerSetOfflineEditorForInfraredListener -> when (b) {
                is Device29_s10012 -> li.onState(b.isActionDevType_Tv, b.isActionDevType_Air, b.isActionDevType_Projector, b.isActionDevType_Custom)
                is Device29_s10017 -> li.onState(b.isActionDevType_Tv, b.isActionDevType_Air, b.isActionDevType_Projector, b.isActionDevType_Custom)
            }
            is OnTimerSetOmnipotentAirListener -> omnipotentChild()?.let { li.onState(it.temp, it.mode, it.speed) }
            is OnTimerSetLitterApplerAir -> {
                // Refills the air_* cache from the DeviceFC data. When the data cannot be parsed,
                // the previous or default values are reported.
                readLitterAppleAir()
                li.onState(air_temp, air_model, air_speed, air_WindH, air_WindV)
            }
            is OnTimerSetLitterApplerCustom -> {
                // The stored code list for this device's sn. It is empty when the database has
                // none.
                val codes = PriroliaDBOperation.getInstance().queryLitteApple(b.sn)?.codes?.toMutableList() ?: mutableListOf()
                val data = (b as? DeviceFC)?.data
                // Decoded from the hex form that setLitterAppleCostom writes. It is an empty
                // string for a non-DeviceFC bean or empty data.
                li.onState(codes, if (data.isNullOrEmpty()) "" else Tool_TypeTranslated.ascii16ToString(data))
            }
            is OnTimerSetAirCentralZH3Listener -> when (b) {
                is BaseDevice14 -> li.onState(b.temp, b.mode, b.speed)
                is Device14_s10001 -> li.onState(b.temp, b.mode, b.speed)
            }
        }
    }

    /** Switches with several ways: the ways come from the device, the chosen actions from the timer. */
    fun setTimerListener(base: BaseBean, li: Any) {
        // With isFlag false, flags are used only if some saved way already carries a nonzero flag.
        setTimerListener(false, base, li)
    }

    /**
     * isFlag: each way carries flag 1 when the timer sets it (03 s10003, also 02 s10013 whose saved
     * ways carry flags), else a saved way is set; the actions are 0 none, 1 open, 2 close.
     */
    fun setTimerListener(isFlag: Boolean, base: BaseBean, li: Any) {
        stateListener = li
        // A new timer has no saved ways, so every way starts unchosen with action 0.
        val saved = if (isNew) listOf() else baseBean?.power ?: listOf()
        val powers = mutableListOf<PowerBean>()
        val actions = mutableListOf<Int>()
        // Once any saved way has a flag, unflagged saved ways count as not chosen.
        val useFlags = isFlag || saved.any { it.flag != 0 }
        // Walks the device's ways in device order and looks each one up by way number among the
        // saved ways.
        for (p in base.power ?: listOf()) {
            val s = saved.firstOrNull { it.way == p.way }
            val chosen = s != null && (!useFlags || s.flag != 0)
            // For example, device ways 0, 1 and 2, with saved way 1 off and flag 1, give flags [0,
            // 1, 0] and actions [0, 2, 0]. Without flags, any saved way counts as chosen.
            powers.add(PowerBean(p.name, p.way, s?.isOn ?: false, if (chosen) 1 else 0))
            // chosen implies s is non-null, so the !! only runs on a found saved way.
            actions.add(if (!chosen) 0 else if (s!!.isOn) 1 else 2)
        }
        when (li) {
            is OnTimerSetRoadManyListener -> li.onState(powers, actions)
            is OnTimerSetRoadMoreDirectListener -> li.onState(base.power ?: mutableListOf(), saved.toMutableList())
        }
    }

    fun setLightCParam(brightness: Int) {
        val b = baseBean
        // Bean types other than Device04 and DeviceFA are left unchanged.
        if (b is Device04) b.brightness = brightness else if (b is DeviceFA) b.brightness = brightness
    }

    fun setLightCWParam(brightness: Int, colortemp: Int) {
        val b = baseBean
        if (b is Device0D) {
            b.brightness = brightness
            b.colortemp = colortemp
        } else if (b is DeviceFA) {
            b.brightness = brightness
            b.colortemp = colortemp
        }
    }

    fun setLightRGBParam(red: Int, green: Int, blue: Int, mode: Int, brightness: Int, freq: Int) {
        val b = baseBean as? Device0F ?: return
        b.r = red
        b.g = green
        b.b = blue
        b.mode = mode
        b.brightness = brightness
        b.freq = freq
    }

    /**
     * Only the active channel's fields are written. The CW branch keeps the previous RGB values,
     * and the RGB branch on Device0B also copies brightness into brightness. On Device0C,
     * colortemp is ignored.
     */
    fun setLightRGBCWParam(isRGBON: Boolean, isCWON: Boolean, red: Int, green: Int, blue: Int, mode: Int, brightness: Int, freq: Int, colortemp: Int) {
        val b = baseBean
        if (b is Device0B) {
            b.isRGBON = isRGBON
            b.isCWON = isCWON
            if (isCWON) {
                b.brightnessCW = brightness
                b.colortemp = colortemp
            } else {
                b.r = red
                b.g = green
                b.b = blue
                b.mode = mode
                b.brightnessRGB = brightness
                b.brightness = brightness
                b.freq = freq
            }
        } else if (b is Device0C) {
            b.isRGBON = isRGBON
            b.isCON = isCWON
            if (isCWON) {
                b.brightnessC = brightness
            } else {
                b.r = red
                b.g = green
                b.b = blue
                b.mode = mode
                b.brightnessRGB = brightness
                b.freq = freq
            }
        }
    }

    /**
     * Null optional arguments keep the bean's current value. Device14_s10002 takes only temp here,
     * and other beans are not touched.
     */
    fun setAirParam(temp: Int, mode: Int? = null, speed: Int? = null, sweep: Int? = null) {
        when (val b = baseBean) {
            is Device05 -> {
                b.codeType = 0
                b.temp = temp
                mode?.let { b.mode = it }
                speed?.let { b.speed = it }
                sweep?.let {
                    // Sweep 0 is stored as adirect 1 and mdirect 0, any other sweep as the
                    // reverse. The reader maps adirect 1 back to 0, so the value round-trips.
                    b.adirect = if (it == 0) 1 else 0
                    b.mdirect = if (it == 0) 0 else 1
                }
            }
            is Device2A -> {
                b.codeType = 0
                // The Device2A branch always stores roomTemp 105 and codeType 0, whatever was
                // there before.
                b.roomTemp = 105
                b.temp = temp
                mode?.let { b.mode = it }
                speed?.let { b.speed = it }
                sweep?.let { b.sweep = it }
            }
            is Device14_s10002 -> b.temp = temp
        }
    }

    fun setAirCentralParam(temp: Int, mode: Int, speed: Int) {
        val b = baseBean as? Device14_s10002 ?: return
        b.temp = temp
        b.mode = mode
        b.speed = speed
    }

    fun setAirCentralZHParam(air_wan: Int, air_out: Int, air_in: Int, temp: Int, mode: Int, speed: Int) {
        val b = baseBean as? Device14_s4 ?: return
        b.wan_address = air_wan
        b.out_address = air_out
        b.in_address = air_in
        b.temp = temp
        b.mode = mode
        b.speed = speed
        // The command and flag are fixed constants from AirCenterZHType, set together with the
        // addresses.
        b.cmd = AirCenterZHType.AIRCENTERZHTYPE_CMD
        b.flag = AirCenterZHType.AIRCENTERZHTYPE_FLAG_CMD_ALL
    }

    /** airCode 0xff addresses every indoor unit. */
    fun setAirCentralZH2Param(airCode: Int, temp: Int, mode: Int, speed: Int) {
        val b = baseBean as? Device14_s10001 ?: return
        // Passes the bean's current isOn, so only temp, mode and speed change here; the switch
        // stays with applyOn.
        b.control(b.isOn, temp, mode, speed)
        // Only 0xff also sets out. Any other code leaves out as it was and changes only in.
        if (airCode == 0xff) b.out = 0xff
        b.`in` = airCode
    }

    fun setAirFreshParam(mode: Int, speed: Int) {
        val b = baseBean as? Device12_s5 ?: return
        b.mode = mode
        b.speed = speed
        // temp is fixed at 103 for every fresh-air save.
        b.temp = 103
    }

    fun setAirPurifierParam(model: Int, isLock: Boolean) {
        val b = baseBean as? Device12_s4 ?: return
        b.windGear = model
        b.isChildLock = isLock
    }

    fun setSmokeMachineParam(isLight: Boolean) {
        (baseBean as? Device14_s5)?.isLight = isLight
    }

    /** Per function an open and a close flag; neither leaves the function out of the timer. */
    fun setBathHeaterParam(warmOneON: Boolean, warmOneOFF: Boolean, warmTwoON: Boolean, warmTwoOFF: Boolean,
                           ventilationON: Boolean, ventilationOFF: Boolean, blowON: Boolean, blowOFF: Boolean,
                           lightON: Boolean, lightOFF: Boolean) {
        // For example, warmOneOFF alone gives isWarmOne true with isWarmOneState false, and the
        // reader reports it as OFF. If both flags are true, ON wins.
        val b = baseBean as? Device27 ?: return
        b.codeType = 80
        b.isWarmOne = warmOneON || warmOneOFF
        b.isWarmOneState = warmOneON
        b.isWarmTwo = warmTwoON || warmTwoOFF
        b.isWarmTwoState = warmTwoON
        b.isVentilation = ventilationON || ventilationOFF
        b.isVentilationState = ventilationON
        b.isBlow = blowON || blowOFF
        b.isBlowState = blowON
        b.isLight = lightON || lightOFF
        b.isLightState = lightON
    }

    fun setSweepFloorParam(isAutoClean: Boolean, isEdgeclean: Boolean, isAutoback: Boolean) {
        val b = baseBean as? Device28 ?: return
        // Edge clean beats auto back. With neither set, 82 is stored, which setTimerListener
        // reports as auto clean.
        b.codeType = if (isEdgeclean) 84 else if (isAutoback) 85 else 82
    }

    fun setControlGCParam(delayTime: Long) {
        (baseBean as? Device2B_s2)?.delayTime = delayTime
    }

    fun setControlSeprarateParam(delayedExecutionTime: Int, delayedRecoveryTime: Int) {
        val b = baseBean as? Device2B_s10001 ?: return
        b.delayedExecutionTime = delayedExecutionTime
        b.recoveryTime = delayedRecoveryTime
    }

    fun setSmartControllerParam(control: Int, sub_control: Int) {
        val b = baseBean as? Device2B ?: return
        b.control = control
        b.subControl = sub_control
    }

    fun setSmartController2Param(control: Int, sub_control: Int, warm: Int, cool: Int) {
        val b = baseBean as? Device2B ?: return
        b.control = control
        b.subControl = sub_control
        b.yellowLight = warm
        b.whiteLight = cool
    }

    /** Device1E keeps a scale step (15 % -> 1 ... 85 % -> 9), the factory curtains the percent. */
    fun setCurtianPercentParam(mode: Int, percent: Int) {
        when (val b = baseBean) {
            is Device1E -> {
                b.state = mode
                // Only mode 3 writes a step. A percent outside the table is stored as 5, so, for
                // example, 40 reads back as 50.
                if (mode == 3) b.proportion = when (percent) { 15 -> 1; 30 -> 3; 50 -> 5; 70 -> 7; 85 -> 9; else -> 5 }
            }
            is Device26 -> curtain26(b, mode, percent)
        }
    }

    fun setCurtianPercentBSParam(mode: Int, percent: Int) {
        val b = baseBean as? Device1E_s2 ?: return
        b.codeType = 80
        b.state = mode
        // Unlike Device1E, this percent is stored as given. Here too, only mode 3 writes it.
        if (mode == 3) b.proportion = percent
    }

    fun setElectricBoxParam(childData: MutableList<ExtraDevice2E_ChildBean>, data: ArrayList<ExtraDevice2E_GateBean>) {
        val b = baseBean as? Device2E ?: return
        b.codeType = 56
        // The child list is copied into a new ArrayList, while gateDatas keeps the caller's list
        // object.
        b.childDatas = ArrayList(childData)
        b.gateDatas = data
    }

    fun setGateWayRemoteMoreKeyParam(channelid: Int) {
        (baseBean as? DeviceFA)?.channelid = channelid.toString()
    }

    fun setOfflineEditorForInfraredParam(tv: Boolean, air: Boolean, projector: Boolean, custom: Boolean) {
        when (val b = baseBean) {
            is Device29_s10012 -> {
                b.setActionDevType_Tv(tv)
                b.setActionDevType_Air(air)
                b.setActionDevType_Projector(projector)
                b.setActionDevType_Custom(custom)
            }
            is Device29_s10017 -> {
                b.setActionDevType_Tv(tv)
                b.setActionDevType_Air(air)
                b.setActionDevType_Projector(projector)
                b.setActionDevType_Custom(custom)
            }
        }
    }

    /** With action codes each way in the list with an action is set (1 open, 2 close); else the list as given. */
    fun setRoadManyParam(powerList: MutableList<PowerBean>, actionList: MutableList<Int>) {
        // Returns early with no bean. An empty action list stores powerList itself, not a copy.
        val b = baseBean ?: return
        if (actionList.isEmpty()) {
            b.power = powerList
        } else {
            val list = ArrayList<PowerBean>()
            // For example, ways a, b and c with actions [1, 0, 2] store a on and c off, both with
            // flag 1, and b is dropped. Ways past the end of actionList are dropped too.
            powerList.forEachIndexed { i, p ->
                if (i < actionList.size && actionList[i] != 0) list.add(PowerBean(p.name, p.way, actionList[i] == 1, 1))
            }
            b.power = list
        }
    }

    fun setRoadMoreDirectParam(power: MutableList<PowerBean>) {
        // Stored as a copy, so later edits to the caller's list do not reach the bean.
        baseBean?.power = ArrayList(power)
    }

    fun setOmnipotentAir(temp: Int? = null, mode: Int? = null, speed: Int? = null) {
        // Works only on the first child of a Device20. Nothing is written when there is none.
        val child = omnipotentChild() ?: return
        temp?.let { child.temp = it }
        mode?.let { child.mode = it }
        speed?.let { child.speed = it }
    }

    /**
     * Cache of the air choice, shared by setLitterAppleAir and readLitterAppleAir. These are its
     * defaults until data is read.
     */
    private var air_temp = Temp.T26
    private var air_model = Mode.COOL
    private var air_speed = Speed.S1
    private var air_WindH = WindH.OFF
    private var air_WindV = WindV.OFF

    /** Stored as the hex ASCII of mode_speed_temp_windV_windH_p0, the form LittleAppleAirDialog reads. */
    fun setLitterAppleAir(temp: Temp = air_temp, air_model: Mode = this.air_model, air_speed: Speed = this.air_speed,
                          air_WindH: WindH = this.air_WindH, air_WindV: WindV = this.air_WindV) {
        air_temp = temp
        this.air_model = air_model
        this.air_speed = air_speed
        this.air_WindH = air_WindH
        this.air_WindV = air_WindV
        // The cache is updated even when the bean is not a DeviceFC.
        val b = baseBean as? DeviceFC ?: return
        // The field order here must match the positions readLitterAppleAir splits on. When isOn is
        // false, the encoded "off" is written instead, the same value readOn compares against.
        b.data = if (isOn) Tool_TypeTranslated.stringToAscii16(air_model.key + "_" + air_speed.key + "_" + air_temp.key + "_" + air_WindV.key + "_" + air_WindH.key + "_p0").uppercase()
        else Tool_TypeTranslated.stringToAscii16("off").uppercase()
    }

    fun setLitterAppleCostom(key: String) {
        (baseBean as? DeviceFC)?.data = Tool_TypeTranslated.stringToAscii16(key)
    }

    private fun readLitterAppleAir() {
        val data = (baseBean as? DeviceFC)?.data
        // Empty data, or data of two characters or fewer, leaves the cache unchanged.
        if (data.isNullOrEmpty() || data.length <= 2) return
        val command = Tool_TypeTranslated.ascii16ToString(data).split("_")
        // Fewer than five parts leaves the cache unchanged. A part that matches no enum key leaves
        // only that field unchanged.
        if (command.size < 5) return
        Mode.values().firstOrNull { it.key == command[0] }?.let { air_model = it }
        Speed.values().firstOrNull { it.key == command[1] }?.let { air_speed = it }
        Temp.values().firstOrNull { it.key == command[2] }?.let { air_temp = it }
        WindV.values().firstOrNull { it.key == command[3] }?.let { air_WindV = it }
        WindH.values().firstOrNull { it.key == command[4] }?.let { air_WindH = it }
    }

    /**
     * Both the air reader and setOmnipotentAir use only the first child in the list.
     */
    private fun omnipotentChild(): ExtraDevice20_ChildBean? =
            (baseBean as? Device20)?.omnipotentChildDeviceList?.firstOrNull()

    /**
     * The factory curtains (0x26) by factory key: reads [state, percent], or with mode writes them.
     * 0100-4-x, 0103/0105-4-1: 0 close, 2 open, 3 percent; the others (uart): 1 close, 0 open.
     */
    private fun curtain26(b: Device26, mode: Int?, percent: Int): IntArray? {
        // Each part is four uppercase hex digits. For example, factorycode 0x0100, type 4 and
        // subtype 1 give "0100-0004-0001".
        val key = String.format("%04X-%04X-%04X", b.factorycode, b.factorytype, b.factorysubtype)
        // In each branch, a null mode returns [state, percentage]. Otherwise it writes state,
        // writes the percentage only for mode 3, and commits with the matching set_ call. Keys not
        // listed use the uart form.
        when (key) {
            "0100-0004-0001" -> { val f = b.tran_0100_4_1(); if (mode == null) return intArrayOf(f.state, f.percentage); f.state = mode; if (mode == 3) f.percentage = percent; b.set_0100_4_1() }
            "0100-0004-0002" -> { val f = b.tran_0100_4_2(); if (mode == null) return intArrayOf(f.state, f.percentage); f.state = mode; if (mode == 3) f.percentage = percent; b.set_0100_4_2() }
            "0100-0004-0003" -> { val f = b.tran_0100_4_3(); if (mode == null) return intArrayOf(f.state, f.percentage); f.state = mode; if (mode == 3) f.percentage = percent; b.set_0100_4_3() }
            "0100-0004-0004" -> { val f = b.tran_0100_4_4(); if (mode == null) return intArrayOf(f.state, f.percentage); f.state = mode; if (mode == 3) f.percentage = percent; b.set_0100_4_4() }
            "0103-0004-0001" -> { val f = b.tran_0103_4_1(); if (mode == null) return intArrayOf(f.state, f.percentage); f.state = mode; if (mode == 3) f.percentage = percent; b.set_0103_4_1() }
            "0105-0004-0001" -> { val f = b.tran_0105_4_1(); if (mode == null) return intArrayOf(f.state, f.percentage); f.state = mode; if (mode == 3) f.percentage = percent; b.set_0105_4_1() }
            else -> { val f = b.tran_uart_curtain(); if (mode == null) return intArrayOf(f.state, f.percentage); f.state = mode; if (mode == 3) f.percentage = percent; b.set_uart_curtain() }
        }
        // Reached only after a write, so callers that write ignore this result.
        return null
    }

    /**
     * The first matching branch wins. Device2B counts as on unless functionCode is "02". Device26
     * other than factory 0x010A counts as on. Other types use their first way, or on when they
     * have none.
     */
    private fun readOn(b: BaseBean): Boolean = when (b) {
        is Device04 -> b.isOn
        is Device0D -> b.isOn
        is Device0F -> b.isOn
        is Device0B -> b.isRGBON || b.isCWON
        is Device0C -> b.isRGBON || b.isCON
        is Device05 -> b.isOn
        is Device2A -> b.isOn
        is BaseDevice14 -> b.isOn
        is Device14_s10001 -> b.isOn
        is Device14_s10002 -> b.isOn
        is Device14_s5 -> b.isOn
        is Device12_s4 -> b.isON
        is Device12_s5 -> b.isOn
        is Device2B_s2 -> b.isOn
        is Device2B_s10001 -> b.isOn
        is Device2B -> b.functionCode != "02"
        is DeviceFA -> b.isOn
        is Device23 -> b.isOn
        is Device24 -> b.isOn
        is Device26 -> if (b.factorycode == 0x010A) b.tran_010A_9_1().state == 0 else true
        is DeviceFC -> (b.data ?: "") != Tool_TypeTranslated.stringToAscii16("off").uppercase()
        else -> b.power?.firstOrNull()?.isOn ?: true
    }

    /** The device state for on / off, as the scene editors write it. */
    private fun applyOn(b: BaseBean, on: Boolean) {
        // The counterpart of readOn: writing a state here and reading it back gives the same
        // value. Turning on a Device0B or Device0C keeps any active channel and otherwise picks CW
        // or C. Device26 is changed only for factory 0x010A.
        when (b) {
            is Device04 -> b.isOn = on
            is Device0D -> b.isOn = on
            is Device0F -> b.isOn = on
            is Device0B -> if (!on) {
                b.isRGBON = false
                b.isCWON = false
            } else if (!b.isRGBON && !b.isCWON) b.isCWON = true
            is Device0C -> if (!on) {
                b.isRGBON = false
                b.isCON = false
            } else if (!b.isRGBON && !b.isCON) b.isCON = true
            is Device05 -> b.isOn = on
            is Device2A -> b.isOn = on
            is BaseDevice14 -> b.isOn = on
            is Device14_s10001 -> b.controlAllIsOn(on)
            is Device14_s10002 -> b.isOn = on
            is Device14_s5 -> b.isOn = on
            is Device12_s4 -> b.isON = on
            is Device12_s5 -> b.isOn = on
            is Device2B_s2 -> b.isOn = on
            is Device2B_s10001 -> b.isOn = on
            is Device2B -> b.functionCode = if (on) "01" else "02"
            is DeviceFA -> b.isOn = on
            is Device23 -> {
                b.isOn = on
                b.codeType = if (on) 81 else 80
            }
            is Device24 -> b.isOn = on
            is Device26 -> if (b.factorycode == 0x010A) {
                b.tran_010A_9_1().state = if (on) 0 else 1
                b.set_010A_9_1()
            }
            is DeviceFC -> if (!on) b.data = Tool_TypeTranslated.stringToAscii16("off").uppercase()
            else if (b.subtype == 7 && !readOn(b)) setLitterAppleAir()
            is Device10 -> b.power = arrayListOf(PowerBean(0, on), PowerBean(1, !on), PowerBean(2, false))
            else -> if (b.power.isNullOrEmpty()) b.power = arrayListOf(PowerBean(0, on, 1)) else b.power.forEach { it.isOn = on }
        }
    }

    // endregion

    interface OnTimerSetCurrncyListener {
        /**
         * The three flags show which pending requests the event finished. More than one can be
         * true if requests overlapped.
         */
        fun onOperateState(isSave: Boolean, isModify: Boolean, isDelete: Boolean, isSuccess: Boolean)
        fun onNetworkError()
        fun onPower(isOn: Boolean)
        fun onTime(hour: Int, minute: Int)
        /**
         * Monday first through Sunday, the same order as days.
         */
        fun onRepeatAndCycle(one: Boolean, two: Boolean, three: Boolean, four: Boolean, five: Boolean, six: Boolean, sum: Boolean)
    }

    interface OnTimerSetLightCListener {
        fun onState(brightness: Int)
    }

    interface OnTimerSetLightCWListener {
        fun onState(brightness: Int, colortemp: Int)
    }

    interface OnTimerSetLightRGBListener {
        fun onState(red: Int, green: Int, blue: Int, mode: Int, brightness: Int, freq: Int)
    }

    interface OnTimerSetLightRGBCWListener {
        /**
         * brightness is the CW value when isCWON is true, otherwise the RGB value.
         */
        fun onState(isRGBON: Boolean, isCWON: Boolean, r: Int, g: Int, b: Int, mode: Int, brightness: Int, freq: Int, colortemp: Int)
    }

    interface OnTimerSetAirListener {
        /**
         * For Device05, sweep is 0 when adirect is 1 and 1 otherwise; Device2A passes its stored
         * sweep.
         */
        fun onState(temp: Int, mode: Int, speed: Int, sweep: Int)
    }

    interface OnTimerSetAirCentralListener {
        fun onState(temp: Int, mode: Int, speed: Int)
    }

    interface OnTimerSetAirCentralZHListener {
        fun onState(air_wan: Int, air_out: Int, air_in: Int, temp: Int, mode: Int, speed: Int)
    }

    interface OnTimerSetAirCentralZH2Listener {
        fun onState(airCode: Int, temp: Int, mode: Int, speed: Int)
    }

    interface OnTimerSetAirFreshListener {
        fun onState(mode: Int, speed: Int)
    }

    interface OnTimerSetAirPurifierListener {
        fun onState(airPurifierModel: Int, airPurifierLock: Boolean)
    }

    interface OnTimerSetSmokeManchineListener {
        fun onState(isLight: Boolean)
    }

    interface OnTimerSetBathHeaterListener {
        /**
         * Each pair is open and close for one function. Both false means the function is not part
         * of the timer.
         */
        fun onState(isWarmOneON: Boolean, isWarmOneOFF: Boolean, isWarmTwoON: Boolean, iswarmTwoOFF: Boolean,
                    isVentilationON: Boolean, isVentilationOFF: Boolean, isBlowON: Boolean, isBlowOFF: Boolean,
                    isLightON: Boolean, isLightOFF: Boolean)
    }

    interface OnTimerSetSweepFloorListener {
        /**
         * Derived from codeType 82, 84 or 85. Any other codeType gives all three false.
         */
        fun onState(isAutoClean: Boolean, isEdgeclean: Boolean, isAutoback: Boolean)
    }

    interface OnTimerSetControlGCListener {
        fun onState(delayTime: Long)
    }

    interface OnTimerSetControlSeprarateListener {
        fun onState(delayedExecutionTime: Int, delayedRecoveryTime: Int)
    }

    interface OnTimerSetSmartController2Listener {
        fun onState(control: Int, sub_control: Int, warmColor: Int, coolColor: Int)
    }

    interface OnTimerSetCurtainPercentListener {
        /**
         * For Device1E, the percent comes from the proportion step and is 0 for an unknown step.
         */
        fun onState(mode: Int, percent: Int)
    }

    interface OnTimerSetCurtainPercentBSListener {
        fun onState(mode: Int, percent: Int)
    }

    interface OnTimerSetElectricBoxListener {
        fun onState(childData: MutableList<ExtraDevice2E_ChildBean>, data: ArrayList<ExtraDevice2E_GateBean>)
    }

    interface OnTimerSetGateWayRemoteMoreKeyListener {
        fun onState(channelid: Int, subtype: Int)
    }

    interface OnTimerSetOfflineEditorForInfraredListener {
        fun onState(actionDevType_Tv: Boolean, actionDevType_Air: Boolean, actionDevType_Projector: Boolean, actionDevType_Custom: Boolean)
    }

    interface OnTimerSetRoadManyListener {
        /**
         * Actions are parallel to the way list: 0 none, 1 open, 2 close.
         */
        fun onState(road_PowerList: MutableList<PowerBean>, road_ActionList: MutableList<Int>)
    }

    interface OnTimerSetRoadMoreDirectListener {
        fun onState(powers: MutableList<PowerBean>, powerState: MutableList<PowerBean>)
    }

    interface OnTimerSetOmnipotentAirListener {
        fun onState(temp: Int, mode: Int, speed: Int)
    }

    interface OnTimerSetLitterApplerAir {
        fun onState(temp: Temp, mode: Mode, speed: Speed, windH: WindH, windV: WindV)
    }

    interface OnTimerSetLitterApplerCustom {
        /**
         * key is the decoded DeviceFC data, or empty when there is none.
         */
        fun onState(arrays: MutableList<TestLittleAppleCodeBean>, key: String)
    }

    /** Central air of the ZH3 family without a unit choice: BaseDevice14 subtypes or Device14_s10001. */
    fun setAirCentralZH3Param(temp: Int, mode: Int, speed: Int) {
        when (val b = baseBean) {
            is BaseDevice14 -> {
                b.temp = temp
                b.mode = mode
                b.speed = speed
            }
            is Device14_s10001 -> b.control(b.isOn, temp, mode, speed)
        }
    }

    interface OnTimerSetAirCentralZH3Listener {
        fun onState(temp: Int, mode: Int, speed: Int)
    }
}
