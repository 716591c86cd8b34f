/*
 * Uses the swing layout with a 0 in the first slot. As a result, switchNum(0) leaves both options
 * unselected, while 1 and 2 select left-right and up-down.
 */
package com.prirolia.popwindow;

import android.app.Activity;
import android.view.View.OnClickListener;

import com.prirolia.system.R;

/** Swing popup: 1 left-right, 2 up-down; 0 (sweep) selects neither. */
public class SelectPicPopupWindowAirMoveWind extends SelectPicPopupWindowAirBase {

	public SelectPicPopupWindowAirMoveWind(Activity context, OnClickListener itemsOnClick) {
		super(context, itemsOnClick, R.layout.pop_dialog_air_move_wind, new int[] { 0,
				R.id.iv_air_move_wind_left_right, R.id.iv_air_move_wind_up_down });
	}
}
