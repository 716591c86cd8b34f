package com.prirolia.ui.main2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prirolia.activities.ScreenServer;
import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.PowerBean;
import com.prirolia.sdk.bean.RoomBean;
import com.prirolia.ui.main2.activity.Main2Activity;
import com.prirolia.utils.Tool_SharePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Jobs 13 and 14: the main screen's tabs show the stored rooms with their devices, and the favourites. */
@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

	@Test(timeout = 60000)
	public void tabsShowTheRoomsDevicesAndFavourites() throws Exception {
		Tool_SharePreference.setUserName("demo");
		RoomBean room = new RoomBean();
		room.setId("r1");
		room.setRoomName("Living room");
		ArrayList<RoomBean> rooms = new ArrayList<>();
		rooms.add(room);
		PriroliaDBOperation.getInstance().insertAllRoom(rooms, "demo");
		BaseBean lamp = new BaseBean();
		lamp.setSn("0100000000A1");
		lamp.setName("Lamp");
		lamp.setType(1);
		lamp.setGroupid("r1");
		lamp.setOnline(true);
		ArrayList<PowerBean> power = new ArrayList<>();
		power.add(new PowerBean(0, false));
		lamp.setPower(power);
		ArrayList<BaseBean> devices = new ArrayList<>();
		devices.add(lamp);
		PriroliaDBOperation.getInstance().insertAllBase(devices, "demo");

		Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
		try {
			Fragment love = main.getFragments()[0];
			Fragment roomTab = main.getFragments()[1];
			assertTrue(love.isVisible());

			main.findViewById(R.id.llt_room).performClick();
			assertTrue(roomTab.isVisible());
			assertTrue(love.isHidden());
			RecyclerView roomTabs = roomTab.requireView().findViewById(R.id.rv_room_list);
			ScreenServer.runUntil(() -> roomTabs.getAdapter() != null && roomTabs.getAdapter().getItemCount() == 1);

			// a device's menu adds it to the favourites; the favourites tab shows it
			main.getRoomModel().addLove(lamp);
			assertTrue(main.getRoomModel().isExistLove(lamp));
			main.findViewById(R.id.llt_love).performClick();
			RecyclerView loveDevices = love.requireView().findViewById(R.id.rv_love_device);
			ScreenServer.runUntil(() -> loveDevices.getAdapter().getItemCount() == 1);
			assertEquals(1, loveDevices.getAdapter().getItemCount());
		} finally {
			ScreenServer.close(main);
		}
	}
}
