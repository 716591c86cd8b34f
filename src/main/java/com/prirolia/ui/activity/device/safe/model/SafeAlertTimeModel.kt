/*
 * Backs a screen that edits one alarm time window of a device. It reads the window at position
 * from the device's alarm list, or proposes the current time for a new one, and reports it through
 * OnAlertTimeListener. save and delete change the bean's alarmConfigList in place, record which
 * entry they touched, and then send the whole bean with PublicCmd.receiveDeviceModify. The outcome
 * arrives later through initListener: a success event clears that record and reports success,
 * while a failure event restores the list and reports failure. setOnAlertTimeListener has to run
 * first, because it sets baseBean, position and the listener that every other method reads.
 */
package com.prirolia.ui.activity.device.safe.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.AlarmConfigBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device15
import com.prirolia.sdk.bean.device.Device1A
import com.prirolia.sdk.bean.device.Device1A_s5
import com.prirolia.sdk.bean.device.Device1A_s6
import com.prirolia.sdk.bean.device.Device1As10001_s10006
import com.prirolia.sdk.bean.device.Device1As10007
import com.prirolia.sdk.bean.device.Device2C
import com.prirolia.sdk.bean.device.Device2C_s2
import com.prirolia.sdk.bean.device.Device2C_s5
import com.prirolia.sdk.bean.device.Device2C_s6
import com.prirolia.sdk.bean.device.Device2C_s7
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import java.util.Calendar

/**
 * Each operation branches on the concrete type of the inherited baseBean across the same eleven
 * device classes. A bean of any other type is ignored, so no command is sent and no time callback
 * fires.
 */
class SafeAlertTimeModel : BaseDeviceModel() {

    /**
     * Callbacks to the view. onStartTime and onEndTime fire as a pair, start first, during setup.
     * One of the four result callbacks fires for each event of type 19 or 255.
     */
    interface OnAlertTimeListener {
        /**删除成功*/
        fun onDeleteSuccess()

        /**删除失败*/
        fun onDeleteFail()

        /**保存成功*/
        fun onSaveSuccess()

        /**保存失败*/
        fun onSaveFail()

        /**开始时间*/
        fun onStartTime(hour: Int, minute: Int)

        /**结束时间*/
        fun onEndTime(hour: Int, minute: Int)
    }

    /**
     * Fixed at setup. When true, save appends a new entry and resolutionTimePart proposes the
     * current time. When false, both work on the existing entry at position.
     */
    private var isNew = false
    /**
     * Set by delete, and cleared by save and by a success event. It decides whether a device event
     * is reported as a delete or a save result, and which rollback errerResult performs.
     */
    private var isDelete = false
    /**顺序*/
    private var position = 0
    /** Entry taken out by the last delete, put back at position if the device reports failure. */
    private var removedEntry: Any? = null
    /** Entry appended by the last save of a new window, taken out again if the device reports failure. */
    private var addedEntry: AlarmConfigBean? = null
    /**
     * Null until setOnAlertTimeListener runs. Every call goes through ?., so events that arrive
     * before then produce no callback.
     */
    private var alertTimeListener: OnAlertTimeListener? = null

    /**
     * Must be called before save or delete. The fields are assigned before resolutionTimePart
     * runs, so it reads this bean and position and reports to this listener. With isNew false,
     * position must index an AlarmConfigBean in the bean's alarmConfigList, or the lookup throws.
     */
    fun setOnAlertTimeListener(base: BaseBean, isNew: Boolean, position: Int, onAlertTimeListener: OnAlertTimeListener) {
        this.baseBean = base
        this.isNew = isNew
        // position is an index into alarmConfigList. A new-window save never reads it, but delete
        // and edits use it directly.
        this.position = position
        this.alertTimeListener = onAlertTimeListener
        resolutionTimePart()
    }

