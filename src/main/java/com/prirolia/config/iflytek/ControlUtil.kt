/*
 * Routes a device result string and its BaseBean to a device-specific parser. The parser is chosen
 * from the bean's type, and for some types also from its subtype, serial-number prefix or runtime
 * class. Each parser is built on first use with the listener given in that call and kept in a
 * private field, so later calls for the same kind reuse it, original listener included. Parsers
 * report back through OnAnalysisListener. getBase itself calls onError only when a type-20 or
 * type-43 bean matches none of its expected classes, and does nothing for types it has no branch
 * for.
 */
package com.prirolia.config.iflytek

import com.prirolia.config.iflytek.util.AirUtil
import com.prirolia.config.iflytek.util.Device02Util
import com.prirolia.config.iflytek.util.Device03Util
import com.prirolia.config.iflytek.util.Device04Util
import com.prirolia.config.iflytek.util.Device0BUtil
import com.prirolia.config.iflytek.util.Device0CUtil
import com.prirolia.config.iflytek.util.Device0DUtil
import com.prirolia.config.iflytek.util.Device0FUtil
import com.prirolia.config.iflytek.util.Device10Util
import com.prirolia.config.iflytek.util.Device14s10002Util
import com.prirolia.config.iflytek.util.Device14s5Util
import com.prirolia.config.iflytek.util.Device17Util
import com.prirolia.config.iflytek.util.Device1CUtil
import com.prirolia.config.iflytek.util.Device1EUtil
import com.prirolia.config.iflytek.util.Device23Util
import com.prirolia.config.iflytek.util.Device24Util
import com.prirolia.config.iflytek.util.Device26Util
import com.prirolia.config.iflytek.util.Device27Util
import com.prirolia.config.iflytek.util.Device28Util
import com.prirolia.config.iflytek.util.Device2BUtil
import com.prirolia.config.iflytek.util.Device2Bs2Util
import com.prirolia.config.iflytek.util.DeviceF9Util
import com.prirolia.config.iflytek.util.DeviceFAUtil
import com.prirolia.config.iflytek.util.DeviceFBUtil
import com.prirolia.config.iflytek.util.DeviceFCUtil
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.BaseDevice14
import com.prirolia.sdk.bean.device.Device14_s10002
import com.prirolia.sdk.bean.device.Device14_s5
import com.prirolia.sdk.bean.device.Device2B
import com.prirolia.sdk.bean.device.Device2B_s2
import com.calvirio.sdk.model.kyenum.Mode
import com.calvirio.sdk.model.kyenum.Speed
import com.calvirio.sdk.model.kyenum.Temp
import com.calvirio.sdk.model.kyenum.WindH
import com.calvirio.sdk.model.kyenum.WindV

/**
 * Its only state is the cached parsers below, so reusing one instance across calls is what lets
 * each parser be built once; a new instance starts with none.
 */
class ControlUtil {

    /**
     * Each field starts null and is filled by the matching getBase branch on first use. airUtil is
     * shared by types 5, 10 and 42 and by type-20 beans that are BaseDevice14, so all of those
     * feed one instance.
     */
    private var device02Util: Device02Util? = null
    private var device03Util: Device03Util? = null
    private var device04Util: Device04Util? = null
    private var airUtil: AirUtil? = null
    private var device0BUtil: Device0BUtil? = null
    private var device0CUtil: Device0CUtil? = null
    private var device0DUtil: Device0DUtil? = null
    private var device0FUtil: Device0FUtil? = null
    private var device10Util: Device10Util? = null
    private var device14S5Util: Device14s5Util? = null
    private var device14s10002Util: Device14s10002Util? = null
    private var device17Util: Device17Util? = null
    private var device1CUtil: Device1CUtil? = null
    private var device1EUtil: Device1EUtil? = null
    private var device23Util: Device23Util? = null
    private var device24Util: Device24Util? = null
    private var device26Util: Device26Util? = null
    private var device27Util: Device27Util? = null
    private var device28Util: Device28Util? = null
    private var device2BUtil: Device2BUtil? = null
    private var device2Bs2Util: Device2Bs2Util? = null
    private var deviceF9Util: DeviceF9Util? = null
    private var deviceFCUtil: DeviceFCUtil? = null
    private var deviceFaUtil: DeviceFAUtil? = null
    private var deviceFbUtil: DeviceFBUtil? = null

