/*
 * Shows the details of one device, found by the "device_id" intent extra in the shared device list
 * from GlobalData.getInfos(). onCreate reads the id, leaves the screen when it is absent, and
 * binds the views. Each onResume rescans the list through initData, which hands the match to
 * initView, so the views are refilled every time the screen returns to the foreground. Every read
 * of the shared list is synchronized on the list object itself.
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
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.DeviceIconUtil;
import com.prirolia.util.Util;

/**
 * 
 * @Description 设备中子设备详情
 * 
 */
public class Device_MsgActivity extends ParActivity implements
		View.OnClickListener {

	/**
	 * Set when the instance is constructed; it is the activity itself, used for analytics,
	 * resources and intents.
	 */
	private Context context = this;
	private Intent intent;

	private TextView tv_device_name,txt_msg,tv_center_name,tv_device_macAddress,tv_center_macAddress,txt_room_name;
	private LinearLayout layout_center_info;
	
	private String device_id;
	
	private Device device;
	private DeviceIconUtil deviceIconUtil;
	
	private ImageView iv_device;
	
	@Override
	public void onResume() {
		super.onResume();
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
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_msg_list);
		
		try {
			device_id = getIntent().getStringExtra("device_id");
		} catch (Exception e) {
			
		}
		
		// Without an id there is nothing to look up, so the screen backs out and view binding is
		// skipped.
		if(device_id == null){
			this.onBackPressed();
			return;
		}
		
		deviceIconUtil = new DeviceIconUtil(context);
		
		findView();
	}

	public void findView() {
		layout_center_info = (LinearLayout) findViewById(R.id.layout_center_info);
		
		tv_device_name = (TextView) findViewById(R.id.tv_device_name);
		txt_msg = (TextView) findViewById(R.id.txt_msg);
		tv_center_name = (TextView) findViewById(R.id.tv_center_name);
		tv_device_macAddress = (TextView) findViewById(R.id.tv_device_macAddress);
		tv_center_macAddress = (TextView) findViewById(R.id.tv_center_macAddress);
		txt_room_name = (TextView) findViewById(R.id.txt_room_name);
		iv_device = (ImageView) findViewById(R.id.iv_device);
	}

	//初始化设备
	private void initView(){
		// device stays null when no entry in the list has the requested id, so the views keep
		// their layout contents.
		if(device == null) return;
		
		tv_device_name.setText(device.getName());
		iv_device.setImageResource(deviceIconUtil.image(device, true));
		tv_device_macAddress.setText("SN: " + device.getId());
		txt_room_name.setText(device.getPlace());
		if(device.getType() == 8){
			txt_msg.setVisibility(View.VISIBLE);
		}
		// The parent block is hidden for types 9, 0x20 and 0x0e, for devices that are centers
		// themselves, and when there is no parent id. Otherwise the parent is looked up by pid in
		// the same list, and if nothing matches, the parent name and MAC keep their earlier text.
		if(device.getType() == 9 || device.getType() == 0x20 || device.getType() == 0x0e || device.isIscenter() || device.getPid() == null){
			layout_center_info.setVisibility(View.GONE);
		}else{
			layout_center_info.setVisibility(View.VISIBLE);
			synchronized (GlobalData.getInfos()) {
				for(int i=0;i<GlobalData.getInfos().size();i++){
					if(GlobalData.getInfos().get(i).getId().equals(device.getPid())){
						if(device.getPid() != null){
							tv_center_name.setText(GlobalData.getInfos().get(i).getName());
							tv_center_macAddress.setText(device.getPid());
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * The scan is linear and the first matching id wins. Any exception returns early without
	 * updating the views.
	 */
	public void initData() {
		try {
			if(device_id != null){
				synchronized (GlobalData.getInfos()) {
					for(int i=0;i<GlobalData.getInfos().size();i++){
						if(GlobalData.getInfos().get(i).getId().equals(device_id)){
							device = GlobalData.getInfos().get(i);
							break;
						}
					}
				}
			}else{
				Util.showToast(this, context.getResources().getString(R.string.er113));
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			this.onBackPressed();
			break;
		case R.id.layout_room:
			intent = new Intent(context,Device_MoveToActivity.class);
			// Sends the whole Device object. It is null if the lookup in initData found no match.
			intent.putExtra("device", device);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
