/*
 * Shows a single-choice list of devices through a BaseAdapter, each row labelled with a room
 * (group) name and a device name and marked by a selected image when its flag in the isChoose
 * array is true. The boolean array is the whole selection state. The row count comes from its
 * length, and tapping a row rewrites it in place so exactly one entry is true, then redraws the
 * list. Callers read the choice back through getList, which returns the same array the adapter
 * edits.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.GroupInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;

import java.util.HashMap;
import java.util.List;

public class DeviceControlAdapter extends BaseAdapter {
	/**
	 * One flag per row, parallel to centerControlList; index i being true means device i is the
	 * chosen one.
	 */
	private boolean[] isChoose;
	private Context context;
	private List<Device> centerControlList;
	/**
	 * Shared map from group id to group info, read to turn a device's group id into the room name
	 * shown on its row.
	 */
	private HashMap<String, GroupInfo> roomInfo;

	public DeviceControlAdapter(Context context, List<Device> centerControlList, boolean[] isChoose) {
		this.context = context;
		this.centerControlList = centerControlList;
		this.isChoose = isChoose;
		
		roomInfo = GlobalData.roomInfoMap;
	}
	
	/**
	 * Replaces the selection array and redraws every row; the click handler passes back the array
	 * it has just edited, so there only the redraw matters.
	 */
	public void setList(boolean[] isChoose) {
		this.isChoose = isChoose;
		this.notifyDataSetChanged();
	}

	public boolean[] getList() {
		return isChoose;
	}

	@Override
	public int getCount() {
		// The row count follows the flag array, so centerControlList must hold at least
		// isChoose.length devices or the get calls in getView throw.
		return isChoose.length;
	}

	@Override
	public Object getItem(int position) {
		return isChoose[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.device_control_center_dialog_item, null);
			holder = new ViewHolder();
			holder.rel_device_control_center_item = (RelativeLayout) convertView
					.findViewById(R.id.rel_device_control_center_item);
			holder.tv_device_control_center_roomName = (TextView) convertView
					.findViewById(R.id.tv_device_control_center_roomName);
			holder.tv_device_control_center_name = (TextView) convertView
					.findViewById(R.id.tv_device_control_center_name);
			holder.iv_device_control_center_isChoosed = (ImageView) convertView
					.findViewById(R.id.iv_device_control_center_ischoosed);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Set on every bind, since convertView may be a recycled row.
		holder.rel_device_control_center_item.setBackgroundResource(R.color.text_color_white);
		
		String grouName = "";
		// A device with a group id shows that group's name, so the id is expected to be a key in
		// roomInfo; a device without a group shows its own name in both text views.
		if (centerControlList.get(position).getGroupid() != null) {
			grouName = roomInfo.get(centerControlList.get(position).getGroupid()).getName();
		} else {
			grouName = centerControlList.get(position).getName();
		}

		holder.tv_device_control_center_roomName.setText(grouName);
		holder.tv_device_control_center_name.setText(centerControlList.get(position).getName());

		if (isChoose[position]) {
			holder.iv_device_control_center_isChoosed.setSelected(true);
		} else {
			holder.iv_device_control_center_isChoosed.setSelected(false);
		}
		holder.rel_device_control_center_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Single choice: only the clicked item stays selected
				for (int i = 0; i < isChoose.length; i++) {
					// With three rows and a tap on position 1, the array becomes {false, true,
					// false}.
					if(i == position){
						isChoose[i] = true;
					}else{
						isChoose[i] = false;
					}
				}
				setList(isChoose);
			}
		});
		return convertView;
	}

	/**
	 * Together with isEnabled, this makes the list treat no row as clickable; selection happens
	 * only through the listener set on each row's layout.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	private static class ViewHolder {
		RelativeLayout rel_device_control_center_item;
		TextView tv_device_control_center_roomName;
		TextView tv_device_control_center_name;
		ImageView iv_device_control_center_isChoosed;
	}
	
}
