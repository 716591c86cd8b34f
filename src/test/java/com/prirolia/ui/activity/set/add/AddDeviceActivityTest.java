package com.prirolia.ui.activity.set.add;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.prirolia.BaseApplication;
import com.prirolia.activities.CloudEvents;
import com.prirolia.activities.ScreenServer;
import com.prirolia.bean.SnInfo;
import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.AdditionalInfoBean;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.RoomBean;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.stub.StubCloudServer;
import com.prirolia.ui.activity.device.curtain.CurtainVolumeGateMainActivity;
import com.prirolia.ui.activity.publics.SelectGateWayActivity;
import com.prirolia.utils.DeviceIntentUtil;
import com.prirolia.utils.Tool_SharePreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A scanned sub-device (a 2.4G light, SN 04…) is added under the account's online gateway
 * and into the room it was scanned for; the cloud server lists it there afterwards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AddDeviceActivityTest {

	@Rule
	public final CloudEvents events = new CloudEvents();

	private RoomBean room;

	/** The account's rooms and devices as the app keeps them, and the add screen open for the scanned light. */
	private ActivityController<AddDeviceActivity> addScreen() throws Exception {
		return addScreen("04000000000009");
	}

	/** The add screen open for the scanned SN. */
	@SuppressWarnings("unchecked")
	private ActivityController<AddDeviceActivity> addScreen(String sn) throws Exception {
		PublicCmd.getInstance().receiveRoomGet();
		room = ((List<RoomBean>) events.await(105).getObj()).get(0);
		PublicCmd.getInstance().receiveDeviceList();
		PriroliaDBOperation.getInstance().insertAllBase(new ArrayList<>((List<BaseBean>) events.await(5).getObj()), Tool_SharePreference.getUserName());

		ActivityController<AddDeviceActivity> add = Robolectric.buildActivity(AddDeviceActivity.class, new Intent()
				.putExtra("Roombean", room).putExtra("sn", sn).putExtra("pwd", "123")).setup();
		ScreenServer.runUntil(() -> "Gateway".contentEquals(((TextView) add.get().findViewById(R.id.txt_center_name)).getText()));
		return add;
	}

	@Test(timeout = 900000)
	@SuppressWarnings("unchecked")
	public void theScannedLightIsAddedUnderTheGateway() throws Exception {
		ActivityController<AddDeviceActivity> add = addScreen();
		AddDeviceActivity activity = add.get();
		activity.findViewById(R.id.tv_add).performClick();
		ScreenServer.runUntil(activity::isFinishing);
		add.destroy(); // its model hears no more: no reply of the list is left on the main thread as the test ends

		PublicCmd.getInstance().receiveDeviceList();
		List<BaseBean> devices = (List<BaseBean>) events.await(5).getObj();
		assertTrue(devices.stream().anyMatch(device -> "04000000000009".equals(device.getSn())
				&& StubCloudServer.DEMO_GATEWAY.equals(device.getPid()) && room.getId().equals(device.getGroupid())));
	}

	/**
	 * A rolling gate (16/2), made known to the stand-in as its gateway reports a paired device, asks for a management
	 * password: the panel stands 16dp in and says what it takes, and the gate is added with the password typed at its
	 * field, or with none once the panel's switch is turned off. Added as a gate, its tile opens the gate screen, which
	 * asks for the password (a wrong code is refused, the right one opens it; the pad's Delete key shows dark on the pad
	 * and takes back the last digit), or opens straight with none; a second add of it is answered already added.
	 */
	@Test(timeout = 900000)
	@Config(qualifiers = "w393dp-h851dp-xxhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@SuppressWarnings("unchecked")
	public void aRollingGateIsAddedWithTheTypedManagementPasswordOrNone() throws Exception {
		assertEquals("2468", addGate("10000000000021", "2468"));
		assertEquals("", addGate("10000000000022", null));
		PublicCmd.getInstance().receiveDeviceList();
		List<BaseBean> devices = (List<BaseBean>) events.await(5).getObj();
		ActivityController<CurtainVolumeGateMainActivity> gate = gateOpened(devices, "10000000000021");
		typeCode(gate.get(), "1357");
		assertEquals(gate.get().getString(R.string.o_tip_verification_code_error), ShadowToast.getTextOfLatestToast());
		assertTrue(gate.get().findViewById(R.id.layout_psw_view).isShown());
		View delete = gate.get().findViewById(R.id.iv_delete), pad = (View) delete.getParent().getParent();
		Bitmap drawn = Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888);
		pad.draw(new Canvas(drawn));
		int[] at = new int[2], padAt = new int[2];
		delete.getLocationInWindow(at);
		pad.getLocationInWindow(padAt);
		double darkest = 0;
		for (int x = at[0] - padAt[0]; x < at[0] - padAt[0] + delete.getWidth(); x++) {
			for (int y = at[1] - padAt[1]; y < at[1] - padAt[1] + delete.getHeight(); y++) {
				darkest = Math.max(darkest, ColorUtils.calculateContrast(drawn.getPixel(x, y), ((ColorDrawable) pad.getBackground()).getColor()));
			}
		}
		assertTrue("Delete key at " + darkest + ":1 on the pad", darkest >= 3);
		typeCode(gate.get(), "24");
		ScreenServer.tapAtCentre(delete);
		assertEquals("2", ((EditText) gate.get().findViewById(R.id.et_code1)).getText().toString());
		assertEquals("", ((EditText) gate.get().findViewById(R.id.et_code2)).getText().toString());
		typeCode(gate.get(), "468");
		assertNull(gate.get().findViewById(R.id.layout_psw_view));
		gate.destroy();
		ActivityController<CurtainVolumeGateMainActivity> open = gateOpened(devices, "10000000000022");
		assertNull(open.get().findViewById(R.id.layout_psw_view));
		open.destroy();
		ActivityController<AddDeviceActivity> again = gateScreen("10000000000021", "1357");
		ScreenServer.runUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals(again.get().getString(R.string.o_tip_device_is_added), ShadowToast.getTextOfLatestToast());
		again.destroy();
	}

	/** The gate's tile tapped: the gate screen it opens, once it has read the gate's password. */
	private static ActivityController<CurtainVolumeGateMainActivity> gateOpened(List<BaseBean> devices, String sn) throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		DeviceIntentUtil.INSTANCE.jump(host, devices.stream().filter(device -> sn.equals(device.getSn())).findFirst().get());
		Intent opened = shadowOf(host).getNextStartedActivity();
		assertEquals(CurtainVolumeGateMainActivity.class.getName(), opened.getComponent().getClassName());
		ActivityController<CurtainVolumeGateMainActivity> gate = Robolectric.buildActivity(CurtainVolumeGateMainActivity.class, opened).setup();
		ScreenServer.runUntil(() -> gate.get().getCurrentPsw() != null);
		return gate;
	}

	/** The code typed on the overlay's digit keys. */
	private static void typeCode(Activity screen, String code) {
		int[] keys = { R.id.tv_num0, R.id.tv_num1, R.id.tv_num2, R.id.tv_num3, R.id.tv_num4, R.id.tv_num5, R.id.tv_num6, R.id.tv_num7, R.id.tv_num8, R.id.tv_num9 };
		for (char digit : code.toCharArray()) {
			ScreenServer.tapAtCentre(screen.findViewById(keys[digit - '0']));
		}
	}

	/** The gate added at the add screen, the password typed (or, if null, the switch turned off); the password kept with it. */
	private String addGate(String sn, String password) throws Exception {
		ActivityController<AddDeviceActivity> add = gateScreen(sn, password);
		ScreenServer.runUntil(add.get()::isFinishing);
		add.destroy();
		PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(sn);
		return ((AdditionalInfoBean) events.await(103).getObj()).getMap().get("DevicePass");
	}

	/** The add screen of the paired gate (its rows 16dp in, Add a 48dp key), the password typed (or the switch turned off), Add tapped. */
	private ActivityController<AddDeviceActivity> gateScreen(String sn, String password) throws Exception {
		StubCloudServer.devicePaired(sn, 0x10, 2);
		ActivityController<AddDeviceActivity> add = addScreen(sn);
		AddDeviceActivity activity = add.get();
		ScreenServer.runUntil(() -> activity.findViewById(R.id.et_password) != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		float dp = activity.getResources().getDisplayMetrics().density;
		int in = Math.round(16 * dp);
		for (int id : new int[] { R.id.tv_name, R.id.tv_sn }) {
			assertEquals(in, activity.findViewById(id).getLeft() + ((TextView) activity.findViewById(id)).getTotalPaddingLeft());
		}
		assertEquals(Math.round(48 * dp), activity.findViewById(R.id.tv_add).getHeight());
		assertEquals("Gateway", ((TextView) ((ViewGroup) activity.findViewById(R.id.cl_center)).getChildAt(0)).getText().toString());
		EditText field = activity.findViewById(R.id.et_password);
		assertEquals(activity.findViewById(R.id.llt_extra_container).getWidth() - 2 * in, field.getWidth());
		assertEquals("4 digits", field.getHint().toString());
		assertTrue(((TextView) activity.findViewById(R.id.tv_hint)).length() > 0);
		ShadowToast.reset();
		if (password != null) {
			ScreenServer.tapAtCentre(field);
			assertTrue(field.hasFocus());
			field.setText(password);
		} else {
			ScreenServer.tapAtCentre(activity.findViewById(R.id.sb_switch));
		}
		ScreenServer.tapAtCentre(activity.findViewById(R.id.tv_add));
		return add;
	}

	@Test(timeout = 900000)
	public void theGatewayPickerListingTheGatewaySaysNothingOfNone() throws Exception {
		ActivityController<AddDeviceActivity> add = addScreen();
		add.get().findViewById(R.id.cl_center).performClick();
		ActivityController<SelectGateWayActivity> picker = Robolectric.buildActivity(SelectGateWayActivity.class, ScreenServer.nextStarted(add.get())).setup();
		View list = picker.get().findViewById(R.id.recyclerView);
		ScreenServer.runUntil(() -> ScreenServer.findText(list, R.id.txt, "Gateway") != null);
		assertEquals(View.GONE, picker.get().findViewById(R.id.layout_no_select_wan).getVisibility());
		picker.destroy();
		add.destroy();
	}

	/** The add screen's gateway picker: the row named tap tapped (none if null), Confirm, its answer back to the add screen. */
	private static void pickGateway(ActivityController<AddDeviceActivity> add, String tap) throws Exception {
		add.get().findViewById(R.id.cl_center).performClick();
		Intent opened = ScreenServer.nextStarted(add.get());
		ActivityController<SelectGateWayActivity> picker = Robolectric.buildActivity(SelectGateWayActivity.class, opened).setup();
		View list = picker.get().findViewById(R.id.recyclerView);
		ScreenServer.runUntil(() -> ScreenServer.findText(list, R.id.txt, "Gateway 2") != null);
		if (tap != null) {
			ScreenServer.tapAtCentre(ScreenServer.findText(list, R.id.txt, tap));
		}
		picker.get().findViewById(R.id.txt).performClick();
		shadowOf(add.get()).receiveResult(opened, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		picker.destroy();
	}

	@Test(timeout = 900000)
	public void theGatewayPickerReopenedConfirmsTheMarkedGateway() throws Exception {
		PublicCmd.getInstance().receiveDeviceAddCenter("A0B1C2D3E4F9", "Gateway 2", "Living room", "g1");
		events.await(13);
		ActivityController<AddDeviceActivity> add = addScreen();
		pickGateway(add, "Gateway 2");
		pickGateway(add, null);
		assertEquals("Gateway 2", ((TextView) add.get().findViewById(R.id.txt_center_name)).getText().toString());
		add.destroy();
	}

	/** A sensor's code typed on Enter manually, as the scanner opens it, is added with the subtype its code names, as a scanned one is. */
	@Test(timeout = 900000)
	@Config(qualifiers = "w393dp-h851dp-xxhdpi")
	@SuppressWarnings("unchecked")
	public void aTypedSensorCodeIsAddedWithItsSubtype() throws Exception {
		addScreen().destroy(); // the account's rooms and devices as the app keeps them
		ManualInputActivity input = Robolectric.buildActivity(ManualInputActivity.class, new Intent().putExtra("OPType", "none").putExtra("Roombean", room)).setup().get();
		ScreenServer.tapAtCentre(input.findViewById(R.id.edit_sn_uid));
		((EditText) input.findViewById(R.id.edit_sn_uid)).setText("16000000000062-456-0002");
		ScreenServer.tapAtCentre(input.findViewById(R.id.txt));
		ActivityController<AddSafeDeviceActivity> add = Robolectric.buildActivity(AddSafeDeviceActivity.class, ScreenServer.nextStarted(input)).setup();
		ScreenServer.runUntil(() -> "Gateway".contentEquals(((TextView) add.get().findViewById(R.id.txt_center_name)).getText()));
		ScreenServer.tapAtCentre(add.get().findViewById(R.id.tv_add));
		ScreenServer.runUntil(add.get()::isFinishing);
		add.destroy();
		PublicCmd.getInstance().receiveDeviceList();
		List<BaseBean> devices = (List<BaseBean>) events.await(5).getObj();
		assertTrue(devices.stream().anyMatch(device -> "16000000000062".equals(device.getSn()) && device.getType() == 22 && device.getSubtype() == 2));
	}

	/** The add-more list, opened as the 1616 search opens it, reads its gateway and shows its rows with no header; its result heads them. */
	@Test(timeout = 900000)
	public void theAddMoreRowsShowNoHeaderAndTheirResultIsHeaded() throws Exception {
		addScreen().destroy();
		BaseBean gateway = PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName()).stream()
				.filter(device -> StubCloudServer.DEMO_GATEWAY.equals(device.getSn())).findFirst().get();
		ArrayList<SnInfo<String, String>> found = new ArrayList<>();
		found.add(new SnInfo<>("04000000000009-123", "Light"));
		ActivityController<AddMoreDeviceActivity> moreScreen = Robolectric.buildActivity(AddMoreDeviceActivity.class, new Intent()
				.putExtra("devices", found).putExtra("Roombean", room).putExtra("BaseBean", gateway)).setup();
		AddMoreDeviceActivity more = moreScreen.get();
		assertEquals(gateway.getName(), ((TextView) more.findViewById(R.id.txt_center_name)).getText().toString());
		View rows = more.findViewById(R.id.rv_device_list);
		ScreenServer.runUntil(() -> ScreenServer.findText(rows, R.id.tv_device_name, "Light") != null);
		assertFalse(rows.findViewById(R.id.tv_title).isShown());

		ScreenServer.tapAtCentre(more.findViewById(R.id.tv_add));
		View details = ShadowDialog.getLatestDialog().findViewById(R.id.tv_details);
		ScreenServer.runUntil(details::isEnabled);
		ScreenServer.tapAtCentre(details);
		AddResultActivity result = Robolectric.buildActivity(AddResultActivity.class, ScreenServer.nextStarted(more)).setup().get();
		assertNotNull(ScreenServer.findText(result.findViewById(R.id.rv_list), R.id.tv_title, more.getString(R.string.o_tip_add_success) + " (1)"));
		moreScreen.destroy();
	}

	/**
	 * A sensor's code (1A…) is added once at the security add screen, which shows one Add; a second add of it reads
	 * already added there.
	 */
	@Test(timeout = 900000)
	public void aSensorAddedTwiceReadsAlreadyAddedOnTheSecurityAddScreen() throws Exception {
		addScreen().destroy(); // the account's rooms and devices as the app keeps them
		ActivityController<AddSafeDeviceActivity> add = safeScreen();
		ArrayList<View> adds = new ArrayList<>();
		add.get().getWindow().getDecorView().findViewsWithText(adds, "Add", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, adds.stream().filter(key -> key.isShown() && "Add".contentEquals(((TextView) key).getText())).count());
		add.get().findViewById(R.id.tv_add).performClick();
		ScreenServer.runUntil(add.get()::isFinishing);
		add.destroy();
		ActivityController<AddSafeDeviceActivity> again = safeScreen();
		ShadowToast.reset();
		again.get().findViewById(R.id.tv_add).performClick();
		ScreenServer.runUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals(again.get().getString(R.string.o_tip_device_is_added), ShadowToast.getTextOfLatestToast());
		assertFalse(again.get().isFinishing());
		again.destroy();
	}

	/** The security add screen's icon, name and serial stand 16dp in, and Add is a key as on Add device. */
	@Test(timeout = 900000)
	@Config(qualifiers = "w393dp-h851dp-xxhdpi")
	public void theSecurityAddScreensRowsStand16dpInAndAddIsAKeyAsOnAddDevice() throws Exception {
		ActivityController<AddDeviceActivity> device = addScreen();
		TextView deviceAdd = device.get().findViewById(R.id.tv_add);
		int[] keyLook = { deviceAdd.getCurrentTextColor(), deviceAdd.getHeight(), deviceAdd.getTotalPaddingLeft() };
		device.destroy();
		ActivityController<AddSafeDeviceActivity> add = safeScreen();
		int in = Math.round(16 * add.get().getResources().getDisplayMetrics().density), at[] = new int[2];
		for (int id : new int[] { R.id.iv_icon, R.id.tv_name, R.id.tv_sn }) {
			View row = add.get().findViewById(id);
			row.getLocationOnScreen(at);
			assertTrue(row.isShown() && row.getWidth() > row.getPaddingLeft() && at[0] + row.getPaddingLeft() >= in);
		}
		TextView key = add.get().findViewById(R.id.tv_add);
		assertArrayEquals(keyLook, new int[] { key.getCurrentTextColor(), key.getHeight(), key.getTotalPaddingLeft() });
		add.destroy();
	}

	/** The security add screen for a door sensor's code, as the scan opens it, its gateway found (the rooms and devices kept). */
	private ActivityController<AddSafeDeviceActivity> safeScreen() throws Exception {
		ActivityController<AddSafeDeviceActivity> add = Robolectric.buildActivity(AddSafeDeviceActivity.class, new Intent()
				.putExtra("Roombean", room).putExtra("sn", "1A525400000031").putExtra("pwd", "123").putExtra("subtype", 1)).setup();
		ScreenServer.runUntil(() -> "Gateway".contentEquals(((TextView) add.get().findViewById(R.id.txt_center_name)).getText()));
		return add;
	}
}
