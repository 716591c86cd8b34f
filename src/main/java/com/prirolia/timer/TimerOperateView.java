package com.prirolia.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.prirolia.protocol.object.TimerInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;

/**
 * 定时开关: the head (turn on / turn off) and the time of a timer, added to the screen's root.
 * Every change goes to the listener with the on/off choice, hour and minute. An existing timer
 * (isNew false) starts from its task's time and its device's first power state. type and
 * isMultiplex name the device (multi-road switches set each road in their own view).
 */
public class TimerOperateView {

	View view;
	LinearLayout layout_head;
	Button btn_open, btn_close;
	TimePicker timePicker;
	Context context;
	LinearLayout layout_root;
	int type;
	boolean isNew;
	boolean isMultiplex;
	TimerInfo timerInfo;
	TimerListener timerListener;
	boolean isOn = true;
	int hour, minute;

	public TimerOperateView(Context context, LinearLayout layout_root, int type, boolean isNew, boolean isMultiplex,
			TimerInfo timerInfo, TimerListener timerListener) {
		this.context = context;
		this.layout_root = layout_root;
		this.type = type;
		this.isNew = isNew;
		this.isMultiplex = isMultiplex;
		this.timerInfo = timerInfo;
		this.timerListener = timerListener;
	}

	public void show() {
		view = LayoutInflater.from(context).inflate(R.layout.view_operate_timer, null);
		layout_head = (LinearLayout) view.findViewById(R.id.layout_head);
		btn_open = (Button) view.findViewById(R.id.btn_open);
		btn_close = (Button) view.findViewById(R.id.btn_close);
		timePicker = (TimePicker) view.findViewById(R.id.timePicker);
		layout_root.addView(view);
		timePicker.setIs24HourView(true);
		if (!isNew && timerInfo != null && timerInfo.getSchedinfo() != null) {
			hour = timerInfo.getSchedinfo().getHour();
			minute = timerInfo.getSchedinfo().getMinute();
			Device device = timerInfo.getCtrlinfo();
			if (!isMultiplex && device != null && device.getPower() != null && device.getPower().size() > 0) {
				isOn = device.getPower().get(0).isOn();
			}
		} else {
			hour = timePicker.getCurrentHour();
			minute = timePicker.getCurrentMinute();
		}
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		if (isMultiplex) {
			layout_head.setVisibility(View.GONE);
		}
		showOnOff();
		btn_open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isOn = true;
				showOnOff();
				timerListener.CallBack(isOn, hour, minute);
			}
		});
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isOn = false;
				showOnOff();
				timerListener.CallBack(isOn, hour, minute);
			}
		});
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int min) {
				hour = hourOfDay;
				minute = min;
				timerListener.CallBack(isOn, hour, minute);
			}
		});
		timerListener.CallBack(isOn, hour, minute);
	}

	/** Hides the on/off head (devices whose own view sets what the timer does). */
	public void hiddenHead() {
		layout_head.setVisibility(View.GONE);
	}

	private void showOnOff() {
		btn_open.setSelected(isOn);
		btn_close.setSelected(!isOn);
	}

	public interface TimerListener {
		void CallBack(boolean isOn, int hour, int minute);
	}
}
