/*
 * Covers the light station screens while the ScreenServer rule is active. Both tests open
 * LightStationMainActivity the way the app does: they call DeviceIntentUtil.jump on a bare host
 * activity and build the next intent it started. The first test checks the title, touches the
 * colour wheel, and switches to white mode. The second logs in, opens the scene-key list from the
 * main screen, waits for eight keys, and taps the last one. The scene choice screen must then
 * receive that key's SceneKeyBean, and both screens are closed afterwards.
 */
package com.prirolia.ui.activity.device.lightstation

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseApplication
import com.prirolia.activities.ScreenServer
import com.prirolia.bean.SceneKeyBean
import com.prirolia.other.R
import com.prirolia.sdk.bean.device.Device29_s3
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
 * The light station (0x29 s3) opens from DeviceIntentUtil with its colour wheel, takes a
 * touch on the wheel, and its white-mode tab hides the wheel; its scene keys (LightStationSetActivity)
 * come from the cloud server and a tap on a key opens its scene choice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class LightStationMainActivityTest {

    @get:Rule
    val server = ScreenServer.Running()

    @Test
    fun theStationOpensWithItsWheelAndSwitchesToWhite() {
        // Type 0x29 with subtype 3 is what routes jump to LightStationMainActivity; the title must
        // show the name set here.
        val station = Device29_s3().apply { type = 0x29; subtype = 3; sn = "29000000000003"; name = "Light station" }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DeviceIntentUtil.jump(host, station)
        val activity = Robolectric.buildActivity(LightStationMainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("Light station", activity.findViewById<TextView>(R.id.txt_title).text.toString())

        val wheel = activity.findViewById<View>(R.id.colorWheelCrcularView)
        // The wheel must be laid out with a real width, or the touch coordinates below would all
        // collapse to zero.
        assertTrue(wheel.isShown && wheel.width > 0)
        // a tap on the ring, left of the centre: the colour is read from the wheel's picture
        val x = wheel.width * 0.15f
        val y = wheel.height / 2f
        // The down event at 0 ms and the up event at 10 ms make one short tap at the same point.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))

        activity.findViewById<View>(R.id.tv_mode_white).performClick()
        assertTrue(activity.findViewById<View>(R.id.tv_mode_white).isSelected)
        // White mode hides the wheel with INVISIBLE, which keeps its space, and shows the state
        // icon in its place.
        assertEquals(View.INVISIBLE, wheel.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_state).visibility)
    }

    @Test(timeout = 600000)
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    fun aTapOnASceneKeyOpensItsSceneChoice() {
        ScreenServer.logIn()
        val station = Device29_s3().apply { type = 0x29; subtype = 3; sn = "29000000000003"; name = "Light station" }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DeviceIntentUtil.jump(host, station)
        val main = Robolectric.buildActivity(LightStationMainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        main.findViewById<View>(R.id.txt_scene).performClick()
        val set = Robolectric.buildActivity(LightStationSetActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = set.findViewById<RecyclerView>(R.id.recyclerView)
        // The keys arrive from the server asynchronously; runUntil polls until the adapter holds
        // all eight, and the idle that follows lets the list bind and lay out the rows.
        ScreenServer.runUntil { list.adapter!!.itemCount == 8 }
        shadowOf(Looper.getMainLooper()).idle()

        // the last key, tapped at its centre on the phone's screen
        val screen = set.window.decorView
        // Child 7 is the eighth key; it must span the window's full width and end within the
        // screen's height, so that a tap at its centre lands on it.
        val key = list.getChildAt(7)
        val at = IntArray(2).also { key.getLocationInWindow(it) }
        assertEquals(screen.width, key.width)
        assertTrue(at[1] + key.height <= screen.height)
        ScreenServer.tapAtCentre(key)
        val next = ScreenServer.nextStarted(set)
        assertEquals(LightStationSelectSceneActivity::class.java.name, next.component!!.className)
        // The eighth row must carry key SCN_7, so here the keys run from SCN_0 in list order.
        assertEquals("SCN_7", (next.getSerializableExtra("SceneKeyBean") as SceneKeyBean).key)
        ScreenServer.close(set)
        ScreenServer.close(main)
    }
}
