package com.prirolia.ui.activity.set.add;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.prirolia.BaseApplication;
import com.prirolia.activities.CloudEvents;
import com.prirolia.activities.ScreenServer;
import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.RoomBean;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.utils.Tool_SharePreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 35: devices shared by another user are received: each listed device is added under the chosen
 * gateway and room, and the result dialog counts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ShareReceiceDeviceActivityTest {

	@Rule
	public final CloudEvents events = new CloudEvents();

	@Test(timeout = 60000)
	public void eachSharedDeviceIsAddedUnderTheGatewayAndRoom() throws Exception {
		PublicCmd.getInstance().receiveDeviceAddCenter("A0B1C2D3E4F6", "Gateway", "Living room", "g2");
		String router = ((BaseBean) events.await(13).getObj()).getSn();
		PublicCmd.getInstance().receiveDeviceAdd24G("3253590000000B", "123", router, "Scene gateway", "g2", "Living room");
		ArrayList<BaseBean> gateways = new ArrayList<>();
		gateways.add((BaseBean) events.await(15).getObj());
		gateways.get(0).setOnline(true);
		PriroliaDBOperation.getInstance().insertAllBase(gateways, Tool_SharePreference.getUserName());
		RoomBean kitchen = new RoomBean();
		kitchen.setId("g2");
		kitchen.setRoomName("Kitchen");
		ArrayList<RoomBean> rooms = new ArrayList<>();
		rooms.add(kitchen);
		PriroliaDBOperation.getInstance().insertAllRoom(rooms, Tool_SharePreference.getUserName());

		String devs = "[{\"sn\":\"15000000000001\",\"name\":\"Door\",\"type\":21},{\"sn\":\"16000000000002\",\"name\":\"Smoke\",\"type\":22}]";
		ShareReceiceDeviceActivity activity = Robolectric.buildActivity(ShareReceiceDeviceActivity.class, new Intent().putExtra("devs", devs)).setup().get();
		TextView gateway = activity.findViewById(R.id.tv_gateway_name);
		ScreenServer.runUntil(() -> "Scene gateway".equals(gateway.getText().toString()));
		activity.findViewById(R.id.tv_receice).performClick();
		TextView added = ShadowDialog.getLatestDialog().findViewById(R.id.tv_success_count);
		ScreenServer.runUntil(() -> "2".equals(added.getText().toString()));

		events.clear();
		PublicCmd.getInstance().receiveDeviceList();
		List<BaseBean> devices = (List<BaseBean>) events.await(5).getObj();
		int found = 0;
		for (BaseBean device : devices) {
			if (device.getSn().startsWith("15") || device.getSn().startsWith("16")) {
				assertEquals("3253590000000B", device.getPid());
				assertEquals("g2", device.getGroupid());
				found++;
			}
		}
		assertEquals(2, found);
		ScreenServer.close(activity);
	}
}
