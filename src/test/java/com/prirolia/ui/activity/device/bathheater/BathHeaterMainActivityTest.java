/*
 * Opens the bath heater screen at a device temperature equal to its limit and checks the neutral
 * text colour. It then delivers a new state one degree over the limit through the event bus and
 * checks that the text turns red.
 */
package com.prirolia.ui.activity.device.bathheater;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.prirolia.BaseApplication;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.device.Device27;
import com.prirolia.sdk.event.ResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The bath heater screen shows the room and device temperatures, and the device
 * temperature turns red only above the limit while overheat protection is on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BathHeaterMainActivityTest {

	/**
	 * Each call builds a fresh heater with room temperature 22, overheat protection on and a limit
	 * of 60. Only the device temperature varies, so 60 sits exactly at the limit and 61 is just
	 * over it.
	 */
	private static Device27 heater(int temp) {
		Device27 heater = new Device27();
		heater.setSn("270000000001");
		heater.setType(0x27);
		heater.setName("Bath heater");
		heater.setOnline(true);
		heater.setAmbientTemperature(22);
		heater.setAverheatedProtect(true);
		heater.setEmperatureLimit(60);
		heater.setTemp(temp);
		return heater;
	}

	@Test
	public void deviceTemperatureIsRedOnlyAboveTheLimit() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BathHeaterMainActivity.class).putExtra("BaseBean", heater(60));
		BathHeaterMainActivity activity = Robolectric.buildActivity(BathHeaterMainActivity.class, intent).setup().get();
		TextView deviceTemp = activity.findViewById(R.id.txt_temp);
		assertEquals("22", ((TextView) activity.findViewById(R.id.txt_room_temp)).getText().toString());
		assertEquals(Color.parseColor("#333333"), deviceTemp.getCurrentTextColor());

		// The update reaches the screen as a ResultEvent on the default EventBus carrying a second
		// bean. Idling the main looper runs any delivery the post queued there before the colour
		// is read.
		EventBus.getDefault().post(new ResultEvent(252, heater(61)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Color.parseColor("#F44336"), deviceTemp.getCurrentTextColor());
	}
}
