/*
 * Shows one row per OnlineSceneBean with a title and a status line. The status is the linked scene
 * name in the bg_title color, or the no_setting text in gray when the bean reports no scene. Taps
 * pass the bean and its position to callBackListener, and setDatas swaps the list and redraws at
 * once.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.bean.OnlineSceneBean;
import com.prirolia.system.R;

import java.util.List;

/**  联网情景 */
public class OnlineSceneAdapter extends RecyclerView.Adapter<OnlineSceneAdapter.ViewHolder> {
	
	/** 上下文 */
	private Context context;
	/** 数据 */
	private List<OnlineSceneBean> datas;
	
	public OnlineSceneAdapter(Context mcontext, List<OnlineSceneBean> datas) {
		this.context = mcontext;
		this.datas = datas;
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_scene, parent, false);
        return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		final OnlineSceneBean data = datas.get(position);
		holder.txt_btn.setText(data.getTitleName());
		// isHas picks the branch, and both branches set text and color, so a recycled row never
		// keeps the other state's color.
		if (data.isHas()) {
			holder.txt_scene_name.setText(data.getSceneName());
			holder.txt_scene_name.setTextColor(context.getResources().getColor(R.color.bg_title));
		} else {
			holder.txt_scene_name.setText(context.getResources().getString(R.string.no_setting));
			holder.txt_scene_name.setTextColor(context.getResources().getColor(R.color.color_default_gray));
		}
		
		holder.layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	// The position is the one captured at bind time, so it matches the bean in data.
            	callBackListener.CallBack(data, position);
            }
        });
	}

	@Override
	public int getItemCount() {
		// A null list shows zero rows.
		return datas == null ? 0 : datas.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		/** 模式按键的布局 */
		private LinearLayout layout;
		/** 常规情景按键 */
		private TextView txt_btn;
		/** 情景名称 */
		private TextView txt_scene_name;
		
		public ViewHolder(View view) {
			super(view);
			layout = (LinearLayout) view.findViewById(R.id.layout);
			txt_btn = (TextView) view.findViewById(R.id.txt_btn);
			txt_scene_name = (TextView) view.findViewById(R.id.txt_scene_name);
		}
	}
	
	
	
	/** 事件处理 */
	public CallBackListener callBackListener;
	
	public interface CallBackListener {
		public void CallBack(OnlineSceneBean data, int position);
	}

	public void setCallBackListener(CallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}

	/**
	 * Unlike the constructor, this redraws every row at once through notifyDataSetChanged.
	 */
	public void setDatas(List<OnlineSceneBean> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

}
