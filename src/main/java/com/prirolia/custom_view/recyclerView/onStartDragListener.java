package com.prirolia.custom_view.recyclerView;

import android.support.v7.widget.RecyclerView;

/**
 * Told by a sortable list's adapter when the user starts dragging a row, and when a row moved.
 */
public interface onStartDragListener {
    void onStarDrag(RecyclerView.ViewHolder viewHoder);

    void onSort(int formerPosition, int afterPosition);
}
