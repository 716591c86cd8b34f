/*
 * The constructor opens an unbound DatagramChannel. AsyncUdpReceiver binds that same channel, so
 * its sends and receives share one socket. The destination port is fixed here, and the address is
 * given with each send.
 */
package com.prirolia.config_robot.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;

/**
 * Sends UDP packets to one port of the address given with each packet.
 */
public class AsyncUdpSender {

	protected final DatagramChannel channel;

	private final int port;

	public AsyncUdpSender(int port) throws IOException {
		this.port = port;
		channel = DatagramChannel.open();
	}

	public void send(byte[] data, InetAddress address) throws IOException {
		channel.send(ByteBuffer.wrap(data), new InetSocketAddress(address, port));
	}

	public boolean isClosed() {
		return !channel.isOpen();
	}

	public void close() {
		try {
			channel.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
