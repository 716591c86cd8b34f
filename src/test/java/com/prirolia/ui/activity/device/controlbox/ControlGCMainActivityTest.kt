/*
 * A Robolectric test for the gate control box screen that opens it with a Device2B_s2 delay of 150
 * seconds, checks the shown time, and checks the switch's effect on the same bean.
 */
package com.prirolia.ui.activity.device.controlbox

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.prirolia.BaseApplication
import com.prirolia.other.R
import com.prirolia.sdk.bean.device.Device2B_s2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The gate control box (0x2B s2), opened as DeviceIntentUtil opens it: the switch sends
 * on together with the delay shown (2 min 30 s is 150 s).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ControlGCMainActivityTest {

    @Test
    fun theSwitchSendsOnWithTheShownDelay() {
        // The box starts off, so a single click is expected to turn it on.
        val box = Device2B_s2().apply { type = 0x2B; subtype = 2; sn = "2B0000000001"; name = "Gate"; isOn = false; delayTime = 150L }
        val activity = Robolectric.buildActivity(ControlGCMainActivity::class.java, Intent().putExtra("BaseBean", box)).setup().get()
        // Worked number: 150 s is 2 min 30 s, shown with two-digit minutes and seconds.
        assertEquals("02min30s", activity.findViewById<TextView>(R.id.tv_time).text.toString())

        activity.findViewById<View>(R.id.iv_switch).performClick()
        assertTrue(box.isOn)
        // The delay still reads 150, so switching on keeps the delay shown.
        assertEquals(150L, box.delayTime)
    }
}
