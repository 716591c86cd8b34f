/*
 * Shows two mutually exclusive light-mode buttons for a timer and reports their selection to
 * LightModeListener as a two-element array. light_arr[0] follows btn_1 and light_arr[1] follows
 * btn_2. rgb and cw hold the inverse: true means the button is not selected and the next tap
 * selects it. Selecting one button clears the other, and tapping a selected button clears it, so
 * zero or one button is selected after any tap.
 */
package com.prirolia.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prirolia.protocol.object.TimerInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.system.R;

/**
 * 灯泡模式
 */
public class LightModeOperateView implements View.OnClickListener {

	// 视图view
	View view;
	Button btn_1;
	Button btn_2;
	// 设备
	Device device;
	// datalist
	boolean light_arr[] = { false, false };
	boolean rgb = true;
	boolean cw = true;
	// 上下文
	Context context;
	// 视图
	LinearLayout layout_root;
	// 排期是否新增
	Boolean isNew;
	// timerInfo
	TimerInfo timerInfo;
	// 监听timer数据改变
	public LightModeListener lightModeListener;

	public LightModeOperateView(Context context, LinearLayout layout_root, Boolean isNew, TimerInfo timerInfo, LightModeListener lightModeListener) {
		super();
		this.context = context;
		this.layout_root = layout_root;
		this.isNew = isNew;
		this.timerInfo = timerInfo;
		this.lightModeListener = lightModeListener;
	}

	/**
	 * show
	 */
	public void show() {
		view = LayoutInflater.from(context).inflate(R.layout.view_operate_light_mode, null);
		btn_1 = (Button) view.findViewById(R.id.btn_rgb);
		btn_2 = (Button) view.findViewById(R.id.btn_cw);
		btn_1.setOnClickListener(this);
		btn_2.setOnClickListener(this);
		layout_root.addView(view);
		// Power entry 0 drives btn_2 and entry 1 drives btn_1, so the device needs at least two
		// power entries. If both are on, both buttons start selected.
		if (!isNew) {
			device = timerInfo.getCtrlinfo();

			// 灯泡防空
			if (device == null) {
				// With no stored device, the method returns before the callback, so the listener
				// hears nothing until the first tap.
				return;
			}
			if (device.getPower().get(0).isOn()) {
				btn_2.setSelected(true);
				light_arr[1] = true;
				cw = false;
			}
			if (device.getPower().get(1).isOn()) {
				btn_1.setSelected(true);
				light_arr[0] = true;
				rgb = false;
			}
		}
		lightModeListener.CallBack(light_arr);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_rgb:
			if (rgb) {
				rgb = false;
				btn_1.setSelected(true);
				light_arr[0] = true;
				if (!cw) {
					cw = true;
					btn_2.setSelected(false);
					light_arr[1] = false;
				}
			} else {
				rgb = true;
				btn_1.setSelected(false);
				light_arr[0] = false;
			}
			lightModeListener.CallBack(light_arr);
			break;
		case R.id.btn_cw:
			if (cw) {
				cw = false;
				btn_2.setSelected(true);
				light_arr[1] = true;
				if (!rgb) {
					rgb = true;
					btn_1.setSelected(false);
					light_arr[0] = false;
				}
			} else {
				cw = true;
				btn_2.setSelected(false);
				light_arr[1] = false;
			}
			lightModeListener.CallBack(light_arr);
			break;
		default:
			break;
		}
	}

	public LightModeListener getLightModeListener() {
		return lightModeListener;
	}

	public void setLightModeListener(LightModeListener lightModeListener) {
		this.lightModeListener = lightModeListener;
	}

	public interface LightModeListener {
		public void CallBack(boolean[] lightArr);
	}

}
