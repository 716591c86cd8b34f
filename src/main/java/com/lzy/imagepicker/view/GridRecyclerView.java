/*
 * Supplies grid-shaped layout animation data for a RecyclerView, so that a
 * GridLayoutAnimationController can stagger children by row and column. When an adapter is set and
 * the layout manager is a GridLayoutManager, each child's row and column are computed from its
 * adapter index and the span count. Otherwise the default ViewGroup behaviour is used.
 */
package com.lzy.imagepicker.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

public class GridRecyclerView extends RecyclerView{
	public GridRecyclerView(Context context) {
        super(context);
    }

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        LayoutManager layoutManager = getLayoutManager();
        Adapter adapter = getAdapter();
        GridLayoutAnimationController.AnimationParameters animationParameters;
        // The grid math needs the span count, so it runs only with a GridLayoutManager and an
        // adapter. Any other layout falls back to the base class.
        if (adapter != null && layoutManager instanceof GridLayoutManager) {
            // Existing parameters on the child are reused instead of being replaced on every
            // layout pass.
            if (params.layoutAnimationParameters == null) {
                animationParameters = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParameters;
            } else {
                animationParameters = (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
            }
            animationParameters.count = count;
            animationParameters.index = index;
            final int columns = ((GridLayoutManager) layoutManager).getSpanCount();
            animationParameters.columnsCount = columns;
            // Rounding up counts a partial row: 10 items in 3 columns gives 4 rows.
            animationParameters.rowsCount = (count + columns - 1) / columns;

            // Positions are counted from the last item, so any partial row sits at the top. With
            // 10 items in 3 columns, index 9 gets row 3, column 2, and index 0 gets row 0, column
            // 2.
            final int invertedIndex = count - 1 - index;
            animationParameters.column = columns - 1 - (invertedIndex % columns);
            animationParameters.row = animationParameters.rowsCount - 1 - invertedIndex / columns;

        } else {
            // The base class attaches plain LayoutAnimationController parameters without rows or
            // columns.
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }
}
