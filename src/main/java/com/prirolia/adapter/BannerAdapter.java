/*
 * The pager calls instantiateItem and destroyItem as pages enter and leave. Each page's ImageView
 * is also its key object.
 */
package com.prirolia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages of a picture banner, one full-size image per drawable id, in list order.
 */
public class BannerAdapter extends PagerAdapter {

    Context context;
    List<Integer> list;

    public BannerAdapter(Context context, List<Integer> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // True only for the same instance, since instantiateItem returns the view itself as the
        // page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each list element must be a drawable resource id.
        imageView.setImageResource(list.get(position));
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Drops the page's view once the pager no longer keeps it.
        container.removeView((View) object);
    }
}
