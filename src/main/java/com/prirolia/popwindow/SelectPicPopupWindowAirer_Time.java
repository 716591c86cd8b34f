/*
 * Shows a wheel picker of minute values in steps of INTNTERVALS and reports the chosen minute
 * through UpDataPopupListener when OK is tapped. The constructor fills the caller's string array
 * with the labels, sizes the panel from the screen height and selects the wheel item for the
 * starting minute. Cancel, or a release above the panel, closes the popup without a callback. OK
 * converts the wheel index back to minutes before closing.
 */
package com.prirolia.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirolia.system.R;
import com.prirolia.util.Utils;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class SelectPicPopupWindowAirer_Time extends PopupWindow {
	View view;
	Activity context;
	LinearLayout layout;
	String[] minuteStr;
	int minute = 0;
	String title;

	/**
	 * The step between wheel entries; the labels, the starting item and the reported value all
	 * scale by it.
	 */
	public static final int INTNTERVALS = 5;

	public UpDataPopupListener updatalistener;

	public interface UpDataPopupListener {
		public void CallBack(int num);
	}

	public SelectPicPopupWindowAirer_Time(Activity context, String title, String[] minuteStr, int minute,
			UpDataPopupListener updatalistener) {
		super(context);
		this.context = context;
		this.title = title;
		this.minuteStr = minuteStr;
		this.minute = minute;
		this.updatalistener = updatalistener;
		// This overwrites the caller's array in place, so the array's length sets the range: a
		// length of 13 yields "0" to "60".
		for (int i = 0; i < minuteStr.length; i++) {
			minuteStr[i] = String.valueOf(i * INTNTERVALS);
		}
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.view_airer_minute_time, null);
		final LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
		TextView lbl_msg = (TextView) view.findViewById(R.id.txt_msg);
		TextView txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
		TextView txt_ok = (TextView) view.findViewById(R.id.txt_ok);
		final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
		LayoutParams params = layout.getLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		// Division happens first: a 1920-pixel screen gives 1920 / 5 = 384, times 2 = 768.
		params.height = Utils.getScreenHeight(context) / 5 * 2;
		layout.setLayoutParams(params);
		wheelView.setViewAdapter(new ArrayWheelAdapter<String>(context, minuteStr));
		wheelView.setVisibleItems(6);
		wheelView.setCyclic(false);
		// The minute value maps to its own index, so 10 selects item 2, which shows "10".
		wheelView.setCurrentItem(minute / INTNTERVALS);
		lbl_msg.setText(title);
		txt_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});
		txt_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Converts the index back to minutes, so item 7 reports 35. The name resolves to
				// the constructor parameter, which shadows the field, and it must be non-null when
				// OK is tapped.
				updatalistener.CallBack(wheelView.getCurrentItem() * INTNTERVALS);
				dismiss();
			}
		});

		this.setContentView(view);// 设置SelectPicPopupWindow的View
		this.setWidth(LayoutParams.MATCH_PARENT);// 设置SelectPicPopupWindow弹出窗体的宽
		this.setHeight(LayoutParams.WRAP_CONTENT);// 设置SelectPicPopupWindow弹出窗体的高
		this.setFocusable(true);// 设置SelectPicPopupWindow弹出窗体可点击
		this.setAnimationStyle(R.style.AnimBottom);// 设置SelectPicPopupWindow弹出窗体动画效果
		ColorDrawable dw = new ColorDrawable(0xa0000000);
		this.setBackgroundDrawable(dw);
		// dismiss when released above the content layout
		view.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Only the top edge is checked, so a release anywhere above the content layout
				// closes the popup; all touches are consumed.
				int height = view.findViewById(R.id.layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	public UpDataPopupListener getUpdatalistener() {
		return updatalistener;
	}

	public void setUpdatalistener(UpDataPopupListener updatalistener) {
		this.updatalistener = updatalistener;
	}

}
