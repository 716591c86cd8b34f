/*
 * Listens for UDP packets on one configured port through a singleton, and reports arrivals through
 * two listener interfaces. Callers set the WifiManager and the port first. They then start either
 * a data receiver, which fires the first listener on any packet, or a router receiver, which fires
 * the second only when bytes 11 to 16 of a packet match this device's MAC. Both threads hold a
 * Wi-Fi multicast lock while they listen. They share one volatile socket field, which stopReceiver
 * closes to unblock them.
 */
package com.prirolia.config_ap;

import android.net.wifi.WifiManager;

import com.prirolia.config_ap.util.WifiUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class ApConfigureUdpReceiver {

	/**
	 * Fired by the data receiver after any packet arrives; when it is null, packets are still
	 * consumed without notice.
	 */
	ApConfigureUdpReceiverCallBackListener callBackListener;

	/**
	 * Fired by the router receiver only when a packet's MAC field matches the local MAC.
	 */
	ApConfigureUdpReceiverCallBackListener2 callBackListener2;

	public void setCallBackListener(
			ApConfigureUdpReceiverCallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}

	public void setCallBackListener2(
			ApConfigureUdpReceiverCallBackListener2 callBackListener2) {
		this.callBackListener2 = callBackListener2;
	}

	public interface ApConfigureUdpReceiverCallBackListener {

		public void CallBack();

	}

	public interface ApConfigureUdpReceiverCallBackListener2 {

		public void CallBack();

	}

	static ApConfigureUdpReceiver instance = null;

	WifiManager wifiManager = null;
	/**
	 * Shared by both receiver threads and stopReceiver; volatile so a close from another thread
	 * sees the socket the receiver thread created.
	 */
	volatile DatagramSocket datagramSocket = null;

	/**
	 * Must be set through setUdpSenderInfo before a receiver starts; 0 binds to an ephemeral port
	 * chosen by the system.
	 */
	int port = 0;
	DataReceiverThread dataReceiverThread = null;
	RouterReceiverThread routerReceiverThread = null;

	private ApConfigureUdpReceiver() {
	}

	public static synchronized ApConfigureUdpReceiver getInstance() {
		if (instance == null) {
			instance = new ApConfigureUdpReceiver();
		}
		return instance;
	}

	public void setWifiManager(WifiManager wifiManager) {
		this.wifiManager = wifiManager;
	}

	public void setUdpSenderInfo(int port) {
		this.port = port;
	}

	/**
	 * Requires setWifiManager first, since the thread's field initializer creates its multicast
	 * lock from wifiManager.
	 */
	public void startDataReceiver() {
		dataReceiverThread = this.new DataReceiverThread();
		dataReceiverThread.start();
	}

	/**
	 * Both threads are interrupted and the shared socket is closed, since a thread blocked in
	 * receive wakes up only when the socket is closed.
	 */
	public void stopReceiver() {
		if (routerReceiverThread != null) {
			routerReceiverThread.interrupt();
			routerReceiverThread = null;
		}
		if (dataReceiverThread != null) {
			dataReceiverThread.interrupt();
			dataReceiverThread = null;
		}
		// Copied into a local so the null check and the close act on the same socket even if a
		// thread replaces the field meanwhile.
		DatagramSocket socket = datagramSocket;
		if (socket != null) {
			socket.close();
		}
	}

	public void startRouterReceiver() {
		routerReceiverThread = this.new RouterReceiverThread();
		routerReceiverThread.start();
	}

	private class DataReceiverThread extends Thread {

		WifiManager.MulticastLock lock = wifiManager
				.createMulticastLock("UDPwifi");

		@Override
		public void run() {
			super.run();
			// Android filters out broadcast and multicast packets for apps unless a multicast lock
			// is held.
			lock.acquire();
			StartListen();
			lock.release();
		}

		void StartListen() {
			byte message[] = new byte[1024];
			try {
				DatagramSocket socket = new DatagramSocket(null);
				// Published before bind so stopReceiver can close it while receive blocks.
				datagramSocket = socket;
				socket.bind(new InetSocketAddress(port));
				DatagramPacket datagramPacket = new DatagramPacket(message,
						message.length);
				while (!interrupted()) {
					socket.receive(datagramPacket);
					if (callBackListener != null) {
						callBackListener.CallBack();
					}
					// After the first packet the socket is closed, so the next receive throws and
					// the loop ends through the catch block.
					socket.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private class RouterReceiverThread extends Thread {

		WifiManager.MulticastLock lock = wifiManager
				.createMulticastLock("UDPwifi");

		@Override
		public void run() {
			super.run();
			lock.acquire();
			StartListen();
			lock.release();
		}

		void StartListen() {
			byte message[] = new byte[1024];
			// Closes any socket left by an earlier receiver so the port can be bound again.
			if (datagramSocket != null) {
				datagramSocket.close();
				datagramSocket = null;
			}
			try {
				datagramSocket = new DatagramSocket(null);
				datagramSocket.bind(new InetSocketAddress(port));
				DatagramPacket datagramPacket = new DatagramPacket(message,
						message.length);
				while (!interrupted()) {
					if (datagramSocket != null) {
						datagramSocket.receive(datagramPacket);
						int len = datagramPacket.getLength();

						byte[] receiverData = datagramPacket.getData();
						byte[] buf = new byte[len];
						System.arraycopy(receiverData, 0, buf, 0, len);
						String hexArray = bytesToHexString(buf); 
						// Each byte gives two hex characters, so characters 22 to 33 are bytes 11
						// to 16, and a length of 34 means at least 17 bytes.
						String receiver = (hexArray != null && hexArray.length() >= 34) ? hexArray.substring(22, 34) : null; // 截取的是mac地址
						// A local MAC such as aa:bb:cc:dd:ee:ff becomes AABBCCDDEEFF to match the
						// uppercase hex form of the packet.
						String router = WifiUtils.getInstace().getMac().replace(":", "").toUpperCase();
						 if(router != null && receiver != null && receiver.equals(router)){
							if (callBackListener2 != null) {
								callBackListener2.CallBack();
							}
							// The socket is closed after a match, so a later stopReceiver finds
							// null and has nothing to close.
							if (datagramSocket != null) {
								datagramSocket.close();
								datagramSocket = null;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null for null or empty input; otherwise each byte becomes two uppercase hex digits,
	 * e.g. byte -1 masks to 255 and gives FF, while byte 10 gives a, is padded to 0a, then becomes
	 * 0A.
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString().toUpperCase();
	}

}
