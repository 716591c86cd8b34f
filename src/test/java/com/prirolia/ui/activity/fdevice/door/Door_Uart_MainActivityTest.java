package com.prirolia.ui.activity.fdevice.door;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.prirolia.BaseApplication;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.device.Device26;
import com.prirolia.sdk.means.PublicDeviceConvert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 62: the UART door lock (0x26, 0112-0006-0001), opened as DeviceIntentUtil opens it: the lock
 * button sends the lock its "open" frame (0322A100).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class Door_Uart_MainActivityTest {

	@Test
	public void theLockButtonSendsTheOpenFrame() {
		Device26 lock = new Device26();
		lock.setType(38);
		lock.setSn("26000000000002");
		lock.setName("Front door");
		lock.setFactorycode(0x0112);
		lock.setFactorytype(6);
		lock.setFactorysubtype(1);
		lock.setState("0322A300");
		Door_Uart_MainActivity activity = Robolectric.buildActivity(Door_Uart_MainActivity.class, new Intent().putExtra("BaseBean", lock)).setup().get();

		activity.findViewById(R.id.iv_state).performClick();
		assertEquals("0322A100", PublicDeviceConvert.getInstance().convertDevice(lock).getDevdata());
	}
}
