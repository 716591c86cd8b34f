package com.prirolia.ui.activity.device.littleapple;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirolia.BaseApplication;
import com.prirolia.activities.CloudEvents;
import com.prirolia.activities.ScreenServer;
import com.prirolia.bean.TestLittleAppleBean;
import com.prirolia.bean.TestLittleAppleCodeBean;
import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.DeviceFC;
import com.prirolia.sdk.event.ResultEvent;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.stub.StubYkanServer;
import com.prirolia.ui.activity.device.littleapple.manager.LittleAppleManager;
import com.prirolia.ui.activity.device.littleapple.model.LittleAppleCommonModel;
import com.prirolia.ui.activity.device.littleapple.model.LittleApplePairModel;
import com.prirolia.utils.DeviceIntentUtil;
import com.prirolia.utils.SceneModelSetUtil;
import com.prirolia.utils.Tool_SharePreference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * As a user goes: on the LittleApple IR blaster's screen, Add › the TV type › Next › a brand
 * (from the IR-code stand-in) › pairing › Save adds the TV remote under the blaster, and a second one
 * beside it; the first one's Power key is then sent through the cloud.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LittleAppleMainActivityTest {

	@Rule
	public final CloudEvents events = new CloudEvents();

	private StubYkanServer ykan;

	@Before
	public void startTheIrCodeCloud() throws Exception {
		ykan = new StubYkanServer();
		ykan.start(0);
		System.setProperty("ykan.server", "http://127.0.0.1:" + ykan.getPort());
		LittleAppleManager.INSTANCE.init(RuntimeEnvironment.getApplication());
	}

	@After
	public void stopTheIrCodeCloud() {
		ykan.stop();
		System.clearProperty("ykan.server");
	}

	private static View row(RecyclerView list, int position, int id) {
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
	}

	private static <T> T open(Class<T> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return (T) Robolectric.buildActivity((Class) screen, intent).setup().get();
	}

	/**
	 * The cloud's word that a remote is added (15) reaches the home's model, which stores the remote on a
	 * pool thread, then this, then the blaster's screen, which reads its list from the database on another:
	 * this holds the screens until the remote is stored, so that no reading of the list misses it.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ResultEvent event) throws InterruptedException {
		while (event.getType() == 15 && PriroliaDBOperation.getInstance().queryBaseList(Tool_SharePreference.getUserName()).stream()
				.noneMatch(device -> device.getSn().equals(((BaseBean) event.getObj()).getSn()))) {
			Thread.sleep(20);
		}
	}

	@Test(timeout = 1200000)
	public void addATvRemoteByBrandAndPressItsPowerKey() throws Exception {
		PublicCmd.getInstance().receiveDeviceAddCenter("A0B1C2D3E468", "IR blaster", "Living room", "g1");
		BaseBean blaster = (BaseBean) events.await(13).getObj();
		// as the cloud knows the blaster: a LittleApple IR blaster (0xFF, subtype 3)
		blaster.setType(0xFF);
		blaster.setSubtype(3);
		ScreenServer.startMain2();
		EventBus.getDefault().register(this); // after the home's model, before the blaster's screen (onEvent)
		LittleAppleMainActivity remotes = open(LittleAppleMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LittleAppleMainActivity.class).putExtra("BaseBean", blaster));
		assertEquals("IR blaster", ((TextView) remotes.findViewById(R.id.txt_title)).getText().toString());

		RecyclerView list = remotes.findViewById(R.id.recyclerView);
		for (int added = 1; added <= 2; added++) {
			remotes.findViewById(R.id.tv_add).performClick();
			LittleAppleAddActivity add = open(LittleAppleAddActivity.class, ScreenServer.nextStarted(remotes));
			ScreenServer.runUntil(() -> LittleAppleManager.INSTANCE.isLoginSuccess());
			RecyclerView types = add.findViewById(R.id.recyclerView);
			row(types, 0, R.id.layout).performClick();
			add.findViewById(R.id.txt).performClick();

			LittleAppleBrandActivity brands = open(LittleAppleBrandActivity.class, ScreenServer.nextStarted(add));
			RecyclerView brandList = brands.findViewById(R.id.recyclerView);
			ScreenServer.runUntil(() -> brandList.getAdapter().getItemCount() == 3);
			row(brandList, 2, R.id.layout).performClick();

			LittleApplePairActivity pair = open(LittleApplePairActivity.class, ScreenServer.nextStarted(brands));
			TextView schedule = pair.findViewById(R.id.tv_schedule);
			ScreenServer.runUntil(() -> schedule.getText().toString().equals("0/2"));
			pair.findViewById(R.id.iv_right).performClick();
			pair.findViewById(R.id.txt).performClick();
			ScreenServer.runUntil(pair::isFinishing);
			// each remote keeps a place of its own on the cloud, though the app adds each with the same placeholder SN
			int remotesNow = added;
			ScreenServer.runUntil(() -> list.getAdapter().getItemCount() == remotesNow);
		}
		EventBus.getDefault().unregister(this);
		row(list, 0, R.id.cl).performClick();
		LittleAppleTVActivity tv = open(LittleAppleTVActivity.class, ScreenServer.nextStarted(remotes));
		BaseBean remote = (BaseBean) tv.getIntent().getSerializableExtra("BaseBean");
		// the key works once the screen's model has loaded the remote's codes (300 ms on, then from the database)
		Field model = LittleAppleTVActivity.class.getDeclaredField("model");
		Field codes = LittleAppleCommonModel.class.getDeclaredField("codesMap");
		model.setAccessible(true);
		codes.setAccessible(true);
		ScreenServer.runUntil(() -> model.get(tv) != null && ((Map<?, ?>) codes.get(model.get(tv))).containsKey("power"));
		tv.findViewById(R.id.ll_power).performClick();

		String[] sent = new String[1];
		ScreenServer.runUntil(() -> {
			events.clear();
			PublicCmd.getInstance().receiveDeviceList();
			@SuppressWarnings("unchecked")
			List<BaseBean> devices = (List<BaseBean>) events.await(5).getObj();
			devices.stream().filter(device -> device.getSn().equals(remote.getSn()))
					.forEach(device -> sent[0] = ((DeviceFC) device).getData());
			return sent[0] != null && !sent[0].isEmpty();
		});
		assertEquals("706F776572", sent[0]); // "power", as the cloud passes it on to the blaster
	}

	/** A custom remote whose keys were named elsewhere; after a fresh login, one opening of it lets a scene action offer its names. */
	@Test(timeout = 1200000)
	public void aCustomRemotesKeyNamesAreOfferedForASceneAction() throws Exception {
		PublicCmd.getInstance().receiveDeviceAddCenter("A0B1C2D3E469", "IR blaster", "Living room", "g1");
		BaseBean blaster = (BaseBean) events.await(13).getObj();
		blaster.setType(0xFF);
		blaster.setSubtype(3);
		PublicCmd.getInstance().receiveDeviceAddVirtual(blaster.getSn(), "Fan remote", 0, "g1", "Living room");
		BaseBean remote = (BaseBean) events.await(15).getObj();
		TestLittleAppleBean named = new TestLittleAppleBean();
		named.setCodes(new ArrayList<>(Arrays.asList(new TestLittleAppleCodeBean("Power", "key1", "A1"), new TestLittleAppleCodeBean("Mute", "key2", "B2"))));
		PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(remote.getSn(), LittleApplePairModel.Companion.additionalInfo(named));
		events.await(103);

		// the phone keeps no codes yet: the remote's screen, opened as a tile opens it, reads them from the cloud
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		DeviceIntentUtil.INSTANCE.jump(home, remote);
		ActivityController<LittleAppleCustomActivity> screen = Robolectric.buildActivity(LittleAppleCustomActivity.class, ScreenServer.nextStarted(home)).setup();
		LittleAppleCustomActivity custom = screen.get();
		ScreenServer.runUntil(() -> ((TextView) custom.findViewById(R.id.tv_name_boot)).getText().toString().equals("Mute"));
		ScreenServer.runUntil(() -> PriroliaDBOperation.getInstance().queryLitteApple(remote.getSn()) != null);

		new SceneModelSetUtil().showDialog(custom, 252, remote, true, base -> { });
		Dialog action = ShadowDialog.getLatestDialog();
		ScreenServer.runUntil(() -> ((TextView) action.findViewById(R.id.tv_key)).getText().toString().equals("Power"));
		action.findViewById(R.id.ll_key).performClick();
		RecyclerView keys = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
		assertEquals("Mute", ((TextView) row(keys, 1, R.id.txt)).getText().toString());
		screen.destroy(); // left, so that it no longer hears the cloud in later tests
	}

	/** A remote whose codes the cloud keeps as an empty list, opened with none on the phone, hides its loading once the cloud answers. */
	@Test(timeout = 1200000)
	public void aRemoteWithNoCodesHidesItsLoading() throws Exception {
		PublicCmd.getInstance().receiveDeviceAddCenter("A0B1C2D3E46A", "IR blaster", "Living room", "g1");
		BaseBean blaster = (BaseBean) events.await(13).getObj();
		PublicCmd.getInstance().receiveDeviceAddVirtual(blaster.getSn(), "Fan remote", 6, "g1", "Living room");
		BaseBean remote = (BaseBean) events.await(15).getObj();
		TestLittleAppleBean none = new TestLittleAppleBean();
		none.setCodes(new ArrayList<>());
		PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(remote.getSn(), LittleApplePairModel.Companion.additionalInfo(none));
		events.await(103);
		PriroliaDBOperation.getInstance().delLitteApple(remote.getSn()); // none on the phone
		ActivityController<LittleAppleFanActivity> screen = Robolectric.buildActivity(LittleAppleFanActivity.class, new Intent().putExtra("BaseBean", remote)).setup();
		ScreenServer.runUntil(() -> ShadowDialog.getLatestDialog() != null);
		ScreenServer.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		screen.destroy();
	}
}
