/*
 * Shows a wheel picker of temperatures that starts at 25 and rises in steps of INTNTERVALS, and
 * passes the chosen value to UpDataPopupListener when OK is tapped. The constructor writes the
 * labels into the caller's array, sizes the panel to three eighths of the screen height, and wires
 * up Cancel and OK. OK reports the value and closes the popup; Cancel only closes it.
 */
package com.prirolia.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirolia.system.R;
import com.prirolia.util.Utils;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class SelectPicPopupWindowBathheater_Time extends PopupWindow {
	View view;
	Activity context;
	LinearLayout layout;
	/**
	 * A step of 1 between entries; the offset 25 is added separately, both when labels are built
	 * and when a value is reported.
	 */
	public static final int INTNTERVALS = 1;
	String[] minuteStr;
	int minute = 0;
	String title = "";

	public UpDataPopupListener updatalistener;

	public interface UpDataPopupListener {
		public void CallBack(int temp);
	}

	public SelectPicPopupWindowBathheater_Time(Activity context, String title, String[] minuteStr, int minute,
			UpDataPopupListener updatalistener) {
		super(context);
		this.context = context;
		this.title = title;
		this.minuteStr = minuteStr;
		this.minute = minute;
		this.updatalistener = updatalistener;
		// wheel entries start at 25
		for (int i = 0; i < minuteStr.length; i++) {
			// The array's length fixes the range: a length of 16 gives labels 25 through 40.
			minuteStr[i] = String.valueOf(i * INTNTERVALS + 25);
		}
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.view_bathheater_temp_time, null);
		final LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
		final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
		TextView txt_tip = (TextView) view.findViewById(R.id.txt_tip);
		TextView txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
		TextView txt_ok = (TextView) view.findViewById(R.id.txt_ok);
		txt_tip.setText(title);
		LayoutParams params = layout.getLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		// Division happens first: a 1920-pixel screen gives 1920 / 8 = 240, times 3 = 720.
		params.height = Utils.getScreenHeight(context) / 8 * 3;
		layout.setLayoutParams(params);
		wheelView.setViewAdapter(new ArrayWheelAdapter<String>(context, minuteStr));
		wheelView.setVisibleItems(6);
		wheelView.setCyclic(false);
		wheelView.setCurrentItem((minute / INTNTERVALS) - 1);
		this.setContentView(view);// 设置SelectPicPopupWindow的View
		this.setWidth(LayoutParams.MATCH_PARENT);// 设置SelectPicPopupWindow弹出窗体的宽
		this.setHeight(LayoutParams.WRAP_CONTENT);// 设置SelectPicPopupWindow弹出窗体的高
		this.setFocusable(true);// 设置SelectPicPopupWindow弹出窗体可点击
		this.setAnimationStyle(R.style.AnimBottom);// 设置SelectPicPopupWindow弹出窗体动画效果
		ColorDrawable dw = new ColorDrawable(0xa0000000);
		this.setBackgroundDrawable(dw);
		txt_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		txt_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The inverse of the labelling, so item 3 reports 28. The name resolves to the
				// constructor parameter rather than the field, and that listener must be non-null
				// when OK is tapped.
				updatalistener.CallBack(wheelView.getCurrentItem() * INTNTERVALS + 25);
				dismiss();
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
