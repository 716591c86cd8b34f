package com.prirolia.ui.activity.device.air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.prirolia.BaseApplication;
import com.prirolia.other.R;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.device.Device05;
import com.prirolia.sdk.means.PublicDeviceConvert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 41: the IR air conditioner screen, opened as DeviceIntentUtil opens it (the device under
 * "BaseBean"), shows the device's state and turns its buttons into the frame the gateway gets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AirMainActivityTest {

	private static final PublicDeviceConvert CONVERT = PublicDeviceConvert.getInstance();

	/** An air conditioner that is off: room 25, mode 2, 24 degrees, speed 3. */
	private static Device05 airOff() {
		Device device = new Device("050000000001", "", "Air", "", true, "1905010208030001000000000020000000");
		device.setType(5);
		return (Device05) CONVERT.convertBean(device);
	}

	private static Device05 sent(Device05 bean) {
		Device frame = CONVERT.convertDevice(bean);
		frame.setType(5);
		return (Device05) CONVERT.convertBean(frame);
	}

	@Test
	public void openAndWarmerSendPowerOnThenOneDegreeUp() {
		Device05 air = airOff();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirMainActivity.class).putExtra("BaseBean", air);
		AirMainActivity activity = Robolectric.buildActivity(AirMainActivity.class, intent).setup().get();
		assertEquals("Air", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());

		activity.findViewById(R.id.txt_open).performClick();
		Device05 frame = sent(air);
		assertTrue(frame.isOn());
		assertEquals(0, frame.getCodeType()); // the power key
		assertEquals(24, frame.getTemp());

		activity.findViewById(R.id.img_temp_plus).performClick();
		frame = sent(air);
		assertEquals(6, frame.getCodeType()); // temperature up
		assertEquals(25, frame.getTemp());
	}
}
