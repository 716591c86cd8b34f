/*
 * Sizes and spaces RecyclerView items for a card gallery. At creation, each item's width is the
 * parent width minus twice the sum of page margin and left offset. At bind time every item gets
 * horizontal padding equal to the page margin, and only the first and last items get an outer
 * margin. The shorter overloads pass zero for both spacings.
 */
package com.prirolia.view.GalleryRecyclerView;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 卡片效果工具
 */
public class CardAdapterHelper {

    public CardAdapterHelper() {
    }

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        onCreateViewHolder(parent, 0, 0, itemView);
    }

    /**
     * @param parent           parent
     * @param mPageMargin      卡片左右间距
     * @param mLeftMarginOffset 第一张卡片距离左边屏幕的间距
     * @param itemView         itemView
     */
    public void onCreateViewHolder(ViewGroup parent, int mPageMargin, int mLeftMarginOffset, View itemView) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Parent 1080, margin 20 and offset 40 give a width of 1080 - 120 = 960.
        lp.width = parent.getWidth() - (mPageMargin + mLeftMarginOffset) * 2;
        itemView.setLayoutParams(lp);
    }


    public void onBindViewHolder(View itemView, int position, int itemCount) {
        onBindViewHolder(itemView, 0, 0, position, itemCount);
    }

    public void onBindViewHolder(View itemView, int mPageMargin, int mLeftMarginOffset, int position, int itemCount) {
        itemView.setPadding(mPageMargin, 0, mPageMargin, 0);
        // A one-item list gets both the left and the right margin.
        int leftMargin = position == 0 ? mPageMargin + mLeftMarginOffset : 0;
        int rightMargin = position == itemCount - 1 ? mPageMargin + mLeftMarginOffset : 0;
        setViewMargin(itemView, leftMargin, 0, rightMargin, 0);
    }

    private void setViewMargin(View view, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Params are set again only when a margin changes, so a rebind with equal margins requests
        // no layout.
        if (layoutParams.leftMargin != leftMargin
                || layoutParams.topMargin != topMargin
                || layoutParams.rightMargin != rightMargin
                || layoutParams.bottomMargin != bottomMargin) {
            layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            view.setLayoutParams(layoutParams);
        }
    }



}
