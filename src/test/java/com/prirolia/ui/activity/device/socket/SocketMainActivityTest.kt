/*
 * Three Robolectric tests drive the socket screens against a LanGatewayStandIn or a
 * StubCloudServer and check both what is sent and what is shown. The first builds
 * SocketMainActivity for a socket whose pid is the gateway's id, then reads the gateway's control
 * queue until the switch's frame appears. The two cloud tests start a StubCloudServer on the
 * platform port, log in, fetch the device list through PublicCmd and pick the socket by its sn.
 * They also register the test object on the default EventBus so onEvent fills the shared results
 * queue, which each test clears before an action and polls afterwards. Each cloud test
 * unregisters, closes the PublicServer connection and stops the server in its finally block,
 * because the bus, the connection and the port outlive the test.
 */
package com.prirolia.ui.activity.device.socket

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.prirolia.BaseApplication
import com.prirolia.ConfigPlatfrom
import com.prirolia.activities.ScreenServer
import com.prirolia.other.R
import com.prirolia.protocol.cmd.client.CMD0E_AddSlaveDevice
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.device.Device23
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicServer
import com.prirolia.sdk.means.LanGatewayStandIn
import com.prirolia.sdk.means.PublicConnectServer
import com.prirolia.stub.StubCloudServer
import com.prirolia.ui.activity.device.DeviceInfoActivity
import com.prirolia.ui.dialog.DialogWithDeviceErrorTip
import com.prirolia.utils.DeviceIntentUtil
import com.prirolia.view.NumberPickerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The socket's on/off button sends the "open" command (devdata 81) to the socket through its
 * gateway on the LAN; its menu's entries are labelled for what they open, the last one the device info.
 * A setting (the temperature limit) goes to the stand-in cloud server once and reads back as set.
 * A gateway's socket (s10001) tested from its More menu answers through the gateway, and a
 * limit set on its settings screen leaves it On; off line, it is not "Device OK".
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SocketMainActivityTest {

    /**
     * The 600000 ms (ten minute) timeout is what ends a run whose expected control never arrives,
     * since the read loop below has no bound of its own.
     */
    @Test(timeout = 600000)
    fun switchButtonSendsOpenThroughTheGateway() {
        // `use` closes the gateway when the block ends, on failure too.
        LanGatewayStandIn("0E0000000000C1").use { gateway ->
            val socket = Device23().apply { sn = "23000000000001"; name = "Desk socket"; pid = gateway.id; type = 0x23; isOnline = true }
            // The device travels as the "BaseBean" extra; setup() takes the screen through create,
            // start and resume.
            val activity = Robolectric.buildActivity(SocketMainActivity::class.java, Intent().putExtra("BaseBean", socket)).setup().get()
            activity.findViewById<ImageView>(R.id.img_switch).performClick()
            // Idling the main looper runs the work the click posted, so the controls reach the
            // gateway before the loop below reads them; that loop discards every control until the
            // pair (socket sn, "81") comes.
            shadowOf(Looper.getMainLooper()).idle()

            // the screen first sets the socket's clock, then the switch
            while (gateway.nextControl() != Pair(socket.sn, "81")) {
            }

            activity.findViewById<View>(R.id.btn).performClick()
            // The menu is the latest popup window known to the shadow application; its R.id.layout
            // holds one child per entry.
            val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<ViewGroup>(R.id.layout)
            // Each entry's first child is its TextView label, so this maps the entries in order to
            // their texts.
            val labels = (0 until menu.childCount).map { ((menu.getChildAt(it) as ViewGroup).getChildAt(0) as TextView).text.toString() }
            assertEquals(listOf("Local timers", "Timers", "Device info"), labels)
            // Index 2 is the third entry, the one asserted above to read "Device info".
            menu.getChildAt(2).performClick()
            // The `!!` fails the test if the started intent names no component.
            assertEquals(DeviceInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    /**
     * Shared by the two cloud tests; it is a blocking queue because onEvent runs on the reply's
     * thread while the test polls on its own.
     */
    private val results = LinkedBlockingQueue<BaseBean>()

    // heard on the reply's own thread after the screen's model (priority -1), so a reply heard here is
    // already queued to the screen, ahead of any later reply
    @Subscribe(priority = -1)
    fun onEvent(event: ResultEvent) {
        // Only type-9 results are kept; any other type is ignored.
        if (event.type == 9) results.add(event.obj as BaseBean)
    }

    /**
     * The qualifiers give a 393 by 851 dp screen at xxhdpi, density 3, so 16 dp is 48 px below;
     * native graphics mode gives text real measured widths for the layout checks.
     */
    @Test(timeout = 600000)
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSettingIsSentOnceAndReadsBackAsSet() {
        // The server gets a demo account and one demo socket under the platform suffix and listens
        // on the port the client connects to.
        val server = StubCloudServer()
        server.addDemoAccount(ConfigPlatfrom.getSuffix())
        server.addDemoDevice(ConfigPlatfrom.getSuffix(), "23000000000002", 0x23, "Desk socket")
        server.start(ConfigPlatfrom.getPort())
        // Registered before logging in so no type-9 reply from the screen's first write is missed.
        EventBus.getDefault().register(this)
        try {
            ScreenServer.logIn()
            // A separate Events subscriber catches the device list; it is unregistered as soon as
            // the list is read, so later events do not pile up in it.
            val list = ScreenServer.Events().also { EventBus.getDefault().register(it) }
            PublicCmd.getInstance().receiveDeviceList()
            @Suppress("UNCHECKED_CAST")
            val socket = (list.await(5).obj as List<BaseBean>).first { it.sn == "23000000000002" }
            EventBus.getDefault().unregister(list)
            val activity = Robolectric.buildActivity(SocketSetActivity::class.java, Intent().putExtra("BaseBean", socket)).setup().get()
            // a new socket's limit reads 0: the screen writes its lowest, 45, once
            ScreenServer.runUntil { activity.findViewById<TextView>(R.id.txt_temp).text.toString() == "45℃" && results.isNotEmpty() }
            // Drops the reply to the screen's own write of 45, so the next poll sees only the
            // reply to the 72 set below.
            results.clear()

            // The row opens a dialog with a NumberPickerView; confirming it sends the new limit.
            activity.findViewById<View>(R.id.layout_temp_upper_limit).performClick()
            ShadowDialog.getLatestDialog().apply {
                findViewById<NumberPickerView>(R.id.numberpicker).value = 72
                findViewById<View>(R.id.txt_confirm).performClick()
            }
            // A missing reply gives null, and the cast to Device23 then fails the test.
            assertEquals(72, (results.poll(ScreenServer.WAIT, TimeUnit.MILLISECONDS) as Device23).maxTemp)
            // For two seconds the main looper keeps running; a poll with no wait must then find
            // nothing, which proves the limit went out exactly once.
            val quiet = System.currentTimeMillis() + 2000
            ScreenServer.runUntil { System.currentTimeMillis() > quiet }
            assertNull(results.poll())
            assertEquals("72℃", activity.findViewById<TextView>(R.id.txt_temp).text.toString())
            // each value stands apart from its label's words, more than a letter's size
            for ((row, value) in listOf(R.id.layout_brightness to R.id.txt_brightness, R.id.layout_overheated_tip to R.id.txt_overheated_tip, R.id.layout_temp_upper_limit to R.id.txt_temp)) {
                // The label is the row's first child; the value's left edge must lie beyond the
                // end of the label's first line by more than its text size, e.g. label at x 48
                // with a 300 px line and 42 px text needs the value past x 390.
                val label = activity.findViewById<ViewGroup>(row).getChildAt(0) as TextView
                val x = IntArray(2).also { activity.findViewById<View>(value).getLocationOnScreen(it) }[0]
                assertTrue(x - IntArray(2).also { label.getLocationOnScreen(it) }[0] - label.layout.getLineWidth(0) > label.textSize)
            }
            // each row's words stand 16dp in from both edges of the screen
            val inset = (16 * activity.resources.displayMetrics.density).toInt()
            // Each row's first child must start at least 48 px in from the row's left and its
            // second child end at least 48 px before the row's right edge.
            for (row in listOf(R.id.layout_matching, R.id.layout_brightness, R.id.layout_overheated_tip, R.id.layout_temp_upper_limit, R.id.lyout_default_electricity))
                activity.findViewById<ViewGroup>(row).apply { assertTrue(getChildAt(0).left >= inset && getChildAt(1).right <= width - inset) }
            // For this TextView the inset must come from its own padding.
            assertTrue(activity.findViewById<TextView>(R.id.txt_format).totalPaddingLeft >= inset)
            // a tap on the default power value opens its choice
            ScreenServer.tapAtCentre(activity.findViewById(R.id.txt_state))
            // The tap lands on the value's centre, as a finger would, and must open the dialog
            // titled for the default power state.
            assertEquals("Default power state", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txt_title).text.toString())
        } finally {
            // Unregistering first stops replies that arrive during shutdown from reaching the
            // queue.
            EventBus.getDefault().unregister(this)
            PublicServer.getInstance().closeConnect()
            server.stop()
        }
    }

    @Test(timeout = 600000)
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    fun testingTheDeviceAndALimitSetKeepTheSocketsState() {
        val server = StubCloudServer()
        server.addDemoAccount(ConfigPlatfrom.getSuffix())
        server.start(ConfigPlatfrom.getPort())
        EventBus.getDefault().register(this)
        try {
            ScreenServer.welcome()
            val events = ScreenServer.Events().also { EventBus.getDefault().register(it) }
            // the socket joins the demo gateway, as the add screens send it
            PublicConnectServer.getInstance().send(CMD0E_AddSlaveDevice("000", "23000000000003", StubCloudServer.DEMO_GATEWAY, "Desk socket", "", "", null, 10001, 0, 0, 0))
            // Waits for the answer to the add before asking for the device list, so the list
            // already holds the socket.
            events.await(15)
            PublicCmd.getInstance().receiveDeviceList()
            @Suppress("UNCHECKED_CAST")
            val socket = (events.await(5).obj as List<BaseBean>).first { it.sn == "23000000000003" }
            EventBus.getDefault().unregister(events)
            // A plain host activity lets DeviceIntentUtil build the intent for this device; its
            // extras then start the s10001/s10002 screen.
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            DeviceIntentUtil.jump(host, socket)
            val activity = Robolectric.buildActivity(Socket_s10001_s10002_Activity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            ScreenServer.tapAtCentre(activity.findViewById(R.id.img_switch))
            // Waits up to WAIT for a type-9 reply to the switch tap; the result is not checked,
            // only waited for.
            results.poll(ScreenServer.WAIT, TimeUnit.MILLISECONDS)
            shadowOf(Looper.getMainLooper()).idle()

            ScreenServer.tapAtCentre(activity.findViewById(R.id.btn))
            val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<ViewGroup>(R.id.layout_contain)
            // findText picks the menu row whose tv_fun_name reads the test entry.
            ScreenServer.tapAtCentre(ScreenServer.findText(menu, R.id.tv_fun_name, "Testing the device…"))
            // Runs until either outcome shows, so the assertions below can tell which one it was.
            ScreenServer.runUntil { ShadowToast.getTextOfLatestToast() == "Device OK" || ShadowDialog.getLatestDialog() is DialogWithDeviceErrorTip }
            assertEquals("Device OK", ShadowToast.getTextOfLatestToast())
            // The test must not change the switch state the screen shows.
            assertEquals("On", activity.findViewById<TextView>(R.id.txt_state).text.toString())

            // a temperature limit set on its settings screen keeps the socket On, and the limit is kept
            results.clear()
            ScreenServer.tapAtCentre(activity.findViewById(R.id.txt_set))
            // The settings screen starts from the intent the main screen fired at the txt_set tap.
            val set = Robolectric.buildActivity(Socket_s10001_s10002_SetActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // each row's word stands 16dp in
            for (word in listOf(set.findViewById<ViewGroup>(R.id.layout_temp_upper_limit).getChildAt(0) as TextView, set.findViewById(R.id.lyout_default_electricity)))
                // Screen x plus the view's own left padding gives where its words start; that must
                // be at least 48 px.
                assertTrue(IntArray(2).also { word.getLocationOnScreen(it) }[0] + word.totalPaddingLeft >= (16 * set.resources.displayMetrics.density).toInt())
            ScreenServer.tapAtCentre(set.findViewById(R.id.layout_temp_upper_limit))
            ShadowDialog.getLatestDialog().apply {
                // The title gives the picker's range, 45℃ to 100℃.
                assertEquals("Temperature upper limit 45℃-100℃", findViewById<TextView>(R.id.txt_title).text.toString())
                findViewById<NumberPickerView>(R.id.numberpicker).value = 72
                ScreenServer.tapAtCentre(findViewById(R.id.txt_confirm))
            }
            results.poll(ScreenServer.WAIT, TimeUnit.MILLISECONDS)
            shadowOf(Looper.getMainLooper()).idle()
            // The main screen, still alive behind the settings screen, must keep showing On after
            // the limit reply.
            assertEquals("On", activity.findViewById<TextView>(R.id.txt_state).text.toString())
            ScreenServer.tapAtCentre(set.findViewById(R.id.layout_temp_upper_limit))
            // Reopening the picker shows the limit as kept, 72.
            assertEquals(72, ShadowDialog.getLatestDialog().findViewById<NumberPickerView>(R.id.numberpicker).value)

            // an off-line socket is not OK
            server.deviceOnline("23000000000003", false)
            // Clearing the toasts keeps the earlier "Device OK" from satisfying the wait below.
            ShadowToast.reset()
            ScreenServer.tapAtCentre(activity.findViewById(R.id.btn))
            ScreenServer.tapAtCentre(ScreenServer.findText(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, R.id.tv_fun_name, "Testing the device…"))
            ScreenServer.runUntil { ShadowToast.getTextOfLatestToast() == "Device OK" || ShadowDialog.getLatestDialog() is DialogWithDeviceErrorTip }
            // Off line, the test must end in the error dialog.
            assertTrue(ShadowDialog.getLatestDialog() is DialogWithDeviceErrorTip)
        } finally {
            EventBus.getDefault().unregister(this)
            PublicServer.getInstance().closeConnect()
            server.stop()
        }
    }
}
