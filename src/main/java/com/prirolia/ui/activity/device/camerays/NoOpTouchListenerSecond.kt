/*
 * Consumes every touch on its view and does nothing with it.
 */
package com.prirolia.ui.activity.device.camerays

import android.view.MotionEvent
import android.view.View

object NoOpTouchListenerSecond : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean = true
}
