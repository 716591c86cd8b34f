package com.prirolia.ui.dialog.scene

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device0B

/**
 * @Explain：RGBCW设置 (网关): the RGBCW dialog with the gradient-mode tab shown, as a gateway lamp
 * runs the colour modes that a direct (BLE) one lacks.
 */
class LightRGBCWDialog(context: Context, private val isnew: Boolean, private val base: BaseBean, li: OnCallBackListener) :
    LightRGBCWDirectDialog(context, isnew, base, li) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.txt_type2).visibility = View.VISIBLE
        findViewById<View>(R.id.v_type2).visibility = View.VISIBLE
        // As the gateway light's screen: brightness 1..15, kept apart for the channel that is on.
        val lamp = base as Device0B
        if (!isnew) rgb_brightness = maxOf(1, if (lamp.isCWON) lamp.brightnessCW else lamp.brightnessRGB)
        findViewById<SeekBar>(R.id.seek_brightness).apply { max = 14; progress = rgb_brightness - 1 }
        // Colour temperature 0..127 as the gateway light's screen sends it, not the direct lamp's 0..9.
        findViewById<SeekBar>(R.id.seek_colortemp).apply { max = 127; if (!isnew && lamp.isCWON) progress = lamp.colortemp }
    }

    interface OnCallBackListener : LightRGBCWDirectDialog.OnCallBackListener
}
