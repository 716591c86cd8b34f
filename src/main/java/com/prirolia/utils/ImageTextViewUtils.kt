package com.prirolia.utils

import android.content.Context
import android.widget.TextView

/**
 * Drawables beside a TextView's text.
 */
object ImageTextViewUtils {

    /**
     * direction: 1 left, 2 right
     */
    fun setImage(context: Context, textView: TextView, res: Int, direction: Int) {
        Tool_Utlis.setImage(context, textView, res, direction)
    }
}
