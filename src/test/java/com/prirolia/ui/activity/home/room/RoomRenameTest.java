/*
 * Logs in, opens the main screen on its room tab and waits for the Lamp tile. It then renames
 * Living room to Patio through the room list's long-press menu and rename dialog. After the Saved
 * toast and the new name in the main screen's room list, it taps Lamp's second menu entry. The
 * started intent is fed to both the move-device and device-information screens, and each must show
 * Patio.
 */
package com.prirolia.ui.activity.home.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.ui.activity.device.DeviceInfoActivity;
import com.prirolia.ui.activity.home.move.DeviceMoveToRoomActivity;
import com.prirolia.ui.main2.activity.Main2Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A room renamed on the room list; its own class, as the screens it leaves would hold up the
 *  next test's main-thread events in RoomListActivityTest. */
@RunWith(RobolectricTestRunner.class)
public class RoomRenameTest {

	@Rule
	public final ScreenServer.Running server = new ScreenServer.Running();

	/**
	 * The name view is found inside vp_device, and its parent's cl view is the tile. Returns null
	 * until the Lamp name appears, so callers poll it.
	 */
	private static View lampTile(Main2Activity main) {
		View name = ScreenServer.findText(main.findViewById(R.id.vp_device), R.id.tv_device_name, "Lamp");
		return name == null ? null : ((View) name.getParent()).findViewById(R.id.cl);
	}

	/** A renamed room's devices read its new name on Move device and their information. */
	@Test(timeout = 600000)
	public void aRenamedRoomsDevicesReadItsNewName() throws Exception {
		ScreenServer.logIn();
		Main2Activity main = ScreenServer.startMain2(R.id.llt_room);
		ScreenServer.pullDown(main);
		ScreenServer.runUntil(() -> lampTile(main) != null);

		RoomListActivity rooms = Robolectric.buildActivity(RoomListActivity.class).setup().get();
		ScreenServer.runUntil(() -> RoomListActivityTest.row(rooms, "Living room") != null);
		((View) RoomListActivityTest.row(rooms, "Living room").getParent()).findViewById(R.id.ll).performLongClick();
		// The long-press menu is the latest dialog; its decor view is searched because the Rename
		// entry may appear after the dialog opens.
		View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		ScreenServer.runUntil(() -> ScreenServer.findText(menu, R.id.txt, "Rename") != null);
		ScreenServer.tapAtCentre(ScreenServer.findText(menu, R.id.txt, "Rename"));
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_message)).setText("Patio");
		ScreenServer.tapAtCentre(ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm));
		ScreenServer.runUntil(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));

		// Polls until the main screen's room list shows the new name, before the tile's menu is
		// used.
		ScreenServer.runUntil(() -> ScreenServer.findText(main.findViewById(R.id.rv_room_list), R.id.tv_room_name, "Patio") != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the tiles redraw 50 ms after their list
		// Entry 1 is the tile menu's second entry, which is expected to start the move-device
		// screen.
		ScreenServer.menuEntry(lampTile(main), 1).performClick();
		Intent move = ScreenServer.nextStarted(main);
		DeviceMoveToRoomActivity moving = Robolectric.buildActivity(DeviceMoveToRoomActivity.class, move).setup().get();
		assertEquals("Patio", ((TextView) moving.findViewById(R.id.tv_current_room_name)).getText().toString());
		// The same intent feeds both screens, so both read the room for one and the same device.
		DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class, move).setup().get();
		assertEquals("Patio", ((TextView) info.findViewById(R.id.txt_room_name)).getText().toString());
		ScreenServer.close(moving);
		ScreenServer.close(info);
		ScreenServer.close(rooms);
		ScreenServer.close(main);
		// Idling lets the queued close work run before the next test starts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
