/*
 * Runs one timed pan step: control starts in the current direction and is stopped 1000 ms later,
 * when the direction is reset to -1. While isStart is set, further runs do nothing.
 */
package com.prirolia.ui.activity.device.camerays

class JoysticClickRunnable(private val owner: CameraYSActvity) : Runnable {
    override fun run() {
        if (!owner.isStart) {
            owner.isStart = true
            owner.control(owner.currentDirection)
            owner.handler.postDelayed({
                owner.stopControl(owner.currentDirection)
                owner.isStart = false
                owner.currentDirection = -1
            }, 1000)
        }
    }
}
