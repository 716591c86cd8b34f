package com.prirolia.ui.activity.device.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.prirolia.BaseApplication;
import com.prirolia.activities.ScreenServer;
import com.prirolia.activities.lock.Lock_AlertTimeActivity;
import com.prirolia.global.GlobalData;
import com.prirolia.other.R;
import com.prirolia.protocol.cmd.client.CMD0E_AddSlaveDevice;
import com.prirolia.protocol.object.device.AlarmConfig;
import com.prirolia.protocol.object.device.SafeDevice;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device19;
import com.prirolia.sdk.bean.device.Device19_s2;
import com.prirolia.sdk.bean.device.Device19_s3;
import com.prirolia.sdk.bean.device.Device19_s4;
import com.prirolia.sdk.control.Utils.GateDataUtils;
import com.prirolia.sdk.event.ResultEvent;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.sdk.means.LanGatewayStandIn;
import com.prirolia.sdk.means.PublicConnectServer;
import com.prirolia.sdk.tool.Tool_TypeTranslated;
import com.prirolia.stub.StubCloudServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

/**
 * A door lock opened with a password typed on its screen: the lock is woken (A4 and the
 * lock's SN) and then sent the password, both through its gateway on the LAN; a tap on the Clear word clears as its key
 * does and hides both. Each kind of lock opens its keypad with no Clear over the empty field.
 * The apartment lock's dynamic password, turned on with Calibrate now, stays on
 * when the lock answers over the stand-in cloud server, and the lock is sent the time (A8).
 * Reopened on a set dynamic password, the field takes a Delete and a digit, and Save sends the new one.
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

	/** A lock's long name in the title bar stays on one line, whole and clear of the bar's Device information. */
	@Test
	@Config(qualifiers = "w393dp-h851dp-xxhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aLongNameStaysClearOfDeviceInformation() {
		Device19 lock = new Device19();
		lock.setSn("19000000000001");
		lock.setName("Garden gate-135");
		LockDoorMainActivity activity = Robolectric.buildActivity(LockDoorMainActivity.class, new Intent().putExtra("BaseBean", lock)).setup().get();
		TextView title = activity.findViewById(R.id.txt_title), info = activity.findViewById(R.id.txt);
		assertEquals("Device information", info.getText().toString());
		assertTrue(title.getRight() <= info.getLeft() && title.getLineCount() == 1);
		assertEquals(0, title.getLayout().getEllipsisCount(0)); // and whole
	}

	private final BlockingQueue<BaseBean> pushed = new LinkedBlockingQueue<>();

	/** Heard on the push's own thread after the screen's model (priority -1), so the model has it queued. */
	@Subscribe(priority = -1)
	public void onEvent(ResultEvent event) {
		if (event.getType() == 252 && event.getObj() instanceof Device19_s4 && "19000000000004".equals(((BaseBean) event.getObj()).getSn())) {
			pushed.add((BaseBean) event.getObj());
		}
	}

	@Test(timeout = 600000)
	@SuppressWarnings("unchecked")
	public void theDynamicPasswordStaysOnAfterCalibrateNow() throws Exception {
		ScreenServer.start();
		ScreenServer.Events events = new ScreenServer.Events();
		EventBus.getDefault().register(events);
		EventBus.getDefault().register(this);
		try {
			ScreenServer.logIn();
			// the apartment lock (subtype 4) joins the demo gateway, as the add screens send it
			PublicConnectServer.getInstance().send(new CMD0E_AddSlaveDevice("000", "19000000000004", StubCloudServer.DEMO_GATEWAY, "Apartment door", "", "", null, 4, 0, 0, 0));
			events.await(15);
			PublicCmd.getInstance().receiveDeviceList();
			BaseBean lock = ((List<BaseBean>) events.await(5).getObj()).stream().filter(b -> b.getSn().equals("19000000000004")).findFirst().get();
			LockDoorApartmentDynamicSetActivity activity = Robolectric.buildActivity(LockDoorApartmentDynamicSetActivity.class,
					new Intent().putExtra("BaseBean", lock).putExtra("lockSN", "00000000")).setup().get();
			events.await(103); // the screen has asked for the lock's notes
			shadowOf(Looper.getMainLooper()).idle();
			SwitchButton dynamic = activity.findViewById(R.id.switchButton);
			ScreenServer.tapAtCentre(dynamic);
			ScreenServer.tapAtCentre(ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm)); // Calibrate now
			Device19_s4 answer; // the lock answers the time (A8) and the password's on (AB), in either order
			do assertNotNull(answer = (Device19_s4) pushed.poll(ScreenServer.WAIT, TimeUnit.MILLISECONDS)); while (!answer.isPermissionEnable());
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(dynamic.isChecked());
		} finally {
			EventBus.getDefault().unregister(this);
			EventBus.getDefault().unregister(events);
			ScreenServer.stop();
		}
	}

	@Test(timeout = 600000)
	public void calibrateNowSendsTheLockItsTime() throws Exception {
		try (LanGatewayStandIn gateway = new LanGatewayStandIn("0E0000000000C4")) {
			Device19_s4 lock = new Device19_s4();
			lock.setType(0x19);
			lock.setSn("19000000000004");
			lock.setPid(gateway.getId());
			LockDoorApartmentDynamicSetActivity activity = Robolectric.buildActivity(LockDoorApartmentDynamicSetActivity.class,
					new Intent().putExtra("BaseBean", lock).putExtra("lockSN", "00000000")).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			ScreenServer.tapAtCentre(activity.findViewById(R.id.switchButton));
			ScreenServer.tapAtCentre(ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm)); // Calibrate now
			String time = CompletableFuture.supplyAsync(() -> {
				Pair<String, String> sent;
				do sent = gateway.nextControl(); while (!sent.getSecond().startsWith("A8"));
				return sent.getSecond();
			}).get(ScreenServer.WAIT, TimeUnit.MILLISECONDS);
			assertTrue(time, time.startsWith("A800000000")); // the time, to the lock's SN
		}
	}

	@Test(timeout = 600000)
	public void aSetDynamicPasswordIsDeletedAndRetyped() throws Exception {
		try (LanGatewayStandIn gateway = new LanGatewayStandIn("0E0000000000C4")) {
			Device19_s4 lock = new Device19_s4();
			lock.setType(0x19);
			lock.setSn("19000000000004");
			lock.setPid(gateway.getId());
			lock.setHasPermissionPWD(true);
			lock.setPermissionPWD("123456");
			lock.setStartYear(2026);
			lock.setEndYear(2027);
			LockDoorApartmentDynamicSetTimeActivity activity = Robolectric.buildActivity(LockDoorApartmentDynamicSetTimeActivity.class,
					new Intent().putExtra("BaseBean", lock).putExtra("lockSN", "00000000").putExtra("isNew", false)).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			ScreenServer.tapAtCentre(activity.findViewById(R.id.payPwdEditText));
			for (int key : new int[]{KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_7}) {
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
			}
			ScreenServer.tapAtCentre(activity.findViewById(R.id.layout_save));
			Pair<String, String> sent;
			do sent = gateway.nextControl(); while (!sent.getSecond().startsWith("A9"));
			assertTrue(sent.getSecond(), sent.getSecond().endsWith("06313233343537")); // 12345 and the 7 typed
		}
	}

	/** An alert window saved while the app is not connected closes its wait, and the lock keeps the window as it was. */
	@Test
	public void anAlertWindowSavedOfflineClosesItsWait() {
		SafeDevice lock = new SafeDevice("1A0000000001", "", "Front door", "", true, "");
		lock.getAlarmconfig().add(new AlarmConfig("all", "08:00", "09:00", 0, false));
		GlobalData.getInfos().add(lock);
		try {
			Robolectric.buildActivity(Lock_AlertTimeActivity.class, new Intent().putExtra("device_id", lock.getId())
					.putExtra("start", "8:0").putExtra("end", "9:0")).setup().get().findViewById(R.id.btn_save).performClick();
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertFalse(lock.getAlarmconfig().get(0).isEnabled());
		} finally {
			GlobalData.getInfos().remove(lock);
		}
	}
}
