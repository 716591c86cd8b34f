package com.prirolia.ui.activity.device.scenepanel

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.google.gson.Gson
import com.prirolia.BaseApplication
import com.prirolia.activities.ScreenServer
import com.prirolia.sdk.bean.device.Device29
import com.prirolia.ui.activity.device.scenepanel.model.FlyThingsEntity
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The offline editor of a screen panel sends the panel's scene keys and device keys to the
 * address scanned from the panel's QR code (here a local HTTP server standing in for the panel).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class OfflineEditorActivityTest {

    @Test(timeout = 600000)
    fun syncPostsThePanelsKeysToTheScannedAddress() {
        val received = LinkedBlockingQueue<String>()
        val panelServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        panelServer.createContext("/") { exchange ->
            received.add(String(exchange.requestBody.readBytes()))
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.use { it.write("ok".toByteArray()) }
        }
        panelServer.start()
        try {
            val panel = Device29().apply { sn = "29000000000B11"; name = "Hall panel"; type = 0x29; subtype = 10011 }
            val activity = Robolectric.buildActivity(OfflineEditorActivity::class.java, Intent().putExtra("BaseBean", panel)).setup().get()
            // the panel's keys are built on a pool thread, its scene keys before its device keys
            while (activity.model.getSceneDatas().isEmpty() || activity.model.getDevDatas().isEmpty()) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            // what the scanner hands back (ScanCodeNewActivity, OPType FlyThings): the panel's IP:port
            val onActivityResult = Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            onActivityResult.isAccessible = true
            onActivityResult.invoke(activity, 221, Activity.RESULT_OK, Intent().putExtra("url", "127.0.0.1:" + panelServer.address.port))

            val body = received.poll(ScreenServer.WAIT, TimeUnit.MILLISECONDS)!!
            assertTrue(body, body.startsWith("data="))
            val entity = Gson().fromJson(URLDecoder.decode(body.substring(5), "UTF-8"), FlyThingsEntity::class.java)
            assertEquals(activity.model.getSceneDatas().map { it.key }, entity.scenes.map { it.key })
            assertEquals(activity.model.getDevDatas().map { it.key }, entity.devices.map { it.key })
        } finally {
            panelServer.stop(0)
        }
    }
}
