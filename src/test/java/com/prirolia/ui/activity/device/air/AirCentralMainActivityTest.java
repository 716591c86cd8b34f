package com.prirolia.ui.activity.device.air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirolia.BaseApplication;
import com.prirolia.activities.ScreenServer;
import com.prirolia.bean.AirCentralZH3Bean;
import com.prirolia.bean.AirCentralZHAddressBean;
import com.prirolia.bean.AirCentralZHInfoBean;
import com.prirolia.other.R;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.device.Device14;
import com.prirolia.sdk.convert.Device14s10001Convert;
import com.prirolia.sdk.convert.Device14s4Convert;
import com.prirolia.sdk.event.ResultEvent;
import com.prirolia.ui.dialog.DialogWithAirCentralZH;
import com.prirolia.ui.dialog.DialogWithAirCentralZH3SearchDevice;
import com.prirolia.view.CustomWheelView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The central air conditioner screen sends the whole unit with the new set temperature
 * (which also switches it on), stops at the unit's maximum, and switches it off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AirCentralMainActivityTest {

	@Test
	public void warmerUpToTheMaximumThenOff() {
		Device14 air = new Device14();
		air.setSn("140000000001");
		air.setType(0x14);
		air.setName("Central air");
		air.setOnline(true);
		air.setMinTemp(16);
		air.setMaxTemp(30);
		air.setTemp(29);
		air.setRoomTemp(27);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirCentralMainActivity.class).putExtra("BaseBean", air);
		AirCentralMainActivity activity = Robolectric.buildActivity(AirCentralMainActivity.class, intent).setup().get();
		assertEquals("29℃", ((TextView) activity.findViewById(R.id.txt_set_temp)).getText().toString());

		activity.findViewById(R.id.img_temp_plus).performClick();
		assertTrue(air.isOn());
		assertEquals(30, air.getTemp());
		assertEquals("30℃", ((TextView) activity.findViewById(R.id.txt_set_temp)).getText().toString());
		assertFalse(activity.findViewById(R.id.img_temp_plus).isEnabled());

		activity.findViewById(R.id.txt_close).performClick();
		assertFalse(air.isOn());
		assertEquals(30, air.getTemp());
	}

	/** The power keys read On / Off as the state does, − and + stand on their keys, and each row under the title bar stands 16dp in. */
	@Test
	@Config(qualifiers = "w393dp-h851dp-xxhdpi")
	public void itsKeysReadOnOffAndTheirSignsAndItsRowsStandIn() {
		Device14 air = new Device14();
		air.setSn("140000000001");
		air.setType(0x14);
		air.setName("Central air");
		air.setOnline(true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirCentralMainActivity.class).putExtra("BaseBean", air);
		AirCentralMainActivity activity = Robolectric.buildActivity(AirCentralMainActivity.class, intent).setup().get();
		int[] keys = {R.id.txt_open, R.id.txt_close, R.id.img_temp_reduce, R.id.img_temp_plus};
		String[] words = {"On", "Off", "\u2212", "+"};
		for (int i = 0; i < keys.length; i++) {
			assertEquals(words[i], ((TextView) activity.findViewById(keys[i])).getText().toString());
		}
		View content = activity.findViewById(android.R.id.content);
		AirMainActivityTest.standsIn(content, (View) activity.findViewById(R.id.txt_title).getParent(), AirMainActivityTest.onScreen(content));
	}

	/** A report of the ZH3 gateway (0x14 s10001): flag, outlet, then 12 hex digits of state and the 16 of a unit mask. */
	private static void report(String flag, int out, String mask) {
		Device device = new Device();
		device.setId("140000000010");
		device.setType(0x14);
		device.setSubtype(10001);
		device.setOnline(true);
		device.setDevdata(flag + String.format("%02X", out) + "000010010100" + mask);
		EventBus.getDefault().post(new ResultEvent(252, new Device14s10001Convert().getBean(device)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The ZH3 unit: "obtain devices" asks for the outlets, then each outlet's indoor units, and ends at 2 of 2; its dialog keeps its width, its words whole. */
	@Test(timeout = 300000)
	@Config(qualifiers = "w393dp-h851dp-xxhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theZh3SearchReadsEachOutletInTurn() throws Exception {
		getIndoorUnits(zh3Screen());

		report("06", 0, "0000000000000006"); // outlets 1 and 2
		View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		View searching = window.findViewById(R.id.tv_progress);
		int wide = window.getWidth();
		while (searching.getVisibility() == View.VISIBLE) {
			// each outlet answers until the search has moved past it
			report("05", 1, "0000000000000003");
			report("05", 2, "0000000000000001");
			Thread.sleep(50);
		}
		TextView hint = window.findViewById(R.id.tv_hint);
		assertEquals(wide, window.getWidth());
		assertEquals("Indoor units updated", hint.getText().toString());
		assertEquals(1, hint.getLayout().getLineCount());
	}

	private static final List<AirCentralZH3MainActivity> screens = new ArrayList<>();

	/** A test's ZH3 screens hear no later test's reports (which share the report's device with them). */
	@After
	public void closeScreens() {
		for (AirCentralZH3MainActivity screen : screens) {
			screen.getModel().unregister();
		}
		screens.clear();
	}

	/** The ZH3 gateway's screen, opened with the gateway on line. */
	private static AirCentralZH3MainActivity zh3Screen() {
		Device device = new Device();
		device.setId("140000000010");
		device.setType(0x14);
		device.setSubtype(10001);
		device.setName("Central air ZH3");
		device.setOnline(true);
		device.setDevdata("");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirCentralZH3MainActivity.class)
				.putExtra("BaseBean", new Device14s10001Convert().getBean(device));
		AirCentralZH3MainActivity screen = Robolectric.buildActivity(AirCentralZH3MainActivity.class, intent).setup().get();
		screens.add(screen);
		return screen;
	}

	/** More, then Get indoor units. */
	private static void getIndoorUnits(AirCentralZH3MainActivity activity) {
		activity.findViewById(R.id.btn).performClick();
		ViewGroup menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_contain);
		menu.getChildAt(0).performClick();
	}

	/**
	 * The ZH3 unit: a search that finds no outlets ends with No indoor units found and Complete; the next Get indoor
	 * units searches again, its dialog opening in its searching state: its searching words, a running bar, Cancel, and
	 * neither the success picture nor Complete or Retry.
	 */
	@Test
	public void aSearchAfterAnEmptyOneOpensSearching() {
		AirCentralZH3MainActivity activity = zh3Screen();
		getIndoorUnits(activity);
		report("06", 0, "0000000000000000"); // no outlets
		Dialog empty = ShadowDialog.getLatestDialog();
		assertEquals("No indoor units found", ((TextView) empty.findViewById(R.id.tv_hint)).getText().toString());
		ScreenServer.tapAtCentre(empty.findViewById(R.id.tv_complete));
		assertFalse(empty.isShowing());

		getIndoorUnits(activity);
		report("06", 0, "0000000000000002"); // outlet 1
		Dialog searching = ShadowDialog.getLatestDialog();
		assertTrue(searching instanceof DialogWithAirCentralZH3SearchDevice && searching != empty && searching.isShowing());
		assertEquals("Querying the indoor units\u2026", ((TextView) searching.findViewById(R.id.tv_hint)).getText().toString());
		assertEquals("0/1", ((TextView) searching.findViewById(R.id.tv_progress)).getText().toString());
		assertTrue(((ProgressBar) searching.findViewById(R.id.progressBar)).isIndeterminate());
		for (int hidden : new int[] {R.id.iv_success, R.id.tv_complete, R.id.tv_retry}) {
			assertEquals(View.GONE, searching.findViewById(hidden).getVisibility());
		}
		ScreenServer.tapAtCentre(searching.findViewById(R.id.tv_cancel)); // ends the search's wait for outlet 1
	}

	/** The ZH3 unit: a search that fails (no answer for 30 s) offers Retry; a Retry that finds no outlets ends as an empty search does. */
	@Test(timeout = 60000)
	public void aRetryThatFindsNoOutletsEndsEmpty() throws Exception {
		AirCentralZH3MainActivity activity = zh3Screen();
		getIndoorUnits(activity);
		report("06", 0, "0000000000000002"); // outlet 1, which never answers
		Dialog dialog = ShadowDialog.getLatestDialog();
		while (dialog.findViewById(R.id.tv_retry).getVisibility() != View.VISIBLE) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
			Thread.sleep(10);
		}
		while (activity.getModel().getList() != null) {
			Thread.sleep(10); // the search's worker ends
		}
		ScreenServer.tapAtCentre(dialog.findViewById(R.id.tv_retry));
		report("06", 0, "0000000000000000"); // no outlets
		assertEquals("No indoor units found", ((TextView) dialog.findViewById(R.id.tv_hint)).getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_complete).getVisibility());
	}

	/** The ZH3 unit: after a search, a closed outdoor unit shows its word, a tap on which opens it; an indoor unit opens its control screen, the last one's Close closes the group. */
	@Test(timeout = 60000)
	public void anOutdoorUnitOpensToItsIndoorUnits() throws Exception {
		AirCentralZH3MainActivity activity = zh3Screen();
		getIndoorUnits(activity);
		report("06", 0, "0000000000000002"); // outlet 1
		Dialog dialog = ShadowDialog.getLatestDialog();
		while (dialog.findViewById(R.id.tv_progress).getVisibility() == View.VISIBLE) {
			report("05", 1, "0000000000000006"); // indoor units 1 and 2
			Thread.sleep(50);
		}
		ScreenServer.tapAtCentre(dialog.findViewById(R.id.tv_complete));
		ExpandableListView list = activity.findViewById(R.id.elv_list);
		TextView expand = list.getChildAt(0).findViewById(R.id.tv_expand);
		assertEquals("Show indoor units", expand.getText().toString());
		ScreenServer.tapAtCentre(expand);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(3, list.getChildCount());
		ScreenServer.tapAtCentre(list.getChildAt(1));
		Intent control = shadowOf(activity).getNextStartedActivity();
		assertEquals(AirCentralZH3ControlActivity.class.getName(), control.getComponent().getClassName());
		assertEquals("1-1", ((AirCentralZH3Bean) control.getSerializableExtra("airInfo")).getId());
		ScreenServer.tapAtCentre(list.getChildAt(2).findViewById(R.id.tv_close));
		assertFalse(list.isGroupExpanded(0));
	}

	/** The ZH3 unit: Cancel, then Get indoor units within 30 s: the cancelled search's time-out does not end the new one. */
	@Test(timeout = 60000)
	public void aSearchAfterACancelRunsWhole() throws Exception {
		AirCentralZH3MainActivity activity = zh3Screen();
		getIndoorUnits(activity);
		report("06", 0, "0000000000000002"); // outlet 1
		waitForTimeOut();
		ScreenServer.tapAtCentre(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
		while (activity.getModel().getList() != null) {
			Thread.sleep(10); // the search's worker ends
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		getIndoorUnits(activity);
		report("06", 0, "0000000000000002");
		waitForTimeOut();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15)); // past the cancelled search's 30 s
		report("05", 1, "0000000000000002");
		assertEquals("Indoor units updated", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint)).getText().toString());
	}

	/** Waits until the search's worker has posted its 30 s time-out. */
	private static void waitForTimeOut() throws InterruptedException {
		while (shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().getSeconds() < 29) {
			Thread.sleep(10);
		}
	}

	/** The ZH unit: the screen that a chosen indoor unit opens reads each unit and the gateway address after its label; its address picker is titled Address. */
	@Test
	public void theZhReadingsStandWithTheirLabels() {
		Device device = new Device();
		device.setId("140000000004");
		device.setType(0x14);
		device.setSubtype(4);
		device.setName("Central air ZH");
		device.setOnline(true);
		device.setDevdata("");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirCentralZHMainActivity.class)
				.putExtra("BaseBean", new Device14s4Convert().getBean(device))
				.putExtra("indoor", new AirCentralZHInfoBean("3")).putExtra("outdoor", new AirCentralZHInfoBean("2"));
		AirCentralZHMainActivity activity = Robolectric.buildActivity(AirCentralZHMainActivity.class, intent).setup().get();
		device.setDevdata("00048000020301180101180100" + "0000000000000000");  // outdoor 2, indoor 3, address 1
		EventBus.getDefault().post(new ResultEvent(252, new Device14s4Convert().getBean(device)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Indoor unit 3", reading(activity, R.id.txt_indoor));
		assertEquals("Outdoor unit 2", reading(activity, R.id.txt_outdoor));
		assertEquals("Gateway address 1", reading(activity, R.id.txt_state_address));
		// its Switch address picker (of gateway addresses) reads Address, not Indoor unit address
		activity.findViewById(R.id.txt_address_switch).performClick();
		assertEquals("Address", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString());
	}

	/** The reading with the word that stands before it on its row. */
	private static String reading(Activity activity, int id) {
		TextView value = activity.findViewById(id);
		TextView label = (TextView) ((ViewGroup) value.getParent()).getChildAt(0);
		int[] at = new int[2], labelAt = new int[2];
		value.getLocationOnScreen(at);
		label.getLocationOnScreen(labelAt);
		assertEquals(at[1], labelAt[1]);
		assertTrue(labelAt[0] + label.getWidth() <= at[0]);
		return label.getText() + " " + value.getText();
	}

	/** The ZH unit: the unit dialog's wheels show each name whole on a phone screen, beside its word (Outdoor unit, Indoor unit). */
	@Test(timeout = 60000)
	@Config(qualifiers = "w393dp-h851dp-xxhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theZhWheelsNamesStandBesideTheirWords() throws Exception {
		DialogWithAirCentralZH dialog = new DialogWithAirCentralZH(Robolectric.buildActivity(Activity.class).setup().get(), true);
		dialog.setLists(Collections.singletonList(new AirCentralZHAddressBean(new AirCentralZHInfoBean("1", "Hall"),
				Collections.singletonList(new AirCentralZHInfoBean("12", "Bedroom")))));
		dialog.show();
		while (dialog.getCw_int().getItems().isEmpty()) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		String[] words = {"Outdoor unit", "Indoor unit"};
		CustomWheelView[] wheels = {dialog.getCw_out(), dialog.getCw_int()};
		for (int i = 0; i < 2; i++) {
			CustomWheelView wheel = wheels[i];
			TextView word = (TextView) ((ViewGroup) wheel.getParent()).getChildAt(1);
			assertEquals(words[i], word.getText().toString().trim());
			assertEquals(wheel.getTop() + wheel.getHeight() / 2, word.getTop() + word.getHeight() / 2, 1);
			Bitmap ink = Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888);
			wheel.draw(new Canvas(ink));
			int left = ink.getWidth(), right = -1;
			for (int x = 0; x < ink.getWidth(); x++) for (int y = 0; y < ink.getHeight(); y++) if (ink.getPixel(x, y) != 0) {
				left = Math.min(left, x);
				right = x;
			}
			assertTrue(left > 0 && right < ink.getWidth() - 1);
			assertTrue(right < word.getLeft() || left > word.getRight());
		}
	}

	/** Two ZH outdoor units with one name: the indoor wheel shows the first one's own indoor units. */
	@Test(timeout = 60000)
	public void zhOutdoorUnitsWithOneNameKeepTheirOwnIndoorUnits() throws Exception {
		DialogWithAirCentralZH dialog = new DialogWithAirCentralZH(Robolectric.buildActivity(Activity.class).setup().get(), true);
		List<AirCentralZHAddressBean> units = new ArrayList<>();
		units.add(new AirCentralZHAddressBean(new AirCentralZHInfoBean("1", "Hall"), Collections.singletonList(new AirCentralZHInfoBean("11", "Bedroom"))));
		units.add(new AirCentralZHAddressBean(new AirCentralZHInfoBean("2", "Hall"), List.of(new AirCentralZHInfoBean("21", "Kitchen"), new AirCentralZHInfoBean("22", "Study"))));
		dialog.setLists(units);
		dialog.show();
		while (dialog.getCw_int().getItems().isEmpty()) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(List.of("Bedroom"), dialog.getCw_int().getItems());
	}
}
