/*
 * Lists rooms in a RecyclerView so one can be picked, reusing the device-picker row layout. Only
 * the name field is filled, with the room name, while the room label and check icon are hidden. A
 * tap passes the bound Room to the CheckRoomListener, which must be set before any tap.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.bean.Room;
import com.prirolia.system.R;

import java.util.List;

public class CheckRoomAdapter extends RecyclerView.Adapter<CheckRoomAdapter.ViewHolder> {

	Context context;
	List<Room> datas;
	
	public CheckRoomListener checkRoomListener;
	
	public CheckRoomAdapter(Context context, List<Room> datas) {
		this.context = context;
		this.datas = datas;
	}
	
	@Override
	public int getItemCount() {
		// A null list shows no rows.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_control_center_dialog_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		
		final Room data = datas.get(position);
		// The shared layout's extra views are hidden on every bind, since this list fills only the
		// name field.
		holder.txt_room_name.setVisibility(View.GONE);
		holder.img_isChoosed.setVisibility(View.GONE);
		holder.txt_control_center_name.setText(data.getRoomName());
		holder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reports the Room captured at bind time.
				checkRoomListener.CallBack(data);
			}
		});
	}
	
	public static class ViewHolder extends RecyclerView.ViewHolder{

		RelativeLayout layout;
		TextView txt_room_name;
		TextView txt_control_center_name;
		ImageView img_isChoosed;
		public ViewHolder(View itemView) {
			super(itemView);
			
			layout = (RelativeLayout) itemView.findViewById(R.id.rel_device_control_center_item);
			txt_room_name = (TextView) itemView.findViewById(R.id.tv_device_control_center_roomName);
			txt_control_center_name = (TextView) itemView.findViewById(R.id.tv_device_control_center_name);
			img_isChoosed = (ImageView) itemView.findViewById(R.id.iv_device_control_center_ischoosed);
			
		}
		
	}

	public void setCheckRoomListener(CheckRoomListener checkRoomListener){
		this.checkRoomListener = checkRoomListener;
	}
	
	public interface CheckRoomListener{
		public void CallBack(Room room);
	}
	
}
