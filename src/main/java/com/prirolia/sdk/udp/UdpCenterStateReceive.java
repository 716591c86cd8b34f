/*
 * A lazily created singleton runs one background thread that binds a reusable broadcast socket and
 * passes the MAC (12 hex digits) and dotted IPv4 text of each packet to the listener. startUdp and
 * stopUpd share receiveThread and datagramSocket under the instance lock. The thread publishes its
 * socket only while it is still the current thread, and clears both fields only then, so a stop
 * followed by a quick restart is not undone by the old thread.
 */
package com.prirolia.sdk.udp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

/**
 * Listens for the gateways' UDP broadcasts on port 50003 (the 33-byte packets that
 * netinfo.UdpServer reads: MAC in bytes 11-16, IPv4 address in bytes 18-21) and hands on every
 * announcement, as the screens that add a gateway wait for its next one.
 */
public class UdpCenterStateReceive {

	private static final int PORT = 50003;

	private static UdpCenterStateReceive instance;

	private OnCenterSatetListener listener;
	private DatagramSocket datagramSocket;
	private Thread receiveThread;

	public synchronized static UdpCenterStateReceive getInstance() {
		if (instance == null) {
			instance = new UdpCenterStateReceive();
		}
		return instance;
	}

	public void setCallBackListener(OnCenterSatetListener listener) {
		this.listener = listener;
	}

	public synchronized void startUdp() {
		if (receiveThread != null) {
			return;
		}
		receiveThread = new Thread(new Runnable() {
			@Override
			public void run() {
				listen();
			}
		});
		receiveThread.start();
	}

	public synchronized void stopUpd() {
		if (datagramSocket != null) {
			// Closing the socket makes the blocked receive throw, which ends the loop; the
			// interrupt alone would not wake it.
			datagramSocket.close();
			datagramSocket = null;
		}
		if (receiveThread != null) {
			receiveThread.interrupt();
			receiveThread = null;
		}
	}

	private void listen() {
		byte[] message = new byte[50];
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket(null);
			socket.setReuseAddress(true);
			socket.bind(new InetSocketAddress(PORT));
			socket.setBroadcast(true);
			synchronized (this) {
				// A stop during binding, or a newer start, leaves this socket unpublished; finally
				// closes it.
				if (receiveThread != Thread.currentThread()) {
					return;
				}
				datagramSocket = socket;
			}
			DatagramPacket packet = new DatagramPacket(message, message.length);
			while (!Thread.currentThread().isInterrupted() && !socket.isClosed()) {
				socket.receive(packet);
				byte[] data = packet.getData();
				if (packet.getLength() != 33) {
					continue;
				}
				StringBuilder mac = new StringBuilder();
				for (int i = 11; i <= 16; i++) {
					// The mask turns byte -1 into 255, so it prints "FF", not "FFFFFFFF".
					mac.append(String.format("%02X", data[i] & 0xFF));
				}
				String ip = (data[18] & 0xFF) + "." + (data[19] & 0xFF) + "." + (data[20] & 0xFF) + "." + (data[21] & 0xFF);
				if (listener != null) {
					// The callback runs on the receive thread, not the UI thread.
					listener.CallBack(mac.toString(), ip);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			synchronized (this) {
				if (receiveThread == Thread.currentThread()) {
					receiveThread = null;
					datagramSocket = null;
				}
			}
			if (socket != null) {
				socket.close();
			}
		}
	}

	public interface OnCenterSatetListener {
		void CallBack(String mac, String ip);
	}
}
