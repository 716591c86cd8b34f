package com.prirolia.ui.activity.device.light

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.prirolia.BaseApplication
import com.prirolia.activities.CloudEvents
import com.prirolia.activities.ScreenServer
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device0B
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.stub.StubCloudServer
import com.prirolia.utils.DeviceIntentUtil
import com.prirolia.view.NumberPickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * A gateway colour + white light (0x0B, SN not 0B5359…), opened as DeviceIntentUtil opens
 * it: the screen opens on its own device and its power key turns the colour channel on at the
 * stand-in cloud; each tab shows its own controls (the seven colour keys apart, a tap at one's centre sends its
 * colour), and the White tab's bars keep the white channel on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class LightRGBCWActivtyTest {

    @Test(timeout = 600000)
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun opensAndThePowerKeyReachesTheCloud() {
        ScreenServer.start()
        var events = CloudEvents()
        try {
            events.logIn(StubCloudServer.DEMO_USER, StubCloudServer.DEMO_PASSWORD)
            ScreenServer.addDemoDevice("0B00000000000C", 0x0b, "Colour lamp")
            PublicCmd.getInstance().receiveDeviceList()
            @Suppress("UNCHECKED_CAST")
            val light = (events.await(5).obj as List<BaseBean>).first { it.sn == "0B00000000000C" }
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            DeviceIntentUtil.jump(host, light)
            val intent = shadowOf(host).nextStartedActivity
            assertEquals(LightRGBCWActivty::class.java.name, intent.component?.className)
            val screen = Robolectric.buildActivity(LightRGBCWActivty::class.java, intent).setup()
            events.close()
            events = CloudEvents() // hears the server's push after the screen does
            ScreenServer.tapAtCentre(screen.get().findViewById(R.id.iv_switch))
            val reported = events.await(252).obj as Device0B
            assertEquals("0B00000000000C", reported.sn)
            assertTrue(reported.isRGBON)
            // Each tab shows its own controls: Colour the colour keys, White the colour temperature bar.
            val lamp = screen.get()
            ScreenServer.tapAtCentre(lamp.findViewById(R.id.txt_color_select))
            assertTrue(lamp.findViewById<View>(R.id.txt_red).isShown)
            assertFalse(lamp.findViewById<View>(R.id.seek_colortemp).isShown)
            // The seven colour keys stand side by side on the screen, each 48dp high, its word whole and apart from the last.
            var (word, right) = Float.NEGATIVE_INFINITY to 0
            for (key in listOf(R.id.txt_red, R.id.txt_yellow, R.id.txt_green, R.id.txt_green1, R.id.txt_blue, R.id.txt_purple, R.id.txt_pink).map { lamp.findViewById<TextView>(it) }) {
                val x = IntArray(2).also { key.getLocationOnScreen(it) }[0]
                assertTrue(key.height >= 48 * lamp.resources.displayMetrics.density && x >= right && key.layout.lineCount == 1)
                assertTrue(x + key.totalPaddingLeft + key.layout.getLineLeft(0) - word > key.textSize && key.layout.getLineWidth(0) <= key.width - key.totalPaddingLeft - key.totalPaddingRight)
                word = x + key.totalPaddingLeft + key.layout.getLineRight(0)
                right = x + key.width
            }
            assertTrue(right <= lamp.window.decorView.width)
            ScreenServer.tapAtCentre(lamp.findViewById(R.id.txt_purple))
            val purple = events.await(252).obj as Device0B
            assertEquals(listOf(55, 0, 255), listOf(purple.r, purple.g, purple.b))
            ScreenServer.tapAtCentre(lamp.findViewById(R.id.txt_color_type3))
            events.await(252)
            assertTrue(lamp.findViewById<View>(R.id.seek_colortemp).isShown)
            assertFalse(lamp.findViewById<View>(R.id.txt_red).isShown)
            // A finger on the White tab's bars keeps the white channel on.
            for (bar in intArrayOf(R.id.seek_brightness, R.id.seek_colortemp)) {
                ScreenServer.tapAtCentre(lamp.findViewById(bar))
                assertTrue((events.await(252).obj as Device0B).isCWON)
            }
            // Mode fifteen, the mode dialog's last choice, shows as the lamp's mode once picked.
            ScreenServer.tapAtCentre(lamp.findViewById(R.id.txt_color_type2))
            ScreenServer.tapAtCentre(lamp.findViewById(R.id.layout_mode))
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<NumberPickerView>(R.id.numberpicker).value = 15
            dialog.findViewById<View>(R.id.txt_confirm).performClick()
            events.await(252)
            assertEquals(lamp.getString(R.string.o_model) + "十五", lamp.findViewById<TextView>(R.id.txt_mode).text.toString())
            screen.pause().stop().destroy()
        } finally {
            events.close()
            ScreenServer.stop()
        }
    }
}
