package com.prirolia.ui.activity.device.airpurifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.kyleduo.switchbutton.SwitchButton;
import com.prirolia.BaseApplication;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.device.Device12_s3;
import com.prirolia.sdk.bean.device.Device12_s4;
import com.prirolia.ui.activity.device.airdetector.AirDetectorHistoryActivity;
import com.prirolia.ui.activity.device.airdetector.AirDetectorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 46: the air purifier screen shows the room readings, the filter and switch states, and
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

		activity.findViewById(R.id.img_model_right).performClick();
		assertEquals(activity.getString(R.string.o_airpurifier_model_speed_hight), mode.getText().toString());
		activity.findViewById(R.id.img_model_right).performClick();
		assertEquals(activity.getString(R.string.o_airpurifier_model_speed_hight), mode.getText().toString());
		for (int i = 0; i < 3; i++) {
			activity.findViewById(R.id.img_model_left).performClick();
		}
		assertEquals(activity.getString(R.string.o_airpurifier_model_mute), mode.getText().toString());
	}

	/** Job 46 (detector): the air-quality detector's screen opens with its dial (in the font it names) and opens its history, whose chart pages show. */
	@Test
	public void theDetectorOpensItsHistory() {
		Device12_s3 detector = new Device12_s3();
		detector.setSn("120000000003");
		detector.setType(0x12);
		detector.setSubtype(3);
		detector.setName("Air detector");
		detector.setOnline(true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirDetectorMainActivity.class).putExtra("BaseBean", detector);
		AirDetectorMainActivity activity = Robolectric.buildActivity(AirDetectorMainActivity.class, intent).setup().get();
		activity.findViewById(R.id.iv_history).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AirDetectorHistoryActivity.class.getName(), next.getComponent().getClassName());
		AirDetectorHistoryActivity history = Robolectric.buildActivity(AirDetectorHistoryActivity.class, next).setup().get();
		ViewPager pages = history.findViewById(R.id.vp_chart);
		assertEquals(4, pages.getAdapter().getCount());
	}
}
