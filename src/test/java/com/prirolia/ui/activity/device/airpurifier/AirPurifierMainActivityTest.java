/*
 * Drives three screens from beans built in code or pushed to a cloud: the purifier's main screen,
 * read for its readings and stepped through its fan modes; the detector's main screen, read for
 * its formaldehyde text; and the detector's history, reached from its main screen. The history
 * case logs a client in to a local StubCloudServer, registers a gateway and a detector under it,
 * pushes dated frames and waits for the list to show per-day averages. Its finally block shuts the
 * event listener, the client connection and the server, so later tests start without them.
 */
package com.prirolia.ui.activity.device.airpurifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.kyleduo.switchbutton.SwitchButton;
import com.prirolia.BaseApplication;
import com.prirolia.ConfigPlatfrom;
import com.prirolia.activities.CloudEvents;
import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device12_s3;
import com.prirolia.sdk.bean.device.Device12_s4;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.sdk.interf.PublicServer;
import com.prirolia.stub.StubCloudServer;
import com.prirolia.ui.activity.device.airdetector.AirDetectorHistoryActivity;
import com.prirolia.ui.activity.device.airdetector.AirDetectorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.ZoneId;

/**
 * The air purifier screen shows the room readings, the filter and switch states, and
 * steps the shown fan mode between silent and high speed without going past the ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AirPurifierMainActivityTest {

	@Test
	public void readingsAndModeSteps() {
		Device12_s4 purifier = new Device12_s4();
		purifier.setSn("120000000004");
		purifier.setType(0x12);
		purifier.setSubtype(4);
		purifier.setName("Purifier");
		purifier.setOnline(true);
		purifier.setRoomTemp(23);
		purifier.setHumidity(45);
		purifier.setPm(12);
		purifier.setFilter(true);
		purifier.setON(true);
		purifier.setWindGear(9); // middle speed
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirPurifierMainActivity.class).putExtra("BaseBean", purifier);
		AirPurifierMainActivity activity = Robolectric.buildActivity(AirPurifierMainActivity.class, intent).setup().get();
		TextView mode = activity.findViewById(R.id.txt_model);
		assertEquals("23", ((TextView) activity.findViewById(R.id.txt_temp)).getText().toString());
		assertEquals("12", ((TextView) activity.findViewById(R.id.txt_pm)).getText().toString());
		assertEquals(activity.getString(R.string.o_airpurifier_flter_net_is_normal), ((TextView) activity.findViewById(R.id.txt_filter)).getText().toString());
		assertTrue(((SwitchButton) activity.findViewById(R.id.switchButton)).isChecked());
		assertEquals(activity.getString(R.string.o_airpurifier_model_speed_mid), mode.getText().toString());

		// One step right from middle lands on high. The second tap shows that high is an end the
		// right arrow does not go past.
		activity.findViewById(R.id.img_model_right).performClick();
		assertEquals(activity.getString(R.string.o_airpurifier_model_speed_hight), mode.getText().toString());
		activity.findViewById(R.id.img_model_right).performClick();
		assertEquals(activity.getString(R.string.o_airpurifier_model_speed_hight), mode.getText().toString());
		// From high, three left taps end on mute, the other end. The modes passed on the way are
		// not checked.
		for (int i = 0; i < 3; i++) {
			activity.findViewById(R.id.img_model_left).performClick();
		}
		assertEquals(activity.getString(R.string.o_airpurifier_model_mute), mode.getText().toString());
	}

	/** The detector: a formaldehyde reading of 0.3 (raw 30) shows as slight pollution, the band it closes. */
	@Test
	public void theDetectorShowsFormaldehyde0Point3AsSlightPollution() {
		Device12_s3 detector = new Device12_s3();
		detector.setSn("12000000000004");
		detector.setType(0x12);
		detector.setSubtype(3);
		detector.setName("Air detector");
		detector.setOnline(true);
		// The raw value 30 is shown as 0.3, so the screen divides the raw reading by 100. The
		// bracketed word comes from the same string resource the screen uses.
		detector.setFormalDehyde(30);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirDetectorMainActivity.class).putExtra("BaseBean", detector);
		AirDetectorMainActivity activity = Robolectric.buildActivity(AirDetectorMainActivity.class, intent).setup().get();
		assertEquals("0.3(" + activity.getString(R.string.o_airdetector_slight_pollution) + ")",
				((TextView) activity.findViewById(R.id.txt_formaldehyde)).getText().toString());
	}

	/**
	 * Asks the adapter for the row's view with no recycled view, so the text is what the adapter
	 * builds for that row whether or not the ListView has laid the row out.
	 */
	private static String shown(ListView days, int row) {
		return ((TextView) days.getAdapter().getView(row, null, days).findViewById(R.id.tv_data)).getText().toString();
	}

	/**
	 * The air-quality detector's screen opens with its dial (in the font it names) and
	 * opens its history, whose chart pages and list show each past day's average of what the detector
	 * pushed to the cloud; the title's page choice picks another page.
	 */
	@Test(timeout = 1200000)
	public void theDetectorOpensItsHistory() throws Exception {
		StubCloudServer cloud = new StubCloudServer();
		cloud.addDemoAccount(ConfigPlatfrom.getSuffix());
		cloud.start(ConfigPlatfrom.getPort());
		CloudEvents events = new CloudEvents();
		try {
			events.logIn(StubCloudServer.DEMO_USER, StubCloudServer.DEMO_PASSWORD);
			// The gateway is added first, and the event this add raises carries the bean whose
			// serial the detector is then filed under.
			PublicCmd.getInstance().receiveDeviceAddCenter("A0B1C2D3E4F8", "Gateway", "Living room", "g2");
			String gateway = ((BaseBean) events.await(13).getObj()).getSn();
			PublicCmd.getInstance().receiveDeviceAdd24G("12000000000003", "123", gateway, "Air detector", "g2", "Living room");
			events.await(15);
			// frames: child type, temperature, humidity, PM2.5, formaldehyde, VOC, CO2 (hex), then cycle and clock
			long yesterday = LocalDate.now().minusDays(1).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
			// yesterday is noon of the previous day in the system zone, so this push and the next,
			// one hour later, fall on the same date and are averaged together: PM2.5 0x000A and
			// 0x0014 give (10 + 20) / 2 = 15.
			cloud.devicePush("12000000000003", "0003" + "16" + "28" + "000A" + "0005" + "0000" + "0190" + "000000000000000000", yesterday);
			cloud.devicePush("12000000000003", "0003" + "18" + "32" + "0014" + "0007" + "0000" + "01A0" + "000000000000000000", yesterday + 3600000);
			// Pushed one day earlier and alone on its date, so its row shows its own PM2.5
			// unaveraged: 0x0028 = 40.
			cloud.devicePush("12000000000003", "0003" + "14" + "3C" + "0028" + "0003" + "0000" + "0180" + "000000000000000000", yesterday - 86400000);

			Device12_s3 detector = new Device12_s3();
			detector.setSn("12000000000003");
			detector.setType(0x12);
			detector.setSubtype(3);
			detector.setName("Air detector");
			detector.setOnline(true);
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirDetectorMainActivity.class).putExtra("BaseBean", detector);
			ActivityController<AirDetectorMainActivity> main = Robolectric.buildActivity(AirDetectorMainActivity.class, intent).setup();
			// Under Robolectric a start is only recorded, so the history screen is built by hand
			// from the recorded intent and gets whatever extras the main screen put on it.
			main.get().findViewById(R.id.iv_history).performClick();
			Intent next = shadowOf(main.get()).getNextStartedActivity();
			assertEquals(AirDetectorHistoryActivity.class.getName(), next.getComponent().getClassName());
			ActivityController<AirDetectorHistoryActivity> history = Robolectric.buildActivity(AirDetectorHistoryActivity.class, next).setup();
			ViewPager pages = history.get().findViewById(R.id.vp_chart);
			assertEquals(4, pages.getAdapter().getCount());
			ListView days = history.get().findViewById(R.id.lv_history);
			// the list starts with yesterday: PM2.5 (10 + 20) / 2, then the day before, then a day with nothing pushed
			ScreenServer.runUntil(() -> shown(days, 0).equals("15"));
			assertEquals("40", shown(days, 1));
			// A date with no pushes still gets a row, and that row shows 0 instead of being left
			// out.
			assertEquals("0", shown(days, 2));
			// Row 0 is read straight after the page change, so the list must switch to the new
			// page's figure at once, with no new load to wait for.
			pages.setCurrentItem(3);
			assertEquals("45", shown(days, 0)); // humidity (40 + 50) / 2
			// the title's page choice drops down the four pages; temperature is picked there
			history.get().findViewById(R.id.txt).performClick();
			// The page choice is a PopupWindow, so it is found through the application shadow as
			// the latest one shown and not among the activity's views.
			PopupWindow choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			choices.getContentView().findViewById(R.id.tv_temp).performClick();
			assertEquals(2, pages.getCurrentItem());
			assertFalse(choices.isShowing());
			assertEquals("23", shown(days, 0)); // temperature (22 + 24) / 2
			history.destroy();
			main.destroy();
		} finally {
			// Shut down in this order: the event listener, then the client's connection, then the
			// server.
			events.close();
			PublicServer.getInstance().closeConnect();
			cloud.stop();
		}
	}
}
