/*
 * Shows a fan remote page for one remote entry of a device and turns button taps into control
 * commands. onCreate reads the device id and the entry from the intent. On each refresh, initData
 * finds the matching Device in GlobalData, then screenData re-parses that device's data string to
 * refresh the entry and choose between the single and multi layouts. sendData copies the device's
 * fields into a new TranDevice whose data string carries the entry's fields plus a two-character
 * operation code, and passes it to send. Server control results, both LAN event types and onResume
 * each rerun initData, then screenData, when the device id matches.
 */
package com.prirolia.activities.omnipotent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.bean.OmnipotentDean;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.popwindow.SelectPicPopupWindowOmnipotentFanMore;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 电风扇
 */

public class Omnipotent_FanActivity extends ParActivity implements View.OnClickListener {

	/**
	 * Held so that the inner listeners and the popup callbacks can reach the activity as a
	 * Context.
	 */
	private Context context = this;

	private TextView txt_title;
	private LinearLayout layout_bottom;
	private Button btn_more;
	/**
	 * A new popup is built on every tap of btn_more, and only the latest one is kept here.
	 */
	private SelectPicPopupWindowOmnipotentFanMore selectPicPopupWindowOmnipotentFanMore;
	/**
	 * Only one of these is visible at a time: layout_many when the entry's code version is "02",
	 * layout_single otherwise.
	 */
	private RelativeLayout layout_single, layout_many;

	/**
	 * Id of the controlled device, taken from the intent; every refresh and event is filtered
	 * against it, and when it is null initData shows an error toast instead of looking it up.
	 */
	private String device_id;

	/**
	 * Remote entry shown on this page; screenData replaces it with a freshly parsed copy when it
	 * finds a record with the same id and type, and sendData needs it to build a command.
	 */
	private OmnipotentDean omnipotentDean;
	/**
	 * Last Device found in GlobalData for device_id; while it is null, screenData and sendData do
	 * nothing.
	 */
	private Device device;

