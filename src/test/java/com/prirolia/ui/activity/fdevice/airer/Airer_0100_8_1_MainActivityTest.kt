package com.prirolia.ui.activity.fdevice.airer

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.kyleduo.switchbutton.SwitchButton
import com.prirolia.BaseApplication
import com.prirolia.activities.ScreenServer
import com.prirolia.other.R
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.means.PublicDeviceConvert
import com.prirolia.utils.DeviceIntentUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Issue 69 item 3 (job 40): the factory airer (0x26, 0100-0008-0001), opened by DeviceIntentUtil:
 * each switch has its word on its line, the state read-out has its label on a line of its own,
 * apart from the Down / Pause / Up keys, and a tap at a switch sends its frame.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class, qualifiers = "w393dp-h851dp-xxhdpi")
class Airer_0100_8_1_MainActivityTest {

    @get:Rule
    val server = ScreenServer.Running()

    @Test(timeout = 600000)
    fun switchesAndStateReadTheirWordsOnTheirLines() {
        ScreenServer.logIn()
        val airer = Device26().apply {
            type = 38; sn = "26000000000008"; name = "Airer"; isOnline = true
            factorycode = 0x0100; factorytype = 8; factorysubtype = 1; state = "0901000000000000" // paused, all off
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DeviceIntentUtil.jump(host, airer)
        val screen = Robolectric.buildActivity(Airer_0100_8_1_MainActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val activity = screen.get()
        fun box(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { intArrayOf(it[0], it[1], it[1] + v.height) }
        fun words(v: View): List<TextView> = if (v is ViewGroup) (0 until v.childCount).flatMap { words(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.takeIf { it.isShown && it !is SwitchButton && it.text.isNotEmpty() })
        val shown = words(activity.window.decorView)
        // the words a person reads on the line of v, left to right
        fun line(v: View) = box(v).let { b -> shown.filter { box(it).let { w -> (w[1] + w[2]) / 2 in b[1]..b[2] || (b[1] + b[2]) / 2 in w[1]..w[2] } }
            .sortedBy { box(it)[0] } }
        val disinfect = activity.findViewById<SwitchButton>(R.id.sb_disinfect)
        val light = activity.findViewById<SwitchButton>(R.id.sb_light)
        for ((switch, word) in listOf(disinfect to "Disinfection", light to "Light")) {
            assertEquals(listOf(word), line(switch).map { it.text.toString() })
            assertTrue(box(line(switch)[0])[0] < box(switch)[0])
        }
        val state = activity.findViewById<TextView>(R.id.tv_state)
        assertEquals(listOf("State", "Pause"), line(state).map { it.text.toString() })
        val keys = listOf(R.id.tv_down, R.id.tv_pause, R.id.tv_up).map { activity.findViewById<View>(it) }
        assertTrue(keys.all { box(it)[1] >= box(line(state)[0].parent as View)[2] })

        ScreenServer.tapAtCentre(disinfect)
        assertEquals("0831", PublicDeviceConvert.getInstance().convertDevice(airer).devdata)
        ScreenServer.tapAtCentre(light)
        assertEquals("0501", PublicDeviceConvert.getInstance().convertDevice(airer).devdata)
        screen.pause().stop().destroy()
    }
}
