/*
 * Shows a popup for picking the fan speed (high, middle, low or auto) and highlights the speed the
 * device currently reports. The constructor binds the four image buttons to the caller's click
 * listener. For type 0x0014 devices it reads a two-character code from the device data and passes
 * the matching index to switchNum, which leaves at most one button selected. A release outside the
 * inner panel closes the popup.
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
import android.widget.PopupWindow;

import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;

public class SelectPicPopupWindowAir_Central_WindSpeed extends PopupWindow implements OnClickListener {
	private View mMenuView;
	private ImageView iv_air_wind_speed_high, iv_air_wind_speed_middle, iv_air_wind_speed_low, iv_air_wind_speed_auto;

	Device device;
	TranDevice trandevice;

	public SelectPicPopupWindowAir_Central_WindSpeed(Activity context, Device device, OnClickListener itemsOnClick) {
		super(context);
		this.device = device;
		// 加载布局
		mMenuView = ((LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.pop_dialog_air_wind_speed2, null);

		iv_air_wind_speed_high = (ImageView) mMenuView.findViewById(R.id.iv_air_wind_speed_high);
		iv_air_wind_speed_middle = (ImageView) mMenuView.findViewById(R.id.iv_air_wind_speed_middle);
		iv_air_wind_speed_low = (ImageView) mMenuView.findViewById(R.id.iv_air_wind_speed_low);
		iv_air_wind_speed_auto = (ImageView) mMenuView.findViewById(R.id.iv_air_wind_speed_auto);

		// 设置按钮监听
		iv_air_wind_speed_high.setOnClickListener(itemsOnClick);
		iv_air_wind_speed_middle.setOnClickListener(itemsOnClick);
		iv_air_wind_speed_low.setOnClickListener(itemsOnClick);
		iv_air_wind_speed_auto.setOnClickListener(itemsOnClick);

		if (device != null && device.getType() == 0x0014) {
			// The cast depends on the type check above; a null device or any other type leaves all
			// four buttons unselected.
			trandevice = (TranDevice) device;
			// The speed code sits in characters 14 and 15, so the device data needs at least 16
			// characters. A0 gives auto (0), A1 high (3), A2 middle (2) and A3 low (1); any other
			// code selects nothing.
			if (trandevice.getDevdata().subSequence(14, 16).equals("A0")) {
				switchNum(0);
			} else if (trandevice.getDevdata().subSequence(14, 16).equals("A1")) {
				switchNum(3);
			} else if (trandevice.getDevdata().subSequence(14, 16).equals("A2")) {
				switchNum(2);
			} else if (trandevice.getDevdata().subSequence(14, 16).equals("A3")) {
				switchNum(1);
			}
		}
		this.setContentView(mMenuView);// 设置SelectPicPopupWindow的View
		this.setWidth(LayoutParams.MATCH_PARENT);// 设置SelectPicPopupWindow弹出窗体的宽
		// The height is MATCH_PARENT here, so the dimmed root covers the screen and the touch
		// listener below sees releases anywhere outside the panel.
		this.setHeight(LayoutParams.MATCH_PARENT);// 设置SelectPicPopupWindow弹出窗体的高
		this.setFocusable(true);// 设置SelectPicPopupWindow弹出窗体可点击
		this.setAnimationStyle(R.style.AnimBottom);// 设置SelectPicPopupWindow弹出窗体动画效果
		ColorDrawable dw = new ColorDrawable(0xa0000000);
		this.setBackgroundDrawable(dw);
		// dismiss when released outside pop_layout
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int Righth = mMenuView.findViewById(R.id.pop_layout).getRight();
				int Lefth = mMenuView.findViewById(R.id.pop_layout).getLeft();
				int y = (int) event.getY();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// The popup closes on a release above the panel's top or outside its left or
					// right edge; every touch is consumed either way.
					if (y < height || x > Righth || x < Lefth) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * Index 0 is auto, 1 low, 2 middle and 3 high. All four buttons are set on each call, so the
	 * old highlight is cleared.
	 */
	public void switchNum(int num) {
		iv_air_wind_speed_high.setSelected(num == 3);
		iv_air_wind_speed_middle.setSelected(num == 2);
		iv_air_wind_speed_low.setSelected(num == 1);
		iv_air_wind_speed_auto.setSelected(num == 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_air_wind_speed_auto:
			switchNum(0);
			break;
		case R.id.iv_air_wind_speed_high:
			switchNum(3);
			break;
		case R.id.iv_air_wind_speed_low:
			switchNum(1);
			break;
		case R.id.iv_air_wind_speed_middle:
			switchNum(2);
			break;
		default:
			break;
		}

	}
}
