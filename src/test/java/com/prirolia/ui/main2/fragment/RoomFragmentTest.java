/*
 * Each test starts from the room tab after a pull-down. The stub server then holds a dimmable
 * light besides the lamp, and both tiles are on screen. The shared collector is registered only
 * after that setup, and device state is checked by asking the server for its device list. The
 * After step unregisters the collector and closes the main screen.
 */
package com.prirolia.ui.main2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device04;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.stub.StubCloudServer;
import com.prirolia.ui.main2.activity.Main2Activity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The room tab of the main screen: pulling it down fetches the rooms and devices, tapping a
 * tile opens its device's screen, the tile's switch turns a dimmable light on, and the tile's
 * long-press menu renames it.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomFragmentTest {

	/** A dimmable light (type 4): its tile shows the switch, which the one-way lamp's hides. */
	private static final String LIGHT = "040000000000B1";

	/**
	 * Read with await for each reply. It is registered only once the tiles are on screen, at the
	 * end of setup.
	 */
	private final ScreenServer.Events events = new ScreenServer.Events();
	private Main2Activity main;

	@Rule
	public final ScreenServer.Running server = new ScreenServer.Running();

	@Before
	public void roomTabAfterAPullDown() throws Exception {
		// The light is added on the stub server before login, so the pull-down brings it with the
		// lamp.
		ScreenServer.addDemoDevice(LIGHT, 4, "Light");
		ScreenServer.logIn();
		main = ScreenServer.startMain2(R.id.llt_room);
		ScreenServer.pullDown(main);
		// The pull-down's results come in asynchronously, so setup polls until both tiles' names
		// show.
		ScreenServer.runUntil(() -> lampName() != null && deviceName("Light") != null);
		EventBus.getDefault().register(events);
	}

	@After
	public void close() {
		EventBus.getDefault().unregister(events);
		ScreenServer.close(main);
	}

	private View lampName() {
		return deviceName("Lamp");
	}

	private View deviceName(String name) {
		return ScreenServer.findText(main.getWindow().getDecorView(), R.id.tv_device_name, name);
	}

	private BaseBean lampOnTheServer() throws Exception {
		return onTheServer(0);
	}

	/**
	 * Takes the device at the given index in the server's list. In these tests the lamp is at 0
	 * and the added light at 2.
	 */
	private BaseBean onTheServer(int index) throws Exception {
		PublicCmd.getInstance().receiveDeviceList();
		@SuppressWarnings("unchecked")
		List<BaseBean> devices = (List<BaseBean>) events.await(5).getObj();
		return devices.get(index);
	}

	@Test(timeout = 600000)
	public void thePullDownShowsTheRoomAndItsLamp() {
		assertNotNull(ScreenServer.findText(main.findViewById(R.id.rv_room_list), R.id.tv_room_name, "Living room"));
		assertNotNull(lampName());
	}

	@Test(timeout = 600000)
	public void tappingTheTileOpensTheLampsScreen() throws Exception {
		View tile = (View) lampName().getParent();
		// The name's parent is the tile itself, with id cl, which is what takes the tap.
		assertEquals(R.id.cl, tile.getId());
		tile.performClick();
		BaseBean opened = (BaseBean) ScreenServer.nextStarted(main).getSerializableExtra("BaseBean");
		assertEquals(StubCloudServer.DEMO_LAMP, opened.getSn());
	}

	@Test(timeout = 600000)
	public void theTileSwitchTurnsTheLightOn() throws Exception {
		View tileSwitch = ((View) deviceName("Light").getParent()).findViewById(R.id.iv_switch);
		// The switch shows on the type-4 tile. The await after the tap holds the test until the
		// reply comes, so the server list read next has the change.
		assertEquals(View.VISIBLE, tileSwitch.getVisibility());
		tileSwitch.performClick();
		events.await(9);
		BaseBean light = onTheServer(2);
		assertEquals(LIGHT, light.getSn());
		// The server returns the light as a Device04, whose isOn is checked for the state the
		// switch set.
		assertTrue(((Device04) light).isOn());
	}

	@Test(timeout = 600000)
	public void renamingFromTheLongPressMenuRenamesTheDevice() throws Exception {
		ScreenServer.menuEntry(((View) lampName().getParent()).findViewById(R.id.cl), 2).performClick();
		android.app.Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.edit_message)).setText("Desk lamp");
		edit.findViewById(R.id.txt_confirm).performClick();
		// Waits for the rename's reply before asking the server, whose device at index 0 then
		// carries the new name.
		events.await(19);
		assertEquals("Desk lamp", lampOnTheServer().getName());
	}
}
