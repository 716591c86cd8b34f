/*
 * Controls a TV lock device through two power ways: way 0 is the on/off switch and way 1 is the
 * lock. The device is found by id in GlobalData, refreshView mirrors both states into the switch
 * and lock images, and each tap flips the local state, writes it into the device's power list and
 * sends the device. Server control results, online notices and LAN events for the same id rerun
 * initData and then refreshView. The EventBus subscription lasts from onCreate to onDestroy.
 */
package com.prirolia.activities.tvlock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.timer.TimerActivity;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class TVLockActivity extends ParActivity implements
		View.OnClickListener {
	private String device_id;
	private Context context = this;
	private ImageView img_switch;
	private ImageView img_lock;
	/**
	 * Switch state, read from power entry 0 and flipped on each switch tap.
	 */
	private boolean flag;

	private TextView titie_name;
	/**
	 * Entry from the shared GlobalData list, so setPower changes the cached device itself.
	 */
	private Device device;

	/**
	 * Starts empty; until refreshView finds at least two entries, a tap builds a fresh two-entry
	 * list.
	 */
	private List<Power> powerlist = new ArrayList<>();
	/**
	 * Lock state, read from power entry 1 and flipped on each lock tap before sending.
	 */
	private boolean isLock;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tvlock);
		device_id = getIntent().getStringExtra("device_id");
		// Registered before any data is loaded; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		initData();
		// findView must come before refreshView, which uses the image views it sets.
		findView();
		refreshView();
		setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				switch (msg.arg1) {
				case 9:
					CMD09_ServerControlResult result = (CMD09_ServerControlResult) msg.obj;
					if (device_id.equals(result.getStatus().getId())) {
						initData();
						refreshView();
					}
					break;
				}
			}
		});
	}

	public void findView() {
		img_switch = (ImageView) findViewById(R.id.iv_switch);
		img_lock=(ImageView) findViewById(R.id.img_lock);

		titie_name = (TextView) findViewById(R.id.titie_name);

		// The title is set only here; later refreshes leave the name unchanged.
		if (device != null)
			titie_name.setText(device.getName());
	}

	/**
	 * Takes the first entry whose id matches; if none matches, device keeps its previous value. A
	 * null id only shows the er113 toast.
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
	 * Needs at least two power entries; with fewer, the views keep their previous state. powerlist
	 * then refers to the device's own list, so later setOn calls change the cached device
	 * directly. The lock image follows isLock, which is read from power way 1.
	 */
	public void refreshView() {
		if (device != null && device.getPower() != null && device.getPower().size()>1) {
			powerlist = device.getPower();
			flag = powerlist.get(0).isOn();// 状态
			isLock = powerlist.get(1).isOn();
			img_switch.setSelected(flag);
			if(isLock){
				img_lock.setImageResource(R.drawable.selector_btn_tvlock_open);
			}else{
				img_lock.setImageResource(R.drawable.selector_btn_tvlock_close);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.timer:
			Intent intent = new Intent(this, TimerActivity.class);
			intent.putExtra("device_id", device_id);
			startActivity(intent);
			break;
		case R.id.titie_left:
			onBackPressed();
			break;
		// The lock tap only needs a device; unlike the switch tap, it does not check isOnline.
		case R.id.img_lock:
			if (device == null)
				break;
			isLock = !isLock;
			// without both power ways yet, build the default list
			if (powerlist == null || powerlist.size() < 2) {
				// In this default list, way 0 is sent as on whatever flag holds.
				Power power = new Power();
				power.setWay(0);
				power.setOn(true);

				Power power2 = new Power();
				power2.setWay(1);
				power2.setOn(isLock);

				powerlist = new ArrayList<>();
				powerlist.add(power);
				powerlist.add(power2);
			} else {
				powerlist.get(1).setOn(isLock);
			}
			// The image follows the new state at once, before any reply arrives.
			if(isLock){
				img_lock.setImageResource(R.drawable.selector_btn_tvlock_open);
			}else{
				img_lock.setImageResource(R.drawable.selector_btn_tvlock_close);
			}
			device.setPower(powerlist);
			send(device);
			break;
		case R.id.iv_switch:
			// A missing or offline device only shows the er105 toast, and nothing is flipped or
			// sent.
			if (device == null || !device.isOnline()) {
				Util.showToast(
						context,
						context.getResources()
								.getString(R.string.er105));
				return;
			}
			flag = !flag;
			// Here the lock way defaults to off, while the lock branch defaults the switch to on.
			if (powerlist == null || powerlist.size() < 2) {
				Power power = new Power();
				power.setWay(0);
				power.setOn(flag);

				Power power2 = new Power();
				power2.setWay(1);
				power2.setOn(false);

				powerlist = new ArrayList<>();
				powerlist.add(power);
				powerlist.add(power2);
			} else {
				powerlist.get(0).setOn(flag);
			}
			device.setPower(powerlist);
			img_switch.setSelected(flag);
			send(device);
			break;
		case R.id.txt_right:
			Intent intent_msg = new Intent(this, Device_MsgActivity.class);
			intent_msg.putExtra("device_id", device_id);
			startActivity(intent_msg);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("电视锁"); // 统计页面
		MobclickAgent.onResume(context); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("电视锁"); // 统计页面
		MobclickAgent.onPause(context); // 统计时长
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so that no further events reach this page.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	public void receiveCMDFC(Message msg) {
		super.receiveCMDFC(msg);
		CMDFC_ServerNotifiOnline result = (CMDFC_ServerNotifiOnline) msg.obj;
		// Every device in the notification is compared; the first match refreshes the page.
		for (int i = 0; i < result.getDeviceList().size(); i++) {
			if (device_id.equals(result.getDeviceList().get(i).getId())) {
				initData();
				refreshView();
				break;
			}
		}
	}
	
	/**
	 * Delivered on the main thread, so refreshView can change the views directly.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event) {
		if (device_id.equals(event.getDevice().getId())) {
			initData();
			refreshView();
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event) {
		if (device_id.equals(event.getDevice().getId())) {
			initData();
			refreshView();
		}
	}
}
