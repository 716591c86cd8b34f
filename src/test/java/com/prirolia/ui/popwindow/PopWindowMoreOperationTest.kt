package com.prirolia.ui.popwindow

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prirolia.BaseApplication
import com.prirolia.activities.ScreenServer
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.stub.StubCloudServer
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.activity.device.road2.road6200.Road_03_StateActivity
import com.prirolia.ui.activity.timer.TimerActivity
import com.prirolia.ui.dialog.DialogWithDeviceErrorTip
import com.prirolia.utils.DeviceIntentUtil
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The More key of a device screen (here a relay, 0x03 s10001, opened from the demo home as
 * DeviceIntentUtil opens it) opens the More pop-up: read top to bottom its rows read Timer, Testing the
 * device…, Device information, each on one line, each row a finger high and inside the screen, and a tap
 * at each row opens what it names; Testing the device… answers Device OK.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class PopWindowMoreOperationTest {

    @get:Rule
    val server = ScreenServer.Running()

    @Test(timeout = 900000)
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eachRowReadsInWholeWordsAndATapOpensWhatItNames() {
        ScreenServer.addDemoDevice("03000000000005", 0x03, "Relay")
        ScreenServer.welcome()
        val events = ScreenServer.Events()
        EventBus.getDefault().register(events)
        try {
            PublicCmd.getInstance().receiveDeviceList()
            @Suppress("UNCHECKED_CAST")
            val relay = (events.await(5).obj as List<BaseBean>).first { it.sn == "03000000000005" }
            relay.subtype = 10001 // the stand-in adds subtype 0
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            DeviceIntentUtil.jump(host, relay)
            val screen = Robolectric.buildActivity(Road_03_StateActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            val metrics = screen.resources.displayMetrics
            val finger = 48 * metrics.density

            fun rows(): List<View> {
                ScreenServer.tapAtCentre(screen.findViewById(R.id.btn))
                val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<ViewGroup>(R.id.layout_contain)
                return (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { IntArray(2).also { at -> it.getLocationOnScreen(at) }[1] }
            }
            val menu = rows()
            val words = menu.map { it.findViewById<TextView>(R.id.tv_fun_name) }
            assertEquals(listOf("Timer", "Testing the device…", "Device information"), words.map { it.text.toString() })
            for ((row, word) in menu.zip(words)) {
                assertEquals(word.text.toString(), 1, word.layout.lineCount)
                // the window manager keeps the (clipped) pop-up inside the screen across: it needs only to fit
                val top = IntArray(2).also { row.getLocationOnScreen(it) }[1]
                assertTrue(word.text.toString(), row.height >= finger && row.width <= metrics.widthPixels && top + row.height <= metrics.heightPixels)
            }

            ScreenServer.tapAtCentre(menu[0])
            assertEquals(TimerActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
            ScreenServer.tapAtCentre(rows()[1])
            // the gateway's read (66 and the relay's SN) is answered by the relay with its state
            ScreenServer.runUntil { ShadowToast.getTextOfLatestToast() == "Device OK" || ShadowDialog.getLatestDialog() is DialogWithDeviceErrorTip }
            assertEquals("Device OK", ShadowToast.getTextOfLatestToast())
            ScreenServer.tapAtCentre(rows()[2])
            assertEquals(DeviceInfoActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        } finally {
            EventBus.getDefault().unregister(events)
        }
    }
}
