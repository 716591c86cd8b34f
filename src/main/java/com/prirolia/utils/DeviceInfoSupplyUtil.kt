/*
 * Fills in an incoming device bean from the stored record with the same serial number, and returns
 * that same bean, or null when no record exists or copying throws. Name, group, pid, place,
 * subtype and network info are always taken from the store. Unless the bean is marked new, alarm
 * configuration is also copied for the listed device types.
 */
package com.prirolia.utils

import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device15
import com.prirolia.sdk.bean.device.Device16
import com.prirolia.sdk.bean.device.Device19
import com.prirolia.sdk.bean.device.Device19_s2
import com.prirolia.sdk.bean.device.Device19_s3
import com.prirolia.sdk.bean.device.Device19_s4
import com.prirolia.sdk.bean.device.Device1A
import com.prirolia.sdk.bean.device.Device1A_s2
import com.prirolia.sdk.bean.device.Device1A_s3
import com.prirolia.sdk.bean.device.Device1A_s4
import com.prirolia.sdk.bean.device.Device1A_s5
import com.prirolia.sdk.bean.device.Device1A_s6
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.bean.device.Device2C
import com.prirolia.sdk.bean.device.Device2C_s1
import com.prirolia.sdk.bean.device.Device2C_s2
import com.prirolia.sdk.bean.device.Device2C_s3
import com.prirolia.sdk.bean.device.Device2C_s4
import com.prirolia.sdk.bean.device.Device2C_s5
import com.prirolia.sdk.bean.device.Device2C_s6
import com.prirolia.sdk.bean.device.Device2C_s7

object DeviceInfoSupplyUtil {
    /**
     * 根据数据库补充设备信息，传入的deviceInfo定义为新的设备信息，以新的设备信息拷贝为准
     */
    @Synchronized
    fun supply(base: BaseBean, isNew: Boolean = false): BaseBean? {
        // With no stored record for base.sn, the function returns null before touching base.
        val dbBase = PriroliaDBOperation.getInstance().queryBase(base.sn) ?: return null
        try {
            // Stored values overwrite the caller's values on the passed-in instance itself, and
            // that instance is what the function returns.
            base.name = dbBase.name
            base.groupid = dbBase.groupid
            base.pid = dbBase.pid
            base.place = dbBase.place
            base.subtype = dbBase.subtype
            base.groupid = dbBase.groupid
            base.netinfo = dbBase.netinfo

            // When isNew is true, only the shared fields above come from the store, and the
            // caller's alarm configuration is kept.
            if (isNew) return base

            // Alarm configuration is copied only when both beans pass the same type check. Only
            // the first matching branch runs, and if the types differ, nothing more is copied.
            if (base is Device15 && dbBase is Device15) {
                base.alarmConfigList = dbBase.alarmConfigList
            } else if (base is Device16 && dbBase is Device16) {
                base.alarmConfigList = dbBase.alarmConfigList
            } else if (base is Device1A && dbBase is Device1A) {
                base.alarmConfigList = dbBase.alarmConfigList
            } else if (base is Device1A_s2 && dbBase is Device1A_s2) {
                base.alarmConfigList = dbBase.alarmConfigList
            } else if (base is Device1A_s3 && dbBase is Device1A_s3) {
                base.alarmConfigList = dbBase.alarmConfigList
            } else if (base is Device1A_s4 && dbBase is Device1A_s4) {
                base.alarmConfigList = dbBase.alarmConfigList
            } else if (base is Device1A_s5 && dbBase is Device1A_s5) {
                base.alarmConfigList = dbBase.alarmConfigList
            } else if (base is Device1A_s6 && dbBase is Device1A_s6) {
                base.alarmConfigList = dbBase.alarmConfigList
            } else if (base is Device2C && dbBase is Device2C) {
                base.alarmConfigList = dbBase.alarmConfigList
            } else if (base is Device2C_s1 && dbBase is Device2C_s1) {
                base.alarmConfigList = dbBase.alarmConfigList
            } else if (base is Device2C_s2 && dbBase is Device2C_s2) {
                base.alarmConfigList = dbBase.alarmConfigList
            } else if (base is Device2C_s3 && dbBase is Device2C_s3) {
                base.alarmConfigList = dbBase.alarmConfigList
            } else if (base is Device2C_s4 && dbBase is Device2C_s4) {
                base.alarmConfigList = dbBase.alarmConfigList
            } else if (base is Device2C_s5 && dbBase is Device2C_s5) {
                base.alarmConfigList = dbBase.alarmConfigList
            } else if (base is Device2C_s6 && dbBase is Device2C_s6) {
                base.alarmConfigList = dbBase.alarmConfigList
            } else if (base is Device2C_s7 && dbBase is Device2C_s7) {
                base.alarmConfigList = dbBase.alarmConfigList
            } else if (base is Device19 && dbBase is Device19) {
                base.alarmConfigList = dbBase.alarmConfigList
            } else if (base is Device19_s2 && dbBase is Device19_s2) {
                base.alarmConfigList = dbBase.alarmConfigList
            } else if (base is Device19_s3 && dbBase is Device19_s3) {
                base.alarmConfigList = dbBase.alarmConfigList
            } else if (base is Device19_s4 && dbBase is Device19_s4) {
                base.alarmConfigList = dbBase.alarmConfigList
            } else if (base is Device26 && dbBase is Device26) {
                // For this type, the stored alarm list is used only when the stored record has
                // both of these factory values, and otherwise the incoming list stays.
                if (dbBase.factorycode == 269 && dbBase.factorytype == 7) {
                    base.alarmConfigList = dbBase.alarmConfigList
                }
            }
        } catch (e: Exception) {
            // A failure is returned as null, just like a missing record, and any fields assigned
            // before the exception stay changed on base.
            e.printStackTrace()
            return null
        }

        return base
    }
}
