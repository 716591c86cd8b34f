/*
 * Binds a list of ActionLinkage entries to RecyclerView rows, each showing the icon and name of
 * the device whose id equals the entry's sn, plus an on/off label taken from the entry's control
 * code. setDatas supplies the rows and refreshes the view. setDeviceList supplies the devices used
 * for the lookup; until it is called, deviceListLength stays 0 and every row shows the unknown
 * icon. A long press reports the row's sn, control code and online flag through the listener from
 * setOnItemLongListener.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.protocol.object.ActionLinkage;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.DeviceIconUtil;

import java.util.ArrayList;

public class SecurityGateWayActionAdapter extends RecyclerView.Adapter<SecurityGateWayActionAdapter.ViewHolder> {

	private DeviceIconUtil deviceIconUtil;
	private Context context;

	/**
	 * Rows shown; while null, getItemCount reports zero and nothing binds.
	 */
	private ArrayList<ActionLinkage> datas;
	
	//设备列表
	private ArrayList<Device> deviceList;
	//设备信息内所有设备的长度
	private int deviceListLength;

	/**
	 * 接口回调
	 * */
	public CallBackListener callBackListener_long;
	public interface CallBackListener {
		public void CallBack(String sn, String controlcode, boolean isBoolean);
	}

	/**
	 * 初始化
	 * @param context
	 * */
	public SecurityGateWayActionAdapter(Context context) {
		this.context = context;
		deviceIconUtil = new DeviceIconUtil(context);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {

		View view = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.item_linkage_action, paramViewGroup, false);
		return new ViewHolder(view);
	}

	@Override
	public int getItemCount() {

		return datas == null ? 0 : datas.size();
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int paramInt) {

		final ActionLinkage data = datas.get(paramInt);
		
		// Both lookup arguments are the entry's sn, so a device matches when its id equals that
		// sn; null means no device in the current list matched.
		final Device localDevice = getLocalDevice(data.getSn(), data.getSn());
		
		if(localDevice != null){
			
			holder.img_icon.setImageResource(deviceIconUtil.image(localDevice, localDevice.isOnline()));
			holder.tv_device_name.setText(localDevice.getName());
			
			// An empty control code leaves the state text blank; exactly "028080" shows the on
			// text, and any other non-empty code shows the off text.
			if(data.getControlcode().length() > 0){
				if(data.getControlcode().equals("028080")){
					holder.tv_online.setText(context.getResources().getString(R.string.on));
				}else{
					holder.tv_online.setText(context.getResources().getString(R.string.off));
				}
			}else{
				holder.tv_online.setText("");
			}
			
		}else{
			// Without a matching device the row shows the unknown icon and empty texts, which also
			// overwrites whatever a recycled holder displayed before.
			holder.img_icon.setImageResource(R.drawable.img_unknown_icon);
			holder.tv_device_name.setText("");
			holder.tv_online.setText("");
		}

		holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View paramView) {
				// An unresolved device is reported as online (true); the listener is called
				// without a null check, so it must be set before any long press.
				if(localDevice != null){
					callBackListener_long.CallBack(data.getSn(), data.getControlcode(), localDevice.isOnline());
				}
				else{
					callBackListener_long.CallBack(data.getSn(), data.getControlcode(), true);
				}
				// Returning true consumes the long press, so no click is delivered afterwards.
				return true;
			}
		});
	}
	
	/**
	 * 数据更新
	 * @param datas
	 * */
	public void setDatas(ArrayList<ActionLinkage> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}
	
	/**
	 * 数据更新
	 * @param deviceList
	 * */
	public void setDeviceList(ArrayList<Device> deviceList) {
		this.deviceList = deviceList;
		// The size is cached here and getLocalDevice scans exactly that many entries, so call this
		// again whenever the device list changes.
		this.deviceListLength = deviceList.size();
	}
	
	/**
	 * 长按接口回调
	 * @param callBackListener_long
	 * */
	public void setOnItemLongListener(CallBackListener callBackListener_long) {
		this.callBackListener_long = callBackListener_long;
	}
	
	/**
	 * 获取本地设备，找不到时返回null
	 * */
	private Device getLocalDevice(String deviceid, String devicetype){
		
		Device device = null;
		
		// Linear scan that returns the first device whose id equals both arguments; with a cached
		// length of 0 it returns null at once.
		for (int i = 0; i < deviceListLength; i++) {
			device = deviceList.get(i);
			if(device.getId().equals(deviceid) && device.getId().equals(devicetype)){
				return device;
			}
		}
		
		return null;
	}

	/**
	 * UI组件
	 * */
	public static class ViewHolder extends RecyclerView.ViewHolder {

		LinearLayout layout;
		ImageView img_icon;
		TextView tv_device_name, tv_online;

		public ViewHolder(View paramView) {

			super(paramView);
			
			layout = (LinearLayout) paramView.findViewById(R.id.layout);
			img_icon = (ImageView) paramView.findViewById(R.id.img_icon);
			tv_device_name = (TextView) paramView.findViewById(R.id.tv_device_name);
			tv_online = (TextView) paramView.findViewById(R.id.tv_online);
		}
	}
}
