/*
 * Drives a logged-in session through the cloud stub: rooms are fetched and stored, two devices are
 * added to the first room, a scene is made, and every device the server lists is added to it. The
 * scene tab is then opened, the scene's set button starts the detail screen, and its header count
 * and rows are checked. A second detail screen, built from the first one's intent after the first
 * one's scene model is unregistered, reopens the air conditioner's dialog to check the sweep mode.
 * Finally the stored action is read back from the server.
 */
package com.prirolia.ui.main2.activity.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirolia.activities.ScreenServer;
import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.RoomBean;
import com.prirolia.sdk.bean.SceneBaseBean;
import com.prirolia.sdk.bean.SceneBean;
import com.prirolia.sdk.bean.device.Device05;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.stub.StubCloudServer;
import com.prirolia.ui.main2.activity.Main2Activity;
import com.prirolia.utils.Tool_SharePreference;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A scene's detail screen, opened from the scene tab's set button, lists the scene's
 * devices and says in its header how many there are; an air conditioner's action set there keeps
 * its sweep when opened and confirmed again.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneDeviceListActivityTest {

	/**
	 * The collector is registered on the default EventBus; each command's reply is read with
	 * await, and its object is cast by the caller.
	 */
	private final ScreenServer.Events events = new ScreenServer.Events();

	@Rule
	public final ScreenServer.Running server = new ScreenServer.Running();

	/** The row of the list that shows this device, the list laid out whole. */
	private static View row(RecyclerView rows, String name) {
		// Exact 1080 by 4000 specs give the list a fixed size to lay its rows out in, so the named
		// row exists as a child before findText looks for it.
		rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 1080, 4000);
		// findText gives the name's text view. Its parent is the row, whose R.id.cl view takes the
		// click.
		return ((View) ScreenServer.findText(rows, R.id.tv_name, name).getParent()).findViewById(R.id.cl);
	}

	@Test(timeout = 900000)
	@SuppressWarnings("unchecked")
	public void theHeaderCountsTheScenesDevices() throws Exception {
		ScreenServer.logIn();
		EventBus.getDefault().register(events);
		Main2Activity main = null;
		try {
			// The server's rooms are written to the local database under the logged-in user. The
			// first room then hosts both added devices.
			PublicCmd.getInstance().receiveRoomGet();
			List<RoomBean> rooms = (List<RoomBean>) events.await(105).getObj();
			PriroliaDBOperation.getInstance().insertAllRoom(new ArrayList<>(rooms), Tool_SharePreference.getUserName());
			RoomBean room = rooms.get(0);
			PublicCmd.getInstance().receiveDeviceAdd24G("04000000000002", "123", StubCloudServer.DEMO_GATEWAY, "Spot", room.getId(), room.getRoomName());
			events.await(15);
			PublicCmd.getInstance().receiveDeviceAdd24G("05000000000003", "123", StubCloudServer.DEMO_GATEWAY, "Air", room.getId(), room.getRoomName());
			events.await(15);
			PublicCmd.getInstance().receiveSceneAdd("Sleep", 5);
			String scene = ((SceneBean) events.await(47).getObj()).getId();
			PublicCmd.getInstance().receiveDeviceList();
			// Every device the server lists is added to the scene, not only the two added here, so
			// the expected count of 4 covers the whole list.
			for (BaseBean device : (List<BaseBean>) events.await(5).getObj()) {
				PublicCmd.getInstance().receiveSceneDeviceAdd(scene, device);
				events.await(55);
			}

			Main2Activity tab = main = ScreenServer.startMain2(R.id.llt_sence);
			ScreenServer.runUntil(() -> ScreenServer.sceneRow(tab, "Sleep") != null);
			View row = ScreenServer.findText(main.findViewById(R.id.rv_scene_list), R.id.tv_scene_name, "Sleep");
			// Climbs from the name text to the direct child of a RecyclerView, which is the whole
			// row, so findViewById searches the full row for the set button.
			while (!(row.getParent() instanceof RecyclerView)) {
				row = (View) row.getParent();
			}
			row.findViewById(R.id.iv_scene_set).performClick();
			// The detail screen is built from the intent that the set button's click started on
			// the main screen.
			SceneDeviceListActivity list = Robolectric.buildActivity(SceneDeviceListActivity.class, ScreenServer.nextStarted(main)).setup().get();

			RecyclerView rows = list.findViewById(R.id.rv_wan_device_list);
			ScreenServer.runUntil(() -> rows.getChildCount() > 0);
			TextView count = list.findViewById(R.id.tv_count);
			// Walks up from the count view to the root and checks that the list is none of its
			// ancestors, so the header sits outside the rows.
			for (View v = count; v.getParent() instanceof View; v = (View) v.getParent()) {
				assertNotSame(rows, v);
			}
			assertEquals("该模式下共有 4 个设备", count.getText().toString());

			// the air conditioner's action saved with manual sweep opens again as manual, and stays so on confirming
			row(rows, "Air").performClick();
			Dialog air = ShadowDialog.getLatestDialog();
			air.findViewById(R.id.txt_open).performClick();
			// Opens the device, taps the right-sweep image, then confirms. The await that follows
			// holds the test until the reply comes, so the second screen is built only after the
			// action is saved.
			air.findViewById(R.id.img_sweep_right).performClick();
			air.findViewById(R.id.txt_confirm).performClick();
			events.await(59);
			list.getSceneModel().unregister();
			SceneDeviceListActivity again = Robolectric.buildActivity(SceneDeviceListActivity.class, list.getIntent()).setup().get();
			RecyclerView rowsAgain = again.findViewById(R.id.rv_wan_device_list);
			// This waits on the adapter's item count, not on the child count. The rows become
			// children only when row() lays the list out.
			ScreenServer.runUntil(() -> rowsAgain.getAdapter().getItemCount() == 4);
			row(rowsAgain, "Air").performClick();
			air = ShadowDialog.getLatestDialog();
			// The sweep label is read before anything is tapped, so it shows the mode the stored
			// action was loaded with.
			assertEquals(again.getString(R.string.o_manual), ((TextView) air.findViewById(R.id.txt_sweep)).getText().toString());
			air.findViewById(R.id.txt_open).performClick();
			air.findViewById(R.id.txt_confirm).performClick();
			events.await(59);
			PublicCmd.getInstance().receiveSceneDeviceGet(scene);
			Device05 saved = (Device05) ((List<SceneBaseBean>) events.await(61).getObj()).stream()
					.filter(action -> action.getBaseBean().getType() == 5).findFirst().get().getBaseBean();
			// After the right-sweep tap and a second confirm with nothing changed, the stored air
			// conditioner holds 0 in getAdirect and 1 in getMdirect.
			assertEquals(0, saved.getAdirect());
			assertEquals(1, saved.getMdirect());
			ScreenServer.close(again.getSceneModel());
		} finally {
			EventBus.getDefault().unregister(events);
			if (main != null) {
				ScreenServer.close(main);
			}
		}
	}
}
