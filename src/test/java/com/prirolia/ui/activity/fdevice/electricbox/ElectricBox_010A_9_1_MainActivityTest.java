package com.prirolia.ui.activity.fdevice.electricbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirolia.BaseApplication;
import com.prirolia.activities.CloudEvents;
import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device26;
import com.prirolia.sdk.bean.device.Device2E;
import com.prirolia.sdk.bean.device.Device2Es10001;
import com.prirolia.sdk.bean.device.ExtraDevice2E_ChildBean;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.stub.StubCloudServer;
import com.prirolia.ui.activity.device.electricbox.ElectricBoxInfo2Activity;
import com.prirolia.ui.activity.device.electricbox.ElectricBoxInformationActivity;
import com.prirolia.ui.activity.device.electricbox.ElectricBoxMainActivity;
import com.prirolia.ui.activity.publics.EditActivity;
import com.prirolia.utils.DeviceIntentUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The factory breaker (0x26, 010A 9 1) screen sends close and lock as the devdata the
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
	 * On the electric box's screen a leakage-protected circuit with a fault shows Leakage test and Clear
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

	/** A lone "." confirmed as a circuit's leakage protection shows the input prompt; the screen stays. */
	@Test
	public void aLoneDecimalPointAsLeakageProtectionShowsThePrompt() {
		Device2Es10001 box = new Device2Es10001();
		box.setSn("2E0000000000B3");
		box.setType(0x2e);
		box.setSubtype(10001);
		Intent intent = new Intent().putExtra("BaseBean", box).putExtra("childId", 1).putExtra("titleName", "Line 1");
		ElectricBoxInfo2Activity activity = Robolectric.buildActivity(ElectricBoxInfo2Activity.class, intent).setup().get();
		activity.findViewById(R.id.llt_l_p1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit_message)).setText(".");
		dialog.findViewById(R.id.txt_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.o_tip_input_value), ShadowToast.getTextOfLatestToast());
	}

	/** A circuit's details page, once closed, no longer takes the box's replies. */
	@Test
	public void closedCircuitDetailsStopListening() {
		Device2Es10001 box = new Device2Es10001();
		box.setSn("2E0000000000B4");
		Intent intent = new Intent().putExtra("BaseBean", box).putExtra("childId", 1).putExtra("titleName", "Line 1");
		ElectricBoxInformationActivity details = Robolectric.buildActivity(ElectricBoxInformationActivity.class, intent).setup().pause().stop().destroy().get();
		assertFalse(EventBus.getDefault().isRegistered(details.getModel()));
	}

	/** The shown word under root that reads text. */
	private static View word(View root, String text) {
		if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = word(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Each view stands after the one before it on one line: on screen to its right, across its middle. */
	private static void oneLine(View... views) {
		int[] a = new int[2], b = new int[2];
		for (int i = 1; i < views.length; i++) {
			views[i - 1].getLocationOnScreen(a);
			views[i].getLocationOnScreen(b);
			int middle = a[1] + views[i - 1].getHeight() / 2;
			assertTrue("view " + i + " stands after the one before it", b[0] >= a[0] + views[i - 1].getWidth());
			assertTrue("view " + i + " stands on the line of the one before it", b[1] <= middle && middle <= b[1] + views[i].getHeight());
		}
	}

	/** Each shown view under root stands 16dp or more in from both edges of the screen. */
	private static void sixteenIn(View root, int screen, float dp) {
		int[] at = new int[2];
		root.getLocationOnScreen(at);
		if (root.isShown() && root.getWidth() > 0 && !(root instanceof ViewGroup)) {
			assertTrue(root + " 16dp in", at[0] >= 16 * dp - 1 && at[0] + root.getWidth() <= screen - 16 * dp + 1);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			sixteenIn(((ViewGroup) root).getChildAt(i), screen, dp);
		}
	}

	/**
	 * The box opened from its tile lists its circuits from the stand-in, each one group 16dp in from
	 * both edges: name, state and Rename on one line; Power, its switch and watts on one line; the kind's word beside its
	 * reading; each key with its word beside it, the keys in one row. The circuit's details stand 16dp in, and their power
	 * limit row opens an editor titled as the row reads, Power limit; so do the energy warning, leakage, overheat and
	 * remaining energy rows.
	 */
	@Test(timeout = 600000)
	@Config(qualifiers = "w393dp-h851dp-xxhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theBoxsCircuitsStandAsGroupedRowsAndThePowerLimitsEditorSaysPowerLimit() throws Exception {
		ScreenServer.start();
		CloudEvents events = new CloudEvents();
		List<ActivityController<?>> screens = new ArrayList<>();
		try {
			events.logIn(StubCloudServer.DEMO_USER, StubCloudServer.DEMO_PASSWORD);
			ScreenServer.addDemoDevice("2E0000000000B2", 0x2e, "Electric box");
			PublicCmd.getInstance().receiveDeviceList();
			BaseBean box = null;
			for (BaseBean bean : (List<BaseBean>) events.await(5).getObj()) {
				box = bean.getSn().equals("2E0000000000B2") ? bean : box;
			}
			screens.add(Robolectric.buildActivity(Activity.class).setup());
			Activity tile = (Activity) screens.get(0).get();
			DeviceIntentUtil.INSTANCE.jump(tile, box);
			screens.add(Robolectric.buildActivity(ElectricBoxMainActivity.class, shadowOf(tile).getNextStartedActivity()).setup());
			ElectricBoxMainActivity screen = (ElectricBoxMainActivity) screens.get(1).get();
			RecyclerView rows = screen.findViewById(R.id.rv_list);
			ScreenServer.idleUntil(() -> screen.findViewById(R.id.layout_psw_view) == null && rows.getChildCount() == 3 && rows.isShown());

			View line = rows.getChildAt(0);
			float dp = screen.getResources().getDisplayMetrics().density;
			int width = screen.getResources().getDisplayMetrics().widthPixels;
			sixteenIn(line, width, dp);
			oneLine(line.findViewById(R.id.tv_name), line.findViewById(R.id.tv_state), line.findViewById(R.id.iv_edit_name), word(line, "Rename"));
			oneLine(word(line, "Power"), line.findViewById(R.id.sb_switch), line.findViewById(R.id.tv_power));
			assertEquals("Leakage current", ((TextView) line.findViewById(R.id.tv_des)).getText().toString());
			oneLine(line.findViewById(R.id.tv_des), line.findViewById(R.id.tv_electricity));
			oneLine(line.findViewById(R.id.iv_protection), word(line, "Leakage test"), line.findViewById(R.id.iv_parameter), word(line, "Settings"));

			line.findViewById(R.id.iv_parameter).performClick();
			screens.add(Robolectric.buildActivity(ElectricBoxInformationActivity.class, shadowOf(screen).getNextStartedActivity()).setup());
			ElectricBoxInformationActivity details = (ElectricBoxInformationActivity) screens.get(2).get();
			ScreenServer.idleUntil(() -> "0W".equals(((TextView) details.findViewById(R.id.tv_limited_power)).getText().toString()));
			View limit = details.findViewById(R.id.lyout_limited_power);
			for (int i = 1; i < ((ViewGroup) limit.getParent()).getChildCount(); i++) {
				sixteenIn(((ViewGroup) limit.getParent()).getChildAt(i), width, dp);
			}
			oneLine(word(limit, "Power limit"), limit.findViewById(R.id.tv_limited_power));
			limit.performClick();
			screens.add(Robolectric.buildActivity(EditActivity.class, shadowOf(details).getNextStartedActivity()).setup());
			assertEquals("Power limit", ((TextView) screens.get(3).get().findViewById(R.id.txt_title)).getText().toString());
			// a limit too long for an Int is refused with the range tip, the screen stays open
			EditActivity power = (EditActivity) screens.get(3).get();
			((TextView) power.findViewById(R.id.editText)).setText("99999999999");
			power.findViewById(R.id.txt).performClick();
			assertFalse(power.isFinishing());
			for (int row : new int[] {R.id.lyout_electricity_warning, R.id.lyout_leakage_protection, R.id.lyout_over_protection, R.id.lyout_remaining_battery}) {
				View shown = details.findViewById(row);
				shown.performClick();
				screens.add(Robolectric.buildActivity(EditActivity.class, shadowOf(details).getNextStartedActivity()).setup());
				assertEquals(((TextView) ((ViewGroup) shown).getChildAt(0)).getText().toString(),
						((TextView) screens.get(screens.size() - 1).get().findViewById(R.id.txt_title)).getText().toString());
			}
		} finally {
			for (ActivityController<?> shown : screens) {
				shown.pause().stop().destroy();
			}
			events.close();
			ScreenServer.stop();
		}
	}
}
