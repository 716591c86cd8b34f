/*
 * Drives a door sensor's screen, with a CloudEvents rule supplying the awaited events. A gateway
 * and a sensor are added on the server, then the screen is built from a locally made Device15 in
 * state 1. A type 252 ResultEvent posted with state 0 changes the shown text. The alarm-set key
 * then hands that latest device to the alert settings screen. The alert window saved there is read
 * back from the server's device list.
 */
package com.prirolia.ui.activity.device.safe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.prirolia.BaseApplication;
import com.prirolia.activities.CloudEvents;
import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device15;
import com.prirolia.sdk.event.ResultEvent;
import com.prirolia.sdk.interf.PublicCmd;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A door sensor's screen shows it open, follows the state the gateway reports (closed),
 * and hands that latest state on to its alert-time settings, where an alert window added is kept
 * on the cloud server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class Safe2ActivityTest {

	@Rule
	public final CloudEvents events = new CloudEvents();

	@Test(timeout = 600000)
	public void theScreenFollowsTheSensorsReportedState() throws Exception {
		PublicCmd.getInstance().receiveDeviceAddCenter("A0B1C2D3E4F6", "Gateway", "Living room", "g2");
		// The gateway's sn comes from the type 13 event, and the sensor is added under that sn.
		String gateway = ((BaseBean) events.await(13).getObj()).getSn();
		PublicCmd.getInstance().receiveDeviceAdd24G("15000000000001", "123", gateway, "Door", "g2", "Living room");
		events.await(15);
		// State 1 shows as open, and the state 0 posted later shows as shut.
		Device15 sensor = sensor(1);
		Safe2Activity activity = Robolectric.buildActivity(Safe2Activity.class, new Intent().putExtra("BaseBean", sensor)).setup().get();
		TextView state = activity.findViewById(R.id.tv_state);
		assertEquals(activity.getString(R.string.o_start_open), state.getText().toString());

		// Posted on the test thread. Idling the main looper lets the screen handle it before the
		// text is read.
		EventBus.getDefault().post(new ResultEvent(252, sensor(0)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.o_shut_down), state.getText().toString());

		activity.findViewById(R.id.iv_alarm_set).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SafeAlertSetActivity.class.getName(), next.getComponent().getClassName());
		// The extra carries state 0, the reported state, not the 1 the screen opened with.
		assertEquals(0, ((Device15) next.getSerializableExtra("BaseBean")).getState());

		SafeAlertSetActivity alerts = Robolectric.buildActivity(SafeAlertSetActivity.class, next).setup().get();
		alerts.findViewById(R.id.txt_add).performClick();
		SafeAlertTimePartAddorEditActivity window = Robolectric.buildActivity(SafeAlertTimePartAddorEditActivity.class,
				shadowOf(alerts).getNextStartedActivity()).setup().get();
		window.findViewById(R.id.txt_save).performClick();
		ScreenServer.runUntil(window::isFinishing);
		// Cleared so that the type 5 list awaited next answers this request and not an earlier
		// one.
		events.clear();
		PublicCmd.getInstance().receiveDeviceList();
		Device15 kept = null;
		// The loop keeps the last device whose sn matches. If none matches, kept stays null and
		// the size check throws.
		for (BaseBean device : (List<BaseBean>) events.await(5).getObj()) {
			kept = device.getSn().equals(sensor.getSn()) ? (Device15) device : kept;
		}
		assertEquals(1, kept.getAlarmConfigList().size());
		ScreenServer.close(window);
		ScreenServer.close(alerts);
	}

	/**
	 * Builds the screen's input device, and calls differ only in state.
	 */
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
