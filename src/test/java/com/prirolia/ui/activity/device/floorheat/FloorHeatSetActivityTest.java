/*
 * A Robolectric test that opens the floor heating settings with a Device24 whose set values are
 * all given, then reads each row's txt_data text and the antifreeze switch. The values show with
 * their units, and the stored gear limit shows one higher than stored.
 */
package com.prirolia.ui.activity.device.floorheat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.prirolia.BaseApplication;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.device.Device24;
import com.prirolia.view.SetItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The floor heating settings show the device's set values, the gear limit one-based as
 * the picker offers it, and the antifreeze switch as reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FloorHeatSetActivityTest {

	/**
	 * Each SetItemView row holds its own txt_data child, so the lookup is made inside the row and
	 * not on the whole screen.
	 */
	private static String data(FloorHeatSetActivity activity, int row) {
		SetItemView item = activity.findViewById(row);
		return ((TextView) item.findViewById(R.id.txt_data)).getText().toString();
	}

	@Test
	public void showsTheSetValues() {
		Device24 floor = new Device24();
		floor.setSn("240000000001");
		floor.setType(0x24);
		floor.setName("Floor heating");
		floor.setOnline(true);
		floor.setIndoorTemperatureSet(22);
		floor.setTimeStall(12);
		// The stored gear limit is zero-based, which is why the row below expects one more.
		floor.setLimitRangeSet(1);
		floor.setRelayOpenAndCloseMinTimeSet(30);
		floor.setAntifreezeOn(true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloorHeatSetActivity.class).putExtra("BaseBean", floor);
		FloorHeatSetActivity activity = Robolectric.buildActivity(FloorHeatSetActivity.class, intent).setup().get();

		// Worked numbers: 22 shows as 22°C, 12 as 12T, stored limit 1 as 2 with the stall word,
		// and 30 as 30s.
		assertEquals("22\u00b0C", data(activity, R.id.f_indoorSetTemp));
		assertEquals("12T", data(activity, R.id.f_timeGear));
		assertEquals("2" + activity.getString(R.string.o_stall), data(activity, R.id.f_gearSetRange));
		assertEquals("30s", data(activity, R.id.f_relayOpenCloseTime));
		// The antifreeze row shows a switch, not text, so it is read through getSwitch.
		assertTrue(((SetItemView) activity.findViewById(R.id.f_antifreeze)).getSwitch().isChecked());
	}
}
