/*
 * Shows one device's details. onCreate reads the device id extra, leaves at once if none was
 * passed, and binds the views. Each onResume looks the id up in the shared GlobalData list and
 * fills in the name, icon, SN and room. Clicks either go back or open Device_MoveToActivity
 * carrying the Device that was found.
 */
package com.prirolia.activities.elizabeth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.Device_MoveToActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.DeviceIconUtil;
import com.prirolia.util.Util;

public class Elizabeth_MsgActivity extends ParActivity implements View.OnClickListener {
	private Context context = this;
	private String device_id;
	private ImageView iv_device;
	private TextView   tv_device_name,tv_device_macAddress,txt_msg,txt_room_name;
	private Device device;
	private Intent intent;
	private DeviceIconUtil deviceIconUtil;
	@Override
	public void onResume() {
		super.onResume();
		// Page name reported to the MobclickAgent analytics; onPause ends the same name, so the
		// two strings must match.
		MobclickAgent.onPageStart("设备信息");
		MobclickAgent.onResume(context);
		initData();
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("设备信息");
		MobclickAgent.onPause(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_elizabeth_msg);
		try {
			device_id = getIntent().getStringExtra("device_id");
		}catch(Exception ex) {
			
		}
		// Without an id there is nothing to look up, so the screen closes before the views or the
		// icon helper are set up.
		if(device_id==null){
			onBackPressed();
			return;
		}
		deviceIconUtil = new DeviceIconUtil(context);
		
		findView();
		
	}

	

	/**
	 * 初始化界面
	 */
	public void findView() {
		tv_device_name = (TextView) findViewById(R.id.tv_device_name);
		txt_msg=(TextView) findViewById(R.id.txt_msg);
		tv_device_macAddress = (TextView) findViewById(R.id.tv_device_macAddress);
		iv_device = (ImageView) findViewById(R.id.iv_device);
		txt_room_name=(TextView) findViewById(R.id.txt_room_name);
		
	}
	/**
	 * 将设备信息显示到界面
	 */
	private void initView(){
		if(device==null){
			return;
		}
		tv_device_name.setText(device.getName());
		iv_device.setImageResource(deviceIconUtil.image(device,true));
		tv_device_macAddress.setText("SN: "+device.getId());
		txt_room_name.setText(device.getPlace());
	}
	/**
	 * Runs on each resume, so a renamed or moved device shows fresh values. The scan locks on the
	 * shared list so it cannot change mid-loop. If no id matches, device keeps its earlier value,
	 * which is null on the first pass, and initView then draws nothing.
	 */
	public void initData() {
		try {
			if(device_id!=null){
				synchronized (GlobalData.getInfos()) {
					for (int i = 0; i < GlobalData.getInfos().size(); i++) {
						if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
							device = GlobalData.getInfos().get(i);
							break;

						}
					}
				}
			}else{
				// Reached only when the id is null.
				Util.showToast(context, context.getResources().getString(R.string.er113));
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
		initView();

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.layout_room:
			intent = new Intent(context,  Device_MoveToActivity.class);
			// Passes the Device found by the last initData; it is null if the lookup never
			// matched.
			intent.putExtra("device", device);
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}

	

}
