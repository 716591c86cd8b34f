/*
 * Callback that moves an item from one position to another and returns a boolean.
 */
package com.prirolia.custom_view.recyclerView;

public interface AdapterCallBack {
    boolean onItemMove(int fromPosition, int toPosition);
}
