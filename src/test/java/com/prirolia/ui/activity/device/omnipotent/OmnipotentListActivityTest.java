package com.prirolia.ui.activity.device.omnipotent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirolia.BaseApplication;
import com.prirolia.activities.CloudEvents;
import com.prirolia.activities.ScreenServer;
import com.prirolia.activities.omnipotent.util.OmnipotentTVorDVBUtil;
import com.prirolia.bean.OmnipotentKeyDean;
import com.prirolia.other.R;
import com.prirolia.popwindow.SelectPicPopupWindowOmnipotentTVMore;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device20;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.sdk.interf.PublicServer;
import com.prirolia.stub.StubYkanServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * As a user goes: on the universal IR remote's screen, Add › TV › Save adds a child remote
 * (the cloud answers with the remote's child list); its screen's Pair opens the brand match (brands
 * from the IR-code stand-in) and the pairing, where a tried remote is saved, its key codes uploaded to
 * the remote one by one; the TV's Power key then sends the saved Power code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OmnipotentListActivityTest {

	@Rule
	public final CloudEvents events = new CloudEvents();

	private StubYkanServer ykan;

	@Before
	public void startTheIrCodeCloud() throws Exception {
		ykan = new StubYkanServer();
		ykan.start(0);
		System.setProperty("ykan.server", "http://127.0.0.1:" + ykan.getPort());
	}

	@After
	public void stopTheIrCodeCloud() throws Exception {
		// the replies still on their way reach this test's screens now: a main-thread event left
		// queued when the test ends would hold up the app's events in the next test
		PublicServer.getInstance().closeConnect();
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		ykan.stop();
		System.clearProperty("ykan.server");
	}

	private static View row(RecyclerView list, int position, int id) {
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	private static <T> T open(Class<T> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return (T) Robolectric.buildActivity((Class) screen, intent).setup().get();
	}

	/** The universal remote as the cloud lists it. */
	private Device20 listed(String sn) throws InterruptedException {
		events.clear();
		PublicCmd.getInstance().receiveDeviceList();
		@SuppressWarnings("unchecked")
		List<BaseBean> devices = (List<BaseBean>) events.await(5).getObj();
		return (Device20) devices.stream().filter(device -> device.getSn().equals(sn)).findFirst().get();
	}

	/** A key's code as the IR-code stand-in made it, in the app's form ("0" + the remote's zip form, 1, + the code). */
	private static String code(String remote, String key) throws Exception {
		Method code = StubYkanServer.class.getDeclaredMethod("code", String.class, String.class);
		code.setAccessible(true);
		return "01" + code.invoke(null, remote, key);
	}

	/**
	 * On a new universal remote's screen, Add › the type in this row › Save; the child remote's page ›
	 * Pair › the first brand › Save keeps the brand's first remote. Returns the page.
	 */
	private OmnipotentMainActivity addAndPair(int row, int type) throws Exception {
		PublicCmd.getInstance().receiveDeviceAddCenter("A0B1C2D3E467", "Gateway", "Living room", "g1");
		BaseBean gateway = (BaseBean) events.await(13).getObj();
		PublicCmd.getInstance().receiveDeviceAdd24G("20000000000067", "123", gateway.getSn(), "Universal remote", "g1", "Living room");
		String sn = ((BaseBean) events.await(15).getObj()).getSn();

		OmnipotentListActivity remotes = open(OmnipotentListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OmnipotentListActivity.class).putExtra("BaseBean", listed(sn)));
		assertEquals("Universal remote", ((TextView) remotes.findViewById(R.id.txt_title)).getText().toString());
		remotes.findViewById(R.id.tv_add).performClick();
		OmnipotentAddActivity add = open(OmnipotentAddActivity.class, ScreenServer.nextStarted(remotes));
		row(add.findViewById(R.id.recyclerView), row, R.id.layout).performClick();
		add.findViewById(R.id.txt).performClick();
		ScreenServer.runUntil(add::isFinishing);

		RecyclerView children = remotes.findViewById(R.id.recyclerView);
		ScreenServer.runUntil(() -> children.getAdapter().getItemCount() == 1);
		assertEquals(type, listed(sn).getOmnipotentChildDeviceList().get(0).getType());
		row(children, 0, R.id.cl).performClick();
		OmnipotentMainActivity page = open(OmnipotentMainActivity.class, ScreenServer.nextStarted(remotes));
		assertTrue(page.findViewById(R.id.ll_power).isShown());
		page.findViewById(R.id.txt).performClick();

		OmnipotentBrandActivity brands = open(OmnipotentBrandActivity.class, ScreenServer.nextStarted(page));
		RecyclerView brandList = brands.findViewById(R.id.recyclerView);
		ScreenServer.runUntil(() -> brandList.getAdapter().getItemCount() == 3);
		row(brandList, 0, R.id.layout).performClick();

		OmnipotentPairActivity pair = open(OmnipotentPairActivity.class, ScreenServer.nextStarted(brands));
		TextView schedule = pair.findViewById(R.id.tv_schedule);
		ScreenServer.runUntil(() -> schedule.getText().toString().equals("0/2"));
		events.clear();
		pair.findViewById(R.id.iv_right).performClick();
		assertEquals("1/2", schedule.getText().toString());
		// the try's reply (9) reaches the pair screen before Save, so the upload does not count it as an acknowledgement
		events.await(9);
		shadowOf(Looper.getMainLooper()).idle();
		pair.findViewById(R.id.txt).performClick();
		ScreenServer.runUntil(pair::isFinishing);
		return page;
	}

	@Test(timeout = 1200000)
	public void addATvRemotePairItAndPressItsPowerKey() throws Exception {
		OmnipotentMainActivity tv = addAndPair(0, 2);
		View ok = tv.findViewById(R.id.tv_ok); // the page's last key: scrolled to, it lies whole in the window
		ok.requestRectangleOnScreen(new Rect(0, 0, ok.getWidth(), ok.getHeight()), true);
		Rect shown = new Rect();
		assertTrue(ok.getGlobalVisibleRect(shown) && shown.height() == ok.getHeight() && ok.getHeight() > 0);

		tv.findViewById(R.id.ll_power).performClick();
		// the Power code of the saved remote (the brand's first), sent on by the universal remote
		String power = code("r1-2-1", "power");
		ScreenServer.runUntil(() -> ScreenServer.lastSentCode() != null && power.startsWith(ScreenServer.lastSentCode()));
	}

	/** A projector's Back key (1B) sends the brand's "back" code, which pairing uploaded under that key. */
	@Test(timeout = 1200000)
	public void aPairedProjectorsBackKeySendsTheBrandsBackCode() throws Exception {
		OmnipotentMainActivity projector = addAndPair(5, 5);
		View back = projector.findViewById(R.id.ll_back);
		back.requestRectangleOnScreen(new Rect(0, 0, back.getWidth(), back.getHeight()), true);
		ScreenServer.tapAtCentre(back);
		String sent = code("r1-5-1", "back");
		ScreenServer.runUntil(() -> ScreenServer.lastSentCode() != null && sent.startsWith(ScreenServer.lastSentCode()));
	}

	/** The TV's "more" keys Sound and Picture mode send the TV's sound (80) and image-model (66) keys. */
	@Test
	public void theTvMorePopupsSoundAndPictureKeysSendTheirKeys() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> sent = new ArrayList<>();
		SelectPicPopupWindowOmnipotentTVMore more = new SelectPicPopupWindowOmnipotentTVMore(screen, sent::add);
		more.getContentView().findViewById(com.prirolia.system.R.id.btn_sound).performClick();
		more.getContentView().findViewById(com.prirolia.system.R.id.btn_painted).performClick();
		assertEquals(Arrays.asList("80", "66"), sent);
	}

	/** The plain App key's upload code (90) ends in the plain tail, as every plain key's does. */
	@Test
	public void thePlainAppKeysUploadCodeEndsInThePlainTail() {
		OmnipotentKeyDean app = new OmnipotentKeyDean();
		app.setKey("app");
		assertEquals("90000000", OmnipotentTVorDVBUtil.uploadCodeMethod(app, new StringBuffer()).toString());
	}
}
