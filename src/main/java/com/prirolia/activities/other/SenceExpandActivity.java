/*
 * Lists rooms as groups in an expandable list, each holding the devices that can still be added to
 * the scene passed in the intent, and opens a setup dialog when a device is tapped. onCreate reads
 * the scene and the already-used device ids from the extras, then calls findView, initData and
 * initExpandListview in that order: findView needs the scene, and the adapter reads the parentlist
 * and map that initData fills from GlobalData.rooms. Each tap builds a new SceneDevice for the
 * scene and hands it to a SenceDialogUtil dialog picked by device type. A handler message with
 * arg1 55 and a true result shows a toast and closes the activity.
 */
package com.prirolia.activities.other;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prirolia.bean.Room;
import com.prirolia.dialog.SenceDialogUtil;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.cmd.server.CMD37_ServerAddSceneDeviceResult;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.SceneDevice;
import com.prirolia.system.R;
import com.prirolia.util.DeviceIconUtil;
import com.prirolia.util.DeviceStateUtil2;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SenceExpandActivity extends ParActivity {

	ExpandableListView mainlistview = null;
	/**
	 * Room names in group order; entry i is the map key for the room at index i of list.
	 */
	List<String> parentlist = null;
	/**
	 * Room name to the devices shown under it; two rooms with the same name share one key, so the
	 * later room's list is what both groups show.
	 */
	Map<String, List<Device>> map = null;
	private MyAdapter adapter;
	private SceneMode senceMode;
	private ImageView img_return;
	private TextView tv_sence_model;
	private SenceDialogUtil dialogUtil;
	/**
	 * Rooms kept by initData, filled in the same order as parentlist so indexes line up.
	 */
	private List<Room> list = new ArrayList<Room>();
	/**
	 * Ids to leave out; replaced by the intent extra, which may be null when absent, a case
	 * initData accepts.
	 */
	private List<String> deviceIdList = new ArrayList<String>();
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("回家模式");
		MobclickAgent.onResume(this.context);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("回家模式");
		MobclickAgent.onPause(this.context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_sence_device);
		context = this;
		// Extras must exist and hold "scene", since findView reads senceMode right after.
		senceMode = (SceneMode) this.getIntent().getExtras().get("scene");
		try {
			// If this throws, the empty list set at declaration stays and no device is left out.
			deviceIdList = this.getIntent().getExtras().getStringArrayList("scene_device_id");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Order matters: findView reads senceMode, and the adapter built in initExpandListview
		// reads parentlist and map, so initData must run first.
		findView();
		initData();
		initExpandListview();
		this.setCallbackListerner(new OnHandlerCallbackListerner() {

			@Override
			public void viewOperator(Message msg) {
				// 55: add-scene-device result
				if (msg.arg1 == 55) {
					// Cast relies on arg1 55 always carrying this result type.
					CMD37_ServerAddSceneDeviceResult nCMD = (CMD37_ServerAddSceneDeviceResult) msg.obj;
					// On a false result nothing happens and the activity stays open.
					if (nCMD.isResult()) {
						Util.showToast(context, context.getResources()
								.getString(R.string.add_sence_dev_success));
						finish();
					}
				}

			}
		});
	}

	private void initExpandListview() {
		adapter = new MyAdapter();
		mainlistview.setAdapter(adapter);
		mainlistview.setGroupIndicator(null);
		// Every group starts expanded.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			mainlistview.expandGroup(i);
		}
		mainlistview
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Returning true consumes the group click, so groups can never be
						// collapsed by tapping.
						return true;
					}
				});
		mainlistview
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// Child is found by room name, then index, matching the adapter's lookup.
						Device device = map.get(parentlist.get(groupPosition))
								.get(childPosition);
						int devType = device.getType();
						// A new SceneDevice is built on every tap, tied to this scene's id.
						SceneDevice sceneDevice = new SceneDevice(
								senceMode.getId(), true);
						dialogUtil = new SenceDialogUtil(context);
						// Type 1 is split by power count: 1 opens NormalDialog, 4 opens
						// MultiplexDialog; type 1 with any other count, and any type not listed
						// below, opens no dialog.
						if (devType == 3
								|| (devType == 1 && device.getPower().size() == 1)) {
							dialogUtil.device = device;
							dialogUtil.sceneDevice = sceneDevice;
							dialogUtil.isNew = true;
							dialogUtil.NormalDialog();
						} else if (devType == 1 && device.getPower().size() == 4) {
							dialogUtil.device = device;
							dialogUtil.sceneDevice = sceneDevice;
							dialogUtil.isNew = true;
							dialogUtil.MultiplexDialog();
						} else if (devType == 13) {
							dialogUtil.device = device;
							dialogUtil.sceneDevice = sceneDevice;
							dialogUtil.isNew = true;
							dialogUtil.CwDialog();
						} else if (devType == 15) {
							dialogUtil.device = device;
							dialogUtil.sceneDevice = sceneDevice;
							dialogUtil.isNew = true;
							dialogUtil.RGBDialog();
						} else if (devType == 12 || devType == 6
								|| devType == 11) {
							dialogUtil.device = device;
							dialogUtil.sceneDevice = sceneDevice;
							dialogUtil.isNew = true;
							dialogUtil.RGB_CWDialog();
						} else if (devType == 254 || devType == 10
								|| devType == 5) {
							dialogUtil.device = device;
							dialogUtil.sceneDevice = sceneDevice;
							dialogUtil.isNew = true;
							dialogUtil.airDialog();
						} else if (devType == 16) {
							dialogUtil.device = device;
							dialogUtil.sceneDevice = sceneDevice;
							dialogUtil.isNew = true;
							dialogUtil.curtainDialog();
						}
						// Returning false leaves the click unconsumed, so the list's default
						// handling still runs.
						return false;
					}
				});
	}

	private void findView() {
		mainlistview = (ExpandableListView) findViewById(R.id.main_expandablelistview);
		img_return = (ImageView) findViewById(R.id.img_return);
		tv_sence_model = (TextView) findViewById(R.id.tv_sence_model);
		tv_sence_model.setText(senceMode.getName());
		img_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	public void initData() {
		parentlist = new ArrayList<String>();
		map = new HashMap<String, List<Device>>();
		// With no rooms, parentlist and map stay empty and the list shows nothing.
		if (GlobalData.rooms.size() != 0) {
			for (int l = 0; l < GlobalData.rooms.size(); l++) {
				// The empty check uses the unfiltered list, so a room whose devices are all
				// filtered out still shows as a group with zero children; e.g. two devices both in
				// deviceIdList give an empty group.
				if (!GlobalData.rooms.get(l).getDeviceList().isEmpty()) {
					list.add(GlobalData.rooms.get(l));
					parentlist.add(GlobalData.rooms.get(l).getRoomName());
				}
			}
			for (int i = 0; i < list.size(); i++) {
				List<Device> childList = new ArrayList<Device>();
				for (int j = 0; j < list.get(i).getDeviceList()
						.size(); j++) {
					// Devices with a null pid are never listed.
					if (list.get(i).getDeviceList().get(j)
							.getPid() != null) {
						// skip devices already in the scene
						if (deviceIdList == null || deviceIdList.size() <= 0
								|| !deviceIdList.contains(list.get(i).getDeviceList().get(j).getId())) {
							childList.add(list.get(i).getDeviceList().get(j));
						}
						
					}
					
				}

				// parentlist.get(i) names room i because both lists were appended together in the
				// loop above.
				map.put(parentlist.get(i), childList);
			}
		}
	}

	class MyAdapter extends BaseExpandableListAdapter {

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Same name-then-index lookup as the click handler and getChildView.
			String key = parentlist.get(groupPosition);
			return map.get(key).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Child ids are just positions within the group.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			String parentkey = parentlist.get(groupPosition);
			Device device = map.get(parentkey).get(childPosition);
			ViewHolder viewholder;
			// A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a row
			// is first inflated.
			if (convertView == null) {
				LayoutInflater factory = LayoutInflater.from(SenceExpandActivity.this);
				convertView = factory.inflate(
						R.layout.expandable_sence_child_item, null);
				viewholder = new ViewHolder();
				viewholder.tv_device_name = (TextView) convertView
						.findViewById(R.id.tv_device_name);
				viewholder.iv_aircondition = (ImageView) convertView
						.findViewById(R.id.iv_device);
				viewholder.tv_online = (TextView) convertView.findViewById(R.id.tv_online);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			viewholder.tv_device_name.setText(device.getName());
			// The icon depends on the device and its online flag.
			int resId = new DeviceIconUtil(context).image(device, device.isOnline());
			viewholder.iv_aircondition.setImageResource(resId); 
			viewholder.tv_online.setText(new DeviceStateUtil2(SenceExpandActivity.this).state(device).getState());
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			String key = parentlist.get(groupPosition);
			// Every group name has a map entry, since initData puts one per room, so this lookup
			// is never null.
			return map.get(key).size();

		}

		@Override
		public Object getGroup(int groupPosition) {
			return parentlist.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return parentlist.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				LayoutInflater factory = LayoutInflater.from(SenceExpandActivity.this);
				view = factory.inflate(R.layout.expandable_sence_parent_item,
						null);
			}
			TextView tv = (TextView) view.findViewById(R.id.parent_textview);
			tv.setText(parentlist.get(groupPosition));
			return tv;

		}

		class ViewHolder {
			TextView tv_device_name;
			TextView tv_online;
			ImageView iv_aircondition;
			LinearLayout ll_is_one;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

}