    /**
     * Callbacks the handlers use to report the outcome. onLitterApple carries the air-conditioner
     * settings from the calvirio enums together with a key.
     */
    interface OnAnalysisListener {
        fun onConform()
        /**
         * Besides the parsers, getBase calls this directly when a type-20 or type-43 bean is none
         * of the classes its branch checks.
         */
        fun onError()
        fun onLitterApple(key: String, mode: Mode?, speed: Speed?, windV: WindV?, windH: WindH?, temp: Temp?)
    }

    /**
     * Runs inside with(baseBean), so type, subtype and sn read the bean's properties and this in
     * each branch is the bean. Most branches name their parser after the type in hexadecimal, e.g.
     * type 28 = 0x1C goes to Device1CUtil and 250 = 0xFA to DeviceFAUtil. Every branch passes the
     * same result and bean to the parser's get. A type with no branch falls to the empty else and
     * no callback fires.
     */
    fun getBase(result: String, baseBean: BaseBean, listener: OnAnalysisListener) {
        with(baseBean) {
            when (type) {
                // Types 1 to 3 share one branch that picks Device02Util or Device03Util.
                1, 2, 3 -> {
                    // The range is inclusive: type 2 with subtype 10013 or 10024 goes to
                    // Device02Util. Type 1 or 3 with subtype 10013 skips this and is routed by
                    // serial number instead.
                    if (baseBean.subtype in 10013..10024 && baseBean.type == 2) {
                        // The listener is bound at construction, so a later call with a different
                        // listener still reaches the parser built here with the first one; the
                        // same holds for every lazily built parser below.
                        if (device02Util == null) {
                            device02Util = Device02Util(listener)
                        }
                        device02Util?.get(result, baseBean)
                    } else {
                        // sn needs at least six characters, since substring(0, 6) throws
                        // StringIndexOutOfBoundsException otherwise. A matching prefix sends the
                        // bean to the same Device02Util instance as the subtype rule.
                        if (this.sn.substring(0, 6) == "025359") {
                            if (device02Util == null) {
                                device02Util = Device02Util(listener)
                            }
                            device02Util?.get(result, this)
                        } else {
                            // Any type 1 to 3 bean that neither the subtype rule nor the serial
                            // prefix claimed ends up here.
                            if (device03Util == null) {
                                device03Util = Device03Util(listener)
                            }
                            device03Util?.get(result, this)
                        }
                    }
                }
                4 -> {
                    if (device04Util == null) {
                        device04Util = Device04Util(listener)
                    }
                    device04Util?.get(result, this)
                }
                15 -> {
                    if (device0FUtil == null) {
                        device0FUtil = Device0FUtil(listener)
                    }
                    device0FUtil?.get(result, this)
                }
                // These three types share airUtil with the BaseDevice14 case of type 20, so both
                // paths use one AirUtil and its listener.
                5, 10, 42 -> {
                    if (airUtil == null) {
                        airUtil = AirUtil(listener)
                    }
                    airUtil?.get(result, this)
                }
                11 -> {
                    if (device0BUtil == null) {
                        device0BUtil = Device0BUtil(listener)
                    }
                    device0BUtil?.get(result, this)
                }
                12 -> {
                    if (device0CUtil == null) {
                        device0CUtil = Device0CUtil(listener)
                    }
                    device0CUtil?.get(result, this)
                }
                13 -> {
                    if (device0DUtil == null) {
                        device0DUtil = Device0DUtil(listener)
                    }
                    device0DUtil?.get(result, this)
                }
                16 -> {
                    if (device10Util == null) {
                        device10Util = Device10Util(listener)
                    }

                    // As in the other single-handler branches, only the type decides; subtype and
                    // sn are not consulted here.
                    device10Util?.get(result, this)
                }
                28 -> {
                    if (device1CUtil == null) {
                        device1CUtil = Device1CUtil(listener)
                    }
                    device1CUtil?.get(result, this)
                }
                20 -> {
                    // The class checks run in order and the first match wins, so a bean that
                    // satisfies more than one check goes to the earlier parser.
                    if (this is Device14_s5) {
                        if (device14S5Util == null) {
                            device14S5Util = Device14s5Util(listener)
                        }
                        device14S5Util?.get(result, this)
                    } else if (this is BaseDevice14) {
                        if (airUtil == null) {
                            airUtil = AirUtil(listener)
                        }
                        // This is the same airUtil that types 5, 10 and 42 use; whichever of those
                        // paths runs first decides its listener.
                        airUtil?.get(result, this)
                    } else if (this is Device14_s10002) {
                        if (device14s10002Util == null) {
                            device14s10002Util = Device14s10002Util(listener)
                        }
                        device14s10002Util?.get(result, this)
                    } else {
                        // A type-20 bean of no listed class is reported through onError, unlike an
                        // unknown type, which gets no callback at all.
                        listener.onError()
                    }
                }
                30 -> {
                    if (device1EUtil == null) {
                        device1EUtil = Device1EUtil(listener)
                    }
                    device1EUtil?.get(result, this)
                }
                23 -> {
                    if (device17Util == null) {
                        device17Util = Device17Util(listener)
                    }
                    device17Util?.get(result, this)
                }
                35 -> {
                    if (device23Util == null) {
                        device23Util = Device23Util(listener)
                    }
                    device23Util?.get(result, this)
                }
                36 -> {
                    if (device24Util == null) {
                        device24Util = Device24Util(listener)
                    }
                    device24Util?.get(result, this)
                }
                38 -> {
                    if (device26Util == null) {
                        device26Util = Device26Util(listener)
                    }
                    device26Util?.get(result, this)
                }
                39 -> {
                    if (device27Util == null) {
                        device27Util = Device27Util(listener)
                    }
                    device27Util?.get(result, this)
                }
                40 -> {
                    if (device28Util == null) {
                        device28Util = Device28Util(listener)
                    }
                    device28Util?.get(result, this)
                }
                43 -> {
                    // As with type 20, Device2B_s2 is tested before Device2B, so a bean matching
                    // both uses Device2Bs2Util.
                    if (this is Device2B_s2) {
                        if (device2Bs2Util == null) {
                            device2Bs2Util = Device2Bs2Util(listener)
                        }
                        device2Bs2Util?.get(result, this)
                    } else if (this is Device2B) {
                        if (device2BUtil == null) {
                            device2BUtil = Device2BUtil(listener)
                        }
                        device2BUtil?.get(result, this)
                    } else {
                        // A type-43 bean that is neither class is reported as an error rather than
                        // ignored.
                        listener.onError()
                    }
                }
                // Types 249 to 252 each map to one parser named by their hex value, F9 through FC;
                // the order of these single-value branches has no effect on which one matches.
                249 -> {
                    if (deviceF9Util == null) {
                        deviceF9Util = DeviceF9Util(listener)
                    }
                    deviceF9Util?.get(result, this)
                }
                250 -> {
                    if (deviceFaUtil == null) {
                        deviceFaUtil = DeviceFAUtil(listener)
                    }
                    deviceFaUtil?.get(result, this)
                }
                252 -> {
                    if (deviceFCUtil == null) {
                        deviceFCUtil = DeviceFCUtil(listener)
                    }
                    deviceFCUtil?.get(result, this)
                }
                251 -> {
                    if (deviceFbUtil == null) {
                        deviceFbUtil = DeviceFBUtil(listener)
                    }
                    deviceFbUtil?.get(result, this)
                }
                else -> {}
            }
        }
    }

}
