package com.prirolia.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.prirolia.system.R;

/**
 * Bottom popup of the old air-conditioner screen: one row of options (ids, in the order of the
 * values that switchNum takes; 0 for a value with no option), each reported to the screen's itemsOnClick; a tap outside
 * pop_layout closes it.
 */
public class SelectPicPopupWindowAirBase extends PopupWindow {
	private View mMenuView;
	private int[] ids;

	public SelectPicPopupWindowAirBase(Activity context, OnClickListener itemsOnClick, int layout, int[] ids) {
		super(context);
		this.ids = ids;
		mMenuView = LayoutInflater.from(context).inflate(layout, null);
		for (int id : ids) {
			if (id != 0)
				mMenuView.findViewById(id).setOnClickListener(itemsOnClick);
		}
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0xa0000000));
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				View pop = mMenuView.findViewById(R.id.pop_layout);
				int y = (int) event.getY();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP
						&& (y < pop.getTop() || x > pop.getRight() || x < pop.getLeft())) {
					dismiss();
				}
				return true;
			}
		});
	}

	/** Selects the option of value num (its index in ids); any other value selects none. */
	public void switchNum(int num) {
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] != 0)
				mMenuView.findViewById(ids[i]).setSelected(i == num);
		}
	}
}
