package com.prirolia.ui.activity.device.lightstation

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.prirolia.BaseApplication
import com.prirolia.other.R
import com.prirolia.sdk.bean.device.Device29_s3
import com.prirolia.utils.DeviceIntentUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 54: the light station (0x29 s3) opens from DeviceIntentUtil with its colour wheel, takes a
 * touch on the wheel, and its white-mode tab hides the wheel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class LightStationMainActivityTest {

    @Test
    fun theStationOpensWithItsWheelAndSwitchesToWhite() {
        val station = Device29_s3().apply { type = 0x29; subtype = 3; sn = "29000000000003"; name = "Light station" }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DeviceIntentUtil.jump(host, station)
        val activity = Robolectric.buildActivity(LightStationMainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("Light station", activity.findViewById<TextView>(R.id.txt_title).text.toString())

        val wheel = activity.findViewById<View>(R.id.colorWheelCrcularView)
        assertTrue(wheel.isShown && wheel.width > 0)
        // a tap on the ring, left of the centre: the colour is read from the wheel's picture
        val x = wheel.width * 0.15f
        val y = wheel.height / 2f
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))

        activity.findViewById<View>(R.id.tv_mode_white).performClick()
        assertTrue(activity.findViewById<View>(R.id.tv_mode_white).isSelected)
        assertEquals(View.INVISIBLE, wheel.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_state).visibility)
    }
}
