/*
 * Reads and writes the fall-detection settings of the same two radar device classes. setListener
 * stores the bean and pushes its current settings, and matching type 9 and 252 events replace the
 * bean and push again. Each setter writes one field plus a codeType value onto the shared bean,
 * sends the whole bean through PublicControl.control, then calls refresh so the listener sees the
 * new value without waiting for the device's reply. The getters read from the same bean and fall
 * back to fixed defaults when it is null or of another class.
 */
package com.prirolia.ui.activity.device.radar.model

import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device1As10007
import com.prirolia.sdk.bean.device.Device1As10008
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl

class RadarMMWaveFallSetModel : BaseDeviceModel() {
    private var listener: OnStateListener? = null

    fun setListener(base: BaseBean, listener: OnStateListener) {
        baseBean = base
        this.listener = listener
        refresh()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        val type = event.type
        when (type) {
            9 -> result(obj)
            252 -> {
                result(obj)
            }
        }
    }

    private fun result(obj: Any?) {
        if (obj is BaseBean) {
            // Only an update for the device already held is accepted, so setListener has to run
            // before any event can take effect.
            if (obj.sn == baseBean?.sn) {
                baseBean = obj
                refresh()
            }
        }
    }

    private fun refresh() {
        baseBean.also {
            if (it is Device1As10007) {
                listener?.onState(it.isFallSwitch, it.fallAlarmTime, it.fallSensitivity, it.presenceSensitivity, it.environmentType)
            } else if (it is Device1As10008) {
                listener?.onState(it.isFallSwitch, it.fallAlarmTime, it.fallSensitivity, it.presenceSensitivity, it.environmentType)
            }
        }
    }

    /**
     * Each of the five setters pairs its field with its own codeType value (0x80, 0x40, 0x20, 0x8,
     * 0x10), so every sent bean carries the codeType of the setter that changed it.
     */
    fun setFallSwitch(isOn: Boolean) {
        baseBean.let {
            if (it is Device1As10007) {
                it.codeType = 0x80
                it.isFallSwitch = isOn
            } else if (it is Device1As10008) {
                it.codeType = 0x80
                it.isFallSwitch = isOn
            }
        }
        PublicControl.getInstance().control(baseBean)
        // refresh runs after sending, so the listener sees the locally written value before any
        // echo arrives, and a later matching event overwrites the bean again.
        refresh()
    }

    fun setFallAlarmTime(time: Int) {
        baseBean.let {
            if (it is Device1As10007) {
                it.codeType = 0x40
                it.fallAlarmTime = time
            } else if (it is Device1As10008) {
                it.codeType = 0x40
                it.fallAlarmTime = time
            }
        }
        PublicControl.getInstance().control(baseBean)
        refresh()
    }

    fun setFallSensitivity(level: Int) {
        baseBean.let {
            if (it is Device1As10007) {
                it.codeType = 0x20
                it.fallSensitivity = level
            } else if (it is Device1As10008) {
                it.codeType = 0x20
                it.fallSensitivity = level
            }
        }
        PublicControl.getInstance().control(baseBean)
        refresh()
    }

    fun setPresenceSensitivity(level: Int) {
        baseBean.let {
            if (it is Device1As10007) {
                it.codeType = 0x8
                it.presenceSensitivity = level
            } else if (it is Device1As10008) {
                it.codeType = 0x8
                it.presenceSensitivity = level
            }
        }
        PublicControl.getInstance().control(baseBean)
        refresh()
    }

    fun setEnvironmentType(environmentType: Int) {
        baseBean.let {
            if (it is Device1As10007) {
                it.codeType = 0x10
                it.environmentType = environmentType
            } else if (it is Device1As10008) {
                it.codeType = 0x10
                it.environmentType = environmentType
            }
        }
        PublicControl.getInstance().control(baseBean)
        refresh()
    }

    /**
     * Returns 3 when the bean is null or not one of the two device classes, so a Device1As10008
     * with fallAlarmTime 10 returns 10 and a null bean returns 3.
     */
    fun getFallAlarmTime(): Int {
        var fallAlarmTime = 3
        baseBean.also {
            fallAlarmTime = if (it is Device1As10007) it.fallAlarmTime else if (it is Device1As10008) it.fallAlarmTime else 3
        }
        return fallAlarmTime
    }

    /**
     * Uses the same fallback pattern with default 6, and getPresenceSensitivity below also
     * defaults to 6.
     */
    fun getFallSensitivity(): Int {
        var fallSensitivity = 6
        baseBean.also {
            fallSensitivity = if (it is Device1As10007) it.fallSensitivity else if (it is Device1As10008) it.fallSensitivity else 6
        }
        return fallSensitivity
    }

    fun getPresenceSensitivity(): Int {
        var presenceSensitivity = 6
        baseBean.also {
            presenceSensitivity = if (it is Device1As10007) it.presenceSensitivity else if (it is Device1As10008) it.presenceSensitivity else 6
        }
        return presenceSensitivity
    }

    interface OnStateListener {
        fun onState(fallSwitch: Boolean, fallAlarmTime: Int, fallSensitivity: Int, presenceSensitivity: Int, environmentType: Int)
    }
}
