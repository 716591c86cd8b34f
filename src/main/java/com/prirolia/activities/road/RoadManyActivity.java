/*
 * Multi-channel device screen. It finds the device for the device_id extra in GlobalData's shared
 * list, shows its power channels in a RoadManyAdapter, and lets the user rename channels or send
 * control changes. When there is more than one channel, names are requested with a CMD66 "load".
 * They arrive in receiveCMD67 as a map of Way<n> keys, and srceenData lays them over the default
 * names. A rename sends a CMD66 "save" holding every channel's name. Control results, online
 * notices and LAN events for the same id run initData, srceenData and refreshView, in that order.
 */
package com.prirolia.activities.road;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prirolia.activities.other.Device_MsgActivity;
import com.prirolia.activities.other.ParActivity;
import com.prirolia.activities.timer.TimerActivity;
import com.prirolia.adapter.RoadManyAdapter;
import com.prirolia.dialog.DialogWithMultiplex;
import com.prirolia.dialog.DialogWithWaitTip;
import com.prirolia.event.LanDeviceControlEvent;
import com.prirolia.event.LanDeviceStatusChangeEvent;
import com.prirolia.global.GlobalData;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD66_EditAdditionalInfo;
import com.prirolia.protocol.cmd.server.CMD09_ServerControlResult;
import com.prirolia.protocol.cmd.server.CMD67_ServerEditAdditionalInfo;
import com.prirolia.protocol.cmd.server.CMDFC_ServerNotifiOnline;
import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoadManyActivity extends ParActivity implements View.OnClickListener {
	private Context context = this;
	private TextView txt_title;
	private String device_id;
	private RecyclerView recyclerView;
	private RoadManyAdapter adapter;
	private Device device;
	/**
	 * The current device's channels, replaced by refreshView. Its size sets how many Way keys a
	 * rename writes.
	 */
	private List<Power> powerlist = new ArrayList<Power>();
	/**
	 * Display name for each channel index: the default names, overwritten by any matching Way<n>
	 * entry in map.
	 */
	private List<String> stringlist = new ArrayList<String>();
	private DialogWithWaitTip dialogWithWaitTip;
	/**
	 * The name map from the last CMD67 reply; null until a reply arrives.
	 */
	private Map<String,String> map;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_road_many);
		device_id = getIntent().getStringExtra("device_id");
		EventBus.getDefault().register(this);
		// Must run before findView, because the adapter is built with the device that initData
		// finds.
		initData();
		findView();
		refreshView();
		// Asks for names only once the device is known; receiveCMD67 closes the wait dialog it
		// opens.
		initRoadName();
		
		setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {

				if (msg.arg1 == 9) {
					CMD09_ServerControlResult result = (CMD09_ServerControlResult) msg.obj;
					if(device_id.equals(result.getStatus().getId())){
						initData();
						// Names are rebuilt before refreshView, so the adapter gets them along
						// with the fresh channel list.
						srceenData();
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
		recyclerView.setHasFixedSize(true);
		// 创建adapter
		adapter = new RoadManyAdapter(context, new ArrayList<>(), device);
		// 设置adapter
		recyclerView.setAdapter(adapter);
		
		adapter.setCallBackListener(new RoadManyAdapter.CallBackListener() {
			@Override
			public void CallBack(int i,String name) {
				// Not a copy: edits go straight into the map from the last load reply, or into a
				// new map until that reply arrives.
				Map<String,String> map2 = map != null ? map : new HashMap<String,String>();
				// Writes a key for every channel, not only the edited one. With 3 channels and
				// i=1, Way0 and Way2 keep their current names and Way1 takes the new one, so the
				// saved map is complete.
				for(int s=0;s<powerlist.size();s++){
					String key = "Way"+s;
					if(i==s){//选项和编辑处一
						map2.put(key, name);
					}else{
						// Falls back to the default channel name when srceenData hasn't built any
						// names yet.
						String value = (stringlist != null && stringlist.size() != 0) ? stringlist.get(s) : Util.TextWay(context, s);
						map2.put(key, value);
					}
				}
				
				CMD66_EditAdditionalInfo cmd = new CMD66_EditAdditionalInfo();
				cmd.setAct("save");
				cmd.setId(device_id);
				cmd.setInfo(map2);
				PublicCmdHelper.getInstance().sendCmd(cmd);
			}
		});
		adapter.setCallBackListener_device(new RoadManyAdapter.CallBackListener_Device() {
			
			@Override
			public void CallBack(Device device) {
				send(device);
			}
		});
	}

	public void initData() {
		try {
	
		if (device_id != null) {
			// Holds the shared list's lock while scanning. If no id matches, device keeps its
			// previous value.
			synchronized (GlobalData.getInfos()) {
				for (int s = 0; s < GlobalData.getInfos().size(); s++) {
					if (GlobalData.getInfos().get(s).getId().equals(device_id)) {
						device = GlobalData.getInfos().get(s);
						break;
					}
				}
			}
		} else {
			// A missing id only shows a toast; device stays null, so refreshView returns early.
			Util.showToast(context, context.getResources().getString(R.string.er113));
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void refreshView() {
		if (device == null) {
			return;
		}
		txt_title.setText(device.getName());
		powerlist = device.getPower();
		// A null or empty channel list leaves the adapter's previous list and names in place.
		if (powerlist != null && powerlist.size() != 0) {
			adapter.setList(powerlist);
			adapter.setNameList(stringlist);
			adapter.notifyDataSetChanged();
		}
	}
	public void initRoadName(){
		// A single-channel device skips the name request and keeps its default name.
		if(device != null && device.getPower().size()>1){
			dialogWithWaitTip = new DialogWithWaitTip(context, context.getResources().getString(R.string.isgetting));
			dialogWithWaitTip.show();
			// The load request is sent off the main thread; its reply is handled in receiveCMD67.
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
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_return:
			this.onBackPressed();
			break;
		case R.id.img_remote_control:
			new DialogWithMultiplex(context, context.getResources().getString(R.string.select_match_lines), powerlist, new DialogWithMultiplex.MultiplexListener() {
				
				@Override
				public void CallBack(int i) {
					// The channel index chosen in the dialog is sent as the pairing data for this
					// device.
					sendMatchData(device, i);
					Util.showToast(context,
							context.getResources().getString(R.string.entered_the_pairing_state));
				}
			}).show();
			break;
		case R.id.img_timer:
			Intent intent = new Intent(this,TimerActivity.class);
			intent.putExtra("device_id", device_id);
			startActivity(intent);
			break;
		case R.id.txt_right:
			Intent intent2 = new Intent(this,Device_MsgActivity.class);
			intent2.putExtra("device_id", device_id);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}
	@Override
	protected void receiveCMD67(Message msg) {
		super.receiveCMD67(msg);
		// Replaces map with the reply's info. Later renames write into this same object.
		map = ((CMD67_ServerEditAdditionalInfo) msg.obj).getInfo();
		if(dialogWithWaitTip != null){
			dialogWithWaitTip.cancel();
		}
		srceenData();
		refreshView();
	}
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void lanDeviceControlEvent(LanDeviceControlEvent event){
		if(device_id.equals(event.getDevice().getId())){
			initData();
			srceenData();
			refreshView();
		}
	}
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void LanDeviceStatusChangeEvent(LanDeviceStatusChangeEvent event){
		if(device_id.equals(event.getDevice().getId())){
			initData();
			srceenData();
			refreshView();
		}
	}
	@Override
	public void receiveCMDFC(Message msg) {
		super.receiveCMDFC(msg);
		CMDFC_ServerNotifiOnline result = (CMDFC_ServerNotifiOnline) msg.obj;
		for (int i = 0; i < result.getDeviceList().size(); i++) {
			Device device = result.getDeviceList().get(i);
			if(device_id.equals(device.getId())){
				initData();
				srceenData();
				refreshView();
				break;
			}
		}
	}
	/**
	 * For example, 3 channels and map {Way1: Kitchen, Foo: x} give [default0, Kitchen, default2].
	 * Keys of three characters or fewer, keys not starting with Way, and indexes not below the
	 * channel count are skipped.
	 */
	private void srceenData(){
		stringlist.clear();
		if(device.getPower().size()>0){//控制路默认名
			for(int s=0;s<device.getPower().size();s++){
				stringlist.add(Util.TextWay(context, s));
			}
		}
		if(map == null) return;
		for(Map.Entry<String, String> entry:map.entrySet()){
			if(entry.getKey().length()>3 && "Way".equals(entry.getKey().substring(0, 3))){//筛选key值
				// The text after Way must be a decimal number, or parseInt throws
				// NumberFormatException.
				int i = Integer.parseInt(entry.getKey().replace("Way", ""));
				if(i<device.getPower().size()){//下标小于当前路数
					for(int s=0;s<device.getPower().size();s++){
						if(i==s){//选项和编辑处一
							// Removing and reinserting at i swaps in the stored name while keeping
							// the list as long as the channel count.
							stringlist.remove(i);
							stringlist.add(i, entry.getValue());
						}
					}
				}
			}
		}
	}
	
	@Override
	protected void onDestroy(){
		// Unregisters before the superclass teardown, matching the registration in onCreate.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
