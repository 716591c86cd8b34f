/*
 * Manages alarm settings for one gate lock. initData finds the device in GlobalData.getInfos() and
 * shows its alarm configs in a RecyclerView. A separate WeChat alarm switch is loaded and saved
 * through CMD66/CMD67 additional-info commands. When a config is switched on or off, the whole
 * device is sent back with CMD12, and a successful CMD13 reply (arg1 19) reloads the list. Adding
 * or editing a time window happens in Lock_AlertTimeActivity, whose result replaces the list.
 */
package com.prirolia.activities.lock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.adapter.AlertSetAdapter;
import com.prirolia.custom_view.WiperSwitch;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD12_ModifyDevice;
import com.prirolia.protocol.cmd.client.CMD66_EditAdditionalInfo;
import com.prirolia.protocol.cmd.server.CMD13_ServerModifyDeviceResult;
import com.prirolia.protocol.cmd.server.CMD67_ServerEditAdditionalInfo;
import com.prirolia.protocol.object.device.AlarmConfig;
import com.prirolia.protocol.object.device.GateLockDevice;
import com.prirolia.system.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Lock_AlertActivity extends ParActivity implements View.OnClickListener{

	private Context context=this;
	private String device_id;
	private RecyclerView recyclerView;
	private GateLockDevice device;
	private List<AlarmConfig> alarmConfigList;
	
	private AlertSetAdapter adapter;
	private Button btn_add;
	private LinearLayout layout_alert;
	private DialogWithWaitTip dialogWithWaitTip;
	/**
	 * Mirrors the WeChat alarm switch; set from the CMD67 info map or from the user toggling the
	 * switch.
	 */
	private boolean isOpenAlert=false;

	private WiperSwitch wiperSwitch;
	private Map<String, String> map;
		 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_alertset);
		this.device_id=this.getIntent().getStringExtra("device_id");
		findViews();
		initData();
		// A successful device modification, reported as arg1 19 with a CMD13 result, reloads
		// configs from GlobalData so the list shows the saved state.
		setCallbackListerner(new OnHandlerCallbackListerner() {
			
			@Override
			public void viewOperator(Message msg) {
				if (msg.arg1 == 19) {
					CMD13_ServerModifyDeviceResult cmd = (CMD13_ServerModifyDeviceResult) msg.obj;
					if (cmd.isResult()) {
						initData();
					}
				}
			}
		});
		// The wait dialog stays open until receiveCMD67 cancels it after the "load" reply arrives.
		dialogWithWaitTip=new DialogWithWaitTip(context, context.getResources().getString(R.string.isgetting));
		dialogWithWaitTip.show();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				CMD66_EditAdditionalInfo cmd = new CMD66_EditAdditionalInfo();
				cmd.setAct("load");
				cmd.setId(device_id);
				PublicCmdHelper.getInstance().sendCmd(cmd);
			}
		}).start();

	}
	/**
	 * 初始化数据
	 */
	public void initData(){
		if (device_id != null) {
			// Locks the shared device list while searching it so the lookup sees a consistent
			// list; the first device whose id matches is used.
			synchronized (GlobalData.getInfos()) {
				for (int i = 0; i < GlobalData.getInfos().size(); i++) {
					if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
						device =(GateLockDevice) GlobalData.getInfos().get(i);
						alarmConfigList=device.getAlarmconfig();
						break;
					}
				}
			}
			// If no device matched, adapter and button are left unchanged.
			if(device == null) {
				return;
			}
			if(alarmConfigList!=null&&alarmConfigList.size()!=0){
				adapter.setList(alarmConfigList);
				// At most six alarm configs are allowed, so the add button is hidden once six or
				// more exist.
				if(alarmConfigList.size()>=6){
					btn_add.setVisibility(View.GONE);
				}else{
					btn_add.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// Without a device id there is nothing to configure, so the whole alert section is
			// hidden.
			layout_alert.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("报警设置"); //统计页面
		MobclickAgent.onResume(context);
		// Reloads on every resume so changes made elsewhere to the cached device appear.
		initData();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("报警设置"); // 保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(context);
	}
	
	/**
	 * 初始化view
	 */
	private void findViews(){
		btn_add=(Button)findViewById(R.id.btn_add);
		layout_alert=(LinearLayout)findViewById(R.id.layout_alert);
		wiperSwitch=(WiperSwitch)findViewById(R.id.wiperSwitch);
		recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setHasFixedSize(true);
		adapter=new AlertSetAdapter(context,device_id, new ArrayList<AlarmConfig>());
		recyclerView.setAdapter(adapter);
		
		wiperSwitch.setOnChangedListener(new WiperSwitch.OnChangedListener() {
			
			@Override
			public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
				isOpenAlert=checkState;
				Map<String, String> info = new HashMap<String, String>();
				// The switch state is stored as the string "true" or "false" under
				// WeChatAlarmEnable and saved with a CMD66 "save" request.
				info.put("WeChatAlarmEnable",checkState?"true":"false");
				
				CMD66_EditAdditionalInfo cmd = new CMD66_EditAdditionalInfo();
				cmd.setAct("save");
				cmd.setId(device_id);
				cmd.setInfo(info);
				PublicCmdHelper.getInstance().sendCmd(cmd);
			}
		});
		
		adapter.setCallBackListenr(new AlertSetAdapter.CallBackListenr() {
			@Override
			public void CallBack(int position, boolean isnoti) {
				GateLockDevice device = Lock_AlertActivity.this.device;
				// Switching a config on or off also sets its type to "all" before the device is
				// sent.
				alarmConfigList.get(position).setType("all");
				alarmConfigList.get(position).setEnabled(isnoti);			
				device.setAlarmconfig(alarmConfigList);
				// When the connection is down, only a reconnect is started; the edited config
				// stays in the local list but no CMD12 is sent for it.
				if (PublicCmdHelper.getInstance().isConnected()) {
					PublicCmdHelper.getInstance().sendCmd(new CMD12_ModifyDevice(device));
				} else {
					PublicCmdHelper.getInstance().initConnected();
				}
			}
		});
		
		adapter.setOnItemClickListner(new AlertSetAdapter.CallBackOnClickListenr() {
			@Override
			public void CallBack(String start, String end, int position) {
				Intent intent = new Intent(context, Lock_AlertTimeActivity.class);
				intent.putExtra("device_id", device_id);
				intent.putExtra("start", start);
				intent.putExtra("end", end);
				intent.putExtra("isNew", false);
				intent.putExtra("position",position);
				startActivityForResult(intent, 1);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			onBackPressed();
			break;
		case R.id.btn_add:
			Intent intent=new Intent(context, Lock_AlertTimeActivity.class);
			intent.putExtra("device_id", device_id);
			intent.putExtra("start", "");
			intent.putExtra("end", "");
			intent.putExtra("isNew", true);
			// New entries are opened with isNew true and empty start and end times.
			intent.putExtra("position","0");
			startActivityForResult(intent, 1);
			break;
		}
		
	}
	@Override
	protected void receiveCMD67(Message message) {
		super.receiveCMD67(message);
		CMD67_ServerEditAdditionalInfo cmd67 = (CMD67_ServerEditAdditionalInfo) message.obj;
		// Replaces the previous info map with the latest server reply, then derives the switch
		// state from it.
		map=cmd67.getInfo();
		srceenData();
		setCheckWeChatAlarmEnable();
		if(dialogWithWaitTip!=null){
			dialogWithWaitTip.cancel();
		}
	}
	
	private void srceenData(){
		// A missing WeChatAlarmEnable key leaves the switch off; any value other than "false"
		// turns it on.
		isOpenAlert=false;//先置false,如果有关键字,设置为true;
		Iterator<Map.Entry<String, String>> iterator=map.entrySet().iterator();
		while(iterator.hasNext()){
			Map.Entry<String, String> entry = iterator.next();
			if (entry.getKey().equals("WeChatAlarmEnable")) {
				if (entry.getValue().equals("false")) {
					isOpenAlert=false;
				}else{
					isOpenAlert=true;
				}
			}		
		}
	}
	
	/**
	 * 设置微信报警开关状态
	 */
	public void setCheckWeChatAlarmEnable(){
		wiperSwitch.setChecked(isOpenAlert);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		if(requestCode==1){
			
			// The edit screen returns the complete config list, which replaces the local one; a
			// cancelled result leaves the list untouched.
			alarmConfigList=(ArrayList<AlarmConfig>)data.getSerializableExtra("AlarmConfigData");
			adapter.setList(alarmConfigList);
		}
	}
}
