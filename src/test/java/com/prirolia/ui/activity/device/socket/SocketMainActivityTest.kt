package com.prirolia.ui.activity.device.socket

import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import com.prirolia.other.R
import com.prirolia.sdk.bean.device.Device23
import com.prirolia.sdk.means.PublicLANManage
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.DataInputStream
import java.net.InetAddress
import java.net.ServerSocket

/**
 * Job 50: the socket's on/off button sends the "open" command (devdata 81) to the socket through its
 * gateway on the LAN (here a local TCP server standing in for the gateway, port given to the app).
 */
@RunWith(RobolectricTestRunner::class)
class SocketMainActivityTest {

    @Test(timeout = 60000)
    fun switchButtonSendsOpenThroughTheGateway() {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { gateway ->
            val gatewayId = "0E0000000000C1"
            PublicLANManage.getInstance().connectLan(gatewayId, "127.0.0.1", gateway.localPort)
            val link = gateway.accept()
            while (PublicLANManage.getInstance().getLanSocket(gatewayId) == null) Thread.sleep(20)

            val socket = Device23().apply { sn = "23000000000001"; pid = gatewayId; type = 0x23; isOnline = true }
            val activity = Robolectric.buildActivity(SocketMainActivity::class.java, Intent().putExtra("BaseBean", socket)).setup().get()
            activity.findViewById<ImageView>(R.id.img_switch).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            // control frames (code 9): FF FF 00 <length> 00 00 <4 checksum bytes> 09 <7-byte id> <n> <n devdata bytes>
            val input = DataInputStream(link.getInputStream())
            var opened = false
            while (!opened) {
                val head = ByteArray(4)
                input.readFully(head)
                val rest = ByteArray((head[3].toInt() and 0xFF) - 4)
                input.readFully(rest)
                if (rest[6].toInt() != 9) continue
                val id = rest.copyOfRange(7, 14).joinToString("") { "%02X".format(it) }
                val devdata = rest.copyOfRange(15, 15 + rest[14]).joinToString("") { "%02X".format(it) }
                opened = id == socket.sn && devdata == "81"
            }
            assertTrue(opened)
            link.close()
        }
    }
}
