package com.prirolia.ui.main2.activity.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.prirolia.BaseApplication;
import com.prirolia.activities.ScreenServer;
import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.BaseBean;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.sdk.means.LanGatewayStandIn;
import com.prirolia.ui.main2.activity.Main2Activity;
import com.prirolia.utils.Tool_SharePreference;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import kotlin.Pair;

/**
 * Binding a scene made in the app to a scene key (scene tab › scene details › pair) sends the online
 * scene gateway the pairing frame with the number the cloud server gave the scene, and waits on the tip dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ScenePairActivityTest {

	@Rule
	public final ScreenServer.Running server = new ScreenServer.Running();

	@Test(timeout = 600000)
	public void pairSendsTheSceneNumberToTheSceneGateway() throws Exception {
		ScreenServer.logIn();
		ScreenServer.Events events = new ScreenServer.Events();
		EventBus.getDefault().register(events);
		Main2Activity main = ScreenServer.startMain2(R.id.llt_sence);
		// the love and scene tabs' own scene lists (each handled on its own pool thread) are in, the empty one shown, before the add
		events.await(53);
		// One await per tab's reply. After both, the collector is unregistered, since this test
		// reads no further events.
		events.await(53);
		EventBus.getDefault().unregister(events);
		// The list is hidden while it is empty. Waiting for GONE makes the scene add land after
		// that state, so the new row appears.
		ScreenServer.runUntil(() -> main.findViewById(R.id.rv_scene_list).getVisibility() == android.view.View.GONE);
		PublicCmd.getInstance().receiveSceneAdd("Sleep", 5);
		ScreenServer.runUntil(() -> ScreenServer.sceneRow(main, "Sleep") != null);
		((android.view.View) ScreenServer.sceneRow(main, "Sleep").getParent()).findViewById(R.id.iv_scene_set).performClick();
		SceneDeviceListActivity details = Robolectric.buildActivity(SceneDeviceListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		details.findViewById(R.id.tv_scene_pair).performClick();
		Intent pairing = shadowOf(details).getNextStartedActivity();
		// Only the pairing intent is needed from these screens, so both are closed before the
		// gateway is set up.
		ScreenServer.close(details);
		ScreenServer.close(main);

		try (LanGatewayStandIn gateway = new LanGatewayStandIn("3253590000000B")) {
			BaseBean center = new BaseBean();
			center.setSn(gateway.getId());
			center.setType(50);
			center.setName("Scene gateway");
			center.setIscenter(true);
			center.setOnline(true);
			center.setGroupid("r1");
			ArrayList<BaseBean> devices = new ArrayList<>();
			devices.add(center);
			// The gateway is stored with iscenter and online set, under the logged-in user, before
			// the pairing screen is built.
			PriroliaDBOperation.getInstance().insertAllBase(devices, Tool_SharePreference.getUserName());

			ScenePairActivity pair = Robolectric.buildActivity(ScenePairActivity.class, pairing).setup().get();
			TextView name = pair.findViewById(R.id.tv_name);
			// The pairing screen fills in the gateway name after setup. The loop sleeps and drains
			// the main looper until the stored gateway's name shows, so pair is tapped only once
			// the screen knows the gateway.
			while (!"Scene gateway".equals(name.getText().toString())) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			pair.findViewById(R.id.tv_pair).performClick();
			assertEquals(new Pair<>(gateway.getId(), "00010A000000000000000E050B03" + "0500000001" + "53590000000B"), gateway.nextControl());
			// Once the frame is sent, the pair button stays disabled.
			assertFalse(pair.findViewById(R.id.tv_pair).isEnabled());
		}
	}
}
