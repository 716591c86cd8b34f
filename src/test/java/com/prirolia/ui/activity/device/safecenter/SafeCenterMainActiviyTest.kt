/*
 * Builds the alarm host screen for a Device1D whose pid is the id of a LAN gateway opened by the
 * test. The test taps arm, then disarm, idling the main looper after each tap before reading the
 * next control the gateway received. Each control is expected as a pair of the host's sn and a
 * command: A2, then the sn, then FD for arm or BD for disarm.
 */
package com.prirolia.ui.activity.device.safecenter

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.prirolia.BaseApplication
import com.prirolia.other.R
import com.prirolia.sdk.bean.device.Device1D
import com.prirolia.sdk.means.LanGatewayStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Arming and disarming the alarm host send it A2 <its sn> FD and A2 <its sn> BD through the
 * gateway on the LAN.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SafeCenterMainActiviyTest {

    @Test(timeout = 600000)
    fun armAndDisarmAreSentToTheAlarmHost() {
        // use closes the gateway when the block ends, even if an assertion fails.
        LanGatewayStandIn("0E0000000000C3").use { gateway ->
            val host = Device1D().apply { sn = "1D000000000001"; name = "Alarm host"; pid = gateway.id; type = 0x1D; isOnline = true }
            val activity = Robolectric.buildActivity(SafeCenterMainActiviy::class.java, Intent().putExtra("BaseBean", host)).setup().get()

            activity.findViewById<TextView>(R.id.txt_arming).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // With this sn the expected command is A21D000000000001FD. Idling first lets the
            // click's work run before nextControl is read.
            assertEquals(Pair(host.sn, "A2" + host.sn + "FD"), gateway.nextControl())

            activity.findViewById<TextView>(R.id.txt_disarm).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(Pair(host.sn, "A2" + host.sn + "BD"), gateway.nextControl())
        }
    }
}
