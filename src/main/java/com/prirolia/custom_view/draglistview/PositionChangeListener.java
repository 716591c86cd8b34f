/*
 * Callback that receives the x and y coordinates of a position change.
 */
package com.prirolia.custom_view.draglistview;

public interface PositionChangeListener {
	void OnPositionChangeListener(int downX,int downY);
}
