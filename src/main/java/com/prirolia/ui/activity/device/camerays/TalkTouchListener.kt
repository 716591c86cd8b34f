/*
 * Passes every touch on its view to the push-to-talk handler and consumes it by returning true.
 */
package com.prirolia.ui.activity.device.camerays

import android.view.MotionEvent
import android.view.View

class TalkTouchListener(private val voice: VoiceTouchHandler) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        voice.invoke(event)
        return true
    }
}
