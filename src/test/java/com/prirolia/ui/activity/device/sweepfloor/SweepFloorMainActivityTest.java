/*
 * Three Robolectric tests post device reports to SweepFloorMainActivity through the default
 * EventBus as type-252 ResultEvents and check its fault dialog and fault icon. Each builds the
 * screen for a robot in state 0, posts reports built by robot(), and idles the main looper before
 * reading the views so the screen has applied them. The first test follows one dialog through a
 * fault, a recovery and a second fault; the other two check that repeated or recurring faults
 * leave the fault icon enabled and reopen the dialog.
 */
package com.prirolia.ui.activity.device.sweepfloor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.BaseApplication;
import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.device.Device28;
import com.prirolia.sdk.event.ResultEvent;
import com.prirolia.ui.dialog.DialogWithSweepFloorState;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A robot vacuum reporting its fault state (7) opens the fault dialog with one row per
 * fault flag, named from the fault list, under its title and error icon with Cancel/Confirm; back
 * from the fault, the dialog says so and has one key; a later fault shows the error icon again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SweepFloorMainActivityTest {

	/**
	 * Builds an online robot with a fixed sn and the given state; every report in this file uses
	 * the same sn, so each is taken as news about the screen's own device.
	 */
	private static Device28 robot(int state) {
		Device28 robot = new Device28();
		robot.setSn("280000000001");
		robot.setType(0x28);
		robot.setName("Robot");
		robot.setOnline(true);
		robot.setState(state);
		return robot;
	}

	@Test
	public void aFaultReportListsEachFault() {
		// The robot arrives in state 0 as the "BaseBean" extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SweepFloorMainActivity.class).putExtra("BaseBean", robot(0));
		SweepFloorMainActivity activity = Robolectric.buildActivity(SweepFloorMainActivity.class, intent).setup().get();

		// State 7 with two fault flags set should give two rows.
		Device28 fault = robot(7);
		fault.setGroundError(true);
		fault.setBoxError(true);
		EventBus.getDefault().post(new ResultEvent(252, fault));
		shadowOf(Looper.getMainLooper()).idle();

		// The dialog is read through the activity's getter, so the same object can be checked
		// across later reports.
		DialogWithSweepFloorState dialog = activity.getDialogsweepfloorstate();
		assertTrue(dialog.isShowing());
		ViewGroup rows = dialog.findViewById(R.id.ll_content);
		assertEquals(2, rows.getChildCount());
		assertEquals("Ground sensor fault", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
		assertEquals("Dust box fault", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
		// The screen's fault icon is marked selected while the fault lasts.
		assertTrue(activity.findViewById(R.id.img_fault).isSelected());
		assertEquals("Fault", ((TextView) dialog.findViewById(R.id.tv_name_title)).getText().toString());
		// A fault shows Cancel and Confirm and hides the single success key.
		assertTrue(dialog.findViewById(R.id.btn_cancel).isShown() && dialog.findViewById(R.id.btn_enter).isShown());
		assertFalse(dialog.findViewById(R.id.btn_succes).isShown());
		ImageView icon = dialog.findViewById(R.id.img_icon_state);
		// The shadow drawable records which resource it was made from, which identifies the error
		// icon.
		assertEquals(R.drawable.ic_sweepfloor_error, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// A state-0 report while the dialog is up turns it into the success view.
		EventBus.getDefault().post(new ResultEvent(252, robot(0)));
		shadowOf(Looper.getMainLooper()).idle();
		TextView message = (TextView) ((ViewGroup) dialog.findViewById(R.id.ll_success_view)).getChildAt(0);
		assertTrue(message.isShown());
		assertEquals("Device OK", message.getText().toString());
		// The success view shows only the one key.
		assertFalse(dialog.findViewById(R.id.btn_cancel).isShown() || dialog.findViewById(R.id.btn_enter).isShown());
		// Tapping that key must dismiss the dialog.
		ScreenServer.tapAtCentre(dialog.findViewById(R.id.btn_succes));
		assertFalse(dialog.isShowing());

		// A fault after "Device OK" shows the error icon again, not the success one.
		Device28 wheel = robot(7);
		// The icon view found earlier is reused; only its drawable must change back to the error
		// one.
		wheel.setWheelError(true);
		EventBus.getDefault().post(new ResultEvent(252, wheel));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.ic_sweepfloor_error, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aRepeatedFaultReportKeepsTheFaultIconUsable() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SweepFloorMainActivity.class).putExtra("BaseBean", robot(0));
		SweepFloorMainActivity activity = Robolectric.buildActivity(SweepFloorMainActivity.class, intent).setup().get();
		Device28 fault = robot(7);
		fault.setGroundError(true);
		// The same fault is posted twice before the looper runs, so both are handled back to back.
		EventBus.getDefault().post(new ResultEvent(252, fault));
		EventBus.getDefault().post(new ResultEvent(252, fault));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.findViewById(R.id.img_fault).isEnabled());
	}

	@Test
	public void theSameFaultAfterRecoveryIsReportedAgain() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SweepFloorMainActivity.class).putExtra("BaseBean", robot(0));
		SweepFloorMainActivity activity = Robolectric.buildActivity(SweepFloorMainActivity.class, intent).setup().get();
		Device28 fault = robot(7);
		fault.setGroundError(true);
		EventBus.getDefault().post(new ResultEvent(252, fault));
		// Fault and recovery are both posted before the looper runs, so the dialog ends in its
		// success view.
		EventBus.getDefault().post(new ResultEvent(252, robot(0)));
		shadowOf(Looper.getMainLooper()).idle();
		DialogWithSweepFloorState dialog = activity.getDialogsweepfloorstate();
		ScreenServer.tapAtCentre(dialog.findViewById(R.id.btn_succes));
		// After dismissing, the same fault report must show the dialog again rather than be
		// skipped as already seen.
		EventBus.getDefault().post(new ResultEvent(252, fault));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialog.isShowing());
		assertTrue(activity.findViewById(R.id.img_fault).isEnabled());
	}
}
