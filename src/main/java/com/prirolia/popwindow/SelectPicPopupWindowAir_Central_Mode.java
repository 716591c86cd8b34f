/*
 * Shows a popup of air-conditioner mode buttons that slides in from the bottom and highlights the
 * mode the device currently reports. The constructor inflates the layout and hands every image
 * button to the caller's click listener. For devices of type 0x0014 it then reads a two-character
 * code from the device data and calls switchNum to mark one button. Both the constructor and
 * onClick select through switchNum, so at most one button is highlighted at a time. A release on
 * the dimmed area beside or above the panel closes the popup.
 */
package com.prirolia.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;

public class SelectPicPopupWindowAir_Central_Mode extends PopupWindow implements OnClickListener {
	View mMenuView;
	ImageView iv_air_cold_wind, iv_air_warn, iv_air_auto, iv_air_make_cold, iv_air_make_hot, iv_air_send_wind,
			iv_air_remove_wet;
	/**
	 * Each row wraps one image button so that the whole row can be hidden; the image fields are
	 * bound whether or not their row is visible.
	 */
	LinearLayout layout_cold_wind, layout_warn, layout_auto, layout_make_cold, layout_make_hot,
			layout_send_wind, layout_remove_wet;
	Device device;
	/**
	 * Set only when the device type check passes; otherwise it stays null.
	 */
	TranDevice trandevice;

