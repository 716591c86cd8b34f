/*
 * Tests the LittleApple IR blaster flow and its command helpers. A local HTTP server starts once
 * for the class, and its address is passed through the ykan.server system property. Before each
 * test, LittleAppleManager is given the application. One test walks from the brand list to the
 * pairing screen and steps through the remotes. Four tests check how AirV6Command_v2 and
 * AirV3Command_v2 pick keys and codes from a key table. The last two build a GizWifiDevice by
 * reflection and call its listener directly to exercise DeviceController.
 */
package com.prirolia.ui.activity.device.littleapple;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvirio.sdk.model.AirConCatogery;
import com.calvirio.sdk.model.DeviceDataStatus;
import com.calvirio.sdk.model.KeyCode;
import com.calvirio.sdk.model.kyenum.Mode;
import com.calvirio.sdk.model.kyenum.Speed;
import com.calvirio.sdk.model.kyenum.Temp;
import com.calvirio.sdk.model.kyenum.WindH;
import com.calvirio.sdk.model.kyenum.WindV;
import com.calvirio.sdk.wifi.DeviceController;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;
import com.prirolia.BaseApplication;
import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.device.DeviceFC;
import com.prirolia.stub.StubYkanServer;
import com.prirolia.ui.activity.device.littleapple.command.AirV3Command_v2;
import com.prirolia.ui.activity.device.littleapple.command.AirV6Command_v2;
import com.prirolia.ui.activity.device.littleapple.manager.LittleAppleManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The LittleApple IR blaster: the brands of a remote type and the remotes to try come
 * from the IR-code cloud (the stand-in StubYkanServer) for this blaster (its MAC), and a remote's
 * key table gives the key of an air-conditioner state; the blaster's controller follows its device
 * and learns codes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LittleAppleBrandActivityTest {

	private static StubYkanServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new StubYkanServer();
		// Port 0 lets the server bind any free port; getPort then reads the port it actually got,
		// and that port goes into the URL.
		server.start(0);
		System.setProperty("ykan.server", "http://127.0.0.1:" + server.getPort());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		// Clearing the property after stopping the server keeps the address of the stopped server
		// from staying in the JVM for later classes.
		System.clearProperty("ykan.server");
	}

	/** What the app's start does (PriroliaApplication hands the Application to the manager). */
	@Before
	public void handOnTheApplication() {
		LittleAppleManager.INSTANCE.init(RuntimeEnvironment.getApplication());
	}

	/**
	 * Polls the condition every 20 ms and idles the main looper between checks so that callbacks
	 * posted from network replies can run; once ScreenServer.WAIT milliseconds have passed, it
	 * throws AssertionError("timed out").
	 */
	private static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + ScreenServer.WAIT;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test(timeout = 600000)
	public void pickABrandForTheBlasterAndStepThroughItsRemotes() throws Exception {
		DeviceFC blaster = new DeviceFC();
		blaster.setSn("FCAA00BB11CC22");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LittleAppleBrandActivity.class)
				.putExtra("BaseBean", blaster).putExtra("type", 2);
		LittleAppleBrandActivity brands = Robolectric.buildActivity(LittleAppleBrandActivity.class, intent).setup().get();
		RecyclerView list = brands.findViewById(R.id.recyclerView);
		// The list fills from the server, so the test waits until it holds exactly three brands
		// before laying it out.
		await(() -> list.getAdapter().getItemCount() == 3);
		// An exact 1080 by 1920 measure and layout makes the RecyclerView create view holders, so
		// that position 2 has an item to click.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layout).performClick();

		// Clicking the third brand must start LittleApplePairActivity with the brand name Corvina
		// and the id 3 under Bid, which the test then uses to build the pairing screen.
		Intent pairing = shadowOf(brands).getNextStartedActivity();
		assertEquals(LittleApplePairActivity.class.getName(), pairing.getComponent().getClassName());
		assertEquals("Corvina", pairing.getStringExtra("BrandName"));
		assertEquals(3, pairing.getIntExtra("Bid", -1));

		LittleApplePairActivity pair = Robolectric.buildActivity(LittleApplePairActivity.class, pairing).setup().get();
		TextView schedule = pair.findViewById(R.id.tv_schedule);
		// The label reads 0/2 once the brand's two remotes have loaded; each right-arrow click
		// moves one remote on, so two clicks give 2/2, with the last model, Corvina-C202, shown.
		await(() -> schedule.getText().toString().equals("0/2"));
		pair.findViewById(R.id.iv_right).performClick();
		pair.findViewById(R.id.iv_right).performClick();
		assertEquals("2/2", schedule.getText().toString());
		assertEquals("Corvina-C202", ((TextView) pair.findViewById(R.id.tv_brand2)).getText().toString());
	}

	/** A state's key is the exact one when the table has it, else the table's own form of it. */
	@Test
	public void theKeyOfAnAirConditionerState() {
		// The keys are underscore-separated fields; with the full key r_s1_26_u0_l0_p0 present,
		// COOL at S1 and 26 with both winds off must give that exact key from both versions.
		HashMap<String, KeyCode> table = new HashMap<>();
		table.put("off", new KeyCode());
		table.put("r_s1_26_u0_l0_p0", new KeyCode());
		table.put("h__28___p0", new KeyCode());
		AirV6Command_v2 v6 = new AirV6Command_v2(table);
		AirV3Command_v2 v3 = new AirV3Command_v2(table);
		assertEquals("r_s1_26_u0_l0_p0", v6.getAirKey(Mode.COOL, Speed.S1, WindV.OFF, WindH.OFF, Temp.T26));
		assertEquals("r_s1_26_u0_l0_p0", v3.getAirKey(Mode.COOL, Speed.S1, WindV.OFF, WindH.OFF, Temp.T26));
		// The full key for HOT at S2 and 28 with both winds on is not in the table, so V3 must
		// answer with h__28___p0, the table's form with blank speed and wind fields.
		assertEquals("h__28___p0", v3.getAirKey(Mode.HOT, Speed.S2, WindV.ON, WindH.ON, Temp.T28));
	}

	/** A table whose keys leave the last fields blank, sleep among them, gives its own key too. */
	@Test
	public void theKeyOfAStateInATableWithoutSleep() {
		HashMap<String, KeyCode> table = new HashMap<>();
		table.put("off", new KeyCode());
		table.put("r__26___", new KeyCode());
		// Here the only non-off key is r__26___, so both versions must return it for COOL at S1
		// and 26 even though a speed is given.
		assertEquals("r__26___", new AirV6Command_v2(table).getAirKey(Mode.COOL, Speed.S1, WindV.OFF, WindH.OFF, Temp.T26));
		assertEquals("r__26___", new AirV3Command_v2(table).getAirKey(Mode.COOL, Speed.S1, WindV.OFF, WindH.OFF, Temp.T26));
	}

	/** A table whose keys give the speed but leave sleep blank gives its own key and code. */
	@Test
	public void theKeyOfAStateInATableWithSpeedButWithoutSleep() {
		HashMap<String, KeyCode> table = new HashMap<>();
		table.put("off", new KeyCode());
		table.put("r_s1_26___", new KeyCode());
		AirV6Command_v2 v6 = new AirV6Command_v2(table);
		assertEquals("r_s1_26___", v6.getAirKey(Mode.COOL, Speed.S1, WindV.OFF, WindH.OFF, Temp.T26));
		// getAirCode must return the code stored under the key that getAirKey matched, not look up
		// a key built from every field.
		assertEquals(table.get("r_s1_26___"), v6.getAirCode(Mode.COOL, Speed.S1, WindV.OFF, WindH.OFF, Temp.T26));
	}

	/** Stepping the temperature in a table whose keys give the speed but leave sleep blank gives the table's code. */
	@Test
	public void aTemperatureStepInATableWithSpeedButWithoutSleepGivesItsCode() {
		HashMap<String, KeyCode> table = new HashMap<>();
		table.put("off", new KeyCode());
		table.put("r_s1_26___", new KeyCode());
		table.put("r_s1_27___", new KeyCode());
		// The expected result is the code of the entry one degree above 26, the only other
		// temperature in this table.
		assertEquals(table.get("r_s1_27___"), new AirV3Command_v2(table).getNextValueByCatogery(AirConCatogery.Temp));
	}

	/**
	 * The three-string constructor is not accessible, so it is opened by reflection and called
	 * with a MAC, a did and an empty third argument.
	 */
	private static GizWifiDevice blaster() throws Exception {
		Constructor<GizWifiDevice> c = GizWifiDevice.class.getDeclaredConstructor(String.class, String.class, String.class);
		c.setAccessible(true);
		return c.newInstance("ACCF23000001", "did1", "");
	}

	/**
	 * Reads the device's private listener field so that the tests can call SDK callbacks by hand,
	 * as the SDK would when data or network news arrives.
	 */
	private static GizWifiDeviceListener listenerOf(GizWifiDevice device) throws Exception {
		Field listener = GizWifiDevice.class.getDeclaredField("listener");
		listener.setAccessible(true);
		return (GizWifiDeviceListener) listener.get(device);
	}

	/** After learning is stopped, the blaster's reply that a code is saved is no failed learning. */
	@Test
	public void aReplyAfterLearningIsStoppedIsNoFailedLearning() throws Exception {
		GizWifiDevice device = blaster();
		DeviceController controller = new DeviceController(RuntimeEnvironment.getApplication(), device, null);
		List<DeviceDataStatus> reported = new ArrayList<>();
		// Every status passed to the learn callback is recorded, so the final equality check
		// proves that nothing but the save success was reported.
		controller.initLearn((status, data) -> reported.add(status));
		controller.startLearn();
		// The looper is idled after startLearn and again after learnStop so that any work they
		// posted has run before the late reply arrives.
		shadowOf(Looper.getMainLooper()).idle();
		controller.learnStop();
		shadowOf(Looper.getMainLooper()).idle();
		ConcurrentHashMap<String, Object> saved = new ConcurrentHashMap<>();
		saved.put("binary", new byte[] {0x59, 0x4b, 0x27, 0x4e});
		// The reply comes with a success code after learning was stopped, and it carries bytes
		// under the binary key; the one status reported must be DATA_SAVE_SUCCESS.
		listenerOf(device).didReceiveData(GizWifiErrorCode.GIZ_SDK_SUCCESS, device, saved, 0);
		assertEquals(Arrays.asList(DeviceDataStatus.DATA_SAVE_SUCCESS), reported);
	}

	/** A controller whose device is cleared takes the old device's network news without failing. */
	@Test
	public void theOldDevicesNetworkNewsAfterTheDeviceIsCleared() throws Exception {
		GizWifiDevice device = blaster();
		DeviceController controller = new DeviceController(RuntimeEnvironment.getApplication(), device, null);
		// The old device's listener is still called after the controller has dropped the device;
		// the call must not throw, and getConnStatus must read 0.
		controller.setDevice(null);
		listenerOf(device).didUpdateNetStatus(device, GizWifiDeviceNetStatus.GizDeviceOffline);
		assertEquals(0, controller.getConnStatus());
	}
}
