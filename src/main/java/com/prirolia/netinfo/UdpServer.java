/*
 * Collects devices that announce themselves by UDP broadcast on port 50003. startUdp starts one
 * receive thread that holds a Wi-Fi multicast lock and blocks on a shared socket. Each 33-byte
 * datagram yields a 12-character uppercase hex key from bytes 11 to 16 and a dotted address from
 * bytes 18 to 21. A key not yet in SNlist is added to it and passed with its address to the
 * CallBackListener, on the receive thread. stopUpd closes the socket to break the blocking receive
 * and then interrupts the thread.
 */
package com.prirolia.netinfo;

import android.annotation.SuppressLint;
import android.net.wifi.WifiManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.ArrayList;

public class UdpServer {

	public static UdpServer instance;

	// 端口
	private int PORT = 50003;

	private WifiManager wifiManager;

	private CallBackListener callBackListener;

	private ReceiveThread receiveThread;

	private boolean isHas = false;
	private String temporary, last, mac;
	private ArrayList<String> SNlist;
	private String ipAddress;

	/**
	 * Shared between stopUpd and the receive thread. Receive has no timeout here, so closing this
	 * socket is what makes a blocked receive throw and the thread end.
	 */
	private DatagramSocket datagramSocket;

	private UdpServer(WifiManager wifi) {
		wifiManager = wifi;
	}

	public synchronized static UdpServer getInstance(WifiManager wifi) {
		if (instance == null) {
			instance = new UdpServer(wifi);
		}
		return instance;
	}

	/**
	 * 停止UDP查找
	 */
	public void stopUpd() {
		if (null != datagramSocket) {
			datagramSocket.close();
			datagramSocket = null;
		}
		if (receiveThread != null) {
			receiveThread.interrupt();
			receiveThread = null;
		}
	}

	/**
	 * 开始UDP查找
	 */
	public void startUdp() {
		if (receiveThread == null) {
			receiveThread = new ReceiveThread();
			receiveThread.start();
		}
	}

	/**
	 * 数据转化为两位十六进制字符串
	 */
	private String convert16(int value) {
		// Example: byte 0xAB arrives as -85, becomes 171 and gives "ab"; value 5 gives "5", which
		// is padded to "05".
		if (value < 0)
			value = 256 + value;
		temporary = Integer.toHexString(value);
		if (temporary.length() == 1)
			last = "0" + temporary;
		else
			last = temporary;
		return last;
	}

	@SuppressLint("DefaultLocale")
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

		void StartListen() {
			byte[] message = new byte[50];
			// Closes a socket left over from an earlier run so the port can be bound again.
			if (null != datagramSocket) {
				datagramSocket.close();
			}
			DatagramSocket socket = null;
			try {
				socket = new DatagramSocket(null);
				datagramSocket = socket;
				datagramSocket.bind(new InetSocketAddress(PORT));
				datagramSocket.setBroadcast(true);
				DatagramPacket datagramPacket = new DatagramPacket(message,
						message.length);
				// The seen-keys list is reset on each start, so a new search reports every device
				// again.
				if (SNlist == null) {
					SNlist = new ArrayList<String>();
				} else {
					SNlist.clear();
				}
				while (true) {
					if (interrupted()) {
						break;
					}
					if (null != datagramPacket && !datagramSocket.isClosed()) {
						datagramSocket.receive(datagramPacket);
						int datalen = datagramPacket.getLength();
						byte data[] = datagramPacket.getData();
						// Datagrams of any other length are ignored; the 50-byte buffer caps what
						// getLength can report.
						if (datalen == 33) {

							mac = convert16(data[11]);
							mac += convert16(data[12]);
							mac += convert16(data[13]);
							mac += convert16(data[14]);
							mac += convert16(data[15]);
							mac += convert16(data[16]);
							mac = mac.toUpperCase();
							isHas = false;
							for (String SN : SNlist) {
								if (SN.equals(mac)) {
									isHas = true;
									break;
								}
							}
							if (!isHas) {
								SNlist.add(mac);
								ipAddress = String
										.valueOf(convert10(data[18])) + ".";
								ipAddress += String.valueOf(convert10(data[19]))
										+ ".";
								ipAddress += String.valueOf(convert10(data[20]))
										+ ".";
								ipAddress += String.valueOf(convert10(data[21]));
								if (null != callBackListener) {
									callBackListener.CallBack(mac, ipAddress);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (socket != null) {
					socket.close();
				}
				// Cleared only if no other thread has been registered since, so a newer search
				// started after stopUpd keeps its reference.
				if (receiveThread == this) {
					receiveThread = null;
				}
			}

		}
	}

	private int convert10(int value) {
		if (value < 0)
			value = 256 + value;
		return value;
	}

	public interface CallBackListener {
		public void CallBack(String SN, String ip);
	}

	/**
	 * With no listener set, new keys are still added to SNlist but not reported, and they stay
	 * unreported until the next start resets the list.
	 */
	public void setCallBackListener(CallBackListener call) {
		this.callBackListener = call;
	}

}
