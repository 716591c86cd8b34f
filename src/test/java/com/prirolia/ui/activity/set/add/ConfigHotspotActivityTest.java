package com.prirolia.ui.activity.set.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.prirolia.BaseApplication;
import com.prirolia.ConfigPlatfrom;
import com.prirolia.activities.CloudEvents;
import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.utils.Tool_SharePreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** A gateway given the Wi-Fi through its hotspot is added once it is on the LAN. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ConfigHotspotActivityTest {

	@Rule
	public final CloudEvents events = new CloudEvents();

	/** The phone is on the Wi-Fi network of this name. */
	private static void joined(String ssid) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
	}

	/**
	 * The phone joins the gateway's hotspot and sends it the Wi-Fi and the server; the gateway (played here
	 * on 127.0.0.1) reads them from the frame, joins that Wi-Fi and announces itself on the LAN, and only then is it
	 * added to the account.
	 */
	@Test(timeout = 900000)
	public void aGatewayGivenTheWifiThroughItsHotspotIsAdded() throws Exception {
		Tool_SharePreference.setHost(ConfigPlatfrom.getHost());
		Tool_SharePreference.setPort(String.valueOf(ConfigPlatfrom.getPort()));
		ScreenServer.logIn();
		ConfigActivityTest.onWifi();
		joined("Gateway_AP");
		ScanResult hotspot = ShadowScanResult.newInstance("Gateway_AP", "a0:b1:c2:d3:e4:fa", "[WPA2-PSK-CCMP][ESS]", -40, 2412);
		// the main screen under it searches the LAN for gateways, and logs in again when the app reconnects
		ScreenServer.startMain2();
		try (DatagramSocket gateway = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 50000))) {
			ConfigHotspotActivity activity = Robolectric.buildActivity(ConfigHotspotActivity.class, new Intent()
					.putExtra("configType", "GateWay").putExtra("roomId", "g2").putExtra("roomName", "Living room").putExtra("scanResult", hotspot)
					.putExtra("original_ssid", "home").putExtra("original_password", "secret")).setup().get();
			// EE EE 00 <length> 00 01 <4-byte key> 00, then the SSID, password and host, each after its length, then the port (low byte first)
			DatagramPacket frame = new DatagramPacket(new byte[256], 256);
			gateway.receive(frame);
			byte[] data = frame.getData();
			String[] fields = new String[3];
			int at = 11;
			for (int i = 0; i < 3; at += 1 + data[at], i++) {
				fields[i] = new String(data, at + 1, data[at], StandardCharsets.UTF_8);
			}
			assertEquals("home", fields[0]);
			assertEquals("secret", fields[1]);
			assertEquals(ConfigPlatfrom.getHost(), fields[2]);
			assertEquals(221, (data[at] & 0xFF) | (data[at + 1] & 0xFF) << 8);

			// the phone is back on its Wi-Fi; the gateway joined it and announces its MAC and address (UdpServer's 33 bytes)
			joined("home");
			byte[] announcement = new byte[33];
			System.arraycopy(new byte[] { (byte) 0xA0, (byte) 0xB1, (byte) 0xC2, (byte) 0xD3, (byte) 0xE4, (byte) 0xFA }, 0, announcement, 11, 6);
			System.arraycopy(new byte[] { 127, 0, 0, 1 }, 0, announcement, 18, 4);
			// the model's reconnect closes the connection, and the main screen reconnects 3 s (looper clock) after the close
			// unless the login comes first: the clock stands still until the add's result shows, so that cannot cut the add
			TextView binding = activity.findViewById(R.id.txt_state_four);
			while (!activity.getString(R.string.o_binding_device_success).equals(binding.getText().toString())) {
				gateway.send(new DatagramPacket(announcement, 33, InetAddress.getLoopbackAddress(), 50003));
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			ScreenServer.runUntil(activity::isFinishing);
		}
		PublicCmd.getInstance().receiveDeviceList();
		@SuppressWarnings("unchecked")
		List<BaseBean> devices = (List<BaseBean>) events.await(5).getObj();
		assertTrue(devices.stream().anyMatch(device -> "00A0B1C2D3E4FA".equals(device.getSn()) && "g2".equals(device.getGroupid())));
	}
}
