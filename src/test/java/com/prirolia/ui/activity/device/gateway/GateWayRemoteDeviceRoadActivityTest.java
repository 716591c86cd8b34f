package com.prirolia.ui.activity.device.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.BaseActivity;
import com.prirolia.BaseApplication;
import com.prirolia.activities.CloudEvents;
import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.device.DeviceFA;
import com.prirolia.utils.DeviceIntentUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/**
 * The switch of a gateway RF remote switch (0xFA s3) sends the remote's "on" code through
 * the cloud (0x86, the remote's id without FA), and the remote's reported state comes back on. An RF
 * curtain keeps its WLAN / Bluetooth choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GateWayRemoteDeviceRoadActivityTest {

	@Rule
	public final CloudEvents events = new CloudEvents();

	@Test(timeout = 600000)
	public void theSwitchTurnsTheRemoteOn() throws Exception {
		DeviceFA remote = new DeviceFA();
		remote.setType(0xFA);
		remote.setSubtype(3);
		remote.setSn("FA00000000000001");
		remote.setName("Hall switch");
		GateWayRemoteDeviceRoadActivity activity = Robolectric.buildActivity(GateWayRemoteDeviceRoadActivity.class, new Intent().putExtra("BaseBean", remote)).setup().get();

		activity.findViewById(R.id.iv_switch).performClick();
		DeviceFA state = (DeviceFA) events.await(135).getObj();
		assertEquals(remote.getSn().substring(2), state.getSn());
		assertTrue(state.isOn());
		assertEquals("1", state.getChannelid());
	}

	/**
	 * RF curtains (0xFA s8 and s14, a screen each) opened as DeviceIntentUtil opens them: one left on Bluetooth
	 * reopens with Bluetooth chosen, so its keys go through Bluetooth; on a phone without Bluetooth neither key shows.
	 */
	@Test(timeout = 600000)
	@Config(qualifiers = "w393dp-h851dp-xxhdpi")
	public void anRfCurtainReopensOnBluetoothAndHidesTheChoiceWithoutIt() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		DeviceFA[] curtains = {new DeviceFA(), new DeviceFA()};
		int[] subtypes = {8, 14};
		for (int i = 0; i < 2; i++) {
			curtains[i].setType(0xFA);
			curtains[i].setSubtype(subtypes[i]);
			curtains[i].setSn("FA000000000000C" + i);
			curtains[i].setName("Curtain");
			ActivityController<? extends BaseActivity> first = open(host, curtains[i]);
			ScreenServer.tapAtCentre(first.get().findViewById(R.id.tv_ble));
			first.pause().stop().destroy();
			BaseActivity again = open(host, curtains[i]).get();
			assertEquals(Color.WHITE, ((TextView) again.findViewById(R.id.tv_ble)).getCurrentTextColor());
			assertTrue(((TextView) again.findViewById(R.id.tv_wlan)).getCurrentTextColor() != Color.WHITE);
			assertEquals(1, again.getControlType());
		}
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		for (DeviceFA curtain : curtains) {
			BaseActivity screen = open(host, curtain).get();
			assertFalse(screen.findViewById(R.id.tv_wlan).isShown() || screen.findViewById(R.id.tv_ble).isShown());
		}
	}

	/** An RF curtain (0xFA s8) on Bluetooth: a tap on pause lights the pause picture, a tap on close the close picture. */
	@Test(timeout = 600000)
	@Config(qualifiers = "w393dp-h851dp-xxhdpi")
	public void anRfCurtainsBluetoothKeysLightTheirOwnPictures() {
		DeviceFA curtain = new DeviceFA();
		curtain.setType(0xFA);
		curtain.setSubtype(8);
		curtain.setSn("FA000000000000C2");
		curtain.setName("Curtain");
		BaseActivity screen = open(Robolectric.buildActivity(Activity.class).setup().get(), curtain).get();
		ScreenServer.tapAtCentre(screen.findViewById(R.id.tv_ble));
		ScreenServer.tapAtCentre(screen.findViewById(R.id.iv_pause));
		assertEquals(R.drawable.selector_ic_curtain_pause, shadowOf(((ImageView) screen.findViewById(R.id.tv_pause_img)).getDrawable()).getCreatedFromResId());
		ScreenServer.tapAtCentre(screen.findViewById(R.id.iv_close));
		assertEquals(R.drawable.selector_ic_curtain_close, shadowOf(((ImageView) screen.findViewById(R.id.tv_close_img)).getDrawable()).getCreatedFromResId());
	}

	private static ActivityController<? extends BaseActivity> open(Activity host, DeviceFA remote) {
		DeviceIntentUtil.INSTANCE.jump(host, remote);
		Intent next = shadowOf(host).getNextStartedActivity();
		Class<? extends BaseActivity> screen = remote.getSubtype() == 8 ? GateWayRemoteDeviceCurtainActivity.class : GateWayRemoteDeviceCurtain2Activity.class;
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup();
	}
}
