/*
 * Switch screen for a lock feature addressed by the sn passed in the intent, with its state read
 * from the cached device's devdata. refreshView expects a 68-character devdata: the last two
 * characters give on or off, and characters 54 to 65 tell whether a time has been set. Flipping
 * the switch sends "AB" + sn + "01" or "00". Turning it on also opens a dialog whose confirm runs
 * synTime, which sends "A8" + sn + the current time. Each send goes through sendData, which wraps
 * the command in a new TranDevice copied from the cached device. The view reloads after a control
 * result with arg1 9, a LAN control or status event, or an online-list notice that names this
 * device id.
 */
package com.prirolia.activities.lock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.activities.other.ParActivity;
import com.prirolia.custom_view.WiperSwitch;
import com.prirolia.dialog.DialogWithLockDynamicOkAndCancel;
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

import java.util.Calendar;

/**
 * 动态密码设置
 *
 */
public class Lock_DynamicSetActivity extends ParActivity implements OnClickListener {
	private Context context = this;
	private LinearLayout layout;
	private WiperSwitch wiperSwitch;
	private TextView txt_tip;
	private String device_id,sn;
	private Device device;
	private DialogWithLockDynamicOkAndCancel dialogWithOkAndCancel;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_lock_dynamic_set);
		// 注册订阅者
		EventBus.getDefault().register(this);
		device_id = getIntent().getStringExtra("device_id");
		sn = getIntent().getStringExtra("sn");
		initView();
		initData();
		refreshView();
		
		setCallbackListerner(new OnHandlerCallbackListerner() {
			@Override
			public void viewOperator(Message msg) {
				if(msg.arg1 == 9){
					CMD09_ServerControlResult cmd09=(CMD09_ServerControlResult)msg.obj;
					// Only results whose status id matches this screen's device trigger the
					// reload.
					if(device_id.equals(cmd09.getStatus().getId())){
						initData();
						refreshView();
					}
				}
			}
		});
	}
	
	/**
	 * Finds the device by id in the shared GlobalData list under its lock. device stays null when
	 * the id is missing or unmatched, and errors are only printed.
	 */
	public void initData() {
		try {
			if (device_id == null) {
				Util.showToast(context,context.getResources().getString(R.string.er113));
			} else {
				synchronized (GlobalData.getInfos()) {
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
						if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
							device = GlobalData.getInfos().get(i);
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initView() {
		wiperSwitch = (WiperSwitch) findViewById(R.id.wiperSwitch);
		layout = (LinearLayout) findViewById(R.id.layout);
		txt_tip = (TextView) findViewById(R.id.txt_tip);
		
		wiperSwitch.setOnChangedListener(new WiperSwitch.OnChangedListener() {
			@Override
			public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
				// The switch change sends its command at once. sendData reads the cached device,
				// so it needs a device that initData found.
				StringBuffer sb = new StringBuffer();
				sb.append("AB");
				sb.append(sn);
				sb.append(checkState?"01":"00");
				sendData(sb.toString());
				
				// Only turning the switch on offers the time sync; turning it off sends just the
				// "00" command.
				if(checkState){
					dialogWithOkAndCancel = new DialogWithLockDynamicOkAndCancel(context, new DialogWithLockDynamicOkAndCancel.UpDataListener() {
						@Override
						public void Callback() {
							synTime();
						}
					});
					dialogWithOkAndCancel.show();
				}
			}
		});
	}
	
	public void refreshView(){
		if(device == null){
			return;
		}
		// The cast requires that the cached device is a TranDevice.
		TranDevice mdev = (TranDevice) device;
		// Any devdata other than exactly 68 characters leaves the switch and layout as they were.
		if(mdev.getDevdata() ==null || TextUtils.isEmpty(mdev.getDevdata()) || mdev.getDevdata().length() !=68){
			return;
		}
		
		// Characters 66 and 67 hold the state, and "00" means off. A devdata ending in "01" sets
		// the switch on and shows the layout.
		boolean b = mdev.getDevdata().substring(66, 68).equals("00");
		wiperSwitch.setChecked(!b);
		if(!b){
			layout.setVisibility(View.VISIBLE);
			
			// These are the twelve characters before the state. All zeros shows no_setting;
			// anything else shows yes_setting.
			String time = mdev.getDevdata().substring(54, 66);
			if(!time.equals("000000000000")){
				txt_tip.setText(context.getResources().getString(R.string.yes_setting));
			}else{
				txt_tip.setText(context.getResources().getString(R.string.no_setting));
			}
		}else{
			layout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.layout:
			// The time screen gets both the id and sn extras.
			Intent intent = new Intent(context, Lock_DynamicTimeSetActivity.class);
			intent.putExtra("device_id", device_id);
			intent.putExtra("sn", sn);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
 
	
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent e) {
		// Events for other devices are ignored.
		if(device_id.equals(e.getDevice().getId())){
			initData();
			refreshView();
		}
	}
	
	/**
	 * 局域网设备状态改变通知
	 * 
	 * @param mStatusChangeEvent
	 *            收到回调
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(
			LanDeviceStatusChangeEvent mStatusChangeEvent) {
		if(device_id.equals(mStatusChangeEvent.getDevice().getId())){
			initData();
			refreshView();
		}
	}
	
	/**
	 * 服务器通知设备在线列表改变
	 */
	@Override
	public void receiveCMDFC(Message msg) {
		super.receiveCMDFC(msg);
		CMDFC_ServerNotifiOnline cmdfc = (CMDFC_ServerNotifiOnline) msg.obj;
		// Every entry of the online list is compared with this device.
		boolean found = false;
		// Scans the notice's whole device list and stops at the first id match.
		for (int i = 0; i < cmdfc.getDeviceList().size(); i++) {
			if(device_id.equals(cmdfc.getDeviceList().get(i).getId())){
				found = true;
				break;
			}
		}
		if(found){
			initData();
			refreshView();
		} 
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	
	
	private void sendData(String devdata){
		// A new object is sent, so the cached device's own devdata is left unchanged. Only devdata
		// differs from the copied fields.
		TranDevice mdev = new TranDevice();
		mdev.setId(device.getId());
		mdev.setPid(device.getPid());
		mdev.setName(device.getName());
		mdev.setCatid(device.getCatid());
		mdev.setFirmver(device.getFirmver());
		mdev.setType(device.getType());
		mdev.setGroupid(device.getGroupid());
		mdev.setPlace(device.getPlace());
		mdev.setOnline(device.isOnline());
		mdev.setNetinfo(device.getNetinfo());
		mdev.setSubtype(device.getSubtype());
		mdev.setDevdata(devdata);
		send(mdev);
	}
	
	
	/**
	 * 同步时间
	 */
	private void synTime(){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// The year is sent as an offset from 2000. Calendar's MONTH is zero-based, hence the +1.
		int y=calendar.get(Calendar.YEAR)-2000;
		int m=calendar.get(Calendar.MONTH)+1;
		int d=calendar.get(Calendar.DAY_OF_MONTH);
		int H=calendar.get(Calendar.HOUR_OF_DAY);
		int M=calendar.get(Calendar.MINUTE);
		int s=calendar.get(Calendar.SECOND);
		// Each field becomes lowercase hex; for example, minute 5 gives "5" and second 45 gives
		// "2d".
		String yy = Integer.toHexString(y);
		String mm = Integer.toHexString(m);
		String dd = Integer.toHexString(d);
		String HH = Integer.toHexString(H);
		String MM = Integer.toHexString(M);
		String ss = Integer.toHexString(s);
		StringBuffer sb = new StringBuffer();
		sb.append("A8");
		sb.append(sn);
		// Single hex digits get a leading zero, so each field is two characters and the time part
		// is twelve. Minute 5 becomes "05".
		if(yy.length()==1)
			sb.append("0");
		sb.append(yy);
		if(mm.length()==1)
			sb.append("0");
		sb.append(mm);
		if(dd.length()==1)
			sb.append("0");
		sb.append(dd);
		if(HH.length()==1)
			sb.append("0");
		sb.append(HH);
		if(MM.length()==1)
			sb.append("0");
		sb.append(MM);
		if(ss.length()==1)
			sb.append("0");
		sb.append(ss);
		// Sent through the same sendData wrapper as the switch command.
		sendData(sb.toString());
	}
}
