/*
 * Opens ManagementSetActivity with a gate device of type 16 (0x10) in the "baseBean" extra, enters
 * a new password and taps the confirm key. After the activity finishes, it loads the device's
 * additional info from the server and expects the "DevicePass" entry to hold that password, so the
 * value is checked where it is kept, not on the screen.
 */
package com.prirolia.ui.activity.set.helper.management;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.prirolia.BaseApplication;
import com.prirolia.activities.CloudEvents;
import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.AdditionalInfoBean;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.interf.PublicCmd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After the admin check (HelperActivity › ManagementAuthActivity › ManagementListActivity),
 * the management password set for a rolling gate (0x10) is kept with the device on the cloud server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ManagementSetActivityTest {

	@Rule
	public final CloudEvents events = new CloudEvents();

	@Test(timeout = 600000)
	public void theNewPasswordIsKeptWithTheDevice() throws Exception {
		BaseBean gate = new BaseBean();
		gate.setType(16);
		gate.setSn("10000000000001");
		gate.setName("Garage gate");
		// The device is passed whole in the "baseBean" extra; the activity learns the SN it saves
		// under from it.
		ManagementSetActivity activity = Robolectric.buildActivity(ManagementSetActivity.class, new Intent().putExtra("baseBean", gate)).setup().get();

		((EditText) activity.findViewById(R.id.et_password)).setText("2468");
		activity.findViewById(R.id.txt).performClick();
		// The activity finishing is the only sign the save has completed, so the read-back waits
		// for it.
		ScreenServer.runUntil(activity::isFinishing);
		// Clearing first keeps an earlier type-103 event from being taken as the answer to this
		// load.
		events.clear();
		PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(gate.getSn());
		assertEquals("2468", ((AdditionalInfoBean) events.await(103).getObj()).getMap().get("DevicePass"));
	}
}
