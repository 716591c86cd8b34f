/*
 * Supplies pager pages that each show one Drawable from the given list, centered and scaled down
 * to fit. Pages are recycled through the RecyclingPagerAdapter base, so getView reuses a passed-in
 * view and its cached ViewHolder_ImageView instead of inflating again.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirolia.system.R;
import com.prirolia.view.pagerAdapter.RecyclingPagerAdapter;

import java.util.ArrayList;

/**
 * 引导页面ImageView Adapter
 * */
public class LockGuideViewPagerAdapter extends RecyclingPagerAdapter{

	Context context;
	ArrayList<Drawable> datas;
	
	public LockGuideViewPagerAdapter(Context context,ArrayList<Drawable> datas){
		this.context=context;
		this.datas=datas;
	}
	
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		final Drawable drawable=datas.get(position);
		ViewHolder_ImageView holder=null;
		if (view == null) {
			// Passes the container so the page gets matching layout params, with attaching left to
			// the caller.
			view = LayoutInflater.from(context).inflate(R.layout.view_imageview, container, false);
			holder = new ViewHolder_ImageView(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder_ImageView) view.getTag();
		}
		// CENTER_INSIDE keeps the image's aspect ratio and never enlarges it beyond its own size.
		holder.img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		holder.img.setImageDrawable(drawable);
		return view;
	}
	
	public static class ViewHolder_ImageView{
		ImageView img;
		
		ViewHolder_ImageView(View view){
			img=(ImageView)view.findViewById(R.id.img);
		}
		
	}

}
