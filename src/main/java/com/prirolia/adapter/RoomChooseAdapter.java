/*
 * Shows room names as a single-choice list, backed by a boolean flag array that runs in parallel
 * with the name list. getView fills a shared dialog row layout and hides its room-name text. It
 * marks the row's image as selected when that row's flag is true. A tap on a row's layout rewrites
 * the flag array in place so only that index is true, then calls setList to redraw. Callers read
 * the choice back through getList, which returns that same array.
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

import com.prirolia.system.R;

import java.util.List;

public class RoomChooseAdapter extends BaseAdapter {
	private boolean[] isChoose;
	private List<String> roomNameList;
	private Context context;

	/**
	 * Leaves both the name list and the flag array unset; setList is the only shown way to supply
	 * flags afterwards.
	 */
	public RoomChooseAdapter(Context context) {
		this.context = context;
	}

	public RoomChooseAdapter(Context context, List<String> roomNameList,
			boolean[] isChoose) {
		this.context = context;
		this.roomNameList = roomNameList;
		this.isChoose = isChoose;

	}

	/**
	 * Replaces the flag array and redraws every visible row. The click handler also uses it with
	 * the array it already holds, just to force that redraw.
	 */
	public void setList(boolean[] isChoose) {
		this.isChoose = isChoose;
		this.notifyDataSetChanged();
	}

	public boolean[] getList() {
		return this.isChoose;
	}

	@Override
	public int getCount() {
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
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.device_control_center_dialog_item, null);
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
		holder.rel_device_control_center_item
				.setBackgroundResource(R.color.color_white);
		// The shared row layout has a room-name line that this list never uses.
		holder.tv_device_control_center_roomName.setVisibility(View.GONE);
		holder.tv_device_control_center_name.setText(roomNameList.get(position));

		if (isChoose[position]) {
			holder.iv_device_control_center_isChoosed.setSelected(true);
		} else {
			holder.iv_device_control_center_isChoosed.setSelected(false);
		}
		holder.rel_device_control_center_item
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// With three rows, tapping position 1 leaves {false, true, false}; the
						// caller's array changes too, because it is mutated rather than copied.
						for (int i = 0; i < isChoose.length; i++) {
							if (i == position) {
								isChoose[i] = true;
							} else {
								isChoose[i] = false;
							}
						}
						setList(isChoose);
					}
				});
		return convertView;
	}

	private static class ViewHolder {
		RelativeLayout rel_device_control_center_item;
		TextView tv_device_control_center_roomName;
		TextView tv_device_control_center_name;
		ImageView iv_device_control_center_isChoosed;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
}
