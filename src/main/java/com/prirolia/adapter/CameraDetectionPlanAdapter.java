/*
 * Shows a camera detection schedule as a RecyclerView list: one row per packed int plan, then one
 * extra row for adding a plan. Each plan is unpacked into a start time, an end time and a list of
 * weekday names for display. Taps on either kind of row go to the single CallBcakLisenter, which
 * must be set before the user taps. setDatas copies the given list and drops -1 entries, and -1 is
 * also the value sent when the add row is tapped.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.system.R;

import java.util.ArrayList;

/**
 * 
 * @ClassName: CameraDetectionPlanAdapter
 * @Description: 摄像头侦测计划
 *
 */
public class CameraDetectionPlanAdapter extends RecyclerView.Adapter<CameraDetectionPlanAdapter.ViewHolder>{

	Context context;
	/**
	 * Packed plans; a null list still shows the add row on its own.
	 */
	ArrayList<Integer> datas;
	public CallBcakLisenter callBcakLisenter;
	
	public CameraDetectionPlanAdapter(Context context,ArrayList<Integer> datas) {
		this.context = context;
		this.datas = datas;
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detection_plan,parent,false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// The row at index datas.size() is the extra add row; with a null list the one row there
		// is takes the add branch.
		if(datas != null && position != datas.size()){
			holder.layout_back.setVisibility(View.VISIBLE);
			holder.layout_add.setVisibility(View.GONE);
			
			// Start is bits 0-10 and end is bits 12-22, each read as minutes; a plan of 0x4381E0
			// gives start 0x1E0 = 480 (08:00) and end 0x438 = 1080 (18:00).
			int startTime = datas.get(position) & 0x7ff;
			int endTime = datas.get(position) >> 12 & 0x7ff;
			
			holder.txt_time.setText(getTime(startTime) + "-" + getTime(endTime));
			holder.txt_cycle.setText(getWeekPlan(datas.get(position)));
			holder.layout_back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reports the row index and its packed plan, with isAdd false.
					callBcakLisenter.CallBack(position,datas.get(position),false);
				}
			});
			
		}else{
			holder.layout_back.setVisibility(View.GONE);
			holder.layout_add.setVisibility(View.VISIBLE);
			holder.img_add.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reports the index a new plan would take (the current size, or 0 with no
					// list), with -1 as the value and isAdd true.
					callBcakLisenter.CallBack(datas != null ? datas.size() : 0,-1,true);
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		// One more than the plan count, to make room for the add row.
		return datas != null ? datas.size() + 1 : 1;
	}
	
	public static class ViewHolder extends RecyclerView.ViewHolder{

		RelativeLayout layout_add;
		LinearLayout layout_back;
		
		ImageView img_add;
		TextView txt_time;
		TextView txt_cycle;
		
		public ViewHolder(View itemView) {
			super(itemView);
			layout_add = (RelativeLayout) itemView.findViewById(R.id.layout_add);
			layout_back = (LinearLayout) itemView.findViewById(R.id.layout_back);
			
			img_add = (ImageView) itemView.findViewById(R.id.img_add);
			txt_time = (TextView) itemView.findViewById(R.id.txt_time);
			txt_cycle = (TextView) itemView.findViewById(R.id.txt_cycle);
			
		}
		
	}
	
	/**
	 * Bits 24 to 30 of the plan mark the weekdays, bit 24 being Sunday.
	 * @param plan
	 * @return
	 */
	private String getWeekPlan(int plan){
		String str = "";
		// Walks bits 24 to 30 in order, so the week_seven name from bit 24 comes before week_one,
		// and each name is followed by a space; with none of these bits set the result is empty.
		for(int i=24;i<31;i++){
			if((plan >> i & 1) == 1){
				switch (i) {
				case 25:
					str += context.getResources().getString(R.string.week_one) + " ";
					break;
				case 26:
					str += context.getResources().getString(R.string.week_two) + " ";
					break;
				case 27:
					str += context.getResources().getString(R.string.week_three) + " ";
					break;
				case 28:
					str += context.getResources().getString(R.string.week_four) + " ";
					break;
				case 29:
					str += context.getResources().getString(R.string.week_fiv) + " ";
					break;
				case 30:
					str += context.getResources().getString(R.string.week_six) + " ";
					break;
				case 24:
					str += context.getResources().getString(R.string.week_seven) + " ";
					break;

				default:
					break;
				}
			}
		}
		return str;
	}
	
	private String getTime(int time){
		// Formats a minute count as HH:MM with zero padding; 605 gives hour 10 and minute 5, so
		// "10:05". Hours are not wrapped, so 1500 gives "25:00".
		if(time < 60){
			if(time < 10){
				return "00:0" + time;
			}
			return "00:" + time;
		}else{
			int hour = time / 60;
			int minute = time - (hour * 60);
			if(hour < 10 && minute < 10){
				return "0" + hour + ":0" + minute;
			}else if(hour > 9 && minute < 10){
				return hour + ":0" + minute;
			}else if(hour < 10 && minute > 9){
				return "0" + hour + ":" + minute;
			}else{
				return hour + ":" + minute;
			}
		}
	}
	
	public ArrayList<Integer> getDatas(){
		return datas;
	}
	
	public void setDatas(ArrayList<Integer> datas){
		// Builds a new list instead of keeping the caller's, leaving out -1 entries; the argument
		// must be non-null because it is iterated, and the view is not refreshed here.
		ArrayList<Integer> _datas = new ArrayList<>();
		for(Integer i : datas){
			if(i != -1){
				_datas.add(i);
			}
		}
		this.datas = _datas;
	}
	
	public interface CallBcakLisenter{
		public void CallBack(int position,int value,boolean isAdd);
	}
	
	public void setCallBcakLisenter(CallBcakLisenter callBcakLisenter){
		this.callBcakLisenter = callBcakLisenter;
	}
	
}
