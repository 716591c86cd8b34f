package com.prirolia.ui.activity.set.add;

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
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

/**
 * Job 26: a gateway configured over Bluetooth (its QR gave the MAC): the screen advertises the Wi-Fi
 * details, asks the cloud server until the gateway is on line, then adds it to the account
 * ("00" + MAC) and closes with success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ConfigActivityTest {

	@Rule
	public final CloudEvents events = new CloudEvents();

	@Test(timeout = 90000)
	@SuppressWarnings("unchecked")
	public void theGatewayIsAddedOnceItIsOnLine() throws Exception {
		Tool_SharePreference.setHost(ConfigPlatfrom.getHost());
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// what the screen checks first: location allowed and on, Bluetooth on
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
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
}
