package com.prirolia.ui.activity.device.curtain

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.prirolia.BaseApplication
import com.prirolia.activities.CloudEvents
import com.prirolia.activities.ScreenServer
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.sdk.bean.device.Device10
import com.prirolia.sdk.bean.device.Device1E
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.stub.StubCloudServer
import com.prirolia.utils.DeviceIntentUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * A two-way curtain motor, opened as DeviceIntentUtil opens it: open and close drive
 * their own way, pause resends the last direction (the motor has no pause way); a percent curtain's
 * step reads as the percent that sends it.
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
        // A curtain without BLE: the WLAN/BLE keys hide with ll_control_type.
        assertFalse(activity.findViewById<View>(R.id.tv_wlan).isShown || activity.findViewById<View>(R.id.tv_ble).isShown)

        fun tap(id: Int): List<Boolean> {
            activity.findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
            return curtain.power.map { it.isOn }
        }
        assertEquals(listOf(true, false), tap(R.id.iv_open))
        assertEquals(listOf(true, false), tap(R.id.iv_pause))
        assertEquals(listOf(false, true), tap(R.id.iv_close))
    }

    /** A percent curtain (0x1E s0) set to 30 % sends level 3; the device's report of level 3 reads 30 %. */
    @Test(timeout = 600000)
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    fun thirtyPercentSendsLevelThreeAndReadsThirty() {
        ScreenServer.start()
        var events = CloudEvents()
        try {
            events.logIn(StubCloudServer.DEMO_USER, StubCloudServer.DEMO_PASSWORD)
            ScreenServer.addDemoDevice("1E00000000000C", 0x1e, "Percent curtain")
            PublicCmd.getInstance().receiveDeviceList()
            @Suppress("UNCHECKED_CAST")
            val curtain = (events.await(5).obj as List<BaseBean>).first { it.sn == "1E00000000000C" }
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            DeviceIntentUtil.jump(host, curtain)
            val screen = Robolectric.buildActivity(CurtainPercentActivity::class.java, shadowOf(host).nextStartedActivity).setup()
            events.close()
            events = CloudEvents() // hears the server's push after the screen does
            ScreenServer.tapAtCentre(screen.get().findViewById(R.id.tv_degree_30))
            val reported = events.await(252).obj as Device1E
            assertEquals(3 to 3, reported.state to reported.proportion)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("30%", screen.get().findViewById<TextView>(R.id.txt_percent).text.toString())
            screen.pause().stop().destroy()
        } finally {
            events.close()
            ScreenServer.stop()
        }
    }
}
