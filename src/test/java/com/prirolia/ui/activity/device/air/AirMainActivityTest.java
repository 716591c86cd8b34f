package com.prirolia.ui.activity.device.air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.prirolia.BaseApplication;
import com.prirolia.ConfigPlatfrom;
import com.prirolia.activities.CloudEvents;
import com.prirolia.activities.ScreenServer;
import com.prirolia.activities.air.Air_PowerInfoActivity;
import com.prirolia.global.GlobalData;
import com.prirolia.other.R;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device05;
import com.prirolia.sdk.bean.device.Device2A;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.sdk.interf.PublicServer;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.stub.StubCloudServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The IR air conditioner screen, opened as DeviceIntentUtil opens it (the device under
 * "BaseBean"), shows the device's state and turns its buttons into the frame the gateway gets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AirMainActivityTest {

	private static final PublicDeviceConvert CONVERT = PublicDeviceConvert.getInstance();

	/** An air conditioner that is off: room 25, mode 2, 24 degrees, speed 3. */
	private static Device05 airOff() {
		Device device = new Device("050000000001", "", "Air", "", true, "1905010208030001000000000020000000");
		device.setType(5);
		return (Device05) CONVERT.convertBean(device);
	}

	private static Device05 sent(Device05 bean) {
		Device frame = CONVERT.convertDevice(bean);
		frame.setType(5);
		return (Device05) CONVERT.convertBean(frame);
	}

	@Test
	public void openAndWarmerSendPowerOnThenOneDegreeUp() {
		Device05 air = airOff();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirMainActivity.class).putExtra("BaseBean", air);
		AirMainActivity activity = Robolectric.buildActivity(AirMainActivity.class, intent).setup().get();
		assertEquals("Air", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
		assertEquals("On", ((TextView) activity.findViewById(R.id.txt_open)).getText().toString()); // as the state and scene dialogs read
		assertEquals("Off", ((TextView) activity.findViewById(R.id.txt_close)).getText().toString());

		activity.findViewById(R.id.txt_open).performClick();
		Device05 frame = sent(air);
		assertTrue(frame.isOn());
		assertEquals(0, frame.getCodeType()); // the power key
		assertEquals(24, frame.getTemp());

		activity.findViewById(R.id.img_temp_plus).performClick();
		frame = sent(air);
		assertEquals(6, frame.getCodeType()); // temperature up
		assertEquals(25, frame.getTemp());
	}

	/** The 50-hex-digit state of an air conditioner (0x2A) that is on (mode 1) at this temperature (16 + the high nibble). */
	private static String state(int temp) {
		return "1000190000" + "01" + Integer.toHexString(temp - 16).toUpperCase() + "9" + "0400" + "0".repeat(22) + "7F" + "00000000";
	}

	/** The power screen of an air conditioner (0x2A) sends a price of 1.5 as 1 and 50 hundredths, as it reads them back. */
	@Test
	public void powerInfoSendsAPriceOfOnePointFiveAsFiftyHundredths() {
		TranDevice air = new TranDevice("2A0000000002", "", "Air", "", false, state(24));
		air.setType(0x2A);
		GlobalData.getInfos().add(air);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Air_PowerInfoActivity.class).putExtra("device_id", air.getId());
		Robolectric.buildActivity(Air_PowerInfoActivity.class, intent).setup().get().findViewById(R.id.img_electricity_cost).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.tv_change_name)).setText("1.5");
		dialog.findViewById(R.id.btn_enter).performClick();
		GlobalData.getInfos().remove(air);
		assertEquals("0132", air.getDevdata().substring(46));
	}

	/** Where a comma is the decimal mark, the power screen reads back the energy it shows (123,45) and costs it at the price of 2. */
	@Test
	public void powerInfoCostsTheEnergyWhereACommaIsTheDecimalMark() {
		Locale was = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		String on = state(24);
		TranDevice air = new TranDevice("2A0000000003", "", "Air", "", false, on.substring(0, 18) + "39300000" + on.substring(26, 46) + "0200");
		air.setType(0x2A);
		GlobalData.getInfos().add(air);
		try {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), Air_PowerInfoActivity.class).putExtra("device_id", air.getId());
			TextView cost = Robolectric.buildActivity(Air_PowerInfoActivity.class, intent).setup().get().findViewById(R.id.txt_num);
			assertEquals("246,9", cost.getText().toString());
		} finally {
			GlobalData.getInfos().remove(air);
			Locale.setDefault(was);
		}
	}

	/** The "+" or "−" that the screen shows for this key (img_temp_plus or img_temp_reduce). */
	private static TextView sign(View key) {
		String said = key.getId() == R.id.img_temp_plus ? "+" : "−";
		ArrayList<View> found = new ArrayList<>();
		key.getRootView().findViewsWithText(found, said, View.FIND_VIEWS_WITH_TEXT);
		return (TextView) found.stream().filter(v -> said.contentEquals(((TextView) v).getText())).findFirst().get();
	}

	/** How well the sign reads on its key: its colour against the key's drawn circle, 6dp in from the key's left edge. */
	private static double legibility(TextView sign, View key) {
		Bitmap drawn = Bitmap.createBitmap(key.getWidth(), key.getHeight(), Bitmap.Config.ARGB_8888);
		key.draw(new Canvas(drawn));
		return ColorUtils.calculateContrast(sign.getCurrentTextColor(), drawn.getPixel((int) (6 * key.getResources().getDisplayMetrics().density), key.getHeight() / 2));
	}

	/**
	 * The 0x2A air conditioner: opened at its top, 30 °C as the stand-in reports it, a tap on "+" sends nothing and 30 stays
	 * (the first command that reaches the stand-in is the next tap's, "−" to 29); at its bottom, 16 °C, "−" likewise.
	 * Each sign lies on its key, a tap on it is on the key, and the sign of the key that is off is dimmed with it.
	 */
	@Test(timeout = 900000)
	@Config(qualifiers = "w393dp-h851dp-xxhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@SuppressWarnings("unchecked")
	public void plusAtTheTopAndMinusAtTheBottomSendNothing() throws Exception {
		StubCloudServer cloud = new StubCloudServer();
		cloud.addDemoAccount(ConfigPlatfrom.getSuffix());
		cloud.start(ConfigPlatfrom.getPort());
		CloudEvents events = new CloudEvents();
		try {
			events.logIn(StubCloudServer.DEMO_USER, StubCloudServer.DEMO_PASSWORD);
			// the end, its key, the other key and what that one sends
			int[][] ends = {{30, R.id.img_temp_plus, R.id.img_temp_reduce, 29}, {16, R.id.img_temp_reduce, R.id.img_temp_plus, 17}};
			for (int[] end : ends) {
				String sn = "2A00000000" + end[0];
				cloud.addDemoDevice(ConfigPlatfrom.getSuffix(), sn, 0x2A, "Air");
				cloud.devicePush(sn, state(end[0]), System.currentTimeMillis());
				PublicCmd.getInstance().receiveDeviceList();
				BaseBean air = ((List<BaseBean>) events.await(5).getObj()).stream().filter(b -> b.getSn().equals(sn)).findFirst().get();
				Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirMainActivity.class).putExtra("BaseBean", air);
				ActivityController<AirMainActivity> screen = Robolectric.buildActivity(AirMainActivity.class, intent).setup();
				TextView shown = screen.get().findViewById(R.id.txt_set_temp);
				assertEquals(end[0] + "℃", shown.getText().toString());
				events.clear();
				View off = screen.get().findViewById(end[1]), on = screen.get().findViewById(end[2]);
				TextView offSign = sign(off), onSign = sign(on);
				assertTrue(onScreen(off).contains(onScreen(offSign)) && onScreen(on).contains(onScreen(onSign)));
				assertTrue(offSign.getCurrentTextColor() != onSign.getCurrentTextColor() && legibility(offSign, off) < legibility(onSign, on)); // the sign dims with its key
				ScreenServer.tapAtCentre(offSign);
				assertEquals(end[0] + "℃", shown.getText().toString());
				ScreenServer.tapAtCentre(onSign); // a tap on the sign presses its key
				assertEquals(end[3], ((Device2A) events.await(9).getObj()).getTemp());
				screen.destroy();
			}
		} finally {
			events.close();
			PublicServer.getInstance().closeConnect();
			cloud.stop();
		}
	}

	static Rect onScreen(View view) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
	}

	/** Each shown view in this one, but the title bar, lies 16dp or more in from the screen's sides. */
	static void standsIn(View view, View titleBar, Rect screen) {
		if (view == titleBar || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				standsIn(((ViewGroup) view).getChildAt(i), titleBar, screen);
			}
			return;
		}
		int inset = Math.round(16 * view.getResources().getDisplayMetrics().density);
		Rect at = onScreen(view);
		assertTrue(view + " at " + at, at.left >= screen.left + inset && at.right <= screen.right - inset);
	}

	/**
	 * The gear's word reads Settings and lies on the gear, and a tap on the word or on the gear opens Settings;
	 * every row under the title bar (the gear, WLAN, the "−" key ...) stands 16dp in from both edges of the screen.
	 */
	@Test
	@Config(qualifiers = "w393dp-h851dp-xxhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theGearsWordStandsOnItAndOpensSettings() {
		Device device = new Device("2A0000000001", "", "Air", "", true, state(24));
		device.setType(0x2A);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirMainActivity.class).putExtra("BaseBean", CONVERT.convertBean(device));
		AirMainActivity activity = Robolectric.buildActivity(AirMainActivity.class, intent).setup().get();
		TextView word = activity.findViewById(R.id.txt_set);
		View gear = activity.findViewById(R.id.img_set);
		assertEquals("Settings", word.getText().toString());
		assertTrue(onScreen(gear).contains(onScreen(word)));
		View content = activity.findViewById(android.R.id.content);
		standsIn(content, (View) activity.findViewById(R.id.txt_title).getParent(), onScreen(content));
		for (View tapped : new View[] {word, gear}) {
			ScreenServer.tapAtCentre(tapped);
			assertEquals(AirSetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
