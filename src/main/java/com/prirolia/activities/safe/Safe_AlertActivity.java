/*
 * Declares the view contract: integer progress and result callbacks, getters for Wi-Fi and room
 * text, and ripple animation control.
 */
package com.prirolia.activities.safe;

import android.app.Activity;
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
import com.prirolia.activities.lock.Lock_AlertTimeActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.adapter.SafeAlertAdapter;
import com.prirolia.custom_view.WiperSwitch;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD12_ModifyDevice;
import com.prirolia.protocol.cmd.client.CMD66_EditAdditionalInfo;
import com.prirolia.protocol.cmd.server.CMD13_ServerModifyDeviceResult;
import com.prirolia.protocol.cmd.server.CMD67_ServerEditAdditionalInfo;
import com.prirolia.protocol.object.device.AlarmConfig;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.SafeDevice;
import com.prirolia.system.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Safe_AlertActivity extends ParActivity implements
		android.view.View.OnClickListener {

	/****************************************获取根上下文****************************************/
	private Context context = Safe_AlertActivity.this;
	
	/****************************************获取根视图****************************************/
	private Button btn_add;
	private LinearLayout layout_alert;
	private WiperSwitch wiperSwitch;
	private RecyclerView recyclerView;
	
	/****************************************获取Bundle数据****************************************/
	private Device device;
	private String device_id;
	private List<AlarmConfig> alarmConfigList;
	
	/****************************************初始化变量****************************************/
	private Map<String, String> map;
	/**
	 * Mirrors the WeChatAlarmEnable flag; both the switch listener and srceenData write it, and
	 * setCheckWeChatAlarmEnable pushes it to the switch.
	 */
	private boolean isOpenAlert = false;
	private DialogWithWaitTip dialogWithWaitTip;

	/****************************************初始化适配器****************************************/
	private SafeAlertAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safe_alertset);
		// May be null, in which case initData hides the whole alert section.
		device_id = getIntent().getStringExtra("device_id");
		// Must run before initData, which uses adapter, layout_alert and btn_add.
		findViews();
		initData();
		setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				// Only messages with arg1 19 are handled here, and they must carry a CMD13 reply.
				if (msg.arg1 == 19) {
					CMD13_ServerModifyDeviceResult cmd13 = (CMD13_ServerModifyDeviceResult) msg.obj;
					if (cmd13.isResult()) {
						initData();
					}
				}
			}
		});
		dialogWithWaitTip = new DialogWithWaitTip(context, context.getResources().getString(R.string.isgetting));
		dialogWithWaitTip.show();
		// The send runs off the UI thread; the wait dialog stays up until receiveCMD67 cancels it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				CMD66_EditAdditionalInfo cmd66 = new CMD66_EditAdditionalInfo();
				cmd66.setAct("load");
				cmd66.setId(device_id);
				PublicCmdHelper.getInstance().sendCmd(cmd66);
			}
		}).start();

	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		// Looks up the device by id while holding the shared list's lock, then picks what to show
		// from its type. Every early return leaves the adapter's current list as it is.
		if (device_id != null) {
			synchronized (GlobalData.getInfos()) {
				for (int i = 0; i < GlobalData.getInfos().size(); i++) {
					if (GlobalData.getInfos().get(i).getId().equals(device_id)) {
						device = GlobalData.getInfos().get(i);
						// Types 21, 26 and 44 are cast to SafeDevice; for any other type
						// alarmConfigList keeps whatever value it held before.
						if (device.getType() == 21) {
							alarmConfigList = ((SafeDevice) device).getAlarmconfig();
						} else if(device.getType() == 26) {
							alarmConfigList = ((SafeDevice) device).getAlarmconfig();
						} else if(device.getType() == 44) {
							alarmConfigList = ((SafeDevice) device).getAlarmconfig();
						}
						break;
					}
				}
			}

			if (device == null) {
				return;
			}
			// Type 22 hides the alarm section entirely.
			if (device.getType() == 22) {
				// 隐藏报警设置
				layout_alert.setVisibility(View.GONE);
				return;
			}
			if(device.getType() == 26) {
				SafeDevice safeDevice = (SafeDevice)device;
				// The null check comes first so substring cannot hit a null devdata. For example,
				// subtype 1 with devdata starting "0003" still hides the section. The substring
				// needs at least four characters.
				if (safeDevice.getDevdata() == null || safeDevice.getSubtype() == 2 || safeDevice.getSubtype() == 3 || safeDevice.getSubtype() == 4 || "0002".equals(safeDevice.getDevdata().substring(0, 4)) || "0003".equals(safeDevice.getDevdata().substring(0, 4)) ||"0004".equals(safeDevice.getDevdata().substring(0, 4)) ) {
					layout_alert.setVisibility(View.GONE);
					return;
				} 
			} else if(device.getType() == 44){
				// Type 44 decides by the first seven characters of the id, so the id needs at
				// least seven. Prefixes ending in 0 or 2 show the section. Those ending in 1, 3,
				// 4, 5 or 6 hide it and stop. Any other prefix leaves visibility unchanged and
				// goes on.
				String str = device.getId().substring(0, 7);
				if(str.equals("2C52530")) {
					layout_alert.setVisibility(View.VISIBLE);
				} else if(str.equals("2C52531")) {
					layout_alert.setVisibility(View.GONE);
					return;
				} else if(str.equals("2C52532")) {
					layout_alert.setVisibility(View.VISIBLE);
				} else if(str.equals("2C52533")) {
					layout_alert.setVisibility(View.GONE);
					return;
				} else if(str.equals("2C52534")) {
					layout_alert.setVisibility(View.GONE);
					return;
				} else if(str.equals("2C52535")) {
					layout_alert.setVisibility(View.GONE);
					return;
				} else if(str.equals("2C52536")) {
					layout_alert.setVisibility(View.GONE);
					return;
				}
			}
			if (alarmConfigList==null || alarmConfigList.size() == 0) {
				return;
			}
			adapter.setList(alarmConfigList);
			// At most six periods can be added: with 5 the add button shows, with 6 it hides.
			if(alarmConfigList.size() >= 6) {
				btn_add.setVisibility(View.GONE);
			} else {
				btn_add.setVisibility(View.VISIBLE);
			}

		} else {
			layout_alert.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("报警设置");
		MobclickAgent.onResume(context);
		// Also runs right after onCreate, so the first display loads the data twice, and it runs
		// again on return from the time editor.
		initData();
		
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("报警设置");
		MobclickAgent.onPause(context);
	}
	/**
	 * 获取视图
	 */
	private void findViews() {
		btn_add = (Button) findViewById(R.id.btn_add);
		layout_alert = (LinearLayout) findViewById(R.id.layout_alert);
		wiperSwitch = (WiperSwitch) findViewById(R.id.wiperSwitch);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setHasFixedSize(true);
		// Starts empty; initData fills it once the device is found.
		adapter = new SafeAlertAdapter(context, device_id, new ArrayList<AlarmConfig>());
		recyclerView.setAdapter(adapter);
		
		wiperSwitch.setOnChangedListener(new WiperSwitch.OnChangedListener() {
			@Override
			public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
				// Sends a save carrying only this one key, without a wait dialog or a connection
				// check.
				isOpenAlert = checkState;
				Map<String, String> map = new HashMap<String, String>();
				map.put("WeChatAlarmEnable", checkState ? "true" : "false");
				CMD66_EditAdditionalInfo cmd66 = new CMD66_EditAdditionalInfo();
				cmd66.setAct("save");
				cmd66.setId(device_id);
				cmd66.setInfo(map);
				PublicCmdHelper.getInstance().sendCmd(cmd66);
			}
		});

		adapter.setCallBackListenr(new SafeAlertAdapter.CallBackListenr() {

			@Override
			public void CallBack(int position,boolean isEnable) {
				// All three types take the same steps. The row's type becomes "all" and its
				// enabled flag is set, and the list is written back into the device. When
				// disconnected, a connection is started instead and the CMD12 is not sent, so the
				// change stays only in memory.
				if(device.getType() == 21) {
					SafeDevice safeDevice = (SafeDevice) device;
					alarmConfigList.get(position).setType("all");
					alarmConfigList.get(position).setEnabled(isEnable);
					safeDevice.setAlarmconfig(alarmConfigList);
					if (PublicCmdHelper.getInstance().isConnected()) {
						CMD12_ModifyDevice cmd12 = new CMD12_ModifyDevice(safeDevice);
						PublicCmdHelper.getInstance().sendCmd(cmd12);
					} else {
						PublicCmdHelper.getInstance().initConnected();
					}
				} else if(device.getType() == 26) {
					SafeDevice safeDevice = (SafeDevice) device;
					alarmConfigList.get(position).setType("all");
					alarmConfigList.get(position).setEnabled(isEnable);
					safeDevice.setAlarmconfig(alarmConfigList);
					if (PublicCmdHelper.getInstance().isConnected()) {
						CMD12_ModifyDevice cmd12 = new CMD12_ModifyDevice(safeDevice);
						PublicCmdHelper.getInstance().sendCmd(cmd12);
					} else {
						PublicCmdHelper.getInstance().initConnected();
					}
				} else if(device.getType() == 44) {
					SafeDevice safeDevice = (SafeDevice) device;
					alarmConfigList.get(position).setType("all");
					alarmConfigList.get(position).setEnabled(isEnable);
					safeDevice.setAlarmconfig(alarmConfigList);
					if (PublicCmdHelper.getInstance().isConnected()) {
						CMD12_ModifyDevice cmd12 = new CMD12_ModifyDevice(safeDevice);
						PublicCmdHelper.getInstance().sendCmd(cmd12);
					} else {
						PublicCmdHelper.getInstance().initConnected();
					}
				}
			}
		});

		adapter.setOnItemClickListner(new SafeAlertAdapter.CallBackOnClickListenr() {
			@Override
			public void CallBack(String time_start, String time_end, int position) {
				// Editing an existing period passes its times, its index as an int and isNew
				// false.
				Intent intent = new Intent(context, Lock_AlertTimeActivity.class);
				intent.putExtra("device_id", device_id);
				intent.putExtra("start", time_start);
				intent.putExtra("end", time_end);
				intent.putExtra("isNew", false);
				intent.putExtra("position", position);
				startActivityForResult(intent, 0);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add:
			Intent intent = new Intent(context, Lock_AlertTimeActivity.class);
			intent.putExtra("device_id", device_id);
			// Empty start and end with isNew true ask the editor for a new period.
			intent.putExtra("start", "");
			intent.putExtra("end", "");
			intent.putExtra("isNew", true);
			intent.putExtra("position", "0");
			startActivityForResult(intent, 0);
			break;
		case R.id.img_return:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void receiveCMD67(Message msg) {
		super.receiveCMD67(msg);
		// Replaces map with the reply's info and applies the flag to the switch before closing the
		// dialog.
		CMD67_ServerEditAdditionalInfo cmd67 = (CMD67_ServerEditAdditionalInfo) msg.obj;
		map = cmd67.getInfo();
		srceenData();
		setCheckWeChatAlarmEnable();
		if(dialogWithWaitTip != null) {
			dialogWithWaitTip.cancel();
		}
	}
	private void srceenData() {
		// Reset first, so a reply without the key means off. Any value other than "false" means
		// on, e.g. "true" or "1".
		isOpenAlert = false;
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (entry.getKey().equals("WeChatAlarmEnable")) {
				if (entry.getValue().equals("false")) {
					isOpenAlert = false;
				} else {
					isOpenAlert = true;
				}
			}
		}
	}
	/**
	 * 设置下面的总开关按钮
	 */
	public void setCheckWeChatAlarmEnable() {
		wiperSwitch.setChecked(isOpenAlert);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request code 0 is used. The returned "AlarmConfigData" list
		// replaces both the field and the adapter's list. The add button's visibility is not
		// recomputed here, though initData recomputes it when onResume runs.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				alarmConfigList = (ArrayList<AlarmConfig>) data.getSerializableExtra("AlarmConfigData");
				adapter.setList(alarmConfigList);
				break;
			default:
				break;
			}
		}
	}

}
