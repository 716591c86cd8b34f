/*
 * Inflates pop_select_option into a full-width bottom popup with two caller-labelled options and a
 * cancel row. Both option rows share the one click listener passed in, which tells them apart by
 * the tapped view. The cancel row only dismisses the popup.
 */
package com.prirolia.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirolia.system.R;

/**
 * Bottom popup with two options (R.id.tv_camera, R.id.tv_photo) that go to the caller's listener, and a cancel row.
 */
public class SelectOptionPopupWindow extends PopupWindow {
	View mMenuView;
	/**
	 * tv_camera and tv_photo show option1 and option2, whatever those texts are. Their view ids
	 * are what itemsOnClick uses to tell which one was tapped.
	 */
	TextView tv_camera, tv_photo, tv_cancel;

	public SelectOptionPopupWindow(Activity context, String option1, String option2, View.OnClickListener itemsOnClick) {
		super(context);
		mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_select_option, null);
		tv_camera = (TextView) mMenuView.findViewById(R.id.tv_camera);
		tv_photo = (TextView) mMenuView.findViewById(R.id.tv_photo);
		tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
		tv_camera.setText(option1);
		tv_photo.setText(option2);
		// The popup does not dismiss itself on these taps; closing it after a choice is left to
		// itemsOnClick.
		tv_camera.setOnClickListener(itemsOnClick);
		tv_photo.setOnClickListener(itemsOnClick);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0xa0000000));
	}
}
