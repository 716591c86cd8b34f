package com.prirolia.ui.activity.device.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prirolia.BaseApplication;
import com.prirolia.activities.CloudEvents;
import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.device.Device19;
import com.prirolia.sdk.interf.PublicCmd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;

/**
 * The lock's user list (lock settings › user management) shows the users kept with the
 * lock on the cloud, and a long-pressed user row offers rename and delete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LockDoorUserActivityTest {

	@Rule
	public final CloudEvents events = new CloudEvents();

	@Test(timeout = 600000)
	public void theUserListShowsTheLocksUsers() throws Exception {
		Device19 lock = new Device19();
		lock.setType(0x19);
		lock.setSn("19000000000001");
		lock.setName("Front door");
		lock.setOnline(true);
		PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(lock.getSn(), new HashMap<>(Collections.singletonMap("ID_" + lock.getSn() + "_PW_001", "Anna")));
		// kept before the user screen asks for the list: its load (on another pool thread) cannot overtake the save
		events.await(103);
		LockDoorOrdinarySetActivity set = Robolectric.buildActivity(LockDoorOrdinarySetActivity.class, new Intent().putExtra("BaseBean", lock)).setup().get();
		set.findViewById(R.id.layout_user_maneger).performClick();
		LockDoorUserActivity users = Robolectric.buildActivity(LockDoorUserActivity.class, ScreenServer.nextStarted(set)).setup().get();
		RecyclerView rows = users.findViewById(R.id.recyclerView);
		View[] anna = new View[1];
		ScreenServer.runUntil(() -> {
			rows.measure(0, 0);
			rows.layout(0, 0, 1000, 1000);
			return (anna[0] = ScreenServer.findText(rows, R.id.txt_name, "Anna")) != null;
		});

		View row = (View) anna[0].getParent();
		assertEquals(R.id.layout, row.getId());
		row.performLongClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
