package com.prirolia.ui.activity.device.light

import android.content.Intent
import android.view.View
import com.prirolia.BaseApplication
import com.prirolia.other.R
import com.prirolia.sdk.bean.device.Device0F
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A direct colour light (0x0F, SN 0F5359…) on the gateway path, opened as
 * DeviceIntentUtil opens it: a colour block sends the light on in that static colour (mode 0).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class LightRGBDirectActivtyTest {

    @Test
    fun theRedBlockSendsStaticRed() {
        val light = Device0F().apply { type = 0x0F; sn = "0F5359000001"; name = "Strip"; isOn = false; mode = 3; brightness = 5; g = 200 }
        val activity = Robolectric.buildActivity(LightRGBDirectActivty::class.java, Intent().putExtra("BaseBean", light)).setup().get()

        activity.findViewById<View>(R.id.txt_red).performClick()
        assertTrue(light.isOn)
        assertEquals(listOf(255, 0, 0, 0), listOf(light.r, light.g, light.b, light.mode))
        assertTrue(activity.findViewById<View>(R.id.txt_red).isSelected)
    }
}
