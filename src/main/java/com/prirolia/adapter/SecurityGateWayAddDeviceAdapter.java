/*
 * Pages through rooms: each page is a ListView whose inner DeviceAdapter lists the devices that
 * map holds under the room name at the same position. The constructor creates one DeviceAdapter
 * per room name. The name list, the adapter list and the map's size are expected to line up in
 * count, because getCount uses map.size() while getView indexes the name and adapter lists by
 * position. Each device row shows the name, a state text and an icon, and a tap hands the device
 * to the listener set by setCallBackListener_device.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prirolia.bean.DeviceStateBean;
import com.prirolia.listener.CallBackListener_Device;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.DeviceIconUtil;
import com.prirolia.util.DeviceStateUtil2;
import com.prirolia.view.pagerAdapter.RecyclingPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SecurityGateWayAddDeviceAdapter extends RecyclingPagerAdapter {

	private Context context;
	private ArrayList<String> array_room_name;
	private Map<String, List<Device>> map;

	/**
	 * One inner adapter per room, indexed like array_room_name and reused each time its page is
	 * rebuilt.
	 */
	private ArrayList<DeviceAdapter> array_adapters = new ArrayList<SecurityGateWayAddDeviceAdapter.DeviceAdapter>();


	private CallBackListener_Device callBackListener_device;
	/** 设备回调接口 */
	public void setCallBackListener_device(CallBackListener_Device callBackListener_device) {
		this.callBackListener_device = callBackListener_device;
	}


	
	private DeviceStateUtil2 deviceStateUtil2;
	private DeviceIconUtil deviceIconUtil;
	
	/**
	 * 构造
	 **/
	public SecurityGateWayAddDeviceAdapter(Context context, ArrayList<String> array_room_name , Map<String, List<Device>> map) {
		this.array_room_name = array_room_name;
		this.map = map;
		this.context = context;
		
		// The room name itself is unused; the loop only makes the adapter count equal the number
		// of names passed in now.
		for (String room_name : array_room_name) {
			array_adapters.add(new DeviceAdapter(context, new ArrayList<Device>()));
		}
		deviceStateUtil2 = new DeviceStateUtil2(context);
		deviceIconUtil=new DeviceIconUtil(context);
	}
	

	/**得到房间设备集合**/
	public Map<String, List<Device>> getMap() {
		return map;
	}
	/**设置房间设备集合**/
	public void setMap(Map<String, List<Device>> map) {
		// Replaces the data source without notifying anyone; getView reads the new map when a page
		// is next built.
		this.map = map;
	}
	@Override
	public int getCount() {
		// The page count follows the map's size, so it must not exceed the number of room names,
		// or getView's position lookups throw.
		return map.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {

		String mon = array_room_name.get(position);

		ViewHolder_listview holder_listview;

		// A recycled page keeps its holder in the view tag, so the ListView is looked up only once
		// per inflated view.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.view_listview, container, false);
			holder_listview = new ViewHolder_listview(view);
			view.setTag(holder_listview);
			
		} else {
			holder_listview = (ViewHolder_listview) view.getTag();
		}

		// A room missing from the map yields null, which setDatas turns into an empty list. The
		// adapter is set again so that the ListView redraws with the fresh rows.
		array_adapters.get(position).setDatas(map.get(mon));
		holder_listview.listView.setAdapter(array_adapters.get(position));
		return view;
	}


	

	/* ********************************UI组件******************************** */
	public class ViewHolder_listview {
		ListView listView;
		ViewHolder_listview(View view) {
			listView = (ListView) view.findViewById(R.id.listView);
		}
	}

	public class DeviceAdapter extends BaseAdapter {

		Context context;
		List<Device> datas;

		public DeviceAdapter(Context context, List<Device> datas) {
			this.context = context;
			this.datas = datas;
		}

		/** 数据集合 */
		public List<Device> getDatas() {
			return datas;
		}

		/** 数据更新 */
		public void setDatas(List<Device> datas) {
			// Null becomes an empty list, so getCount and getView never see null.
			this.datas = datas == null ? new ArrayList<Device>() : datas;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the Device; callers that need the device should read it
			// from getDatas.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {

			final Device device = datas.get(position);

			ViewHolder_device holder;
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.item_list_device, null);
				holder = new ViewHolder_device(view);
				view.setTag(holder);
			} else
				holder = (ViewHolder_device) view.getTag();

			holder.tv_device_name.setText(device.getName());
			// The state text comes from DeviceStateUtil2, and the icon from DeviceIconUtil using
			// the device's online flag.
			DeviceStateBean state = deviceStateUtil2.state(device);
			holder.tv_online.setText(state.getState());
			holder.iv_aircondition.setImageResource(deviceIconUtil.image(device, device.isOnline()));
			
			// The listener is called without a null check, so setCallBackListener_device must run
			// before any row is tapped.
			holder.layout_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callBackListener_device.CallBack(device);
				}
			});

			return view;
		}

	}

	public static class ViewHolder_device {
		TextView tv_device_name;
		TextView tv_online;
		ImageView iv_aircondition;
		LinearLayout layout_back;

		ViewHolder_device(View view) {
			tv_device_name = (TextView) view.findViewById(R.id.tv_device_name);
			tv_online = (TextView) view.findViewById(R.id.tv_online);
			iv_aircondition = (ImageView) view.findViewById(R.id.iv_aircondition);
			layout_back = (LinearLayout) view.findViewById(R.id.layout_back);
		}
	}
}