	/**
	 * Entry type parsed as hexadecimal, so "0A" gives 10; it stays 0 when no entry was passed in.
	 */
	private int type = 0;

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page name; onPause ends the same name, so start and end pair up.
		MobclickAgent.onPageStart("万能遥控器-电风扇");
		MobclickAgent.onResume(context);
		// Reloads on every resume, so changes made while another screen was in front, such as
		// after pairing, are shown.
		initData();
		screenData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("万能遥控器-电风扇");
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onDestroy() {
		// Matches the register call in onCreate, so events stop reaching a destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_omnipotent_fan);
		device_id = getIntent().getStringExtra("device_id");
		omnipotentDean = (OmnipotentDean) getIntent().getSerializableExtra("omnipotentDean");
		// A type string that is not hexadecimal throws NumberFormatException here.
		if (omnipotentDean != null)
			type = Integer.parseInt(omnipotentDean.getType(), 16);
		// The two @Subscribe methods below receive their events on the main thread once this
		// registration is done.
		EventBus.getDefault().register(this);

		// findView reads omnipotentDean, so it must run after the intent extras have been read.
		findView();

		setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				// 9: server control result
				if (msg.arg1 == 9) {
					CMD09_ServerControlResult cmd = (CMD09_ServerControlResult) msg.obj;
					// Only results for this device trigger a reload; the id comes from the
					// command's status object.
					if (device_id != null && device_id.equals(cmd.getStatus().getId())) {
						initData();
						screenData();
					}

				}
			}
		});
	}

	public void findView() {
		txt_title = (TextView) findViewById(R.id.txt_title);
		layout_bottom = (LinearLayout) findViewById(R.id.bottom);
		btn_more = (Button) findViewById(R.id.btn_more);
		layout_single = (RelativeLayout) findViewById(R.id.layout_single);
		layout_many = (RelativeLayout) findViewById(R.id.layout_many);
		// Title is the fan label, a dash and the entry's code sign, for example "label-0123";
		// without an entry, the layout's default text stays.
		if (omnipotentDean != null)
			txt_title.setText(context.getResources().getString(R.string.teleoperation_fan) + "-"
					+ omnipotentDean.getCode_sign());

		// Initial layout choice from the intent's entry; screenData makes the same choice again
		// once fresh device data has been parsed.
		if (omnipotentDean != null && omnipotentDean.getCode_version().equals("02")) {
			layout_many.setVisibility(View.VISIBLE);
			layout_single.setVisibility(View.GONE);
		} else {
			layout_many.setVisibility(View.GONE);
			layout_single.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Each control button maps to a fixed two-character operation code, which sendData appends
		// to the command; btn_up and iv_switch share code "00".
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.btn_up:
		case R.id.iv_switch:
			sendData("00");
			break;
		case R.id.btn_down:
			sendData("01");
			break;
		case R.id.btn_wind_speed:
			sendData("02");
			break;
		case R.id.btn_wind_speed_up:
			sendData("03");
			break;
		case R.id.btn_wind_speed_down:
			sendData("04");
			break;
		case R.id.btn_timer:
			sendData("05");
			break;
		case R.id.btn_timer_up:
			sendData("06");
			break;
		case R.id.btn_timer_down:
			sendData("07");
			break;
		case R.id.btn_omni_head:
			sendData("08");
			break;
		case R.id.btn_wind_type:
			sendData("09");
			break;
		case R.id.btn_pair:
			// Pairing opens with the same device id and entry, and onResume reloads when this page
			// comes back.
			Intent intent = new Intent(context, Omnipotent_MathActivity_v2.class);
			intent.putExtra("device_id", device_id);
			intent.putExtra("omnipotentDean", omnipotentDean);
			context.startActivity(intent);
			break;
		case R.id.btn_more:
			selectPicPopupWindowOmnipotentFanMore = new SelectPicPopupWindowOmnipotentFanMore(this,
					new SelectPicPopupWindowOmnipotentFanMore.CallBackListener() {

						@Override
						public void CallBack(String data) {
							// The popup reports the chosen operation code, which is forwarded
							// unchanged.
							sendData(data);
						}
					});
			// The popup is shifted up by the bottom bar's height; getHeight returns 0 until layout
			// has run.
			selectPicPopupWindowOmnipotentFanMore.showAtLocation(layout_bottom, -1, 0,
					-layout_bottom.getHeight());
			selectPicPopupWindowOmnipotentFanMore.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					setLineDown(false);
				}
			});
			// btn_more stays selected while the popup is open, and the dismiss listener clears it.
			setLineDown(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Linear search of the shared device list while holding its lock, keeping the first id match;
	 * if nothing matches, device keeps its previous value. Any exception, for example from an
	 * entry with a null id, is printed and swallowed.
	 */
	private void initData() {
		try {
			if (device_id != null) {
				synchronized (GlobalData.getInfos()) {
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
						if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
							device = GlobalData.getInfos().get(i);
							break;
						}
					}
				}
			} else {
				Util.showToast(context, context.getResources().getString(R.string.er113));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void screenData() {
		if (device == null)
			return;
		// The cast needs the found device to be a TranDevice. The first 8 characters are skipped;
		// after them come records, each a one-byte hex length prefix followed by that many bytes
		// written as hex.
		String rawData = ((TranDevice) device).getDevdata();
		if (rawData == null || rawData.length() < 8)
			return;
		String devData = rawData.substring(8);
		// Worked record: prefix "0A" gives 10*2+2 = 22 characters, so the item is characters 2 to
		// 22 (20 characters long), and the next record starts at 22.
		while (devData.length() >= 10) {
			int length;
			try {
				length = Integer.parseInt(devData.substring(0, 2), 16) * 2 + 2;
			} catch (NumberFormatException e) {
				return;
			}
			if (devData.length() >= length) {

				String devDataItem = devData.substring(2, length);
				// Items of 10 characters or fewer carry no state and are skipped.
				if (devDataItem.length() > 10) {
					String remoteKey = devDataItem.substring(0, 2);
					// An id of "FF" ends the scan, and any records after it are not read.
					if (remoteKey.equals("FF"))
						return;
					OmnipotentDean omnipotentDean = new OmnipotentDean();
					omnipotentDean.setId(devDataItem.substring(0, 2));
					omnipotentDean.setType(devDataItem.substring(2, 4));
					omnipotentDean.setCode_sign(devDataItem.substring(4, 8));
					omnipotentDean.setCode_version(devDataItem.substring(8, 10));
					omnipotentDean.setState(devDataItem.substring(10, devDataItem.length()));
					// Only a record with the same id and type replaces the current entry; its code
					// sign, version and state may differ.
					if (this.omnipotentDean != null && omnipotentDean.getId().equals(this.omnipotentDean.getId())
							&& omnipotentDean.getType().equals(this.omnipotentDean.getType())) {
						this.omnipotentDean = omnipotentDean;
						if (this.omnipotentDean.getCode_version().equals("02")) {
							layout_many.setVisibility(View.VISIBLE);
							layout_single.setVisibility(View.GONE);
						} else {
							layout_many.setVisibility(View.GONE);
							layout_single.setVisibility(View.VISIBLE);
						}
						return;
					}
				}
				// Moves to the next record by dropping the whole record, prefix included.
				devData = devData.substring(length, devData.length());
			} else {
				// A truncated record, like a non-hex length above, stops the scan and keeps the
				// current entry.
				return;
			}
		}
	}

	public void sendData(String operat) {
		// Nothing is sent until both the device and the entry are known.
		if (this.device == null || this.omnipotentDean == null)
			return;
		TranDevice sendDate = new TranDevice();
		sendDate.setId(this.device.getId());
		sendDate.setPid(this.device.getPid());
		sendDate.setName(this.device.getName());
		sendDate.setCatid(this.device.getCatid());
		sendDate.setFirmver(this.device.getFirmver());
		sendDate.setType(this.device.getType());
		sendDate.setGroupid(this.device.getGroupid());
		sendDate.setPlace(this.device.getPlace());
		sendDate.setOnline(this.device.isOnline());
		sendDate.setNetinfo(this.device.getNetinfo());
		sendDate.setSubtype(this.device.getSubtype());
		// Example: id "01", type "02", sign "0123", version "01" and operation "05" give
		// "A2010201230105000000".
		String devdata = "A2" + this.omnipotentDean.getId() + this.omnipotentDean.getType()
				+ this.omnipotentDean.getCode_sign() + this.omnipotentDean.getCode_version() + operat + "000000";
		sendDate.setDevdata(devdata);
		send(sendDate);
	}

	private void setLineDown(boolean isDown) {
		btn_more.setSelected(isDown);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) {

		// Uses the same id filter and reload as the server result path, for control events that
		// arrive over the LAN.
		if (device_id != null && device_id.equals(event.getDevice().getId())) {
			initData();
			screenData();
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
		// A status change for this device refreshes the entry and layout in the same way.
		if (device_id != null && device_id.equals(event.getDevice().getId())) {
			initData();
			screenData();
		}
	}
}
