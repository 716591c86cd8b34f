package com.prirolia.ui.activity.device.air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.prirolia.BaseApplication;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.device.Device14;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
}
