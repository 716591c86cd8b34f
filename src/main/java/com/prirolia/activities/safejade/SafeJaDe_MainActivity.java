/*
 * Shows one sensor's current state and a per-day event history on two tabs. The screen is opened
 * with a "device_id" extra, and initData finds the device in the shared GlobalData list.
 * refreshView picks the icon, text and colour from the id's seven-character prefix and the last
 * four characters of devdata. The history tab and the day arrows call searchHistory, and the
 * reply, handled as arg1 95 in the handler callback, fills the adapter. Server control results,
 * online notices and LAN EventBus events each call initData and then refreshView.
 */
package com.prirolia.activities.safejade;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.safe.Safe_AlertActivity;
import com.prirolia.adapter.SafeJaHistoryAdapter;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD5E_QueryDeviceHistory;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMD5F_ServerQueryHisrotyResult;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.Row;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Tool_TimeZone;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * SafeJaDe详情页面
 *
 */
public class SafeJaDe_MainActivity extends ParActivity implements OnClickListener {

	/**
	 * The entry of the GlobalData list whose id matches device_id. initData replaces it on each
	 * refresh, and it stays null when no entry matches, which makes onCreate close the screen.
	 */
	private Device device;
	private String device_id;
	private Context context = SafeJaDe_MainActivity.this;

	private TextView titleT;
	private TextView txt_mode_state;
	private TextView txt_mode_history;
	private ImageView img_state;
	private ImageView img_electricity;
	private TextView txt_state;
	private ListView historyList;
	private LinearLayout layout_state;
	private LinearLayout layout_history;
	private SafeJaHistoryAdapter historyAdapter;
	private List<Row> rows;

	private RelativeLayout leftR;
	private RelativeLayout rightR;
	private TextView dateTV;

