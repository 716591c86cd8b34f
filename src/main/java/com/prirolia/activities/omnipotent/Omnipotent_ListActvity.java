/*
 * Lists the remote entries stored in one device's data string and lets the user add a new one
 * under the lowest free id. initData finds the device in GlobalData, screenData rebuilds
 * omnipotentDeanArrayList from the device's data string, and refreshView hands the device and the
 * list to the adapter, then posts message 99 so the handler calls notifyDataSetChanged. Server
 * control results, online notifications and both LAN event types close any open dialogs and rerun
 * initData, then refreshView, when the device id matches; onResume does the same without closing
 * dialogs.
 */
package com.prirolia.activities.omnipotent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.adapter.OmnipotentListAdapter;
import com.prirolia.bean.OmnipotentDean;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用
 */

public class Omnipotent_ListActvity extends ParActivity implements View.OnClickListener {

	private Context context = this;

	private TextView txt_title;
	private RecyclerView recyclerView;
	/**
	 * Created with an empty list; refreshView supplies the parsed list on each refresh.
	 */
	private OmnipotentListAdapter adapter;

	private String device_id;
	/**
	 * Rebuilt in place by screenData; the adapter and the add callback both read this same list.
	 */
	private List<OmnipotentDean> omnipotentDeanArrayList = new ArrayList<OmnipotentDean>();
	private Device device;

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page name; onPause ends the same name, so start and end pair up.
		MobclickAgent.onPageStart("万能遥控器-空调");
		MobclickAgent.onResume(context);
		initData();
		refreshView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("万能遥控器-空调");
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onDestroy() {
		// Matches the register call in onCreate, so events stop reaching a destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_omnipotent_list);
		device_id = getIntent().getStringExtra("device_id");

		EventBus.getDefault().register(this);

		// initData runs before findView so that the title can show the device's name.
		initData();
		findView();
		setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				// 9: server control result
				if (msg.arg1 == 9) {
					CMD09_ServerControlResult cmd = (CMD09_ServerControlResult) msg.obj;
					// Only results for this device close dialogs and reload the list.
					if (device_id != null && device_id.equals(cmd.getStatus().getId())) {
						Util.cancelAllDialog(context);
						initData();
						refreshView();
					}

				}
			}
		});
	}

	public void findView() {
		txt_title = (TextView) findViewById(R.id.txt_title);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		adapter = new OmnipotentListAdapter(context, new ArrayList<OmnipotentDean>());
		recyclerView.setAdapter(adapter);
		adapter.setCallBackListener(new OmnipotentListAdapter.CallBackListener() {

			@Override
			public void CallBack() {
				Intent intent = new Intent(context, Omnipotent_AddActivity.class);
				intent.putExtra("device_id", device_id);
				// pick the lowest id 0x00..0xFE not used yet
				List<Integer> numberList = new ArrayList<Integer>();
				// Candidates run from 0x00 to 0xFE, which is 255 values; 0xFF is never offered.
				for (int i = 0x00; i <= 0xFE; i++) {
					numberList.add(i);
				}
				// Each entry's hex id removes its value once. For example, ids "00", "01" and "03"
				// leave 2 as the first candidate. parseInt throws on an id that is not
				// hexadecimal.
				for (OmnipotentDean dean : omnipotentDeanArrayList) {
					for (int i = 0; i < numberList.size(); i++)
						if (numberList.get(i) == Integer.parseInt(dean.getId(), 16)) {
							numberList.remove(i);
							break;
						}
				}
				// When all 255 ids are taken, the add screen is not opened.
				if (numberList.size() == 0)
					return;
				intent.putExtra("number", (Serializable) numberList.get(0));
				startActivity(intent);
			}
		});
		if(device != null)
			txt_title.setText(device.getName());
		else
			txt_title.setText("");
	}

	/**
	 * Order matters: screenData must rebuild the list before the adapter receives it, and the
	 * redraw is posted through the handler rather than done inline.
	 */
	public void refreshView() {
		screenData();
		adapter.setDevice(device);
		adapter.setDatas(omnipotentDeanArrayList);
		handler.sendEmptyMessage(99);
	}

	@Override
	public void receiveCMDFC(Message msg) {
		super.receiveCMDFC(msg);
		CMDFC_ServerNotifiOnline onLine = (CMDFC_ServerNotifiOnline) msg.obj;
		// Only the first device in the notification is compared, so its device list must not be
		// empty.
		if (device_id != null && device_id.equals(onLine.getDeviceList().get(0).getId())) {
			Util.cancelAllDialog(context);
			initData();
			refreshView();
		}
	}

	@Override
	public void onClick(View v) {
		// All clicks except the return button are ignored until the device has been found.
		if(device == null && v.getId() != R.id.img_return)
			return;
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.txt_right:
			// The device info page opens with the same device id.
			startActivity(new Intent(context, Device_MsgActivity.class).putExtra("device_id", device_id));
			break;
		default:
			break;
		}
	}

	/**
	 * Same lookup as on the fan page: the first id match in the shared list is kept while holding
	 * its lock; with no match, device keeps its previous value, and exceptions are printed and
	 * swallowed.
	 */
	public void initData() {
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
		if(device == null)
			return;
		TranDevice tranDevice = (TranDevice) device;
		// A missing data string, or one shorter than 8 characters, leaves the previous list
		// untouched.
		if (tranDevice == null || tranDevice.getDevdata() == null || tranDevice.getDevdata().length() < 8) {
			return;
		}
		String devData = ((TranDevice) device).getDevdata().substring(8);
		// Cleared before parsing so that a refresh never duplicates entries; a parse that stops
		// early leaves only the records read so far.
		omnipotentDeanArrayList.clear();
		// Unlike the fan page, the loop needs at least 20 characters left and items of at least 18
		// characters. A record with prefix "09" (9*2+2 = 20 characters, an 18-character item) is
		// the smallest one listed, and no id ends the scan early.
		while (devData.length() >= 10 * 2) {
			int length;
			try {
				length = Integer.parseInt(devData.substring(0, 2), 16) * 2 + 2;
			} catch (NumberFormatException e) {
				return;
			}
			if (devData.length() >= length) {

				String devDataItem = devData.substring(2, length);
				if (devDataItem.length() >= 9 * 2) {
					OmnipotentDean omnipotentDean = new OmnipotentDean();
					omnipotentDean.setId(devDataItem.substring(0, 2));
					omnipotentDean.setType(devDataItem.substring(2, 4));
					omnipotentDean.setCode_sign(devDataItem.substring(4, 8));
					omnipotentDean.setCode_version(devDataItem.substring(8, 10));
					omnipotentDean.setState(devDataItem.substring(10, devDataItem.length()));
					omnipotentDeanArrayList.add(omnipotentDean);
				}
				// Drops the whole record, prefix included, to reach the next one.
				devData = devData.substring(length, devData.length());
			} else {
				// A truncated record stops the scan and keeps the entries already added.
				return;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back only finishes the activity; the superclass back handling is not called.
		finish();
	}

	/**
	 * Built on the thread that creates the activity, so message 99 redraws the list on that
	 * thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 99:
				adapter.notifyDataSetChanged();
				break;
			}
		};
	};

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) {

		// LAN control events for this device close dialogs and reload, as server results do.
		if (device_id != null && device_id.equals(event.getDevice().getId())) {
			Util.cancelAllDialog(context);
			initData();
			refreshView();
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
		// Status changes for this device are handled the same way as control events.
		if (device_id != null && device_id.equals(event.getDevice().getId())) {
			Util.cancelAllDialog(context);
			initData();
			refreshView();
		}
	}
}
