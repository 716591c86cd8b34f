package com.prirolia.ui.activity.fdevice.electricbox;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.prirolia.BaseApplication;
import com.prirolia.other.R;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.device.Device26;
import com.prirolia.sdk.means.PublicDeviceConvert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 51: the factory breaker (0x26, 010A 9 1) screen sends close and lock as the devdata the
 * gateway gets: state + 1 in one byte.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ElectricBox_010A_9_1_MainActivityTest {

	@Test
	public void closeThenLockAreSent() {
		PublicDeviceConvert convert = PublicDeviceConvert.getInstance();
		Device dev = new Device("260000000009", "", "Breaker", "", true, "01");
		dev.setType(0x26);
		dev.setFactorycode(0x010A);
		dev.setFactorytype(9);
		dev.setFactorysubtype(1);
		Device26 box = (Device26) convert.convertBean(dev);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElectricBox_010A_9_1_MainActivity.class).putExtra("BaseBean", box);
		ElectricBox_010A_9_1_MainActivity activity = Robolectric.buildActivity(ElectricBox_010A_9_1_MainActivity.class, intent).setup().get();

		activity.findViewById(R.id.cl_close).performClick();
		assertEquals("02", convert.convertDevice(box).getDevdata().toUpperCase());
		activity.findViewById(R.id.iv_lock).performClick();
		assertEquals("03", convert.convertDevice(box).getDevdata().toUpperCase());
	}
}
