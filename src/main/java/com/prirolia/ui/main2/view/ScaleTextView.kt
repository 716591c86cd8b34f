package com.prirolia.ui.main2.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Room tab label: the selected tab (the only focusable one) takes focus and shows at 1.15 scale,
 * the others at 1; RoomAdapter animates between the two when the selection moves.
 */
class ScaleTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        val scale = if (focused) 1.15f else 1f
        scaleX = scale
        scaleY = scale
    }
}
