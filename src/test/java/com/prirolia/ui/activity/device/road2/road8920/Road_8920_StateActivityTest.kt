/*
 * Drives the one-way switch screen against a StubCloudServer that starts once for the class, with
 * a demo account added for the configured suffix. Before each test this instance registers on the
 * EventBus, connects and logs in. Every later step waits on the queue of ResultEvents that the
 * subscriber fills, skipping events of other types. After each test the instance unregisters,
 * closes the connection and drains the main looper. Each test builds the activity from a device
 * the server lists, taps its keys, and checks both the screen and what the server reports back.
 */
package com.prirolia.ui.activity.device.road2.road8920

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseApplication
import com.prirolia.ConfigPlatfrom
import com.prirolia.activities.ScreenServer
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.MatchBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicServer
import com.prirolia.stub.StubCloudServer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * A one-way wall switch, opened as DeviceIntentUtil opens it (the device under
 * "BaseBean"): its big switch sends the new state to the stand-in cloud server, which keeps it; its
 * Match key starts the device's pairing, which the server confirms (CMD61): "Command sent".
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class Road_8920_StateActivityTest {

    companion object {
        /**
         * Shared by every test in the class and lateinit, so it can only be used after startServer
         * has run.
         */
        private lateinit var server: StubCloudServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubCloudServer()
            // The account is added before start, so it is in place when connect logs in with the
            // demo user.
            server.addDemoAccount(ConfigPlatfrom.getSuffix())
            server.start(ConfigPlatfrom.getPort())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    /**
     * Filled on whatever thread EventBus delivers on and drained by await. A test that needs only
     * fresh events clears it first.
     */
    private val events = LinkedBlockingQueue<ResultEvent>()

    @Subscribe
    fun onEvent(event: ResultEvent) {
        events.add(event)
    }

    /**
     * Events of any other type are polled and dropped. Each poll waits up to ScreenServer.WAIT ms,
     * so a stream of unrelated events can stretch the total wait past WAIT. A poll that comes back
     * empty fails the test with an AssertionError.
     */
    private fun await(type: Int): ResultEvent {
        while (true) {
            val event = events.poll(ScreenServer.WAIT, TimeUnit.MILLISECONDS) ?: throw AssertionError("no ResultEvent of type $type")
            if (event.type == type) return event
        }
    }

    @Before
    fun connect() {
        // Registered before connecting, so the type 1 event that connect raises cannot be missed.
        EventBus.getDefault().register(this)
        PublicServer.getInstance().initWlan(false)
        PublicServer.getInstance().connect(ConfigPlatfrom.getHost(), ConfigPlatfrom.getPort(), "")
        // The login is sent only once the connection is up. Its type 3 event is awaited before any
        // test body runs.
        await(1)
        PublicCmd.getInstance().receiveLogin(StubCloudServer.DEMO_USER, StubCloudServer.DEMO_PASSWORD, ConfigPlatfrom.getSuffix(), 1)
        await(3)
    }

    @After
    fun close() {
        EventBus.getDefault().unregister(this)
        PublicServer.getInstance().closeConnect()
        // a main-thread event left queued when a test ends would hold up the screen's events in the next
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test(timeout = 900000)
    fun theBigSwitchTurnsTheLampOnAndMatchIsSent() {
        PublicCmd.getInstance().receiveDeviceList()
        @Suppress("UNCHECKED_CAST")
        val lamp = (await(5).obj as List<BaseBean>).first { it.sn == StubCloudServer.DEMO_LAMP }
        // The lamp starts off, so the on state seen later proves the tap changed it.
        assertFalse(lamp.power[0].isOn)
        val activity = Robolectric.buildActivity(Road_8920_StateActivity::class.java, Intent().putExtra("BaseBean", lamp)).setup().get()
        // The screen picks its panel asynchronously. The loop idles the main looper every 20 ms
        // until the recycler view is GONE, meaning the one-way panel is in use, and fails after
        // WAIT ms.
        val end = System.currentTimeMillis() + ScreenServer.WAIT
        while (activity.findViewById<View>(R.id.recyclerView).visibility != View.GONE) {
            if (System.currentTimeMillis() > end) throw AssertionError("the one-way panel is not shown")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        activity.findViewById<View>(R.id.iv_switch).performClick()
        // isSelected changes at once on click. The type 9 event that follows carries the device as
        // the server returned it.
        assertTrue(activity.findViewById<View>(R.id.iv_switch).isSelected)
        val result = await(9).obj as BaseBean
        assertEquals(StubCloudServer.DEMO_LAMP, result.sn)
        assertTrue(result.power[0].isOn)

        // Fetching the list again shows that the server kept the on state, not just the screen.
        PublicCmd.getInstance().receiveDeviceList()
        @Suppress("UNCHECKED_CAST")
        assertTrue((await(5).obj as List<BaseBean>).first { it.sn == StubCloudServer.DEMO_LAMP }.power[0].isOn)

        val match = activity.findViewById<TextView>(R.id.txt_set)
        // Only the one-way panel labels this key Match. Tapping it brings a type 97 event with a
        // MatchBean, and runUntil then polls for the toast.
        assertEquals("Match", match.text.toString())
        match.performClick()
        assertEquals(StubCloudServer.DEMO_LAMP, (await(97).obj as MatchBean).sn)
        ScreenServer.runUntil { ShadowToast.getTextOfLatestToast() == "Command sent" }
    }

    @Test(timeout = 900000)
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theThreeWayScreenShowsNoOneWayMatchKey() {
        // The device is added and given a state before the list is fetched, so the list holds it.
        server.addDemoDevice(ConfigPlatfrom.getSuffix(), "01000000000003", 0x01, "Three-way switch")
        server.devicePush("01000000000003", "E000", System.currentTimeMillis())
        PublicCmd.getInstance().receiveDeviceList()
        @Suppress("UNCHECKED_CAST")
        val switch = (await(5).obj as List<BaseBean>).first { it.sn == "01000000000003" }
        val activity = Robolectric.buildActivity(Road_8920_StateActivity::class.java, Intent().putExtra("BaseBean", switch)).setup().get()
        // The test waits for cl to hide, then expects the list to be shown and the Match key to be
        // hidden.
        ScreenServer.runUntil { activity.findViewById<View>(R.id.cl).visibility == View.GONE }
        assertTrue(activity.findViewById<View>(R.id.recyclerView).isShown)
        assertFalse(activity.findViewById<View>(R.id.txt_set).isShown)

        // a row reads its state, then On and Off apart (more than a letter's size), each key 48dp, and a tap at its centre sends it
        val row = activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)
        val words = listOf(R.id.tv_state, R.id.tv_open, R.id.tv_close).map { row.findViewById<TextView>(it) }
        // For each word, ink holds the on-screen x of the start and end of its first drawn line:
        // the view's x plus its left padding plus the layout's line left or right. For example, a
        // state word ending at 200 and On starting at 240 leave a 40 px gap, which must exceed a
        // 36 px text size.
        val ink = words.map { val x = IntArray(2).also { at -> it.getLocationOnScreen(at) }[0] + it.totalPaddingLeft; x + it.layout.getLineLeft(0) to x + it.layout.getLineRight(0) }
        for (i in 1..2) {
            assertTrue(ink[i].first - ink[i - 1].second > words[i].textSize)
            // 48dp in pixels is 48 times the density, so 144 px at xxhdpi, where the density is 3.
            assertTrue(words[i].width >= 48 * activity.resources.displayMetrics.density && words[i].height >= 48 * activity.resources.displayMetrics.density)
        }
        for ((key, on) in listOf(R.id.tv_open to true, R.id.tv_close to false)) {
            // Cleared so that the type 9 event awaited next is the one this tap caused.
            events.clear()
            // A touch at the key's centre rather than performClick, so the key only reacts if it
            // is really laid out there.
            ScreenServer.tapAtCentre(activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).findViewById(key))
            assertEquals(on, (await(9).obj as BaseBean).power[0].isOn)
        }
    }
}
