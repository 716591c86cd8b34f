/*
 * Sets up the air-conditioner base popup with the mode layout. The array order makes switchNum(0)
 * select auto through switchNum(4) select heating, and each option reports to itemsOnClick.
 */
package com.prirolia.popwindow;

import android.app.Activity;
import android.view.View.OnClickListener;

import com.prirolia.system.R;

/** Mode popup: 0 auto, 1 cooling, 2 drying, 3 fan, 4 heating. */
public class SelectPicPopupWindowAirMode extends SelectPicPopupWindowAirBase {

	public SelectPicPopupWindowAirMode(Activity context, OnClickListener itemsOnClick) {
		super(context, itemsOnClick, R.layout.pop_dialog_air_mode, new int[] { R.id.iv_air_auto,
				R.id.iv_air_make_cold, R.id.iv_air_remove_wet, R.id.iv_air_send_wind, R.id.iv_air_make_hot });
	}
}
