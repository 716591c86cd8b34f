/*
 * Uses the fan-speed layout with four options in value order. For example, switchNum(2) selects
 * middle, and any value outside 0 to 3 clears all of them.
 */
package com.prirolia.popwindow;

import android.app.Activity;
import android.view.View.OnClickListener;

import com.prirolia.system.R;

/** Fan-speed popup: 0 auto, 1 low, 2 middle, 3 high. */
public class SelectPicPopupWindowAirWindSpeed extends SelectPicPopupWindowAirBase {

	public SelectPicPopupWindowAirWindSpeed(Activity context, OnClickListener itemsOnClick) {
		super(context, itemsOnClick, R.layout.pop_dialog_air_wind_speed, new int[] { R.id.iv_air_wind_speed_auto,
				R.id.iv_air_wind_speed_low, R.id.iv_air_wind_speed_middle, R.id.iv_air_wind_speed_high });
	}
}