	public SelectPicPopupWindowAir_Central_Mode(Activity context, Device device, OnClickListener itemsOnClick) {
		super(context);
		this.device = device;
		@SuppressWarnings("static-access")
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// 加载布局
		mMenuView = inflater.inflate(R.layout.pop_dialog_air_mode2, null);

		iv_air_cold_wind = (ImageView) mMenuView.findViewById(R.id.iv_air_cold_wind);
		iv_air_warn = (ImageView) mMenuView.findViewById(R.id.iv_air_warn);
		iv_air_auto = (ImageView) mMenuView.findViewById(R.id.iv_air_auto);
		iv_air_make_cold = (ImageView) mMenuView.findViewById(R.id.iv_air_make_cold);
		iv_air_make_hot = (ImageView) mMenuView.findViewById(R.id.iv_air_make_hot);
		iv_air_send_wind = (ImageView) mMenuView.findViewById(R.id.iv_air_send_wind);
		iv_air_remove_wet = (ImageView) mMenuView.findViewById(R.id.iv_air_remove_wet);
		
		layout_cold_wind = (LinearLayout) mMenuView.findViewById(R.id.layout_cold_wind);
		layout_warn = (LinearLayout) mMenuView.findViewById(R.id.layout_warn);
		layout_auto = (LinearLayout) mMenuView.findViewById(R.id.layout_auto);
		layout_make_cold = (LinearLayout) mMenuView.findViewById(R.id.layout_make_cold);
		layout_make_hot = (LinearLayout) mMenuView.findViewById(R.id.layout_make_hot);
		layout_send_wind = (LinearLayout) mMenuView.findViewById(R.id.layout_send_wind);
		layout_remove_wet = (LinearLayout) mMenuView.findViewById(R.id.layout_remove_wet);
		// 设置按钮监听
		iv_air_cold_wind.setOnClickListener(itemsOnClick);
		iv_air_warn.setOnClickListener(itemsOnClick);
		iv_air_auto.setOnClickListener(itemsOnClick);
		iv_air_make_cold.setOnClickListener(itemsOnClick);
		iv_air_make_hot.setOnClickListener(itemsOnClick);
		iv_air_send_wind.setOnClickListener(itemsOnClick);
		iv_air_remove_wet.setOnClickListener(itemsOnClick);
		
		// The cast on the next line relies on this type check; a null device or any other type
		// skips preselection and leaves every button unselected.
		if (device != null && device.getType() == 0x0014) {
			trandevice = (TranDevice) device;
			// The first four characters pick the layout variant. With "0002", only the make-cold,
			// make-hot and send-wind rows remain, and the codes map to different indexes than in
			// the full variant: "B2" selects make-cold (3) here but remove-wet (4) below.
			if (trandevice.getDevdata().subSequence(0, 4).equals("0002")) {
				layout_cold_wind.setVisibility(View.GONE);
				layout_warn.setVisibility(View.GONE);
				layout_auto.setVisibility(View.GONE);
				layout_remove_wet.setVisibility(View.GONE);
				// Characters 12 and 13 are read here, so the device data must hold at least 14
				// characters; a code that matches no branch leaves every button unselected.
				if (trandevice.getDevdata().subSequence(12, 14).equals("B1")) {
					switchNum(5);
				} else if (trandevice.getDevdata().subSequence(12, 14).equals("B2")) {
					switchNum(3);
				} else if (trandevice.getDevdata().subSequence(12, 14).equals("B4")) {
					switchNum(6);
				}
			} else {
				if (trandevice.getDevdata().subSequence(12, 14).equals("A1")) {
					switchNum(0);
				} else if (trandevice.getDevdata().subSequence(12, 14).equals("A2")) {
					switchNum(1);
				} else if (trandevice.getDevdata().subSequence(12, 14).equals("B0")) {
					switchNum(2);
				} else if (trandevice.getDevdata().subSequence(12, 14).equals("B1")) {
					switchNum(3);
				} else if (trandevice.getDevdata().subSequence(12, 14).equals("B2")) {
					switchNum(4);
				} else if (trandevice.getDevdata().subSequence(12, 14).equals("B3")) {
					switchNum(5);
				} else if (trandevice.getDevdata().subSequence(12, 14).equals("B4")) {
					switchNum(6);
				}
			}
		}

		this.setContentView(mMenuView);// 设置SelectPicPopupWindow的View
		this.setWidth(LayoutParams.MATCH_PARENT);// 设置SelectPicPopupWindow弹出窗体的宽
		this.setHeight(LayoutParams.WRAP_CONTENT);// 设置SelectPicPopupWindow弹出窗体的高
		this.setFocusable(true);// 设置SelectPicPopupWindow弹出窗体可点击
		this.setAnimationStyle(R.style.AnimBottom);// 设置SelectPicPopupWindow弹出窗体动画效果
		// ARGB colour with alpha 0xa0, so the content behind the popup shows through dimmed.
		ColorDrawable dw = new ColorDrawable(0xa0000000);
		this.setBackgroundDrawable(dw);
		// dismiss when released outside pop_layout
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// The panel's edges are relative to its parent, and they are compared with touch
				// coordinates relative to the root view that owns this listener.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int Righth = mMenuView.findViewById(R.id.pop_layout).getRight();
				int Lefth = mMenuView.findViewById(R.id.pop_layout).getLeft();
				int y = (int) event.getY();
				int x = (int) event.getX();
				// Only a release closes the popup. It closes when the release is above the panel's
				// top or outside its left or right edge; a release below the top and between the
				// edges keeps it open.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height || x > Righth || x < Lefth) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root, including the down event, so
				// the matching up event reaches this listener.
				return true;
			}
		});

	}

	/**
	 * Index mapping: 0 cold wind, 1 warm, 2 auto, 3 make cold, 4 remove wet, 5 make hot, 6 send
	 * wind. Every button is set on each call, so the previous selection is cleared, and a value
	 * outside 0 to 6 clears all of them.
	 */
	public void switchNum(int num) {
		iv_air_cold_wind.setSelected(num == 0);
		iv_air_warn.setSelected(num == 1);
		iv_air_auto.setSelected(num == 2);
		iv_air_make_cold.setSelected(num == 3);
		iv_air_make_hot.setSelected(num == 5);
		iv_air_remove_wet.setSelected(num == 4);
		iv_air_send_wind.setSelected(num == 6);
	}

	@Override
	public void onClick(View v) {
		// This runs only for views that have this popup registered as their listener; the
		// constructor registers the caller's listener instead. Each case maps a button back to the
		// index switchNum expects.
		switch (v.getId()) {
		case R.id.iv_air_auto:
			switchNum(2);
			break;
		case R.id.iv_air_cold_wind:
			switchNum(0);
			break;
		case R.id.iv_air_make_cold:
			switchNum(3);
			break;
		case R.id.iv_air_make_hot:
			switchNum(5);
			break;
		case R.id.iv_air_remove_wet:
			switchNum(4);
			break;
		case R.id.iv_air_send_wind:
			switchNum(6);
			break;
		case R.id.iv_air_warn:
			switchNum(1);
			break;

		default:
			break;
		}

	}
}
