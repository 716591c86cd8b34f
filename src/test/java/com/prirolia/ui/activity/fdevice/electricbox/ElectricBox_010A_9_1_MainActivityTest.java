package com.prirolia.ui.activity.fdevice.electricbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirolia.BaseApplication;
import com.prirolia.other.R;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.device.Device26;
import com.prirolia.sdk.bean.device.Device2E;
import com.prirolia.sdk.bean.device.ExtraDevice2E_ChildBean;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.ui.activity.device.electricbox.ElectricBoxMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

	/** The words a view shows. */
	private static List<String> words(View view, List<String> into) {
		if (view instanceof TextView && view.isShown()) {
			into.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			words(((ViewGroup) view).getChildAt(i), into);
		}
		return into;
	}

	/**
	 * Job 51: on the electric box's screen a leakage-protected circuit with a fault shows Leakage test and Clear
	 * fault; a temperature-protected (type 1) circuit in its normal state shows neither.
	 */
	@Test
	@Config(qualifiers = "w393dp-h851dp-xxhdpi")
	public void aTemperatureCircuitShowsNoLeakageTest() {
		Device2E box = new Device2E();
		box.setSn("2E0000000000B1");
		box.setType(0x2e);
		box.setName("Electric box");
		ElectricBoxMainActivity activity = Robolectric.buildActivity(ElectricBoxMainActivity.class, new Intent().putExtra("BaseBean", box)).setup().get();
		activity.onHomeData(Arrays.asList(new ExtraDevice2E_ChildBean(1, 0, 3, 5, 10, 100), new ExtraDevice2E_ChildBean(2, 1, 3, 4, 0, 100)));
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView rows = activity.findViewById(R.id.rv_list);
		List<String> leak = words(rows.getChildAt(0), new ArrayList<>()), temperature = words(rows.getChildAt(1), new ArrayList<>());
		assertTrue(leak.containsAll(Arrays.asList("Leakage test", "Clear fault")));
		assertFalse(temperature.contains("Leakage test"));
		assertFalse(temperature.contains("Clear fault"));
	}
}
