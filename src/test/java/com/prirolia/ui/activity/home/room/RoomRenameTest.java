package com.prirolia.ui.activity.home.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.prirolia.activities.ScreenServer;
import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.RoomBean;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.ui.activity.device.DeviceInfoActivity;
import com.prirolia.utils.Tool_SharePreference;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 18, issue 75 item 7: a room renamed on the room list; its own class, as the screens it leaves would hold up the
 *  next test's main-thread events in RoomListActivityTest. */
@RunWith(RobolectricTestRunner.class)
public class RoomRenameTest {

	@Rule
	public final ScreenServer.Running server = new ScreenServer.Running();

	/** Issue 75 item 7: a renamed room's devices read its new name. */
	@Test(timeout = 600000)
	public void aRenamedRoomsDevicesReadItsNewName() throws Exception {
		ScreenServer.logIn();
		ScreenServer.Events events = new ScreenServer.Events();
		EventBus.getDefault().register(events);
		PublicCmd.getInstance().receiveDeviceList();
		RoomBean living = new RoomBean();
		living.setId(((List<BaseBean>) events.await(5).getObj()).get(0).getGroupid());
		living.setRoomName("Living room");
		ArrayList<RoomBean> stored = new ArrayList<>();
		stored.add(living);
		PriroliaDBOperation.getInstance().insertAllRoom(stored, Tool_SharePreference.getUserName());

		RoomListActivity rooms = Robolectric.buildActivity(RoomListActivity.class).setup().get();
		ScreenServer.runUntil(() -> RoomListActivityTest.row(rooms, "Living room") != null);
		((View) RoomListActivityTest.row(rooms, "Living room").getParent()).findViewById(R.id.ll).performLongClick();
		View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		ScreenServer.runUntil(() -> ScreenServer.findText(menu, R.id.txt, "Rename") != null);
		ScreenServer.tapAtCentre(ScreenServer.findText(menu, R.id.txt, "Rename"));
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_message)).setText("Patio");
		ScreenServer.tapAtCentre(ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm));
		ScreenServer.runUntil(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));

		PublicCmd.getInstance().receiveDeviceList();
		BaseBean lamp = ((List<BaseBean>) events.await(5).getObj()).get(0);
		EventBus.getDefault().unregister(events);
		DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class, new Intent().putExtra("BaseBean", lamp)).setup().get();
		assertEquals("Patio", ((TextView) info.findViewById(R.id.txt_room_name)).getText().toString());
		ScreenServer.close(info);
		ScreenServer.close(rooms);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
