/*
 * Opens the clothes airer screen on a bean built in code, taps its up, pause and down keys, and
 * reads the operate value left on that bean after each tap. One case turns disinfection on, and
 * there the down key must leave the last operate value in place.
 */
package com.prirolia.ui.activity.device.airer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.prirolia.BaseApplication;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.device.Device1C;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The clothes airer screen sends up (operate 3) and stop (5), and does not lower the rack
 * while disinfection is on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AirerLBMainActivityTest {

	private static AirerLBMainActivity open(Device1C airer) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirerLBMainActivity.class).putExtra("BaseBean", airer);
		return Robolectric.buildActivity(AirerLBMainActivity.class, intent).setup().get();
	}

	private static Device1C airer(boolean disinfection) {
		Device1C airer = new Device1C();
		airer.setSn("1C0000000001");
		airer.setType(0x1C);
		airer.setName("Airer");
		airer.setOnline(true);
		airer.setChildType("1");
		airer.setDisinfection(disinfection);
		return airer;
	}

	@Test
	public void upAndStopAreSent() {
		Device1C airer = airer(false);
		AirerLBMainActivity activity = open(airer);
		activity.findViewById(R.id.txt_up).performClick();
		assertEquals(3, airer.getOperate());
		activity.findViewById(R.id.txt_pause).performClick();
		assertEquals(5, airer.getOperate());
		// With disinfection off, down gives 4. The next case relies on 4 being different from up's
		// 3 to tell whether down was taken.
		activity.findViewById(R.id.txt_down).performClick();
		assertEquals(4, airer.getOperate());
	}

	@Test
	public void downIsRefusedWhileDisinfecting() {
		Device1C airer = airer(true);
		AirerLBMainActivity activity = open(airer);
		// Up is tapped first so that operate holds a known 3. Had the down tap been accepted,
		// operate would read 4, as in the case above.
		activity.findViewById(R.id.txt_up).performClick();
		activity.findViewById(R.id.txt_down).performClick();
		assertEquals(3, airer.getOperate());
	}
}
