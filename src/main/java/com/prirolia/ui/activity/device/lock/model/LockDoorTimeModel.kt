/*
 * Lets the user add, change or delete one door-prying alarm time slot in a lock device's
 * alarmConfigList, and reports the outcome through OnAlertTimeListener. setOnAlertTimeListener
 * must be called first. It stores the device bean, its sn, whether the slot is new and its index,
 * then at once sends the starting start and end times to the listener. save and delete change the
 * bean's alarmConfigList in place and send the whole bean through PublicCmd.receiveDeviceModify.
 * The device's reply arrives later through initListener. The isDelete flag is set before each
 * request and decides whether that reply is reported as a delete or a save outcome.
 */
package com.prirolia.ui.activity.device.lock.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.AlarmConfigBean
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device19
import com.prirolia.sdk.bean.device.Device19_s2
import com.prirolia.sdk.bean.device.Device19_s3
import com.prirolia.sdk.bean.device.Device19_s4
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import java.util.Calendar

/**
 * 智能门锁撬门警报时间段的Model
 *
 */
class LockDoorTimeModel : BaseDeviceModel() {
    /**
     * Serial number of the bound device; a type 19 reply is reported only when its bean carries
     * this same sn.
     */
    private var sn = ""
    private var isNew = false // 是新增的时间段还是对原有的时间段修改
    private var position = 0 // 时间段的Position
    private var isDelete = false // 是否是删除
    /**
     * Receives every outcome; each call goes through ?. so nothing is reported before
     * setOnAlertTimeListener has run.
     */
    private var alertTimeListener: OnAlertTimeListener? = null
    /**
     * 给智能警报准备的接口
     */
    interface OnAlertTimeListener {
        /**
         * 删除成功
         */
        fun onDeleteSuccess()

        /**
         * 删除失败
         */
        fun onDeleteFail()

        /**
         * 保存成功
         */
        fun onSaveSuccess()

        /**
         * 保存失败
         */
        fun onSaveFail()

        /**
         * 开始时间回调
         */
        fun onStartTime(hour: Int, minute: Int)

        /**
         * 结束时间回调
         */
        fun onEndTime(hour: Int, minute: Int)
    }

    /**
     * 设置接口事件
     *
     * @param base
     * @param isNew
     * @param position
     * @param onAlertTimeListener
     */
    fun setOnAlertTimeListener(base: BaseBean, isNew: Boolean, position: Int, onAlertTimeListener: OnAlertTimeListener) {
        this.baseBean = base
        this.sn = base.sn
        this.isNew = isNew
        this.position = position
        alertTimeListener = onAlertTimeListener
        // Runs only after the listener is stored, so the initial times reach this listener at
        // once; calling it earlier would drop them.
        resolutionTimePart()
    }

    /**
     * Type 19 carries the modified device bean and type 255 a failure; other event types are only
     * handled by the base class.
     */
    public override fun initListener(event: ResultEvent) {
        super.initListener(event)
        when (event.type) {
            19 -> {
                result(event.obj)
            }
            255 -> errerResult()
        }
    }

    /**
     * 结果返回
     */
    private fun result(obj: Any) {
        val baseBean = obj as BaseBean
        // Replies for other devices are ignored, and isDelete stays as it is until a reply for
        // this sn arrives.
        if (baseBean.sn == sn) {
            if (isDelete) {
                alertTimeListener?.onDeleteSuccess()
            } else {
                alertTimeListener?.onSaveSuccess()
            }
            // Cleared so that a later save reply is not reported as a delete.
            isDelete = false
        }
    }

