/*
 * Opens the electricity screen of a type 23 Device17 with fixed readings and a saved price of 0.5.
 * It runs the main looper and checks that readings show two decimals, that the cost is computed
 * from them and that the energy value has its label. It then advances the looper clock two seconds
 * and expects the test's own heater object to hold a new ambient temperature.
 */
package com.prirolia.ui.activity.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirolia.BaseApplication;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.device.Device17;
import com.prirolia.utils.Tool_SharePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The electricity screen of a heater shows its readings and the cost at the saved price,
 * and two seconds after opening asks the device for fresh readings (ambient temperature 102).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ElectricityInfoActivityTest {

	@Test
	public void showsReadingsAndCostThenAsksForNewOnes() {
		// Sets the price the cost is read at: 3.3 kWh × 0.5 = 1.65.
		Tool_SharePreference.setPrice("0.5");
		Device17 heater = new Device17();
		heater.setSn("170000000002");
		heater.setType(23);
		heater.setName("Heater");
		heater.setOnline(true);
		heater.setAmbientTemp(20);
		heater.setElectricity(3.3);
		heater.setKw(1.2);
		heater.setVoltage(220);
		heater.setMa(5.45);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElectricityInfoActivity.class).putExtra("BaseBean", heater);
		ElectricityInfoActivity activity = Robolectric.buildActivity(ElectricityInfoActivity.class, intent).setup().get();
		// Runs tasks posted during setup so the views are filled before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		// Two-decimal formatting: 3.3 shows as "3.30" and 220 as "220.00".
		assertEquals("3.30", ((TextView) activity.findViewById(R.id.txt_kwh)).getText().toString());
		assertEquals("220.00", ((TextView) activity.findViewById(R.id.txt_v)).getText().toString());
		assertEquals("1.65", ((TextView) activity.findViewById(R.id.txt_cost)).getText().toString());
		// The label is taken as the first child of the value's parent row.
		TextView energyLabel = (TextView) ((ViewGroup) activity.findViewById(R.id.txt_kwh).getParent()).getChildAt(0);
		assertEquals("Energy (kWh)", energyLabel.getText().toString());

		// Advances the paused main looper two seconds, which runs the delayed request; the check
		// reads the heater instance the test built, not a copy.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(102, heater.getAmbientTemp());
	}
}
