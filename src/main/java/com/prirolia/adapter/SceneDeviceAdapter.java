/*
 * Lists the devices of one scene followed by one extra trailing cell that opens the screen for
 * adding devices to that scene. Device cells show an icon, name and state text computed by two
 * helper utilities built once in the constructor. Tapping a device cell opens an editor through
 * SceneUtil and sends the edited device as a modify command; long-pressing asks for confirmation
 * and sends a delete command when connected. The list is only replaced through setList; sending
 * commands does not change it here.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.activities.other.SenceAddDeviceActivity;
import com.prirolia.bean.DeviceStateBean;
import com.prirolia.dialog.DialogWithOkAndCancel;
import com.prirolia.network.PublicCmdHelper;
import com.prirolia.protocol.cmd.client.CMD38_DelSceneDevice;
import com.prirolia.protocol.cmd.client.CMD3A_ModifySceneDevice;
import com.prirolia.protocol.object.SceneDeviceInfo;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.SceneDevice;
import com.prirolia.system.R;
import com.prirolia.util.DeviceIconUtil;
import com.prirolia.util.DeviceStateUtil2;
import com.prirolia.util.SceneUtil;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SceneDeviceAdapter extends BaseAdapter {
	private Context context;
	/**
	 * May be null only if the constructor received null, since setList turns null into an empty
	 * list. Position list.size() is the add cell, not an entry.
	 */
	private List<SceneDeviceInfo> list;
	private SceneMode sceneMode;
	
	/**
	 * Both helpers are built once with the context and reused for every bind.
	 */
	private DeviceStateUtil2 deviceStateUtil2 ;
	
	private DeviceIconUtil deviceIconUtil ; 
	
	public SceneDeviceAdapter(Context context , List<SceneDeviceInfo> list,SceneMode sceneMode){
		this.context = context;
		this.list = list;
		this.sceneMode = sceneMode;
		
		deviceStateUtil2 = new DeviceStateUtil2(context);
		deviceIconUtil = new DeviceIconUtil(context);
	}
	
	
	public void setList(List<SceneDeviceInfo> list){
		this.list = (list == null)?new ArrayList<SceneDeviceInfo>():list;
		notifyDataSetChanged();
	}
	
	public List<SceneDeviceInfo> getList(){
		return list;
	}
	
	@Override
	public int getCount() {
		// One more than the list size for the trailing add cell, e.g. three scene devices give
		// four cells; a null list still shows the add cell alone.
		return list==null?1:(list.size() + 1);		
	}

	@Override
	public Object getItem(int position) {
		// Only positions below list.size() have a backing item; the add cell position does not.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = null ;
		ViewHolder holder ;
		
		if(convertView == null){
			view = LayoutInflater.from(context).inflate(R.layout.scene_device_item, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
			view = convertView ;
		}
	
		// With a null list or position equal to list.size() the add layout is shown. Both layouts
		// are toggled on every bind because a recycled view may have shown the other kind.
		if((list!=null)&&(position!=(list.size()))){
		
			holder.layout_back.setVisibility(View.VISIBLE);
			holder.ll_scene_add.setVisibility(View.GONE);
			// The icon depends on the device's online flag as well as the device; the state text
			// comes from DeviceStateUtil2 with its second argument true.
			holder.iv_aircondition.setImageResource(deviceIconUtil.image(list.get(position).getCtrlinfo(), list.get(position).getCtrlinfo().isOnline()));
			holder.tv_device_name.setText(list.get(position).getCtrlinfo().getName());
			DeviceStateBean deviceStateBean = deviceStateUtil2.state(list.get(position).getCtrlinfo(), true);
			holder.tv_online.setText(deviceStateBean.getState());
		}else{
			holder.layout_back.setVisibility(View.GONE);
			holder.ll_scene_add.setVisibility(View.VISIBLE);
			
			// Passes the scene to the add screen and, when the scene already has devices, their
			// ids under scene_device_id, e.g. two devices give a two-element list; with no devices
			// that bundle is omitted.
			holder.ll_scene_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent addIntent = new Intent(context,SenceAddDeviceActivity.class);
					addIntent.putExtra("scene", sceneMode);
					if((list!=null)&&(list.size()!=0)){
						ArrayList<String> arrayList = new ArrayList<String>();
						for(int i = 0 ; i < list.size() ; i++){
							arrayList.add(list.get(i).getCtrlinfo().getId());
						}
						Bundle bundle = new Bundle();
						bundle.putStringArrayList("scene_device_id", arrayList);
						addIntent.putExtras(bundle);
					}
					context.startActivity(addIntent);
				}
			});
		}
		
		// Attached to every cell, including the add cell where layout_back is hidden; the size
		// check below makes a click there do nothing.
		holder.layout_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(position == list.size()){
					return;
				}
				final Device device = list.get(position).getCtrlinfo();
				// Writes the displayed name back into the list's own Device object before editing,
				// so the editor starts from what the row shows.
				device.setName(holder.tv_device_name.getText().toString().trim());
				// The modify command carries the scene id and is always marked enabled; unlike
				// delete, it is sent without checking the connection.
				final SceneDevice sceneDevice = new SceneDevice(list.get(position).getScenedev().getSceneid(), true);
				sceneDevice.setEnabled(true);
				final SceneUtil sceneUtil = new SceneUtil();
				sceneUtil.init(context);
				sceneUtil.show(device, false, new SceneUtil.CallBackListener(){
					@Override
					public void CallBack(Device dev){
						CMD3A_ModifySceneDevice cmd = new CMD3A_ModifySceneDevice(sceneDevice, dev);
						PublicCmdHelper.getInstance().sendCmd(cmd);
					}
				});
			}
		});
		
		holder.layout_back.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				
				//是否删除设备
				DialogWithOkAndCancel delAsk = new DialogWithOkAndCancel(context, context.getResources().getString(R.string.tip), context
						.getResources().getString(R.string.is_del_device), context.getResources().getString(R.string.str_cancel),
						context.getResources().getString(R.string.str_ok), new DialogWithOkAndCancel.UpDataListener() {

							@Override
							public void Callback() {
								if (PublicCmdHelper.getInstance().isConnected()) {
									// list.get(position) is read when the dialog is confirmed, not
									// when it opened, so it uses whatever list the adapter holds
									// at that moment.
									CMD38_DelSceneDevice cmd = new CMD38_DelSceneDevice(list.get(position).getScenedev().getSceneid(), list.get(position).getCtrlinfo().getId());
									PublicCmdHelper.getInstance().sendCmd(cmd);
								} else {
									PublicCmdHelper.getInstance().initConnected();
									Util.showToast(context, context.getResources().getString(R.string.er0));
								}
							}

						});
				delAsk.show();

				return true;
			}
		});
		
		return view;
	}
	
	
	/**
	 * Holds the five views of one inflated cell, looked up once in the constructor.
	 */
	private static class ViewHolder{
		
		LinearLayout layout_back;
		LinearLayout ll_scene_add;
		TextView tv_device_name;
		TextView tv_online;
		ImageView iv_aircondition;
		
		
		public ViewHolder(View view){
			layout_back = (LinearLayout) view.findViewById(R.id.layout_back);
			ll_scene_add = (LinearLayout)view.findViewById(R.id.layout_add);
			tv_device_name = (TextView) view.findViewById(R.id.tv_device_name);
			tv_online = (TextView) view.findViewById(R.id.tv_online);
			iv_aircondition = (ImageView) view.findViewById(R.id.iv_aircondition);
		}

	
		
	}

}
