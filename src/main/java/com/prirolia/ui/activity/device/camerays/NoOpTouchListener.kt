/*
 * Consumes every touch on its view without acting on it.
 */
package com.prirolia.ui.activity.device.camerays

import android.view.MotionEvent
import android.view.View

object NoOpTouchListener : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean = true
}
