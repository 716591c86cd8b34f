package com.prirolia.ui.activity.fdevice.electricbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.prirolia.sdk.bean.device.ExtraDevice2E_ChildBean;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.sdk.means.PublicDeviceConvert;
import com.prirolia.stub.StubCloudServer;
import com.prirolia.ui.activity.device.electricbox.ElectricBoxInformationActivity;
import com.prirolia.ui.activity.device.electricbox.ElectricBoxMainActivity;
import com.prirolia.ui.activity.publics.EditActivity;
import com.prirolia.ui.activity.set.helper.management.ManagementSetActivity;
import com.prirolia.ui.activity.timer.TimerActivity;
import com.prirolia.ui.activity.timer.TimerSetElectricBoxActivity;
import com.prirolia.utils.DeviceIntentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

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

	private CloudEvents events;
	private final List<ActivityController<?>> screens = new ArrayList<>();

	private interface Job {
		void run() throws Exception;
	}

	/**
	 * The job with the stand-in running and the demo user logged in, as CloudEvents runs a test, and its screens ended
	 * after it. First the app's own reconnect for a control sent off line (as an earlier test's screen sends it) is let
	 * run out, so that it does not take the place of this login.
	 */
	private void onTheStandIn(Job job) throws Exception {
		long quiet = System.currentTimeMillis() + 1500;
		ScreenServer.runUntil(() -> System.currentTimeMillis() > quiet);
		ScreenServer.start();
		events = new CloudEvents();
		try {
			events.logIn(StubCloudServer.DEMO_USER, StubCloudServer.DEMO_PASSWORD);
			ScreenServer.addDemoDevice("2E0000000000B2", 0x2e, "Electric box");
			job.run();
		} finally {
			for (ActivityController<?> screen : screens) {
				screen.pause().stop().destroy();
			}
			events.close();
			ScreenServer.stop();
		}
	}

	private <T extends Activity> T show(Class<T> type, Intent intent) {
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		screens.add(screen);
		return screen.get();
	}

	/** The electric box the stand-in holds in the demo room, as its tile has it (from the device list). */
	private Device2E box() throws Exception {
		PublicCmd.getInstance().receiveDeviceList();
		for (BaseBean bean : (List<BaseBean>) events.await(5).getObj()) {
			if (bean.getSn().equals("2E0000000000B2")) {
				return (Device2E) bean;
			}
		}
		throw new AssertionError("no box");
	}

	/** The box's screen as its tile opens it. */
	private ElectricBoxMainActivity open(BaseBean box) {
		Activity host = show(Activity.class, new Intent());
		DeviceIntentUtil.INSTANCE.jump(host, box);
		return show(ElectricBoxMainActivity.class, shadowOf(host).getNextStartedActivity());
	}

	/** The box's screen, once it has read that the box has no password (the code's overlay is gone) and lists its circuits. */
	private ElectricBoxMainActivity listed(BaseBean box) throws Exception {
		ElectricBoxMainActivity screen = open(box);
		RecyclerView rows = screen.findViewById(R.id.rv_list);
		ScreenServer.runUntil(() -> screen.findViewById(R.id.layout_psw_view) == null && rows.getChildCount() == 3 && rows.isShown());
		return screen;
	}

	private static void type(Activity activity, int... digits) {
		int[] keys = {R.id.tv_num0, R.id.tv_num1, R.id.tv_num2, R.id.tv_num3, R.id.tv_num4, R.id.tv_num5, R.id.tv_num6, R.id.tv_num7, R.id.tv_num8, R.id.tv_num9};
		for (int digit : digits) {
			activity.findViewById(keys[digit]).performClick();
		}
	}

	/**
	 * Jobs 51, 52 (issue 78): a box with no password opens straight and lists its circuits from the stand-in; line 2's
	 * switch turns it on (the device list reads it on), and the box's timer edits its three circuits.
	 */
	@Test(timeout = 900000)
	@Config(qualifiers = "w393dp-h851dp-xxhdpi")
	public void theBoxListsItsCircuitsSwitchesOneAndItsTimerEditsThem() throws Exception {
		onTheStandIn(() -> {
			ElectricBoxMainActivity screen = listed(box());
			RecyclerView rows = screen.findViewById(R.id.rv_list);
			rows.getChildAt(1).findViewById(R.id.sb_switch).performClick();
			ScreenServer.runUntil(() -> screen.getAdapter().getData().get(1).getSwitchState() == 3);
			List<ExtraDevice2E_ChildBean> circuits = box().getChildDatas();
			assertEquals(Arrays.asList(2, 3, 2), Arrays.asList(circuits.get(0).getSwitchState(), circuits.get(1).getSwitchState(), circuits.get(2).getSwitchState()));

			screen.findViewById(R.id.layout_timer).performClick();
			TimerActivity timers = show(TimerActivity.class, shadowOf(screen).getNextStartedActivity());
			ScreenServer.runUntil(() -> timers.getBtn() != null && timers.getBtn().getVisibility() == View.VISIBLE);
			timers.findViewById(R.id.tv_add).performClick();
			TimerSetElectricBoxActivity timer = show(TimerSetElectricBoxActivity.class, shadowOf(timers).getNextStartedActivity());
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(3, ((LinearLayout) timer.findViewById(R.id.layout_contain)).getChildCount());
		});
	}

	/** Jobs 51, 52 (issue 78): a circuit's details show its values, and a power limit set there is kept: they read it again. */
	@Test(timeout = 900000)
	@Config(qualifiers = "w393dp-h851dp-xxhdpi")
	public void aCircuitsDetailsShowItsValuesAndKeepAPowerLimit() throws Exception {
		onTheStandIn(() -> {
			ElectricBoxMainActivity screen = listed(box());
			((RecyclerView) screen.findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.iv_parameter).performClick();
			Intent details = shadowOf(screen).getNextStartedActivity();
			ElectricBoxInformationActivity info = show(ElectricBoxInformationActivity.class, details);
			ScreenServer.runUntil(() -> info.findViewById(R.id.layout_contain).getVisibility() == View.VISIBLE);
			assertEquals("0.0V", ((TextView) info.findViewById(R.id.tv_voltage)).getText().toString());
			assertEquals("0W", ((TextView) info.findViewById(R.id.tv_limited_power)).getText().toString());

			info.findViewById(R.id.lyout_limited_power).performClick();
			Intent asked = shadowOf(info).getNextStartedActivity();
			EditActivity edit = show(EditActivity.class, asked);
			((EditText) edit.findViewById(R.id.editText)).setText("3000");
			edit.findViewById(R.id.txt).performClick();
			shadowOf(info).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
			ScreenServer.runUntil(() -> "3000W".equals(((TextView) info.findViewById(R.id.tv_limited_power)).getText().toString()));

			ElectricBoxInformationActivity again = show(ElectricBoxInformationActivity.class, details);
			ScreenServer.runUntil(() -> again.findViewById(R.id.layout_contain).getVisibility() == View.VISIBLE);
			assertEquals("3000W", ((TextView) again.findViewById(R.id.tv_limited_power)).getText().toString());
		});
	}

	/**
	 * Jobs 51, 52 (issue 78): the box's management password is saved ("Saved"); then the box asks for it, a wrong code
	 * is refused with the code's error words and the right one opens the screen with its circuits.
	 */
	@Test(timeout = 900000)
	@Config(qualifiers = "w393dp-h851dp-xxhdpi")
	public void aSavedPasswordIsAskedForAndOnlyTheRightOneOpensTheBox() throws Exception {
		onTheStandIn(() -> {
			Device2E box = box();
			ManagementSetActivity set = show(ManagementSetActivity.class, new Intent().putExtra("baseBean", box));
			((EditText) set.findViewById(R.id.et_password)).setText("2468");
			set.findViewById(R.id.txt).performClick();
			ScreenServer.runUntil(() -> set.isFinishing() && "Saved".equals(ShadowToast.getTextOfLatestToast()));

			ElectricBoxMainActivity screen = open(box);
			ScreenServer.runUntil(() -> screen.findViewById(R.id.layout_psw_view).isShown());
			type(screen, 1, 3, 5, 7);
			ScreenServer.runUntil(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
			assertNotNull(screen.findViewById(R.id.layout_psw_view));
			type(screen, 2, 4, 6, 8);
			assertNull(screen.findViewById(R.id.layout_psw_view));
			RecyclerView rows = screen.findViewById(R.id.rv_list);
			ScreenServer.runUntil(() -> rows.getChildCount() == 3 && rows.isShown());
		});
	}
}
