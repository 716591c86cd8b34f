package com.prirolia.ui.activity.set.helper.device_migrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirolia.BaseApplication;
import com.prirolia.activities.CloudEvents;
import com.prirolia.activities.ScreenServer;
import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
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
 * The demo user picks a gateway (with the device under it) from the migrate list and
 * submits it; the code screen shows the server's six-digit code. The other user types it on the
 * receive page, a wrong code is refused (810), the right one moves both devices to that account
 * and opens the list of what was received, whose gateway shows its device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MigrateActivityTest {

	@Rule
	public final CloudEvents events = new CloudEvents();

	@Test(timeout = 1200000)
	@SuppressWarnings("unchecked")
	public void aGatewayPickedFromTheListMovesToTheAccountThatTypesItsCode() throws Exception {
		ScreenServer.addAccount("friend", "654321");
		PublicCmd.getInstance().receiveDeviceAddCenter("A0B1C2D3E4F5", "Hall gateway", "Living room", "g2");
		String gateway = ((BaseBean) events.await(13).getObj()).getSn();
		PublicCmd.getInstance().receiveDeviceAdd24G("04000000000001", "123", gateway, "Lamp", "g2", "Living room");
		events.await(15);
		PublicCmd.getInstance().receiveDeviceList();
		PriroliaDBOperation.getInstance().insertAllBase(new ArrayList<>((List<BaseBean>) events.await(5).getObj()), Tool_SharePreference.getUserName());

		MigrateActivity sender = Robolectric.buildActivity(MigrateActivity.class, new Intent().putExtra("flag", "migrate")).setup().get();
		View row = row(sender, "Hall gateway");
		assertTrue(row.getHeight() >= 48);
		row.performClick();
		assertTrue(sender.findViewById(R.id.txt).isEnabled());
		sender.findViewById(R.id.txt).performClick();
		TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txt_message);
		assertTrue(message.getText().toString(), message.getText().toString().contains("1个网关共 1 个设备"));
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
		ScreenServer.runUntil(() -> sender.findViewById(R.id.tv_code) != null && sender.findViewById(R.id.tv_code).isShown());
		String code = ((TextView) sender.findViewById(R.id.tv_code)).getText().toString().replace(" ", "");
		assertEquals(6, code.length());
		// the friend's log-in closes this connection before it connects (a close on a thread of its own could come after it)
		sender.getModel().unregister();

		events.logIn("friend", "654321");
		MigrateActivity activity = Robolectric.buildActivity(MigrateActivity.class).setup().get();
		type(activity, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
		ScreenServer.runUntil(() -> activity.findViewById(R.id.tv_invalid_check_code).getVisibility() == View.VISIBLE);
		for (int i = 0; i < 6; i++) {
			activity.findViewById(R.id.tv_del).performClick();
		}
		type(activity, code);

		MigrateActivity result = Robolectric.buildActivity(MigrateActivity.class, ScreenServer.nextStarted(activity)).setup().get();
		row(result, "Hall gateway").findViewById(R.id.tv_info).performClick();
		MigrateActivity info = Robolectric.buildActivity(MigrateActivity.class, ScreenServer.nextStarted(result)).setup().get();
		assertEquals("04000000000001", ((TextView) row(info, "Lamp").findViewById(R.id.tv_wan_device_num)).getText().toString());
		PublicCmd.getInstance().receiveDeviceList();
		assertEquals(2, ((List<?>) events.await(5).getObj()).size());
		ScreenServer.close(activity.getModel());
	}

	/** The list row (the view a finger taps) that shows this name. */
	private static View row(MigrateActivity activity, String name) throws Exception {
		View[] label = new View[1];
		ScreenServer.runUntil(() -> (label[0] = ScreenServer.findText(activity.getWindow().getDecorView(), R.id.tv_wan_name, name)) != null);
		View row = label[0];
		while (!(row.getParent() instanceof RecyclerView)) {
			row = (View) row.getParent();
		}
		return row;
	}

	private static void type(MigrateActivity activity, String code) {
		int[] keys = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};
		for (char digit : code.toCharArray()) {
			activity.findViewById(keys[digit - '0']).performClick();
		}
		activity.findViewById(R.id.tv_receive).performClick();
	}
}
