/*
 * Calls SceneModelSetUtil.showDialog with a type number and a device bean, clicks keys in the
 * dialog it shows, and reads the bean that the callback hands back into the one-slot field chosen.
 * For type 16 the chosen key appears as the one power entry that is on, and a subtype the util
 * refuses gives a toast instead of a dialog. For type 43 the on or off choice and the delay time
 * are checked together.
 */
package com.prirolia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device2B_s2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A scene action is edited in the dialog that fits the device, and its choice lands on the device. */
@RunWith(RobolectricTestRunner.class)
public class SceneModelSetUtilTest {

	/**
	 * JUnit makes a new test instance for each test method, so every test gets a fresh activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * This is an array so the callbacks can store into it, and each callback overwrites slot 0.
	 */
	private final BaseBean[] chosen = new BaseBean[1];

	@Test
	public void curtainOpensOrClosesAndUnsupportedSubtypesAreRefused() {
		BaseBean curtain = new BaseBean();
		curtain.setType(16);
		curtain.setSn("1000000000C1");
		new SceneModelSetUtil().showDialog(activity, 16, curtain, true, base -> chosen[0] = base);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.txt_close).performClick();
		dialog.findViewById(R.id.txt_confirm).performClick();
		// close is the second of the curtain's three keys (open, close, stop)
		assertFalse(chosen[0].getPower().get(0).isOn());
		assertTrue(chosen[0].getPower().get(1).isOn());
		assertFalse(chosen[0].getPower().get(2).isOn());

		curtain.setSubtype(5);
		new SceneModelSetUtil().showDialog(activity, 16, curtain, true, base -> chosen[0] = null);
		assertEquals(activity.getString(R.string.o_tip_device_no_support), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void delaySwitchKeepsItsDelayOnlyWhenSwitchedOn() {
		Device2B_s2 delaySwitch = new Device2B_s2();
		delaySwitch.setType(43);
		delaySwitch.setSubtype(2);
		delaySwitch.setSn("2B00000000D1");
		new SceneModelSetUtil().showDialog(activity, 43, delaySwitch, true, base -> chosen[0] = base);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.txt_confirm).performClick();
		assertTrue(((Device2B_s2) chosen[0]).isOn());
		// When the dialog is opened with true and confirmed without touching a key, the switch
		// stays on and the delay comes back as 5.
		assertEquals(5L, ((Device2B_s2) chosen[0]).getDelayTime());

		new SceneModelSetUtil().showDialog(activity, 43, delaySwitch, false, base -> chosen[0] = base);
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.txt_close).performClick();
		dialog.findViewById(R.id.txt_confirm).performClick();
		assertFalse(((Device2B_s2) chosen[0]).isOn());
		// Once the switch is turned off, the delay reads 0, so the delay is kept only while the
		// switch is on.
		assertEquals(0L, ((Device2B_s2) chosen[0]).getDelayTime());
	}
}
