package com.prirolia.ui.activity.device.lock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.prirolia.BaseApplication;
import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device19;
import com.prirolia.sdk.bean.device.Device19_s2;
import com.prirolia.sdk.bean.device.Device19_s3;
import com.prirolia.sdk.bean.device.Device19_s4;
import com.prirolia.sdk.control.Utils.GateDataUtils;
import com.prirolia.sdk.means.LanGatewayStandIn;
import com.prirolia.sdk.tool.Tool_TypeTranslated;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kotlin.Pair;

/**
 * Job 61: a door lock opened with a password typed on its screen: the lock is woken (A4 and the
 * lock's SN) and then sent the password, both through its gateway on the LAN; a tap on the Clear word clears as its key
 * does and hides both. Each kind of lock opens its keypad with no Clear over the empty field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LockDoorMainActivityTest {

	@Test(timeout = 600000)
	public void aTypedPasswordWakesTheLockAndOpensIt() throws Exception {
		try (LanGatewayStandIn gateway = new LanGatewayStandIn("0E0000000000C4")) {
			Device19 lock = new Device19();
			lock.setType(0x19);
			lock.setSn("19000000000001");
			lock.setPid(gateway.getId());
			lock.setName("Front door");
			lock.setOnline(true);
			LockDoorMainActivity activity = Robolectric.buildActivity(LockDoorMainActivity.class, new Intent().putExtra("BaseBean", lock)).setup().get();
			for (int key : new int[]{R.id.img_number_one, R.id.img_number_two, R.id.img_number_three, R.id.img_number_four, R.id.img_number_sure}) {
				activity.findViewById(key).performClick();
			}
			assertEquals(new Pair<>(lock.getSn(), "A400000000"), gateway.nextControl());
			String open = Tool_TypeTranslated.bytesToHexString(GateDataUtils.remotePasOpenGate(Tool_TypeTranslated.hexStringToBytes("00000000"), "1234", "000000000000000"));
			assertEquals(new Pair<>(lock.getSn(), open.toUpperCase()), gateway.nextControl());
			assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_clear).getVisibility());
			shadowOf(Looper.getMainLooper()).idle(); // the screen lays out the shown Clear before a finger reaches it
			ScreenServer.tapAtCentre(activity.findViewById(R.id.txt_clear)); // the word clears as its key does
			assertEquals(View.GONE, activity.findViewById(R.id.img_clear).getVisibility());
			assertEquals(View.GONE, activity.findViewById(R.id.txt_clear).getVisibility());
		}
	}

	@Test
	public void eachLockOpensItsKeypadWithoutClear() {
		for (BaseBean lock : new BaseBean[]{new Device19(), new Device19_s2(), new Device19_s3(), new Device19_s4()}) {
			lock.setSn("19000000000001");
			lock.setName("Front door");
			LockDoorMainActivity activity = Robolectric.buildActivity(LockDoorMainActivity.class, new Intent().putExtra("BaseBean", lock)).setup().get();
			assertEquals(View.GONE, activity.findViewById(R.id.img_clear).getVisibility());
			assertEquals(View.GONE, activity.findViewById(R.id.txt_clear).getVisibility());
		}
	}
}
