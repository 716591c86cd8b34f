/*
 * Shows the player's traffic rate once per second by turning its running stream-flow total into a
 * per-second figure in txt_menu_speed. The previous total is kept on the activity between runs.
 * The runnable re-posts itself on streamFlowHandler after a good reading and after any exception,
 * so each run queues the next.
 */
package com.prirolia.ui.activity.device.camerays

import android.widget.TextView

import com.prirolia.other.R
import com.prirolia.view.camerays.EZUIPlayer

class StreamFlowTimerRunnable(private val activity: CameraYSActvity) : Runnable {

    override fun run() {

        try {
            val streamFlow = activity.findViewById<EZUIPlayer>(R.id.ep_player).getmEZPlayer().getStreamFlow()
            // The difference from the stored total is the bytes since the last tick; a total lower
            // than the stored one shows as 0 rather than a negative rate.
            var flows = streamFlow - activity.streamFlow
            if (flows < 0) flows = 0
            // For example, 2048 bytes over the last tick gives 2048 / 1024 = "2.00 k/s ".
            val flow = java.lang.String.format("%.2f k/s ", flows.toFloat() / 1024)
            activity.findViewById<TextView>(R.id.txt_menu_speed).text = flow
            activity.streamFlow = streamFlow
            activity.streamFlowHandler.postDelayed(this, 1000.toLong())
        } catch (e: Exception) {
            activity.findViewById<TextView>(R.id.txt_menu_speed).text = "0 k/s "
            activity.streamFlowHandler.postDelayed(this, 1000.toLong())
        }
    }
}
