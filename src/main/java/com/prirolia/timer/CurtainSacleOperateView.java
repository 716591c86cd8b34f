/*
 * Shows a curtain position as a step from 0 to 10, displayed as 0% to 100%, with two arrows that
 * lower or raise it by one. Each change is reported as a two-hex-digit instruction through
 * CurtainSacleListener. CallBackData both formats the display text and sets str_instructions, and
 * every report follows a call to it. show() starts at step 5 and, for an existing timer, reads the
 * step from the stored device data. The arrows stop at 0 and 10.
 */
package com.prirolia.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.protocol.object.TimerInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;

/**
 * 窗帘开合刻度控制（0%~100%，每级10%）
 */
public class CurtainSacleOperateView implements View.OnClickListener {

	Device device;
	TextView txt_scale;
	ImageView img_drop, img_rise;
	View view;
	/**
	 * Current step, kept between 0 and 10 by the arrow handlers; only a value loaded from device
	 * data can move it outside that range.
	 */
	int int_instructions = 5;
	/**
	 * CallBackData(5) in show() overwrites this before any report, so "50" itself is never sent;
	 * step 5 is reported as "05".
	 */
	String str_instructions = "50";

	Context context;
	LinearLayout layout_root;
	boolean isNew;
	TimerInfo timerInfo;

	public CurtainSacleListener curtainSacleListener;

	public CurtainSacleOperateView(Context context,
			LinearLayout layout_root, boolean isNew, TimerInfo timerInfo,
			CurtainSacleListener curtainSacleListener) {
		super();
		this.context = context;
		this.layout_root = layout_root;
		this.isNew = isNew;
		this.timerInfo = timerInfo;
		this.curtainSacleListener = curtainSacleListener;
	}

	public void show() {
		view = LayoutInflater.from(context).inflate(
				R.layout.view_operate_curtain_sacle, null);
		txt_scale = (TextView) view.findViewById(R.id.txt_scale);
		img_drop = (ImageView) view.findViewById(R.id.img_drop);
		img_rise = (ImageView) view.findViewById(R.id.img_rise);
		img_drop.setOnClickListener(this);
		img_rise.setOnClickListener(this);
		layout_root.addView(view);

		txt_scale.setText(CallBackData(int_instructions));
		
		// Without timerInfo, or with a null ctrlinfo, show() returns before reporting, so the
		// listener hears nothing until an arrow is pressed.
		if (timerInfo == null) {
			return;
		}
		device = timerInfo.getCtrlinfo();
		
		if (device == null) {
			return;
		}
		
		if (!isNew) {
			TranDevice tranDevice = (TranDevice) device;
			// Data shorter than 14 characters returns early without a report. The mode occupies
			// characters 8 to 11 and the value characters 12 and 13.
			if (tranDevice.getDevdata().length() < 14) {
				return;
			}
			// 全开、全关
			if (tranDevice.getDevdata().substring(8, 12).equals("8080")) {
				int_instructions = 10;
			} else if (tranDevice.getDevdata().substring(8, 12).equals("4040")) {
				int_instructions = 0;
			}
			// 具体刻度，设备值与显示刻度相反，需要用10减去设备值
			else if (tranDevice.getDevdata().substring(8, 12).equals("0101")) {
				// For example, device value "03" gives step 7, shown as 70% and reported as "03".
				// A mode other than the three checked leaves step 5. A value above 10 gives a
				// negative step, which only the rise arrow can then change.
				int_instructions = 10
						- Integer.parseInt(tranDevice.getDevdata()
											.substring(12, 14), 16);
			}
			txt_scale.setText(CallBackData(int_instructions));
		}
		// Also reached for new timers when a device is present, reporting the default step 5 as
		// "05".
		curtainSacleListener.CallBack(str_instructions);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_drop:
			// At step 0 the click returns without redisplaying or reporting, and likewise at step
			// 10 for the rise arrow.
			if (int_instructions > 0) {
				int_instructions = int_instructions - 1;
				txt_scale.setText(CallBackData(int_instructions));
				curtainSacleListener.CallBack(str_instructions);
			} else {
				return;
			}
			break;
		case R.id.img_rise:
			if (int_instructions < 10) {
				int_instructions = int_instructions + 1;
				txt_scale.setText(CallBackData(int_instructions));
				curtainSacleListener.CallBack(str_instructions);
			} else {
				return;
			}
			break;
		default:
			break;
		}
	}

	public CurtainSacleListener getCurtainSacleListener() {
		return curtainSacleListener;
	}

	public void setCurtainSacleListener(CurtainSacleListener curtainSacleListener) {
		this.curtainSacleListener = curtainSacleListener;
	}

	/**
	 * This sets str_instructions as a side effect, so call it before reporting. Steps 0 to 10 map
	 * to 10 minus the step in hex. For any out-of-range step,
	 * the text is "null%" and the previous instruction is kept.
	 */
	public String CallBackData(int int_instructions) {
		String str_show = null;
		switch (int_instructions) {
		case 0:
			str_show = "0";
			str_instructions = "0A";
			break;
		case 1:
			str_show = "10";
			str_instructions = "09";
			break;
		case 2:
			str_show = "20";
			str_instructions = "08";
			break;
		case 3:
			str_show = "30";
			str_instructions = "07";
			break;
		case 4:
			str_show = "40";
			str_instructions = "06";
			break;
		case 5:
			str_show = "50";
			str_instructions = "05";
			break;
		case 6:
			str_show = "60";
			str_instructions = "04";
			break;
		case 7:
			str_show = "70";
			str_instructions = "03";
			break;
		case 8:
			str_show = "80";
			str_instructions = "02";
			break;
		case 9:
			str_show = "90";
			str_instructions = "01";
			break;
		case 10:
			str_show = "100";
			str_instructions = "00";
			break;
		default:
			break;
		}
		return str_show + "%";
	}

	public interface CurtainSacleListener {
		public void CallBack(String instructions);
	}
}
