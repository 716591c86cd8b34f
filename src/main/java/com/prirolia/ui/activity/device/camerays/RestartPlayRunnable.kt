/*
 * Blocks whichever thread runs it for 500 ms, then queues the player restart on the activity's UI
 * thread.
 */
package com.prirolia.ui.activity.device.camerays

internal class RestartPlayRunnable(val activity: CameraYSActvity) : Runnable {

    override fun run() {
        Thread.sleep(500)
        activity.runOnUiThread(RestartPlayViewRunnable(this))
    }
}
