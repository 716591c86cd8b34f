/*
 * Tests the timer list and the per-type timer editors against a StubCloudServer started once for
 * the class. Before each test the class registers itself on EventBus, connects and logs in as the
 * demo user, loads the device list and keeps the demo lamp; after each test it unregisters and
 * closes the connection. onEvent queues every ResultEvent, await takes the first one of a given
 * type, and until idles the main looper until a condition holds. Most tests open TimerActivity for
 * a device, tap Add, build the editor from the started intent, save, and read the saved device
 * state from adapter.datas; two drive TimerSetModel directly with no screen.
 */
package com.prirolia.ui.activity.timer

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseApplication
import com.prirolia.ConfigPlatfrom
import com.prirolia.activities.ScreenServer
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.TimerBean
import com.prirolia.sdk.bean.device.Device04
import com.prirolia.sdk.bean.device.Device0B
import com.prirolia.sdk.bean.device.Device0D
import com.prirolia.sdk.bean.device.Device0F
import com.prirolia.sdk.bean.device.Device23
import com.prirolia.sdk.bean.device.Device27
import com.prirolia.sdk.bean.device.Device2E
import com.prirolia.sdk.bean.device.DeviceFC
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicServer
import com.prirolia.sdk.tool.Tool_TypeTranslated
import com.prirolia.stub.StubCloudServer
import com.prirolia.ui.activity.device.socket.SocketMainActivity
import com.prirolia.ui.activity.timer.adapter.TimerAdapter
import com.prirolia.ui.activity.timer.model.TimerSetModel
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * A device's timers, as the device screens open TimerActivity (the device under
 * "BaseBean"), against the stand-in cloud server: add one through its editor, see it listed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class TimerActivityTest {

    companion object {
        private lateinit var server: StubCloudServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubCloudServer()
            // The demo account is added under the same suffix logIn sends.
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
     * Filled by onEvent on the posting thread and drained by await on the test thread;
     * LinkedBlockingQueue lets both use it without extra locking.
     */
    private val events = LinkedBlockingQueue<ResultEvent>()

    @Subscribe
    fun onEvent(event: ResultEvent) {
        events.add(event)
    }

    private fun await(type: Int): ResultEvent {
        while (true) {
            // Each poll waits up to WAIT ms and a null poll fails; events of other types are
            // dropped, so an older unrelated event cannot satisfy a later await, but a dropped one
            // is gone for good.
            val event = events.poll(ScreenServer.WAIT, TimeUnit.MILLISECONDS) ?: throw AssertionError("no ResultEvent of type $type")
            if (event.type == type) return event
        }
    }

    /** Runs the main looper (the models get their events there) until the condition holds. */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + ScreenServer.WAIT
        // The condition is checked before idling, so one already true returns at once; the 20 ms
        // sleep gives other threads time to deliver.
        while (!condition()) {
            // Timing out throws AssertionError, failing the test instead of running on to the
            // JUnit timeout.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Set by logIn before each test; tests open its timers and reuse its place and groupid for new
     * devices.
     */
    private lateinit var lamp: BaseBean

    @Before
    fun logIn() {
        // Registered before connecting, so no answer to connect or login can be posted before the
        // queue listens.
        EventBus.getDefault().register(this)
        PublicServer.getInstance().initWlan(false)
        PublicServer.getInstance().connect(ConfigPlatfrom.getHost(), ConfigPlatfrom.getPort(), "")
        // Each await is for the answer to the call just before it: type 1 after connect, type 3
        // after login, then type 5 carrying the device list.
        await(1)
        PublicCmd.getInstance().receiveLogin(StubCloudServer.DEMO_USER, StubCloudServer.DEMO_PASSWORD, ConfigPlatfrom.getSuffix(), 1)
        await(3)
        PublicCmd.getInstance().receiveDeviceList()
        // The type-5 event's obj is cast unchecked to a list of BaseBean; first throws if the demo
        // lamp is not in it, failing the setup.
        @Suppress("UNCHECKED_CAST")
        lamp = (await(5).obj as List<BaseBean>).first { it.sn == StubCloudServer.DEMO_LAMP }
    }

    @After
    fun close() {
        EventBus.getDefault().unregister(this)
        // Closing here ends the connection, so the next test's logIn connects anew.
        PublicServer.getInstance().closeConnect()
    }

    @Test(timeout = 900000)
    fun addATimerThatSwitchesTheLampOffOnTuesdaysAndSundays() {
        // The device goes in the "BaseBean" extra, as the device screens pass it.
        val list = Robolectric.buildActivity(TimerActivity::class.java, Intent().putExtra("BaseBean", lamp)).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = rows.adapter as TimerAdapter
        // btn turning visible is taken as the list having loaded; only after that is the empty
        // adapter meaningful.
        until { list.btn?.visibility == View.VISIBLE }
        assertEquals(0, adapter.itemCount)

        list.findViewById<View>(R.id.tv_add).performClick()
        // nextStartedActivity takes the recorded intent off Robolectric's list; next is kept and
        // used to build the editor twice below.
        val next = shadowOf(list).nextStartedActivity
        assertEquals(TimerSetCurrencyActivity::class.java.name, next.component!!.className)

        // the editor shows its title "Timer", and its back arrow leaves it; opened again, it adds the timer
        val left = Robolectric.buildActivity(TimerSetCurrencyActivity::class.java, next).setup()
        assertEquals("Timer", left.get().findViewById<TextView>(R.id.txt_title).text.toString())
        ScreenServer.tapAtCentre(left.get().findViewById(R.id.img_return))
        assertTrue(left.get().isFinishing)
        // The first editor is destroyed before a second is built from the same intent, so only one
        // editor is alive when saving.
        left.pause().stop().destroy()

        val editor = Robolectric.buildActivity(TimerSetCurrencyActivity::class.java, next).setup().get()
        // cl_close picks the off action, txt_two Tuesday and txt_sum Sunday, as the assertions on
        // the saved timer bear out.
        editor.findViewById<View>(R.id.cl_close).performClick()
        editor.findViewById<View>(R.id.txt_two).performClick()
        editor.findViewById<View>(R.id.txt_sum).performClick()
        editor.findViewById<View>(R.id.txt_save).performClick()
        // Saving finishes the editor; the list reloads on its own afterwards, so each is waited
        // for in turn.
        until { editor.isFinishing }

        // the list reloads after the server's answer and shows the new timer
        until { adapter.itemCount == 1 }
        // datas[0] is the one timer; its baseBean holds the device state the timer will set.
        val timer: TimerBean = adapter.datas[0]
        assertTrue(timer.isTue)
        assertFalse(timer.isMon)
        assertTrue(timer.isRepeated)
        assertTrue(timer.isEnabled)
        assertEquals(lamp.sn, timer.baseBean.sn)
        // power[0] being off matches the off action chosen with cl_close.
        assertFalse(timer.baseBean.power[0].isOn)
        // the row names both days, Sunday as 7 after Monday..Saturday's 1..6
        rows.measure(0, 0)
        // The RecyclerView is measured and laid out by hand at 1000x1000 px so row 0 exists to
        // read.
        rows.layout(0, 0, 1000, 1000)
        // Each day number is followed by a space, trailing one included: "Days " then "2 " then "7
        // ".
        assertEquals("Repeat: Days 2 7 ", rows.getChildAt(0).findViewById<TextView>(R.id.txt_cycle).text.toString())
    }

    /**
     * A socket's timer, added from the socket screen's menu entry "Timers" after that screen has set the socket's
     * clock (code 84), is kept as the off frame (code 80).
     */
    @Test(timeout = 900000)
    fun aSocketTimerFromItsMenuSwitchesItOff() {
        // A new gateway is added in the lamp's place and group; the socket is then added under the
        // SN from the type-13 event, in the same place and group.
        PublicCmd.getInstance().receiveDeviceAddCenter("A0B1C2D3E4FA", "Gateway", lamp.place, lamp.groupid)
        val gateway = await(13).obj as BaseBean
        PublicCmd.getInstance().receiveDeviceAdd24G("23000000000001", "123", gateway.sn, "Desk socket", lamp.groupid, lamp.place)
        val socket = await(15).obj as BaseBean
        val socketScreen = Robolectric.buildActivity(SocketMainActivity::class.java, Intent().putExtra("BaseBean", socket)).setup()
        val screen = socketScreen.get()
        await(252) // the socket's state after its clock was set
        // Idling lets the socket screen handle that state on the main looper before its menu
        // button is tapped.
        shadowOf(Looper.getMainLooper()).idle()

        screen.findViewById<View>(R.id.btn).performClick()
        // The menu is a PopupWindow; Robolectric keeps the latest one shown by the application,
        // whose content view holds the entries.
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val entry = menu.findViewById<LinearLayout>(R.id.ll_modify)
        // The entry's first child holds its label, checked to be "Timers" before the entry is
        // tapped.
        assertEquals("Timers", (entry.getChildAt(0) as TextView).text.toString())
        entry.performClick()
        // The list is built from the intent the socket screen started, so it gets the socket as
        // that screen passes it.
        val timers = Robolectric.buildActivity(TimerActivity::class.java, shadowOf(screen).nextStartedActivity).setup()
        val list = timers.get()
        val adapter = list.findViewById<RecyclerView>(R.id.recyclerView).adapter as TimerAdapter
        until { list.btn?.visibility == View.VISIBLE }
        list.findViewById<View>(R.id.tv_add).performClick()
        val edit = Robolectric.buildActivity(TimerSetCurrencyActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        // Only the off action is chosen before saving, with no day picked.
        edit.get().findViewById<View>(R.id.cl_close).performClick()
        edit.get().findViewById<View>(R.id.txt_save).performClick()
        until { adapter.itemCount == 1 }
        // The saved device is a Device23 with codeType 80 and isOn false.
        val off = adapter.datas[0].baseBean as Device23
        assertEquals(80, off.codeType)
        assertFalse(off.isOn)
        // Each controller is paused, stopped and destroyed, editor first, so the screens end in
        // reverse order of opening.
        for (done in listOf(edit, timers, socketScreen)) done.pause().stop().destroy()
    }

    /** A light's timer keeps its brightness; an existing timer is shown with its stored state. */
    @Test
    fun aLightTimerCarriesBrightnessAndOff() {
        // The light starts on at brightness 3, so both changes below can be seen.
        val light = Device04().apply { type = 4; sn = "040000000001"; isOn = true; brightness = 3 }
        val model = TimerSetModel()
        val states = mutableListOf<Int>()
        var shownOn: Boolean? = null
        // base records only onPower; the other callbacks are left empty.
        val base = object : TimerSetModel.OnTimerSetCurrncyListener {
            override fun onOperateState(isSave: Boolean, isModify: Boolean, isDelete: Boolean, isSuccess: Boolean) {}
            override fun onNetworkError() {}
            override fun onPower(isOn: Boolean) { shownOn = isOn }
            override fun onTime(hour: Int, minute: Int) {}
            override fun onRepeatAndCycle(one: Boolean, two: Boolean, three: Boolean, four: Boolean, five: Boolean, six: Boolean, sum: Boolean) {}
        }
        // With null in place of a saved timer, the model reports the light's current power through
        // onPower at once: shownOn becomes true.
        model.setBaseTimerListener(light, null, true, base)
        assertEquals(true, shownOn)
        // setLightCParam and setOn write straight into the Device04 given to the model: brightness
        // 3 becomes 9 and isOn becomes false.
        model.setLightCParam(9)
        model.setOn(false)
        assertEquals(9, light.brightness)
        assertFalse(light.isOn)

        // saved wraps the same light object, now off at brightness 9, as a stored timer with id
        // "t1".
        val saved = TimerBean().apply { id = "t1"; baseBean = light }
        TimerSetModel().apply {
            // A blank Device04 plus the saved timer: the model shows the saved state, so onPower
            // gets false, and the light listener, once set, gets brightness 9 exactly once.
            setBaseTimerListener(Device04(), saved, false, base)
            setTimerListener(object : TimerSetModel.OnTimerSetLightCListener {
                override fun onState(brightness: Int) { states.add(brightness) }
            })
        }
        assertEquals(false, shownOn)
        assertEquals(listOf(9), states)
    }

    /** A small-apple air conditioner's timer, on while the remote last held Off, and switched off and on again, carries an air command. */
    @Test
    fun anAirRemoteTimerThatIsOnCarriesAnAirCommand() {
        // off is the text "off" run through stringToAscii16 and upper-cased, the form air.data is
        // compared in.
        val off = Tool_TypeTranslated.stringToAscii16("off").uppercase()
        // The device starts holding off as its data.
        val air = DeviceFC(0, off).apply { type = 0xfc; subtype = 7; sn = "FC0000000001" }
        val model = TimerSetModel()
        model.setBaseTimerListener(air, null, true, object : TimerSetModel.OnTimerSetCurrncyListener {
            override fun onOperateState(isSave: Boolean, isModify: Boolean, isDelete: Boolean, isSuccess: Boolean) {}
            override fun onNetworkError() {}
            override fun onPower(isOn: Boolean) {}
            override fun onTime(hour: Int, minute: Int) {}
            override fun onRepeatAndCycle(one: Boolean, two: Boolean, three: Boolean, four: Boolean, five: Boolean, six: Boolean, sum: Boolean) {}
        })
        // Opening the model for a new timer already replaces the off data with an air command,
        // read back through ascii16ToString.
        assertEquals("r_s1_26_u0_l0_p0", Tool_TypeTranslated.ascii16ToString(air.data))
        model.setOn(false)
        // setOn(false) puts the off data back exactly.
        assertEquals(off, air.data)
        model.setOn(true)
        // setOn(true) brings back the same command, not the off data.
        assertEquals("r_s1_26_u0_l0_p0", Tool_TypeTranslated.ascii16ToString(air.data))
    }

    /**
     * An electric box's timer, saved with line 1 on and line 2 off, carries those circuits (the A4 frame, 82 and 81);
     * opened again from the list it shows them, and line 2 turned on and line 1's Test tapped are saved as such.
     */
    @Test(timeout = 900000)
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    fun anElectricBoxTimerCarriesTheChosenCircuits() {
        // The box, of type 0x2e (46), is added to the demo account on the server and a state is
        // pushed for it before the device list is requested, so the list includes it.
        server.addDemoDevice(ConfigPlatfrom.getSuffix(), "2E0000000000B1", 0x2e, "Electric box")
        server.devicePush("2E0000000000B1", "00010200000000000000000000", System.currentTimeMillis())
        PublicCmd.getInstance().receiveDeviceList()
        @Suppress("UNCHECKED_CAST")
        val box = (await(5).obj as List<BaseBean>).first { it.sn == "2E0000000000B1" }
        val timers = Robolectric.buildActivity(TimerActivity::class.java, Intent().putExtra("BaseBean", box)).setup()
        val list = timers.get()
        val adapter = list.findViewById<RecyclerView>(R.id.recyclerView).adapter as TimerAdapter
        until { list.btn?.visibility == View.VISIBLE }
        ScreenServer.tapAtCentre(list.findViewById(R.id.tv_add))
        val edit = Robolectric.buildActivity(TimerSetElectricBoxActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        val editor = edit.get()
        // Idling lets the editor add its line rows to layout_contain before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val lines = editor.findViewById<LinearLayout>(R.id.layout_contain)
        ScreenServer.tapAtCentre(lines.getChildAt(0).findViewById(R.id.tv_open))
        ScreenServer.tapAtCentre(lines.getChildAt(1).findViewById(R.id.tv_close))
        ScreenServer.tapAtCentre(editor.findViewById(R.id.txt_save))
        until { adapter.itemCount == 1 }
        val gates = (adapter.datas[0].baseBean as Device2E).gateDatas
        assertEquals(listOf(true to false, false to true), gates.map { it.isMalfunctionOpen to it.isMalfunctionClose })
        assertTrue(gates.all { it.isEnable })

        // opened again from its row: both circuits with their choices; line 2 On and line 1 Test by a tap are saved
        val row = list.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)
        // Tapping the row's layout opens the editor again with this timer.
        ScreenServer.tapAtCentre(row.findViewById(R.id.layout))
        val again = Robolectric.buildActivity(TimerSetElectricBoxActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = again.get().findViewById<LinearLayout>(R.id.layout_contain)
        // The reopened rows show the same choices: row 0 Open selected, row 1 Close selected.
        assertEquals(listOf(true to false, false to true), (0..1).map { shown.getChildAt(it).findViewById<View>(R.id.tv_open).isSelected to shown.getChildAt(it).findViewById<View>(R.id.tv_close).isSelected })
        ScreenServer.tapAtCentre(shown.getChildAt(1).findViewById(R.id.tv_open))
        assertEquals("Test", shown.getChildAt(0).findViewById<TextView>(R.id.tv_test).text.toString())
        ScreenServer.tapAtCentre(shown.getChildAt(0).findViewById(R.id.tv_test))
        // The current list is kept by reference; the wait ends when the adapter holds a new list,
        // since an edit leaves the count at one.
        val saved = adapter.datas
        ScreenServer.tapAtCentre(again.get().findViewById(R.id.txt_save))
        until { adapter.datas !== saved }
        val chosen = (adapter.datas[0].baseBean as Device2E).gateDatas
        assertEquals(listOf(true to false, false to true), chosen.map { it.isLeakTest to it.isMalfunctionOpen })
        assertTrue(chosen.all { it.isEnable && !it.isMalfunctionClose })
        for (done in listOf(again, edit, timers)) done.pause().stop().destroy()
    }

    /**
     * A bath heater's timer saved with Light On and Heat 1 On holds both parts (the code-80 frame) and reopens with
     * both; Light tapped off again there is saved with Heat 1 alone.
     */
    @Test(timeout = 900000)
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    fun aBathHeaterTimerKeepsEveryChosenPart() {
        // The heater is type 0x27 (39) and is added before the device list is requested.
        server.addDemoDevice(ConfigPlatfrom.getSuffix(), "270000000000B1", 0x27, "Bath heater")
        PublicCmd.getInstance().receiveDeviceList()
        @Suppress("UNCHECKED_CAST")
        val heater = (await(5).obj as List<BaseBean>).first { it.sn == "270000000000B1" }
        val timers = Robolectric.buildActivity(TimerActivity::class.java, Intent().putExtra("BaseBean", heater)).setup()
        val list = timers.get()
        val adapter = list.findViewById<RecyclerView>(R.id.recyclerView).adapter as TimerAdapter
        until { list.btn?.visibility == View.VISIBLE }
        ScreenServer.tapAtCentre(list.findViewById(R.id.tv_add))
        val edit = Robolectric.buildActivity(TimerSetBathHeaterActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        // Light On, Heat 1 On, then Save, tapped in this order.
        for (id in listOf(R.id.txt_light_open, R.id.txt_warmone_open, R.id.txt_save)) ScreenServer.tapAtCentre(edit.get().findViewById(id))
        until { adapter.itemCount == 1 }
        // Heat 1, Heat 2, ventilation, blow, light: each On as the timer holds it
        val parts = { b: Device27 -> listOf(b.isWarmOne && b.isWarmOneState, b.isWarmTwo, b.isVentilation, b.isBlow, b.isLight && b.isLightState) }
        // The expected list follows the lambda's order: Heat 1 and light true, the rest false.
        assertEquals(listOf(true, false, false, false, true), parts(adapter.datas[0].baseBean as Device27))

        ScreenServer.tapAtCentre(list.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).findViewById(R.id.layout))
        val again = Robolectric.buildActivity(TimerSetBathHeaterActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        // Both On keys come back selected when the timer is reopened.
        assertTrue(again.get().findViewById<View>(R.id.txt_light_open).isSelected && again.get().findViewById<View>(R.id.txt_warmone_open).isSelected)
        val saved = adapter.datas
        // A second tap on Light On deselects it before saving.
        for (id in listOf(R.id.txt_light_open, R.id.txt_save)) ScreenServer.tapAtCentre(again.get().findViewById(id))
        until { adapter.datas !== saved }
        // The light entry is now false because isLight and isLightState no longer both hold; Heat
        // 1 alone remains.
        assertEquals(listOf(true, false, false, false, false), parts(adapter.datas[0].baseBean as Device27))
        for (done in listOf(again, edit, timers)) done.pause().stop().destroy()
    }

    /** A new device of this type in the room, and its timer list as its screen opens it, after a tap on Add. */
    private fun timersOfNew(sn: String, type: Int): ActivityController<TimerActivity> {
        // Every device made here is named "Lamp" whatever its type; the SN alone picks it out of
        // the list.
        server.addDemoDevice(ConfigPlatfrom.getSuffix(), sn, type, "Lamp")
        PublicCmd.getInstance().receiveDeviceList()
        @Suppress("UNCHECKED_CAST")
        val device = (await(5).obj as List<BaseBean>).first { it.sn == sn }
        val timers = Robolectric.buildActivity(TimerActivity::class.java, Intent().putExtra("BaseBean", device)).setup()
        // Add is tapped once the list has loaded; the caller builds the editor from the intent
        // this starts.
        until { timers.get().btn?.visibility == View.VISIBLE }
        ScreenServer.tapAtCentre(timers.get().findViewById(R.id.tv_add))
        return timers
    }

    /** A finger put down on the bar at its start or end and lifted there. */
    private fun slide(bar: SeekBar, toEnd: Boolean) {
        val at = IntArray(2).also { bar.getLocationInWindow(it) }
        // x is the track's start or end: window left plus left padding, or plus width minus right
        // padding. For a bar at x 0, width 300 and padding 20, that is 20 or 280.
        val x = at[0] + if (toEnd) bar.width - bar.paddingRight.toFloat() else bar.paddingLeft.toFloat()
        // y is the bar's vertical middle in window coordinates.
        val y = at[1] + bar.height / 2f
        val t = SystemClock.uptimeMillis()
        // Down and up at the same point, 50 ms apart, are sent through the root view so the bar
        // gets them by normal touch dispatch.
        bar.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        bar.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** A white light's timer saved at full brightness and colour temperature, reopened, keeps the colour temperature when only brightness moves. */
    @Test(timeout = 900000)
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    fun aWhiteLightTimerKeepsTheBarNotMoved() {
        val timers = timersOfNew("0D0000000000B1", 0x0d)
        val list = timers.get()
        val adapter = list.findViewById<RecyclerView>(R.id.recyclerView).adapter as TimerAdapter
        val edit = Robolectric.buildActivity(TimerSetLightCWActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        // Both bars are slid to their end.
        for (bar in listOf(R.id.seek_brightness, R.id.seek_colortemp)) slide(edit.get().findViewById(bar), true)
        ScreenServer.tapAtCentre(edit.get().findViewById(R.id.txt_save))
        until { adapter.itemCount == 1 }
        ScreenServer.tapAtCentre(list.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).findViewById(R.id.layout))
        val again = Robolectric.buildActivity(TimerSetLightCWActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        // Only brightness is moved, to its start; colour temperature is left as the first save set
        // it.
        slide(again.get().findViewById(R.id.seek_brightness), false)
        val saved = adapter.datas
        ScreenServer.tapAtCentre(again.get().findViewById(R.id.txt_save))
        until { adapter.datas !== saved }
        val lamp = adapter.datas[0].baseBean as Device0D
        // Brightness at the start is saved as 1, and colour temperature stays 127.
        assertEquals(1 to 127, lamp.brightness to lamp.colortemp)
        for (done in listOf(again, edit, timers)) done.pause().stop().destroy()
    }

    /**
     * The RGB+CW light's timer takes colour temperature to 127; the RGB light's timer's Colour tab shows the colour bar, no
     * colour keys; its Colour block key shows the seven colour keys apart, and a tap at one's centre saves its colour.
     */
    @Test(timeout = 900000)
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theColourLightTimersOfferTheirWholeWhiteRangeAndTheColourBarAlone() {
        val rgbcw = timersOfNew("0B0000000000B1", 0x0b)
        val adapter = rgbcw.get().findViewById<RecyclerView>(R.id.recyclerView).adapter as TimerAdapter
        val white = Robolectric.buildActivity(TimerSetLightRGBCWActivity::class.java, shadowOf(rgbcw.get()).nextStartedActivity).setup()
        // This tab is tapped before the colour temperature bar is slid to its end.
        ScreenServer.tapAtCentre(white.get().findViewById(R.id.txt_color_type3))
        slide(white.get().findViewById(R.id.seek_colortemp), true)
        ScreenServer.tapAtCentre(white.get().findViewById(R.id.txt_save))
        until { adapter.itemCount == 1 }
        // Colour temperature at the bar's end is saved as 127.
        assertEquals(127, (adapter.datas[0].baseBean as Device0B).colortemp)
        // an open list hears every device's list, and each asks on its own thread: these two close before the RGB light's
        for (done in listOf(white, rgbcw)) done.pause().stop().destroy()

        val rgb = timersOfNew("0F0000000000B1", 0x0f)
        val colour = Robolectric.buildActivity(TimerSetLightRGBActivity::class.java, shadowOf(rgb.get()).nextStartedActivity).setup()
        ScreenServer.tapAtCentre(colour.get().findViewById(R.id.txt_color_type1))
        // On the Colour tab the colour bar is shown and the red key is not.
        assertTrue(colour.get().findViewById<View>(R.id.csb_color_bar).isShown)
        assertFalse(colour.get().findViewById<View>(R.id.txt_red).isShown)
        // the seven keys stand side by side on the screen, each 48dp high, its word whole and apart from the last
        ScreenServer.tapAtCentre(colour.get().findViewById(R.id.txt_color_select))
        // word starts at negative infinity so the first key passes the gap check; right starts at
        // 0 for the first overlap check.
        var (word, right) = Float.NEGATIVE_INFINITY to 0
        for (key in listOf(R.id.txt_red, R.id.txt_yellow, R.id.txt_green, R.id.txt_green1, R.id.txt_blue, R.id.txt_purple, R.id.txt_pink).map { colour.get().findViewById<TextView>(it) }) {
            val x = IntArray(2).also { key.getLocationOnScreen(it) }[0]
            // Each key must be shown, at least 48 dp high (48 times the density in px, 144 px at
            // xxhdpi's 3.0), start at or after the last key's right edge, and hold its word on one
            // line.
            assertTrue(key.isShown && key.height >= 48 * key.resources.displayMetrics.density && x >= right && key.layout.lineCount == 1)
            // The gap from the last word's end to this word's start must exceed the text size, and
            // the word must fit between the key's paddings.
            assertTrue(x + key.totalPaddingLeft + key.layout.getLineLeft(0) - word > key.textSize && key.layout.getLineWidth(0) <= key.width - key.totalPaddingLeft - key.totalPaddingRight)
            // word becomes this key's text end and right its right edge, both in screen x, for the
            // next key's checks.
            word = x + key.totalPaddingLeft + key.layout.getLineRight(0)
            right = x + key.width
        }
        // The last key's right edge stays within the window's width.
        assertTrue(right <= colour.get().window.decorView.width)
        val rgbTimers = rgb.get().findViewById<RecyclerView>(R.id.recyclerView).adapter as TimerAdapter
        for (id in listOf(R.id.txt_purple, R.id.txt_save)) ScreenServer.tapAtCentre(colour.get().findViewById(id))
        // singleOrNull is null until exactly one timer is listed, and the type check waits for the
        // saved device to be a Device0F.
        until { rgbTimers.datas.singleOrNull()?.baseBean is Device0F }
        val purple = rgbTimers.datas[0].baseBean as Device0F
        // The purple key saves r 55, g 0, b 255.
        assertEquals(listOf(55, 0, 255), listOf(purple.r, purple.g, purple.b))
        for (done in listOf(colour, rgb)) done.pause().stop().destroy()
    }
}
