/*
 * Callers set the target with setUdpSenderInfo, open the socket with createUdpSender, then call
 * send as often as needed. The socket is kept between sends and reopened only when closed. Errors
 * while creating the socket or sending are printed and swallowed, so the caller gets no sign of
 * them.
 */
package com.prirolia.config_ap;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Process-wide singleton that sends one UDP packet (the Wi-Fi settings) to the device hotspot's address and port.
 */
public class ApConfigureUdpSender {

	static ApConfigureUdpSender instance = null;

	String ip;
	int port;
	byte[] datas;
	DatagramSocket datagramSocket = null;

	private ApConfigureUdpSender() {
	}

	public static synchronized ApConfigureUdpSender getInstance() {
		if (instance == null) {
			instance = new ApConfigureUdpSender();
		}
		return instance;
	}

	public void setUdpSenderInfo(String ip, int port, byte[] datas) {
		this.ip = ip;
		this.port = port;
		this.datas = datas;
	}

	public void createUdpSender() {
		try {
			if (datagramSocket == null || datagramSocket.isClosed()) {
				datagramSocket = new DatagramSocket();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void send() {
		try {
			// The host name in ip is resolved again on every send.
			datagramSocket.send(new DatagramPacket(datas, datas.length, InetAddress.getByName(ip), port));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
