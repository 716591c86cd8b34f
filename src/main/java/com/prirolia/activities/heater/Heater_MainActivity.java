/*
 * Shows and controls one heater, found by the "device_id" extra in the shared GlobalData device
 * list. On create it asks the server for the device's additional info (act "load"). The CMD67
 * reply fills map, and refreshView parses it into t17extra to pick between a single on/off button
 * layout (ir 0) and a grid of keys run by HeaterAdapter. Device state is a hex string in devdata:
 * chars 12–14 hold "80" for on and "00" for off, and refreshView reads temperatures from chars
 * 8–10 and 40–44. CMD09 results and LAN events call stateData to resync the switch, and user
 * toggles edit devdata and send it through seedData.
 */
package com.prirolia.activities.heater;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.activities.air.Air_PowerInfoActivity;
import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.timer.TimerActivity;
import com.prirolia.adapter.HeaterAdapter;
import com.prirolia.config.bean.T17Extra;
import com.prirolia.custom_view.WiperSwitch;
import com.prirolia.dialog.DialogWithCheckHeaterType;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD66_EditAdditionalInfo;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMD67_ServerEditAdditionalInfo;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Map;

public class Heater_MainActivity extends ParActivity implements View.OnClickListener {

	/**
	 * The activity itself, kept so inner listeners and dialogs can reach resources and show
	 * toasts.
	 */
	private Context context = this;
	private TextView tv_title, tv_room_temp, tv_equipment_temp;
	private ImageView img_no_infrared;
	private GridView gridView;
	private RelativeLayout layout_infrared, layout_no_infrared;
	private View v_line, v_switch_line;
	private LinearLayout llt_equipment_temp, llt_setting, llt_equipment_switch;
	private WiperSwitch wiperSwitch;
	/**
	 * Null until initData finds a matching id; most methods cast it to TranDevice, so they assume
	 * that device type.
	 */
	private Device device;
	private String device_id;
	private HeaterAdapter adapter;
	/**
	 * Latest additional-info map from a CMD67 reply; null until the first reply arrives, and
	 * showCheckType edits and resends it.
	 */
	private Map<String, String> map;
	/**
	 * setRequestCode marks the return from Heater_SetActivity; action holds the direction last
	 * reported by the adapter and is reset to 0 after learning succeeds or times out.
	 */
	private int setRequestCode = 223, action = 0;
	private TimeCount timecount;
	/**
	 * flag mirrors the on state last read from devdata or set by the user; isBoolean records
	 * whether the server sent "ir" as "true"/"false" rather than "1"/"0", so saves write it back
	 * in the same form.
	 */
	private boolean flag, isBoolean = false;
	/**
	 * ir is 1 for the remote-key layout, 0 for the plain switch and -1 for an unrecognised value;
	 * the name fields label the adapter's keys.
	 */
	private T17Extra t17extra = new T17Extra();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_heater_main);
		// May be null, in which case initData shows the er113 toast and device stays null.
		device_id = getIntent().getStringExtra("device_id");
		// Paired with unregister in onDestroy; the two @Subscribe methods below receive LAN
		// events.
		EventBus.getDefault().register(this);
		// initData must run before findView, which reads device for the title and the subtype.
		initData();
		findView();
		// The dialog stays up until a CMD67 or CMDFC handler, or onPause, cancels it.
		showProgressDialog();
		// The load request is sent off the main thread; its reply comes back through receiveCMD67.
		new Thread(new Runnable() {
			public void run() {
				CMD66_EditAdditionalInfo cmd = new CMD66_EditAdditionalInfo();
				cmd.setAct("load");
				cmd.setId(device_id);
				PublicCmdHelper.getInstance().sendCmd(cmd);
			};
		}).start();
		// 10,000 ms in total with 1,000 ms ticks; it is only built here, and seedData starts it
		// when action is 105.
		timecount = new TimeCount(10000, 1000);
		setCallbackListerner(new OnHandlerCallbackListerner() {
			public void viewOperator(Message msg) {
				switch (msg.arg1) {
				case 9:
					CMD09_ServerControlResult cmd09 = (CMD09_ServerControlResult) msg.obj;
					// Results for other devices are ignored by comparing ids.
					if (device_id.equals(cmd09.getStatus().getId())) {
						stateData();
					}
					break;
				}
			};
		});
	}

	public void findView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_room_temp = (TextView) findViewById(R.id.tv_room_temp);
		tv_equipment_temp = (TextView) findViewById(R.id.tv_equipment_temp);
		img_no_infrared = (ImageView) findViewById(R.id.img_no_infrared);
		gridView = (GridView) findViewById(R.id.girdView);
		layout_infrared = (RelativeLayout) findViewById(R.id.layout_infrared);
		layout_no_infrared = (RelativeLayout) findViewById(R.id.layout_no_infrared);
		v_line = findViewById(R.id.v_line);
		v_switch_line = findViewById(R.id.v_switch_line);
		llt_equipment_temp = (LinearLayout) findViewById(R.id.llt_equipment_temp);
		llt_equipment_switch = (LinearLayout) findViewById(R.id.llt_equipment_switch);
		llt_setting = (LinearLayout) findViewById(R.id.llt_setting);
		wiperSwitch = (WiperSwitch) findViewById(R.id.wiperSwitch);
		// Subtype 2 shows the equipment-temperature row, its divider and settings, matching
		// refreshView, which reads chars 40–44 only for subtype 2.
		if (getSubtype() == 2) {
			v_line.setVisibility(View.VISIBLE);
			llt_equipment_temp.setVisibility(View.VISIBLE);
			llt_setting.setVisibility(View.VISIBLE);
		} else {
			v_line.setVisibility(View.GONE);
			llt_equipment_temp.setVisibility(View.GONE);
			llt_setting.setVisibility(View.GONE);
		}
		img_no_infrared.setOnClickListener(this);
		if (device != null) {
			tv_title.setText(device.getName());
		} else {
			tv_title.setText("");
		}
		// Same steps as the img_no_infrared click, except the new state comes from checkState
		// instead of toggling flag.
		wiperSwitch.setOnChangedListener(new WiperSwitch.OnChangedListener() {

			@Override
			public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
				if (device == null) {
					return;
				}
				// When offline, only the er105 toast is shown; the UI and devdata are left as they
				// are.
				if (!device.isOnline()) {
					Util.showToast(
							context,
							context.getResources().getString(
									R.string.er105));
					return;
				} else {
					flag = checkState;
					img_no_infrared.setSelected(flag);
					wiperSwitch.setChecked(flag);
					TranDevice tranDevice = (TranDevice) device;
					String dataStr = tranDevice.getDevdata();
					// A devdata shorter than 40 chars returns after the UI was updated, so nothing
					// is sent.
					if (dataStr.length() < 40) {
						return;
					}
					StringBuffer stringBuffer = new StringBuffer(
							tranDevice.getDevdata());
					if (flag) {
						// For example "…80…" at chars 12–14 means on; the edited string is written
						// back into the device object taken from GlobalData.
						stringBuffer.replace(12, 14, "80");
					} else {
						stringBuffer.replace(12, 14, "00");
					}
					// toHexString(0x67) yields the two chars "67", so the replace keeps the string
					// length unchanged.
					stringBuffer.replace(8, 10, Integer.toHexString(0x67));
					tranDevice.setDevdata(stringBuffer.toString());
					seedData(tranDevice);
				}
			}
		});
	}

	/**
	 * Scans the shared list under its monitor; the first id match wins, and with no match device
	 * keeps its previous value. Any exception is printed and swallowed.
	 */
	public void initData() {
		try {
			if (device_id != null) {
				synchronized (GlobalData.getInfos()) {
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
						if (GlobalData.getInfos().get(i).getId()
								.equals(device_id)) {
							device = GlobalData.getInfos().get(i);
							break;
						}
					}
				}
			} else {
				Util.showToast(context, context.getResources().getString(R.string.er113));
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the device's own subtype when it is nonzero; otherwise it parses the first four devdata
	 * chars as a decimal int, so "0002…" gives 2. A parse failure, a short string or no device all
	 * give -1.
	 */
	public int getSubtype() {
		if (device != null) {
			int subtype = device.getSubtype();
			if (subtype != 0) {
				return subtype;
			} else {
				String datatime = ((TranDevice) device).getDevdata();
				int index = -1;
				try {
					index = Integer.valueOf(datatime.substring(0, 4));
				} catch (Exception e) {
				}
				return index;
			}
		}
		return -1;
	}

	@Override
	protected void receiveCMD67(Message msg) {
		super.receiveCMD67(msg);
		CMD67_ServerEditAdditionalInfo cmdFC = (CMD67_ServerEditAdditionalInfo) msg.obj;
		// The whole map is replaced, and refreshView then reparses it into t17extra.
		map = cmdFC.getInfo();
		refreshView();
		Util.cancelAllDialog(context);
	}

	@Override
	public void receiveCMDFC(Message msg) {
		super.receiveCMDFC(msg);
		// Dialogs are cancelled on any online notification, even one that does not list this
		// device.
		Util.cancelAllDialog(context);
		CMDFC_ServerNotifiOnline cmdFC = (CMDFC_ServerNotifiOnline) msg.obj;
		// Every device in the online notification is checked against this one.
		for (Device dev : cmdFC.getDeviceList()) {
			if (device_id.equals(dev.getId())) {
				// Reloads device from GlobalData before redrawing, so the view uses the notified
				// state.
				initData();
				refreshView();
				break;
			}
		}
	}

	/**
	 * Resyncs after a control result. With ir 1 and a pending learning action (105), it reports
	 * success, stops the timeout and clears action.
	 */
	public void stateData() {
		if (t17extra == null) {
			return;
		}
		if (t17extra.ir == 1) {
			if (action == 105) {
				Util.showToast(context, context.getResources().getString(R.string.study_success));
				timecount.cancel();
				action = 0;
			}
		}
		TranDevice tranDevice = (TranDevice) device;
		StringBuffer stringBuffer = new StringBuffer(tranDevice.getDevdata());
		// Fewer than 14 chars cannot hold the on/off byte at 12–14.
		if (stringBuffer.length() < 14) {
			return;
		}
		boolean flag = stringBuffer.substring(12, 14).equals("80");
		// Only in plain-switch mode are device, the image and the flag field refreshed; the switch
		// below is set in both modes.
		if (t17extra.ir == 0) {
			initData();
			if (flag) {
				img_no_infrared.setSelected(true);
				this.flag = true;
			} else {
				img_no_infrared.setSelected(false);
				this.flag = false;
			}
		}
		if (flag) {
			wiperSwitch.setChecked(true);
		} else {
			wiperSwitch.setChecked(false);
		}
	}

	/**
	 * Redraws temperatures, parses map into t17extra and then swaps layouts, so t17extra is
	 * current before the adapter is built or updated.
	 */
	public void refreshView() {
		TranDevice tranDevice = (TranDevice) device;
		if (tranDevice.isOnline()) {
			if (tranDevice.getDevdata().length() >= 40) {
				// The byte is read as signed hex: "FB" = 251 becomes 251 − 256 = −5 °C. Values
				// 100–127 become the −404 marker, and the label keeps its old text, so "64" (100)
				// is not shown.
				int roomTemp = Integer.parseInt(tranDevice.getDevdata()
						.substring(8, 10), 16);
				if (roomTemp > 127)
					roomTemp = roomTemp - 256;
				else if (roomTemp >= 100)
					roomTemp = -404;
				if (-404 != roomTemp)
					tv_room_temp.setText(roomTemp + "°C");
			}

			if (getSubtype() == 2) {
				String dataStr = tranDevice.getDevdata();
				// Needs 44 chars. Chars 40–42 give the equipment temperature, signed the same way,
				// and chars 42–44 a limit; "50" (80) against "4B" (75) turns the text red.
				if (dataStr.length() >= 44) {
					int equipt = Integer.parseInt(dataStr.substring(40, 42), 16);
					if (equipt > 127)
						equipt = equipt - 256;
					tv_equipment_temp.setText(equipt + "°C");
					if (equipt > Integer.parseInt(dataStr.substring(42, 44), 16)) {
						tv_equipment_temp.setTextColor(getResources().getColor(
								R.color.color_overheated_red));
					} else {
						tv_equipment_temp.setTextColor(getResources().getColor(
								R.color.color_default_gray));
					}
				}
			}
		} else {
			// When offline, both labels show hint strings instead of numbers.
			tv_room_temp.setText(getResources().getString(R.string.off_line_temp_hint));
			tv_equipment_temp.setText(getResources().getString(R.string.heater_off_line));
		}
		if (map != null) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				// "true" or "1" gives ir 1 and "false" or "0" gives ir 0, with isBoolean noting
				// which form was used. Anything else gives −1, which takes the key-grid branch
				// below because only 0 selects the plain layout.
				if (entry.getKey().equals("ir")) {
					if (entry.getValue().equals("true")) {
						t17extra.ir = 1;
						isBoolean = true;
					} else if (entry.getValue().equals("1")) {
						t17extra.ir = 1;
						isBoolean = false;
					} else if (entry.getValue().equals("false")) {
						t17extra.ir = 0;
						isBoolean = true;
					} else if (entry.getValue().equals("0")) {
						t17extra.ir = 0;
						isBoolean = false;
					} else {
						t17extra.ir = -1;
					}
				}
				if (entry.getKey().equals("name0")) {
					// An empty name falls back to a default label; the same rule repeats for name1
					// to name5.
					if (entry.getValue().equals("")) {
						t17extra.name0 = context.getResources().getString(R.string.power_key);
					} else {
						t17extra.name0 = entry.getValue();
					}
				}
				if (entry.getKey().equals("name1")) {
					if (entry.getValue().equals("")) {
						t17extra.name1 = context.getResources().getString(R.string.temperature_up);
					} else {
						t17extra.name1 = entry.getValue();
					}
				}
				if (entry.getKey().equals("name2")) {
					if (entry.getValue().equals("")) {
						t17extra.name2 = context.getResources().getString(R.string.temperature_down);
					} else {
						t17extra.name2 = entry.getValue();
					}
				}
				if (entry.getKey().equals("name3")) {
					if (entry.getValue().equals("")) {
						t17extra.name3 = context.getResources().getString(R.string.custom);
					} else {
						t17extra.name3 = entry.getValue();
					}
				}
				if (entry.getKey().equals("name4")) {
					if (entry.getValue().equals("")) {
						t17extra.name4 = context.getResources().getString(R.string.custom);
					} else {
						t17extra.name4 = entry.getValue();
					}
				}
				if (entry.getKey().equals("name5")) {
					if (entry.getValue().equals("")) {
						t17extra.name5 = context.getResources().getString(R.string.custom);
					} else {
						t17extra.name5 = entry.getValue();
					}
				}
			}
		}
		TranDevice tranDevice1 = (TranDevice) device;
		// Layout and switch updates need the full 40-char devdata.
		if (tranDevice1.getDevdata().length() < 40) {
			return;
		}
		StringBuffer stringBuffer = new StringBuffer(tranDevice1.getDevdata());
		boolean flag = stringBuffer.substring(12, 14).equals("80");
		if (t17extra.ir == 0) {
			// The layout is swapped only while the target is hidden, so repeated refreshes do not
			// rebuild it.
			if (layout_no_infrared.getVisibility() == View.GONE) {
				layout_no_infrared.setVisibility(View.VISIBLE);
				layout_infrared.setVisibility(View.GONE);
				v_switch_line.setVisibility(View.GONE);
				llt_equipment_switch.setVisibility(View.GONE);
			}
			if (flag) {
				img_no_infrared.setSelected(true);
				this.flag = true;
			} else {
				img_no_infrared.setSelected(false);
				this.flag = false;
			}
		} else {
			if (layout_infrared.getVisibility() == View.GONE) {
				// The adapter and its listener are created only on the first switch to the key
				// grid; later refreshes go to the else branch and push the new t17extra and
				// device.
				adapter = new HeaterAdapter(context, device, t17extra);
				gridView.setAdapter(adapter);
				layout_no_infrared.setVisibility(View.GONE);
				layout_infrared.setVisibility(View.VISIBLE);
				v_switch_line.setVisibility(View.VISIBLE);
				llt_equipment_switch.setVisibility(View.VISIBLE);
				adapter.setSeedDataListener(new HeaterAdapter.SeedDataListener() {
					@Override
					public void CallBack(TranDevice tranDevice, int direction) {
						// The direction is stored before seedData so that seedData can start the
						// timeout for 105.
						action = direction;
						seedData(tranDevice);
					}
				});
			} else {
				// Without an adapter the method returns before the switch is updated.
				if (adapter == null) {
					return;
				}
				adapter.setDatas(t17extra);
				adapter.setDevice(device);
				adapter.notifyDataSetChanged();
			}
		}
		if (flag) {
			wiperSwitch.setChecked(true);
		} else {
			wiperSwitch.setChecked(false);
		}
	}

	/**
	 * 设置，电量监测，定时
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.txt_right:
			Intent intent = new Intent(this, Device_MsgActivity.class);
			intent.putExtra("device_id", device_id);
			startActivity(intent);
			break;
		case R.id.img_setting:
			// Started for a result so that onActivityResult reloads the device after settings
			// change.
			startActivityForResult(new Intent(this, Heater_SetActivity.class)
					.putExtra("device_id", device_id), setRequestCode);
			break;
		case R.id.img_metering:
			startActivity(new Intent(this, Air_PowerInfoActivity.class)
					.putExtra("device_id", device_id));
			break;
		case R.id.img_time:
			startActivity(new Intent(this, TimerActivity.class).putExtra(
					"device_id", device_id));
			break;
		case R.id.img_change:
			showCheckType();
			break;
		case R.id.img_no_infrared:
			if (device == null) {
				return;
			}
			if (!device.isOnline()) {
				Util.showToast(
						context,
						context.getResources().getString(
								R.string.er105));
				return;
			} else {
				// Toggles the stored flag rather than rereading devdata, then follows the same
				// edit-and-send steps as the switch listener.
				flag = !flag;
				img_no_infrared.setSelected(flag);
				wiperSwitch.setChecked(flag);
				TranDevice tranDevice = (TranDevice) device;
				String dataStr = tranDevice.getDevdata();
				if (dataStr.length() < 40) {
					return;
				}
				StringBuffer stringBuffer = new StringBuffer(
						tranDevice.getDevdata());
				if (flag) {
					stringBuffer.replace(12, 14, "80");
				} else {
					stringBuffer.replace(12, 14, "00");
				}
				stringBuffer.replace(8, 10, Integer.toHexString(0x67));
				tranDevice.setDevdata(stringBuffer.toString());
				seedData(tranDevice);
			}
			break;
		}
	}

	public void showProgressDialog() {
		// Posted to the UI thread so callers on any thread can show the dialog.
		runOnUiThread(new Runnable() {
			public void run() {
				Util.showProgressDialog(
						context,
						getResources().getString(R.string.isgetting));
			};
		});
	}

	/** 显示弹出窗口 */
	public void showCheckType() {
		// The dialog callback passes "L" to pick the no-remote layout (ir false/0); any other
		// value picks the remote layout (ir true/1), written in the form isBoolean recorded.
		DialogWithCheckHeaterType builder = new DialogWithCheckHeaterType(
				context,
				context.getResources().getString(R.string.change_device_type),
				context.getResources().getString(R.string.heater_has_remote_control),
				context.getResources().getString(R.string.tip17),
				context.getResources().getString(R.string.no_remote_control),
				context.getResources().getString(
						R.string.have_remote_control),
				new DialogWithCheckHeaterType.UpdataListener() {

					@Override
					public void callbacks(String str) {
						// The dialog is shown first; with no CMD67 reply yet, map is null and
						// nothing is sent.
						showProgressDialog();
						if (map == null) {
							return;
						}
						// Current names and icons are copied back into map so the saved info keeps
						// them.
						map.put("name0", t17extra.name0);
						map.put("name1", t17extra.name1);
						map.put("name2", t17extra.name2);
						map.put("name3", t17extra.name3);
						map.put("name4", t17extra.name4);
						map.put("name5", t17extra.name5);
						map.put("icon0", String.valueOf(t17extra.icon0));
						map.put("icon1", String.valueOf(t17extra.icon1));
						map.put("icon2", String.valueOf(t17extra.icon2));
						map.put("icon3", String.valueOf(t17extra.icon3));
						map.put("icon4", String.valueOf(t17extra.icon4));
						map.put("icon5", String.valueOf(t17extra.icon5));

						if (str.equals("L")) {
							map.remove(map.entrySet().iterator().next().getKey()
									.equals("ir"));
							if (isBoolean) {
								map.put("ir", "false");
							} else {
								map.put("ir", "0");
							}
						} else {
							map.remove(map.entrySet().iterator().next().getKey()
									.equals("ir"));
							if (isBoolean) {
								map.put("ir", "true");
							} else {
								map.put("ir", "1");
							}
						}

						// Sends a "save" with the edited map; this method does not redraw the
						// screen.
						CMD66_EditAdditionalInfo cmd = new CMD66_EditAdditionalInfo();
						cmd.setAct("save");
						cmd.setId(device_id);
						cmd.setInfo(map);
						PublicCmdHelper.getInstance().sendCmd(cmd);
					}
				});
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes are ignored; the settings return reloads the device and redraws.
		if (setRequestCode == requestCode) {
			initData();
			refreshView();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancelling on pause keeps a dialog from outliving the visible screen.
		Util.cancelAllDialog(context);
	}

	@Override
	protected void onDestroy() {
		// Unregistered first so no bus event reaches the activity during teardown.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Util.cancelAllDialog(context);
		finish();
	}

	/**
	 * Bounds key learning: onFinish reports failure and clears action, while the success path in
	 * stateData cancels the timer first.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			Util.showToast(context, context.getResources().getString(R.string.study_failure));
			timecount.cancel();
			action = 0;
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}

	public void seedData(TranDevice tranDevice) {
		// 105 = key learning action; start the learning timeout
		if (action == 105) {
			timecount.start();
		}
		// send is inherited from ParActivity and is called for every action, learning or not.
		send(tranDevice);
	}

	/**
	 * Runs on the main thread; like the CMD09 case, only events for this device id resync through
	 * stateData.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) {
		if (device_id.equals(event.getDevice().getId())) {
			stateData();
		}
	}

	/**
	 * Status changes go through the same id filter and resync as control events.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
		if (device_id.equals(event.getDevice().getId())) {
			stateData();
		}
	}
}
