/*
 * Shows seven weekday toggle buttons and a repeat switch, keeps their state in repeat_arr and
 * isrepeated, and reports a fresh seven-element day list with the flag to RepeatTimeListener. show
 * inflates and wires the controls, then initRepeatDate loads the timer's schedule, so a report is
 * always made once during show. The switch cannot be turned on while no day is selected, and
 * clearing the last day turns it off again.
 */
package com.prirolia.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prirolia.custom_view.WiperSwitch;
import com.prirolia.protocol.object.TimerInfo;
import com.prirolia.system.R;
import com.prirolia.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 重复时间
 */
public class RepeatTimeOperateView implements View.OnClickListener {

	// 视图view
	View view;
	private LinearLayout llt_layout;
	WiperSwitch wiperSwitch;
	// 重复按钮
	Button btn_1;
	Button btn_2;
	Button btn_3;
	Button btn_4;
	Button btn_5;
	Button btn_6;
	Button btn_7;
	// 重复按钮数组
	private boolean repeat_arr[] = { false, false, false, false, false, false, false };
	ArrayList<Button> btn_array = new ArrayList<Button>();
	// 重复周天天状态
	List<Boolean> day;
	boolean isrepeated = false;
	// 上下文
	Context context;
	// 视图
	LinearLayout layout_root;
	// 排期是否新增
	boolean isNew;
	// timerinfo
	TimerInfo timerInfo;
	// 监听
	public RepeatTimeListener repeatTimeListener;

	public RepeatTimeOperateView(Context context, LinearLayout layout_root, boolean isNew, TimerInfo timerInfo, RepeatTimeListener repeatTimeListener) {
		super();
		this.context = context;
		this.layout_root = layout_root;
		this.isNew = isNew;
		this.timerInfo = timerInfo;
		this.repeatTimeListener = repeatTimeListener;
	}

	/**
	 * show
	 */
	public void show() {
		view = LayoutInflater.from(context).inflate(R.layout.view_operate_repeattime, null);
		llt_layout = (LinearLayout) view.findViewById(R.id.llt_layout);
		wiperSwitch = (WiperSwitch) view.findViewById(R.id.wiperSwitch);
		// 重复
		btn_1 = (Button) view.findViewById(R.id.btn_1);
		btn_2 = (Button) view.findViewById(R.id.btn_2);
		btn_3 = (Button) view.findViewById(R.id.btn_3);
		btn_4 = (Button) view.findViewById(R.id.btn_4);
		btn_5 = (Button) view.findViewById(R.id.btn_5);
		btn_6 = (Button) view.findViewById(R.id.btn_6);
		btn_7 = (Button) view.findViewById(R.id.btn_7);
		// 重复监听
		btn_1.setOnClickListener(this);
		btn_2.setOnClickListener(this);
		btn_3.setOnClickListener(this);
		btn_4.setOnClickListener(this);
		btn_5.setOnClickListener(this);
		btn_6.setOnClickListener(this);
		btn_7.setOnClickListener(this);
		wiperSwitch.setOnClickListener(new WiperSwitch.OnClickListener() {

			public void onClick(WiperSwitch v, boolean checkState) {
				// checkState is taken as the state before the tap, so trying to turn the switch on
				// with no day selected shows a toast and changes nothing.
				if (!repeat_arr[0] && !repeat_arr[1] && !repeat_arr[2] && !repeat_arr[3] && !repeat_arr[4] && !repeat_arr[5] && !repeat_arr[6] && !checkState) {
					// 重复未选择任何
					Util.showToast(context, context.getResources().getString(R.string.select_repeat_week));
					return;
				}
				// 只动wiperSwitch
				isrepeated = !checkState;
				v.setChecked(isrepeated);
				repeatTimeListener.CallBack(day, isrepeated);
			}
		});
		// 重复按钮初始化
		btn_array.add(btn_7);
		btn_array.add(btn_1);
		btn_array.add(btn_2);
		btn_array.add(btn_3);
		btn_array.add(btn_4);
		btn_array.add(btn_5);
		btn_array.add(btn_6);
		layout_root.addView(view);
		initRepeatDate();
	}

	/**
	 * Works only after show, which assigns llt_layout. It changes the existing layout params
	 * object in place.
	 */
	public void removeMarginTop() {
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) llt_layout.getLayoutParams();
		param.topMargin = 0;
	}

	public RepeatTimeListener getRepeatTimeListener() {
		return repeatTimeListener;
	}

	public void setRepeatTimeListener(RepeatTimeListener repeatTimeListener) {
		this.repeatTimeListener = repeatTimeListener;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_1:
			repeatDate(1);
			break;
		case R.id.btn_2:
			repeatDate(2);
			break;
		case R.id.btn_3:
			repeatDate(3);
			break;
		case R.id.btn_4:
			repeatDate(4);
			break;
		case R.id.btn_5:
			repeatDate(5);
			break;
		case R.id.btn_6:
			repeatDate(6);
			break;
		case R.id.btn_7:
			repeatDate(0);
			break;
		default:
			break;
		}
		// Clearing the last selected day while the switch is on turns repetition off and sends a
		// second report after the one from repeatDate.
		if (!repeat_arr[0] && !repeat_arr[1] && !repeat_arr[2] && !repeat_arr[3] && !repeat_arr[4] && !repeat_arr[5] && !repeat_arr[6] && wiperSwitch.getChecked()) {
			wiperSwitch.setChecked(false);
			isrepeated = false;
			repeatTimeListener.CallBack(day, isrepeated);
		}
	}

	/**
	 * index is a repeat_arr position from 0 to 6, not a button number; btn_7 maps to 0.
	 */
	public void repeatDate(int index) {
		if (repeat_arr[index]) {
			btn_array.get(index).setSelected(false);
			repeat_arr[index] = false;
		} else {
			btn_array.get(index).setSelected(true);
			repeat_arr[index] = true;
		}
		// Rebuilds day before reporting, so each report carries a new list and lists already
		// handed out stay unchanged.
		CallBackData();
		repeatTimeListener.CallBack(day, isrepeated);
	}

	/**
	 * 初始化重复状态
	 */
	public void initRepeatDate() {
		// Without a timer nothing is loaded, and the listener gets a null day list and false,
		// since CallBackData has not run yet.
		if (timerInfo == null) {
			repeatTimeListener.CallBack(this.day, isrepeated);
			return;
		}
		List<Boolean> day = timerInfo.getSchedinfo().getDay();
		// The stored list may hold at most seven entries, the size of repeat_arr. Days missing at
		// the end stay false.
		for (int i = 0; i < day.size(); i++) {
			repeat_arr[i] = day.get(i);
			btn_array.get(i).setSelected(day.get(i));
		}
		isrepeated = timerInfo.getSchedinfo().isRepeated();
		wiperSwitch.setChecked(isrepeated);
		CallBackData();
		repeatTimeListener.CallBack(this.day, isrepeated);
	}

	public void CallBackData() {
		// Always seven entries, copied from repeat_arr in index order.
		day = new ArrayList<Boolean>();
		for (int i = 0; i < 7; i++) {
			day.add(repeat_arr[i]);
		}
	}

	/**
	 * 重复状态监听
	 */
	public interface RepeatTimeListener {
		/**
		 * 
		 * @param day
		 *            重复几天的状态
		 */
		public void CallBack(List<Boolean> day, boolean isrepeated);
	}
}
