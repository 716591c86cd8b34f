/*
 * A LinearSnapHelper whose snapping can be turned off: while mNoNeedToScroll is true it reports a
 * zero distance, so the target view stays where it is.
 */
package com.prirolia.view.GalleryRecyclerView;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 卡片效果LinearSnapHelper
 */
public class CardLinearSnapHelper extends LinearSnapHelper {
    /**
     * Public and read on each snap calculation, so callers can toggle it at any time.
     */
    public boolean mNoNeedToScroll = false;
    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (mNoNeedToScroll){
            return new int[]{0,0};
        }
        return super.calculateDistanceToFinalSnap(layoutManager, targetView);
    }

}
