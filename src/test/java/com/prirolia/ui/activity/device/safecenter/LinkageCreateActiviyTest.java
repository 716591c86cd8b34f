package com.prirolia.ui.activity.device.safecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.prirolia.BaseApplication;
import com.prirolia.activities.CloudEvents;
import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.LinkageBean;
import com.prirolia.sdk.bean.LinkageTriggerBean;
import com.prirolia.sdk.interf.PublicCmd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Job 60: a linkage rule of an alarm host is created (SafeCenterMainActiviy › LinkageListActiviy ›
 * LinkageCreateActiviy): named, triggered by one of the host's sensors, kept on the cloud server,
 * and listed from there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LinkageCreateActiviyTest {

	@Rule
	public final CloudEvents events = new CloudEvents();

	@Test(timeout = 60000)
	public void aNewRuleIsKeptAndListedForTheHost() throws Exception {
		PublicCmd.getInstance().receiveDeviceAddCenter("A0B1C2D3E4F6", "Gateway", "Living room", "g2");
		String gateway = ((BaseBean) events.await(13).getObj()).getSn();
		PublicCmd.getInstance().receiveDeviceAdd24G("1D000000000001", "123", gateway, "Alarm host", "g2", "Living room");
		BaseBean host = (BaseBean) events.await(15).getObj();
		PublicCmd.getInstance().receiveDeviceAdd24G("15000000000001", "123", host.getSn(), "Door", "g2", "Living room");
		BaseBean door = (BaseBean) events.await(15).getObj();
		ArrayList<BaseBean> sensors = new ArrayList<>();
		sensors.add(door);
		LinkageCreateActiviy activity = Robolectric.buildActivity(LinkageCreateActiviy.class, new Intent()
				.putExtra("BaseBean", host).putExtra("keyCode", 1).putExtra("Devicelist", sensors)).setup().get();

		((EditText) activity.findViewById(R.id.edit_name)).setText("Door opens");
		activity.findViewById(R.id.layout_condition).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent()
				.putExtra("tType", 1).putExtra("id", door.getSn()).putExtra("type", 0x15).putExtra("name", "Door"));
		activity.findViewById(R.id.txt_create).performClick();
		ScreenServer.runUntil(activity::isFinishing);

		PublicCmd.getInstance().receiveLinkageList(host.getSn());
		LinkageTriggerBean rule = ((LinkageBean) events.await(123).getObj()).getTriggerlist().get(0);
		assertEquals("Door opens", rule.getName());
		assertEquals(door.getSn(), rule.getCondition().getBaseBean().getSn());
		assertEquals(1, rule.getCondition().getTriggerType());
	}
}
