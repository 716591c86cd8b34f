package com.prirolia.ui.activity.fdevice.door;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prirolia.BaseApplication;
import com.prirolia.activities.ScreenServer;
import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.AdditionalInfoBean;
import com.prirolia.sdk.bean.SceneBean;
import com.prirolia.sdk.bean.device.Device26;
import com.prirolia.sdk.event.ResultEvent;
import com.prirolia.utils.Tool_SharePreference;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * Job 62: the UART door lock's linkage screen (Door_Uart_MainActivity › linkage) shows the scene
 * that unlocking runs in the unlock row, with the row's times, and a tap on the row opens the scene
 * picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class Door_Uart_LinkageActivityTest {

	@Test(timeout = 60000)
	public void theUnlockRowShowsItsSceneAndOpensThePicker() throws Exception {
		SceneBean movie = new SceneBean();
		movie.setId("c9");
		movie.setName("Movie");
		PriroliaDBOperation.getInstance().insertScene(movie, Tool_SharePreference.getUserName());
		Device26 lock = new Device26();
		lock.setType(38);
		lock.setSn("26000000000002");
		lock.setName("Front door");
		lock.setFactorycode(0x0112);
		lock.setFactorytype(6);
		lock.setFactorysubtype(1);
		Door_Uart_LinkageActivity activity = Robolectric.buildActivity(Door_Uart_LinkageActivity.class, new Intent().putExtra("BaseBean", lock)).setup().visible().get();
		// the lock's linkages come with the device's additional info
		AdditionalInfoBean info = new AdditionalInfoBean();
		info.setMap(Collections.singletonMap("TRIGGER_remote_uplock", "c9"));
		EventBus.getDefault().post(new ResultEvent(103, info));

		View row = activity.findViewById(R.id.layout_open);
		TextView scene = row.findViewById(R.id.tv_sceneNmae);
		ScreenServer.runUntil(() -> "Movie".contentEquals(scene.getText()));
		assertEquals(activity.getString(R.string.o_all_day), ((TextView) row.findViewById(R.id.tv_time1)).getText().toString());
		assertTrue(row.getHeight() > 0);
		row.performClick();
		assertEquals(Door_Uart_SelectSceneActivity.class.getName(), ScreenServer.nextStarted(activity).getComponent().getClassName());
	}
}
