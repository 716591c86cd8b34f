/*
 * Runs the light sensor's pair button against a LanGatewayStandIn on a fixed id. The test puts an
 * online centre gateway with that id into MemoryUtil's gateway map and stores the server host and
 * port in preferences. It then opens the screen for a sensor whose pid is that gateway, clicks
 * pair, and reads the next control frame the gateway received. Try-with-resources closes the
 * gateway when the test ends, whether it passes or fails.
 */
package com.prirolia.ui.activity.device.lightsense;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.prirolia.BaseApplication;
import com.prirolia.ConfigPlatfrom;
import com.prirolia.memory.MemoryUtil;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device33_s10003;
import com.prirolia.sdk.means.LanGatewayStandIn;
import com.prirolia.utils.Tool_SharePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kotlin.Pair;

/**
 * "pair" on the light sensor's screen puts its gateway into pairing for the sensor
 * (0001 61 <sensor sn> 01 1E to the gateway), on the LAN.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LightSenseActivityTest {

	@Test(timeout = 600000)
	public void pairAsksTheSensorsGatewayToPairIt() throws Exception {
		try (LanGatewayStandIn gateway = new LanGatewayStandIn("0E0000000000C5")) {
			BaseBean hub = new BaseBean();
			hub.setType(14);
			hub.setSn(gateway.getId());
			hub.setIscenter(true);
			hub.setOnline(true);
			// the server address as the login screen keeps it (the screen reconnects with it)
			Tool_SharePreference.setHost(ConfigPlatfrom.getHost());
			Tool_SharePreference.setPort(String.valueOf(ConfigPlatfrom.getPort()));
			// The map is keyed by the gateway's SN, which is the same value set as the sensor's
			// pid below.
			MemoryUtil.INSTANCE.getGatewayMap().put(hub.getSn(), hub);
			Device33_s10003 sensor = new Device33_s10003();
			sensor.setType(0x33);
			sensor.setSubtype(10003);
			sensor.setSn("33000000000001");
			sensor.setPid(gateway.getId());
			sensor.setName("Light sensor");
			sensor.setOnline(true);
			LightSenseActivity activity = Robolectric.buildActivity(LightSenseActivity.class, new Intent().putExtra("BaseBean", sensor)).setup().get();

			activity.findViewById(R.id.txt_pair).performClick();
			// The expected frame is 0001, then 61, then the sensor's 14-character SN, then 01 1E,
			// sent to the gateway's id; nextControl gives the target and the payload as a Pair.
			assertEquals(new Pair<>(gateway.getId(), "000161" + sensor.getSn() + "011E"), gateway.nextControl());
		}
	}
}
