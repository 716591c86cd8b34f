package com.prirolia.ui.activity.device.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.prirolia.BaseApplication;
import com.prirolia.activities.CloudEvents;
import com.prirolia.activities.ScreenServer;
import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.RemoteGatewayBean;
import com.prirolia.sdk.bean.RoomBean;
import com.prirolia.sdk.bean.device.DeviceFA;
import com.prirolia.sdk.event.ResultEvent;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.utils.Tool_SharePreference;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Job 34: adding an RF remote to a gateway (ConfigTypeActivity › GateWayRemoteAddActivity ›
 * GateWayRemotePairActivity): when the gateway reports the pressed remote, the app adds it as a
 * device under the gateway and as one of the gateway's remotes, both kept on the cloud server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GateWayRemoteAddActivityTest {

	@Rule
	public final CloudEvents events = new CloudEvents();

	@Test(timeout = 90000)
	public void aPairedRemoteIsAddedToTheGateway() throws Exception {
		PublicCmd.getInstance().receiveDeviceAddCenter("A0B1C2D3E4F7", "Gateway", "Living room", "g1");
		BaseBean gateway = (BaseBean) events.await(13).getObj();
		PublicCmd.getInstance().receiveRoomGet();
		@SuppressWarnings("unchecked")
		RoomBean room = ((List<RoomBean>) events.await(105).getObj()).get(0);
		// as the app keeps them after a device list: an RF gateway (type 50), online, and the room
		gateway.setType(50);
		gateway.setOnline(true);
		PriroliaDBOperation.getInstance().insertBase(gateway, Tool_SharePreference.getUserName());
		PriroliaDBOperation.getInstance().insertRoom(room, Tool_SharePreference.getUserName());

		GateWayRemoteAddActivity add = Robolectric.buildActivity(GateWayRemoteAddActivity.class).setup().get();
		ScreenServer.runUntil(() -> "Gateway".contentEquals(((TextView) add.findViewById(R.id.tv_wan_name)).getText()));
		((EditText) add.findViewById(R.id.edit_name)).setText("Hall remote");
		add.findViewById(R.id.tv_start).performClick();
		GateWayRemotePairActivity pair = Robolectric.buildActivity(GateWayRemotePairActivity.class, ScreenServer.nextStarted(add)).setup().get();
		pair.findViewById(R.id.txt_pair).performClick();
		DeviceFA pressed = new DeviceFA();
		pressed.setSn("FA00000000000123");
		pressed.setChannelid("1");
		EventBus.getDefault().post(new ResultEvent(135, pressed));
		ScreenServer.runUntil(() -> Integer.valueOf(200).equals(pair.findViewById(R.id.txt_pair).getTag()));

		PublicCmd.getInstance().receiveRemoteGatewayModeList(gateway.getSn());
		RemoteGatewayBean remotes = (RemoteGatewayBean) events.await(129).getObj();
		assertEquals("00000000000123", remotes.getModes().get(0).getModeid());
		assertEquals("Hall remote", remotes.getModes().get(0).getModename());
		PublicCmd.getInstance().receiveDeviceList();
		@SuppressWarnings("unchecked")
		List<BaseBean> devices = (List<BaseBean>) events.await(5).getObj();
		assertTrue(devices.stream().anyMatch(device -> "FA00000000000123".equals(device.getSn()) && gateway.getSn().equals(device.getPid())));
	}
}
