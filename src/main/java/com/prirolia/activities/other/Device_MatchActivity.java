/*
 * Runs the remote-code matching screen for an air-conditioner device. It finds the device whose id
 * matches the "device_id" extra in GlobalData, has the user pick a brand group through
 * Air_SelectBrandActivity, then steps through that group's codes in MatchCode.air_type one index
 * at a time. Steps come from the up and down buttons or from a 2.5 s Timer that calls down(). Each
 * step goes through judgeData and judgesend, which write the code, power and temperature into the
 * typed device and hand a CMD08_ControlDevice to sendData. sendData tries a LAN socket from
 * GlobalData.tcps and otherwise uses PublicCmdHelper. On back, the last code sent is saved as
 * "AirGroup".
 */
package com.prirolia.activities.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.air.Air_SelectBrandActivity;
import com.prirolia.bean.OmnipotentDean;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD08_ControlDevice;
import com.prirolia.protocol.cmd.client.CMD66_EditAdditionalInfo;
import com.prirolia.protocol.object.device.AirType5Device;
import com.prirolia.protocol.object.device.AirTypeADevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.MatchCode;
import com.prirolia.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class Device_MatchActivity extends ParActivity implements View.OnClickListener{
	/**
	 * 遥控器编码对码
	 */
	Context context = this;
	
	/**
	 * Set by initData to the GlobalData entry with the same id; it stays null when nothing
	 * matches, and judgeType and judgeData then return early.
	 */
	Device device;
	/**
	 * Both typed fields hold the same object as device, cast by judgeType for type 10 and type 5
	 * respectively.
	 */
	AirTypeADevice airtypeADevice;
	AirType5Device airtype5Device;
	OmnipotentDean omnipotentDean;
	
	LinearLayout layout_name;
	ImageView img_start,img_switch,img_tp_down,img_tp_up;
	/**
	 * One row per brand group, each row a list of codes; currentGroup picks the row (-1 until a
	 * brand is chosen), and currentIndex is the position in it (-1 means no code has been sent).
	 */
	int[][] groupTypes;
	int currentGroup = -1;
	int currentIndex = -1;
	/**
	 * The temperature buttons keep setTempN within setTempMin..setTempMax, and each code step
	 * resets it to 10.
	 */
	int setTempMax = 16;
	int setTempMin = 0;
	boolean isPower;
	int setTempN;
	/**
	 * Last code written into the device; onBackPressed saves it.
	 */
	int currentAirCode = 0;
		
	TextView txt_name,txt_tip1,txt_tip2,txt_tip3,txt_tp_up,txt_tp_down;
	TextView tv_room;//当前进度  
	TextView tv_start;
	
	
	String device_id;
	String[] brands;
	String str_name;
	
	/**
	 * isSearch marks automatic stepping, isSeeded becomes true once a command is handed to a
	 * socket or helper, and isSend tells sendData to use the public helper.
	 */
	boolean isSearch = false;
	boolean isSeeded = false;
	Timer timer;
	boolean isSend = true;
	
	/** 正在对码时为 true */
	public static boolean is_pairing = false;
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("匹配");
		MobclickAgent.onResume(context);
		// onPause cancels the timer but keeps isSearch, so an automatic scan resumes here.
		if (isSearch) {
			startTimer();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match);
		// device_id must be read before initData, and judgeType runs after findView because the
		// refresh methods set img_switch.
		device_id = getIntent().getStringExtra("device_id");
		initData();
		groupTypes = MatchCode.air_type;
		brands = context.getResources().getStringArray(R.array.air_brand);
		str_name = context.getResources().getString(R.string.check_airtype);
		findView();
		judgeType();//获取当前设备详情
	}

	private void findView() {
		layout_name = (LinearLayout) findViewById(R.id.layout_name);
		img_start = (ImageView) findViewById(R.id.img_start);
		img_switch = (ImageView) findViewById(R.id.img_switch);
		img_tp_down = (ImageView) findViewById(R.id.img_tp_down);
		img_tp_up = (ImageView) findViewById(R.id.img_tp_up);
		tv_start = (TextView) findViewById(R.id.tv_start);
		txt_name = (TextView) findViewById(R.id.txt_name);
		tv_room = (TextView) findViewById(R.id.tv_room);
		txt_tip1 = (TextView) findViewById(R.id.txt_tip1);
		txt_tip2 = (TextView) findViewById(R.id.txt_tip2);
		txt_tip3 = (TextView) findViewById(R.id.txt_tip3);
		txt_tp_up = (TextView) findViewById(R.id.txt_tp_up);
		txt_tp_down = (TextView) findViewById(R.id.txt_tp_down);
		
		if (omnipotentDean != null) {
			tv_room.setText(omnipotentDean.getId());
		}
		// This prompt stays until a brand is picked; onActivityResult replaces it with the brand
		// name.
		txt_name.setText(context.getResources().getString(R.string.check_airtype));
		txt_tip1.setText(context.getResources().getString(R.string.tip3));
		txt_tip2.setText(context.getResources().getString(R.string.tip4));
		txt_tip3.setText(context.getResources().getString(R.string.tip5));
		txt_tp_up.setText(context.getResources().getString(R.string.temperature_plus));
		txt_tp_down.setText(context.getResources().getString(R.string.temperature_reduce));
		
	}

	private void judgeType(){
		if(device==null){
			return;
		}
		switch (device.getType()) {
		case 5:
			airtype5Device = (AirType5Device)device;
			refreshView_5();
			break;
		case 10:
			airtypeADevice = (AirTypeADevice)device;
			refreshView_A();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.img_up:
			// Every control except return and the brand picker needs a chosen group; otherwise
			// only the prompt toast is shown.
			if(-1==currentGroup){
				Util.showToast(context, context.getResources().getString(R.string.check_airtype));
				return;
			}
			// A manual step pauses automatic scanning and moves one code from the current index.
			setTempN =10;
			stop();
			up();
			break;
		case R.id.img_down:
			if(-1==currentGroup){
				Util.showToast(context, context.getResources().getString(R.string.check_airtype));
				return;
			}
			setTempN =10;
			stop();
			down();
			break;
		case R.id.layout_name:
			{
				// Scanning stops before the picker opens; request code 1 is matched in
				// onActivityResult.
				stop();
				 intent = new Intent(context,Air_SelectBrandActivity.class);
				intent.putExtra("name", str_name);
			
			
			intent.putExtra("brands", brands);
			// Passes the id this screen was opened with, which equals device.getId() when a match was found.
			intent.putExtra("device_id", device_id);
			startActivityForResult(intent, 1);
				break;
			}
		case R.id.img_tp_down:
			if(-1==currentGroup){
				Util.showToast(context, context.getResources().getString(R.string.check_airtype));
				return;
			}
			if (device.getType() == 5
					|| device.getType()==10) {
				// Clamped at the bounds, e.g. 0 stays 0 on a press. judgesend then resends the
				// current code with the new temperature, or does nothing while currentIndex is -1.
				if (setTempN > setTempMin) {
					setTempN--;
				}
			}
			judgesend();
			break;
		case R.id.img_tp_up:
			if(-1==currentGroup){
				Util.showToast(context, context.getResources().getString(R.string.check_airtype));
				return;
			}
			if(device.getType()==5||device.getType()==10){
				if(setTempN < setTempMax){
					setTempN++;
				}
			}
			judgesend();
			break;
		case R.id.img_switch:
			if(-1==currentGroup){
				Util.showToast(context, context.getResources().getString(R.string.check_airtype));
				return;
			}
			// Power is toggled relative to the device object's stored value, which judgesend or
			// the refresh methods wrote last.
			if(device.getType()==5){
				isPower = !airtype5Device.isPower();
			}else if(device.getType()==10){
				isPower = !airtypeADevice.isPower();
			}
			judgesend();		
			break;
		case R.id.img_start:
			if(-1==currentGroup){
				Util.showToast(context, context.getResources().getString(R.string.check_airtype));
				return;
			}
			// Toggles automatic scanning.
			setTempN =10;
			start();	
			break;
		}
	}

	private void initData() {
		try {
			if(device_id!=null){
				// The shared list is locked while it is scanned. Exceptions such as a null id in
				// the list are printed and swallowed.
				synchronized (GlobalData.getInfos()) {
					int size = GlobalData.getInfos().size();
					for (int i = 0; i < size; i++) {
						if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
							device = GlobalData.getInfos().get(i);
							break;
						}
					}
				}
			}else{
				Util.showToast(context,context.getResources().getString(R.string.er113));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (data == null) {
				return;
			}
			try {
				// "currentnum" indexes brands and groupTypes alike. Resetting currentIndex to -1
				// makes the next down() send index 0, and setCurrentProgress(0, 0) shows "0/N"
				// with the group's first code.
				currentGroup = data.getExtras().getInt("currentnum");
				currentIndex = -1;
				txt_name.setText(brands[currentGroup]);
				setCurrentProgress(0, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void setCurrentProgress(final int progress,final int index) {
		// Negative indexes are ignored. The update is posted to the UI thread because the Timer
		// thread calls in here. Example: index 4 in a 30-code group shows 5/30 and
		// groupTypes[group][4].
		if(index<0){
			return;
		}
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				tv_room.setText(context.getResources().getString(R.string.schedule)+":"+progress+"/"
						+groupTypes[currentGroup].length+ 
						context.getResources().getString(R.string.matching_code)+":"
						+groupTypes[currentGroup][index]);

			}
		});
	}
	
	private void startTimer() {
		// At most one timer runs; the first down() fires immediately, then every 2500 ms on the
		// timer thread.
		if (timer == null) {
			timer = new Timer();
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					down();
				}
			};
			timer.schedule(timerTask, 0, 2500l);
		}
	}
	
	private void cancelTimer() {
		if (timer != null) {
			// A cancelled Timer cannot be rescheduled, so it is dropped and startTimer builds a
			// new one.
			timer.cancel();
			timer = null;
		}
	}
	
	public void start() {
		isSearch = !isSearch;
		if(isSearch){
			// Starting restarts from the group's first code and forces power on for the codes
			// tried.
			currentIndex = -1;
			tv_start.setText(getResources().getString(R.string.stop));
			img_start.setSelected(true);
			isPower=true;
			is_pairing = true;
			startTimer();
		}else{
			tv_start.setText(getResources().getString(R.string.start));
			img_start.setSelected(false);
			is_pairing = false;
			cancelTimer();
		}	
	}
	
	public void up() {
		// At the first code the index goes -1 and back to 0, and scanning stops without resending.
		currentIndex--;
		if(currentIndex<0){
			currentIndex=0;
			stop();
		}else{
			judgeData();
		}
	}

	public void down() {
		currentIndex++;
		// At the end, e.g. a length of 30, index 30 goes back to 29 and scanning stops; this is
		// how an automatic scan ends.
		if (currentIndex >= groupTypes[currentGroup].length) {
			currentIndex = groupTypes[currentGroup].length-1;
			stop();
		} else {
			judgeData();
		}
	}
	
	public void stop() {
		is_pairing = false;
		isSearch =false;
		cancelTimer();
		// stop can be reached from the timer thread through down(), so the view changes are
		// posted.
		runOnUiThread(new Runnable() {
			public void run() {
				tv_start.setText(getRes(R.string.start));
				img_start.setSelected(false);
			}
		});
	}
	
	private void judgeData() {
		if(device==null){
			return;
		}
		// Each candidate code is sent with the same temperature, 10.
		setTempN = 10;
		judgesend();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("匹配");
		MobclickAgent.onPause(context);
		// The timer stops while the screen is hidden, and isSearch is left set for onResume.
		if (isSearch) {
			cancelTimer();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The last code is stored via CMD66 "save" only if a control command was handed off.
		if(isSeeded){
			CMD66_EditAdditionalInfo cmd = new CMD66_EditAdditionalInfo();
			Map<String, String> info = new HashMap<String, String>();
			info.put("AirGroup", String.valueOf(currentAirCode));
			cmd.setAct("save");
			cmd.setId(device_id);
			cmd.setInfo(info);
			PublicCmdHelper.getInstance().sendCmd(cmd);
		}
		
		is_pairing = false;
		isSearch = false;
		cancelTimer();
		finish();
	}
	
	private void refreshView_5() {
		if(airtype5Device==null){
			return;
		}
		isPower = airtype5Device.isPower();
		setTempN = airtype5Device.getTemp();
		img_switch.setSelected(airtype5Device.isPower());
	}
	
	private void refreshView_A() {
		if(airtypeADevice==null){
			return;
		}
		isPower = airtypeADevice.isPower();
		setTempN = airtypeADevice.getTemp();
		img_switch.setSelected(airtypeADevice.isPower());
	}
	
	private void judgesend(){
		// Nothing is sent before a code index exists. Types 5 and 10 get the same fixed mode,
		// speed, flag, clock and key values, plus the current code, power and temperature.
		if(currentIndex<0){
			return;
		}
		Device sendDeivce = null;
		CMD08_ControlDevice cmd = null;
		switch (device.getType()) {
		case 5:
			// Progress is one-based: index 0 shows 1/N.
			setCurrentProgress(currentIndex+1, currentIndex);
			currentAirCode = groupTypes[currentGroup][currentIndex];

			airtype5Device.setGroup(currentAirCode);
			airtype5Device.setMode(1);
			airtype5Device.setPower(isPower);
			airtype5Device.setSpeed(2);
			airtype5Device.setSysflag(33);
			airtype5Device.setTemp(setTempN);
			airtype5Device.setCkhour(0);
			airtype5Device.setCkminute(0);
			airtype5Device.setKeyval(0);
			cmd = new CMD08_ControlDevice(airtype5Device);
			sendDeivce = checkIsNet(device);
			break;
		case 10:
			setCurrentProgress(currentIndex+1, currentIndex);
			currentAirCode = groupTypes[currentGroup][currentIndex];
			airtypeADevice.setGroup(currentAirCode);
			airtypeADevice.setMode(1);
			airtypeADevice.setPower(isPower);
			airtypeADevice.setSpeed(2);
			airtypeADevice.setSysflag(33);
			airtypeADevice.setTemp(setTempN);
			airtypeADevice.setCkhour(0);
			airtypeADevice.setCkminute(0);
			airtypeADevice.setKeyval(0);
			cmd = new CMD08_ControlDevice(airtypeADevice);
			sendDeivce = checkIsNet(device);
			break;

		default:
			// Other device types send nothing.
			return;
		}
		sendData(sendDeivce,cmd);
	}
	
	public void sendData(Device dev,CMD08_ControlDevice cmd08_ControlDevice){
		if(dev!=null){
			// With no LAN client for this device id, the command goes through the public helper.
			lanSocketClient = GlobalData.tcps.get(dev.getId());
			if (lanSocketClient == null) {
				isSend = true;
			}else{
				isSend = false;
				lanSocketClient.setCommandListener(this);
				// If the client is not connected, the command is kept in noSendCmd and a connect
				// to the device's IP on port 220 starts on a new thread. The command is not sent
				// now. Without an IP it falls back to the public helper, and if the device is
				// absent from the list nothing is sent.
				if (!lanSocketClient.isConnected()) {
					noSendCmd = cmd08_ControlDevice;
					for (int i = 0; i < GlobalData.infos.size(); i++) {
						Device device2 = GlobalData.infos.get(i);
						if (device2.getId().equals(device.getId())) {
							
							if(device2.getNetinfo()==null||device2.getNetinfo().getDevip()==null||device2.getNetinfo().getDevip().equals("")){
								isSend = true;
								break;
							}
							lanSocketClient.setHost(device2.getNetinfo().getDevip());
							lanSocketClient.setPort(220);
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										lanSocketClient.connect();
									} catch (Throwable e) {
										e.printStackTrace();
									}
								}
							}).start();
							break;
						}
					}
				} else {
					// Connected LAN client: the command goes out directly.
					isSeeded = true;
					lanSocketClient.send(cmd08_ControlDevice);
				
				}
			}
			
		}else {
			isSend = true;
		}
		
		if (isSend) {
			// If the public helper is disconnected, the UI thread asks it to reconnect, shows an
			// error, stops scanning and resets the index to 0.
			if (PublicCmdHelper.getInstance().isConnected()) {
				isSeeded = true;
				PublicCmdHelper.getInstance().sendCmd(cmd08_ControlDevice);
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						PublicCmdHelper.getInstance().initConnected();
						Util.showToast(context,context.getResources().getString(R.string.er0));
						stop();
						currentIndex = 0;
					}
				});
			}
			// Cleared so the next call starts from the same default.
			isSend = false;
		}
		
	}
	
}
