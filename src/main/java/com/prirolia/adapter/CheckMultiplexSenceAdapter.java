/*
 * Shows one row per Power with open and closed buttons, labelled by Util.TextWay for its way. For
 * a new entry every row starts with open selected; otherwise the selection follows power.isOn(). A
 * tap switches the two buttons in that row at once and sends the position and chosen state to the
 * CallBackListener, which must be set first.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.prirolia.protocol.object.Power;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.util.List;

public class CheckMultiplexSenceAdapter extends BaseAdapter{

	Context context;
	List<Power> datas;
	/**
	 * When true, rows ignore power.isOn() and show open.
	 */
	boolean isNew;
	public CallBackListener callBackListener;
	
	public CheckMultiplexSenceAdapter(Context context,List<Power> datas,boolean isNew){
		this.context = context;
		this.datas = datas;
		this.isNew = isNew;
	}
	
	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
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
		final ViewHolder holder;
		final Power power = datas.get(position);
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.view_multipex_item3,null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt_title.setText(Util.TextWay(context,power.getWay()));
		
		// Every branch sets both buttons, because a recycled row may still show another row's
		// selection.
		if(isNew){
			holder.btn_closed.setSelected(false);
			holder.btn_open.setSelected(true);
		}else{
			if(power.isOn()){
				holder.btn_closed.setSelected(false);
				holder.btn_open.setSelected(true);
			}else{
				holder.btn_closed.setSelected(true);
				holder.btn_open.setSelected(false);
			}
		}
		
		final ViewHolder final_holder = holder;
		holder.btn_open.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the buttons change here; the Power is not updated and nothing is redrawn,
				// so after a rebind the row again shows what isNew or power.isOn() gives unless
				// the listener has changed the data.
				final_holder.btn_open.setSelected(true);
				final_holder.btn_closed.setSelected(false);
				callBackListener.CallBack(position,true);
			}
		});
		holder.btn_closed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final_holder.btn_open.setSelected(false);
				final_holder.btn_closed.setSelected(true);
				callBackListener.CallBack(position,false);
			}
		});
		
		return convertView;
	}
	
	public static class ViewHolder{
		TextView txt_title;
		Button btn_open;
		Button btn_closed;
		public ViewHolder(View view){
			txt_title = (TextView) view.findViewById(R.id.txt_title);
			btn_open = (Button) view.findViewById(R.id.btn_open);
			btn_closed = (Button) view.findViewById(R.id.btn_closed);
		}
	}

	public CallBackListener getCallBackListener() {
		return callBackListener;
	}

	public void setCallBackListener(CallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}
	
	public List<Power> getDatas() {
		return datas;
	}

	public void setDatas(List<Power> datas) {
		// Replaces the list reference without redrawing.
		this.datas = datas;
	}

	public interface CallBackListener{
		public void CallBack(int position,boolean isOn);
	}
	
}
