package com.prirolia.ui.activity.device.curtain

import android.content.Intent
import android.os.Looper
import android.view.View
import com.prirolia.BaseApplication
import com.prirolia.other.R
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.sdk.bean.device.Device10
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Job 39: a two-way curtain motor, opened as DeviceIntentUtil opens it: open and close drive
 * their own way, pause resends the last direction (the motor has no pause way).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CurtainActivityTest {

    @Test
    fun openPauseCloseOnTwoWays() {
        val curtain = Device10().apply {
            type = 0x10; sn = "100000000001"; name = "Curtain"
            power = arrayListOf(PowerBean(0, false), PowerBean(1, false))
        }
        val activity = Robolectric.buildActivity(CurtainActivity::class.java, Intent().putExtra("BaseBean", curtain)).setup().get()

        fun tap(id: Int): List<Boolean> {
            activity.findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
            return curtain.power.map { it.isOn }
        }
        assertEquals(listOf(true, false), tap(R.id.iv_open))
        assertEquals(listOf(true, false), tap(R.id.iv_pause))
        assertEquals(listOf(false, true), tap(R.id.iv_close))
    }
}
