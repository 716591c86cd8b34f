package com.prirolia.ui.main2.activity.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirolia.activities.ScreenServer;
import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.RoomBean;
import com.prirolia.sdk.bean.SceneBean;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Job 73: a scene's detail screen, opened from the scene tab's set button, lists the scene's
 * devices and says in its header how many there are.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneDeviceListActivityTest {

	private final ScreenServer.Events events = new ScreenServer.Events();

	@Rule
	public final ScreenServer.Running server = new ScreenServer.Running();

	@Test(timeout = 90000)
	@SuppressWarnings("unchecked")
	public void theHeaderCountsTheScenesDevices() throws Exception {
		ScreenServer.logIn();
		EventBus.getDefault().register(events);
		Main2Activity main = null;
		try {
			PublicCmd.getInstance().receiveRoomGet();
			List<RoomBean> rooms = (List<RoomBean>) events.await(105).getObj();
			PriroliaDBOperation.getInstance().insertAllRoom(new ArrayList<>(rooms), Tool_SharePreference.getUserName());
			RoomBean room = rooms.get(0);
			PublicCmd.getInstance().receiveDeviceAdd24G("04000000000002", "123", StubCloudServer.DEMO_GATEWAY, "Spot", room.getId(), room.getRoomName());
			events.await(15);
			PublicCmd.getInstance().receiveSceneAdd("Sleep", 5);
			String scene = ((SceneBean) events.await(47).getObj()).getId();
			PublicCmd.getInstance().receiveDeviceList();
			for (BaseBean device : (List<BaseBean>) events.await(5).getObj()) {
				PublicCmd.getInstance().receiveSceneDeviceAdd(scene, device);
				events.await(55);
			}

			Main2Activity tab = main = ScreenServer.startMain2(R.id.llt_sence);
			ScreenServer.runUntil(() -> ScreenServer.sceneRow(tab, "Sleep") != null);
			View row = ScreenServer.findText(main.findViewById(R.id.rv_scene_list), R.id.tv_scene_name, "Sleep");
			while (!(row.getParent() instanceof RecyclerView)) {
				row = (View) row.getParent();
			}
			row.findViewById(R.id.iv_scene_set).performClick();
			SceneDeviceListActivity list = Robolectric.buildActivity(SceneDeviceListActivity.class, ScreenServer.nextStarted(main)).setup().get();

			RecyclerView rows = list.findViewById(R.id.rv_wan_device_list);
			ScreenServer.runUntil(() -> rows.getChildCount() > 0);
			TextView count = list.findViewById(R.id.tv_count);
			for (View v = count; v.getParent() instanceof View; v = (View) v.getParent()) {
				assertNotSame(rows, v);
			}
			assertEquals("该模式下共有 3 个设备", count.getText().toString());
			ScreenServer.close(list.getSceneModel());
		} finally {
			EventBus.getDefault().unregister(events);
			if (main != null) {
				ScreenServer.close(main);
			}
		}
	}
}
