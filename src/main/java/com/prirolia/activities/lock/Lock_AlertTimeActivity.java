/*
 * Screen for adding, editing or deleting one alarm time window on a SafeDevice taken from
 * GlobalData by the "device_id" extra. Start and end times are picked in two
 * DialogWithTimeSelector dialogs and kept in hour_s/minute_s and hour_e/minute_e. save() and
 * delete() first copy the alarm list into unsent, then change the shared device's list in place
 * and send CMD12_ModifyDevice. The reply arrives through the callback listener as a CMD13 result,
 * and handler messages then show success, return the resulting alarm list as "AlarmConfigData" and
 * close the screen.
 */
package com.prirolia.activities.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.dialog.DialogWithTimeSelector;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD12_ModifyDevice;
import com.prirolia.protocol.cmd.server.CMD13_ServerModifyDeviceResult;
import com.prirolia.protocol.object.device.AlarmConfig;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.SafeDevice;
import com.prirolia.system.R;
import com.prirolia.util.Util;
import com.prirolia.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 增加报警时间
 * 
 * 
 */
public class Lock_AlertTimeActivity extends ParActivity implements
		View.OnClickListener {

	private Context context = this;
	private Button btn_cancel;
	private String device_id;

	private TextView txt_start;
	private TextView txt_end;
	private DialogWithTimeSelector dialogWithTimeSelector_hour;
	private DialogWithTimeSelector dialogWithTimeSelector_minute;
	/**
	 * Also picks the success text in handler case 0: 1 gives the save text, anything else gives
	 * the delete text.
	 */
	private int action = 0;// 1保存2，删除
	/**
	 * Save shows a toast and stops until both this and isSeletorEnd are true. An existing entry
	 * starts with both set.
	 */
	private boolean isSeletorStart = false;// 是否选择开始时间
	private boolean isSeletorEnd = false;// 是否选择了结束时间
	private Device device;
	/**
	 * True adds a new entry and makes the cancel button only close the screen. False edits or
	 * deletes the entry at position.
	 */
	private boolean isNew;
	private int hour_s;
	private int minute_s;
	private String start;
	private int hour_e;
	private int minute_e;
	private String end;
	/**
	 * Index into the device's alarm list used by save() and delete(). It defaults to 0 when the
	 * extra is missing.
	 */
	private int position;
	private DialogWithWaitTip dialogWithWaitTip;
	private DialogWithOkAndCancel dialogWithOkAndCancel;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_time);
		device_id = getIntent().getStringExtra("device_id");
		start = getIntent().getStringExtra("start");
		end = getIntent().getStringExtra("end");
		isNew = getIntent().getBooleanExtra("isNew", false);
		// findView needs isNew, start and end, so all extras are read before it runs.
		position = getIntent().getIntExtra("position", 0);

		findView();
		initData();

		setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				// A successful modify result closes the screen; on failure the wait dialog is closed
				// and the alarm list goes back to what it was before the change.
				if (msg.arg1 == 19) {
					// Kept in a field because handler case 1 reads the server's alarm list from it
					// a second later.
					cmd13 = (CMD13_ServerModifyDeviceResult) msg.obj;
					if (cmd13.isResult()) {
						Message msg0 = Message.obtain();
						msg0.what = 0;
						handler.sendMessage(msg0);

						Message msg1 = Message.obtain();
						msg1.what = 1;
						// The one-second delay leaves the success text from message 0 visible
						// before message 1 closes the screen.
						handler.sendMessageDelayed(msg1, 1000);
					} else {
						if (unsent != null)
							((SafeDevice) device).setAlarmconfig(unsent);
						if (dialogWithWaitTip != null)
							dialogWithWaitTip.cancel();
					}
				}

			}
		});

	}

	@SuppressWarnings("deprecation")
	private void findView() {
		txt_start = (TextView) findViewById(R.id.txt_start);
		txt_end = (TextView) findViewById(R.id.txt_end);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		// A new entry starts both times at the current hour and minute. An existing one parses the
		// "HH:mm" strings from the intent through setime.
		if (isNew) {
			GregorianCalendar time = (GregorianCalendar) GregorianCalendar
					.getInstance();
			hour_s = time.get(GregorianCalendar.HOUR_OF_DAY);
			minute_s = time.get(GregorianCalendar.MINUTE);
		} else {

			Date date = setime(start);
			hour_s = date.getHours();
			minute_s = date.getMinutes();

		}
		if (isNew) {
			GregorianCalendar time = (GregorianCalendar) GregorianCalendar
					.getInstance();
			hour_e = time.get(GregorianCalendar.HOUR_OF_DAY);
			minute_e = time.get(GregorianCalendar.MINUTE);

		} else {

			Date date1 = setime(end);
			hour_e = date1.getHours();
			minute_e = date1.getMinutes();

		}
		if (isNew) {
			txt_start.setText(String.format("%02d", hour_s) + ":"
					+ String.format("%02d", minute_s));
			txt_end.setText(String.format("%02d", hour_e) + ":"
					+ String.format("%02d", minute_e));
		} else {

			// An existing entry already has both times, so Save works without opening either
			// picker. The cancel button is relabelled as delete.
			isSeletorStart = true;
			isSeletorEnd = true;
			txt_start.setText(Time(start));
			txt_end.setText(Time(end));
			btn_cancel.setText(context.getResources().getText(R.string.delete));

		}
	}

	public void initData() {
		// This is a linear search under the list's lock. When no id matches, device stays null and
		// Save returns without doing anything.
		if (device_id != null) {
			synchronized (GlobalData.getInfos()) {
				for (int i = 0; i < GlobalData.getInfos().size(); i++) {
					if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
						device = GlobalData.getInfos().get(i);
						break;
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.btn_cancel:
			// For an existing entry a confirmation dialog is shown, and only its OK callback opens
			// the wait dialog and calls delete().
			if (isNew)
				onBackPressed();
			else {
				action = 2;
				// The dialog is created once and reused on later clicks.
				if (dialogWithOkAndCancel == null)
					dialogWithOkAndCancel = new DialogWithOkAndCancel(context,
							context.getResources().getString(R.string.tip),
							context.getResources().getString(
									R.string.is_del_this_time),
							context.getResources().getString(
									R.string.str_cancel), context.getResources()
									.getString(R.string.str_ok),
							new DialogWithOkAndCancel.UpDataListener() {

								@Override
								public void Callback() {
									dialogWithWaitTip = new DialogWithWaitTip(
											context,
											context.getResources()
													.getString(
															R.string.delete)
													+ context
															.getResources()
															.getString(
																	R.string.air_wind_speed_middle));
									dialogWithWaitTip.show();
									dialogWithWaitTip.setCancelable(false);
									delete();
								}

							});
				dialogWithOkAndCancel.show();
			}
			break;
		case R.id.btn_save:
			if (device == null)
				return;
			if (!isSeletorStart) {
				Util.showToast(context, context.getResources().getString(
						R.string.tip91));
				return;
			}
			if (!isSeletorEnd) {
				Util.showToast(context, context.getResources().getString(
						R.string.tip92));
				return;
			}
			action = 1;
			dialogWithWaitTip = new DialogWithWaitTip(context,
					context.getResources().getString(R.string.save)
							+ context.getResources().getString(
									R.string.air_wind_speed_middle));
			dialogWithWaitTip.show();
			// The wait dialog cannot be cancelled, so it stays up until the result handling or an
			// offline failure closes it.
			dialogWithWaitTip.setCancelable(false);

			save();
			break;
		case R.id.layout_start:
			// On the first click the picker is built with the current start values. Later clicks
			// reset it to hour_s/minute_s so it shows the last choice. The end picker below works
			// the same way with hour_e/minute_e.
			if (dialogWithTimeSelector_hour == null) {

				dialogWithTimeSelector_hour = new DialogWithTimeSelector(
						context, hour_s, minute_s,
						new DialogWithTimeSelector.CallBackListener() {

							@Override
							public void CallBack(int hour, int minute) {
								isSeletorStart = true;
								hour_s = hour;
								minute_s = minute;
								setText(true, hour, minute);
							}
						});
				dialogWithTimeSelector_hour.show();
			} else {

				dialogWithTimeSelector_hour.show();
				dialogWithTimeSelector_hour.setHour(hour_s);
				dialogWithTimeSelector_hour.setMinute(minute_s);

			}
			break;
		case R.id.layout_end:
			if (dialogWithTimeSelector_minute == null) {
				dialogWithTimeSelector_minute = new DialogWithTimeSelector(
						context, hour_e, minute_e,
						new DialogWithTimeSelector.CallBackListener() {
							@Override
							public void CallBack(int hour, int minute) {
								isSeletorEnd = true;
								hour_e = hour;
								minute_e = minute;
								setText(false, hour_e, minute_e);
							}
						});
				dialogWithTimeSelector_minute.show();
			} else {
				dialogWithTimeSelector_minute.show();
				dialogWithTimeSelector_minute.setHour(hour_e);
				dialogWithTimeSelector_minute.setMinute(minute_e);
			}
			break;
		}
	}

	/**
	 * Message 0 shows save or delete success. Message 1 returns the server's alarm list and
	 * closes. Message 2 returns an empty list and closes.
	 */
	private Handler handler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (dialogWithWaitTip == null || dialogWithWaitTip.isNull())
					return;
				if (action == 1)
					dialogWithWaitTip.seText(context.getResources().getString(
							R.string.save)
							+ context.getResources().getString(
									R.string.success));
				else
					dialogWithWaitTip.seText(context.getResources().getString(
							R.string.delete)
							+ context.getResources().getString(
									R.string.success));
				dialogWithWaitTip.setImage(true);
				break;
			case 1:
				if (dialogWithWaitTip != null)
					dialogWithWaitTip.cancel();
				Intent intent = new Intent();
				// The list comes from the CMD13 status cast to SafeDevice, not from the local
				// device, so the caller receives what the server reported.
				intent.putExtra("AlarmConfigData", (ArrayList<AlarmConfig>) ((SafeDevice) cmd13
						.getStatus()).getAlarmconfig());
				setResult(Activity.RESULT_OK, intent);
				onBackPressed();
				break;
			case 2:
				if (dialogWithWaitTip != null)
					dialogWithWaitTip.cancel();
				Intent intent1 = new Intent();
				// This is reached only from delete() when position is outside the list, and it
				// closes with an empty list after 2000 ms.
				intent1.putExtra("AlarmConfigData", new ArrayList<AlarmConfig>());
				setResult(Activity.RESULT_OK, intent1);
				onBackPressed();
				break;
			default:
				break;

			}
		}
	};
	private CMD13_ServerModifyDeviceResult cmd13;
	/**
	 * Copy of the alarm list before the last save or delete, put back when the server refuses it or
	 * it cannot be sent.
	 */
	private List<AlarmConfig> unsent;

	/**
	 * Each entry is rebuilt from its five fields, so later in-place edits by save() on the
	 * originals do not reach the copy. A null list gives an empty copy, so restoring it leaves an
	 * empty list rather than null.
	 */
	private void keepUnsent(SafeDevice device) {
		unsent = new ArrayList<AlarmConfig>();
		if (device.getAlarmconfig() != null)
			for (AlarmConfig a : device.getAlarmconfig())
				unsent.add(new AlarmConfig(a.getType(), a.getStart(), a.getEnd(), a.getThreshold(), a.isEnabled()));
	}

	@SuppressWarnings("unused")
	private void save() {
		// Edits the shared device in place; a refused change is undone from the copy kept here.
		SafeDevice device = (SafeDevice) this.device;
		// The copy must be taken before any change below, because both the failure path and the
		// offline path restore it.
		keepUnsent(device);
		if (isNew) {
			// A new entry gets type "all", threshold 0 and enabled true. The times are stored in
			// the form produced by getTime.
			AlarmConfig alarmConfig = new AlarmConfig("all", getTime(hour_s,
					minute_s), getTime(hour_e, minute_e), 0, true);
			if (device.getAlarmconfig() == null) {
				List<AlarmConfig> list = new ArrayList<AlarmConfig>();
				list.add(alarmConfig);
				device.setAlarmconfig(list);
			} else {
				device.getAlarmconfig().add(alarmConfig);
			}
		} else {
			// The existing entry at position is changed in place, which is why keepUnsent copies
			// every entry instead of the list only.
			AlarmConfig alarmConfig = device.getAlarmconfig().get(position);
			alarmConfig.setStart(getTime(hour_s, minute_s));
			alarmConfig.setEnd(getTime(hour_e, minute_e));
			alarmConfig.setEnabled(true);
		}

		if (PublicCmdHelper.getInstance().isConnected()) {
			PublicCmdHelper.getInstance()
					.sendCmd(new CMD12_ModifyDevice(device));
		} else {
			// When offline only a reconnect is started and nothing is sent, so the change is put
			// back, the wait dialog closed and the user told to try again.
			PublicCmdHelper.getInstance().initConnected();
			device.setAlarmconfig(unsent);
			dialogWithWaitTip.cancel();
			Util.showToast(context, context.getResources().getString(R.string.er0));
		}

	}

	/**
	 * 删除
	 */
	private void delete() {
		SafeDevice device = (SafeDevice) this.device;
		keepUnsent(device);
		// The entry is removed only when position lies inside the list. Otherwise nothing is sent
		// and message 2 ends the screen.
		if (device.getAlarmconfig() != null
				&& device.getAlarmconfig().size() > position) {
			device.getAlarmconfig().remove(position);
			if (PublicCmdHelper.getInstance().isConnected()) {
				PublicCmdHelper.getInstance().sendCmd(
						new CMD12_ModifyDevice(device));
			} else {
				PublicCmdHelper.getInstance().initConnected();
				device.setAlarmconfig(unsent);
				dialogWithWaitTip.cancel();
				Util.showToast(context, context.getResources().getString(R.string.er0));
			}
		} else {
			Message msg = Message.obtain();
			msg.what = 2;
			handler.sendMessageDelayed(msg, 2000);
		}

	}

	/**
	 * Expects hours and minutes separated by a colon, and passes them to Utils.getTimeZone with
	 * true, the reverse of getTime's false. For "08:30" it calls getTimeZone(8, 30, true).
	 */
	private Date setime(String time) {
		String[] str = time.split(":");
		return Utils.getTimeZone(Integer.parseInt(str[0]),
				Integer.parseInt(str[1]), true);
	}

	/**
	 * Converts like setime, then pads each part to two digits. If the Date holds 7 hours and 5
	 * minutes, it returns "07:05".
	 */
	private String Time(String time) {
		String[] str = time.split(":");
		Date date = Utils.getTimeZone(Integer.parseInt(str[0]),
				Integer.parseInt(str[1]), true);
		int h = date.getHours();
		int m = date.getMinutes();
		return (h < 10 ? "0" + h : h + "") + ":" + (m < 10 ? "0" + m : m + "");
	}

	/**
	 * Produces the stored form of a picked time by passing it through Utils.getTimeZone with false
	 * and padding each part. If the Date has 9 hours and 0 minutes, it gives "09:00".
	 */
	private String getTime(int hour, int minute) {
		String str[] = new String[2];
		Date date = Utils.getTimeZone(hour, minute, false);
		if (date.getHours() < 10) {
			str[0] = "0" + date.getHours();
		} else {
			str[0] = date.getHours() + "";
		}
		if (date.getMinutes() < 10) {
			str[1] = "0" + date.getMinutes();
		} else {
			str[1] = date.getMinutes() + "";
		}
		return str[0] + ":" + str[1];
	}

	// 设置显示的时间
	public void setText(boolean isStart, int i, int j) {
		// Shows the picked values as given, padded to two digits. For example, (true, 9, 5) writes
		// "09:05" to txt_start.
		StringBuffer sb = new StringBuffer();
		if (i < 10) {
			sb.append("0");
		}
		sb.append(i);
		sb.append(":");
		if (j < 10) {
			sb.append("0");
		}
		sb.append(j);
		if (isStart)
			txt_start.setText(sb.toString());
		else
			txt_end.setText(sb.toString());

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
