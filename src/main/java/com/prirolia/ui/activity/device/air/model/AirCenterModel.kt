/*
 * Keeps one air-conditioner bean, reports its state to a listener and sends changed settings for
 * it through PublicControl. Result events of type 252 or 9 replace the bean when their sn matches.
 * Each replacement, like registering the listener, reports the min/max temperature once and then
 * the current state. Control methods change fields on the bean in place and send the whole bean,
 * locking on the model so they do not interleave with the polling task started by loopObtainArgs.
 */
package com.prirolia.ui.activity.device.air.model

import android.content.Context
import com.prirolia.BaseDeviceModel
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.BaseDevice14
import com.prirolia.sdk.bean.device.Device14
import com.prirolia.sdk.bean.device.Device14_s2
import com.prirolia.sdk.bean.device.Device14_s3
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicControl
import com.prirolia.utils.Tool_Utlis
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class AirCenterModel : BaseDeviceModel() {

    private var currentStateListener: OnCurrentStateListener? = null
    /**
     * Cleared after the first state report, so onType is sent at most once per model even if the
     * listener is replaced.
     */
    private var isFirst = true

    fun setCurrentStateListener(base: BaseBean, listener: OnCurrentStateListener) {
        this.baseBean = base
        currentStateListener = listener
        resolutionBeanState()
    }

    override fun initListener(event: ResultEvent) {
        super.initListener(event)
        val obj = event.obj
        when (event.type) {
            252 -> result(obj as BaseBean)
            9 -> {
                result(obj as BaseBean)
            }
        }
    }

    private fun result(obj: Any?) {
        if (null != obj && obj is BaseBean) {
            // Events for other devices are ignored, so the model only follows the bean it was
            // given.
            if (obj.sn == baseBean?.sn) {
                this.baseBean = obj
                resolutionBeanState()
            }
        }
    }

    private fun resolutionBeanState() {
        val device = baseBean
        if (device is BaseDevice14) {
            val listener = currentStateListener
            if (isFirst) {
                isFirst = false
                listener?.onType(device.minTemp, device.maxTemp)
            }
            listener?.onState(device.isOn, device.temp, device.roomTemp, device.mode, device.speed)
        }
    }

    fun power() {
        val device = baseBean
        if (device is BaseDevice14) synchronized(this) {
            // Toggles from the bean's current flag, which is the last state reported or the last
            // value sent from here.
            device.isOn = !device.isOn
            PublicControl.getInstance().control(device)
        }
    }

    fun power(b: Boolean) {
        val device = baseBean
        if (device is BaseDevice14) synchronized(this) {
            device.isOn = b
            PublicControl.getInstance().control(device)
        }
    }

    fun temp(temp: Int) {
        val device = baseBean
        if (device is BaseDevice14) synchronized(this) {
            // Temperature, mode and speed changes also switch the unit on, so each sends isOn true
            // together with the new value.
            device.isOn = true
            device.temp = temp
            PublicControl.getInstance().control(device)
        }
    }

    fun mode(type: Int) {
        val device = baseBean
        if (device is BaseDevice14) synchronized(this) {
            device.isOn = true
            device.mode = type
            PublicControl.getInstance().control(device)
        }
    }

    fun speed(type: Int) {
        val device = baseBean
        if (device is BaseDevice14) synchronized(this) {
            device.isOn = true
            device.speed = type
            PublicControl.getInstance().control(device)
        }
    }

    private var pool: ScheduledExecutorService? = null

    // Polls the device every 20 seconds while the given screen is in the foreground
    fun loopObtainArgs(context: Context) {
        // Stops any earlier loop, so repeated calls leave one polling thread.
        pool?.shutdown()
        pool = Executors.newScheduledThreadPool(1)
        // Starts at once, then repeats every 20 seconds; exceptions are swallowed below because
        // one escaping the task would cancel every later run.
        pool?.scheduleAtFixedRate({
            val device = baseBean
            try {
                // Compares against the given context's own class name, so polling stops itself the
                // first time that screen is not in the foreground.
                val isStart = Tool_Utlis.isForeground(context, context.javaClass.name)
                if (isStart) synchronized(this@AirCenterModel) {
                    if (device is Device14 && device.isOnline) {
                        // Each online model type gets a fixed roomTemp value before the bean is
                        // sent; offline beans are skipped, but polling continues.
                        device.roomTemp = 103
                        PublicControl.getInstance().control(device)
                    } else if (device is Device14_s2 && device.isOnline) {
                        device.roomTemp = 102
                        PublicControl.getInstance().control(device)
                    } else if (device is Device14_s3 && device.isOnline) {
                        device.roomTemp = 103
                        PublicControl.getInstance().control(device)
                    }
                } else {
                    pool?.shutdown()
                }
            } catch (e: Exception) {
            }
        }, 0L, 20, TimeUnit.SECONDS)
    }

    interface OnCurrentStateListener {

        fun onType(minTemp: Int, maxTemp: Int)

        fun onState(isOn: Boolean, temp: Int, roomTemp: Int, mode: Int, speed: Int)
    }
}
