package com.prirolia.ui.activity.fdevice.door;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirolia.BaseApplication;
import com.prirolia.activities.CloudEvents;
import com.prirolia.activities.ScreenServer;
import com.prirolia.database.PriroliaDBOperation;
import com.prirolia.other.R;
import com.prirolia.sdk.bean.SceneBean;
import com.prirolia.sdk.bean.device.Device26;
import com.prirolia.sdk.interf.PublicCmd;
import com.prirolia.utils.Tool_SharePreference;
import com.prirolia.view.NumberPickerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.stream.Collectors;

/**
 * The UART door lock's linkage screen (Door_Uart_MainActivity › linkage) shows the scene
 * that unlocking runs in the unlock row, and a tap at the row's centre opens the scene picker; the
 * row's periods, kept with the lock on the cloud, are added from its Add cell, both kept, and the
 * one whose editor says Delete is removed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w393dp-h851dp-xxhdpi")
public class Door_Uart_LinkageActivityTest {

	@Rule
	public final CloudEvents events = new CloudEvents();

	@Test(timeout = 600000)
	public void theUnlockRowKeepsItsPeriodsAndOpensThePicker() throws Exception {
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
		PublicCmd.getInstance().receiveDeviceAdditionalInfoSave(lock.getSn(), new HashMap<>(Collections.singletonMap("TRIGGER_remote_uplock", "c9")));
		Door_Uart_LinkageActivity activity = Robolectric.buildActivity(Door_Uart_LinkageActivity.class, new Intent().putExtra("BaseBean", lock)).setup().visible().get();

		View row = activity.findViewById(R.id.layout_open);
		TextView scene = row.findViewById(R.id.tv_sceneNmae), first = row.findViewById(R.id.tv_time1), second = row.findViewById(R.id.tv_time2);
		ScreenServer.runUntil(() -> "Movie".contentEquals(scene.getText()));
		assertEquals(activity.getString(R.string.o_all_day), first.getText().toString());
		ScreenServer.tapAtCentre(row);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Door_Uart_SelectSceneActivity.class.getName(), opened == null ? null : opened.getComponent().getClassName());

		period(second, 8, 0, 17, 45);
		ScreenServer.runUntil(() -> "08:00-17:45".contentEquals(first.getText()));
		period(second, 20, 0, 22, 30);
		ScreenServer.runUntil(() -> "20:00-22:30".contentEquals(first.getText()) || "20:00-22:30".contentEquals(second.getText()));
		assertEquals("08:00-17:45 20:00-22:30", first.getText() + " " + second.getText());

		// the first period's editor reads its wheels (a row) from the left: start hour, start minute, end hour, end minute
		ScreenServer.tapAtCentre(first);
		Dialog wheels = ShadowDialog.getLatestDialog();
		assertEquals("08 00 17 45", Arrays.stream(new int[]{R.id.numberpicker_hour, R.id.numberpicker_minute, R.id.numberpicker_hour1, R.id.numberpicker_minute1})
				.mapToObj(id -> (NumberPickerView) wheels.findViewById(id)).sorted(Comparator.comparingInt(wheel -> ((ViewGroup) wheel.getParent()).indexOfChild(wheel)))
				.map(wheel -> wheel.getLabel(wheel.getValue())).collect(Collectors.joining(" ")));
		ScreenServer.tapAtCentre(wheels.findViewById(R.id.txt_cancel));
		ScreenServer.runUntil(() -> activity.getString(R.string.o_add).contentEquals(second.getText()));
		assertEquals("20:00-22:30", first.getText().toString());
	}

	/** Taps the row's Add cell and saves the period that the picker's wheels are turned to. */
	private static void period(View add, int startHour, int startMinute, int endHour, int endMinute) {
		ScreenServer.tapAtCentre(add);
		Dialog picker = ShadowDialog.getLatestDialog();
		((NumberPickerView) picker.findViewById(R.id.numberpicker_hour)).setValue(startHour);
		((NumberPickerView) picker.findViewById(R.id.numberpicker_minute)).setValue(startMinute);
		((NumberPickerView) picker.findViewById(R.id.numberpicker_hour1)).setValue(endHour);
		((NumberPickerView) picker.findViewById(R.id.numberpicker_minute1)).setValue(endMinute);
		ScreenServer.tapAtCentre(picker.findViewById(R.id.txt_confirm));
	}
}
