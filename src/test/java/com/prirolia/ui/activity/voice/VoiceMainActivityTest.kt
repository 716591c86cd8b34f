/*
 * Runs the voice screen end to end against a stub cloud server that is started once for the whole
 * class. Before each test, the test subscribes to EventBus and connects PublicServer. Every
 * ResultEvent then lands in a queue, and awaitEvent takes events from it by type. The test logs
 * in, fetches the device list and stores the first device in the local database under the demo
 * user. It then starts VoiceMainActivity and waits, by reading private fields, until the
 * recogniser exists. Finally it feeds one final recognition result by hand and checks both the
 * chat rows and the power event the server sends back.
 */
package com.prirolia.ui.activity.voice

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.prirolia.BaseApplication
import com.prirolia.ConfigPlatfrom
import com.prirolia.activities.ScreenServer
import com.prirolia.config.iflytek.IflytekConfig
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.other.R
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicServer
import com.prirolia.stub.StubCloudServer
import com.prirolia.ui.activity.voice.adapter.VoiceAdapter
import com.prirolia.ui.activity.voice.model.VoiceModel
import com.prirolia.utils.Tool_SharePreference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Voice control: on the voice screen, what the recogniser hears goes through
 * IflytekConfig's matching and ControlUtil to the stand-in cloud server, which switches the lamp.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class VoiceMainActivityTest {

    /**
     * The server is shared by every test in the class, and its port is the one each test's connect
     * call uses.
     */
    companion object {
        private lateinit var server: StubCloudServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubCloudServer()
            // The demo account is registered before start, so the login in the test body finds it
            // on the server.
            server.addDemoAccount(ConfigPlatfrom.getSuffix())
            server.start(ConfigPlatfrom.getPort())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Filled by onEvent on whatever thread posts the event; the blocking queue lets the test
     * thread wait for events with a timeout.
     */
    private val events = LinkedBlockingQueue<ResultEvent>()

    @Subscribe
    fun onEvent(event: ResultEvent) {
        events.add(event)
    }

    @Before
    fun connect() {
        // Registering comes before connect, so the type 1 event the connect produces cannot be
        // posted before anyone is listening.
        EventBus.getDefault().register(this)
        PublicServer.getInstance().initWlan(false)
        PublicServer.getInstance().connect(ConfigPlatfrom.getHost(), ConfigPlatfrom.getPort(), "")
        // The test body runs only after an event of type 1 has arrived; if none comes within
        // ScreenServer.WAIT ms, the AssertionError fails setup.
        awaitEvent(1)
    }

    @After
    fun close() {
        EventBus.getDefault().unregister(this)
        PublicServer.getInstance().closeConnect()
    }

    /**
     * Events of other types are dropped for good, so a later call cannot see them. Each poll waits
     * up to ScreenServer.WAIT ms, so a steady stream of unwanted events can stretch the total wait
     * beyond that.
     */
    private fun awaitEvent(type: Int): ResultEvent {
        while (true) {
            val event = events.poll(ScreenServer.WAIT, TimeUnit.MILLISECONDS) ?: throw AssertionError("no ResultEvent of type $type")
            if (event.type == type) return event
        }
    }

    private fun field(owner: Any, name: String): Any? {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        val f = owner.javaClass.getDeclaredField(name)
        f.isAccessible = true
        return f.get(owner)
    }

    @Test(timeout = 600000)
    fun sayingSwitchOnAndTheLampsNameSwitchesTheLampOn() {
        PublicCmd.getInstance().receiveLogin(StubCloudServer.DEMO_USER, StubCloudServer.DEMO_PASSWORD, ConfigPlatfrom.getSuffix(), 1)
        awaitEvent(3)
        PublicCmd.getInstance().receiveDeviceList()
        @Suppress("UNCHECKED_CAST")
        val lamp = (awaitEvent(5).obj as List<BaseBean>)[0]
        // the user's devices are cached as the login flow caches them; the voice model reads them back
        Tool_SharePreference.setUserName(StubCloudServer.DEMO_USER)
        // The database is initialised with the application context before insertBase, which the
        // voice model later reads back.
        PriroliaDBOperation.getInstance().init(RuntimeEnvironment.getApplication())
        PriroliaDBOperation.getInstance().insertBase(lamp, StubCloudServer.DEMO_USER)

        val activity = Robolectric.buildActivity(VoiceMainActivity::class.java).setup().get()
        // the model reads the cache on a worker thread, then starts the recogniser on the UI thread
        val model = field(activity, "model") as VoiceModel
        var config: IflytekConfig? = null
        // There is no bound here other than the test timeout. Each pass idles the main looper so
        // that the UI-thread start of the recogniser can run, then reads the model's config again.
        while (config == null || field(config, "speechRecognizer") == null) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            config = field(model, "iflytekConfig") as IflytekConfig?
        }
        // what the recogniser hands over for the last segment of "打开Lamp"
        (field(config, "recognizerListener") as RecognizerListener).onResult(
            RecognizerResult("{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"打开\"}]},{\"cw\":[{\"w\":\"${lamp.name}\"}]}]}"), true)
        // Running the main looper lets the UI updates posted by the result handling reach the
        // adapter before its rows are read.
        shadowOf(Looper.getMainLooper()).idle()

        val rows = (activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as VoiceAdapter).datas
        // Expected rows: the welcome line, the heard command built from "打开" and the lamp name,
        // then the success line.
        assertEquals(listOf(activity.getString(R.string.o_voice_welcome), "打开${lamp.name}", activity.getString(R.string.o_voice_success)),
            rows.map { it.content })
        // The heard row has type 0 and both app rows have type 1.
        assertEquals(listOf(1, 0, 1), rows.map { it.type })
        // Waits for a type 252 event and expects its device's first power channel to be on.
        assertTrue((awaitEvent(252).obj as BaseBean).power[0].isOn)
    }
}
