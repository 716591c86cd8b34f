/*
 * Opens the dimmable light screen directly from an intent that carries an off Device04 at
 * brightness 10. It checks that the brightness bar and the switch show that state. It then clicks
 * the switch and checks that the same bean is on, with its brightness unchanged, and that the
 * switch shows selected.
 */
package com.prirolia.ui.activity.device.light

import android.content.Intent
import android.view.View
import android.widget.SeekBar
import com.prirolia.BaseApplication
import com.prirolia.other.R
import com.prirolia.sdk.bean.device.Device04
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A dimmable light (0x04), opened as DeviceIntentUtil opens it: the screen shows its
 * state and the switch sends on with the brightness kept.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class LightCActivtyTest {

    @Test
    fun theSwitchTurnsTheLightOnAtItsBrightness() {
        val light = Device04().apply { type = 4; sn = "040000000001"; name = "Lamp"; isOn = false; brightness = 10 }
        val activity = Robolectric.buildActivity(LightCActivty::class.java, Intent().putExtra("BaseBean", light)).setup().get()
        // With brightness 10 the bar reads 9, so the screen shows brightness as progress one
        // lower.
        assertEquals(9, activity.findViewById<SeekBar>(R.id.seek_c_brightness).progress)
        assertFalse(activity.findViewById<View>(R.id.iv_switch).isSelected)

        activity.findViewById<View>(R.id.iv_switch).performClick()
        assertTrue(light.isOn)
        // The brightness must stay 10 after the switch turns the light on; the switch must not
        // reset it.
        assertEquals(10, light.brightness)
        assertTrue(activity.findViewById<View>(R.id.iv_switch).isSelected)
    }
}
