package com.prirolia.view.recyclerviewItemTouch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What a list does while its items are dragged (see RecDragItemTouchCallBack); each step does
 * nothing unless overridden.
 */
public class OnItemViewListener {

	/** The dragged item passed from fromPosition to toPosition. */
	public void onItemMove(int fromPosition, int toPosition) {
	}

	/** An item was picked up (actionState ItemTouchHelper.ACTION_STATE_DRAG). */
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
	}

	/** The item was released. */
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
	}
}
