package com.prirolia.ui.activity.device.scenepanel;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.prirolia.BaseApplication;
import com.prirolia.bean.IntegratedPanelBean;
import com.prirolia.activities.CloudEvents;
import com.prirolia.activities.ScreenServer;
import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.AdditionalInfoBean;
import com.prirolia.sdk.bean.SceneBean;
import com.prirolia.sdk.bean.device.Device29;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.utils.Tool_SharePreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A key of an online scene panel, tapped on the panel's screen, is bound to a scene
 * (OnlineScenePanelMainActivity › OnlinePanelSetSceneActivity): the binding is kept on the cloud
 * server with the panel, where the panel screen loads it from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w393dp-h851dp-xxhdpi")
public class OnlinePanelSetSceneActivityTest {

	@Rule
	public final CloudEvents events = new CloudEvents();

	@Test(timeout = 600000)
	public void theChosenSceneIsKeptForThePanelKey() throws Exception {
		SceneBean movie = new SceneBean();
		movie.setId("c9");
		movie.setName("Movie");
		PriroliaDBOperation.getInstance().insertScene(movie, Tool_SharePreference.getUserName());
		Device29 panel = new Device29();
		panel.setType(0x29);
		panel.setSn("29000000000001");
		panel.setName("Panel");
		panel.setSceneTatol(3);
		OnlineScenePanelMainActivity keys = Robolectric.buildActivity(OnlineScenePanelMainActivity.class,
				new Intent().putExtra("BaseBean", panel)).setup().get();
		RecyclerView keyList = keys.findViewById(R.id.recyclerView);
		ScreenServer.runUntil(() -> keyList.getChildCount() == 3);
		// a finger on the first key, at its centre on the screen
		ScreenServer.tapAtCentre(keyList.getChildAt(0));
		OnlinePanelSetSceneActivity activity = Robolectric.buildActivity(OnlinePanelSetSceneActivity.class,
				ScreenServer.nextStarted(keys)).setup().get();
		RecyclerView list = activity.findViewById(R.id.recyclerView);
		ScreenServer.runUntil(() -> list.getAdapter().getItemCount() == 1);

		activity.findViewById(R.id.txt).performClick();
		ScreenServer.runUntil(activity::isFinishing);
		events.clear();
		PublicCmd.getInstance().receiveDeviceAdditionalInfoLoad(panel.getSn());
		assertEquals("c9", ((AdditionalInfoBean) events.await(103).getObj()).getMap().get("SCN_0"));
	}

	/** A double-click key of the integrated panel whose reversal is a scene keeps its reversal delay once saved. */
	@Test
	public void aSceneReversalKeepsItsDelay() {
		IntegratedPanelBean key = new IntegratedPanelBean();
		key.setMode(2);
		key.setExecuteType("scene");
		key.setSceneId("c9");
		key.setReversalExecuteType("scene");
		key.setReversalSceneId("c8");
		key.setReversalDelayTime(30);
		assertEquals(30, new IntegratedPanelBean().initValue(key.arrangementValue()).getReversalDelayTime());
	}
}
