/*
 * Items are bound by position from the shared list. Changes show only after the owner calls a
 * notify method.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirolia.system.R;

import java.util.List;

/**
 * Lines of the camera's voice popup, one text row each; the owner adds to getDatas() and notifies.
 */
public class CameraVoiceAdapter extends RecyclerView.Adapter<CameraVoiceAdapter.ViewHolder> {

	Context context;
	List<String> datas;

	public CameraVoiceAdapter(Context context, List<String> datas) {
		this.context = context;
		this.datas = datas;
	}

	/**
	 * Hands out the live list, not a copy, which is how the owner appends lines.
	 */
	public List<String> getDatas() {
		return datas;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing the parent with false applies its layout params without attaching the row twice.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camera_voice, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.txt_out.setText(datas.get(position));
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		TextView txt_out;

		public ViewHolder(View itemView) {
			super(itemView);
			// Looked up once per holder, so binding only sets text.
			txt_out = (TextView) itemView.findViewById(R.id.txt_out);
		}
	}
}
