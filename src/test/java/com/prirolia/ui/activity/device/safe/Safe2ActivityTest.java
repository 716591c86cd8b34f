package com.prirolia.ui.activity.device.safe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.prirolia.BaseApplication;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.device.Device15;
import com.prirolia.sdk.event.ResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 58: a door sensor's screen shows it open, follows the state the gateway reports (closed),
 * and hands that latest state on to its alert-time settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class Safe2ActivityTest {

	@Test
	public void theScreenFollowsTheSensorsReportedState() {
		Device15 sensor = sensor(1);
		Safe2Activity activity = Robolectric.buildActivity(Safe2Activity.class, new Intent().putExtra("BaseBean", sensor)).setup().get();
		TextView state = activity.findViewById(R.id.tv_state);
		assertEquals(activity.getString(R.string.o_start_open), state.getText().toString());

		EventBus.getDefault().post(new ResultEvent(252, sensor(0)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.o_shut_down), state.getText().toString());

		activity.findViewById(R.id.iv_alarm_set).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SafeAlertSetActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, ((Device15) next.getSerializableExtra("BaseBean")).getState());
	}

	private static Device15 sensor(int state) {
		Device15 sensor = new Device15();
		sensor.setType(0x15);
		sensor.setSn("15000000000001");
		sensor.setName("Door");
		sensor.setOnline(true);
		sensor.setState(state);
		return sensor;
	}
}
