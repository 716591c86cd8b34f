/*
 * Lists SceneMode entries with an icon, a name and a dot that marks the scene whose id equals the
 * current bean's scene id. setCurrentSceneBean must run before the first bind because binding
 * reads it. Taps pass the SceneMode and its position to callBackListener.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.bean.OnlineSceneBean;
import com.prirolia.global.GlobalData;
import com.prirolia.protocol.object.SceneMode;
import com.prirolia.system.R;

import java.util.List;

/** 场景列表 */
public class OnlineSceneListAdapter extends RecyclerView.Adapter<OnlineSceneListAdapter.ViewHolder> {
	
	/** 上下文 */
	private Context context;
	/** 数据 */
	private List<SceneMode> datas;
	/** 当前场景 */
	private OnlineSceneBean currentSceneBean;
	
	public OnlineSceneListAdapter(Context context, List<SceneMode> datas) {
		this.context = context;
		this.datas = datas;
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_list, parent, false);
        return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		final SceneMode data = datas.get(position);
		// getImageno is used as an index into GlobalData.senceIds, so it must lie between 0 and
		// that array's length minus one, or the bind throws ArrayIndexOutOfBoundsException.
		holder.img_icon.setImageResource(GlobalData.senceIds[datas.get(position).getImageno()]);
		holder.txt_scene_name.setText(data.getName());
		// Ids are compared with equals, so the dot appears only when the values are equal; getId
		// must not return null here.
		if (data.getId().equals(currentSceneBean.getSceneID())) {
			// Both branches set the dot's visibility, so a recycled row drops a dot it showed for
			// another scene.
			holder.img_dot.setVisibility(View.VISIBLE);
		} else {
			holder.img_dot.setVisibility(View.GONE);
		}
		
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the scene captured at bind time together with its position.
				callBackListener.CallBack(data, position);
			}
		});
	}

	@Override
	public int getItemCount() {
		return datas == null ? 0 : datas.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		/** 模式按键的布局 */
		private LinearLayout layout;
		/**  图标 */
		private ImageView img_icon;
		/**  选中点 */
		private ImageView img_dot;
		/** 名称*/
		private TextView txt_scene_name;
		
		public ViewHolder(View view) {
			super(view);
			layout = (LinearLayout) view.findViewById(R.id.layout);
			img_icon = (ImageView) view.findViewById(R.id.img_icon);
			img_dot = (ImageView) view.findViewById(R.id.img_dot);
			txt_scene_name = (TextView) view.findViewById(R.id.txt_scene_name);
		}
	}
	
	
	
	/** 事件处理 */
	public CallBackListener callBackListener;
	
	public interface CallBackListener {
		public void CallBack(SceneMode data, int position);
	}

	public void setCallBackListener(CallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}

	/**
	 * Replaces the list and redraws every row right away.
	 */
	public void setDatas(List<SceneMode> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	/**
	 * Does not redraw; call notifyDataSetChanged or setDatas afterwards to move the dot.
	 */
	public void setCurrentSceneBean(OnlineSceneBean currentSceneBean) {
		this.currentSceneBean = currentSceneBean;
	}

}
