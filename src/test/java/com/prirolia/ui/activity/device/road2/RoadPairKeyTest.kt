/*
 * Tests road2 relay screens under the per-test ScreenServer.Running rule. Each test that uses the
 * server registers an Events subscriber on the default EventBus, loads the device list through
 * event 5, and unregisters in finally. The first test opens three screens from a bare host through
 * DeviceIntentUtil.jump, gathers each one's shown clickable TextViews in reading order, taps the
 * last one and checks the event that follows. The second long-presses a way of a two-way switch
 * and picks the second menu row. The third checks that a destroyed settings screen ignores a later
 * result event.
 */
package com.prirolia.ui.activity.device.road2

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseActivity
import com.prirolia.BaseApplication
import com.prirolia.activities.ScreenServer
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.MatchBean
import com.prirolia.sdk.bean.PowerBean
import com.prirolia.sdk.bean.device.Device03_s10003
import com.prirolia.sdk.bean.device.Device32
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.stub.StubCloudServer
import com.prirolia.ui.activity.device.road2.road6200.Road_02s10013_s10016_Activity
import com.prirolia.ui.activity.device.road2.road6200.Road_03_StateActivity
import com.prirolia.ui.activity.device.road2.road6200.Road_s10003_SetActivity
import com.prirolia.ui.activity.device.road2.roadfb.Road_fb6200_StateActivity
import com.prirolia.ui.activity.device.road2.roadfb.Road_fb8920_Activity
import com.prirolia.ui.dialog.DialogWithTip
import com.prirolia.utils.DeviceIntentUtil
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The relay screens that share activity_road_03, opened from the demo home as DeviceIntentUtil
 * opens them: a relay (0x03 s10001), a way of a Bluetooth switch (0xFB, 025359 0D) and a way of a cloud
 * switch (0xFB). Read top to bottom, each shows only the key it answers, worded for what it does, and a
 * tap at that key does it: Pair sends 61 + the device's id to its gateway, Match starts the way's match.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class RoadPairKeyTest {

    @get:Rule
    val server = ScreenServer.Running()

    @Test(timeout = 900000)
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eachRelayScreenShowsOnlyTheKeyItAnswers() {
        ScreenServer.addDemoDevice("03000000000005", 0x03, "Relay")
        ScreenServer.addDemoDevice("0253590D000001", 0x02, "Bluetooth switch")
        ScreenServer.addDemoDevice("FB0253590D00000100", 0xFB, "Bluetooth way")
        ScreenServer.addDemoDevice("FB0100000000000700", 0xFB, "Cloud way")
        ScreenServer.welcome()
        val events = ScreenServer.Events()
        // Registering before receiveDeviceList means the event-5 reply cannot be missed.
        EventBus.getDefault().register(events)
        try {
            PublicCmd.getInstance().receiveDeviceList()
            @Suppress("UNCHECKED_CAST")
            val devices = (events.await(5).obj as List<BaseBean>).associateBy { it.sn }
            devices.getValue("03000000000005").subtype = 10001 // the stand-in adds subtype 0
            // A bare activity serves only as the starting point for jump; its shadow records the
            // intent that jump starts.
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            // Depth-first walk: a view that is not shown drops its whole subtree, ViewGroups are
            // only descended into and never returned, and only clickable TextViews are collected.
            fun keys(v: View): List<TextView> = when {
                !v.isShown -> emptyList()
                v is ViewGroup -> (0 until v.childCount).flatMap { keys(v.getChildAt(it)) }
                v is TextView && v.isClickable -> listOf(v)
                else -> emptyList()
            }
            // Checks which screen jump chose, builds that screen from the recorded intent, and
            // returns its keys.
            fun open(sn: String, screen: Class<out BaseActivity>): List<TextView> {
                DeviceIntentUtil.jump(host, devices.getValue(sn))
                val next = shadowOf(host).nextStartedActivity
                assertEquals(screen.name, next.component!!.className)
                val activity = Robolectric.buildActivity(screen, next).setup().get()
                // The sort key is y*10000 + x, so rows go top to bottom, then left to right; for
                // example (x=50, y=300) gives 3000050, which comes before (x=10, y=400) at
                // 4000010. This holds while x stays below 10000.
                return keys(activity.window.decorView).sortedBy { IntArray(2).also { at -> it.getLocationOnScreen(at) }.let { at -> at[1] * 10000 + at[0] } }
            }
            // Keeps taking event-9 objects, skips any that are not a Device32, and reports the
            // first Device32's sn, codeType and modeId; the sequence stops if an event carries a
            // null obj.
            fun pairSent(): List<String> = generateSequence { events.await(9).obj }.filterIsInstance<Device32>().first().let { listOf(it.sn, it.codeType, it.modeId) }

            val relay = open("03000000000005", Road_03_StateActivity::class.java)
            assertEquals(listOf("More", "Pair"), relay.map { it.text.toString() })
            // In reading order, the last key is Pair.
            ScreenServer.tapAtCentre(relay.last())
            assertEquals(listOf(StubCloudServer.DEMO_GATEWAY, "61", "03000000000005"), pairSent())

            val bluetoothWay = open("FB0253590D00000100", Road_fb6200_StateActivity::class.java)
            assertEquals(listOf("Device information", "Bluetooth", "WLAN", "Pair"), bluetoothWay.map { it.text.toString() })
            ScreenServer.tapAtCentre(bluetoothWay.last())
            // The id sent is the parent switch's sn, not the way's own sn "FB0253590D00000100".
            assertEquals(listOf(StubCloudServer.DEMO_GATEWAY, "61", "0253590D000001"), pairSent())

            val cloudWay = open("FB0100000000000700", Road_fb8920_Activity::class.java)
            assertEquals(listOf("Device information", "Match"), cloudWay.map { it.text.toString() })
            ScreenServer.tapAtCentre(cloudWay.last())
            // Match sends no Device32; it posts a MatchBean under event 97 that carries the way's
            // own sn.
            assertEquals("FB0100000000000700", (events.await(97).obj as MatchBean).sn)
            // The toast appears only after the reply, so the test polls for it.
            ScreenServer.runUntil { ShadowToast.getTextOfLatestToast() == "Command sent" }
        } finally {
            // Unregistering in finally keeps a failed test's subscriber from catching events in
            // later tests.
            EventBus.getDefault().unregister(events)
        }
    }

    /** A way of a two-way switch (0x02 s10014) whose name "1 way" another device of the home has is not added to the room: a tip shows. */
    @Test(timeout = 900000)
    fun aWayNamedAsAnotherDeviceIsNotAddedToTheRoom() {
        ScreenServer.addDemoDevice("02000000000014", 0x02, "Two-way switch")
        ScreenServer.addDemoDevice("03000000000006", 0x03, "1 way")
        ScreenServer.welcome()
        val events = ScreenServer.Events()
        EventBus.getDefault().register(events)
        try {
            PublicCmd.getInstance().receiveDeviceList()
            @Suppress("UNCHECKED_CAST")
            val switch = (events.await(5).obj as List<BaseBean>).first { it.sn == "02000000000014" }
            switch.subtype = 10014 // the stand-in adds subtype 0
            // Two ways, both off, give the two rows awaited below.
            switch.power = arrayListOf(PowerBean(0, false), PowerBean(1, false))
            switch.pid = "" // no state read: the stand-in would answer with no ways
            val activity = Robolectric.buildActivity(Road_02s10013_s10016_Activity::class.java, Intent().putExtra("BaseBean", switch)).setup().get()
            val ways = activity.findViewById<RecyclerView>(R.id.recyclerView)
            ScreenServer.runUntil { ways.childCount == 2 }
            ways.getChildAt(0).findViewById<View>(R.id.cl).performLongClick()
            val menu = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
            // The dialog's list is not laid out by itself; measure(0, 0) asks for UNSPECIFIED on
            // both axes, and only after layout does child 1 exist.
            menu.measure(0, 0)
            menu.layout(0, 0, 1000, 1000)
            menu.getChildAt(1).findViewById<View>(R.id.layout).performClick() // Add to this room
            // The tip dialog becomes the latest dialog in place of the menu, which shows the name
            // clash stopped the add.
            ScreenServer.runUntil { ShadowDialog.getLatestDialog() is DialogWithTip }
        } finally {
            EventBus.getDefault().unregister(events)
        }
    }

    /** The s10003 default-state settings, once closed, take no more of the relay's replies. */
    @Test
    fun closedDefaultStateSettingsTakeNoMoreReplies() {
        val relay = Device03_s10003().apply { sn = "03000000000C01" }
        // Keeps the controller rather than the activity, so the lifecycle can be driven later.
        val set = Robolectric.buildActivity(Road_s10003_SetActivity::class.java, Intent().putExtra("BaseBean", relay)).setup()
        val state = set.get().findViewById<TextView>(R.id.txt_state)
        // The text is captured before closing, so any later change would show in the comparison.
        val shown = state.text.toString()
        set.pause().stop().destroy()
        // A matching event-9 result with the same sn; if the closed screen still handled it,
        // txt_state could change.
        EventBus.getDefault().post(ResultEvent(9, Device03_s10003().apply { sn = relay.sn; defalutState1 = 1 }))
        // Runs anything queued on the main thread before the comparison.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(shown, state.text.toString())
    }
}
