package com.prirolia.ui.activity.device.light.other

import android.graphics.Bitmap
import android.graphics.Color
import com.prirolia.view.IrregularButton

/**
 * Touch area of an IrregularButton given by an image: a point counts where the image, stretched
 * over the button, is not transparent. Without an image the whole button counts.
 */
class BitmapTouchChecker(private val bitmap: Bitmap?) : IrregularButton.TouchChecker {

    override fun isInTouchArea(x: Int, y: Int, width: Int, height: Int): Boolean {
        val bitmap = bitmap ?: return true
        if (width <= 0 || height <= 0 || x < 0 || y < 0 || x >= width || y >= height) return false
        val px = x * bitmap.width / width
        val py = y * bitmap.height / height
        return Color.alpha(bitmap.getPixel(px, py)) != 0
    }
}
