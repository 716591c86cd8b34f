package com.prirolia.ui.activity.fdevice.door;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.prirolia.BaseApplication;
import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.AdditionalInfoBean;
import com.prirolia.sdk.bean.device.Device26;
import com.prirolia.sdk.event.ResultEvent;
import com.prirolia.sdk.means.LanGatewayStandIn;
import com.prirolia.sdk.means.PublicDeviceConvert;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Collections;

import kotlin.Triple;

/**
 * The UART door lock (0x26, 0112-0006-0001), opened as DeviceIntentUtil opens it: its
 * password dialog asks for the password, and once it is typed the lock button sends the lock its
 * "open" frame (0322A100); a password slot saved from its screen sends the lock's clock and the
 * slot's times with the year as its offset from 2000.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w393dp-h851dp-xxhdpi")
public class Door_Uart_MainActivityTest {

	private static Device26 lock() {
		Device26 lock = new Device26();
		lock.setType(38);
		lock.setSn("26000000000002");
		lock.setName("Front door");
		lock.setFactorycode(0x0112);
		lock.setFactorytype(6);
		lock.setFactorysubtype(1);
		lock.setOnline(true);
		return lock;
	}

	@Test(timeout = 600000)
	public void theLockButtonSendsTheOpenFrame() throws Exception {
		Device26 lock = lock();
		lock.setState("0322A300");
		Door_Uart_MainActivity activity = Robolectric.buildActivity(Door_Uart_MainActivity.class, new Intent().putExtra("BaseBean", lock)).setup().get();
		// the lock's password comes with the device's additional info
		AdditionalInfoBean info = new AdditionalInfoBean();
		info.setMap(Collections.singletonMap("password", "123456"));
		EventBus.getDefault().post(new ResultEvent(103, info));
		ScreenServer.runUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog pw = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.o_tip_input_password), ((TextView) pw.findViewById(R.id.tv_des)).getText().toString());
		for (int key : new int[]{R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_verification}) {
			ScreenServer.tapAtCentre(pw.findViewById(key));
		}
		// the keypad's last row reads Cancel, 0, Confirm: 0 stands under 8
		assertEquals(pw.findViewById(R.id.tv_8).getLeft(), pw.findViewById(R.id.tv_0).getLeft());

		ScreenServer.tapAtCentre(activity.findViewById(R.id.iv_state));
		assertEquals("0322A100", PublicDeviceConvert.getInstance().convertDevice(lock).getDevdata());
	}

	@Test(timeout = 600000)
	public void aSlotValidFrom2026SendsYear1A() throws Exception {
		try (LanGatewayStandIn gateway = new LanGatewayStandIn("0E0000000000C6")) {
			Device26 lock = lock();
			lock.setPid(gateway.getId());
			// slot 3 as the password list opens it to edit
			Intent intent = new Intent().putExtra("BaseBean", lock).putExtra("number", 3)
					.putExtra("data", new Triple<>(3, "123456", "2026.12.20 08:00 - 2027.01.20 08:00"));
			Door_Uart_Psw_SetActivity activity = Robolectric.buildActivity(Door_Uart_Psw_SetActivity.class, intent).setup().get();
			ScreenServer.tapAtCentre(activity.findViewById(R.id.tv_next));
			ScreenServer.tapAtCentre(ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm));

			String year = String.format("%02X", Calendar.getInstance().get(Calendar.YEAR) - 2000);
			assertEquals("0322B5" + year, gateway.nextControl().getSecond().substring(0, 8));
			gateway.nextControl();
			assertEquals("0322B3031A0C140800", gateway.nextControl().getSecond());
			assertEquals("0322B4031B01140800", gateway.nextControl().getSecond());
		}
	}
}
