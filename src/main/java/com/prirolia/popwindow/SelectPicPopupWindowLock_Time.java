/*
 * Shows a single-wheel picker of lock times in seconds, starting at 30 and rising in steps of
 * five. A release above the picker commits the choice: it reports the chosen seconds to the
 * listener and closes the window. There is no separate cancel.
 */
package com.prirolia.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.prirolia.system.R;
import com.prirolia.util.Utils;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 
 * @ClassName: SelectPicPopupWindowLock_Time
 * @Description: 弹出锁定的时间选择框
 * 
 */
public class SelectPicPopupWindowLock_Time extends PopupWindow {
	View view;
	LinearLayout layout;
	int second = 0;
	Activity context;
	String[] minuteStr;
	/**
	 * Step between entries. The +30 offset and the -6 in the starting position both rely on 30 /
	 * INTNTERVALS being 6, so changing the step means changing those as well.
	 */
	public static final int INTNTERVALS = 5;// 5秒间隔
	public UpDataPopupListener updatalistener;

	public SelectPicPopupWindowLock_Time(Activity context, String[] minuteStr, int second, UpDataPopupListener updatalistener) {
		super(context);
		this.context = context;
		this.minuteStr = minuteStr;
		this.second = second;
		this.updatalistener = updatalistener;
		for (int i = 0; i < minuteStr.length; i++) {
			// Overwrites the caller's array: index 0 is "30", 1 is "35" and 2 is "40", so n slots
			// cover 30 up to 30 + 5(n-1).
			minuteStr[i] = String.valueOf((i * INTNTERVALS) + 30);
		}
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.view_lock_second_time, null);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
		final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
		// 设置SelectPicPopupWindow的大小
		android.view.ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
		layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		layoutParams.height = Utils.getScreenHeight(context) / 5 * 2;
		layout.setLayoutParams(layoutParams);
		wheelView.setViewAdapter(new ArrayWheelAdapter<String>(context, minuteStr));
		wheelView.setVisibleItems(6);
		wheelView.setCyclic(false);
		// Inverse of the labelling: 45 seconds gives 45 / 5 - 6 = 3, the "45" item. Values that
		// are not multiples of five round down to the item below.
		wheelView.setCurrentItem((second / INTNTERVALS) - 6);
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
		// 设置Set PopupWindow视图的单击事件
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The layout's top edge separates the dimmed area from the picker; only an up
				// event above it commits the choice.
				int height = view.findViewById(R.id.layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						// Converts back from the position: item 3 gives 3 * 5 + 30 = 45.
						updatalistener.CallBack((wheelView.getCurrentItem() * INTNTERVALS) + 30);
						dismiss();
					}
				}
				// Every touch that reaches this root view is consumed.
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

	// 回调接口
	public interface UpDataPopupListener {
		void CallBack(int time);
	}
}
