/*
 * Lists devices in a RecyclerView so one can be picked, each row showing the device's place and
 * name. The check icon is hidden on every bind. A tap refreshes the list and hands the tapped
 * Device to the CallBackListener, which must be set before any tap.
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

import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;

import java.util.List;

public class CheckDeviceControlAdapter extends RecyclerView.Adapter<CheckDeviceControlAdapter.ViewHolder> {

	Context context;
	List<Device> datas;
	
	public CallBackListener callBackListener;
	
	public CheckDeviceControlAdapter(Context context,List<Device> datas){
		this.context = context;
		this.datas = datas;
		
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_control_center_dialog_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Captured as final so the click handler reports the device bound at this time and does
		// not read the list again later.
		final Device data = datas.get(position);
		holder.txt_room_name.setText(data.getPlace());
		holder.txt_control_center_name.setText(data.getName());
		
		holder.img_isChoosed.setVisibility(View.GONE);
		holder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Rebinds all rows before the callback; binding hides the check icon again, so no
				// row keeps a selected look.
				CheckDeviceControlAdapter.this.notifyDataSetChanged();
				callBackListener.CallBack(data);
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

	@Override
	public int getItemCount() {
		// A null list shows no rows.
		return datas == null ? 0 : datas.size();
	}
	
	public List<Device> getDatas(){
		return datas;
	}

	public void setDatas(List<Device> datas) {
		// Replaces the list reference only; the caller must call notifyDataSetChanged to redraw.
		this.datas = datas;
	}
	
	public interface CallBackListener{
		public void CallBack(Device positon);
	}

	public CallBackListener getCallBackListener() {
		return callBackListener;
	}

	public void setCallBackListener(CallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}
	
}
