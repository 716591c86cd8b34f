package com.prirolia.ui.activity.device.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.prirolia.BaseApplication;
import com.prirolia.activities.CloudEvents;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.device.DeviceFA;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 69: the switch of a gateway RF remote switch (0xFA s3) sends the remote's "on" code through
 * the cloud (0x86, the remote's id without FA), and the remote's reported state comes back on.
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
}
