package com.prirolia.ui.main2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.stub.StubCloudServer;
import com.prirolia.ui.main2.activity.Main2Activity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The room tab of the main screen: pulling it down fetches the rooms and devices (job 13), the tile's
 * switch turns the lamp on (job 15), and the tile's long-press menu renames it (job 16).
 */
@RunWith(RobolectricTestRunner.class)
public class RoomFragmentTest {

	private final ScreenServer.Events events = new ScreenServer.Events();
	private Main2Activity main;

	@BeforeClass
	public static void startServer() throws Exception {
		ScreenServer.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		ScreenServer.stop();
	}

	@Before
	public void roomTabAfterAPullDown() throws Exception {
		ScreenServer.logIn();
		main = ScreenServer.startMain2();
		main.findViewById(R.id.llt_room).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefreshLayout);
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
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
	public void theTileSwitchTurnsTheLampOn() throws Exception {
		((View) lampName().getParent()).findViewById(R.id.iv_switch).performClick();
		events.await(9);
		BaseBean lamp = lampOnTheServer();
		assertEquals(StubCloudServer.DEMO_LAMP, lamp.getSn());
		assertTrue(lamp.getPower().get(0).isOn());
	}

	@Test(timeout = 60000)
	public void renamingFromTheLongPressMenuRenamesTheDevice() throws Exception {
		((View) lampName().getParent()).findViewById(R.id.cl).performLongClick();
		RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
		menu.measure(0, 0);
		menu.layout(0, 0, 1000, 1000);
		menu.getChildAt(2).findViewById(R.id.tv_content).performClick();
		android.app.Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.edit_message)).setText("Desk lamp");
		edit.findViewById(R.id.txt_confirm).performClick();
		events.await(19);
		assertEquals("Desk lamp", lampOnTheServer().getName());
	}
}
