package com.prirolia.ui.activity.set.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.location.LocationManager;
import android.net.NetworkInfo;

import com.prirolia.BaseApplication;
import com.prirolia.ConfigPlatfrom;
import com.prirolia.activities.CloudEvents;
import com.prirolia.activities.ScreenServer;
import com.prirolia.config.wsdk.BridgeService;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.stub.StubEzvizOpenServer;
import com.prirolia.ui.activity.device.littleapple.manager.LittleAppleManager;
import com.prirolia.utils.Tool_SharePreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

/**
 * A gateway configured over Bluetooth (its QR gave the MAC): the screen advertises the Wi-Fi
 * details, asks the cloud server until the gateway is on line, then adds it to the account
 * ("00" + MAC) and closes with success. A camera or IR blaster configured onto
 * the Wi-Fi (or a camera on a cable) is added to the room as the device it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ConfigActivityTest {

	@Rule
	public final CloudEvents events = new CloudEvents();

	@Test(timeout = 900000)
	@SuppressWarnings("unchecked")
	public void theGatewayIsAddedOnceItIsOnLine() throws Exception {
		Tool_SharePreference.setHost(ConfigPlatfrom.getHost());
		// what the screen checks first: on Wi-Fi, location allowed and on, Bluetooth on
		onWifi();
		BluetoothAdapter.getDefaultAdapter().enable();

		ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class, new Intent()
				.putExtra("configType", "GateWay").putExtra("configMode", "BLE_MODE").putExtra("mac", "A0B1C2D3E4F9")
				.putExtra("roomId", "g2").putExtra("roomName", "Living room")
				.putExtra("original_ssid", "home").putExtra("original_bssid", "").putExtra("original_password", "secret")).setup().get();
		ScreenServer.runUntil(activity::isFinishing);

		PublicCmd.getInstance().receiveDeviceList();
		List<BaseBean> devices = (List<BaseBean>) events.await(5).getObj();
		assertTrue(devices.stream().anyMatch(device -> "00A0B1C2D3E4F9".equals(device.getSn()) && "g2".equals(device.getGroupid())));
	}

	static void onWifi() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	private static Intent camera(String type, String mode, String uid) {
		return new Intent().putExtra("configType", type).putExtra("configMode", mode).putExtra("uid", uid).putExtra("rc", "ABCDEF")
				.putExtra("roomId", "g2").putExtra("roomName", "Living room")
				.putExtra("original_ssid", "home").putExtra("original_bssid", "a0:b1:c2:d3:e4:f5").putExtra("original_password", "secret");
	}

	@SuppressWarnings("unchecked")
	private long camerasInRoom(int subtype) throws InterruptedException {
		PublicCmd.getInstance().receiveDeviceList();
		List<BaseBean> devices = (List<BaseBean>) events.await(5).getObj();
		return devices.stream().filter(device -> device.getType() == 0xFF && device.getSubtype() == subtype && "g2".equals(device.getGroupid())).count();
	}

	/** Two VStarcam cameras, each configured by sound and then found on the LAN, are both added. */
	@Test(timeout = 900000)
	public void twoVStarcamCamerasAreAddedEachAsACamera() throws Exception {
		onWifi();
		ServiceController<BridgeService> service = Robolectric.buildService(BridgeService.class).create();
		try {
			for (String uid : new String[] { "VSTC111111AAAAA", "VSTC222222BBBBB" }) {
				System.setProperty("prirolia.vstarcam", uid);
				configure(camera("WSDKCamera", "", uid));
			}
		} finally {
			System.clearProperty("prirolia.vstarcam");
			service.destroy();
		}
		assertEquals(2, camerasInRoom(0));
	}

	/** The configuration screen, opened with this intent, runs until it closes. */
	private static void configure(Intent intent) throws Exception {
		ActivityController<ConfigActivity> screen = Robolectric.buildActivity(ConfigActivity.class, intent).setup();
		try {
			ScreenServer.runUntil(screen.get()::isFinishing);
		} finally {
			screen.pause().stop().destroy();
		}
	}

	/** An Ezviz camera configured the given way, bound on the open platform; returns the Ezviz cameras in the room. */
	private long ezvizCameraConfigured(String mode, String serial) throws Exception {
		onWifi();
		StubEzvizOpenServer ezviz = new StubEzvizOpenServer();
		System.setProperty("prirolia.ys7", ezviz.start(0));
		try {
			configure(camera("YSCamera", mode, serial));
		} finally {
			ezviz.stop();
			System.clearProperty("prirolia.ys7");
		}
		return camerasInRoom(2);
	}

	/** An Ezviz camera configured onto the Wi-Fi is bound on the open platform and added as an Ezviz camera. */
	@Test(timeout = 900000)
	public void anEzvizCameraIsAddedAsOne() throws Exception {
		assertEquals(1, ezvizCameraConfigured("wireless", "C12345678"));
	}

	/** The wired way: a camera on a cable is on line by itself, so it is bound and added as an Ezviz camera. */
	@Test(timeout = 900000)
	public void aWiredEzvizCameraIsAddedAsOne() throws Exception {
		System.setProperty("prirolia.ys7.wired", "C87654321");
		try {
			assertEquals(1, ezvizCameraConfigured("wired", "C87654321"));
		} finally {
			System.clearProperty("prirolia.ys7.wired");
		}
	}

	/** A LittleApple IR blaster joins the Wi-Fi it is given and is added as the blaster it is (0xFF, subtype 3). */
	@Test(timeout = 900000)
	public void aLittleAppleBlasterIsAddedAsOne() throws Exception {
		onWifi();
		LittleAppleManager.INSTANCE.init(RuntimeEnvironment.getApplication());
		configure(camera("YkanGateWay", "", ""));
		assertEquals(1, camerasInRoom(3));
	}
}
