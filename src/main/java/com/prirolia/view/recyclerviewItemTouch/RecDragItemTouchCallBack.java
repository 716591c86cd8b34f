/*
 * Lets ItemTouchHelper drag list items in all four directions while support is true, and never
 * swipe. Each move, pick-up and release is handed to the OnItemViewListener, which is where the
 * list's data must change. setSupport can flip support at runtime, and both isLongPressDragEnabled
 * and getMovementFlags read it.
 */
package com.prirolia.view.recyclerviewItemTouch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemTouchHelper callback for sorting a list by long-press drag: drag only while support is on
 * (a list enters its sort mode with setSupport(true)), no swipe; each step goes to the listener.
 */
public class RecDragItemTouchCallBack extends ItemTouchHelper.Callback {

	private boolean support;
	private final OnItemViewListener listener;

	public RecDragItemTouchCallBack(boolean support, OnItemViewListener listener) {
		this.support = support;
		this.listener = listener;
	}

	public void setSupport(boolean support) {
		this.support = support;
	}

	@Override
	public boolean isLongPressDragEnabled() {
		return support;
	}

	@Override
	public boolean isItemViewSwipeEnabled() {
		return false;
	}

	@Override
	public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
		int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
		// With support off the drag flags are 0, so no item can be dragged. The swipe flags are
		// always 0.
		return makeMovementFlags(support ? dragFlags : 0, 0);
	}

	@Override
	public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
						  @NonNull RecyclerView.ViewHolder target) {
		listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
		// Returning true tells ItemTouchHelper that the move happened. Nothing here reorders the
		// adapter, so the listener's onItemMove has to do it.
		return true;
	}

	@Override
	public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
	}

	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		super.onSelectedChanged(viewHolder, actionState);
		// ItemTouchHelper passes a null holder when a drag ends and the state goes idle, so the
		// listener only hears of pick-ups. Releases reach it through clearView.
		if (viewHolder != null) listener.onSelectedChanged(viewHolder, actionState);
	}

	@Override
	public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
		super.clearView(recyclerView, viewHolder);
		listener.clearView(recyclerView, viewHolder);
	}
}
