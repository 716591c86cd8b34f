/*
 * Waits on UDP port 54530 for one broadcast datagram and keeps the sender's address. startUdp
 * launches a receive thread that holds a Wi-Fi multicast lock while it listens. The first packet
 * received stops the loop, stores the host address and posts COMMAND_IPADDRESS to the handler
 * given to setHandler, after which getIpAddress returns that address. stopUpd detaches the handler
 * and sets the stop flag.
 */
package com.prirolia.netinfo;

import android.net.wifi.WifiManager;
import android.os.Handler;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/**
 * Udp广播<br>
 * 功 能： 广播UDP找到局域网内的手机<br>
 */
public class AppUdpServer {

	public static AppUdpServer instance; // 单例模型

	public static final int COMMAND_IPADDRESS = 1001;

	private static final int PORT = 54530;

	private WifiManager wifiManager;

	private ReceiveThread receiveThread;

	private Handler handler;

	private String ipAddress;

	/**
	 * 线程控制
	 */
	private volatile Boolean isThreadDisable = false;

	private AppUdpServer(WifiManager wifi) {
		wifiManager = wifi;
	}

	/**
	 * The wifi argument is used only on the first call; later calls return the existing instance,
	 * which keeps the first manager.
	 */
	public synchronized static AppUdpServer getInstance(WifiManager wifi) {
		if (instance == null) {
			instance = new AppUdpServer(wifi);
		}
		return instance;
	}

	/**
	 * 获取消息
	 * 
	 * @param handler
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * Interrupt does not end a blocking receive; the stop flag set here ends the loop at its next
	 * one-second timeout.
	 */
	public void stopUpd() {
		handler = null;
		isThreadDisable = true;
		if (receiveThread != null) {
			receiveThread.interrupt();
			receiveThread = null;
		}
	}

	public void startUdp() {
		isThreadDisable = false;
		// After a packet has been received the thread has finished, but this field still refers to
		// it, so stopUpd must run before startUdp can listen again.
		if (receiveThread == null) {
			receiveThread = new ReceiveThread();
			receiveThread.start();
		}
	}

	class ReceiveThread extends Thread {
		private WifiManager.MulticastLock lock;

		public ReceiveThread() {
			lock = wifiManager.createMulticastLock("UDPwifi");
		}

		@Override
		public void run() {
			super.run();
			lock.acquire();
			StartListen();
			lock.release();
		}

		private void StartListen() {
			DatagramSocket datagramSocket = null;
			byte[] message = new byte[100];
			try {
				datagramSocket = new DatagramSocket(null);
				datagramSocket.bind(new InetSocketAddress(PORT));
				datagramSocket.setBroadcast(true);
				// The one-second timeout makes receive return regularly so the loop can check the
				// stop flag; each timeout is caught and ignored.
				datagramSocket.setSoTimeout(1000);
				DatagramPacket datagramPacket = new DatagramPacket(message,
						message.length);
				try {
					while (!isThreadDisable) {
						try {
							datagramSocket.receive(datagramPacket);
							// Only the sender's address is used; the contents of the 100-byte
							// buffer are ignored.
							ipAddress = datagramPacket.getAddress()
									.getHostAddress();
							isThreadDisable = true;
							datagramSocket.close();
							if (null != handler) {
								handler.sendEmptyMessage(COMMAND_IPADDRESS);
							}
						} catch (SocketTimeoutException e) {
						}
					}
					// Closing an already closed socket has no effect, so the repeated close here
					// and in finally does not fail.
					datagramSocket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (SocketException e1) {
				e1.printStackTrace();
			} finally {
				if (datagramSocket != null) {
					datagramSocket.close();
				}
			}
		}
	}
}
