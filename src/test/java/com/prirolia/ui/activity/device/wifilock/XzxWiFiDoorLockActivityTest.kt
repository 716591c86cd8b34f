package com.prirolia.ui.activity.device.wifilock

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolia.BaseApplication
import com.prirolia.activities.ScreenServer
import com.prirolia.other.R
import com.prirolia.sdk.bean.AdditionalInfoBean
import com.prirolia.sdk.bean.device.DeviceFF_s4
import com.prirolia.sdk.event.ResultEvent
import com.prirolia.stub.StubXzxServer
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Someone rings at the Wi-Fi lock; the lock screen gets the visitor's picture from the lock
 * maker's API (the stand-in), which opens the unlock window, and a tap lets the visitor in once. The
 * visitor's picture (the stand-in's, from the address it gave) shows larger than a key, and its Cancel
 * reads in full and closes it. The history's row shows the unlock's picture beside its words, on the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class XzxWiFiDoorLockActivityTest {

    private val server = StubXzxServer()

    @Before
    fun start() {
        System.setProperty("prirolia.xzx.url", "http://127.0.0.1:" + server.start(0))
    }

    @After
    fun stop() {
        server.stop()
    }

    @Test(timeout = 600000)
    @Config(qualifiers = "w393dp-h851dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun visitorsPictureOpensTheWindowAndATapLetsHimInOnce() {
        val lock = DeviceFF_s4().apply { sn = "FF0000000000A4"; name = "Front door"; type = 0xFF; subtype = 4 }
        val activity = Robolectric.buildActivity(XzxWiFiDoorLockActivity::class.java, Intent().putExtra("BaseBean", lock)).setup().get()
        val button = activity.findViewById<ImageView>(R.id.iv_state)
        assertFalse(button.isClickable)
        // the lock's number at its maker comes with the device's additional info
        EventBus.getDefault().post(ResultEvent(103, AdditionalInfoBean().apply { map = mapOf("xzxSn" to "XZX-7") }))
        // a ring: the gateway reports the visitor's uniqueId
        val uniqueId = server.ring("XZX-7")
        EventBus.getDefault().post(ResultEvent(252, DeviceFF_s4().apply { sn = lock.sn; this.uniqueId = uniqueId }))

        waitUntil { button.isClickable }
        val visitor = ShadowDialog.getLatestDialog()
        val cancel = visitor.findViewById<TextView>(R.id.txt_cancel)
        assertEquals(listOf("Cancel", 1, 0), listOf(cancel.text.toString(), cancel.layout.lineCount, cancel.layout.getEllipsisCount(0)))
        val picture = visitor.findViewById<ImageView>(R.id.iv_pic)
        assertTrue(picture.width > 2 * 48 * activity.resources.displayMetrics.density)
        // Glide loads the picture from the stand-in and centre-crops it to fill its place
        repeat(100) { if (picture.drawable == null) step() }
        val bitmap = (picture.drawable as? BitmapDrawable)?.bitmap
        assertEquals(listOf(picture.width, picture.height), listOf(bitmap?.width, bitmap?.height))
        ScreenServer.tapAtCentre(cancel)
        assertFalse(visitor.isShowing)
        button.performClick()
        // the unlock's answer greys the button; the looper's clock stands still meanwhile, so the 60 s window cannot close first
        while (button.isClickable) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(1, server.records("XZX-7").size)

        ScreenServer.tapAtCentre(activity.findViewById(R.id.iv_historical_records))
        val history = Robolectric.buildActivity(XzxWiFiDoorHistoryActivity::class.java, ScreenServer.nextStarted(activity)).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.getChildAt(0)?.findViewById<ImageView>(R.id.iv_avatar)?.drawable != null }
        repeat(5) { step() }
        val avatar = list.getChildAt(0).findViewById<View>(R.id.iv_avatar)
        val date = list.getChildAt(0).findViewById<View>(R.id.txt_date)
        val at = IntArray(2).also { date.getLocationInWindow(it) }
        assertTrue(date.left >= avatar.right && at[1] + date.height <= history.window.decorView.height)

        // the visitor's uniqueId is used up: the window does not open again for it
        EventBus.getDefault().post(ResultEvent(252, DeviceFF_s4().apply { sn = lock.sn; this.uniqueId = uniqueId }))
        repeat(50) { step() }
        assertFalse(button.isClickable)
        assertEquals(1, server.records("XZX-7").size)
    }

    /** Runs the main looper 100 ms at a time while the HTTP calls answer from their threads. */
    private fun waitUntil(done: () -> Boolean) {
        while (!done()) step()
    }

    private fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
}
