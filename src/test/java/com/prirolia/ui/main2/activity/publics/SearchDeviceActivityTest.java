/*
 * Seeds the local database with two devices for one user, opens the device search screen, types a
 * filter and checks the rows that remain. The one remaining row is then tapped, and the intent it
 * starts is checked for the device's screen and for the device itself. The same name is given to
 * the preferences and to the insert.
 */
package com.prirolia.ui.main2.activity.publics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.prirolia.activities.ScreenServer;
import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.ui.activity.device.light.LightCActivty;
import com.prirolia.utils.Tool_SharePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The device search (room tab › search) keeps the devices whose name holds the typed text, and a row opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchDeviceActivityTest {

	/**
	 * Builds a bare device bean for the search list; every bean gets group "r1", and the type
	 * number is passed through as given (1 and 4 below).
	 */
	private static BaseBean device(String sn, int type, String name) {
		BaseBean bean = new BaseBean();
		bean.setSn(sn);
		bean.setType(type);
		bean.setName(name);
		bean.setGroupid("r1");
		return bean;
	}

	@Test
	public void typingANamePartLeavesTheMatchingDeviceWhichOpensItsScreen() {
		Tool_SharePreference.setUserName("alice");
		ArrayList<BaseBean> devices = new ArrayList<>();
		devices.add(device("010000000000A1", 1, "Hall lamp"));
		devices.add(device("040000000000B2", 4, "Bedroom light"));
		// The rows are stored under "alice", the same name the preferences were given just above.
		PriroliaDBOperation.getInstance().insertAllBase(devices, "alice");

		SearchDeviceActivity search = Robolectric.buildActivity(SearchDeviceActivity.class).setup().get();
		RecyclerView list = search.findViewById(R.id.rv_list);
		((EditText) search.findViewById(R.id.et_input)).setText("light");
		// Nothing lays the RecyclerView out here on its own, so it is measured and laid out by
		// hand; only after that are its rows child views that the count and findText can see.
		list.measure(0, 0);
		list.layout(0, 0, 1000, 1000);
		// Of the two names only "Bedroom light" holds "light" ("Hall lamp" does not), so a single
		// row is expected.
		assertEquals(1, list.getChildCount());
		assertNull(ScreenServer.findText(list, R.id.tv_name, "Hall lamp"));

		assertNotNull(ScreenServer.findText(list, R.id.tv_name, "Bedroom light"));
		// After filtering the one row is child 0, and its R.id.cl view takes the click.
		list.getChildAt(0).findViewById(R.id.cl).performClick();
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(LightCActivty.class.getName(), next.getComponent().getClassName());
		// The intent carries the whole bean under the "BaseBean" key; its serial is that of the
		// type-4 device, which opens on LightCActivty.
		assertEquals("040000000000B2", ((BaseBean) next.getSerializableExtra("BaseBean")).getSn());
	}
}
