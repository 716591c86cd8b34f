/*
 * Lists code entries in a RecyclerView by name, in Chinese or English as chosen at construction,
 * and passes the tapped entry to an OnItemListener.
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

import com.prirolia.bean.CodeBean;
import com.prirolia.system.R;

import java.util.ArrayList;
import java.util.List;

public class AirEnhanceBrandAdapter extends RecyclerView.Adapter<AirEnhanceBrandAdapter.ViewHolder>{

	/**
	 * Starts empty, so getItemCount is 0 before setList is called. setList keeps the caller's list
	 * itself, not a copy, and must not be given null.
	 */
	private List<CodeBean> datas=new ArrayList<>();
	private Context context;
	
	private OnItemListener listener;
	private boolean isZh=true;

	public AirEnhanceBrandAdapter(Context context,boolean isZh
			) {
		super();
		this.context = context;
		this.isZh=isZh;
	}

	public void setList(List<CodeBean> list){
		this.datas=list;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
		View view= LayoutInflater.from(context).inflate(R.layout.item_airname_list, arg0,false);
		return new ViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder arg0, int arg1) {
		final CodeBean data = datas.get(arg1);
		// isZh picks getName, otherwise getName_en. It is set only in the constructor, so the
		// choice is fixed for the adapter's lifetime.
		if(isZh){
			arg0.tv_air_name.setText(data.getName());
		}else{
			arg0.tv_air_name.setText(data.getName_en());
		}
		arg0.rl_air.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is called without a null check, so setOnItemListener must run
				// before any row is tapped.
				listener.callBack(data);
			}
		});
	}
	
	public void setOnItemListener(OnItemListener listener){
		this.listener=listener;
	}
	
	public interface OnItemListener{
		void callBack(CodeBean data);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder{
		TextView tv_air_name;
		ImageView iv_air_brand_check;
		RelativeLayout rl_air;
		public ViewHolder(View arg0) {
			super(arg0);
			rl_air=(RelativeLayout) arg0.findViewById(R.id.rl_air);
			tv_air_name=(TextView) arg0.findViewById(R.id.tv_air_name);
			iv_air_brand_check=(ImageView) arg0.findViewById(R.id.iv_air_brand_check);	
			// The check mark is hidden once per holder, so no row shows it.
			iv_air_brand_check.setVisibility(View.GONE);
		}
	}

}
