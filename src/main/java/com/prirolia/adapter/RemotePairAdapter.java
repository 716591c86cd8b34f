package com.prirolia.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the keys (or groups) of a remote adapter to pair; getS_select() holds "1" for a chosen entry and "0"
 * for the others, and a chosen entry is drawn highlighted.
 */
public class RemotePairAdapter extends BaseAdapter {
	private List<String> datas = new ArrayList<String>();
	private String[] s_select = new String[0];

	public void setDatas(List<String> datas) {
		this.datas = datas;
		s_select = new String[datas.size()];
		for (int i = 0; i < s_select.length; i++) {
			s_select[i] = "0";
		}
		notifyDataSetChanged();
	}

	public String[] getS_select() {
		return s_select;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 24, 0, 24);
		view.setText(datas.get(position));
		boolean selected = "1".equals(s_select[position]);
		view.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
		view.setBackgroundColor(selected ? Color.rgb(57, 161, 232) : Color.rgb(230, 230, 230));
		return view;
	}
}
