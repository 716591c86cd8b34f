/*
 * Opens the ordinary heater screen with an online Device17 whose ambient temperature is 21, and
 * checks the room-temperature label. It then clicks the switch once and checks the heater bean
 * passed in the intent: it must be on, with the power enable flag set and code type 2, and the
 * switch view must show as selected.
 */
package com.prirolia.ui.activity.device.heater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.prirolia.BaseApplication;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.device.Device17;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The ordinary heater screen shows the room temperature and its switch sends a power
 * command (code type 2, on enabled) with the new state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HeaterOrdinaryActivityTest {

	@Test
	public void switchSendsPowerOnAndShowsIt() {
		Device17 heater = new Device17();
		heater.setSn("170000000001");
		heater.setType(0x17);
		heater.setName("Heater");
		heater.setOnline(true);
		heater.setAmbientTemp(21);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeaterOrdinaryActivity.class).putExtra("BaseBean", heater);
		HeaterOrdinaryActivity activity = Robolectric.buildActivity(HeaterOrdinaryActivity.class, intent).setup().get();
		// Idling the main looper runs the UI work the screen posted, so the label already holds
		// the bean's value; 21 must read exactly "21℃".
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("21℃", ((TextView) activity.findViewById(R.id.txt_room_temp)).getText().toString());

		// One click from the bean's default state must turn it on; the looper is idled again so
		// the switch's selected state is applied before it is checked.
		activity.findViewById(R.id.img_switch).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(heater.isOnState());
		assertTrue(heater.isOnEnable());
		assertEquals(2, heater.getCodeType());
		assertTrue(activity.findViewById(R.id.img_switch).isSelected());
	}
}
