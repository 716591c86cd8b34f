/*
 * Lists alarm time windows in a RecyclerView. Each row shows a switch for the window's enabled
 * state and a "start to end" label, with both times converted through getTime. Tapping a row sends
 * its raw start, end and position to the CallBackOnClickListenr. Flipping the switch sends the
 * position and new state to the CallBackListenr. Both listeners must be set through their setters
 * before the user interacts with the list.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.custom_view.WiperSwitch;
import com.prirolia.protocol.object.device.AlarmConfig;
import com.prirolia.system.R;
import com.prirolia.util.Utils;

import java.util.Date;
import java.util.List;

public class SafeAlertAdapter extends RecyclerView.Adapter<SafeAlertAdapter.ViewHolder>{
	private Context context;
	private List<AlarmConfig> datas;
	private String device_id;
	
	public SafeAlertAdapter(Context context,String device_id,List<AlarmConfig> datas) {
		this.context=context;
		this.device_id=device_id;
		this.datas=datas;
	}
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alert, parent, false);
	    return new ViewHolder(v);
	}
	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		final AlarmConfig data=datas.get(position);
		// The switch listener is replaced on each bind, so a recycled row always reports its
		// current position.
		holder.wiperSwitch.setChecked(data.isEnabled());
		holder.txt_time.setText(getTime(data.getStart())+" "+context.getResources().getString(R.string.to)+" "+getTime(data.getEnd()));
		holder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Passes the stored start and end strings, not the converted text shown in the
				// label.
				callBackOnClickListenr.CallBack(data.getStart(),data.getEnd(),position);
			}
		});
		holder.wiperSwitch.setOnChangedListener(new WiperSwitch.OnChangedListener() {
			
			@Override
			public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
				callBackListenr.CallBack(position, checkState);
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list shows as an empty list.
		if (datas == null) {
			return 0;
		} else {
			return datas.size();
		}
	}
	
	/**
	 * Swaps in the new list and rebinds every row.
	 */
	public void setList(List<AlarmConfig> datas) {
		this.datas=datas;
		notifyDataSetChanged();
	}
	
	/**
	 * Expects "hour:minute" text and parses both parts as integers. A missing colon or non-numeric
	 * text throws. It passes the parsed hour and minute to Utils.getTimeZone with true, then pads
	 * the returned Date's hour and minute to two digits. A Date reading 7 hours 5 minutes gives
	 * "07:05".
	 */
	private String getTime(String time) {
		String[] timeStr=time.split(":");
		Date date=Utils.getTimeZone(Integer.parseInt(timeStr[0]),Integer.parseInt(timeStr[1]), true);
		int hour=date.getHours();
		int minute=date.getMinutes();
		String hourStr=hour<10?"0"+hour:hour+"";
		String minuteStr=minute<10?"0"+ minute:minute+"";
		return hourStr+":"+minuteStr;
	}

	public CallBackListenr callBackListenr;
	
	public void setCallBackListenr(CallBackListenr callBackListenr) {
		this.callBackListenr=callBackListenr;
	}
	
	public interface CallBackListenr{
		void CallBack(int position,boolean checkState);
	}
	
	public CallBackOnClickListenr callBackOnClickListenr;
	
	public void setOnItemClickListner(CallBackOnClickListenr callBackOnClickListenr) {
		this.callBackOnClickListenr=callBackOnClickListenr;
	}
	
	public interface CallBackOnClickListenr {
		void CallBack(String start,String end,int position);
	}
	
	static class ViewHolder extends RecyclerView.ViewHolder {
		RelativeLayout layout;
		TextView txt_time;  
		WiperSwitch wiperSwitch;
		
		public ViewHolder(View view) {
			super(view);
			layout=(RelativeLayout) view.findViewById(R.id.layout);
			txt_time=(TextView) view.findViewById(R.id.txt_time);
			wiperSwitch=(WiperSwitch) view.findViewById(R.id.wiperSwitch);
		}
	}
}