    override fun initListener(event: ResultEvent) {
        // The base class handles the event first, then this model reacts to the two types it
        // knows. Any other type gets only the base handling.
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            19 -> result(obj)
            255 -> errerResult()
        }
    }

    /**
     * Confirms the pending change. The local list already holds the change, so only the undo
     * records are dropped. isDelete is reset, so a later event counts as a save unless delete runs
     * again.
     */
    private fun result(obj: Any) {
        if (isDelete) alertTimeListener?.onDeleteSuccess() else alertTimeListener?.onSaveSuccess()
        removedEntry = null
        addedEntry = null
        isDelete = false
    }


    /**
     * Pushes the times to display into the listener, start then end.
     */
    private fun resolutionTimePart() {
        //如果是新建的，则开始时间为当前时间,结束时间为开始时间加1分钟
        if (isNew) {
            // Both start-time reads and the hour and minute copies come from this one Calendar
            // instance. That way they agree even if the clock ticks over between the calls.
            val cal = Calendar.getInstance()
            var hour = cal.get(Calendar.HOUR_OF_DAY)
            var minute = cal.get(Calendar.MINUTE)
            alertTimeListener?.onStartTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE))
            // The end time is one minute after the start. At 14:59 it becomes 15:00. At 23:59 the
            // hour wraps to 0 and the minute to 0.
            if (minute < 59) minute++ else {
                hour = (hour + 1) % 24
                minute = 0
            }
            alertTimeListener?.onEndTime(hour, minute)
        } else {
            // Edit mode reads the stored window at position. For example, an entry with start 8:30
            // and end 17:00 gives onStartTime(8, 30) and then onEndTime(17, 0).
            if (baseBean is Device15) {
                val bean = baseBean as Device15
                alertTimeListener?.onStartTime((bean.alarmConfigList[position] as AlarmConfigBean).start_hour, (bean.alarmConfigList[position] as AlarmConfigBean).start_minute)
                alertTimeListener?.onEndTime((bean.alarmConfigList[position] as AlarmConfigBean).end_hour, (bean.alarmConfigList[position] as AlarmConfigBean).end_minute)
            } else if (baseBean is Device1A) {
                val bean = baseBean as Device1A
                alertTimeListener?.onStartTime((bean.alarmConfigList[position] as AlarmConfigBean).start_hour, (bean.alarmConfigList[position] as AlarmConfigBean).start_minute)
                alertTimeListener?.onEndTime((bean.alarmConfigList[position] as AlarmConfigBean).end_hour, (bean.alarmConfigList[position] as AlarmConfigBean).end_minute)
            } else if (baseBean is Device1A_s5) {
                val bean = baseBean as Device1A_s5
                alertTimeListener?.onStartTime((bean.alarmConfigList[position] as AlarmConfigBean).start_hour, (bean.alarmConfigList[position] as AlarmConfigBean).start_minute)
                alertTimeListener?.onEndTime((bean.alarmConfigList[position] as AlarmConfigBean).end_hour, (bean.alarmConfigList[position] as AlarmConfigBean).end_minute)
            }  else if (baseBean is Device1A_s6) {
                val bean = baseBean as Device1A_s6
                alertTimeListener?.onStartTime((bean.alarmConfigList[position] as AlarmConfigBean).start_hour, (bean.alarmConfigList[position] as AlarmConfigBean).start_minute)
                alertTimeListener?.onEndTime((bean.alarmConfigList[position] as AlarmConfigBean).end_hour, (bean.alarmConfigList[position] as AlarmConfigBean).end_minute)
            } else if (baseBean is Device2C) {
                val bean = baseBean as Device2C
                alertTimeListener?.onStartTime((bean.alarmConfigList[position] as AlarmConfigBean).start_hour, (bean.alarmConfigList[position] as AlarmConfigBean).start_minute)
                alertTimeListener?.onEndTime((bean.alarmConfigList[position] as AlarmConfigBean).end_hour, (bean.alarmConfigList[position] as AlarmConfigBean).end_minute)
            } else if (baseBean is Device2C_s2) {
                val bean = baseBean as Device2C_s2
                alertTimeListener?.onStartTime((bean.alarmConfigList[position] as AlarmConfigBean).start_hour, (bean.alarmConfigList[position] as AlarmConfigBean).start_minute)
                alertTimeListener?.onEndTime((bean.alarmConfigList[position] as AlarmConfigBean).end_hour, (bean.alarmConfigList[position] as AlarmConfigBean).end_minute)
            } else if (baseBean is Device2C_s5) {
                val bean = baseBean as Device2C_s5
                alertTimeListener?.onStartTime((bean.alarmConfigList[position] as AlarmConfigBean).start_hour, (bean.alarmConfigList[position] as AlarmConfigBean).start_minute)
                alertTimeListener?.onEndTime((bean.alarmConfigList[position] as AlarmConfigBean).end_hour, (bean.alarmConfigList[position] as AlarmConfigBean).end_minute)
            } else if (baseBean is Device2C_s6) {
                val bean = baseBean as Device2C_s6
                alertTimeListener?.onStartTime((bean.alarmConfigList[position] as AlarmConfigBean).start_hour, (bean.alarmConfigList[position] as AlarmConfigBean).start_minute)
                alertTimeListener?.onEndTime((bean.alarmConfigList[position] as AlarmConfigBean).end_hour, (bean.alarmConfigList[position] as AlarmConfigBean).end_minute)
            } else if (baseBean is Device2C_s7) {
                val bean = baseBean as Device2C_s7
                alertTimeListener?.onStartTime((bean.alarmConfigList[position] as AlarmConfigBean).start_hour, (bean.alarmConfigList[position] as AlarmConfigBean).start_minute)
                alertTimeListener?.onEndTime((bean.alarmConfigList[position] as AlarmConfigBean).end_hour, (bean.alarmConfigList[position] as AlarmConfigBean).end_minute)
            } else if (baseBean is Device1As10001_s10006) {
                val bean = baseBean as Device1As10001_s10006
                alertTimeListener?.onStartTime((bean.alarmConfigList[position] as AlarmConfigBean).start_hour, (bean.alarmConfigList[position] as AlarmConfigBean).start_minute)
                alertTimeListener?.onEndTime((bean.alarmConfigList[position] as AlarmConfigBean).end_hour, (bean.alarmConfigList[position] as AlarmConfigBean).end_minute)
            } else if (baseBean is Device1As10007) {
                val bean = baseBean as Device1As10007
                alertTimeListener?.onStartTime((bean.alarmConfigList[position] as AlarmConfigBean).start_hour, (bean.alarmConfigList[position] as AlarmConfigBean).start_minute)
                alertTimeListener?.onEndTime((bean.alarmConfigList[position] as AlarmConfigBean).end_hour, (bean.alarmConfigList[position] as AlarmConfigBean).end_minute)
            }
        }
    }

    /**
     * Chooses between append and in-place edit by isNew. The times are passed through as given;
     * nothing here checks their ranges or that the end comes after the start.
     */
    fun save(start_hour: Int, start_minute: Int, end_hour: Int, end_minute: Int) {
        isDelete = false
        if (isNew) {
            setSaveParameter(start_hour, start_minute, end_hour, end_minute)
        } else {
            setModityParameter(start_hour, start_minute, end_hour, end_minute)
        }
    }

    /**
     * Records the entry before removing it, so errerResult can restore it. For example, with four
     * entries and position 2, the third entry is kept in removedEntry and the list shrinks to
     * three. On failure, that entry is inserted back at index 2.
     */
    fun delete() {
        isDelete = true
        // getOrNull gives null for an out-of-range position or an unsupported bean type. In that
        // case errerResult has nothing to put back.
        removedEntry = alarmList()?.getOrNull(position)
        if (baseBean is Device15) {
            val bean = baseBean as Device15
            // The entry is removed from the local list before the device confirms. A failure event
            // puts it back at position. removeAt throws if position is out of range.
            bean.alarmConfigList.removeAt(position)
            // The whole bean, with the shortened list, is sent. The device's answer comes back
            // later as an event to initListener, not as a return value.
            PublicCmd.getInstance().receiveDeviceModify(bean)
        } else if (baseBean is Device1A) {
            val bean = baseBean as Device1A
            bean.alarmConfigList.removeAt(position)
            PublicCmd.getInstance().receiveDeviceModify(bean)
        } else if (baseBean is Device1A_s5) {
            val bean = baseBean as Device1A_s5
            bean.alarmConfigList.removeAt(position)
            PublicCmd.getInstance().receiveDeviceModify(bean)
        } else if (baseBean is Device1A_s6) {
            val bean = baseBean as Device1A_s6
            bean.alarmConfigList.removeAt(position)
            PublicCmd.getInstance().receiveDeviceModify(bean)
        } else if (baseBean is Device2C) {
            val bean = baseBean as Device2C
            bean.alarmConfigList.removeAt(position)
            PublicCmd.getInstance().receiveDeviceModify(bean)
        } else if (baseBean is Device2C_s2) {
            val bean = baseBean as Device2C_s2
            bean.alarmConfigList.removeAt(position)
            PublicCmd.getInstance().receiveDeviceModify(bean)
        } else if (baseBean is Device2C_s5) {
            val bean = baseBean as Device2C_s5
            bean.alarmConfigList.removeAt(position)
            PublicCmd.getInstance().receiveDeviceModify(bean)
        } else if (baseBean is Device2C_s6) {
            val bean = baseBean as Device2C_s6
            bean.alarmConfigList.removeAt(position)
            PublicCmd.getInstance().receiveDeviceModify(bean)
        } else if (baseBean is Device2C_s7) {
            val bean = baseBean as Device2C_s7
            bean.alarmConfigList.removeAt(position)
            PublicCmd.getInstance().receiveDeviceModify(bean)
        } else if (baseBean is Device1As10001_s10006) {
            val bean = baseBean as Device1As10001_s10006
            bean.alarmConfigList.removeAt(position)
            PublicCmd.getInstance().receiveDeviceModify(bean)
        } else if (baseBean is Device1As10007) {
            val bean = baseBean as Device1As10007
            bean.alarmConfigList.removeAt(position)
            PublicCmd.getInstance().receiveDeviceModify(bean)
        }
    }

    /**
     * Builds the new window, always enabled and with type "all", and appends it to the end of the
     * list.
     */
    private fun setSaveParameter(startHour: Int, startMin: Int, endHour: Int, endMin: Int) {
        val bean = AlarmConfigBean()
        bean.type = "all"
        bean.start_hour = startHour
        bean.start_minute = startMin
        bean.end_hour = endHour
        bean.end_minute = endMin
        bean.enabled = true
        // Kept by reference, so that on failure errerResult can remove this exact object.
        addedEntry = bean
        if (baseBean is Device15) {
            val device = baseBean as Device15
            // The entry lands at index equal to the old list size. It is already in the list
            // before the device answers, just as delete removes before the answer.
            device.alarmConfigList.add(bean)
            PublicCmd.getInstance().receiveDeviceModify(device)
        } else if (baseBean is Device1A) {
            val device = baseBean as Device1A
            device.alarmConfigList.add(bean)
            PublicCmd.getInstance().receiveDeviceModify(device)
        } else if (baseBean is Device1A_s5) {
            val device = baseBean as Device1A_s5
            device.alarmConfigList.add(bean)
            PublicCmd.getInstance().receiveDeviceModify(device)
        } else if (baseBean is Device1A_s6) {
            val device = baseBean as Device1A_s6
            device.alarmConfigList.add(bean)
            PublicCmd.getInstance().receiveDeviceModify(device)
        } else if (baseBean is Device2C) {
            val device = baseBean as Device2C
            device.alarmConfigList.add(bean)
            PublicCmd.getInstance().receiveDeviceModify(device)
        } else if (baseBean is Device2C_s2) {
            val device = baseBean as Device2C_s2
            device.alarmConfigList.add(bean)
            PublicCmd.getInstance().receiveDeviceModify(device)
        } else if (baseBean is Device2C_s5) {
            val device = baseBean as Device2C_s5
            device.alarmConfigList.add(bean)
            PublicCmd.getInstance().receiveDeviceModify(device)
        } else if (baseBean is Device2C_s6) {
            val device = baseBean as Device2C_s6
            device.alarmConfigList.add(bean)
            PublicCmd.getInstance().receiveDeviceModify(device)
        } else if (baseBean is Device2C_s7) {
            val device = baseBean as Device2C_s7
            device.alarmConfigList.add(bean)
            PublicCmd.getInstance().receiveDeviceModify(device)
        } else if (baseBean is Device1As10001_s10006) {
            val device = baseBean as Device1As10001_s10006
            device.alarmConfigList.add(bean)
            PublicCmd.getInstance().receiveDeviceModify(device)
        } else if (baseBean is Device1As10007) {
            val device = baseBean as Device1As10007
            device.alarmConfigList.add(bean)
            PublicCmd.getInstance().receiveDeviceModify(device)
        }
    }

    /**
     * Overwrites the four time fields of the entry at position before the command is sent. No copy
     * of the old values is kept, and enabled and type are left as they were.
     */
    private fun setModityParameter(startHour: Int, startMin: Int, endHour: Int, endMin: Int) {
        if (baseBean is Device15) {
            val bean = baseBean as Device15
            (bean.alarmConfigList[position] as AlarmConfigBean).start_hour = startHour
            (bean.alarmConfigList[position] as AlarmConfigBean).start_minute = startMin
            (bean.alarmConfigList[position] as AlarmConfigBean).end_hour = endHour
            (bean.alarmConfigList[position] as AlarmConfigBean).end_minute = endMin
            // As in delete and setSaveParameter, the change reaches the device by sending the
            // whole bean, not only the edited entry.
            PublicCmd.getInstance().receiveDeviceModify(bean)
        } else if (baseBean is Device1A) {
            val bean = baseBean as Device1A
            (bean.alarmConfigList[position] as AlarmConfigBean).start_hour = startHour
            (bean.alarmConfigList[position] as AlarmConfigBean).start_minute = startMin
            (bean.alarmConfigList[position] as AlarmConfigBean).end_hour = endHour
            (bean.alarmConfigList[position] as AlarmConfigBean).end_minute = endMin
            PublicCmd.getInstance().receiveDeviceModify(bean)
        } else if (baseBean is Device1A_s5) {
            val bean = baseBean as Device1A_s5
            (bean.alarmConfigList[position] as AlarmConfigBean).start_hour = startHour
            (bean.alarmConfigList[position] as AlarmConfigBean).start_minute = startMin
            (bean.alarmConfigList[position] as AlarmConfigBean).end_hour = endHour
            (bean.alarmConfigList[position] as AlarmConfigBean).end_minute = endMin
            PublicCmd.getInstance().receiveDeviceModify(bean)
        } else if (baseBean is Device1A_s6) {
            val bean = baseBean as Device1A_s6
            (bean.alarmConfigList[position] as AlarmConfigBean).start_hour = startHour
            (bean.alarmConfigList[position] as AlarmConfigBean).start_minute = startMin
            (bean.alarmConfigList[position] as AlarmConfigBean).end_hour = endHour
            (bean.alarmConfigList[position] as AlarmConfigBean).end_minute = endMin
            PublicCmd.getInstance().receiveDeviceModify(bean)
        } else if (baseBean is Device2C) {
            val bean = baseBean as Device2C
            (bean.alarmConfigList[position] as AlarmConfigBean).start_hour = startHour
            (bean.alarmConfigList[position] as AlarmConfigBean).start_minute = startMin
            (bean.alarmConfigList[position] as AlarmConfigBean).end_hour = endHour
            (bean.alarmConfigList[position] as AlarmConfigBean).end_minute = endMin
            PublicCmd.getInstance().receiveDeviceModify(bean)
        } else if (baseBean is Device2C_s2) {
            val bean = baseBean as Device2C_s2
            (bean.alarmConfigList[position] as AlarmConfigBean).start_hour = startHour
            (bean.alarmConfigList[position] as AlarmConfigBean).start_minute = startMin
            (bean.alarmConfigList[position] as AlarmConfigBean).end_hour = endHour
            (bean.alarmConfigList[position] as AlarmConfigBean).end_minute = endMin
            PublicCmd.getInstance().receiveDeviceModify(bean)
        } else if (baseBean is Device2C_s5) {
            val bean = baseBean as Device2C_s5
            (bean.alarmConfigList[position] as AlarmConfigBean).start_hour = startHour
            (bean.alarmConfigList[position] as AlarmConfigBean).start_minute = startMin
            (bean.alarmConfigList[position] as AlarmConfigBean).end_hour = endHour
            (bean.alarmConfigList[position] as AlarmConfigBean).end_minute = endMin
            PublicCmd.getInstance().receiveDeviceModify(bean)
        } else if (baseBean is Device2C_s6) {
            val bean = baseBean as Device2C_s6
            (bean.alarmConfigList[position] as AlarmConfigBean).start_hour = startHour
            (bean.alarmConfigList[position] as AlarmConfigBean).start_minute = startMin
            (bean.alarmConfigList[position] as AlarmConfigBean).end_hour = endHour
            (bean.alarmConfigList[position] as AlarmConfigBean).end_minute = endMin
            PublicCmd.getInstance().receiveDeviceModify(bean)
        } else if (baseBean is Device2C_s7) {
            val bean = baseBean as Device2C_s7
            (bean.alarmConfigList[position] as AlarmConfigBean).start_hour = startHour
            (bean.alarmConfigList[position] as AlarmConfigBean).start_minute = startMin
            (bean.alarmConfigList[position] as AlarmConfigBean).end_hour = endHour
            (bean.alarmConfigList[position] as AlarmConfigBean).end_minute = endMin
            PublicCmd.getInstance().receiveDeviceModify(bean)
        } else if (baseBean is Device1As10001_s10006) {
            val bean = baseBean as Device1As10001_s10006
            (bean.alarmConfigList[position] as AlarmConfigBean).start_hour = startHour
            (bean.alarmConfigList[position] as AlarmConfigBean).start_minute = startMin
            (bean.alarmConfigList[position] as AlarmConfigBean).end_hour = endHour
            (bean.alarmConfigList[position] as AlarmConfigBean).end_minute = endMin
            PublicCmd.getInstance().receiveDeviceModify(bean)
        } else if (baseBean is Device1As10007) {
            val bean = baseBean as Device1As10007
            (bean.alarmConfigList[position] as AlarmConfigBean).start_hour = startHour
            (bean.alarmConfigList[position] as AlarmConfigBean).start_minute = startMin
            (bean.alarmConfigList[position] as AlarmConfigBean).end_hour = endHour
            (bean.alarmConfigList[position] as AlarmConfigBean).end_minute = endMin
            PublicCmd.getInstance().receiveDeviceModify(bean)
        }
    }


    /**
     * Undoes the local change of the last operation, then reports failure. Only entries that were
     * appended or removed can be undone; an in-place edit leaves no undo record.
     */
    private fun errerResult() {
        if (isDelete) {
            // Inserts at the old index, so the list order matches what it was before the delete,
            // as long as nothing else changed the list in between.
            removedEntry?.let { alarmList()?.add(position, it) }
            removedEntry = null
        } else {
            // Matches by identity (===), not by equals. That way an existing entry with the same
            // times and flags stays in the list.
            addedEntry?.let { alarmList()?.removeAll { e -> e === it } }
            addedEntry = null
        }
        // isDelete is read after the rollback, which does not change it, so the callback matches
        // the branch taken above.
        if (isDelete) alertTimeListener?.onDeleteFail() else alertTimeListener?.onSaveFail()
    }

    /**
     * Returns the alarm list of whichever supported device type baseBean is, or null for any other
     * type. It is typed as one mutable list, so the undo steps can add and remove entries without
     * branching per type. The suppression covers that unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    private fun alarmList(): MutableList<Any?>? = when (val b = baseBean) {
        is Device15 -> b.alarmConfigList
        is Device1A -> b.alarmConfigList
        is Device1A_s5 -> b.alarmConfigList
        is Device1A_s6 -> b.alarmConfigList
        is Device2C -> b.alarmConfigList
        is Device2C_s2 -> b.alarmConfigList
        is Device2C_s5 -> b.alarmConfigList
        is Device2C_s6 -> b.alarmConfigList
        is Device2C_s7 -> b.alarmConfigList
        is Device1As10001_s10006 -> b.alarmConfigList
        is Device1As10007 -> b.alarmConfigList
        else -> null
    } as MutableList<Any?>?
}
