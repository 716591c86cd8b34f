package com.prirolia.sdk.means

import java.io.Closeable
import java.io.DataInputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket

/**
 * A gateway on the LAN for tests: the app connects to it as to the gateway id (PublicLANManage
 * .connectLan), and it reads the control frames (code 9) that the app sends to the gateway's devices.
 */
class LanGatewayStandIn(val id: String) : Closeable {

    private val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
    private val link: Socket
    private val input: DataInputStream

    init {
        PublicLANManage.getInstance().connectLan(id, "127.0.0.1", server.localPort)
        link = server.accept()
        input = DataInputStream(link.getInputStream())
        while (PublicLANManage.getInstance().getLanSocket(id) == null) Thread.sleep(20)
    }

    /**
     * The next control frame as (device id, devdata) in hex. A frame is FF FF 00 <length> 00 00
     * <4 checksum bytes> <code> then, for code 9, <7-byte id> <n> <n devdata bytes>.
     */
    fun nextControl(): Pair<String, String> {
        while (true) {
            val head = ByteArray(4)
            input.readFully(head)
            val rest = ByteArray((head[3].toInt() and 0xFF) - 4)
            input.readFully(rest)
            if (rest[6].toInt() != 9) continue
            return Pair(hex(rest.copyOfRange(7, 14)), hex(rest.copyOfRange(15, 15 + rest[14])))
        }
    }

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02X".format(it) }

    override fun close() {
        link.close()
        server.close()
    }
}
