/*
 * Supplies one recycled page per room to a pager. Each page shows the room name and an image,
 * using the room's bitmap when it has one and its resource id otherwise. Every page except the
 * last also shows "add device" and "modify" buttons. Button and image clicks all go to this
 * adapter's onClick, which forwards them by view id to the single ButtonClickListener. That
 * listener must be set through setItemClickEvent before any click, and it is not told which page
 * was tapped.
 */
package com.prirolia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.bean.Room;
import com.prirolia.system.R;
import com.prirolia.view.pagerAdapter.RecyclingPagerAdapter;
import com.prirolia.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间页面适配器
 */
@SuppressLint("NewApi") 
public class RoomPageAdapter extends RecyclingPagerAdapter implements View.OnClickListener {
	
	List<Room> roomList;
	Context context;
	List<View> viewList = new ArrayList<View>();
	
	public RoomPageAdapter(List<Room> roomList,Context context) {
		this.roomList=roomList;
		this.context=context;
	}

	
	@Override
	public int getCount() {
		// A null list counts as zero pages instead of failing.
		return roomList == null ? 0 : roomList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		Room room=roomList.get(position);
		ViewHolder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.view_room, null);
			holder=new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		holder.tv_room.setText(room.getRoomName());
		if(room.getRoomBitmap()==null){
			holder.iv_room.setImageResource(room.getResId());
			holder.iv_room.setPadding(0, 0, 0, 0);
		}else {
			holder.iv_room.setImageBitmap(room.getRoomBitmap());
			// Only bitmap images get the 2dp side padding; resource images have it cleared.
			holder.iv_room.setPadding(Utils.dp2px(context, 2), 0, Utils.dp2px(context, 2), 0);
		}
		// The last room's page hides both buttons; with four rooms, position 3 is the one without
		// them. INVISIBLE keeps the buttons' space, so the layout does not shift.
		if((position)==(roomList.size()-1)){
			holder.btn_add_device.setVisibility(View.INVISIBLE);
			holder.btn_modify.setVisibility(View.INVISIBLE);
		}else {
			holder.btn_add_device.setVisibility(View.VISIBLE);
			holder.btn_modify.setVisibility(View.VISIBLE);
			holder.btn_add_device.setOnClickListener(this);
			holder.btn_modify.setOnClickListener(this);
		}
		// The image listener is attached on every page, including the last one.
		holder.iv_room.setOnClickListener(this);
		return convertView;
	}


	@Override
	public void onClick(View v) {
		// The cases match the holder's view ids, so clicks from any other view are ignored.
		switch (v.getId()) {
		case R.id.btn_add_device:
			buttonClickListener.dwClickAdd();
			break;
		case R.id.btn_modify:
			buttonClickListener.dwClickModify();
			break;
		case R.id.iv_room1:
			buttonClickListener.dwClickImg();
			break;
		}
	}
	/**
	 * Together with getItemPosition, this makes the pager rebuild the pages it already shows from
	 * the new list.
	 */
	public void setRoomList(List<Room> roomList) {
		this.roomList = roomList;
		notifyDataSetChanged();
	}
	public interface ButtonClickListener
	{
		public void dwClickAdd();
		public void dwClickModify();
		public void dwClickImg();
	}
	public ButtonClickListener buttonClickListener;
	public void setItemClickEvent(ButtonClickListener e){
		this.buttonClickListener = e; 
	}
	private static class ViewHolder {
		Button btn_modify;
		Button btn_add_device;
		TextView tv_room;
		ImageView iv_room;
		
		ViewHolder(View view) {
			btn_modify = (Button) view.findViewById(R.id.btn_modify);
			btn_add_device = (Button) view.findViewById(R.id.btn_add_device);
			tv_room = (TextView) view.findViewById(R.id.tv_room_name);
			iv_room = (ImageView) view.findViewById(R.id.iv_room1);
		}
	}
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	@Override
	public void notifyDataSetChanged() {  
		super.notifyDataSetChanged();  
	}
	
}
