/*
 * Shows Power entries as a single-choice ListView, each row labelled by Util.TextWay for its way.
 * The boolean array passed in is held by reference and is both read while binding and written on
 * taps, so the caller sees the current choice in it. A tap clears every flag, sets the tapped one,
 * reports the index to the CallBackListener and then redraws.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.protocol.object.Power;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.util.List;

public class CheckMultiplexAdapter extends BaseAdapter {

	Context context;
	List<Power> datas;
	/**
	 * Must have at least as many entries as datas, since getView indexes it by position.
	 */
	boolean isChoose[];
	public CallBackListener callBackListener;
	
	public CheckMultiplexAdapter(Context context,List<Power> datas,boolean isChoose[]){
		this.context = context;
		this.datas = datas;
		this.isChoose = isChoose;
	}
	
	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, not the Power.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final Power power = datas.get(position);
		if(convertView == null){
			// Inflated with no parent, so the layout params of the item's root are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.view_multipex_item,null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder =(ViewHolder) convertView.getTag();
		}
		holder.txt_name.setText(Util.TextWay(context, power.getWay()));
		// Set on every bind because a recycled row may be reused for any position.
		holder.layout_root.setBackgroundResource(R.color.color_white);
		
		if(isChoose[position]){
			holder.img_ischoosed.setSelected(true);
		}else{
			holder.img_ischoosed.setSelected(false);
		}
		
		holder.layout_root.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing all flags first keeps at most one of them true.
				for(int i=0;i<isChoose.length;i++){
					isChoose[i] = false;
				}
				isChoose[position] = true;
				// The listener is called before the redraw, so it must be set before any tap.
				callBackListener.CallBack(position);
				CheckMultiplexAdapter.this.notifyDataSetChanged();
			}
		});
		
		return convertView;
	}

	public static class ViewHolder{
		LinearLayout layout_root;
		TextView txt_name;
		ImageView img_ischoosed;
		
		public ViewHolder(View view){
			layout_root = (LinearLayout) view.findViewById(R.id.layout_root);
			txt_name = (TextView) view.findViewById(R.id.txt_name);
			img_ischoosed = (ImageView) view.findViewById(R.id.img_ischoosed);
		}
	}
	
	public CallBackListener getCallBackListener() {
		return callBackListener;
	}

	public void setCallBackListener(CallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}

	public interface CallBackListener{
		public void CallBack(int position);
	}
	
}
