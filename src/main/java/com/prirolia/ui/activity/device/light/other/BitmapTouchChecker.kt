package com.prirolia.ui.activity.device.light.other

import android.graphics.Bitmap
import android.graphics.Color
import com.prirolia.view.IrregularButton

/**
 * Touch area of an irregular button from its image, scaled to the view: only the opaque pixels
 * count. Without an image the whole view counts.
 */
class BitmapTouchChecker(private val bitmap: Bitmap?) : IrregularButton.TouchChecker {

    override fun isInTouchArea(x: Int, y: Int, width: Int, height: Int): Boolean {
        val image = bitmap ?: return true
        if (width <= 0 || height <= 0) return false
        val px = x * image.width / width
        val py = y * image.height / height
        if (px < 0 || py < 0 || px >= image.width || py >= image.height) return false
        return Color.alpha(image.getPixel(px, py)) != 0
    }
}
