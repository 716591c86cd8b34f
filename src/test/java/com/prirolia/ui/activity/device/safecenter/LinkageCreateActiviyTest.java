/*
 * Walks a linkage rule through the alarm host's screens. Each screen is built by Robolectric from
 * the intent the one before it started, and results are passed back by hand through receiveResult.
 * Through PublicCmd the test adds a gateway, an alarm host under it, a door sensor under the host
 * and a light under the gateway, taking each event from the CloudEvents rule. The rule is named,
 * given the sensor as its condition and created, then reopened to add the light as an action and
 * renamed from a popup menu. Finally the server's linkage list for the host is checked.
 */
package com.prirolia.ui.activity.device.safecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirolia.BaseApplication;
import com.prirolia.activities.CloudEvents;
import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.LinkageBean;
import com.prirolia.sdk.bean.LinkageTriggerBean;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.ui.activity.publics.EditActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A linkage rule of an alarm host is created (SafeCenterMainActiviy › LinkageListActiviy ›
 * LinkageCreateActiviy): named, triggered by one of the host's sensors picked on LinkageConditionActiviy,
 * kept on the cloud server and listed from there; opened from the list (LinkageEditActiviy), it gets a
 * device to switch on (LinkageAddDeviceActivity), which it keeps when renamed there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LinkageCreateActiviyTest {

	@Rule
	public final CloudEvents events = new CloudEvents();

	/**
	 * Lays the list out by hand in a 1000 by 1000 box so its first row exists, then returns the
	 * view with the row id inside that first row. An empty list makes getChildAt(0) null, and the
	 * call then throws.
	 */
	private static View firstRow(Activity screen, int list, int row) {
		RecyclerView rows = screen.findViewById(list);
		rows.measure(0, 0);
		rows.layout(0, 0, 1000, 1000);
		return rows.getChildAt(0).findViewById(row);
	}

	@Test(timeout = 600000)
	public void aNewRuleIsKeptListedAndDrivesADevice() throws Exception {
		PublicCmd.getInstance().receiveDeviceAddCenter("A0B1C2D3E4F6", "Gateway", "Living room", "g2");
		String gateway = ((BaseBean) events.await(13).getObj()).getSn();
		PublicCmd.getInstance().receiveDeviceAdd24G("1D000000000001", "123", gateway, "Alarm host", "g2", "Living room");
		// The host's type 15 event gives the sn that parents the door sensor, so the sensor
		// belongs to the host rather than the gateway.
		BaseBean host = (BaseBean) events.await(15).getObj();
		PublicCmd.getInstance().receiveDeviceAdd24G("1A525800000001", "123", host.getSn(), "Door", "g2", "Living room");
		events.await(15);
		PublicCmd.getInstance().receiveDeviceAdd24G("03525400000001", "123", gateway, "Hall light", "g2", "Living room");
		BaseBean light = (BaseBean) events.await(15).getObj();

		LinkageListActiviy rules = Robolectric.buildActivity(LinkageListActiviy.class, new Intent().putExtra("BaseBean", host)).setup().get();
		// The test waits until the list screen's model holds a non-empty safe list before creating
		// a rule.
		ScreenServer.runUntil(() -> !rules.getLinkageModel().getSafeList().isEmpty());
		rules.findViewById(R.id.btn).performClick();
		LinkageCreateActiviy create = Robolectric.buildActivity(LinkageCreateActiviy.class, shadowOf(rules).getNextStartedActivity()).setup().get();
		((EditText) create.findViewById(R.id.edit_name)).setText("Door opens");
		create.findViewById(R.id.layout_condition).performClick();
		// The condition screen is started for a result, so its intent comes from
		// getNextStartedActivityForResult. Its result is later delivered to create under that same
		// intent.
		Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
		LinkageConditionActiviy condition = Robolectric.buildActivity(LinkageConditionActiviy.class, pick).setup().get();
		firstRow(condition, R.id.recyclerView, R.id.layout).performClick();
		// Picking a row opens a dialog, and btn_enter confirms the choice before the result intent
		// is read.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
		shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(condition).getResultIntent());
		create.findViewById(R.id.txt_create).performClick();
		ScreenServer.runUntil(create::isFinishing);

		// A single item shows that the rule was created and that the list was refreshed.
		ScreenServer.runUntil(() -> ((RecyclerView) rules.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
		firstRow(rules, R.id.recyclerView, R.id.layout).performClick();
		ActivityController<LinkageEditActiviy> editing = Robolectric.buildActivity(LinkageEditActiviy.class, shadowOf(rules).getNextStartedActivity()).setup();
		LinkageEditActiviy edit = editing.get();
		// The text is the sensor's name, three spaces, then the trigger string.
		assertEquals("Door   " + edit.getString(R.string.o_trigger), ((TextView) edit.findViewById(R.id.txt_condition)).getText().toString());
		ViewGroup none = edit.findViewById(R.id.layout_no_record);
		assertEquals(View.VISIBLE, none.getVisibility());
		assertEquals("No devices added to the rule", ((TextView) none.getChildAt(0)).getText().toString());
		edit.findViewById(R.id.img_add).performClick();
		LinkageAddDeviceActivity add = Robolectric.buildActivity(LinkageAddDeviceActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
		editing.destroy();
		// The light is chosen by calling the screen's callback directly at position 0. The dialog
		// then picks open and confirms.
		add.onCallBackListener(light, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_open).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
		ScreenServer.runUntil(add::isFinishing);

		// renamed from its screen's menu, the rule keeps the device it drives
		events.clear();
		firstRow(rules, R.id.recyclerView, R.id.layout).performClick();
		LinkageEditActiviy rename = Robolectric.buildActivity(LinkageEditActiviy.class, shadowOf(rules).getNextStartedActivity()).setup().get();
		rename.findViewById(R.id.btn).performClick();
		// The menu is a popup window, found through the application's shadow. layout_modify starts
		// EditActivity for a result.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_modify).performClick();
		Intent naming = shadowOf(rename).getNextStartedActivityForResult().intent;
		EditActivity name = Robolectric.buildActivity(EditActivity.class, naming).setup().get();
		EditText field = name.findViewById(R.id.editText);
		assertEquals("Enter a rule name", field.getHint().toString());
		field.setText("Door opens at night");
		name.findViewById(R.id.txt).performClick();
		shadowOf(rename).receiveResult(naming, Activity.RESULT_OK, shadowOf(name).getResultIntent());
		// Waiting for type 125 ensures the rename has been answered before the list is requested.
		events.await(125);
		PublicCmd.getInstance().receiveLinkageList(host.getSn());
		// The type 123 event carries a LinkageBean, and the rule checked is its first trigger.
		LinkageTriggerBean rule = ((LinkageBean) events.await(123).getObj()).getTriggerlist().get(0);
		assertEquals("Door opens at night", rule.getName());
		assertEquals("Door", rule.getCondition().getBaseBean().getName());
		assertEquals("Hall light", rule.getActionlist().get(0).getBaseBean().getName());
		assertEquals(100, rule.getActionlist().get(0).getControlType());
		// Closes every screen built here, with the list screen closed last.
		for (Object screen : new Object[] {add, condition, create, rename}) {
			ScreenServer.close(screen);
		}
		ScreenServer.close(rules);
	}
}
