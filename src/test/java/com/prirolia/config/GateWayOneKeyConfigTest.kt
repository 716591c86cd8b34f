/*
 * Feeds UDP packets to the gateway-config listener on local port 50001 and checks what it reports
 * through ConfigListener. With Wi-Fi off, only the listener is exercised. Each test resends its
 * packets every 200 ms until a callback puts a result in the queue or WAIT passes. The first test
 * checks that an all-0x21 packet yields nothing and that a 28-byte frame with the right header
 * yields its IP, MAC and router MAC. The second test sends a 4-byte header-only packet before the
 * good frame; any result built from it fails the assertion.
 */
package com.prirolia.config

import android.content.Context
import android.net.wifi.WifiManager
import com.prirolia.activities.ScreenServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * After the one-key broadcast, the gateway announces itself on UDP 50001; only a frame
 * opening with EE EE 00 21 counts, and its MAC, IP and router MAC are handed to the config screen.
 */
@RunWith(RobolectricTestRunner::class)
class GateWayOneKeyConfigTest {

    @Test(timeout = 300000)
    fun theGatewaysAnnouncementGivesItsIpAndMac() {
        val context = RuntimeEnvironment.getApplication()
        // Wi-Fi off: nothing is broadcast, only the listener for the gateway's answer runs.
        (context.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = false
        val results = LinkedBlockingQueue<String>()
        val config = GateWayOneKeyConfig()
        config.setContent(context)
        config.setOnConfigListener(object : GateWayOneKeyConfig.ConfigListener {
            override fun configSuccess(ip: String, mac: String, router_mac: String) {
                results.add("$ip $mac $router_mac")
            }
            override fun configTimeOut() { results.add("timeout") }
            override fun configFail() { results.add("fail") }
        })
        config.startConfig("home", "secret")

        // The frame's layout: header at bytes 0 to 3, MAC at 11, IPv4 address at 18 and router MAC
        // at 22. The expected string shows the output format: the IP in dotted decimal, the MAC as
        // 12 upper-case hex digits, and the router MAC as dot-separated hex pairs.
        val frame = ByteArray(28)
        frame[0] = 0xEE.toByte(); frame[1] = 0xEE.toByte(); frame[2] = 0x00; frame[3] = 0x21
        byteArrayOf(0xA1.toByte(), 0xB2.toByte(), 0xC3.toByte(), 0xD4.toByte(), 0xE5.toByte(), 0xF6.toByte()).copyInto(frame, 11)
        byteArrayOf(192.toByte(), 168.toByte(), 1, 23).copyInto(frame, 18)
        byteArrayOf(0x11, 0x22, 0x33, 0x44, 0x55, 0x66).copyInto(frame, 22)
        // Every byte of this packet is 0x21, so its header cannot match EE EE 00 21. Any result
        // built from it would differ from the expected string.
        val other = ByteArray(28) { 0x21 }
        DatagramSocket().use { socket ->
            val end = System.currentTimeMillis() + ScreenServer.WAIT
            while (System.currentTimeMillis() < end) {
                // The listener may not be bound yet: send until it answers.
                socket.send(DatagramPacket(other, other.size, InetSocketAddress("127.0.0.1", 50001)))
                socket.send(DatagramPacket(frame, frame.size, InetSocketAddress("127.0.0.1", 50001)))
                // Waits 200 ms for a callback before sending again. A timeout or fail callback
                // also ends the loop, and then the assertion fails.
                val result = results.poll(200, TimeUnit.MILLISECONDS)
                if (result != null) {
                    assertEquals("192.168.1.23 A1B2C3D4E5F6 11.22.33.44.55.66", result)
                    return
                }
            }
        }
        // Reached only when WAIT passes with no callback at all.
        throw AssertionError("no answer taken")
    }

    @Test(timeout = 300000)
    fun aShortFrameIsNotReadFromAnEarlierPacketsBytes() {
        val context = RuntimeEnvironment.getApplication()
        (context.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = false
        val results = LinkedBlockingQueue<String>()
        val config = GateWayOneKeyConfig()
        config.setContent(context)
        config.setOnConfigListener(object : GateWayOneKeyConfig.ConfigListener {
            override fun configSuccess(ip: String, mac: String, router_mac: String) {
                results.add("$ip $mac $router_mac")
            }
            override fun configTimeOut() { results.add("timeout") }
            override fun configFail() { results.add("fail") }
        })
        config.startConfig("home", "secret")

        val frame = ByteArray(28)
        frame[0] = 0xEE.toByte(); frame[1] = 0xEE.toByte(); frame[2] = 0x00; frame[3] = 0x21
        byteArrayOf(0xA1.toByte(), 0xB2.toByte(), 0xC3.toByte(), 0xD4.toByte(), 0xE5.toByte(), 0xF6.toByte()).copyInto(frame, 11)
        byteArrayOf(192.toByte(), 168.toByte(), 1, 23).copyInto(frame, 18)
        byteArrayOf(0x11, 0x22, 0x33, 0x44, 0x55, 0x66).copyInto(frame, 22)
        val other = ByteArray(28) { 0x21 }
        // the header alone: too short to hold a MAC, IP or router MAC
        val short = frame.copyOf(4)
        DatagramSocket().use { socket ->
            val end = System.currentTimeMillis() + ScreenServer.WAIT
            while (System.currentTimeMillis() < end) {
                socket.send(DatagramPacket(other, other.size, InetSocketAddress("127.0.0.1", 50001)))
                socket.send(DatagramPacket(short, short.size, InetSocketAddress("127.0.0.1", 50001)))
                socket.send(DatagramPacket(frame, frame.size, InetSocketAddress("127.0.0.1", 50001)))
                val result = results.poll(200, TimeUnit.MILLISECONDS)
                if (result != null) {
                    // Only the full frame's values pass, so the first callback must come from the
                    // 28-byte frame.
                    assertEquals("192.168.1.23 A1B2C3D4E5F6 11.22.33.44.55.66", result)
                    return
                }
            }
        }
        throw AssertionError("no answer taken")
    }
}
