/*
 * Shows the six timers of one timer plug and sends edits back to the device. The device is looked
 * up by id in the shared GlobalData list, and its devdata hex string is cut into six TimerPlugDean
 * entries that the adapter displays. The adapter's callback comes back through sendData, which
 * writes a command string into that same device object and sends it. Resume, control results,
 * online notices and LAN events each rerun initData, stateData and refreshView, in that order.
 */
package com.prirolia.activities.timerplug;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.adapter.TimerPlugTimerListAdapter;
import com.prirolia.bean.TimerPlugDean;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Tool_TypeTranslated;
import com.prirolia.util.Util;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class TimerPlug_TimerListActivity extends ParActivity implements
		View.OnClickListener {
	/**
	 * Id taken from the launching intent; every handler calls equals on it, so they rely on it
	 * being non-null.
	 */
	private String device_id;
	private Context context = this;
	/**
	 * Holds the entry from the GlobalData list itself, so sendData's setDevdata changes the shared
	 * entry.
	 */
	private Device device;
	private RecyclerView recyclerView;
	/**
	 * Refilled in place by stateData and handed to the adapter; it holds six entries once valid
	 * data has been parsed.
	 */
	private List<TimerPlugDean> list = new ArrayList<>();
	private TimerPlugTimerListAdapter adapter;

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("增强型带定时插座-定时列表"); // 统计页面
		MobclickAgent.onResume(context);
		// onResume always follows onCreate, so findView has already built the adapter that
		// refreshView uses.
		initData();
		stateData();
		refreshView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timer);
		device_id = getIntent().getStringExtra("device_id");
		initData();
		stateData();
		// findView runs after stateData, so the adapter starts with the already filled list and no
		// refreshView is needed here.
		findView();

		setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				// Messages with arg1 9 carry a CMD09_ServerControlResult; only results for this
				// device rebuild the list.
				switch (msg.arg1) {
				case 9:
					CMD09_ServerControlResult result = (CMD09_ServerControlResult) msg.obj;
					if (device_id.equals(result.getStatus().getId())) {
						initData();
						stateData();
						refreshView();
					}
					break;
				}
			}
		});
	}

	public void findView() {
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);

		adapter = new TimerPlugTimerListAdapter(context, list);
		adapter.setDevice_id(device_id);
		recyclerView.setAdapter(adapter);

		// The adapter reports a flag, a slot number and the entry; sendData encodes them into one
		// command.
		adapter.setCallBackListener(new TimerPlugTimerListAdapter.CallBackListener() {

			@Override
			public void CallBack(boolean flags, int num, TimerPlugDean dean) {
				sendData(flags, num, dean);
			}
		});
	}

	/**
	 * Passes the same list object again; stateData must have run first, or the old entries are
	 * shown.
	 */
	public void refreshView() {
		adapter.setDatas(list);
	}

	@Override
	public void receiveCMDFC(Message msg) {
		super.receiveCMDFC(msg);
		CMDFC_ServerNotifiOnline result = (CMDFC_ServerNotifiOnline) msg.obj;
		// Every device in the online notification is compared; the first match triggers a refresh.
		for (int i = 0; i < result.getDeviceList().size(); i++) {
			if (device_id.equals(result.getDeviceList().get(i).getId())) {
				initData();
				stateData();
				refreshView();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		default:
			break;
		}

	}

	/**
	 * Searches under the list's own lock; if no id matches, device keeps its previous value, which
	 * is null until the first match. A null id only shows the er113 toast.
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
				Util.showToast(
						context,
						context.getResources()
								.getString(R.string.er113));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns before clearing when devdata is missing or shorter than 62 characters, so the list
	 * keeps its last entries.
	 */
	public void stateData() {
		if (device == null)
			return;

		TranDevice dev = (TranDevice) device;
		if(dev.getDevdata()==null){
			return;
		}
		if(dev.getDevdata()!=null&&dev.getDevdata().length()<62){
			return ;
		}
		list.clear();
		// The last two hex digits form the open-flag mask, one bit per timer.
		String allString = dev.getDevdata();
		String hexString = allString.substring(allString.length() - 2,
				allString.length());
		String binaryString2hexString = Tool_TypeTranslated
				.hexString2binaryString(hexString);

		for (int i = 0; i < 6; i++) {
			TimerPlugDean timerPlugDean = new TimerPlugDean();
			// Timer i takes six characters starting at (i+4)*6: timer 0 covers 24..30 and timer 5
			// covers 54..60, inside the 62-character minimum.
			String substring = allString.substring(((i + 4) * 6),
					((i + 5) * 6));
			timerPlugDean.setNum("0" + i);
			// FFFFFF marks an empty slot; hour, minute, mode and time are then left unset.
			if (substring.equals("FFFFFF")) {
				timerPlugDean.setNo_Timer(true);
			} else {
				timerPlugDean.setNo_Timer(false);
				timerPlugDean.setHour(substring.substring(0, 2));
				timerPlugDean.setMinute(substring.substring(2, 4));
				// The third byte splits into two mode bits and six time bits, e.g. if it converts
				// to 10000001, the mode is 10 and the time is 000001.
				String hexString2binaryString = Tool_TypeTranslated
						.hexString2binaryString(substring.substring(4, 6));
				timerPlugDean.setTimer_mode(hexString2binaryString.substring(
						0, 2));
				timerPlugDean.setTimer_time(hexString2binaryString.substring(2,
						8));
			}
			// The mask is read from the right: timer 0 uses index 7 and timer 5 uses index 2. With
			// mask 00100001, timers 0 and 5 are open and the rest are closed.
			String substring2 = binaryString2hexString.substring(8 - i - 1,
					8 - i);
			if (substring2.equals("1")) {
				timerPlugDean.setIs_Open(true);
			} else {
				timerPlugDean.setIs_Open(false);
			}
			list.add(timerPlugDean);
		}
	}

	/**
	 * Builds 85, then 1 or 0 from flags, then the slot number, hour, minute and the mode plus time
	 * bits as hex. For flags true, num 2, hour 07, minute 30, mode 10 and time 000001 (hex 81),
	 * the result is 8512073081.
	 */
	public void sendData(boolean flags, int num, TimerPlugDean plugDean) {
		if (device == null)
			return;
		TranDevice device = (TranDevice) this.device;

		String sendString = "";
		if (flags) {
			sendString = "851" + num;
			sendString = sendString + plugDean.getHour()
			+ plugDean.getMinute()
			+ Tool_TypeTranslated.binaryString2hexString(plugDean
					.getTimer_mode() + plugDean.getTimer_time());
		} else {
			sendString = "850" + num;
			sendString = sendString + plugDean.getHour()
			+ plugDean.getMinute()
			+ Tool_TypeTranslated.binaryString2hexString(plugDean
					.getTimer_mode() + plugDean.getTimer_time());
		}

		// The command replaces devdata on the shared device; until fresh status arrives, stateData
		// sees a string shorter than 62 characters and keeps the current list.
		device.setDevdata(sendString);
		super.send(device);
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("增强型带定时插座-定时列表"); // 统计页面
		MobclickAgent.onPause(context); // 统计时长
	}
	
	/**
	 * EventBus delivers this on the main thread, where the adapter may be updated directly.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) {
		if (device_id.equals(event.getDevice().getId())) {
			initData();
			stateData();
			refreshView();
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
		if (device_id.equals(event.getDevice().getId())) {
			initData();
			stateData();
			refreshView();
		}
	}
}
