/*
 * Drives the app against the test server under Robolectric. It logs in, asks to add a gateway to
 * the first listed device's group, and stores the resulting devices and a matching room locally.
 * It then opens the room list, follows that room's row to the sort screen, checks the rows' size,
 * and moves the second row above the first through the list's touch-helper callback. After saving,
 * it fetches the device list again and expects the moved device's name first by sort index.
 */
package com.prirolia.ui.activity.home.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.prirolia.activities.ScreenServer;
import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.RoomBean;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.utils.Tool_SharePreference;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A room's devices (room list › a room) dragged into a new order on DeviceSortActivity come back from the
 * cloud server in that order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xxhdpi")
public class DeviceSortActivityTest {

	@Rule
	public final ScreenServer.Running server = new ScreenServer.Running();

	@Test(timeout = 600000)
	public void devicesDraggedOnTheSortScreenComeBackInTheNewOrder() throws Exception {
		ScreenServer.logIn();
		ScreenServer.Events events = new ScreenServer.Events();
		// Registered before the first request, so every reply the test awaits reaches it.
		EventBus.getDefault().register(events);
		PublicCmd.getInstance().receiveDeviceList();
		// The first device's group id becomes the room's id below, tying the stored room to the
		// devices of that group.
		String living = ((List<BaseBean>) events.await(5).getObj()).get(0).getGroupid();
		PublicCmd.getInstance().receiveDeviceAddCenter("A0B1C2D3E4F6", "Gateway", "Living room", living);
		// The add reply is awaited before listing again, so the second list includes the new
		// gateway.
		events.await(13);
		PublicCmd.getInstance().receiveDeviceList();
		PriroliaDBOperation.getInstance().insertAllBase((ArrayList<BaseBean>) events.await(5).getObj(), Tool_SharePreference.getUserName());
		RoomBean room = new RoomBean();
		room.setId(living);
		room.setRoomName("Living room");
		ArrayList<RoomBean> stored = new ArrayList<>();
		stored.add(room);
		PriroliaDBOperation.getInstance().insertAllRoom(stored, Tool_SharePreference.getUserName());

		RoomListActivity rooms = Robolectric.buildActivity(RoomListActivity.class).setup().get();
		ScreenServer.runUntil(() -> RoomListActivityTest.row(rooms, "Living room") != null);
		((View) RoomListActivityTest.row(rooms, "Living room").getParent()).findViewById(R.id.ll).performClick();
		DeviceSortActivity sort = Robolectric.buildActivity(DeviceSortActivity.class, shadowOf(rooms).getNextStartedActivity()).setup().get();
		RecyclerView list = sort.findViewById(R.id.rv_sort_list);
		// Idling runs the queued layout and adapter work, so rows 0 and 1 exist as children.
		shadowOf(Looper.getMainLooper()).idle();
		// on a phone's screen each row spans the screen and is as high as the 48dp back key
		assertEquals(sort.getWindow().getDecorView().getWidth(), list.getChildAt(1).getWidth());
		assertTrue(list.getChildAt(1).getHeight() >= sort.findViewById(R.id.img_return).getHeight());
		String second = ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString();
		// ItemTouchHelper is itself an item decoration, so decoration 0 must be the helper the
		// screen attached. Its private callback is read so onMove can be called directly, with no
		// drag gestures.
		Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
		callback.setAccessible(true);
		((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0))).onMove(list,
				list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));
		sort.findViewById(R.id.txt).performClick();
		// The screen finishing is the sign that tapping txt has saved the new order.
		ScreenServer.runUntil(sort::isFinishing);

		PublicCmd.getInstance().receiveDeviceList();
		List<BaseBean> devices = new ArrayList<>((List<BaseBean>) events.await(5).getObj());
		// A copy is sorted, so the reply's own list is left untouched; the lowest sort index comes
		// first.
		devices.sort((a, b) -> Integer.compare(a.getSortidx(), b.getSortidx()));
		assertEquals(second, devices.get(0).getName());
		EventBus.getDefault().unregister(events);
		ScreenServer.close(sort);
		// Unregistering and closing both screens keep them from receiving events in later tests.
		ScreenServer.close(rooms);
	}
}
