/*
 * Checks a door sensor's linkage screen, reached from Safe2Activity after a gateway and the sensor
 * are added on the server through CloudEvents. The linkage key's intent builds
 * SafeLinkageSystemActivity, whose open row must span the window. A tap at that row's centre
 * starts LockDoorSelectSceneActivity for the TRIGGER_open key. A long press opens a dialog whose
 * first item cancels the rule. Afterwards both the row and a freshly built screen read not set.
 */
package com.prirolia.ui.activity.device.safe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirolia.BaseApplication;
import com.prirolia.activities.CloudEvents;
import com.prirolia.activities.ScreenServer;
import com.prirolia.bean.SceneKeyBean;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device15;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.ui.activity.device.lock.LockDoorSelectSceneActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A door sensor's linkage screen, opened from its screen, stands its three rows
 * one under another, so a finger tap on "On" picks that trigger's scene; a long press → "Cancel rule" leaves the
 * screen open with the row unset, and the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w393dp-h851dp-xxhdpi")
public class SafeLinkageSystemActivityTest {

	@Rule
	public final CloudEvents events = new CloudEvents();

	@Test(timeout = 600000)
	public void aTapOnTheOpenRowChoosesItsTriggerScene() throws Exception {
		PublicCmd.getInstance().receiveDeviceAddCenter("A0B1C2D3E4F6", "Gateway", "Living room", "g2");
		String gateway = ((BaseBean) events.await(13).getObj()).getSn();
		PublicCmd.getInstance().receiveDeviceAdd24G("15000000000001", "123", gateway, "Door", "g2", "Living room");
		events.await(15);
		Device15 sensor = new Device15();
		sensor.setType(0x15);
		sensor.setSn("15000000000001");
		sensor.setName("Door");
		sensor.setOnline(true);
		Safe2Activity screen = Robolectric.buildActivity(Safe2Activity.class, new Intent().putExtra("BaseBean", sensor)).setup().get();
		screen.findViewById(R.id.iv_linkage_system).performClick();
		Intent open = shadowOf(screen).getNextStartedActivity();
		SafeLinkageSystemActivity linkage = Robolectric.buildActivity(SafeLinkageSystemActivity.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		// The row is the parent of tv_id inside layout_magnetometer2. Its width equals the decor
		// view's, so it spans the window the w393dp qualifier sets.
		View row = (View) linkage.findViewById(R.id.layout_magnetometer2).findViewById(R.id.tv_id).getParent();
		View window = linkage.getWindow().getDecorView();
		assertEquals(window.getWidth(), row.getWidth());
		// A touch at the row's centre, so it only lands if the row is laid out there.
		ScreenServer.tapAtCentre(row);

		Intent choose = shadowOf(linkage).getNextStartedActivity();
		assertEquals(LockDoorSelectSceneActivity.class.getName(), choose.getComponent().getClassName());
		assertEquals("TRIGGER_open", ((SceneKeyBean) choose.getSerializableExtra("SceneKeyBean")).getKey());

		linkage.findViewById(R.id.layout_magnetometer2).performLongClick();
		RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
		// The list is measured and laid out by hand so that it creates its rows and getChildAt(0)
		// returns one.
		menu.measure(0, 0);
		menu.layout(0, 0, 1000, 1000);
		assertEquals(linkage.getString(R.string.o_linkage_cancel), ((TextView) menu.getChildAt(0).findViewById(R.id.txt)).getText().toString());
		menu.getChildAt(0).performClick();
		String notSet = linkage.getString(R.string.o_not_set);
		TextView scene = linkage.findViewById(R.id.layout_magnetometer2).findViewById(R.id.tv_sceneNmae);
		// The reset text appears asynchronously, so it is polled rather than read once.
		ScreenServer.runUntil(() -> notSet.equals(scene.getText().toString()));
		// Reusing the same intent builds a new screen that loads its rows again. This shows the
		// cancel was kept, not just drawn.
		SafeLinkageSystemActivity again = Robolectric.buildActivity(SafeLinkageSystemActivity.class, open).setup().get();
		TextView reopened = again.findViewById(R.id.layout_magnetometer2).findViewById(R.id.tv_sceneNmae);
		ScreenServer.runUntil(() -> notSet.equals(reopened.getText().toString()));
		ScreenServer.close(again);
		ScreenServer.close(linkage);
		ScreenServer.close(screen);
	}
}
