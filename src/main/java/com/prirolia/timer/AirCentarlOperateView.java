/*
 * Builds a central air conditioner control panel for a timer entry and reports the chosen settings
 * to a listener. setDevice and setDatas are meant to be called before show. show inflates the
 * layout, reads the device's devdata string to set the temperature range and hide unsupported
 * modes, and nests a RepeatTimeOperateView for the repeat days. When editing an existing timer, it
 * also restores mode, wind speed and temperature from the stored control info. Each button press,
 * temperature step and repeat change sends the whole current combination to UpDataListeners rather
 * than only the changed value.
 */
package com.prirolia.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.protocol.object.TimerInfo;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;

import java.util.ArrayList;
import java.util.List;

public class AirCentarlOperateView implements View.OnClickListener {
	LinearLayout layout_child;
	View view;
	LinearLayout layout_temperature;
	TextView txt_temperature;
	LinearLayout layout_mode;
	LinearLayout layout_speed;

	ImageView img_drop;
	ImageView img_rise;

	RelativeLayout layout_air_auto;
	RelativeLayout layout_air_make_cold;
	RelativeLayout layout_air_make_hot;
	RelativeLayout layout_air_send_wind;
	RelativeLayout layout_air_remove_wet;
	RelativeLayout layout_air_cold_wind;
	RelativeLayout layout_air_warm_wind;

	ImageView iv_air_auto;
	ImageView iv_air_make_cold;
	ImageView iv_air_make_hot;
	ImageView iv_air_send_wind;
	ImageView iv_air_remove_wet;
	ImageView iv_air_cold_wind;
	ImageView iv_air_warm_wind;

	ImageView iv_air_wind_speed_auto;
	ImageView iv_air_wind_speed_high;
	ImageView iv_air_wind_speed_middle;
	ImageView iv_air_wind_speed_low;

	LinearLayout layout_root;
	Context context;
	/**
	 * First four characters of devdata, set in show. It stays null until show reads a device, so
	 * switchModel and the mode restore need show to have run with a device set.
	 */
	String subtype = null;
	/**
	 * Bounds used by AdjustmentTemperature. When a device is set, show overwrites these defaults
	 * with 5 to 35 for subtype "0002" or 16 to 30 otherwise.
	 */
	int minimum = 16;
	int maximal = 32;
	// 当前温度
	int current_temperature = 25;
	public UpDataListeners updatalistenr;
	// 是否重复
	boolean isrepeated;
	// 是否为新建
	boolean isNew = false;
	// 设备
	Device device;
	// 中央空调设备信息
	TranDevice tranDevice;
	// 定时信息
	TimerInfo timerInfo;
	// 控制模式
	String mode;
	// 风速
	String speed;
	// 是否打开
	boolean isOn = true;
	boolean[] repeat_arr = new boolean[] { false, false, false, false, false,
			false, false };
	/**
	 * Repeat-day flags last reported by RepeatTimeOperateView. Its callback replaces the whole
	 * list, and every UpDataListeners call forwards it unchanged.
	 */
	List<Boolean> day_array = new ArrayList<>();
	ArrayList<Button> btn_array = new ArrayList<Button>();

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param layout_root
	 * @param isNew
	 * @param updatalistenr
	 */
	public AirCentarlOperateView(Context context, LinearLayout layout_root,
			boolean isNew, UpDataListeners updatalistenr) {
		this.context = context;
		this.layout_root = layout_root;
		this.isNew = isNew;
		this.updatalistenr = updatalistenr;
	}

