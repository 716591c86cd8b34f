package com.prirolia.ui.activity.device.omnipotent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirolia.BaseApplication;
import com.prirolia.activities.CloudEvents;
import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device20;
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.sdk.means.PublicUtil;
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

import java.util.List;

/**
 * Job 67 as a user goes: the universal IR remote's screen lists the child remotes its gateway reports
 * and opens the add screen; its TV remote's screen shows the keys and opens the brand match (brands
 * from the IR-code stand-in) and the pairing, which steps through the brand's remotes; the TV's Power
 * key is sent through the cloud to the gateway.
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

	@Test(timeout = 120000)
	public void pickABrandForTheTvRemoteAndPressItsPowerKey() throws Exception {
		PublicCmd.getInstance().receiveDeviceAddCenter("A0B1C2D3E467", "Gateway", "Living room", "g1");
		BaseBean gateway = (BaseBean) events.await(13).getObj();
		PublicCmd.getInstance().receiveDeviceAdd24G("20000000000067", "123", gateway.getSn(), "Universal remote", "g1", "Living room");
		String sn = ((BaseBean) events.await(15).getObj()).getSn();
		// the gateway reports its TV remote (child 0) to the cloud
		Device report = PublicUtil.getInstance().setBasicInfo(listed(sn));
		report.setDevdata("00020001" + "A2000200000000000000");
		PublicUtil.getInstance().send(report);
		ScreenServer.runUntil(() -> listed(sn).getOmnipotentChildDeviceList().size() == 1);

		OmnipotentListActivity remotes = open(OmnipotentListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OmnipotentListActivity.class).putExtra("BaseBean", listed(sn)));
		assertEquals("Universal remote", ((TextView) remotes.findViewById(R.id.txt_title)).getText().toString());
		remotes.findViewById(R.id.tv_add).performClick();
		assertEquals(OmnipotentAddActivity.class.getName(), ScreenServer.nextStarted(remotes).getComponent().getClassName());

		RecyclerView children = remotes.findViewById(R.id.recyclerView);
		ScreenServer.runUntil(() -> children.getAdapter().getItemCount() == 1);
		row(children, 0, R.id.cl).performClick();
		OmnipotentMainActivity tv = open(OmnipotentMainActivity.class, ScreenServer.nextStarted(remotes));
		assertTrue(tv.findViewById(R.id.ll_power).isShown());
		tv.findViewById(R.id.txt).performClick();

		OmnipotentBrandActivity brands = open(OmnipotentBrandActivity.class, ScreenServer.nextStarted(tv));
		RecyclerView brandList = brands.findViewById(R.id.recyclerView);
		ScreenServer.runUntil(() -> brandList.getAdapter().getItemCount() == 3);
		row(brandList, 0, R.id.layout).performClick();

		OmnipotentPairActivity pair = open(OmnipotentPairActivity.class, ScreenServer.nextStarted(brands));
		TextView schedule = pair.findViewById(R.id.tv_schedule);
		ScreenServer.runUntil(() -> schedule.getText().toString().equals("0/2"));
		pair.findViewById(R.id.iv_right).performClick();
		assertEquals("1/2", schedule.getText().toString());
		pair.findViewById(R.id.img_return).performClick();
		assertTrue(pair.isFinishing());

		tv.findViewById(R.id.ll_power).performClick();
		long sent = System.currentTimeMillis() + 500;
		ScreenServer.runUntil(() -> System.currentTimeMillis() > sent);
		Device20 remote = listed(sn);
		// the TV's (child 0, type 2) key command, as the cloud passes it on to the gateway
		assertNull(remote.getChildType());
		ExtraDevice20_ChildBean key = remote.getOmnipotentChildDeviceList().get(0);
		assertEquals(0, key.getId());
		assertEquals(2, key.getType());
	}
}
