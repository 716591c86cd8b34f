/*
 * Shows a bottom sheet with two wheels for picking an hour and a minute, plus two blank side
 * wheels. The caller's label arrays are filled with zero-padded numbers equal to their indices, so
 * a wheel's position and its displayed value are the same number. Save reports both positions to
 * the callback and closes the window; cancel closes it without reporting.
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
 * @ClassName: SelectPicPopupWindowHourAndMinute_Time
 * @Description: 弹出选择时分对话框
 * 
 */
public class SelectPicPopupWindowHourAndMinute_Time extends PopupWindow {
	View view;
	LinearLayout layout;
	int hour = 0;
	int minute = 0;
	Activity context;
	String[] hourStr;
	String[] minuteStr;
	public CallBackListener callBackListener;

	/**
	 * 
	 * @Title: SelectPicPopupWindowHourAndMinute_Time
	 * @param context
	 * @param hourStr
	 *            hour数组
	 * @param minuteStr
	 *            minute数组
	 * @param hour
	 *            当前的小时
	 * @param minute
	 *            当前的分钟
	 * @param callBackListener
	 *            回调
	 */
	public SelectPicPopupWindowHourAndMinute_Time(Activity context,
			String[] hourStr, String[] minuteStr, int hour, int minute,
			CallBackListener callBackListener) {
		super(context);
		this.context = context;
		this.minuteStr = minuteStr;
		this.hourStr = hourStr;
		this.hour = hour;
		this.minute = minute;
		this.callBackListener = callBackListener;
		// Overwrites the caller's arrays in place: index 0 becomes "00", 9 becomes "09" and 10
		// stays "10", so a 24-slot array reads "00" to "23". The length of each array sets the
		// range of its wheel.
		for (int i = 0; i < hourStr.length; i++) {
			hourStr[i] = (i < 10 ? "0" : "") + i;
		}
		for (int i = 0; i < minuteStr.length; i++) {
			minuteStr[i] = (i < 10 ? "0" : "") + i;
		}
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(
				R.layout.view_hour_minute_time,
				null);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
		final WheelView wheelView1 = (WheelView) view.findViewById(R.id.wheelView_1);
		final WheelView wheelView2 = (WheelView) view.findViewById(R.id.wheelView_2);
		final WheelView wheelView_hour = (WheelView) view.findViewById(R.id.wheelView_hour);
		final WheelView wheelView_minute = (WheelView) view.findViewById(R.id.wheelView_minute);
		TextView txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
		TextView txt_save = (TextView) view.findViewById(R.id.txt_save);
		// 设置SelectPicPopupWindow的大小
		android.view.ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
		layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		// The division runs before the multiply, so a 1920-pixel screen gives 384 * 2 = 768
		// pixels, about two fifths of the height.
		layoutParams.height = Utils.getScreenHeight(context) / 5 * 2;
		layout.setLayoutParams(layoutParams);
		
		// 初始化选项
		wheelView1.setViewAdapter(new ArrayWheelAdapter<String>(context, new String[] {""}));
		// Like the wheel above, this one holds a single empty item, and neither is read when
		// saving.
		wheelView2.setViewAdapter(new ArrayWheelAdapter<String>(context, new String[] {""}));
		wheelView_hour.setViewAdapter(new ArrayWheelAdapter<String>(context, hourStr));
		wheelView_hour.setVisibleItems(6);
		wheelView_hour.setCyclic(false);
		// hour is used directly as a position, which works because each label equals its index.
		wheelView_hour.setCurrentItem(hour);

		wheelView_minute.setViewAdapter(new ArrayWheelAdapter<String>(context, minuteStr));
		wheelView_minute.setVisibleItems(6);
		wheelView_minute.setCyclic(false);
		wheelView_minute.setCurrentItem(minute);
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View e) {
				dismiss();
			}
		});
		txt_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback gets positions, not label text; because of the labelling, position
				// 7 means hour 07.
				callBackListener.CallBack(wheelView_hour.getCurrentItem(), wheelView_minute.getCurrentItem());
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
		void CallBack(int hour,int miute);
	}
}
