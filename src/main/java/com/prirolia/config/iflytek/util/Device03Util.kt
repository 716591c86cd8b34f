/*
 * Parses a spoken command string for a multi-way power switch and sends the matching switch state.
 * get chooses on or off, then picks the ways from the text: all ways, ways one to eight by number
 * word, the only way of a single-way device, or the first way whose name appears in the text.
 * resultPower and resultPowers build the PowerBean list, and result queries the stored device on a
 * pool thread and sends it. Any text it cannot resolve ends in onError.
 */
package com.prirolia.config.iflytek.util

import com.prirolia.config.iflytek.ControlUtil
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.sdk.tool.Tool_ThreadPool

class Device03Util(private var listener: ControlUtil.OnAnalysisListener?) {

    fun get(content: String, base: BaseBean) {
        // 开 is tested before 关, so text containing both is treated as on.
        if (content.contains("开")) {
            // 全 is tested before the number words, so it turns every way on and takes priority.
            if (content.contains("全")) {
                result(resultPowers(base.power.size, true), base)
            } else if (content.contains("一路")) {
                result(resultPower(0, true), base)
            } else if (content.contains("二路")) {
                result(resultPower(1, true), base)
            } else if (content.contains("三路")) {
                result(resultPower(2, true), base)
            } else if (content.contains("四路")) {
                result(resultPower(3, true), base)
            } else if (content.contains("五路")) {
                result(resultPower(4, true), base)
            } else if (content.contains("六路")) {
                result(resultPower(5, true), base)
            } else if (content.contains("七路")) {
                result(resultPower(6, true), base)
            } else if (content.contains("八路")) {
                result(resultPower(7, true), base)
            } else if (base.power.size == 1) {
                result(resultPower(0, true), base)
            } else {

                // Names are checked in list order and the first one contained in content wins. Its
                // own way field is used, not its list index, and a null or empty name is skipped.
                val size = base.power.size
                if (size > 0) {
                    var way: Int? = null
                    for (item in 0 until size) {
                        var name = base.power[item].name
                        if (name.isNullOrEmpty()) {
                            continue
                        }
                        if (content.contains(name)) {
                            way = base.power[item].way
                            break
                        }
                    }
                    if (way != null) {
                        result(resultPower(way, true), base)
                    } else {
                        listener?.onError()
                    }
                } else {
                    listener?.onError()
                }
            }
        } else if (content.contains("关")) {
            // The off branch mirrors the on branch with isOn false.
            if (content.contains("全")) {
                result(resultPowers(base.power.size, false), base)
            } else if (content.contains("一路")) {
                result(resultPower(0, false), base)
            } else if (content.contains("二路")) {
                result(resultPower(1, false), base)
            } else if (content.contains("三路")) {
                result(resultPower(2, false), base)
            } else if (content.contains("四路")) {
                result(resultPower(3, false), base)
            } else if (content.contains("五路")) {
                result(resultPower(4, false), base)
            } else if (content.contains("六路")) {
                result(resultPower(5, false), base)
            } else if (content.contains("七路")) {
                result(resultPower(6, false), base)
            } else if (content.contains("八路")) {
                result(resultPower(7, false), base)
            } else if (base.power.size == 1) {
                result(resultPower(0, false), base)
            } else {
                val size = base.power.size
                if (size > 0) {
                    var way: Int? = null
                    for (item in 0 until size) {
                        var name = base.power[item].name
                        if (name.isNullOrEmpty()) {
                            continue
                        }
                        if (content.contains(name)) {
                            way = base.power[item].way
                            break
                        }
                    }
                    if (way != null) {
                        result(resultPower(way, false), base)
                    } else {
                        listener?.onError()
                    }
                } else {
                    listener?.onError()
                }
            }
        } else {
            listener?.onError()
        }
    }

    /**
     * onConform fires right after the task is queued, before the database query and the control
     * call have run.
     */
    private fun result(powers: ArrayList<PowerBean>, base: BaseBean) {
        Tool_ThreadPool.getCachedThreadPool().execute {
            // A fresh copy of the device is read by sn, and only its power list is replaced by the
            // requested ways.
            val bean = PriroliaDBOperation.getInstance().queryBase(base.sn)
            bean.power = powers
            PublicControl.getInstance().control(bean)
        }
        listener?.onConform()
    }

    private fun resultPower(way: Int, isOn: Boolean): ArrayList<PowerBean> {
        val powers = ArrayList<PowerBean>()
        powers.add(PowerBean(way, isOn))
        return powers
    }

    /**
     * Builds ways 0 to size-1. A size of 0 gives an empty list, and result still sends it and
     * confirms.
     */
    private fun resultPowers(size: Int, isOn: Boolean): ArrayList<PowerBean> {
        val powers = ArrayList<PowerBean>()
        if (size > 0) {
            for (item in 0 until size) {
                powers.add(PowerBean(item, isOn))
            }
        }
        return powers
    }

}
