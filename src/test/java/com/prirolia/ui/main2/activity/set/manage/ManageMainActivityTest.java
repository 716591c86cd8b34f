/*
 * Three tests of the device management screen. One checks that the back icon sits at least a
 * status bar's height below the spacer view. One seeds a gateway and a device whose pid is the
 * gateway's serial, checks both counts, and follows the gateway row to WanDetailsActivity and the
 * device row to its screen. The last runs against the cloud stub: it renames and deletes through a
 * row's long-press menu, then takes the management screen from pause back to resume and checks the
 * counts again.
 */
package com.prirolia.ui.main2.activity.set.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.prirolia.activities.ScreenServer;
import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.ui.activity.device.road2.road8920.Road_8920_StateActivity;
import com.prirolia.utils.Tool_SharePreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Device management (settings › device management) counts the gateways and devices, lists a gateway's
 * devices on WanDetailsActivity, and a device there opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageMainActivityTest {

	@Rule
	public final ScreenServer.Running server = new ScreenServer.Running();

	/**
	 * pid ties a device to its gateway: null for the gateway itself, the gateway's serial for a
	 * device under it. Every bean gets group "r1" and place "Living room".
	 */
	private static BaseBean device(String sn, int type, String name, String pid) {
		BaseBean bean = new BaseBean();
		bean.setSn(sn);
		bean.setType(type);
		bean.setName(name);
		bean.setPid(pid);
		bean.setGroupid("r1");
		bean.setPlace("Living room");
		return bean;
	}

	/**
	 * Zero measure specs and a 1000 by 1000 layout make the rows children. The method returns the
	 * name's text view, or null when absent, and callers go to its parent for the clickable
	 * R.id.cl.
	 */
	private static View row(RecyclerView list, String name) {
		list.measure(0, 0);
		list.layout(0, 0, 1000, 1000);
		return ScreenServer.findText(list, R.id.tv_name, name);
	}

	@Test
	public void theBackKeyStandsBelowTheStatusBar() {
		ManageMainActivity manage = Robolectric.buildActivity(ManageMainActivity.class).setup().get();
		// Idles the main looper so work posted during setup has run before screen positions are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		int[] back = new int[2], spacer = new int[2];
		manage.findViewById(R.id.iv_back).getLocationOnScreen(back);
		manage.findViewById(R.id.v_view).getLocationOnScreen(spacer);
		// The status bar height is first required to be positive, so the next check cannot pass
		// with a zero height.
		assertTrue(ImmersionBar.getStatusBarHeight(manage) > 0);
		assertTrue(back[1] >= spacer[1] + ImmersionBar.getStatusBarHeight(manage));
	}

	@Test
	public void aGatewaysDevicesAreListedAndOpenTheirScreens() {
		Tool_SharePreference.setUserName("alice");
		ArrayList<BaseBean> devices = new ArrayList<>();
		// The gateway's own pid is null; the lamp's pid is the gateway's serial, which puts it
		// under that gateway.
		devices.add(device("0953590000000001", 9, "Gateway", null));
		devices.add(device("010000000000A1", 1, "Lamp", "0953590000000001"));
		PriroliaDBOperation.getInstance().insertAllBase(devices, "alice");

		ManageMainActivity manage = Robolectric.buildActivity(ManageMainActivity.class).setup().get();
		// One gateway and two devices: the device count of 2 includes the gateway, since both
		// seeded rows are counted.
		assertEquals("1", ((TextView) manage.findViewById(R.id.tv_wan_num)).getText().toString());
		assertEquals("2", ((TextView) manage.findViewById(R.id.tv_device_num)).getText().toString());
		((View) row(manage.findViewById(R.id.rv_wan_list), "Gateway").getParent()).findViewById(R.id.cl).performClick();
		Intent details = shadowOf(manage).getNextStartedActivity();
		assertEquals(WanDetailsActivity.class.getName(), details.getComponent().getClassName());

		WanDetailsActivity wan = Robolectric.buildActivity(WanDetailsActivity.class, details).setup().get();
		((View) row(wan.findViewById(R.id.rv_wan_device_list), "Lamp").getParent()).findViewById(R.id.cl).performClick();
		Intent lamp = shadowOf(wan).getNextStartedActivity();
		// The type-1 lamp opens on Road_8920_StateActivity.
		assertEquals(Road_8920_StateActivity.class.getName(), lamp.getComponent().getClassName());
	}

	/** A rename and a delete on the gateway's details each say so; the delete leaves the details' and the list's counts. */
	@Test(timeout = 600000)
	public void aRenamedOrDeletedDeviceSaysSoAndADeleteLeavesItsGatewaysCount() throws Exception {
		// Adds a second lamp on the stub server before welcome. The database later shrinking to 2
		// rows after one delete means it held three: the gateway, Lamp and Lamp 2.
		ScreenServer.addDemoDevice("010000000000A2", 1, "Lamp 2");
		ScreenServer.welcome();
		ActivityController<ManageMainActivity> manage = Robolectric.buildActivity(ManageMainActivity.class).setup();
		RecyclerView wans = manage.get().findViewById(R.id.rv_wan_list);
		((View) row(wans, "Gateway").getParent()).findViewById(R.id.cl).performClick();
		WanDetailsActivity wan = Robolectric.buildActivity(WanDetailsActivity.class, shadowOf(manage.get()).getNextStartedActivity()).setup().get();
		RecyclerView devices = wan.findViewById(R.id.rv_wan_device_list);
		// menuEntry returns the long-press menu entry at the given index. Index 2 renames here and
		// index 3 deletes below.
		ScreenServer.menuEntry(((View) row(devices, "Lamp").getParent()).findViewById(R.id.cl), 2).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_message)).setText("Desk lamp");
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
		// The rename finishes asynchronously, so the list is polled until the new name shows
		// before the toast is read.
		ScreenServer.runUntil(() -> row(devices, "Desk lamp") != null);
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		ScreenServer.menuEntry(((View) row(devices, "Lamp 2").getParent()).findViewById(R.id.cl), 3).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
		// Waits for the local database to drop to two rows, which means the deleted lamp is gone,
		// before reading the count and the toast.
		ScreenServer.runUntil(() -> PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName()).size() == 2);
		// The details header counts only the devices under this gateway; one is left, the renamed
		// Desk lamp.
		assertEquals("共 1 个设备", ((TextView) wan.findViewById(R.id.tv_count)).getText().toString());
		assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
		ScreenServer.close(wan);

		// Takes the same controller through stop, restart and back to resume, so the numbers are
		// checked as shown on returning to the screen. The same wans list view is read again.
		manage.pause().stop().restart().start().resume();
		assertEquals("2", ((TextView) manage.get().findViewById(R.id.tv_device_num)).getText().toString());
		// After the delete the total stays 2, the gateway and Desk lamp, and the gateway's row
		// counts one device.
		assertEquals("共 1 个设备", ((TextView) ((View) row(wans, "Gateway").getParent()).findViewById(R.id.tv_count)).getText().toString());
	}
}
