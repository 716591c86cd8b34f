/*
 * These tests open the curtain's main screen through Robolectric with a Device26 under the
 * "BaseBean" extra, then tap it and check what follows. One test reads the frame
 * PublicDeviceConvert builds from the test's own curtain bean. Another reads the keys' colours,
 * sizes and window positions. A third destroys and reopens screens to see which key each device
 * keeps. A key counts as chosen when its text is white, and the tests rely on that rule
 * throughout.
 */
package com.prirolia.ui.activity.fdevice.curtain

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.prirolia.BaseActivity
import com.prirolia.BaseApplication
import com.prirolia.activities.ScreenServer
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.means.PublicDeviceConvert
import com.prirolia.ui.activity.device.road2.road6200.Road_02s10001_s10012_Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A factory UART curtain (0x26, 0100-0004-0001), opened as DeviceIntentUtil opens it:
 * each button becomes the frame the device gets (open 0112, close 0111, 50 % 0232).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class Curtain_0100_4_1_MainActivityTest {

    @Test
    fun buttonsBecomeTheCurtainFrames() {
        val curtain = Device26().apply {
            type = 38; sn = "26000000000001"; name = "Curtain"
            factorycode = 0x0100; factorytype = 4; factorysubtype = 1; state = "0113"
        }
        // setup() drives the activity through create, start and resume, so the views exist before
        // any click.
        val activity = Robolectric.buildActivity(Curtain_0100_4_1_MainActivity::class.java, Intent().putExtra("BaseBean", curtain)).setup().get()

        // Clicks the view, then converts the same curtain bean, so each assertion sees only the
        // frame left by the latest tap.
        fun tap(id: Int): String {
            activity.findViewById<View>(id).performClick()
            return PublicDeviceConvert.getInstance().convertDevice(curtain).devdata
        }
        // Each expected frame differs from the one before it, so a tap that sent nothing would
        // leave the old frame in place and fail.
        assertEquals("0112", tap(R.id.iv_open))
        assertEquals("0232", tap(R.id.tv_degree_50))
        assertEquals("0111", tap(R.id.iv_close))
    }

    /** A Bluetooth curtain (SN xx5359…): WLAN and Bluetooth stand as two keys, each 48dp high, words apart; a tap chooses each, even at the row's top edge; each key's words read on it (3:1) and the chosen key's colour is unlike the other's. */
    @Test
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun wlanAndBluetoothAreTwoKeys() {
        val curtain = Device26().apply {
            type = 38; sn = "26535900000001"; name = "Curtain"
            factorycode = 0x0100; factorytype = 4; factorysubtype = 1; state = "0113"
        }
        val activity = Robolectric.buildActivity(Curtain_0100_4_1_MainActivity::class.java, Intent().putExtra("BaseBean", curtain)).setup().get()
        val wlan = activity.findViewById<TextView>(R.id.tv_wlan)
        val ble = activity.findViewById<TextView>(R.id.tv_ble)
        // The left edge in window coordinates, which both keys share, so their positions compare
        // directly.
        fun x(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[0]
        // At xxhdpi the density is 3, so 48dp needs a row of at least 144 px.
        assertTrue((wlan.parent as View).height >= 48 * activity.resources.displayMetrics.density) // the keys' row, as on the air conditioner
        // A key's words start at its x plus its left padding; the WLAN words plus one space must
        // end before Bluetooth's words begin.
        assertTrue(x(wlan) + wlan.paddingLeft + wlan.paint.measureText(wlan.text.toString()) + wlan.paint.measureText(" ") <= x(ble) + ble.paddingLeft)
        // Returns [WLAN chosen, Bluetooth chosen] by checking for white text.
        fun chosen() = listOf(wlan, ble).map { it.currentTextColor == Color.WHITE }
        ScreenServer.tapAtCentre(ble)
        assertEquals(listOf(false, true), chosen())
        ScreenServer.tapAtCentre(wlan)
        assertEquals(listOf(true, false), chosen())
        // Draws the key into a bitmap of its own size and samples pixel (1, 1), just inside the
        // corner, as its background colour.
        fun drawn(key: View) = Bitmap.createBitmap(key.width, key.height, Bitmap.Config.ARGB_8888).also { key.draw(Canvas(it)) }.getPixel(1, 1)
        // ColorUtils.calculateContrast throws when the background is not opaque, so this also
        // requires an opaque sampled pixel.
        listOf(wlan, ble).forEach { assertTrue(ColorUtils.calculateContrast(it.currentTextColor, drawn(it)) >= 3) }
        // WLAN is chosen at this point, set at the earlier tap, so the two samples compare the
        // chosen and unchosen looks.
        assertNotEquals(drawn(wlan), drawn(ble))
        val dp = activity.resources.displayMetrics.density
        fun tapNearRowTop(key: View) { // a finger 2dp below the row's top edge, over the key
            val row = IntArray(2).also { (key.parent as View).getLocationInWindow(it) }
            // The x is the key's horizontal centre; the y is 2dp (6 px here) below the row's top,
            // which can lie above the key's own top.
            val x = x(key) + key.width / 2f; val y = row[1] + 2 * dp; val t = SystemClock.uptimeMillis()
            // Sending the events to the root view lets normal hit testing decide which view gets
            // the touch.
            key.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
            key.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
            // Runs any click work posted to the main looper before the colours are read.
            shadowOf(Looper.getMainLooper()).idle()
        }
        tapNearRowTop(ble)
        assertEquals(listOf(false, true), chosen())
        tapNearRowTop(wlan)
        assertEquals(listOf(true, false), chosen())
        // Checked after the taps, so each key stays 48dp high once chosen as well.
        listOf(wlan, ble).forEach { assertTrue(it.height >= 48 * dp) }
    }

    /** A curtain and a road screen left with Bluetooth chosen reopen on it, the curtain's set screen agrees, another curtain opens on WLAN. */
    @Test
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    fun bluetoothChosenIsKeptPerDevice() {
        // Builds curtains that differ only by SN, so what is kept per device can be told apart.
        fun curtain(sn: String) = Device26().apply { type = 38; this.sn = sn; name = "Curtain"; factorycode = 0x0100; factorytype = 4; factorysubtype = 1; state = "0113" }
        val road = BaseBean().apply { type = 2; subtype = 10001; sn = "02535902000001"; name = "Road" }
        // Returns the controller rather than the activity, so the test can drive pause, stop and
        // destroy.
        fun open(screen: Class<out BaseActivity>, device: BaseBean) = Robolectric.buildActivity(screen, Intent().putExtra("BaseBean", device)).setup()
        fun chosen(activity: BaseActivity) = listOf(R.id.tv_wlan, R.id.tv_ble).map { activity.findViewById<TextView>(it).currentTextColor == Color.WHITE }
        for ((screen, device) in listOf(Curtain_0100_4_1_MainActivity::class.java to curtain("26535900000002"), Road_02s10001_s10012_Activity::class.java to road)) {
            val first = open(screen, device)
            ScreenServer.tapAtCentre(first.get().findViewById(R.id.tv_ble))
            // The first screen is destroyed before the reopen, so the choice must outlive that
            // activity instance.
            first.pause().stop().destroy()
            val again = open(screen, device).get()
            assertEquals(listOf(false, true), chosen(again))
            // controlType 1 goes with Bluetooth chosen, and 0 with WLAN.
            assertEquals(1, again.controlType)
        }
        // Same SN as in the loop, so this screen opens with Bluetooth already kept.
        val curtain = open(Curtain_0100_4_1_MainActivity::class.java, curtain("26535900000002")).get()
        curtain.findViewById<View>(R.id.iv_set).performClick()
        // The set screen is built from the intent the main screen started, so its controlType
        // comes from what that intent carries.
        assertEquals(1, Robolectric.buildActivity(Curtain_0100_4_1_SetActivity::class.java, shadowOf(curtain).nextStartedActivity).setup().get().controlType)
        // A new SN opens on WLAN, which shows the choice is kept per device rather than once for
        // the whole app.
        val other = open(Curtain_0100_4_1_MainActivity::class.java, curtain("26535900000003")).get()
        assertEquals(listOf(true, false), chosen(other))
        assertEquals(0, other.controlType)
    }
}
