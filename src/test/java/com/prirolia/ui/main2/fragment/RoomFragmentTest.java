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
 * The room tab of the main screen: pulling it down fetches the rooms and devices (job 13), tapping a
 * tile opens its device's screen, a tile's switch turns its light on (job 15), and the tile's
 * long-press menu renames it (job 16).
 */
@RunWith(RobolectricTestRunner.class)
public class RoomFragmentTest {

	private final ScreenServer.Events events = new ScreenServer.Events();
	private Main2Activity main;

	@Rule
	public final ScreenServer.Running server = new ScreenServer.Running();

	@Before
	public void roomTabAfterAPullDown() throws Exception {
		ScreenServer.logIn();
		main = ScreenServer.startMain2(R.id.llt_room);
		ScreenServer.pullDown(main);
		ScreenServer.runUntil(() -> lampName() != null);
		EventBus.getDefault().register(events);
	}

	@After
	public void close() {
		EventBus.getDefault().unregister(events);
		ScreenServer.close(main);
	}

	private View lampName() {
		return ScreenServer.findText(main.getWindow().getDecorView(), R.id.tv_device_name, "Lamp");
	}

	private BaseBean lampOnTheServer() throws Exception {
		PublicCmd.getInstance().receiveDeviceList();
		@SuppressWarnings("unchecked")
		List<BaseBean> devices = (List<BaseBean>) events.await(5).getObj();
		return devices.get(0);
	}

	@Test(timeout = 60000)
	public void thePullDownShowsTheRoomAndItsLamp() {
		assertNotNull(ScreenServer.findText(main.findViewById(R.id.rv_room_list), R.id.tv_room_name, "Living room"));
		assertNotNull(lampName());
	}

	@Test(timeout = 60000)
	public void tappingTheTileOpensTheLampsScreen() throws Exception {
		View tile = (View) lampName().getParent();
		assertEquals(R.id.cl, tile.getId());
		tile.performClick();
		BaseBean opened = (BaseBean) ScreenServer.nextStarted(main).getSerializableExtra("BaseBean");
		assertEquals(StubCloudServer.DEMO_LAMP, opened.getSn());
	}

	/** The one-way lamp's tile has no switch (the code hides it for that type); a dimmable light's tile has one. */
	@Test(timeout = 60000)
	public void theTileSwitchTurnsTheLightOn() throws Exception {
		String living = lampOnTheServer().getGroupid();
		PublicCmd.getInstance().receiveDeviceAddCenter("A0B1C2D3E4F9", "Gateway", "Living room", living);
		String gateway = ((BaseBean) events.await(13).getObj()).getSn();
		PublicCmd.getInstance().receiveDeviceAdd24G("04000000000009", "123", gateway, "Dimmer", living, "Living room");
		events.await(15);
		ScreenServer.pullDown(main);
		ScreenServer.runUntil(() -> ScreenServer.findText(main.getWindow().getDecorView(), R.id.tv_device_name, "Dimmer") != null);
		View light = (View) ScreenServer.findText(main.getWindow().getDecorView(), R.id.tv_device_name, "Dimmer").getParent();
		assertEquals(View.GONE, ((View) lampName().getParent()).findViewById(R.id.iv_switch).getVisibility());
		light.findViewById(R.id.iv_switch).performClick();
		events.await(9);
		PublicCmd.getInstance().receiveDeviceList();
		@SuppressWarnings("unchecked")
		List<BaseBean> devices = (List<BaseBean>) events.await(5).getObj();
		for (BaseBean device : devices) {
			if (device.getSn().equals("04000000000009")) {
				assertTrue(((Device04) device).isOn());
				return;
			}
		}
		throw new AssertionError("the light is not on the server");
	}

	@Test(timeout = 60000)
	public void renamingFromTheLongPressMenuRenamesTheDevice() throws Exception {
		ScreenServer.menuEntry(((View) lampName().getParent()).findViewById(R.id.cl), 2).performClick();
		android.app.Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.edit_message)).setText("Desk lamp");
		edit.findViewById(R.id.txt_confirm).performClick();
		events.await(19);
		assertEquals("Desk lamp", lampOnTheServer().getName());
	}
}
