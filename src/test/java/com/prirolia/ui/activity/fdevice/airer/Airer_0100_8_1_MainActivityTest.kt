/*
 * Two Robolectric tests open the factory airer screen through DeviceIntentUtil on a 393 by 851 dp
 * xxhdpi screen. The first builds the airer locally and checks layout by grouping the shown words
 * into lines with box, words and line, then taps the switches and reads the frame
 * PublicDeviceConvert makes of the airer. The second adds the airer to the demo gateway on the
 * StubCloudServer, taps the light and the mode and waits for each pushed state through the pushed
 * queue before checking the screen. Both take the screen through pause, stop and destroy at the
 * end.
 */
package com.prirolia.ui.activity.fdevice.airer

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.kyleduo.switchbutton.SwitchButton
import com.prirolia.BaseApplication
import com.prirolia.activities.ScreenServer
import com.prirolia.other.R
import com.prirolia.protocol.cmd.client.CMD0E_AddSlaveDevice
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device26
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.means.PublicConnectServer
import com.prirolia.sdk.means.PublicDeviceConvert
import com.prirolia.stub.StubCloudServer
import com.prirolia.utils.DeviceIntentUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The factory airer (0x26, 0100-0008-0001), opened by DeviceIntentUtil:
 * each switch has its word on its line, the state read-out has its label on a line of its own,
 * apart from the Down / Pause / Up keys, and a tap at a switch sends its frame.
 * Over the stand-in cloud server its switches and mode stay as set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class, qualifiers = "w393dp-h851dp-xxhdpi")
class Airer_0100_8_1_MainActivityTest {

    /**
     * The ScreenServer.Running rule wraps each test in this class.
     */
    @get:Rule
    val server = ScreenServer.Running()

    @Test(timeout = 600000)
    fun switchesAndStateReadTheirWordsOnTheirLines() {
        ScreenServer.logIn()
        val airer = Device26().apply {
            // Type 38 is 0x26, the airer type in the class note.
            type = 38; sn = "26000000000008"; name = "Airer"; isOnline = true
            factorycode = 0x0100; factorytype = 8; factorysubtype = 1; state = "0901000000000000" // paused, all off
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DeviceIntentUtil.jump(host, airer)
        val screen = Robolectric.buildActivity(Airer_0100_8_1_MainActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val activity = screen.get()
        // Returns the view's window left, top and bottom, in that order.
        fun box(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { intArrayOf(it[0], it[1], it[1] + v.height) }
        // Collects every shown, non-empty TextView under v, leaving out the switches themselves.
        fun words(v: View): List<TextView> = if (v is ViewGroup) (0 until v.childCount).flatMap { words(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.takeIf { it.isShown && it !is SwitchButton && it.text.isNotEmpty() })
        val shown = words(activity.window.decorView)
        // the words a person reads on the line of v, left to right
        fun line(v: View) = box(v).let { b -> shown.filter { box(it).let { w -> (w[1] + w[2]) / 2 in b[1]..b[2] || (b[1] + b[2]) / 2 in w[1]..w[2] } }
            .sortedBy { box(it)[0] } }
        val disinfect = activity.findViewById<SwitchButton>(R.id.sb_disinfect)
        val light = activity.findViewById<SwitchButton>(R.id.sb_light)
        // Each switch must have exactly its own word on its line, and that word must start to its
        // left.
        for ((switch, word) in listOf(disinfect to "Disinfection", light to "Light")) {
            assertEquals(listOf(word), line(switch).map { it.text.toString() })
            assertTrue(box(line(switch)[0])[0] < box(switch)[0])
        }
        val state = activity.findViewById<TextView>(R.id.tv_state)
        // The state's line holds only the label and the current value.
        assertEquals(listOf("State", "Pause"), line(state).map { it.text.toString() })
        val keys = listOf(R.id.tv_down, R.id.tv_pause, R.id.tv_up).map { activity.findViewById<View>(it) }
        // Every key's top must be at or below the bottom of the row holding the state label.
        assertTrue(keys.all { box(it)[1] >= box(line(state)[0].parent as View)[2] })

        // After each tap the frame converted from the airer must change, first for the disinfect
        // switch and then for the light.
        ScreenServer.tapAtCentre(disinfect)
        assertEquals("0831", PublicDeviceConvert.getInstance().convertDevice(airer).devdata)
        ScreenServer.tapAtCentre(light)
        assertEquals("0501", PublicDeviceConvert.getInstance().convertDevice(airer).devdata)
        screen.pause().stop().destroy()
    }

    /**
     * Filled on the push's thread and polled by the test, hence a blocking queue.
     */
    private val pushed = LinkedBlockingQueue<Device26>()

    // heard on the push's own thread after the screen's model (priority -1), so the model has it queued;
    // the stand-in pushes a device's state after its answer to the control
    @Subscribe(priority = -1)
    fun onEvent(event: ResultEvent) {
        // Only type-252 pushes for this test's airer are kept, so reports about other devices
        // cannot answer a wait.
        if (event.type == 252 && (event.obj as? Device26)?.sn == "26000000000009") pushed.add(event.obj as Device26)
    }

    @Test(timeout = 600000)
    fun switchesAndModeStayAsSetOverTheStandIn() {
        ScreenServer.logIn()
        val events = ScreenServer.Events().also { EventBus.getDefault().register(it) }
        EventBus.getDefault().register(this)
        try {
            // the airer joins the demo gateway with its factory code, as the add screens send it
            PublicConnectServer.getInstance().send(CMD0E_AddSlaveDevice("000", "26000000000009", StubCloudServer.DEMO_GATEWAY, "Airer", "", "", null, 0, 0x0100, 8, 1))
            // Waits for the add's answer before asking for the device list.
            events.await(15)
            PublicCmd.getInstance().receiveDeviceList()
            @Suppress("UNCHECKED_CAST")
            val airer = (events.await(5).obj as List<BaseBean>).first { it.sn == "26000000000009" }
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            DeviceIntentUtil.jump(host, airer)
            val screen = Robolectric.buildActivity(Airer_0100_8_1_MainActivity::class.java, shadowOf(host).nextStartedActivity).setup()
            val activity = screen.get()
            // Fails if no push comes within WAIT, then idles the main looper so the screen applies
            // the queued state before the checks.
            fun answered() = assertNotNull(pushed.poll(ScreenServer.WAIT, TimeUnit.MILLISECONDS)).also { shadowOf(Looper.getMainLooper()).idle() }
            val light = activity.findViewById<SwitchButton>(R.id.sb_light)
            ScreenServer.tapAtCentre(light)
            answered()
            assertTrue(light.isChecked)
            // A second tap must turn the light back off once the push arrives.
            ScreenServer.tapAtCentre(light)
            answered()
            assertFalse(light.isChecked)

            ScreenServer.tapAtCentre(activity.findViewById(R.id.llt_mode))
            // The mode dialog lists each mode as a tv_content row; the "Air drying" row is tapped
            // at its centre.
            ScreenServer.tapAtCentre(ScreenServer.findText(ShadowDialog.getLatestDialog().window!!.decorView, R.id.tv_content, "Air drying"))
            answered()
            assertEquals("Air drying", activity.findViewById<TextView>(R.id.tv_mode).text.toString())
            screen.pause().stop().destroy()
        } finally {
            // Unregistering both subscribers in finally keeps them from hearing events in later
            // tests.
            EventBus.getDefault().unregister(this)
            EventBus.getDefault().unregister(events)
        }
    }
}
