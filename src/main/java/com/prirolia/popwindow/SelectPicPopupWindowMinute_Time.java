/*
 * Shows a one-wheel picker labelled 1, 2, 3 and upward, opened at the given position. Save reports
 * the wheel's position to the callback and closes the window; cancel closes it without reporting.
 */
package com.prirolia.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirolia.system.R;
import com.prirolia.util.Utils;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 
 * @ClassName: SelectPicPopupWindowMinute_Time
 * @Description: 弹出选择分钟对话框
 * 
 */
public class SelectPicPopupWindowMinute_Time extends PopupWindow {
	View view;
	LinearLayout layout;
	int minute = 0;
	Activity context;
	String[] minuteStr;
	public CallBackListener callBackListener;

	/**
	 * 
	 * @Title: SelectPicPopupWindowMinute_Time
	 * @param context
	 * @param minuteStr
	 *            分钟数据
	 * @param minute
	 *            当前分钟数据
	 * @param callBackListener
	 *            回调
	 */
	public SelectPicPopupWindowMinute_Time(Activity context, String[] minuteStr, int minute, CallBackListener callBackListener) {
		super(context);
		this.context = context;
		this.minuteStr = minuteStr;
		this.minute = minute;
		this.callBackListener = callBackListener;
		for (int i = 0; i < minuteStr.length; i++) {
			// Overwrites the caller's array with one-based labels: index 0 is "1" and index 4 is
			// "5".
			minuteStr[i] = (i + 1) + "";
		}
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.view_minute_time, null);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
		final WheelView wheelView3 = (WheelView) view.findViewById(R.id.wheelView_minute);
		TextView txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
		TextView txt_save = (TextView) view.findViewById(R.id.txt_save);
		// 设置SelectPicPopupWindow的大小
		android.view.ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
		layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		// Height is two fifths of the screen, computed as height / 5 * 2 with integer division.
		layoutParams.height = Utils.getScreenHeight(context) / 5 * 2;
		layout.setLayoutParams(layoutParams);
		wheelView3.setViewAdapter(new ArrayWheelAdapter<String>(context, minuteStr));
		wheelView3.setVisibleItems(6);
		wheelView3.setCyclic(false);
		// minute is read as a zero-based position, so passing 4 opens on the label "5".
		wheelView3.setCurrentItem(minute);
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View e) {
				dismiss();
			}
		});
		txt_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports the zero-based position, one less than the label shown: choosing "5"
				// delivers 4. A caller that wants the displayed number adds one, and passing the
				// delivered value back as minute reopens on the same label.
				callBackListener.CallBack(wheelView3.getCurrentItem());
				dismiss();
			}
		});
		// 导入布局
		this.setContentView(view);
		// 设置宽度
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置高度
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// 设置动画
		this.setAnimationStyle(R.style.AnimBottom);
		// 设置半透明
		this.setBackgroundDrawable(new ColorDrawable(0xA0000000));
	}

	// 回调接口
	public interface CallBackListener {
		void CallBack(int time);
	}
}