	/**
	 * 显示
	 */
	public void show() {
		view = LayoutInflater.from(context).inflate(
				R.layout.view_operate_air_centarl, null);

		layout_child = (LinearLayout) view.findViewById(R.id.layout_child);

		layout_temperature = (LinearLayout) view
				.findViewById(R.id.layout_temperature);
		txt_temperature = (TextView) view.findViewById(R.id.txt_temperature);

		img_drop = (ImageView) view.findViewById(R.id.img_drop);
		img_rise = (ImageView) view.findViewById(R.id.img_rise);

		layout_air_auto = (RelativeLayout) view
				.findViewById(R.id.layout_air_auto);
		layout_air_make_cold = (RelativeLayout) view
				.findViewById(R.id.layout_air_make_cold);
		layout_air_make_hot = (RelativeLayout) view
				.findViewById(R.id.layout_air_make_hot);
		layout_air_send_wind = (RelativeLayout) view
				.findViewById(R.id.layout_air_send_wind);
		layout_air_remove_wet = (RelativeLayout) view
				.findViewById(R.id.layout_air_remove_wet);
		layout_air_cold_wind = (RelativeLayout) view
				.findViewById(R.id.layout_air_cold_wind);
		layout_air_warm_wind = (RelativeLayout) view
				.findViewById(R.id.layout_air_warm_wind);

		layout_mode = (LinearLayout) view.findViewById(R.id.layout_mode);
		iv_air_auto = (ImageView) view.findViewById(R.id.iv_air_auto);
		iv_air_make_cold = (ImageView) view
				.findViewById(R.id.iv_air_make_cold);
		iv_air_make_hot = (ImageView) view.findViewById(R.id.iv_air_make_hot);
		iv_air_send_wind = (ImageView) view.findViewById(R.id.iv_air_send_wind);
		iv_air_remove_wet = (ImageView) view
				.findViewById(R.id.iv_air_remove_wet);
		iv_air_cold_wind = (ImageView) view.findViewById(R.id.iv_air_cold_wind);
		iv_air_warm_wind = (ImageView) view.findViewById(R.id.iv_air_warm_wind);

		layout_speed = (LinearLayout) view.findViewById(R.id.layout_speed);
		iv_air_wind_speed_auto = (ImageView) view
				.findViewById(R.id.iv_air_wind_speed_auto);
		iv_air_wind_speed_high = (ImageView) view
				.findViewById(R.id.iv_air_wind_speed_high);
		iv_air_wind_speed_middle = (ImageView) view
				.findViewById(R.id.iv_air_wind_speed_middle);
		iv_air_wind_speed_low = (ImageView) view
				.findViewById(R.id.iv_air_wind_speed_low);

		// devdata positions read in show: chars 0 to 4 are the subtype, 10 to 12 decide whether
		// the controls are visible, 12 to 14 are the mode code, 14 to 16 the speed code and 16 to
		// 18 the temperature in hex. Subtype "0002" also hides four of the seven mode buttons.
		if (device != null) {
			tranDevice = (TranDevice) device;
			subtype = tranDevice.getDevdata().substring(0, 4);
			if (subtype.equals("0002")) {
				minimum = 5;
				maximal = 35;
				layout_air_auto.setVisibility(View.GONE);
				layout_air_remove_wet.setVisibility(View.GONE);
				layout_air_cold_wind.setVisibility(View.GONE);
				layout_air_warm_wind.setVisibility(View.GONE);
			} else {
				minimum = 16;
				maximal = 30;
			}
		}

		img_drop.setOnClickListener(this);
		img_rise.setOnClickListener(this);

		iv_air_auto.setOnClickListener(this);
		iv_air_make_cold.setOnClickListener(this);
		iv_air_make_hot.setOnClickListener(this);
		iv_air_send_wind.setOnClickListener(this);
		iv_air_remove_wet.setOnClickListener(this);
		iv_air_cold_wind.setOnClickListener(this);
		iv_air_warm_wind.setOnClickListener(this);

		iv_air_wind_speed_auto.setOnClickListener(this);
		iv_air_wind_speed_high.setOnClickListener(this);
		iv_air_wind_speed_middle.setOnClickListener(this);
		iv_air_wind_speed_low.setOnClickListener(this);

		// The repeat-day picker is created and shown inside layout_child before the devdata check
		// below. Its callback stores the days and repeat flag, then forwards them with the current
		// temperature, mode and speed.
		new RepeatTimeOperateView(context, layout_child, isNew, timerInfo,
				new RepeatTimeOperateView.RepeatTimeListener() {

					@Override
					public void CallBack(List<Boolean> dayarray,
							boolean isrepeat) {
						day_array = dayarray;
						isrepeated = isrepeat;
						updatalistenr.CallBack(current_temperature, mode,
								speed, day_array, isrepeated, subtype);
					}
				}).show();

		// The panel is attached only when devdata exists and its tail from index 10 is not
		// "00000000". Otherwise show returns here and skips the visibility switch, the timer
		// restore and the temperature label. This line dereferences tranDevice, so show requires a
		// prior setDevice with a non-null device.
		if (tranDevice.getDevdata() != null
				&& !tranDevice.getDevdata()
						.substring(10, tranDevice.getDevdata().length())
						.equals("00000000")) {
			layout_root.addView(view);
		} else {
			return;
		}

		// For an existing timer, chars 10 to 12 equal to "A1" show the temperature, mode and speed
		// sections, and any other value hides them. A new timer keeps the layout's default
		// visibility.
		if (!isNew) {
			if (tranDevice.getDevdata().substring(10, 12).equals("A1")) {
				layout_temperature.setVisibility(View.VISIBLE);
				layout_mode.setVisibility(View.VISIBLE);
				layout_speed.setVisibility(View.VISIBLE);
			} else {
				layout_temperature.setVisibility(View.GONE);
				layout_mode.setVisibility(View.GONE);
				layout_speed.setVisibility(View.GONE);
			}
			// Only device type 20 restores stored settings, and only when setDatas supplied a
			// TimerInfo. Its ctrlinfo then replaces tranDevice as the devdata source.
			if (device.getType() == 20) {
				tranDevice = (TranDevice) device;
				/** 展开时 定时赋值 */
				if (timerInfo != null) {
					// The temperature is two hex digits, so "1A" parses to 26. It is not clamped
					// to minimum and maximal here.
					tranDevice = (TranDevice) timerInfo.getCtrlinfo();

					/** 模块功能 */
					mode = tranDevice.getDevdata().substring(12, 14);
					/** 风速 */
					speed = tranDevice.getDevdata().substring(14, 16);
					/** 温度 */
					current_temperature = Integer.parseInt(tranDevice
							.getDevdata().substring(16, 18), 16);
					/** 模式切换赋值 */
					if (subtype.equals("0002")) {
						// Reverse of switchModel's table for this subtype: B1 selects index 4, B2
						// index 1 and B4 index 3. Each switchModel and switchwWindSpeed call also
						// fires the listener, so a restore sends several callbacks.
						if (mode.equals("B1")) {
							switchModel(4);
						}
						if (mode.equals("B2")) {
							switchModel(1);
						}
						if (mode.equals("B4")) {
							switchModel(3);
						}
					} else {
						// Other subtypes map B0, B1, B2, B3, B4, A1 and A2 to indices 0, 1, 2, 4,
						// 3, 5 and 6. An unlisted code selects no button and leaves mode as read.
						if (mode.equals("B0")) {
							switchModel(0);
						}
						if (mode.equals("B1")) {
							switchModel(1);
						}
						if (mode.equals("B2")) {
							switchModel(2);
						}
						if (mode.equals("B3")) {
							switchModel(4);
						}
						if (mode.equals("B4")) {
							switchModel(3);
						}
						if (mode.equals("A1")) {
							switchModel(5);
						}
						if (mode.equals("A2")) {
							switchModel(6);
						}
					}
					/** 风速切换赋值 */
					if (speed.equals("A0")) {
						switchwWindSpeed(0);
					}
					if (speed.equals("A1")) {
						switchwWindSpeed(1);
					}
					if (speed.equals("A2")) {
						switchwWindSpeed(2);
					}
					if (speed.equals("A3")) {
						switchwWindSpeed(3);
					}
				}
			}
		}
		/** 设置温度默认值 */
		txt_temperature.setText(String.valueOf(current_temperature) + "\u2103");
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	public void setDatas(TimerInfo timerInfo) {
		this.timerInfo = timerInfo;
	}

	/**
	 * The index passed to switchModel follows its code table, not button order: send wind is 3 and
	 * make hot is 4.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_drop:
			AdjustmentTemperature("down");
			break;
		case R.id.img_rise:
			AdjustmentTemperature("up");
			break;
		case R.id.iv_air_auto:
			switchModel(0);
			break;
		case R.id.iv_air_make_cold:
			switchModel(1);
			break;
		case R.id.iv_air_remove_wet:
			switchModel(2);
			break;
		case R.id.iv_air_send_wind:
			switchModel(3);
			break;
		case R.id.iv_air_make_hot:
			switchModel(4);
			break;
		case R.id.iv_air_cold_wind:
			switchModel(5);
			break;
		case R.id.iv_air_warm_wind:
			switchModel(6);
			break;
		case R.id.iv_air_wind_speed_auto:
			switchwWindSpeed(0);
			break;
		case R.id.iv_air_wind_speed_high:
			switchwWindSpeed(1);
			break;
		case R.id.iv_air_wind_speed_middle:
			switchwWindSpeed(2);
			break;
		case R.id.iv_air_wind_speed_low:
			switchwWindSpeed(3);
			break;
		default:
			break;
		}
	}

	/**
	 * Records the on state. The null check on layout_temperature lets this run before show, in
	 * which case only the flag is stored.
	 */
	public void isOn(boolean isopen) {
		this.isOn = isopen;
		if(layout_temperature!=null)
		if (isopen) {
			layout_temperature.setVisibility(View.VISIBLE);
			layout_mode.setVisibility(View.VISIBLE);
			layout_speed.setVisibility(View.VISIBLE);
		} else {
			layout_temperature.setVisibility(View.GONE);
			layout_mode.setVisibility(View.GONE);
			layout_speed.setVisibility(View.GONE);
		}
	}

	/**
	 * 模块选择
	 * 
	 * @param model
	 */
	public void switchModel(int model) {
		// Only the button whose index equals model is selected, so an index outside 0 to 6 clears
		// all seven.
		iv_air_auto.setSelected((model == 0));
		iv_air_make_cold.setSelected((model == 1));
		iv_air_make_hot.setSelected((model == 4));
		iv_air_send_wind.setSelected((model == 3));
		iv_air_remove_wet.setSelected((model == 2));
		iv_air_cold_wind.setSelected((model == 5));
		iv_air_warm_wind.setSelected((model == 6));
		// Subtype "0001" uses the full seven-code table. Any other subtype maps only indices 1, 3
		// and 4 (to B2, B4 and B1) and keeps the previous mode for the rest.
		if (subtype.equals("0001")) {
			if (model == 0) {
				mode = "B0";
			}
			if (model == 1) {
				mode = "B1";
			}
			if (model == 2) {
				mode = "B2";
			}
			if (model == 4) {
				mode = "B3";
			}
			if (model == 3) {
				mode = "B4";
			}
			if (model == 5) {
				mode = "A1";
			}
			if (model == 6) {
				mode = "A2";
			}
		} else {
			if (model == 1) {
				mode = "B2";
			}
			if (model == 3) {
				mode = "B4";
			}
			if (model == 4) {
				mode = "B1";
			}
		}
		// Fires on each call, including restores from show, with the temperature and speed current
		// at that moment.
		updatalistenr.CallBack(current_temperature, mode, speed, day_array,
				isrepeated, subtype);
	}

	/**
	 * 风速选择
	 * 
	 * @param mspeed
	 */
	public void switchwWindSpeed(int mspeed) {
		// Indices 0 to 3 map to A0 to A3. Any other value clears all four buttons and keeps the
		// previous speed code.
		iv_air_wind_speed_high.setSelected((mspeed == 1));
		iv_air_wind_speed_middle.setSelected((mspeed == 2));
		iv_air_wind_speed_low.setSelected((mspeed == 3));
		iv_air_wind_speed_auto.setSelected((mspeed == 0));
		if (mspeed == 0) {
			speed = "A0";
		}
		if (mspeed == 1) {
			speed = "A1";
		}
		if (mspeed == 2) {
			speed = "A2";
		}
		if (mspeed == 3) {
			speed = "A3";
		}
		updatalistenr.CallBack(current_temperature, mode, speed, day_array,
				isrepeated, subtype);
	}

	/**
	 * 调节温度
	 * 
	 * @param direction
	 */
	public void AdjustmentTemperature(String direction) {
		// Any direction other than "up" lowers the value. Steps are clamped, so at maximal 30 an
		// "up" stays at 30, yet the listener and label are still updated.
		if (direction.equals("up")) {
			if (current_temperature < maximal) {
				current_temperature++;
			}
		} else {
			if (current_temperature > minimum) {
				current_temperature--;
			}
		}
		updatalistenr.CallBack(current_temperature, mode, speed, day_array,
				isrepeated, subtype);
		txt_temperature.setText(String.valueOf(current_temperature) + "\u2103");
	}

	/**
	 * Receives the whole state on each change: temperature, the two-character mode and speed codes
	 * (null until chosen or restored), the repeat-day flags, the repeat flag and the devdata
	 * subtype.
	 */
	public interface UpDataListeners {
		public void CallBack(int current_temperature, String mode,
				String speed, List<Boolean> day_array, boolean isrepeated, String subtype);
	}

	public UpDataListeners getUpdatalistenr() {
		return updatalistenr;
	}

	public void setUpdatalistenr(UpDataListeners updatalistenr) {
		this.updatalistenr = updatalistenr;
	}
}
