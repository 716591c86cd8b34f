/*
 * STAND-IN for Espressif EspTouch's EsptouchTask (vendor Wi-Fi provisioning library, not served):
 * only the members JadeSafeGateWayOneKeyConfig and Device_JadeConfigActivity_v2 call. It is not the vendor's air protocol: it
 * broadcasts one UDP frame with the router's SSID, BSSID and password to port 7001 (length-prefixed
 * SSID, 6 BSSID bytes, length-prefixed password) until devices answer on UDP port 18266 with a
 * frame of their 6 MAC bytes and 4 IPv4 bytes, or the 60 s timeout passes.
 */
package com.prirolia.config.jade.esptouch;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class EsptouchTask implements IEsptouchTask {

	static final int DEVICE_PORT = 7001;
	static final int REPLY_PORT = 18266;
	private static final long TIMEOUT_MS = 60000;

	private final byte[] frame;
	private volatile boolean cancelled;
	private boolean packageBroadcast = true;
	private IEsptouchListener listener;
	private DatagramSocket socket;

	public EsptouchTask(byte[] apSsid, byte[] apBssid, byte[] apPassword, Context context) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(apSsid.length);
		out.write(apSsid, 0, apSsid.length);
		out.write(apBssid, 0, apBssid.length);
		out.write(apPassword.length);
		out.write(apPassword, 0, apPassword.length);
		frame = out.toByteArray();
	}

	/**
	 * The form with an encryption key for the password (null: sent as it is, the only form used).
	 */
	public EsptouchTask(byte[] apSsid, byte[] apBssid, byte[] apPassword, byte[] aesKey, Context context) {
		this(apSsid, apBssid, apPassword, context);
	}

	@Override
	public void interrupt() {
		cancelled = true;
		DatagramSocket s = socket;
		if (s != null) {
			s.close();
		}
	}

	@Override
	public IEsptouchResult executeForResult() throws RuntimeException {
		return executeForResults(1).get(0);
	}

	/**
	 * Blocks until taskResultCount devices answered (any number if it is 0 or less), the task is
	 * interrupted or the timeout passes. Without an answer the list holds one failed result.
	 */
	@Override
	public List<IEsptouchResult> executeForResults(int taskResultCount) throws RuntimeException {
		List<IEsptouchResult> results = new ArrayList<>();
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		try {
			socket = new DatagramSocket(null);
			socket.setReuseAddress(true);
			socket.setBroadcast(true);
			socket.bind(new InetSocketAddress(REPLY_PORT));
			socket.setSoTimeout(300);
			InetAddress target = InetAddress.getByName(packageBroadcast ? "255.255.255.255" : "234.100.100.100");
			byte[] reply = new byte[64];
			while (!cancelled && System.currentTimeMillis() < end
					&& (taskResultCount <= 0 || results.size() < taskResultCount)) {
				socket.send(new DatagramPacket(frame, frame.length, target, DEVICE_PORT));
				DatagramPacket packet = new DatagramPacket(reply, reply.length);
				try {
					socket.receive(packet);
				} catch (SocketTimeoutException e) {
					continue;
				}
				if (packet.getLength() < 10) {
					continue;
				}
				StringBuilder bssid = new StringBuilder();
				for (int i = 0; i < 6; i++) {
					bssid.append(String.format("%02x", reply[i] & 0xFF));
				}
				byte[] ip = {reply[6], reply[7], reply[8], reply[9]};
				Result result = new Result(true, false, bssid.toString(), InetAddress.getByAddress(ip));
				boolean known = false;
				for (IEsptouchResult r : results) {
					known |= r.getBssid().equals(result.getBssid());
				}
				if (!known) {
					results.add(result);
					if (listener != null) {
						listener.onEsptouchResultAdded(result);
					}
				}
			}
		} catch (Exception e) {
			if (!cancelled) {
				e.printStackTrace();
			}
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
		if (results.isEmpty()) {
			results.add(new Result(false, cancelled, null, null));
		}
		return results;
	}

	@Override
	public void setPackageBroadcast(boolean packageBroadcast) {
		this.packageBroadcast = packageBroadcast;
	}

	@Override
	public void setEsptouchListener(IEsptouchListener esptouchListener) {
		this.listener = esptouchListener;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	private static class Result implements IEsptouchResult {
		private final boolean suc;
		private final boolean cancelled;
		private final String bssid;
		private final InetAddress address;

		Result(boolean suc, boolean cancelled, String bssid, InetAddress address) {
			this.suc = suc;
			this.cancelled = cancelled;
			this.bssid = bssid;
			this.address = address;
		}

		@Override
		public String getBssid() {
			return bssid;
		}

		@Override
		public InetAddress getInetAddress() {
			return address;
		}

		@Override
		public boolean isCancelled() {
			return cancelled;
		}

		@Override
		public boolean isSuc() {
			return suc;
		}
	}
}
