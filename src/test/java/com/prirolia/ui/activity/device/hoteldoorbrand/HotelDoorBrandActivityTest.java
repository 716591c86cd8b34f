/*
 * Checks how the door plate screen toggles its signs and how it reacts to a pushed report. The
 * plate helper builds an online Device03_s2 with a given state, and the screen opens on state 1.
 * Two clicks on the do-not-disturb area must select and then clear its icon. A ResultEvent with
 * code 252 carrying a plate in state 6, posted on the default EventBus, must select the clean icon
 * and leave do-not-disturb clear.
 */
package com.prirolia.ui.activity.device.hoteldoorbrand;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.prirolia.BaseApplication;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.device.Device03_s2;
import com.prirolia.sdk.event.ResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The hotel door plate lights one sign at a time: a tap turns "do not disturb" on and a
 * second tap off, and the plate's own report ("clean the room") is shown when it arrives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HotelDoorBrandActivityTest {

	/**
	 * Each call returns a new bean with the same SN, type and name, so the opened plate and the
	 * reported one differ only in state.
	 */
	private static Device03_s2 plate(int state) {
		Device03_s2 plate = new Device03_s2();
		plate.setSn("0352550000000001");
		plate.setType(3);
		plate.setName("Door plate");
		plate.setOnline(true);
		plate.setState(state);
		return plate;
	}

	@Test
	public void oneSignAtATimeAndTheReportShows() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDoorBrandActivity.class).putExtra("BaseBean", plate(1));
		HotelDoorBrandActivity activity = Robolectric.buildActivity(HotelDoorBrandActivity.class, intent).setup().get();

		// The clicks go to the v_not_disturb area, but the check reads the separate iv_not_disturb
		// icon, so the screen must carry the toggle over to the icon.
		activity.findViewById(R.id.v_not_disturb).performClick();
		assertTrue(activity.findViewById(R.id.iv_not_disturb).isSelected());
		activity.findViewById(R.id.v_not_disturb).performClick();
		assertFalse(activity.findViewById(R.id.iv_not_disturb).isSelected());

		EventBus.getDefault().post(new ResultEvent(252, plate(6)));
		// The event may be handled through the main looper, so the looper is idled before the
		// icons are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.findViewById(R.id.iv_clean).isSelected());
		assertFalse(activity.findViewById(R.id.iv_not_disturb).isSelected());
	}
}
