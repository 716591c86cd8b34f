/*
 * Inserts one offline gateway of type 50 for "alice", then walks WanHelpSelectActivity, its picker
 * dialog, the scan tip dialog and WanHelpScanCodeActivity. Picking the gateway must show its SN
 * and enable the next key. The scanned text handed to result must start WanHelpConfigActivity with
 * the new gateway's MAC in "mac" and the picked gateway in the serializable "wan" extra. Each next
 * screen is taken from Robolectric's record of started activities and built from that intent.
 */
package com.prirolia.ui.activity.set.wan_help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirolia.BaseApplication;
import com.prirolia.activities.ScreenServer;
import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.utils.Tool_SharePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Replacing a failed gateway (settings › helper › gateway help): the offline scene gateway is offered and
 * picked, and the scanned code of the new gateway leads to its configuration with the old one handed on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WanHelpSelectActivityTest {

	@Test(timeout = 600000)
	public void theOfflineGatewayIsPickedAndTheNewOnesCodeStartsItsConfiguration() throws Exception {
		BaseBean broken = new BaseBean();
		broken.setSn("3253590000000C");
		broken.setType(50);
		broken.setName("Hall gateway");
		// The gateway is stored offline; the picker below is expected to offer it as its one row.
		broken.setOnline(false);
		broken.setGroupid("r1");
		ArrayList<BaseBean> devices = new ArrayList<>();
		devices.add(broken);
		// The user name is set before the insert, so the row is stored under the same account the
		// screen reads.
		Tool_SharePreference.setUserName("alice");
		PriroliaDBOperation.getInstance().insertAllBase(devices, "alice");

		WanHelpSelectActivity select = Robolectric.buildActivity(WanHelpSelectActivity.class).setup().get();
		select.findViewById(R.id.cl_wan_add).performClick();
		ScreenServer.runUntil(() -> ShadowDialog.getLatestDialog() != null);
		RecyclerView offered = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
		// The dialog's RecyclerView gets no layout from the test by itself, so it is measured with
		// unspecified specs and laid out at 1000x1000 px to bind its rows before they are counted.
		offered.measure(0, 0);
		offered.layout(0, 0, 1000, 1000);
		assertEquals(1, offered.getChildCount());
		offered.getChildAt(0).findViewById(R.id.tv_content).performClick();
		// The chosen gateway's SN is shown with an "SN:" prefix.
		assertEquals("SN:3253590000000C", ((TextView) select.findViewById(R.id.tv_wan_sn)).getText().toString());
		assertTrue(select.findViewById(R.id.tv_next).isEnabled());

		select.findViewById(R.id.tv_next).performClick();
		Dialog scanTip = ShadowDialog.getLatestDialog();
		scanTip.findViewById(R.id.tv_toscan).performClick();
		Intent scan = shadowOf(select).getNextStartedActivity();
		assertEquals(WanHelpScanCodeActivity.class.getName(), scan.getComponent().getClassName());

		WanHelpScanCodeActivity scanner = Robolectric.buildActivity(WanHelpScanCodeActivity.class, scan).setup().get();
		// The assertions below expect the characters after the first two and before the last four
		// as the mac: "A1B2C3D4E5F6".
		scanner.result("0EA1B2C3D4E5F60001");
		// Idling runs any work result queued on the main looper before the started activity is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent config = shadowOf(scanner).getNextStartedActivity();
		assertEquals(WanHelpConfigActivity.class.getName(), config.getComponent().getClassName());
		assertEquals("A1B2C3D4E5F6", config.getStringExtra("mac"));
		// The old gateway reaches the configuration screen whole, as a serializable BaseBean, with
		// its SN intact.
		assertEquals("3253590000000C", ((BaseBean) config.getSerializableExtra("wan")).getSn());
	}
}
