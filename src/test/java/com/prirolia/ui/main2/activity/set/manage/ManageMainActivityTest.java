package com.prirolia.ui.main2.activity.set.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirolia.activities.ScreenServer;
import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.ui.activity.device.road2.road8920.Road_8920_StateActivity;
import com.prirolia.utils.Tool_SharePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Job 19: device management (settings › device management) counts the gateways and devices, lists a gateway's
 * devices on WanDetailsActivity, and a device there opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageMainActivityTest {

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

	private static View row(RecyclerView list, String name) {
		list.measure(0, 0);
		list.layout(0, 0, 1000, 1000);
		return ScreenServer.findText(list, R.id.tv_name, name);
	}

	@Test
	public void aGatewaysDevicesAreListedAndOpenTheirScreens() {
		Tool_SharePreference.setUserName("alice");
		ArrayList<BaseBean> devices = new ArrayList<>();
		devices.add(device("0953590000000001", 9, "Gateway", null));
		devices.add(device("010000000000A1", 1, "Lamp", "0953590000000001"));
		PriroliaDBOperation.getInstance().insertAllBase(devices, "alice");

		ManageMainActivity manage = Robolectric.buildActivity(ManageMainActivity.class).setup().get();
		assertEquals("1", ((TextView) manage.findViewById(R.id.tv_wan_num)).getText().toString());
		assertEquals("2", ((TextView) manage.findViewById(R.id.tv_device_num)).getText().toString());
		((View) row(manage.findViewById(R.id.rv_wan_list), "Gateway").getParent()).findViewById(R.id.cl).performClick();
		Intent details = shadowOf(manage).getNextStartedActivity();
		assertEquals(WanDetailsActivity.class.getName(), details.getComponent().getClassName());

		WanDetailsActivity wan = Robolectric.buildActivity(WanDetailsActivity.class, details).setup().get();
		((View) row(wan.findViewById(R.id.rv_wan_device_list), "Lamp").getParent()).findViewById(R.id.cl).performClick();
		Intent lamp = shadowOf(wan).getNextStartedActivity();
		assertEquals(Road_8920_StateActivity.class.getName(), lamp.getComponent().getClassName());
	}
}
