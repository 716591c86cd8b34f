/*
 * Callback that receives the index of the item chosen in a wheel.
 */
package com.prirolia.custom_view.wheelview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
