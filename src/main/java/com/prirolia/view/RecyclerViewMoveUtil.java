package com.prirolia.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Smoothly scrolls a list so that the given item becomes its first visible item (the room tabs
 * jump to the selected room).
 */
public class RecyclerViewMoveUtil {

	public void smoothMoveToPosition(RecyclerView recyclerView, int position) {
		if (recyclerView == null || recyclerView.getLayoutManager() == null) return;
		RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
		if (adapter == null || position < 0 || position >= adapter.getItemCount()) return;
		if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
			recyclerView.smoothScrollToPosition(position);
			return;
		}
		LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
			@Override
			protected int getHorizontalSnapPreference() {
				return SNAP_TO_START;
			}

			@Override
			protected int getVerticalSnapPreference() {
				return SNAP_TO_START;
			}
		};
		scroller.setTargetPosition(position);
		recyclerView.getLayoutManager().startSmoothScroll(scroller);
	}
}
