/*
 * Drives a gateway RF remote's member list from start to finish. Through PublicCmd it registers a
 * gateway, then two 2.4G lamps under that gateway, then batches both lamps onto the remote's mode,
 * waiting on the cloud reply after each step. It then opens the list screen with the same mode id
 * and channel. The row helper lays the RecyclerView out and finds a member's row by its name
 * label. The test long-presses one row, takes the first menu entry, confirms, and polls until that
 * row is gone while the other row stays.
 */
package com.prirolia.ui.activity.device.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prirolia.BaseApplication;
import com.prirolia.activities.CloudEvents;
import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.DeviceFA;
import com.prirolia.sdk.interf.PublicCmd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The member list of a gateway RF remote (GateWayRemoteModeDeviceList2Activity) shows the
 * devices added to the remote, and a member long-pressed there is removed from it on the cloud.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GateWayRemoteModeDeviceList2ActivityTest {

	/**
	 * The cloud replies are awaited here in the order the commands are sent, and the gateway SN
	 * used for both lamps and for the batch is read from the first reply.
	 */
	@Rule
	public final CloudEvents events = new CloudEvents();

	/** The row (its tap target) that shows this member, or null. */
	private static View row(RecyclerView rows, String name) {
		// Measuring and laying out by hand makes the RecyclerView bind rows for the current
		// adapter contents, so a member that arrived since the last call can be found; runUntil
		// calls this on every poll for that reason.
		rows.measure(0, 0);
		rows.layout(0, 0, 1000, 1000);
		View label = ScreenServer.findText(rows, R.id.tv_name, name);
		// The name label's parent is taken as the row, and the test checks that its id is R.id.cl
		// before using it as the long-press target.
		return label == null ? null : (View) label.getParent();
	}

	@Test(timeout = 600000)
	public void aLongPressedMemberIsRemovedFromTheRemote() throws Exception {
		PublicCmd.getInstance().receiveDeviceAddCenter("A0B1C2D3E4F8", "Gateway", "Living room", "g1");
		String gateway = ((BaseBean) events.await(13).getObj()).getSn();
		PublicCmd.getInstance().receiveDeviceAdd24G("04000000000002", "123", gateway, "Desk lamp", "g1", "Living room");
		BaseBean desk = (BaseBean) events.await(15).getObj();
		PublicCmd.getInstance().receiveDeviceAdd24G("04000000000003", "123", gateway, "Wall lamp", "g1", "Living room");
		BaseBean wall = (BaseBean) events.await(15).getObj();
		// Both lamps go onto mode 00000000000123 on channel 1; the list screen below gets the same
		// mode id and channel, so these are the members it is expected to list.
		PublicCmd.getInstance().receiveRemoteGatewayModeDeviceBatchAdd(gateway, "00000000000123", "1", Arrays.asList(desk, wall));
		events.await(129);
		DeviceFA remote = new DeviceFA();
		remote.setType(0xFA);
		remote.setSubtype(3);
		remote.setSn("FA00000000000123");
		remote.setPid(gateway);
		remote.setName("Hall remote");
		GateWayRemoteModeDeviceList2Activity list = Robolectric.buildActivity(GateWayRemoteModeDeviceList2Activity.class, new Intent()
				.putExtra("BaseBean", remote).putExtra("ModeId", "00000000000123").putExtra("ModeName", "Hall remote")
				.putExtra("ChannelId", "1")).setup().get();
		RecyclerView rows = list.findViewById(R.id.recyclerView);
		// The rows fill in asynchronously from the cloud, so the test polls until both lamps are
		// bound rather than asserting straight after setup.
		ScreenServer.runUntil(() -> row(rows, "Desk lamp") != null && row(rows, "Wall lamp") != null);

		View desks = row(rows, "Desk lamp");
		assertEquals(R.id.cl, desks.getId());
		desks.performLongClick();
		// The long press opens a dialog with its own RecyclerView menu; it is laid out the same
		// way so that child 0 exists to click, and a second dialog then holds the confirm button.
		RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
		menu.measure(0, 0);
		menu.layout(0, 0, 1000, 1000);
		menu.getChildAt(0).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
		// Removal waits on the cloud, so the row is polled until it goes; the wall lamp's row must
		// still be there with the same R.id.cl id.
		ScreenServer.runUntil(() -> row(rows, "Desk lamp") == null);
		assertNull(row(rows, "Desk lamp"));
		assertEquals(R.id.cl, row(rows, "Wall lamp").getId());
	}
}
