/*
 * Screen for one device, chosen by the device_id intent extra, with an on/off switch and a delay
 * time picked in minutes and seconds. It passes itself to a RoadGreenCapitalPresenter as the view.
 * Through obtainData and switch_status it receives the device, shown as the title, and the switch
 * state. The presenter also routes devices to be sent back through sendDevice. The device is
 * reloaded with presenter.setDiviceId on start, and whenever a control result, an online notice or
 * a LAN event names the same id.
 */
package com.prirolia.activities.road;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.road.presenter.RoadGreenCapitalPresenter;
import com.prirolia.activities.road.view.IRoadGreenCapitalView;
import com.prirolia.activities.timer.TimerActivity;
import com.prirolia.bean.FloorHeatGearBean;
import com.prirolia.dialog.PickDialog;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class RoadGreenCapitalActivity extends ParActivity implements View.OnClickListener,IRoadGreenCapitalView{
	private LinearLayout llt_timeing_btn;
	private TextView tv_time,txt_title;
	private ImageView iv_switch;
	private String device_id;
	private List<FloorHeatGearBean> datas;
	private RoadGreenCapitalPresenter presenter;
	private TranDevice tranDevice;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_road_green_capital);
		// Every status handler below calls device_id.equals, so this extra must be set when the
		// screen starts.
		device_id = getIntent().getStringExtra("device_id");
		// Needed by the two @Subscribe LAN handlers at the end; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		initView();
		initData();
		initListener();
	}
	private void initView() {
		llt_timeing_btn = (LinearLayout) findViewById(R.id.llt_timeing_btn);
		tv_time = (TextView) findViewById(R.id.tv_time);
		iv_switch = (ImageView) findViewById(R.id.iv_switch);
		txt_title = (TextView) findViewById(R.id.txt_title);
		// The label starts at 0 minutes 5 seconds, so the delay is 5 seconds until the picker
		// changes it.
		tv_time.setText(0 + getRes(R.string.minute_sh) + 5 + getRes(R.string.second));
	}
	private void initData() {
		presenter = new RoadGreenCapitalPresenter(this);
		datas = new ArrayList<>();
		// Builds 11 picker columns keyed by minute 0 to 10. Minute 0 offers seconds 2 to 59, so
		// the delay can't drop below 2 seconds. Minutes 1 to 9 offer 0 to 59, and minute 10 offers
		// only 0, which caps the delay at 10:00.
		for(int z=0;z<11;z++){
			List<String> list = new ArrayList<>();
			if(z == 0){
				for(int s=2; s<60; s++){
					list.add(String.valueOf(s));
				}
			}else if(z==10){
				list.add("0");
			}else{
				for(int s=0; s<60; s++){
					list.add(String.valueOf(s));
				}
			}
			FloorHeatGearBean bean = new FloorHeatGearBean(list,String.valueOf(z));
			datas.add(bean);
		}
	}
	private void initListener() {
		llt_timeing_btn.setOnClickListener(this);
		iv_switch.setOnClickListener(this);
		setCallbackListerner(new OnHandlerCallbackListerner() {
			@Override
			public void viewOperator(Message msg) {
				if(msg.arg1 == 9) {
					//采集设备状态
					CMD09_ServerControlResult result = (CMD09_ServerControlResult) msg.obj;
					// Command 9 is acted on only when its status carries this device's id.
					if(device_id.equals(result.getStatus().getId())){
						presenter.setDiviceId(device_id);
					}
				}
			}
		});
	}
	@Override
	public void receiveCMDFC(Message msg) {
		super.receiveCMDFC(msg);
		CMDFC_ServerNotifiOnline result = (CMDFC_ServerNotifiOnline) msg.obj;
		// Every device in the online notice is checked; the first match reloads the device.
		for (int i = 0; i < result.getDeviceList().size(); i++) {
			Device device = result.getDeviceList().get(i);
			if(device_id.equals(device.getId())){
				presenter.setDiviceId(device_id);
				break;
			}
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Reloads on every start, so coming back from the timer or details screen refreshes the
		// device.
		presenter.setDiviceId(device_id);
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Reverse of getFormat. Text with both units gives minutes*60+seconds, so "2" and "15" give
	 * 135. Text with only the second unit gives that number. Any parse failure, or text with
	 * neither unit, yields 0.
	 */
	private int StringTime2second(String tiemText) {
		try {
			if(tiemText.contains(getRes(R.string.minute_sh))){
				String minute = tiemText.split(getRes(R.string.minute_sh))[0];
				String m = tiemText.split(getRes(R.string.minute_sh))[1];
				String second = m.split(getRes(R.string.second))[0];
				return Integer.valueOf(minute) * 60 +Integer.valueOf(second);
			}else if(tiemText.contains(getRes(R.string.second))){
				return Integer.valueOf(tiemText.split(getRes(R.string.second))[0]);
			}
		} catch (Exception e) {
			return 0;
		}

		return 0;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_remote_control:// 遥控器
			if (tranDevice != null) {
				// Nothing is sent until obtainData has stored a device.
				sendMatchData(tranDevice, 128);
				Util.showToast(context,context.getResources().getString(R.string.entered_the_pairing_state));
			}
			break;
		case R.id.txt_right:
			//详情
			startActivity(new Intent(this,Device_MsgActivity.class).putExtra("device_id",device_id));
			break;
		case R.id.img_return:
			finish();
			break;
		case R.id.iv_timer:
            startActivity(new Intent(this,TimerActivity.class).putExtra("device_id",device_id));
			break;
		case R.id.llt_timeing_btn:
			// Seeds the picker with the current label. For example, 135 seconds preselects minute
			// 2 and second 15, and any value under 60 preselects minute 0.
			int delayTime = StringTime2second(tv_time.getText().toString().trim());
			String a = "";
			String b = "";
			if(delayTime < 60){
				b = "0";
				a = String.valueOf(delayTime);
			}else{
				b = String.valueOf(delayTime/60);
				a = String.valueOf(delayTime%60);
			}
			final PickDialog dialog = new PickDialog(this);
			dialog.show();
			dialog.setTwoData(datas, getRes(R.string.minute_sh), getRes(R.string.second), b,a, new PickDialog.OnSelectItemListener() {
				@Override
				public void onSelectString(String type, String[] indexs) {
				}
				@Override
				public void onConfirm(String type, String[] indexs) {
					// indexs holds the chosen minute and second as strings. A value that doesn't
					// parse leaves the dialog open and the label unchanged.
					try {
						Integer start = Integer.valueOf(indexs[0]);
						Integer end = Integer.valueOf(indexs[1]);
						int secondTime = start*60+end;
						String timeOffText = getFormat(secondTime);
						tv_time.setText(timeOffText);
						dialog.dismiss();
					} catch (Exception e) {
						return;
					}
				}
			});
			break;
		case R.id.iv_switch:
			// The icon is flipped before the call, so the presenter receives the new state
			// together with the delay in seconds.
			iv_switch.setSelected(!iv_switch.isSelected());
			presenter.setSwitch(iv_switch.isSelected(),StringTime2second(tv_time.getText().toString().trim()));
			break;
		default:
			break;
		}
	}

	@Override
	public void obtainData(TranDevice tranDevice) {
		// Kept so the pairing click has a device to send. An empty name leaves the title as it
		// was.
		this.tranDevice = tranDevice;
		String name = tranDevice.getName();
		if(!TextUtils.isEmpty(name)){
			txt_title.setText(name);
		}
	}
	@Override
	public void switch_status(boolean isOpen, int delayTime) {
		// Only the on/off state is shown; the delay reported with it doesn't change the label.
		iv_switch.setSelected(isOpen);
	}
	@Override
	public void timeOff_status(boolean isOpen, int delayTime) {
	}
	private String getFormat(int second) {
		// For example, 135 gives 2 with the minute unit and 15 with the second unit.
		int s = second%60;
		int minute = second/60;
		return minute+getRes(R.string.minute_sh) + s+getRes(R.string.second);
	}
	@Override
	public void sendDevice(TranDevice tranDevice) {
		// Gives the presenter a way to send through ParActivity's send.
		send(tranDevice);
	}
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event){
		// Both LAN handlers run on the main thread and reload only for this device's id.
		if(device_id.equals(event.getDevice().getId())){
			presenter.setDiviceId(device_id);
		}
	}
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event){
		if(device_id.equals(event.getDevice().getId())){
			presenter.setDiviceId(device_id);
		}
	}
}
