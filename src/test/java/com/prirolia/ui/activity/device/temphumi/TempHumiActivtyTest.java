/*
 * One Robolectric test opens the temperature/humidity screen for an s10001 sensor, checks how the
 * readings are formatted, and follows the trigger icon to the linkage screen with the same sensor.
 */
package com.prirolia.ui.activity.device.temphumi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.prirolia.BaseApplication;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device12_s10001;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The temperature/humidity sensor screen shows its readings and opens its trigger
 * settings for the same sensor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TempHumiActivtyTest {

	@Test
	public void showsReadingsAndOpensTheTriggers() {
		Device12_s10001 sensor = new Device12_s10001();
		sensor.setSn("120000000011");
		sensor.setType(0x12);
		sensor.setSubtype(10001);
		sensor.setName("Sensor");
		sensor.setOnline(true);
		// A temperature of 23.5 is shown with two decimals, "23.50"; humidity 40 is shown as a
		// whole number.
		sensor.setTemp(23.5f);
		sensor.setHumi(40);
		sensor.setElectricQuantity(1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TempHumiActivty.class).putExtra("BaseBean", sensor);
		TempHumiActivty activity = Robolectric.buildActivity(TempHumiActivty.class, intent).setup().get();
		assertEquals("23.50", ((TextView) activity.findViewById(R.id.txt_temp)).getText().toString());
		assertEquals("40", ((TextView) activity.findViewById(R.id.txt_humidity)).getText().toString());

		// The icon's tap must start TempHumiLinkageSystemActivity, with the sensor passed on as
		// its "BaseBean" extra, matched by sn.
		activity.findViewById(R.id.iv_linkage_system).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(TempHumiLinkageSystemActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("120000000011", ((BaseBean) started.getSerializableExtra("BaseBean")).getSn());
	}
}
