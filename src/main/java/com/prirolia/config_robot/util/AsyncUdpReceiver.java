package com.prirolia.config_robot.util;

import android.content.Context;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Non-blocking UDP listener on one port: receiver fills the list's buffers (position = packet length) with the
 * packets waiting, adding buffers as needed, and returns how many it filled. The channel and its closing are
 * AsyncUdpSender's.
 */
public class AsyncUdpReceiver extends AsyncUdpSender {

	public AsyncUdpReceiver(Context context, int port) throws IOException {
		super(port);
		try {
			channel.configureBlocking(false);
			channel.socket().setReuseAddress(true);
			channel.socket().setBroadcast(true);
			channel.socket().bind(new InetSocketAddress(port));
		} catch (IOException e) {
			channel.close();
			throw e;
		}
	}

	public int receiver(List<ByteBuffer> buffers) throws IOException {
		int count = 0;
		while (true) {
			if (buffers.size() <= count) {
				buffers.add(ByteBuffer.allocate(1024));
			}
			ByteBuffer buffer = buffers.get(count);
			buffer.clear();
			if (channel.receive(buffer) == null) {
				return count;
			}
			count++;
		}
	}
}
