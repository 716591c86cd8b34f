/*
 * Tests the universal IR remote's brand and pairing flow against a local HTTP server that is
 * started once for the whole class and whose address every test reads from the system property
 * ykan.server. The first test drives the screens: it waits for the brand list, filters it, clicks
 * a brand, opens the recorded pairing intent and steps the counter. The second skips the screens:
 * it fetches one remote's details through the cloud interface and hands them straight to the pair
 * model's upload. The third calls the clear-all control against a LAN gateway and reads back the
 * frame it captured.
 */
package com.prirolia.ui.activity.device.omnipotent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvirio.sdk.ir.YKanHttpListener;
import com.calvirio.sdk.ir.YkanIRInterfaceImpl;
import com.calvirio.sdk.model.BaseResult;
import com.calvirio.sdk.model.Brand;
import com.calvirio.sdk.model.RemoteControl;
import com.calvirio.sdk.model.YKError;
import com.prirolia.BaseApplication;
import com.prirolia.activities.ScreenServer;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.bean.device.Device20;
import com.prirolia.sdk.bean.device.ExtraDevice20_ChildBean;
import com.prirolia.sdk.interf.PublicControl;
import com.prirolia.sdk.means.LanGatewayStandIn;
import com.prirolia.stub.StubYkanServer;
import com.prirolia.ui.activity.device.omnipotent.adapter.OmnipotentBrandListAdapter;
import com.prirolia.ui.activity.device.omnipotent.model.OmnipotentPairModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.Callable;

import kotlin.Pair;

