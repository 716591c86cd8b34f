package com.prirolia.netinfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * udp数据 发送
 */
public class UdpClient {

	private DatagramSocket socket;

	InetAddress address;

	private SendThread sendThread;

	private static UdpClient instance;

	private UdpClient() {
	}

	/**
	 * Lazily created singleton; synchronized so only one instance is ever made.
	 */
	public synchronized static UdpClient getInstace() {
		if (instance == null) {
			instance = new UdpClient();
		}
		return instance;
	}

	/**
	 * The host is resolved only when the socket is first created; later calls reuse the first
	 * address and ignore the host argument. If the host cannot be resolved, nothing is sent and
	 * setup is tried again on the next call.
	 */
	public void sendData(String host, byte[] data) {
		if (socket == null) {
			try {
				address = InetAddress.getByName(host);
				socket = new DatagramSocket();
			} catch (SocketException e) {
				e.printStackTrace();
			} catch (UnknownHostException e) {
				e.printStackTrace();
				return;
			}
		}
		DatagramPacket dp = new DatagramPacket(data, data.length,
					address, 53540);

		if (sendThread == null) {
			sendThread = new SendThread();
			sendThread.start();
		}
		// Holds only one pending packet, so a send queued before the thread picks up the last one
		// overwrites it.
		sendThread.setPacket(dp);
	}

	class SendThread extends Thread {

		private DatagramPacket packet;

		public synchronized void setPacket(DatagramPacket packet) {
			this.packet = packet;
		}

		@Override
		public void run() {
			super.run();
			// Busy-spins forever with no wait or exit.
			while (true) {
				try {
					DatagramPacket p;
					synchronized (this) {
						p = packet;
						packet = null;
					}
					if (p != null) {
						socket.send(p);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
