/*
 * Lists the power channels of one device as rows, each with an on/off switch and a channel label.
 * A label comes from namelist when that list is set and non-empty, otherwise from the channel's
 * way number. Flipping a switch on an online device updates the shared Power list on the main
 * thread and passes a rebuilt Device to callBackListener_device. Long-pressing a row asks for a
 * new name and reports it with the row position through callBackListener.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.custom_view.WiperSwitch;
import com.prirolia.dialog.DialogWithChangeName;
import com.prirolia.protocol.object.Power;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.util.List;

public class LightListAdapter extends RecyclerView.Adapter<LightListAdapter.ViewHolder>{

	private List<Power> list;
	private Context context;
	public CallBackListener callBackListener;
	/**
	 * Typed as RoadManyAdapter's device callback, not the CallBackListener_Device declared in this
	 * class; it must be set before any switch is flipped.
	 */
	public RoadManyAdapter.CallBackListener_Device callBackListener_device;
	private Device device;
	/**
	 * Optional per-row labels, matched to rows by index. When non-empty it must have at least as
	 * many entries as list.
	 */
	private List<String> namelist;
	public static class ViewHolder extends RecyclerView.ViewHolder {
		WiperSwitch toggleButton_timer_open_close;
		TextView tv_line;
		RelativeLayout layout;
		public ViewHolder(View view) {
			super(view);
			layout = (RelativeLayout) view.findViewById(R.id.layout);
			tv_line = (TextView) view.findViewById(R.id.tv_line);
			toggleButton_timer_open_close =(WiperSwitch) view.findViewById(R.id.switcher);
		}
	}

	public void setList(List<Power> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public LightListAdapter(Context context, List<Power> list, Device device) {
		this.context = context;
		this.list = list;
		this.device = device;
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.light_item, parent, false);
		return new ViewHolder(v);
	}
	
	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		final Power power = list.get(position);
		holder.toggleButton_timer_open_close.setChecked(power.isOn());
		// A null or empty namelist falls back to the label derived from the channel's way value.
		if(namelist==null||namelist.size()==0){
			holder.tv_line.setText(Util.TextWay(context, power.getWay()));
		}else{
			holder.tv_line.setText(namelist.get(position));
			
		}
		//点击切换开关状态
		holder.toggleButton_timer_open_close.setOnChangedListener(new WiperSwitch.OnChangedListener() {
			
			@Override
			public void OnChanged(WiperSwitch wiperSwitch, final boolean CheckState) {
				// An offline device gets only the er105 toast, and the Power list is left
				// unchanged.
				if(device.isOnline()){
					// The update is posted to the main looper, so the list change and the callback
					// run on the UI thread whatever thread fired the switch.
					Handler handler=new Handler(Looper.getMainLooper());
					 handler.post(new Runnable(){

						@Override
						public void run() {
							// This writes into the same list the adapter displays, so the rebuilt
							// Device and the rows share the new state.
							list.get(position).setOn(CheckState);
							// A new Device is created with the original's id, pid, name, place and
							// online flag. It copies the type and powers over too, so the callback
							// receives the whole channel list with this switch's new state.
							Device _devcie = new Device(device.getId(), device.getPid(), device.getName(), device.getPlace(), device.isOnline(), list);
							_devcie.setType(device.getType());
							_devcie.setPowers(list);
							callBackListener_device.CallBack(_devcie);
						}
						 
					 });	
					    
				     }else{
				    	 Util.showToast(context, context.getResources().getString(R.string.er105)); 
				     }
			}
		});
		
		holder.layout.setOnLongClickListener( new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// The rename dialog opens with an empty default name rather than the current
				// label.
				DialogWithChangeName dialogWithChangeName = new DialogWithChangeName(context, context.getResources().getString(R.string.modity_name), "", new DialogWithChangeName.CallBackListener_() {
					
					@Override
					public void callback(String name) {
						
						if(name==null||name.length()==0){
							Util.showToast(context, context.getResources().getString(R.string.device_name_cannot_be_empty));
						}else{
							// Only a non-empty name is reported, with the row position. Updating
							// namelist and the display is left to the listener.
							callBackListener.CallBack(position, name);
						}
					}
				});
				dialogWithChangeName.show();
				return false;
			}
		});
		
		
	}

	@Override
	public int getItemCount() {
		// A null list shows no rows rather than failing.
		return list == null ? 0 : list.size();
	}
	
	

	
	public void setCallBackListener(CallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}

	public void setCallBackListener_device(RoadManyAdapter.CallBackListener_Device callBackListener_device) {
		this.callBackListener_device = callBackListener_device;
	}



    public interface CallBackListener_Device{
    	 public void CallBack(Device _devcie);
    }
    
    //回调接口
    public interface CallBackListener{
    	 /**
    	  * Receives the row position and the new non-empty name entered for that channel.
    	  */
    	 public void CallBack(int position,String name);
    }


	/**
	 * Does not call notifyDataSetChanged, so new labels appear only when rows are next bound.
	 */
	public void setNamelist(List<String> namelist) {
		this.namelist = namelist;
	}
	
}
