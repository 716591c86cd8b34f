package com.prirolia.ui.activity.device.socket

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.prirolia.BaseApplication
import com.prirolia.other.R
import com.prirolia.sdk.bean.device.Device23
import com.prirolia.sdk.means.LanGatewayStandIn
import com.prirolia.ui.activity.device.DeviceInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 50: the socket's on/off button sends the "open" command (devdata 81) to the socket through its
 * gateway on the LAN; its menu's entries are labelled for what they open, the last one the device info.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SocketMainActivityTest {

    @Test(timeout = 600000)
    fun switchButtonSendsOpenThroughTheGateway() {
        LanGatewayStandIn("0E0000000000C1").use { gateway ->
            val socket = Device23().apply { sn = "23000000000001"; name = "Desk socket"; pid = gateway.id; type = 0x23; isOnline = true }
            val activity = Robolectric.buildActivity(SocketMainActivity::class.java, Intent().putExtra("BaseBean", socket)).setup().get()
            activity.findViewById<ImageView>(R.id.img_switch).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            // the screen first sets the socket's clock, then the switch
            while (gateway.nextControl() != Pair(socket.sn, "81")) {
            }

            activity.findViewById<View>(R.id.btn).performClick()
            val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<ViewGroup>(R.id.layout)
            val labels = (0 until menu.childCount).map { ((menu.getChildAt(it) as ViewGroup).getChildAt(0) as TextView).text.toString() }
            assertEquals(listOf("Local timers", "Timers", "Device info"), labels)
            menu.getChildAt(2).performClick()
            assertEquals(DeviceInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }
}
