package com.prirolia.view.pagerAdapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayDeque;

/**
 * PagerAdapter in the style of a list adapter: pages come from getView(position, convertView,
 * container), and the views of pages that left the pager are handed back as convertView.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	private final ArrayDeque<View> scrap = new ArrayDeque<>();

	public abstract View getView(int position, View convertView, ViewGroup container);

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		View view = getView(position, scrap.poll(), container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		View view = (View) object;
		container.removeView(view);
		scrap.push(view);
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

	/** Pages are rebuilt on notifyDataSetChanged, so a changed page list shows at once. */
	@Override
	public int getItemPosition(@NonNull Object object) {
		return POSITION_NONE;
	}
}
