package com.prirolia.ui.activity.home.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.RoomBean;
import com.prirolia.sdk.interf.PublicCmd;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 18: a room added on the room screens is one of the user's rooms; a second one of that name is refused. */
@RunWith(RobolectricTestRunner.class)
public class RoomAddActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ScreenServer.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		ScreenServer.stop();
	}

	@Test(timeout = 60000)
	public void addedRoomIsStoredOnTheServerAndItsNameCannotBeUsedTwice() throws Exception {
		ScreenServer.logIn();
		ActivityController<RoomAddActivity> screen = Robolectric.buildActivity(RoomAddActivity.class).setup();
		RoomAddActivity add = screen.get();
		((EditText) add.findViewById(R.id.edit_name)).setText(" Study ");
		add.findViewById(R.id.txt).performClick();
		ScreenServer.runUntil(add::isFinishing);
		assertEquals(add.getString(R.string.o_tip_add_success), ShadowToast.getTextOfLatestToast());
		screen.pause().stop().destroy();

		ScreenServer.Replies replies = new ScreenServer.Replies();
		EventBus.getDefault().register(replies);
		try {
			PublicCmd.getInstance().receiveRoomGet();
			@SuppressWarnings("unchecked")
			List<RoomBean> rooms = (List<RoomBean>) replies.await(105).getObj();
			assertTrue(rooms.stream().anyMatch(room -> "Study".equals(room.getRoomName())));
		} finally {
			EventBus.getDefault().unregister(replies);
		}

		screen = Robolectric.buildActivity(RoomAddActivity.class).setup();
		RoomAddActivity again = screen.get();
		((EditText) again.findViewById(R.id.edit_name)).setText("Study");
		again.findViewById(R.id.txt).performClick();
		ScreenServer.runUntil(() -> again.getString(R.string.o_tip_room_name_repeat).equals(ShadowToast.getTextOfLatestToast()));
		screen.pause().stop().destroy();
		ScreenServer.close(again);
	}
}
