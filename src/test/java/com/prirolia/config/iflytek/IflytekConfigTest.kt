/*
 * Drives IflytekConfig and ControlUtil with phrases and checks what comes out. Utterances reach
 * IflytekConfig through its private recogniser listener, which is fed a hand-built result, and
 * each callback is written into one shared log. The ControlUtil tests call getBase directly with a
 * device bean. They then read back either the bean's fields or the conform and error calls in the
 * log. JUnit builds a fresh instance for each test, so the log starts empty every time.
 */
package com.prirolia.config.iflytek

import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.calvirio.sdk.model.kyenum.Mode
import com.calvirio.sdk.model.kyenum.Speed
import com.calvirio.sdk.model.kyenum.Temp
import com.calvirio.sdk.model.kyenum.WindH
import com.calvirio.sdk.model.kyenum.WindV
import com.prirolia.sdk.bean.SceneBean
import com.prirolia.sdk.bean.device.Device0B
import com.prirolia.sdk.bean.device.Device0D
import com.prirolia.sdk.bean.device.Device2B_s2
import com.prirolia.sdk.bean.device.DeviceFC
import com.prirolia.protocol.`object`.device.LightCDevice
import com.prirolia.voice.categoryControlCmd.CUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * How IflytekConfig reads what was heard: a scene's name wins and runs the scene, words that name
 * nothing are an error.
 */
@RunWith(RobolectricTestRunner::class)
class IflytekConfigTest {

    /**
     * Holds every callback in arrival order and is written by both voiceListener and analysed, so
     * an assertion on it checks order as well as content.
     */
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

    /** What the recogniser hands over for the final segment of an utterance. */
    private fun say(config: IflytekConfig, vararg words: String) {
        // Each word becomes one ws entry holding a single candidate. For "回家" and "模式" this gives
        // two entries, which reach onVoiceContent joined as "回家模式", as the first test expects.
        val ws = words.joinToString(",") { "{\"cw\":[{\"w\":\"$it\"}]}" }
        // The listener is a private field, so it is fetched by reflection; sn 1, ls true and
        // isLast true make this the one and final segment.
        val field = IflytekConfig::class.java.getDeclaredField("recognizerListener")
        field.isAccessible = true
        (field.get(config) as RecognizerListener).onResult(RecognizerResult("{\"sn\":1,\"ls\":true,\"ws\":[$ws]}"), true)
    }

    @Test
    fun aSceneNameRunsTheSceneAndUnknownWordsAreAnError() {
        val scene = SceneBean()
        scene.name = "回家"
        val config = IflytekConfig()
        // The single scene goes in the third list, and every other list is empty.
        config.init(RuntimeEnvironment.getApplication(), listOf(), listOf(scene), listOf(), listOf(), voiceListener)
        say(config, "回家", "模式")
        say(config, "你好")
        // The scene-name utterance reports the scene and then a device result; "你好" matches
        // nothing and gives only error.
        assertEquals(listOf("init", "heard 回家模式", "scene 回家", "device", "heard 你好", "error"), heard)
    }

    @Test
    fun aSetTopBoxRemoteSendsTheTvPowerKeyForTheTv() {
        val box = DeviceFC()
        // 252 is 0xFC, the same number the bean class carries.
        box.type = 252
        box.subtype = 1
        box.sn = "FC000000000001"
        val keys = mutableListOf<String>()
        val control = ControlUtil()
        val listener = object : ControlUtil.OnAnalysisListener {
            override fun onConform() { keys.add("conform") }
            override fun onError() { keys.add("error") }
            override fun onLitterApple(key: String, mode: Mode?, speed: Speed?, windV: WindV?, windH: WindH?, temp: Temp?) { keys.add(key) }
        }
        // what is left of "电视开机机顶盒" and "打开机顶盒" once the remote's name is taken out
        control.getBase("电视开机", box, listener)
        control.getBase("打开", box, listener)
        // Only onLitterApple records here: the turn-on-TV phrase yields the TV power key, and the
        // plain turn-on phrase yields the box's own power key.
        assertEquals(listOf("tvpower", "power"), keys)
    }

    /**
     * Writes conform and error into the same log as voiceListener, so tests that use it assert on
     * heard.
     */
    private val analysed = object : ControlUtil.OnAnalysisListener {
        override fun onConform() { heard.add("conform") }
        override fun onError() { heard.add("error") }
        override fun onLitterApple(key: String, mode: Mode?, speed: Speed?, windV: WindV?, windH: WindH?, temp: Temp?) {}
    }

    @Test
    fun brightnessAskedWithNoNumberKeepsTheLampsBrightness() {
        val lamp = Device0B()
        lamp.type = 11
        lamp.sn = "0B5359000000A1"
        lamp.brightness = 6
        // The phrase asks for "a little" brighter with no level, and the lamp is expected to stay
        // at 6.
        ControlUtil().getBase("亮度调高一点", lamp, analysed)
        assertEquals(6, lamp.brightness)
    }

    @Test
    fun dimmingWithNoNumberDimsALampAtFullBrightness() {
        val lamp = LightCDevice()
        lamp.light = 15
        // Starting from 15, a plain dim request lands on 11, four steps down.
        assertEquals(11, (CUtil().getDevice("调暗", lamp) as LightCDevice).light)
    }

    @Test
    fun aSwitchIsOnlySentTheMinutesThatWereAskedFor() {
        val box = Device2B_s2()
        box.type = 43
        box.subtype = 2
        box.sn = "2B0000000000A1"
        val control = ControlUtil()
        // Twenty minutes in Chinese numerals and 15 minutes in digits both end in error; only 5
        // minutes conforms.
        control.getBase("开二十分钟", box, analysed)
        control.getBase("开15分钟", box, analysed)
        control.getBase("开5分钟", box, analysed)
        assertEquals(listOf("error", "error", "conform"), heard)
        // Only the accepted request changes the bean: 5 minutes × 60 = 300 seconds.
        assertEquals(300L, box.delayTime)
    }

    @Test
    fun brightnessAndColourTemperatureInOneRequestTakeTheirOwnLevels() {
        val lamp = Device0D()
        lamp.type = 13
        lamp.sn = "0D0000000000A1"
        // Brightness level 5 and colour temperature level 3 come in one phrase. Each field is
        // expected to take its own level, 8 and 36, rather than one number reused for both.
        ControlUtil().getBase("亮度调到5色温调到3", lamp, analysed)
        assertEquals(listOf(8, 36), listOf(lamp.brightness, lamp.colortemp))
    }
}
