/*
 * Runs a repeating five-second timer that reads the device's total received bytes from
 * TrafficStats. It turns the growth since the last reading into a per-second rate and posts it on
 * the default EventBus as a NetWordSpeedEvent with type ParamCameraType.netWorkSpeed. onCreate
 * starts the loop and onDestroy clears it. onBind returns null, so the service can be started but
 * not bound.
 */
package com.prirolia.ui.activity.device.camerawsdk.service

import android.app.Service
import android.content.Intent
import android.net.TrafficStats
import android.os.Handler
import android.os.IBinder

import com.prirolia.ui.activity.device.camerawsdk.event.NetWordSpeedEvent
import com.prirolia.ui.activity.device.camerawsdk.param.ParamCameraType

import org.greenrobot.eventbus.EventBus

class NetWorkSpeedService : Service() {

    private var netWordSpeedEvent: NetWordSpeedEvent? = null
    /**
     * This baseline is taken when the service object is built, so the first sample measures
     * traffic from then until the first tick.
     */
    private var total_data: Long = TrafficStats.getTotalRxBytes()
    private val handler = Handler()

    /**
     * One event object is created lazily and reused, so every post sends the same instance with
     * its type and message overwritten.
     */
    private val netSpeedEvent: NetWordSpeedEvent?
        get() {
            if (netWordSpeedEvent == null) {
                netWordSpeedEvent = NetWordSpeedEvent()
            }
            return netWordSpeedEvent
        }

    override fun onCreate() {
        super.onCreate()
        // Clearing pending callbacks first ensures only one timer loop is queued when the first
        // tick is scheduled.
        removeHandlerRun()
        handler.postDelayed(object : Runnable {
            override fun run() {
                val speed: Int = netSpeed
                // Values above 1024 are divided by 1024. For example, 3072 gives "3kb/s" and 800
                // gives "800b/s".
                val netSpeed = if (speed > 1024) (speed / 1024).toString() + "kb/s" else speed.toString() + "b/s"
                netSpeedEvent?.type = ParamCameraType.netWorkSpeed
                netSpeedEvent?.msg = netSpeed
                EventBus.getDefault().post(netSpeedEvent)
                // The runnable re-posts itself, so sampling repeats until onDestroy removes all
                // callbacks.
                handler.postDelayed(this, 5000)
            }
        }, 5000)
    }

    override fun onDestroy() {
        super.onDestroy()
        removeHandlerRun()
    }

    private fun removeHandlerRun() {
        handler.removeCallbacksAndMessages(null)
    }

    private val netSpeed: Int
        get() {
            val afterStamp = TrafficStats.getTotalRxBytes()
            val amountValueTwo = afterStamp - total_data
            total_data = afterStamp
            // The divisor 5 matches the 5000 ms interval: 15360 bytes received over one interval
            // gives 3072 bytes per second, which is shown as "3kb/s".
            return amountValueTwo.toInt() / 5
        }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