    /**
     * 解析时间时间段
     */
    private fun resolutionTimePart() {
        // A new slot defaults to now until one minute later; for example, at 14:30 the listener
        // gets start 14:30 and end 14:31. An existing slot reports the times stored at position.
        if (isNew) {
            val calendar = Calendar.getInstance()
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)
            alertTimeListener?.onStartTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))

            // 结束时间默认为当前时间的下一分钟
            val nowMinute: Int
            val nowHour: Int
            // When the minute rolls over the hour advances too: at 23:59 the end time wraps to
            // hour 0, minute 0.
            if (minute < 59) {
                nowMinute = minute + 1
                nowHour = hour
            } else {
                nowHour = (hour + 1) % 24
                nowMinute = 0
            }
            alertTimeListener?.onEndTime(nowHour, nowMinute)
        } else {
            // For an existing slot, position must be a valid index into alarmConfigList and its
            // element must be an AlarmConfigBean; any other bean type reports no times.
            baseBean?.let {
                when (it) {
                    is Device19 -> {
                        alertTimeListener?.onStartTime((it.alarmConfigList[position] as AlarmConfigBean).start_hour, (it.alarmConfigList[position] as AlarmConfigBean).start_minute)
                        alertTimeListener?.onEndTime((it.alarmConfigList[position] as AlarmConfigBean).end_hour, (it.alarmConfigList[position] as AlarmConfigBean).end_minute)
                    }
                    is Device19_s2 -> {
                        alertTimeListener?.onStartTime((it.alarmConfigList[position] as AlarmConfigBean).start_hour, (it.alarmConfigList[position] as AlarmConfigBean).start_minute)
                        alertTimeListener?.onEndTime((it.alarmConfigList[position] as AlarmConfigBean).end_hour, (it.alarmConfigList[position] as AlarmConfigBean).end_minute)
                    }
                    is Device19_s3 -> {
                        alertTimeListener?.onStartTime((it.alarmConfigList[position] as AlarmConfigBean).start_hour, (it.alarmConfigList[position] as AlarmConfigBean).start_minute)
                        alertTimeListener?.onEndTime((it.alarmConfigList[position] as AlarmConfigBean).end_hour, (it.alarmConfigList[position] as AlarmConfigBean).end_minute)
                    }
                    is Device19_s4 -> {
                        alertTimeListener?.onStartTime((it.alarmConfigList[position] as AlarmConfigBean).start_hour, (it.alarmConfigList[position] as AlarmConfigBean).start_minute)
                        alertTimeListener?.onEndTime((it.alarmConfigList[position] as AlarmConfigBean).end_hour, (it.alarmConfigList[position] as AlarmConfigBean).end_minute)
                    }
                    else -> {}
                }

            }
        }
    }

    /**
     * 点击保存
     *
     * @param start_hour
     * @param start_minute
     * @param end_hour
     * @param end_minute
     */
    fun save(start_hour: Int, start_minute: Int, end_hour: Int, end_minute: Int) {
        // Reset so that the reply to this save goes to the save callbacks even right after a
        // delete.
        isDelete = false
        // With no bound bean nothing is sent, and no callback follows.
        baseBean?.let {
            if (isNew) {
                setSaveParameter(start_hour, start_minute, end_hour, end_minute)
            } else {
                setModityParameter(start_hour, start_minute, end_hour, end_minute)
            }
        }
    }

    /**
     * 删除方法
     */
    fun delete() {
        // Set before the request is sent, so the reply, success or failure, is routed to the
        // delete callbacks.
        isDelete = true
        baseBean?.let {
            when (it) {
                is Device19 -> {
                    // The slot is removed from the local list before the device answers, so the
                    // bean already lacks it when the reply comes in.
                    it.alarmConfigList.removeAt(position)
                    PublicCmd.getInstance().receiveDeviceModify(it)
                }
                is Device19_s2 -> {
                    it.alarmConfigList.removeAt(position)
                    PublicCmd.getInstance().receiveDeviceModify(it)
                }
                is Device19_s3 -> {
                    it.alarmConfigList.removeAt(position)
                    PublicCmd.getInstance().receiveDeviceModify(it)
                }
                is Device19_s4 -> {
                    it.alarmConfigList.removeAt(position)
                    PublicCmd.getInstance().receiveDeviceModify(it)
                }
            }
        }
    }

    /**
     * 设置时间段参数（这里是添加）
     *
     * @param start_hour
     * @param start_minute
     * @param end_hour
     * @param end_minute
     */
    private fun setSaveParameter(start_hour: Int, start_minute: Int, end_hour: Int, end_minute: Int) {
        // A new slot is built enabled and with type "all". Each branch below appends it to the end
        // of alarmConfigList, whatever position holds.
        val alarmConfidBean = AlarmConfigBean()
        alarmConfidBean.type = "all"
        alarmConfidBean.start_hour = start_hour
        alarmConfidBean.start_minute = start_minute
        alarmConfidBean.end_hour = end_hour
        alarmConfidBean.end_minute = end_minute
        alarmConfidBean.enabled = true

        baseBean?.let {
            when (it) {
                is Device19 -> {
                    it.alarmConfigList.add(alarmConfidBean)
                    PublicCmd.getInstance().receiveDeviceModify(it)
                }
                is Device19_s2 -> {
                    it.alarmConfigList.add(alarmConfidBean)
                    PublicCmd.getInstance().receiveDeviceModify(it)
                }
                is Device19_s3 -> {
                    it.alarmConfigList.add(alarmConfidBean)
                    PublicCmd.getInstance().receiveDeviceModify(it)
                }
                is Device19_s4 -> {
                    it.alarmConfigList.add(alarmConfidBean)
                    PublicCmd.getInstance().receiveDeviceModify(it)
                }
            }
        }


    }

    /**
     * 修改时间段（这里是修改）
     *
     * @param start_hour
     * @param start_minute
     * @param end_hour
     * @param end_minute
     */
    private fun setModityParameter(start_hour: Int, start_minute: Int, end_hour: Int, end_minute: Int) {
        // Overwrites only the four time fields of the slot at position; its type and enabled flag
        // keep their stored values.
        baseBean?.let {
            when (it) {
                is Device19 -> {
                    (it.alarmConfigList[position] as AlarmConfigBean).start_hour = start_hour
                    (it.alarmConfigList[position] as AlarmConfigBean).start_minute = start_minute
                    (it.alarmConfigList[position] as AlarmConfigBean).end_hour = end_hour
                    (it.alarmConfigList[position] as AlarmConfigBean).end_minute = end_minute
                    PublicCmd.getInstance().receiveDeviceModify(it)
                }
                is Device19_s2 -> {
                    (it.alarmConfigList[position] as AlarmConfigBean).start_hour = start_hour
                    (it.alarmConfigList[position] as AlarmConfigBean).start_minute = start_minute
                    (it.alarmConfigList[position] as AlarmConfigBean).end_hour = end_hour
                    (it.alarmConfigList[position] as AlarmConfigBean).end_minute = end_minute
                    PublicCmd.getInstance().receiveDeviceModify(it)
                }
                is Device19_s3 -> {
                    (it.alarmConfigList[position] as AlarmConfigBean).start_hour = start_hour
                    (it.alarmConfigList[position] as AlarmConfigBean).start_minute = start_minute
                    (it.alarmConfigList[position] as AlarmConfigBean).end_hour = end_hour
                    (it.alarmConfigList[position] as AlarmConfigBean).end_minute = end_minute
                    PublicCmd.getInstance().receiveDeviceModify(it)
                }
                is Device19_s4 -> {
                    (it.alarmConfigList[position] as AlarmConfigBean).start_hour = start_hour
                    (it.alarmConfigList[position] as AlarmConfigBean).start_minute = start_minute
                    (it.alarmConfigList[position] as AlarmConfigBean).end_hour = end_hour
                    (it.alarmConfigList[position] as AlarmConfigBean).end_minute = end_minute
                    PublicCmd.getInstance().receiveDeviceModify(it)
                }
            }
        }
    }

    /**
     * 失败结果返回
     */
    private fun errerResult() {
        // The failure is routed by the flag that the last save or delete set.
        if (isDelete) {
            alertTimeListener?.onDeleteFail()
        } else {
            alertTimeListener?.onSaveFail()
        }
    }

}