	/**
	 * Milliseconds since the epoch marking the end of the history window. searchHistory queries
	 * from midnight of that day up to this instant, so it holds the current time for "today" and
	 * 23:59:59 for an earlier day.
	 */
	private long currentDateInterval;
	/**
	 * True once the arrows have changed the day, so reopening the history tab keeps the chosen day
	 * instead of resetting to now. lastDay clears it when stepping forward reaches the present.
	 */
	private boolean hasPreOrLast;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safejade_status_history);
		// Registration comes before the device lookup, so the early finish path still reaches
		// onDestroy, which unregisters.
		EventBus.getDefault().register(this);
		device_id = getIntent().getStringExtra("device_id");
		initData();
		// A missing extra or an id not found in GlobalData leaves device null. Finishing here
		// keeps findViews and refreshView from dereferencing it.
		if (device == null) {
			finish();
			return;
		}
		// findViews must run first because initEvent and refreshView use the views it looks up.
		findViews();
		initEvent();
		refreshView();

		setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				// arg1 selects the server message: 9 is a control result, 95 a history query
				// result, and 101 asks for the history to be queried again.
				switch (msg.arg1) {
				case 9: {// 如果有相同的指令返回
					CMD09_ServerControlResult cmd = (CMD09_ServerControlResult) msg.obj;
					// Results for other devices are ignored. A match closes open dialogs and
					// re-reads the device before redrawing.
					if (device_id.equals(cmd.getStatus().getId())) {
						Util.cancelAllDialog(context);
						initData();
						refreshView();
					}
					break;
				}
				case 95: {
					// Each history reply starts a fresh list, so rows from an earlier day never
					// mix with the new ones.
					rows = new ArrayList<>();
					final CMD5F_ServerQueryHisrotyResult mCmdHistory = (CMD5F_ServerQueryHisrotyResult) msg.obj;
					// An empty reply hands the adapter the new empty list, which replaces the
					// previous day's entries.
					if (mCmdHistory.getRows().size() == 0) {
						if ((rows != null) && (rows.size() > 0)) {
							Collections.reverse(rows);
						}
						if ((rows != null) && (historyAdapter != null)) {
							historyAdapter.setList(rows);
						}
					}
					for (int ii = 0; ii < mCmdHistory.getRows().size(); ii++) {
						final Row row = mCmdHistory.getRows().get(ii);
						if (device != null) {
							rows.add(row);
						}
						// The adapter is updated once, after the last row is added. The list is
						// reversed first, so the last row of the reply shows at the top.
						if (ii == (mCmdHistory.getRows().size() - 1)) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if ((rows != null) && (rows.size() > 0)) {
										Collections.reverse(rows);
									}
									historyAdapter.setList(rows);
								}
							});
						}
					}
					break;
				}
				case 101:
					searchHistory();
					break;
				}
			}
		});
	}

	public void initData() {
		if (device_id != null) {
			// The lookup holds the monitor of the shared list, so it excludes other blocks
			// synchronized on that same object, and it stops at the first matching id.
			synchronized (GlobalData.getInfos()) {
				for (int i = 0; i < GlobalData.getInfos().size(); i++) {
					if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
						device = GlobalData.getInfos().get(i);
						break;
					}
				}
			}
		} else {
			// Without an id there is nothing to show, so it calls initConnected on the command
			// helper, shows the er0 message and leaves the screen.
			PublicCmdHelper.getInstance().initConnected();
			Util.showToast(context, context.getResources().getString(R.string.er0));
			onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void findViews() {
		titleT = (TextView) findViewById(R.id.titleTV);
		txt_mode_state = (TextView) findViewById(R.id.txt_mode_state);
		txt_mode_history = (TextView) findViewById(R.id.txt_mode_history);
		layout_state = (LinearLayout) findViewById(R.id.layout_state);
		layout_history = (LinearLayout) findViewById(R.id.layout_history);
		txt_state = (TextView) findViewById(R.id.txt_state);
		img_state = (ImageView) findViewById(R.id.img_state);
		img_electricity = (ImageView) findViewById(R.id.img_electricity);
		historyList = (ListView) findViewById(R.id.historyList);

		leftR = (RelativeLayout) findViewById(R.id.leftArrow);
		rightR = (RelativeLayout) findViewById(R.id.rightArrow);
		dateTV = (TextView) findViewById(R.id.dateTV);

		titleT.setText(device.getName());
		// rows is still null here. The list gets its entries when a history reply calls setList.
		historyAdapter = new SafeJaHistoryAdapter(context, rows, device);
		historyList.setAdapter(historyAdapter);
		// The first seven characters of the id select the sensor kind, and an id shorter than
		// seven characters throws StringIndexOutOfBoundsException here and in refreshView. Each
		// branch sets the idle picture and text before any status is read, and an unmatched prefix
		// keeps the layout's defaults.
		String str = device.getId().substring(0, 7);
		if (str.equals("2C52530")) {
			img_state.setImageResource(R.drawable.door_close_icon);
			txt_state.setText(context.getResources().getString(R.string.off2));
		} else if (str.equals("2C52531")) {
			img_state.setImageResource(R.drawable.good_air);
			txt_state.setText(context.getResources().getString(R.string.normal_gas_environment));
		} else if (str.equals("2C52532")) {
			img_state.setImageResource(R.drawable.ic_not_detection_people);
			txt_state.setText(context.getResources().getString(R.string.not_detection_people));
		} else if (str.equals("2C52533")) {
			img_state.setImageResource(R.drawable.ic_water_normal);
			txt_state.setText(context.getResources().getString(R.string.water_normal));
		} else if (str.equals("2C52534")) {
			img_state.setImageResource(R.drawable.good_air);
			txt_state.setText(context.getResources().getString(R.string.normal_gas_environment));
			img_electricity.setImageResource(R.drawable.ic_electricity_plug_in);
		} else if (str.equals("2C52535")) {
			img_state.setImageResource(R.drawable.ic_sos_normal);
			txt_state.setText(context.getResources().getString(R.string.lock_alarms));
		} else if (str.equals("2C52536")) {
			img_state.setImageResource(R.drawable.ic_sos_normal);
			txt_state.setText(context.getResources().getString(R.string.lock_alarms));
		}
		// Blue #39a1e8 is the normal-state colour. refreshView switches to red #f44d67 for alarm
		// states.
		txt_state.setTextColor(Color.parseColor("#39a1e8"));
		// The screen starts on the state tab, so no history query is sent until the history tab is
		// chosen.
		selectView(true);
	}

	@Override
	public void receiveCMDFC(Message msg) {
		// The parent's handling runs first, then this screen checks whether the notice concerns
		// it.
		super.receiveCMDFC(msg);
		CMDFC_ServerNotifiOnline cmd = (CMDFC_ServerNotifiOnline) msg.obj;
		// Refreshes once on an online notice for this device, or for any device of type 29. Every
		// entry of the list is checked.
		for (int i = 0; i < cmd.getDeviceList().size(); i++) {
			if (device_id.equals(cmd.getDeviceList().get(i).getId())
					|| cmd.getDeviceList().get(i).getType() == 29) {
				Util.cancelAllDialog(context);
				initData();
				refreshView();
				break;
			}
		}
	}

	private void initEvent() {
		txt_mode_state.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectView(true);
			}
		});

		txt_mode_history.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectView(false);
			}
		});

		// Each arrow tap moves one day and sends a new history query at once.
		leftR.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				preDay();
			}
		});

		rightR.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				lastDay();
			}
		});
	}

	private void refreshView() {
		if (device == null)
			return;
		// The cast requires the GlobalData entry to be a TranDevice, and any other class throws
		// ClassCastException.
		TranDevice tdevice = (TranDevice) device;
		// "8000" is used when devdata is missing or not exactly 16 characters. It matches no
		// branch below, so each kind falls to its else and shows its normal state.
		String devdata = "8000";
		if ((!TextUtils.isEmpty(tdevice.getDevdata())) && (tdevice.getDevdata().length() == 16))
			devdata = tdevice.getDevdata().substring(12, 16);
		// Same prefix test as in findViews. A prefix matching none of the branches leaves the
		// views unchanged.
		String str = device.getId().substring(0, 7);
		if (str.equals("2C52530")) {
			if (devdata.equals("8080")) {
				img_state.setImageResource(R.drawable.door_open_icon);
				txt_state.setText(context.getResources().getString(R.string.on2));
				txt_state.setTextColor(Color.parseColor("#f44d67"));
			} else if (devdata.equals("C0C0")) {
				img_state.setImageResource(R.drawable.door_open_burst);
				txt_state.setText(context.getResources().getString(R.string.open_violent_disassembly));
				txt_state.setTextColor(Color.parseColor("#f44d67"));
			} else if (devdata.equals("A0A0")) {
				img_state.setImageResource(R.drawable.door_open_icon);
				txt_state.setText(context.getResources().getString(R.string.on2));
				txt_state.setTextColor(Color.parseColor("#f44d67"));
				img_electricity.setImageResource(R.drawable.ic_electricity_0);
			} else if (devdata.equals("A080")) {
				img_state.setImageResource(R.drawable.door_open_icon);
				txt_state.setText(context.getResources().getString(R.string.on2));
				txt_state.setTextColor(Color.parseColor("#f44d67"));
				img_electricity.setImageResource(R.drawable.ic_electricity_4);
			} else if (devdata.equals("4040")) {
				img_state.setImageResource(R.drawable.door_burst);
				txt_state.setText(context.getResources().getString(R.string.violent_disassembly));
				txt_state.setTextColor(Color.parseColor("#f44d67"));
			} else if (devdata.equals("4000")) {
				img_state.setImageResource(R.drawable.door_close_icon);
				txt_state.setText(context.getResources().getString(R.string.off2));
				txt_state.setTextColor(Color.parseColor("#39a1e8"));
			} else if (devdata.equals("2020")) {
				// The "2020" and "2000" codes only swap the battery icon between ic_electricity_0
				// and ic_electricity_4, leaving the state picture, text and colour as they were.
				img_electricity.setImageResource(R.drawable.ic_electricity_0);
			} else if (devdata.equals("2000")) {
				img_electricity.setImageResource(R.drawable.ic_electricity_4);
			} else {// 正常
				img_state.setImageResource(R.drawable.door_close_icon);
				txt_state.setText(context.getResources().getString(R.string.off2));
				txt_state.setTextColor(Color.parseColor("#39a1e8"));
			}
		} else if (str.equals("2C52531")) {
			if (devdata.equals("8080")) {// 报警
				img_state.setImageResource(R.drawable.bad_air);
				txt_state.setText(context.getResources().getString(R.string.harmful_gas_excess));
				txt_state.setTextColor(Color.parseColor("#f44d67"));
			} else if (devdata.equals("2020")) {
				img_electricity.setImageResource(R.drawable.ic_electricity_0);
			} else if (devdata.equals("2000")) {
				img_electricity.setImageResource(R.drawable.ic_electricity_4);
			} else {
				img_state.setImageResource(R.drawable.good_air);
				txt_state.setText(context.getResources().getString(R.string.normal_gas_environment));
				txt_state.setTextColor(Color.parseColor("#39a1e8"));
			}
		} else if (str.equals("2C52532")) {
			if (devdata.equals("8080")) {
				img_state.setImageResource(R.drawable.ic_detection_people);
				txt_state.setText(context.getResources().getString(R.string.has_detection_people));
				txt_state.setTextColor(Color.parseColor("#f44d67"));
			} else if (devdata.equals("4040")) {
				img_state.setImageResource(R.drawable.door_burst);
				txt_state.setText(context.getResources().getString(R.string.violent_disassembly));
				txt_state.setTextColor(Color.parseColor("#f44d67"));
			} else if (devdata.equals("4000")) {
				img_state.setImageResource(R.drawable.ic_not_detection_people);
				txt_state.setText(context.getResources().getString(R.string.not_detection_people));
				txt_state.setTextColor(Color.parseColor("#39a1e8"));
			} else if (devdata.equals("2020")) {
				img_electricity.setImageResource(R.drawable.ic_electricity_0);

			} else if (devdata.equals("2000")) {
				img_electricity.setImageResource(R.drawable.ic_electricity_4);
			} else {
				img_state.setImageResource(R.drawable.ic_not_detection_people);
				txt_state.setText(context.getResources().getString(R.string.not_detection_people));
				txt_state.setTextColor(Color.parseColor("#39a1e8"));
			}
		} else if (str.equals("2C52533")) {
			if (devdata.equals("8080")) {
				img_state.setImageResource(R.drawable.ic_water_excess);
				txt_state.setText(context.getResources().getString(R.string.water_excess));
				txt_state.setTextColor(Color.parseColor("#f44d67"));
			} else if (devdata.equals("2020")) {
				img_electricity.setImageResource(R.drawable.ic_electricity_0);

			} else if (devdata.equals("2000")) {
				img_electricity.setImageResource(R.drawable.ic_electricity_4);
			} else {
				img_state.setImageResource(R.drawable.ic_water_normal);
				txt_state.setText(context.getResources().getString(R.string.water_normal));
				txt_state.setTextColor(Color.parseColor("#39a1e8"));
			}
		} else if (str.equals("2C52534")) {
			// This kind has no battery branches. The alarm text uses red, like the other kinds.
			if (devdata.equals("8080")) {
				img_state.setImageResource(R.drawable.bad_air);
				txt_state.setText(context.getResources().getString(R.string.harmful_gas_excess));
				txt_state.setTextColor(Color.parseColor("#f44d67"));
			} else {
				img_state.setImageResource(R.drawable.good_air);
				txt_state.setText(context.getResources().getString(R.string.normal_gas_environment));
				txt_state.setTextColor(Color.parseColor("#39a1e8"));
			}
		} else if (str.equals("2C52535")) {
			if (devdata.equals("8080")) {
				img_state.setImageResource(R.drawable.ic_sos_alarm);
				txt_state.setText(context.getResources().getString(R.string.lock_alarms));
				txt_state.setTextColor(Color.parseColor("#f44d67"));
			} else if (devdata.equals("2020")) {
				img_electricity.setImageResource(R.drawable.ic_electricity_0);
			} else if (devdata.equals("2000")) {
				img_electricity.setImageResource(R.drawable.ic_electricity_4);
			} else {
				img_state.setImageResource(R.drawable.ic_sos_normal);
				txt_state.setText(context.getResources().getString(R.string.floorheat_normal));
				txt_state.setTextColor(Color.parseColor("#39a1e8"));
			}
		} else if (str.equals("2C52536")) {
			if (devdata.equals("8080")) {
				img_state.setImageResource(R.drawable.ic_sos_alarm);
				txt_state.setText(context.getResources().getString(R.string.lock_alarms));
				txt_state.setTextColor(Color.parseColor("#f44d67"));
			} else if (devdata.equals("2020")) {
				img_electricity.setImageResource(R.drawable.ic_electricity_0);
			} else if (devdata.equals("2000")) {
				img_electricity.setImageResource(R.drawable.ic_electricity_4);
			} else {
				img_state.setImageResource(R.drawable.ic_sos_normal);
				txt_state.setText(context.getResources().getString(R.string.floorheat_normal));
				txt_state.setTextColor(Color.parseColor("#39a1e8"));
			}
		}
	}

	private void selectView(Boolean isState) {
		if (isState) {
			txt_mode_state.setSelected(true);
			txt_mode_history.setSelected(false);
			layout_state.setVisibility(View.VISIBLE);
			layout_history.setVisibility(View.GONE);
		} else {
			txt_mode_state.setSelected(false);
			txt_mode_history.setSelected(true);
			layout_state.setVisibility(View.GONE);
			layout_history.setVisibility(View.VISIBLE);
			if (!hasPreOrLast) {
				// Without arrow navigation the history tab always shows today, ending at the
				// current moment.
				currentDateInterval = System.currentTimeMillis();
				dateTV.setText(context.getResources().getString(R.string.today));
			}
			searchHistory();
		}
	}

	private void searchHistory() {
		if (device == null) {
			return;
		}
		Date currentDate = new Date(currentDateInterval);// 当前时间
		// Z renders the local offset as digits, such as "+0800", so the end time carries its zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		String dateTime = format.format(currentDate); // 当前时间格式化

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentDateInterval);
		int h = calendar.get(Calendar.HOUR_OF_DAY);
		int m = calendar.get(Calendar.MINUTE);
		int s = calendar.get(Calendar.SECOND);
		// Subtracting the elapsed hours, minutes and seconds moves to midnight of the same day. At
		// 14:30:15 it subtracts (14*3600+30*60+15)*1000 = 52215000 ms. Leftover milliseconds stay,
		// but only the date is read from the result.
		calendar.setTimeInMillis(currentDateInterval - (h * 60 * 60 + m * 60 + s) * 1000);
		// The start is a bare date with unpadded month and day, so March is written as 3, not 03.
		String startTime = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
				+ calendar.get(Calendar.DAY_OF_MONTH);

		// The raw offset is converted from milliseconds to minutes. For example, 28800000 ms gives
		// 480.
		int zone = Tool_TimeZone.getDefaultTimeZoneRawOffset() / 60 / 1000;// 时区时间（分钟）
		String index = "";
		CMD5E_QueryDeviceHistory cmd = new CMD5E_QueryDeviceHistory(device.getId(), startTime, dateTime, "none", 1,
				100, "none", false, zone, index);
		if (cmd != null) {
			// The answer comes back through case 95 of the handler callback set in onCreate, which
			// casts it to the history result type.
			PublicCmdHelper.getInstance().sendCmd(cmd);
		}
	}

	private void preDay() {
		hasPreOrLast = true;

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentDateInterval);
		int h = calendar.get(Calendar.HOUR_OF_DAY);
		int m = calendar.get(Calendar.MINUTE);
		int s = calendar.get(Calendar.SECOND);
		// The extra second lands on 23:59:59 of the previous day: from 14:30:15 it subtracts 52216
		// s. Repeating from 23:59:59 subtracts exactly 86400 s, one more day back.
		currentDateInterval = currentDateInterval - (h * 60 * 60 + m * 60 + s + 1) * 1000;

		calendar.setTimeInMillis(currentDateInterval);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		dateTV.setText(month + context.getResources().getString(R.string.month) + day
				+ context.getResources().getString(R.string.sun));
		searchHistory();
	}

	private void lastDay() {
		hasPreOrLast = true;

		// Adds a fixed 24 hours, so 23:59:59 of a past day becomes 23:59:59 of the next day.
		currentDateInterval = currentDateInterval + 24 * 3600 * 1000l;

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentDateInterval);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		dateTV.setText(month + context.getResources().getString(R.string.month) + day
				+ context.getResources().getString(R.string.sun));

		long currentTime = System.currentTimeMillis();
		// Stepping past the present clamps to now and shows "today" again, so the window never
		// ends in the future. Clearing the flag makes the history tab reset to now once more.
		if (currentDateInterval > currentTime) {
			hasPreOrLast = false;
			dateTV.setText(context.getResources().getString(R.string.today));
			currentDateInterval = currentTime;
		}
		searchHistory();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 局域网控制指令 **/
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) {
		// Only events for this device matter. A match refreshes the same way a server control
		// result does.
		if (device_id.equals(event.getDevice().getId())) {
			Util.cancelAllDialog(context);
			initData();
			refreshView();
		}
	}

	/** 局域网状态改变 **/
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
		// As with online notices, any type-29 device triggers a refresh, not only this one.
		if ((event.getDevice().getType() == 29)
				|| device_id.equals(event.getDevice().getId())) {
			Util.cancelAllDialog(context);
			initData();
			refreshView();
		}
	}

	@Override
	public void onBackPressed() {
		// Finishes directly instead of calling the parent's back handling.
		finish();
	}

	@Override
	public void onClick(View v) {
		// Routes taps by view id. The alert and info screens receive the same "device_id" extra,
		// and the back image closes this screen.
		switch (v.getId()) {
		case R.id.btn_alert:// 警报
			startActivity(new Intent(this, Safe_AlertActivity.class).putExtra("device_id", device_id));
			break;
		case R.id.txt_info:// 信息
			startActivity(new Intent(this, Device_MsgActivity.class).putExtra("device_id", device_id));
			break;
		case R.id.img_backIM:// 返回
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