/**
 * The universal IR remote of a gateway: the brand list of the child remote's type comes
 * from the IR-code cloud (the stand-in StubYkanServer, which the setting ykan.server points to),
 * a picked brand opens pairing, and pairing steps through that brand's remotes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OmnipotentBrandActivityTest {

	private static StubYkanServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new StubYkanServer();
		server.start(0);
		// The port is read after start(0), so the URL carries whatever port the server reports,
		// and it is set before any test builds a screen.
		System.setProperty("ykan.server", "http://127.0.0.1:" + server.getPort());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		// Clearing the property means nothing that runs later in the same JVM picks up the address
		// of the stopped server.
		System.clearProperty("ykan.server");
	}

	/**
	 * Checks the condition first, then sleeps 20 ms and idles the main looper so replies posted to
	 * the main thread get run, and fails with "timed out" once ScreenServer.WAIT ms have passed; a
	 * condition that is already true returns at once.
	 */
	private static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + ScreenServer.WAIT;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Puts the gateway and the child remote under the extra keys "BaseBean" and
	 * "ExtraDevice20_ChildBean".
	 */
	private static Intent start(Class<?> screen, BaseBean gateway, ExtraDevice20_ChildBean remote) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("BaseBean", gateway)
				.putExtra("ExtraDevice20_ChildBean", remote);
	}

	@Test(timeout = 600000)
	public void pickABrandOfTheRemotesTypeAndStepThroughItsRemotes() throws Exception {
		BaseBean gateway = new BaseBean();
		gateway.setSn("200000000067");
		ExtraDevice20_ChildBean tv = new ExtraDevice20_ChildBean();
		tv.setType(2);
		OmnipotentBrandActivity brands = Robolectric.buildActivity(OmnipotentBrandActivity.class,
				start(OmnipotentBrandActivity.class, gateway, tv)).setup().get();
		RecyclerView list = brands.findViewById(R.id.recyclerView);
		OmnipotentBrandListAdapter adapter = (OmnipotentBrandListAdapter) list.getAdapter();
		// The brands arrive asynchronously, so the test polls until the adapter holds three rows.
		await(() -> adapter.getItemCount() == 3);

		((EditText) brands.findViewById(R.id.edit)).setText("Bor");
		// Checked with no wait, so the filter must apply within setText on the main thread.
		assertEquals(1, adapter.getItemCount());
		// Measuring and laying out the list at 1080x1920 creates its view holders; without this,
		// findViewHolderForAdapterPosition(0) returns null.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout).performClick();

		// Robolectric records the started intent instead of launching it, so the test builds the
		// next screen from that intent itself.
		Intent pairing = shadowOf(brands).getNextStartedActivity();
		assertEquals(OmnipotentPairActivity.class.getName(), pairing.getComponent().getClassName());
		Brand brand = (Brand) pairing.getSerializableExtra("Brand");
		assertEquals("Borealis", brand.getName());

		OmnipotentPairActivity pair = Robolectric.buildActivity(OmnipotentPairActivity.class, pairing).setup().get();
		TextView schedule = pair.findViewById(R.id.tv_schedule);
		// "0/2" means two remotes of the brand have loaded and none has been tried yet; they load
		// asynchronously.
		await(() -> schedule.getText().toString().equals("0/2"));
		pair.findViewById(R.id.iv_right).performClick();
		// One click moves the counter straight to 1/2, with no wait needed.
		assertEquals("1/2", schedule.getText().toString());
		assertEquals("Borealis-B201", ((TextView) pair.findViewById(R.id.tv_brand2)).getText().toString());
	}

	/** The remote's keys as the cloud gives them are what the pairing uploads to the gateway. */
	@Test(timeout = 600000)
	public void theChosenRemotesKeysAreReadyToUpload() throws Exception {
		BaseBean gateway = new BaseBean();
		gateway.setSn("200000000068");
		ExtraDevice20_ChildBean tv = new ExtraDevice20_ChildBean();
		tv.setType(2);
		// A one-element array lets the anonymous listener store its result, because captured
		// locals must be effectively final.
		RemoteControl[] remote = new RemoteControl[1];
		YkanIRInterfaceImpl cloud = new YkanIRInterfaceImpl(RuntimeEnvironment.getApplication());
		cloud.getRemoteDetails("AA00BB11CC22", "r2-2-1", new YKanHttpListener() {
			@Override
			public void onSuccess(BaseResult baseResult) {
				remote[0] = (RemoteControl) baseResult;
			}

			@Override
			public void onFail(YKError ykError) {
				throw new AssertionError(ykError.toString());
			}
		});
		// The same array trick holds the failure flag.
		boolean[] failed = {false};
		OmnipotentPairModel model = new OmnipotentPairModel();
		model.setListener(RuntimeEnvironment.getApplication(), gateway, tv, new OmnipotentPairModel.onCurrentPairListener() {
			@Override
			public void onUpLoadSuccess() {
			}

			@Override
			public void onCurrentUpLoadProgress(int poisiton, int tatol) {
			}

			@Override
			public void onUpLoadFail() {
				failed[0] = true;
			}
		});
		model.analysisRemoteDetails(Collections.singletonList(remote[0]));
		model.startUpLoad();
		// Read right after startUpLoad, so only a failure reported during that call is seen.
		assertFalse(failed[0]);
		assertTrue(remote[0].getRcCommand().get("power").getSrcCode().startsWith("01"));
	}

	/** Clearing all of a child remote's learned keys sends the clear-all channel, FF, to the universal remote. */
	@Test(timeout = 600000)
	public void clearAllKeysSendsTheClearAllChannel() throws Exception {
		// try-with-resources closes the gateway even when an assertion fails.
		try (LanGatewayStandIn gateway = new LanGatewayStandIn("0E00000000020A")) {
			Device20 remote = new Device20();
			remote.setType(32);
			remote.setSn("20000000000069");
			// The remote's parent is this gateway, and the assertion expects the control for the
			// remote's sn to be captured here.
			remote.setPid(gateway.getId());
			ExtraDevice20_ChildBean tv = new ExtraDevice20_ChildBean();
			tv.setId(1);
			tv.setType(2);
			tv.setGroup("0001");
			tv.setGroupVersion("01");
			PublicControl.getInstance().con20_ClearAllKey(remote, tv);
			assertEquals(new Pair<>(remote.getSn(), "A60102000101FF"), gateway.nextControl());
		}
	}
}
