/*
 * Checks how the LAN layer turns gateway traffic into results, through the shared PublicServer and
 * PublicLANManage singletons and the default EventBus. The first test subscribes this object to
 * type 257 ResultEvents, starts the search listener and sends a hand-built UDP announcement to
 * loopback port 50003. It sends again until an event arrives, checks the MAC and IP in its
 * GateWayBean, then repeats to show that a later announcement arrives too. The second test calls
 * connectLan twice for one id against a local ServerSocket and expects only one incoming
 * connection.
 */
package com.prirolia.sdk.means;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.prirolia.sdk.bean.GateWayBean;
import com.prirolia.sdk.event.ResultEvent;
import com.prirolia.sdk.interf.PublicServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A gateway's UDP announcement on the LAN becomes a type 257 ResultEvent with its MAC and IP, each time it comes: a
 * screen that starts waiting for the gateway later (the add through its hotspot) hears its next one.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicLANManageTest {

	/**
	 * Filled on whatever thread EventBus delivers on and drained by the test thread, so a blocking
	 * queue with timed poll carries each event across.
	 */
	private final BlockingQueue<ResultEvent> events = new LinkedBlockingQueue<>();

	@Subscribe
	public void onEvent(ResultEvent event) {
		// Only type 257 is queued, so other results posted on the shared bus cannot end the wait
		// loops.
		if (event.getType() == 257) {
			events.add(event);
		}
	}

	@Test(timeout = 300000)
	public void gatewayAnnouncementArrivesAsGateWayBean() throws Exception {
		EventBus.getDefault().register(this);
		PublicServer.getInstance().initLan();
		PublicServer.getInstance().startSearchCenter();
		// A zeroed 33-byte announcement: bytes 11 to 16 hold the MAC and bytes 18 to 21 the IP,
		// and the rest stays zero.
		byte[] packet = new byte[33];
		byte[] mac = { (byte) 0xAA, (byte) 0xBB, 0x0C, 0x1D, 0x2E, 0x3F };
		System.arraycopy(mac, 0, packet, 11, 6);
		byte[] ip = { (byte) 192, (byte) 168, 1, 20 };
		System.arraycopy(ip, 0, packet, 18, 4);
		try (DatagramSocket sender = new DatagramSocket()) {
			ResultEvent event = null;
			// the listener binds on its own thread; announce until it hears one
			while (event == null) {
				sender.send(new DatagramPacket(packet, packet.length, InetAddress.getLoopbackAddress(), 50003));
				// Waits 200 ms, then sends again; the 300000 ms test timeout bounds the loop.
				event = events.poll(200, TimeUnit.MILLISECONDS);
			}
			GateWayBean gateway = (GateWayBean) event.getObj();
			// Each MAC byte becomes two upper-case hex digits with a leading zero, so 0x0C reads
			// "0C".
			assertEquals("AABB0C1D2E3F", gateway.getMac());
			assertEquals("192.168.1.20", gateway.getIp());

			// The first loop may have queued extra events from repeated sends, so the queue is
			// cleared before checking the next one.
			events.clear();
			ResultEvent again = null;
			while (again == null) {
				sender.send(new DatagramPacket(packet, packet.length, InetAddress.getLoopbackAddress(), 50003));
				again = events.poll(200, TimeUnit.MILLISECONDS);
			}
			assertEquals("AABB0C1D2E3F", ((GateWayBean) again.getObj()).getMac());
		} finally {
			// The finally block stops the listener and unregisters even after a failure, so later
			// tests start with no search running and this object off the bus.
			PublicServer.getInstance().stopSearchCenter();
			EventBus.getDefault().unregister(this);
		}
	}

	@Test(timeout = 300000)
	public void aSecondConnectWhileTheFirstIsPendingOpensNoSecondSocket() throws Exception {
		String id = "0A00000000A1B2";
		// Port 0 takes any free port; the server listens only on loopback, with a backlog of 5.
		try (ServerSocket gateway = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			PublicLANManage.getInstance().connectLan(id, "127.0.0.1", gateway.getLocalPort());
			// The second call comes before the first connection is accepted, while it is still
			// pending.
			PublicLANManage.getInstance().connectLan(id, "127.0.0.1", gateway.getLocalPort());
			try (Socket first = gateway.accept()) {
				while (PublicLANManage.getInstance().getLanSocket(id) == null) Thread.sleep(20);
				// Only after the first socket is recorded does a 2000 ms accept wait begin; its
				// SocketTimeoutException is the passing path.
				gateway.setSoTimeout(2000);
				try (Socket second = gateway.accept()) {
					fail("a second socket was opened to the gateway");
				} catch (SocketTimeoutException expected) {
				}
			}
		} finally {
			// Resets the singleton so its sockets do not carry into other tests.
			PublicLANManage.getInstance().clear();
		}
	}
}
