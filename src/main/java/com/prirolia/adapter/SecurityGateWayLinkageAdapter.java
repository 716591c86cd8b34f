/*
 * Lists TriggerLinkageInfo items as numbered RecyclerView rows. Each row shows a two-digit number
 * built from its position and the item's name, and a tip that is visible only when the item has no
 * actions. A tap and a long press each hand the item and its position to their own listener, and
 * both listeners must be set before the user touches a row.
 */
package com.prirolia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.listener.CallBackListener_TriggerLinkageInfo;
import com.prirolia.protocol.object.TriggerLinkageInfo;
import com.prirolia.system.R;

import java.util.List;

public class SecurityGateWayLinkageAdapter extends RecyclerView.Adapter<SecurityGateWayLinkageAdapter.ViewHolder> {

	/**
	 * Rows shown; while null, getItemCount reports zero and nothing binds.
	 */
	private List<TriggerLinkageInfo> datas;
	
	/** 接口回调 */
	private CallBackListener_TriggerLinkageInfo callBackListener,callBackLongListener;

	public void setOnItemListener(CallBackListener_TriggerLinkageInfo callBackListener) {
		this.callBackListener = callBackListener;
	}

	public void setOnLongItemListener(CallBackListener_TriggerLinkageInfo callBackLongListener) {
		this.callBackLongListener = callBackLongListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {

		View view = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.item_linkage, paramViewGroup, false);
		return new ViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {

		final TriggerLinkageInfo data = datas.get(position);

		// Numbering starts at 1 and is padded to two digits. Position 0 gives "01. " plus the
		// name, position 11 gives "12. ", and from position 99 the number grows to three digits.
		holder.txt_name.setText(String.format("%02d",(position + 1)) + ". " + data.getName());
		
		// Both branches set the visibility because holders are recycled; the tip appears only when
		// the action list is empty.
		if(data.getActionlist().size() > 0){
			holder.txt_tip.setVisibility(View.GONE);
		}else{
			holder.txt_tip.setVisibility(View.VISIBLE);
		}

		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// The position is the one captured when the row was last bound.
				callBackListener.CallBack(data, position);
			}
		});
		
		holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View paramView) {
				callBackLongListener.CallBack(data, position);
				// Returning true consumes the long press, so the click listener does not fire as
				// well.
				return true;
			}
		});
	}

	public void setDatas(List<TriggerLinkageInfo> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		TextView txt_name, txt_tip;
		LinearLayout layout;

		public ViewHolder(View paramView) {

			super(paramView);
			txt_name = (TextView) paramView.findViewById(R.id.txt_name);
			txt_tip = (TextView) paramView.findViewById(R.id.txt_tip);
			layout = (LinearLayout) paramView.findViewById(R.id.layout);
		}
	}
}
