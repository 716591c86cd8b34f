/*
 * Lays out room thumbnails, each showing the room's bitmap when it has one, else its resource
 * image, and the room name. Every bind resizes the cell relative to screen width, so the adapter's
 * context must be an Activity. A tap on a cell's root layout reports that cell's position to the
 * upDataListener, which has to be set beforehand through setUpdatalistener or the public field.
 */
package com.prirolia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.bean.Room;
import com.prirolia.system.R;
import com.prirolia.util.Utils;

import java.util.List;

public class RoomThumbnailAdapter extends BaseAdapter {
	Context context;
	List<Room> datas;
	public upDataListener updatalistener;
	
	public RoomThumbnailAdapter(Context context, List<Room> datas) {
		super();
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Room room=datas.get(position);
		ViewHolder holder;
		if(convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.view_room_thumbnail, null);
			holder=new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		// The size is set again on each bind, so recycled views also pick it up.
		ViewGroup.LayoutParams layoutParams=holder.layout.getLayoutParams();
		// The width is 45% of the screen and the height half of that; on a 1080 px wide screen a
		// cell is 486 × 243 px.
		layoutParams.width=(int) (Utils.getScreenWidth((Activity) context)*0.45);
		layoutParams.height=(int) (Utils.getScreenWidth((Activity) context)*0.225);
		holder.layout.setLayoutParams(layoutParams);
		if(room.getRoomBitmap()==null) {
			holder.img_room_pic.setImageResource(room.getResId());
		} else {
			holder.img_room_pic.setImageBitmap(room.getRoomBitmap());
		}
		
		holder.txt_room_name.setText(room.getRoomName());
		holder.layout_root.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The position is captured when the view is bound, so it matches the room shown in
				// this cell.
				updatalistener.CallBack(position);
			}
		});
		return convertView;
	}
	
	public static class ViewHolder {
		RelativeLayout layout;
		LinearLayout layout_root;
		TextView txt_room_name;
		ImageView img_room_pic;

		public ViewHolder(View view) {
			layout=(RelativeLayout) view.findViewById(R.id.layout);
			layout_root=(LinearLayout) view.findViewById(R.id.layout_root);
			txt_room_name=(TextView) view.findViewById(R.id.tv_room_name);
			img_room_pic=(ImageView) view.findViewById(R.id.img_room_pic);
		}

	}

	public List<Room> getDatas() {
		return datas;
	}

	/**
	 * Only swaps the list; the caller must call notifyDataSetChanged for the grid to show it.
	 */
	public void setDatas(List<Room> datas) {
		this.datas = datas;
	}

	public upDataListener getUpdatalistener() {
		return updatalistener;
	}

	public void setUpdatalistener(upDataListener updatalistener) {
		this.updatalistener = updatalistener;
	}
	
	public interface upDataListener{
		void CallBack(int position);
	}
	
}
