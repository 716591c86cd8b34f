package com.prirolia.config.iflytek

import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.prirolia.ConfigPlatfrom
import com.prirolia.database.PriroliaDBOperation
import com.prirolia.sdk.bean.BaseBean
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.sdk.interf.PublicCmd
import com.prirolia.sdk.interf.PublicServer
import com.prirolia.stub.StubCloudServer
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Voice control (job 76): what the recogniser hears goes through IflytekConfig's matching and
 * ControlUtil to the stand-in cloud server, which switches the lamp.
 */
@RunWith(RobolectricTestRunner::class)
class IflytekConfigTest {

    companion object {
        private lateinit var server: StubCloudServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubCloudServer()
            server.addDemoAccount(ConfigPlatfrom.getSuffix())
            server.start(ConfigPlatfrom.getPort())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private val events = LinkedBlockingQueue<ResultEvent>()
    private val heard = mutableListOf<String>()

    private val voiceListener = object : IflytekConfig.OnVoiceListener {
        override fun onInitFail() { heard.add("init fail") }
        override fun onInitSuccess() { heard.add("init") }
        override fun onResultScene(scene: SceneBean) { heard.add("scene ${scene.name}") }
        override fun onResultError() { heard.add("error") }
        override fun onResultDevice() { heard.add("device") }
        override fun onNotSupport() { heard.add("not support") }
        override fun onOffline() { heard.add("offline") }
        override fun onVoiceContent(data: String) { heard.add("heard $data") }
        override fun onVoiceValue(value: Int) {}
    }

    @Subscribe
    fun onEvent(event: ResultEvent) {
        events.add(event)
    }

    @Before
    fun connect() {
        EventBus.getDefault().register(this)
        PublicServer.getInstance().initWlan(false)
        PublicServer.getInstance().connect(ConfigPlatfrom.getHost(), ConfigPlatfrom.getPort(), "")
        awaitEvent(1)
    }

    @After
    fun close() {
        EventBus.getDefault().unregister(this)
        PublicServer.getInstance().closeConnect()
    }

    private fun awaitEvent(type: Int): ResultEvent {
        while (true) {
            val event = events.poll(15, TimeUnit.SECONDS) ?: throw AssertionError("no ResultEvent of type $type")
            if (event.type == type) return event
        }
    }

    /** What the recogniser hands over for the final segment of an utterance. */
    private fun say(config: IflytekConfig, vararg words: String) {
        val ws = words.joinToString(",") { "{\"cw\":[{\"w\":\"$it\"}]}" }
        val field = IflytekConfig::class.java.getDeclaredField("recognizerListener")
        field.isAccessible = true
        (field.get(config) as RecognizerListener).onResult(RecognizerResult("{\"sn\":1,\"ls\":true,\"ws\":[$ws]}"), true)
    }

    @Test(timeout = 60000)
    fun sayingSwitchOnAndTheLampsNameSwitchesTheLampOn() {
        PublicCmd.getInstance().receiveLogin(StubCloudServer.DEMO_USER, StubCloudServer.DEMO_PASSWORD, ConfigPlatfrom.getSuffix(), 1)
        awaitEvent(3)
        PublicCmd.getInstance().receiveDeviceList()
        @Suppress("UNCHECKED_CAST")
        val lamp = (awaitEvent(5).obj as List<BaseBean>)[0]
        // the device list is cached as the login flow caches it; the switch utilities read it back
        PriroliaDBOperation.getInstance().init(RuntimeEnvironment.getApplication())
        PriroliaDBOperation.getInstance().insertBase(lamp, StubCloudServer.DEMO_USER)

        val config = IflytekConfig()
        config.init(RuntimeEnvironment.getApplication(), listOf(lamp), listOf(), listOf(), listOf(), voiceListener)
        say(config, "打开", lamp.name, "。")

        assertEquals(listOf("init", "heard 打开${lamp.name}。", "device"), heard)
        assertTrue((awaitEvent(252).obj as BaseBean).power[0].isOn)
    }

    @Test
    fun aSceneNameRunsTheSceneAndUnknownWordsAreAnError() {
        val scene = SceneBean()
        scene.name = "回家"
        val config = IflytekConfig()
        config.init(RuntimeEnvironment.getApplication(), listOf(), listOf(scene), listOf(), listOf(), voiceListener)
        say(config, "回家", "模式")
        say(config, "你好")
        assertEquals(listOf("init", "heard 回家模式", "scene 回家", "device", "heard 你好", "error"), heard)
    }
}
