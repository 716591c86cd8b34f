/*
 * Turns a stored set of learned IR codes for a device into control calls, using its sn. codesMap
 * caches each device's code record from the database, and all three entry points run on the cached
 * thread pool and load it the same way. getAir asks a versioned command builder for the code of an
 * air-conditioner state. getCommon first passes the key through getKey, which alternates between a
 * key and its "_r" twin. getCustom sends the key unchanged. Each path checks that the code exists,
 * sends it through PublicControl and then reports through the listener.
 */
package com.prirolia.config.iflytek

import android.text.TextUtils
import com.prirolia.bean.TestLittleAppleBean
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.tool.Tool_Log4Trace
import com.prirolia.sdk.tool.Tool_ThreadPool
import com.prirolia.ui.activity.device.littleapple.command.AirEvent_v2
import com.prirolia.ui.activity.device.littleapple.command.AirV3Command_v2
import com.prirolia.ui.activity.device.littleapple.command.AirV6Command_v2
import com.calvirio.sdk.model.KeyCode
import com.calvirio.sdk.model.kyenum.Mode
import com.calvirio.sdk.model.kyenum.Speed
import com.calvirio.sdk.model.kyenum.Temp
import com.calvirio.sdk.model.kyenum.WindH
import com.calvirio.sdk.model.kyenum.WindV

object LitterAppleAnalyzeUtil {

    /**
     * Per-sn cache of the database record, shared by getAir, getKey and the two callers of getKey;
     * it is read and written only while holding this object's lock.
     */
    private var codesMap = HashMap<String, TestLittleAppleBean>()

    /**
     * Per-sn set of which of key or "${key}_r" was sent last; only the map keys matter, and values
     * are always empty strings.
     */
    private var temporaryMap = HashMap<String, HashMap<String, String>>()

    fun getAir(baseBean: BaseBean, key: String, mode: Mode? = null, speed: Speed? = null, windV: WindV? = null, windH: WindH? = null, temp: Temp? = null, listener: ControlUtil.OnAnalysisListener?) {
        // "off" is sent at once on the caller's thread, with no code lookup and no listener
        // callback.
        if (key == "off") {
            PublicControl.getInstance().conFC_control(baseBean, key)
        } else {
            Tool_ThreadPool.getCachedThreadPool().execute {
                // Inside the lambda, this is the object itself, so this lock is the same monitor
                // that @Synchronized getKey uses.
                var bean: TestLittleAppleBean? = synchronized(this) { if (codesMap[baseBean.sn] == null) {
                    PriroliaDBOperation.getInstance().queryLitteApple(baseBean.sn)
                        ?.apply {
                            if (codes != null && codes.size > 0) {
                                // A record with null or empty codes is returned but not cached, so
                                // the next call queries the database again.
                                codesMap[baseBean.sn] = this
                            }
                        }
                } else {
                    codesMap[baseBean.sn]
                } }

                // Entries with a null key are dropped; kn and srcCode are copied into a KeyCode
                // indexed by the entry's key.
                val map: HashMap<String, KeyCode> = HashMap()
                bean?.codes?.forEach {
                    if (it != null && it.key != null) {
                        val keyCode = KeyCode()
                        keyCode.kn = it.kn
                        keyCode.srcCode = it.srcCode
                        map[it.key] = keyCode
                    }
                }
                // A missing record (null version), version 3 and version 5 all use the V3 builder,
                // and version 6 uses V6; any other version yields null and reports an error.
                val v2: AirEvent_v2 = when (bean?.version) {
                    null -> AirV3Command_v2(map)
                    3 -> AirV3Command_v2(map)
                    5 -> AirV3Command_v2(map)
                    6 -> AirV6Command_v2(map)
                    else -> null
                } ?: run {
                    listener?.onError()
                    return@execute
                }
                val code = v2.getAirKey(mode, speed, windV, windH, temp)
                if (TextUtils.isEmpty(code)) {
                    listener?.onError()
                    return@execute
                }
                // The builder may produce a code this device never learned, so the code is checked
                // against the map before it is sent.
                if (map[code] == null) {
                    listener?.onError()
                    return@execute
                }
                PublicControl.getInstance().conFC_control(baseBean, code)
                listener?.onConform()
            }
        }
    }

    /**
     * key 可能需要加 _r 的东西
     */
    fun getCommon(baseBean: BaseBean, key: String, listener: ControlUtil.OnAnalysisListener?) {
        Tool_ThreadPool.getCachedThreadPool().execute {
            val code = getKey(baseBean.sn, key, true)
            // If no record is cached for this sn, the chain ends at null and neither onError nor
            // onConform is called.
            synchronized(this) { codesMap[baseBean.sn] }?.codes?.filter {
                it.key == code
            }?.let {
                // isFind only turns true when the filter matched at least one entry.
                var isFind = false
                it.forEach {
                    isFind = true
                }
                if (!isFind) {
                    listener?.onError()
                    return@execute
                }
                PublicControl.getInstance().conFC_control(baseBean, code)
                listener?.onConform()
            }
        }
    }

    /**
     * 自定义 key不加 _r 的东西
     */
    fun getCustom(baseBean: BaseBean, key: String, listener: ControlUtil.OnAnalysisListener?) {
        Tool_ThreadPool.getCachedThreadPool().execute {
            // With isCheck_r false, getKey only loads the cache and returns key unchanged.
            val code = getKey(baseBean.sn, key, false)
            synchronized(this) { codesMap[baseBean.sn] }?.codes?.filter {
                it.key == code
            }?.let {
                var isFind = false
                it.forEach {
                    isFind = true
                }
                if (!isFind) {
                    listener?.onError()
                    return@execute
                }
                PublicControl.getInstance().conFC_control(baseBean, code)
                listener?.onConform()
            }
        }
    }

    /**
     * Returns key or "${key}_r". When the record has a "_r" entry, successive calls for the same
     * sn alternate, so "power" gives "power", then "power_r", then "power", starting from an empty
     * temporaryMap.
     */
    @Synchronized
    fun getKey(sn: String, key: String, isCheck_r: Boolean): String {
        var bean: TestLittleAppleBean? = if (codesMap[sn] == null) {
            PriroliaDBOperation.getInstance().queryLitteApple(sn)
                ?.apply {
                    if (codes != null && codes.size > 0) {
                        codesMap[sn] = this
                    }
                }
        } else {
            codesMap[sn]
        }
        // Without a "_r" entry in the record, only a log line is written and key is returned.
        if (isCheck_r) {
            if (bean?.codes?.filter {
                    it.key == "${key}_r"
                }?.let {
                    var isFind = false
                    it.forEach {
                        isFind = true
                    }
                    isFind
                } != true) {
                Tool_Log4Trace.showError("该key不存在反码")
            } else {
                Tool_Log4Trace.showError("该key存在反码")
                temporaryMap[sn]?.let { tMap ->
                    if (tMap[key] != null && tMap["${key}_r"] == null) {
                        tMap.remove(key)
                        tMap["${key}_r"] = ""
                        return "${key}_r"
                    } else if (tMap[key] == null && tMap["${key}_r"] != null) {
                        tMap.remove("${key}_r")
                        tMap[key] = ""
                        return key
                    } else if (tMap[key] != null && tMap["${key}_r"] != null) {
                        tMap.remove("${key}_r")
                        return key
                    } else {
                        tMap[key] = ""
                        temporaryMap[sn] = tMap
                        return key
                    }
                } ?: run {
                    val tMap = HashMap<String, String>()
                    tMap[key] = ""
                    temporaryMap[sn] = tMap
                    return key
                }
            }
        }
        return key
    }
}
