/*
 * STAND-IN for the WinnerMicro oneshot SDK's UDPMulticastConfig (vendor library, not served). It is
 * not the vendor's air protocol: a gateway that is not yet on the network can see only the
 * destination of multicast frames, so each byte of "ssid\0pwd" goes out as the address
 * 239.126.<index>.<byte> (UDP port 7001, one empty-ish frame each), after a header frame
 * 239.126.255.<length>. The gateway answers on UDP 50001 once it has joined (GateWayOneKeyConfig).
 */
package com.prirolia.config.winnermicro;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;

public class UDPMulticastConfig implements ISmartConfig, IOneShotConfig {

	private static final int PORT = 7001;
	private static final byte[] FRAME = {0x01};

	private Context context;
	private volatile boolean stopped;

	public UDPMulticastConfig() {
	}

	public UDPMulticastConfig(Context context) {
		this.context = context;
	}

	@Override
	public boolean startConfig(String pwd) throws OneShotException {
		stopped = false;
		sendRound(currentSsid(context), pwd);
		return !stopped;
	}

	@Override
	public void stopConfig() {
		stopped = true;
	}

	@Override
	public void start(String ssid, String pwd, int timeout, Context context) throws OneShotException {
		stopped = false;
		long end = System.currentTimeMillis() + timeout * 1000L;
		while (!stopped && System.currentTimeMillis() < end) {
			sendRound(ssid, pwd);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	@Override
	public void stop() {
		stopped = true;
	}

	private static String currentSsid(Context context) throws OneShotException {
		WifiManager wifiManager = context == null ? null
				: (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager == null || !wifiManager.isWifiEnabled() ? null : wifiManager.getConnectionInfo();
		if (info == null || info.getSSID() == null || info.getNetworkId() == -1) {
			throw new OneShotException(OneShotException.ERROR_NO_WIFI);
		}
		return info.getSSID().replace("\"", "");
	}

	private void sendRound(String ssid, String pwd) throws OneShotException {
		byte[] data = ((ssid == null ? "" : ssid) + "\0" + (pwd == null ? "" : pwd)).getBytes(StandardCharsets.UTF_8);
		try (MulticastSocket socket = new MulticastSocket()) {
			socket.send(new DatagramPacket(FRAME, FRAME.length, address(255, data.length), PORT));
			for (int i = 0; i < data.length && i < 255 && !stopped; i++) {
				socket.send(new DatagramPacket(FRAME, FRAME.length, address(i, data[i] & 0xFF), PORT));
			}
		} catch (java.io.IOException e) {
			throw new OneShotException(OneShotException.ERROR_NO_WIFI);
		}
	}

	private static InetAddress address(int index, int value) throws java.net.UnknownHostException {
		return InetAddress.getByAddress(new byte[]{(byte) 239, 126, (byte) index, (byte) value});
	}
}
