package com.prirolia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirolia.system.R;

/**
 * 扫地机故障帮助: one row per fault, its title and its help text (HTML), from two parallel resource arrays.
 */
public class SweepFloorFaultHelpAdapter extends RecyclerView.Adapter<SweepFloorFaultHelpAdapter.ViewHolder> {

	String[] titles;
	String[] contents;

	public SweepFloorFaultHelpAdapter(Context context) {
		titles = context.getResources().getStringArray(R.array.o_sf_error_mode_type);
		contents = context.getResources().getStringArray(R.array.o_sf_error_mode_type_help);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sweepfloor_fault_help, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.tv_title.setText(titles[position]);
		holder.tv_content.setText(Html.fromHtml(contents[position]));
	}

	@Override
	public int getItemCount() {
		return titles.length;
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		TextView tv_title;
		TextView tv_content;

		ViewHolder(View itemView) {
			super(itemView);
			tv_title = (TextView) itemView.findViewById(R.id.tv_title);
			tv_content = (TextView) itemView.findViewById(R.id.tv_content);
		}
	}
}
