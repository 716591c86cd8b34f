package com.prirolia.ui.activity.device.air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirolia.BaseApplication;
import com.prirolia.other.R;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.device.Device14;
import com.prirolia.sdk.convert.Device14s10001Convert;
import com.prirolia.sdk.event.ResultEvent;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 42: the central air conditioner screen sends the whole unit with the new set temperature
 * (which also switches it on), stops at the unit's maximum, and switches it off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AirCentralMainActivityTest {

	@Test
	public void warmerUpToTheMaximumThenOff() {
		Device14 air = new Device14();
		air.setSn("140000000001");
		air.setType(0x14);
		air.setName("Central air");
		air.setOnline(true);
		air.setMinTemp(16);
		air.setMaxTemp(30);
		air.setTemp(29);
		air.setRoomTemp(27);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirCentralMainActivity.class).putExtra("BaseBean", air);
		AirCentralMainActivity activity = Robolectric.buildActivity(AirCentralMainActivity.class, intent).setup().get();
		assertEquals("29℃", ((TextView) activity.findViewById(R.id.txt_set_temp)).getText().toString());

		activity.findViewById(R.id.img_temp_plus).performClick();
		assertTrue(air.isOn());
		assertEquals(30, air.getTemp());
		assertEquals("30℃", ((TextView) activity.findViewById(R.id.txt_set_temp)).getText().toString());
		assertFalse(activity.findViewById(R.id.img_temp_plus).isEnabled());

		activity.findViewById(R.id.txt_close).performClick();
		assertFalse(air.isOn());
		assertEquals(30, air.getTemp());
	}

	/** A report of the ZH3 gateway (0x14 s10001): flag, outlet, then 12 hex digits of state and the 16 of a unit mask. */
	private static void report(String flag, int out, String mask) {
		Device device = new Device();
		device.setId("140000000010");
		device.setType(0x14);
		device.setSubtype(10001);
		device.setOnline(true);
		device.setDevdata(flag + String.format("%02X", out) + "000010010100" + mask);
		EventBus.getDefault().post(new ResultEvent(252, new Device14s10001Convert().getBean(device)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Job 42 (ZH3): "obtain devices" asks for the outlets, then each outlet's indoor units, and ends at 2 of 2. */
	@Test(timeout = 300000)
	public void theZh3SearchReadsEachOutletInTurn() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirCentralZH3MainActivity.class);
		Device device = new Device();
		device.setId("140000000010");
		device.setType(0x14);
		device.setSubtype(10001);
		device.setName("Central air ZH3");
		device.setOnline(true);
		device.setDevdata("");
		intent.putExtra("BaseBean", new Device14s10001Convert().getBean(device));
		AirCentralZH3MainActivity activity = Robolectric.buildActivity(AirCentralZH3MainActivity.class, intent).setup().get();
		activity.findViewById(R.id.btn).performClick();
		ViewGroup menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_contain);
		menu.getChildAt(0).performClick();

		report("06", 0, "0000000000000006"); // outlets 1 and 2
		View done = ShadowDialog.getLatestDialog().findViewById(R.id.iv_success);
		while (done.getVisibility() != View.VISIBLE) {
			// each outlet answers until the search has moved past it
			report("05", 1, "0000000000000003");
			report("05", 2, "0000000000000001");
			Thread.sleep(50);
		}
	}
}
