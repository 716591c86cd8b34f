/*
 * Logs in through ScreenServer and fetches the device list over the bus. It takes the first device
 * as the lamp and stores two rooms for the saved user, the first under the lamp's group id. The
 * test then opens the device info screen with the lamp as its "BaseBean" extra and checks its
 * name, SN and room texts. It follows the room click into the move screen, picks Bedroom and
 * confirms. It waits until the move screen finishes and the info screen shows the new room.
 */
package com.prirolia.ui.activity.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirolia.activities.ScreenServer;
import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.RoomBean;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.ui.activity.home.move.DeviceMoveToRoomActivity;
import com.prirolia.utils.Tool_SharePreference;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The device info screen shows the lamp's name, SN and room, and moving it to another room shows the new room. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {

	/**
	 * JUnit applies this rule around each test of the class.
	 */
	@Rule
	public final ScreenServer.Running server = new ScreenServer.Running();

	private static RoomBean room(String id, String name) {
		RoomBean room = new RoomBean();
		room.setId(id);
		room.setRoomName(name);
		return room;
	}

	/**
	 * The view must be a TextView or the cast throws.
	 */
	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test(timeout = 600000)
	public void showsTheDeviceAndMovingItShowsTheNewRoom() throws Exception {
		ScreenServer.logIn();
		ScreenServer.Events events = new ScreenServer.Events();
		EventBus.getDefault().register(events);
		PublicCmd.getInstance().receiveDeviceList();
		@SuppressWarnings("unchecked")
		BaseBean lamp = ((List<BaseBean>) events.await(5).getObj()).get(0);
		EventBus.getDefault().unregister(events);
		ArrayList<RoomBean> rooms = new ArrayList<>();
		// Giving the first room the lamp's own group id makes the info screen show "Living room";
		// "g-bed" is the move target.
		rooms.add(room(lamp.getGroupid(), "Living room"));
		rooms.add(room("g-bed", "Bedroom"));
		PriroliaDBOperation.getInstance().insertAllRoom(rooms, Tool_SharePreference.getUserName());

		DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class, new Intent().putExtra("BaseBean", lamp)).setup().get();
		assertEquals("Lamp", text(info, R.id.txt_name));
		assertEquals("SN:" + lamp.getSn(), text(info, R.id.txt_sn));
		assertEquals("Living room", text(info, R.id.txt_room_name));

		// Robolectric only records the started intent, so the test builds the move screen from it
		// by hand.
		info.findViewById(R.id.layout_room).performClick();
		Intent next = shadowOf(info).getNextStartedActivity();
		DeviceMoveToRoomActivity move = Robolectric.buildActivity(DeviceMoveToRoomActivity.class, next).setup().get();
		RecyclerView list = move.findViewById(R.id.recyclerView);
		// The RecyclerView gets no layout pass by itself here; each retry measures it and lays it
		// out at 1000 by 1000 so rows bind once the room data is in.
		ScreenServer.runUntil(() -> {
			list.measure(0, 0);
			list.layout(0, 0, 1000, 1000);
			return ScreenServer.findText(list, R.id.txt, "Bedroom") != null;
		});
		((View) ScreenServer.findText(list, R.id.txt, "Bedroom").getParent()).performClick();
		// Looked up on the whole activity, not inside the list, so it finds the screen's own
		// R.id.txt view and not a row's.
		move.findViewById(R.id.txt).performClick();
		ScreenServer.runUntil(move::isFinishing);
		// The info screen, still open underneath, must refresh its room text after the move screen
		// finishes.
		ScreenServer.runUntil(() -> "Bedroom".equals(text(info, R.id.txt_room_name)));
		ScreenServer.close(info);
	}
}
