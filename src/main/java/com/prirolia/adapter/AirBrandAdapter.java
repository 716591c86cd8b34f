/*
 * Selection lives in the caller's isChoose array, which the adapter changes in place, so the
 * caller sees the new choice too. A tap marks only the tapped index true, redraws, then returns
 * that index to the calling screen and finishes the activity.
 */
package com.prirolia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.system.R;

/**
 * Brand list of Air_SelectBrandActivity: the chosen brand (isChoose) shows a check; tapping a
 * row returns its index as "currentnum" with RESULT_OK and closes the picker.
 */
public class AirBrandAdapter extends BaseAdapter {

	private String[] brands;
	private Context context;
	/**
	 * Read by the same index as brands, so it needs at least as many entries as there are brands.
	 */
	private boolean[] isChoose;

	public AirBrandAdapter(String[] brands, Context context, boolean[] isChoose) {
		this.brands = brands;
		this.context = context;
		this.isChoose = isChoose;
	}

	@Override
	public int getCount() {
		// A null brand array gives an empty list instead of a crash.
		return brands == null ? 0 : brands.length;
	}

	@Override
	public Object getItem(int position) {
		return brands[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_airname_list, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_air_name)).setText(brands[position]);
		((ImageView) convertView.findViewById(R.id.iv_air_brand_check))
				.setVisibility(isChoose[position] ? View.VISIBLE : View.INVISIBLE);
		// Set again on each bind because rows are recycled; the listener captures this row's final
		// position.
		convertView.findViewById(R.id.rl_air).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For example, tapping row 2 of 4 leaves {false, false, true, false}.
				for (int i = 0; i < isChoose.length; i++) {
					isChoose[i] = i == position;
				}
				notifyDataSetChanged();
				((Activity) context).setResult(Activity.RESULT_OK, new Intent().putExtra("currentnum", position));
				((Activity) context).finish();
			}
		});
		return convertView;
	}
}
