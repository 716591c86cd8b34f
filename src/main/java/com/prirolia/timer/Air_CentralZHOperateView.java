/*
 * Builds the timer editing panel for a central air-conditioning device and keeps its settings as a
 * 20-character hex string, whose characters 10–19 hold five two-character fields: power, mode, fan
 * speed, set temperature and a switch index. show() inflates the layout and embeds a
 * RepeatTimeOperateView for the day and repeat choices. It then loads an existing timer's device
 * data and draws it through showState(). Each click rewrites one field, and every change is
 * reported through UpDataListeners together with the current days and repeat flag. show() must run
 * before any other method touches the widgets.
 */
package com.prirolia.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.dialog.DialogRemote;
import com.prirolia.protocol.object.TimerInfo;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class Air_CentralZHOperateView implements View.OnClickListener{

	private LinearLayout layout_child, layout_air, llt_device_switch;
	private TextView tv_time, tv_temp, tv_device_switch;
	private ImageView iv_make_cold, iv_remove_wet, iv_offer, iv_make_hot,
			iv_air_high, iv_air_middle, iv_air_low, iv_left, iv_right;

	private TranDevice tranDevice;
	/**
	 * Default state used for new timers, and kept when an existing timer's device data is not
	 * exactly 20 characters long.
	 */
	private String air_CentralZHState = "000400011901010419FF";
	/**
	 * Set temperature in degrees Celsius, parsed from the hex field at characters 16–17; the
	 * arrows only step it down while it is above 16 and up while it is below 30.
	 */
	private int currentSetTemp;

	private LinearLayout layout_root;
	private View view;
	private Context context;
	private boolean isNew = false;
	private TimerInfo timerInfo;

	/**
	 * Day selection and repeat flag last reported by the repeat-time view; both are sent alongside
	 * the state in every callback.
	 */
	private List<Boolean> day_array = new ArrayList<Boolean>();
	private boolean isrepeated;

	public Air_CentralZHOperateView(Context context, LinearLayout layout_root, boolean isNew, TimerInfo timerInfo, UpDataListeners updatalistenr) {
		super();
		this.context = context;
		this.layout_root = layout_root;
		this.isNew = isNew;
		this.timerInfo = timerInfo;
		this.updatalistenr = updatalistenr;
	}

	public void show() {

		view = LayoutInflater.from(context).inflate(R.layout.view_operate_air_centralzh, null);
		layout_child = (LinearLayout) view.findViewById(R.id.layout_child);
		layout_air = (LinearLayout) view.findViewById(R.id.layout_air);
		llt_device_switch = (LinearLayout) view.findViewById(R.id.llt_device_switch);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_temp = (TextView) view.findViewById(R.id.tv_temp);
		iv_make_cold = (ImageView) view.findViewById(R.id.iv_make_cold);
		iv_remove_wet = (ImageView) view.findViewById(R.id.iv_remove_wet);
		iv_offer = (ImageView) view.findViewById(R.id.iv_offer);
		iv_make_hot = (ImageView) view.findViewById(R.id.iv_make_hot);
		iv_air_high = (ImageView) view.findViewById(R.id.iv_air_high);
		iv_air_middle = (ImageView) view.findViewById(R.id.iv_air_middle);
		iv_air_low = (ImageView) view.findViewById(R.id.iv_air_low);
		iv_left = (ImageView) view.findViewById(R.id.iv_left);
		iv_right = (ImageView) view.findViewById(R.id.iv_right);
		tv_device_switch = (TextView) view.findViewById(R.id.tv_device_switch);
		llt_device_switch.setOnClickListener(this);
		iv_make_cold.setOnClickListener(this);
		iv_remove_wet.setOnClickListener(this);
		iv_offer.setOnClickListener(this);
		iv_make_hot.setOnClickListener(this);
		iv_air_high.setOnClickListener(this);
		iv_air_middle.setOnClickListener(this);
		iv_air_low.setOnClickListener(this);
		iv_left.setOnClickListener(this);
		iv_right.setOnClickListener(this);

		// The repeat-time view is placed inside layout_child; its callback stores the chosen days
		// and repeat flag and reports them at once with the unchanged device state.
		RepeatTimeOperateView repeatTimeOperateView = new RepeatTimeOperateView(context, layout_child, isNew, timerInfo, new RepeatTimeOperateView.RepeatTimeListener() {
			@Override
			public void CallBack(List<Boolean> days, boolean loop) {
				day_array = days;
				isrepeated = loop;
				updatalistenr.CallBack(air_CentralZHState, day_array, isrepeated);
			}
		});
		repeatTimeOperateView.show();

		layout_root.addView(view);

		// Existing timers take their state from the stored device data, but only when it has the
		// full 20 characters that showState() slices; any other length keeps the default.
		if (!isNew) {
			tranDevice = (TranDevice) timerInfo.getCtrlinfo();
			String dataState = tranDevice.getDevdata();
			if (dataState.length() == 20) {
				air_CentralZHState = dataState;
			}
		}
		showState(air_CentralZHState);
		// Reports the initial state once, so the listener has a value even if the user changes
		// nothing.
		updatalistenr.CallBack(air_CentralZHState, day_array, isrepeated);
	}

	/**
	 * Splits the state into its fields and mirrors them on the widgets. Power "01" shows the mode,
	 * speed and temperature area, and any other value hides it. Mode and speed selections are
	 * cleared first, so an unknown code leaves nothing selected.
	 */
	private void showState(String airState) {
		String power = airState.substring(10, 12);
		String mode = airState.substring(12, 14);
		String speed = airState.substring(14, 16);
		String miniTemp = airState.substring(16, 18);
		String tempSwitchIndex = airState.substring(18, 20);
		if ("01".equals(power)) {// 开
			layout_air.setVisibility(View.VISIBLE);
		} else {
			layout_air.setVisibility(View.GONE);
		}

		initMode();
		switch (mode) {
		case "01":
			iv_make_cold.setSelected(true);
			break;
		case "02":
			iv_remove_wet.setSelected(true);
			break;
		case "04":
			iv_offer.setSelected(true);
			break;
		case "08":
			iv_make_hot.setSelected(true);
			break;
		}

		initSpeed();
		switch (speed) {
		case "01":
			iv_air_high.setSelected(true);
			break;
		case "02":
			iv_air_middle.setSelected(true);
			break;
		case "04":
			iv_air_low.setSelected(true);
			break;
		}

		// The temperature field is hex: "1A" becomes 26 and shows as 26°C.
		currentSetTemp = Integer.parseInt(miniTemp, 16);
		tv_temp.setText(currentSetTemp + "°C");

		// tempSwitchIndex FF表示所有, 否则高4位+1为组号, 低4位为序号
		int temSwitchNum = Integer.parseInt(tempSwitchIndex, 16);
		if (temSwitchNum == 255) {
			tv_device_switch.setText(Utils.getResString(R.string.all));
		} else {
			// Example: index "23" is 35, shown as 35/16+1 = 3 and 35%16 = 3, that is "3-3".
			int roomIndex = temSwitchNum / 16;
			int deviceIndex = temSwitchNum % 16;
			tv_device_switch.setText((roomIndex + 1) + "-" + deviceIndex);
		}
	}

	public UpDataListeners updatalistenr;
	public interface UpDataListeners{
		public void CallBack(String state, List<Boolean> day_array, boolean isrepeated);
	}

	/**
	 * Switches power from outside the panel, writing "01" at characters 10–11 and showing the
	 * area, or "02" and hiding it. Before show() has run it does nothing and reports nothing.
	 */
	public void isOn(boolean isOn){
		if(layout_air!=null){
			if(isOn){
				layout_air.setVisibility(View.VISIBLE);
				air_CentralZHState = new StringBuffer(air_CentralZHState).replace(10, 12, "01").toString();
			}else{
				layout_air.setVisibility(View.GONE);
				air_CentralZHState = new StringBuffer(air_CentralZHState).replace(10, 12, "02").toString();
			}
			updatalistenr.CallBack(air_CentralZHState, day_array, isrepeated);
		}
	}
	
	private void initMode() {
		iv_make_cold.setSelected(false);
		iv_remove_wet.setSelected(false);
		iv_offer.setSelected(false);
		iv_make_hot.setSelected(false);
	}

	private void initSpeed() {
		iv_air_high.setSelected(false);
		iv_air_middle.setSelected(false);
		iv_air_low.setSelected(false);
	}

	protected String getRes(int id) {
		return context.getText(id).toString();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_make_cold:
			setMode(iv_make_cold, "01");
			break;
		case R.id.iv_remove_wet:
			setMode(iv_remove_wet, "02");
			break;
		case R.id.iv_offer:
			setMode(iv_offer, "04");
			break;
		case R.id.iv_make_hot:
			setMode(iv_make_hot, "08");
			break;
		case R.id.iv_air_high:
			setSpeed(iv_air_high, "01");
			break;
		case R.id.iv_air_middle:
			setSpeed(iv_air_middle, "02");
			break;
		case R.id.iv_air_low:
			setSpeed(iv_air_low, "04");
			break;
		case R.id.iv_left:
			setLeftTemp();
			break;
		case R.id.iv_right:
			setRightTemp();
			break;
		case R.id.llt_device_switch:
			// Offers "all" plus every group 1–4 with numbers 0–15, 65 entries in total, with the
			// currently shown text preselected.
			String temp = tv_device_switch.getText().toString().trim();
			List<String> names = new ArrayList<String>();
			names.add(Utils.getResString(R.string.all));
			for (int j = 1; j < 5; j++) {
				for (int k = 0; k < 16; k++) {
					names.add(j + "-" + k);
				}
			}

			final DialogRemote remote = new DialogRemote(context);
			remote.show();
			remote.setTitle("总控切换");
			remote.setData(names, null, temp, new DialogRemote.OnSelectItemListener() {
				@Override
				public void onConfirm(String content) {
					tv_device_switch.setText(content);
					String theCommand;
					if (content.equals(Utils.getResString(R.string.all))) {
						// 所有
						theCommand = "FF";
					} else {
						String[] temp = content.split("-");
						int roomNum = Integer.parseInt(temp[0]);
						int deviceNum = Integer.parseInt(temp[1]);
						// Reverses the display encoding: "3-3" becomes (3-1)*16+3 = 35, written as
						// "23" into characters 18–19.
						theCommand = get16Stringto2((roomNum - 1) * 16 + deviceNum);
					}
					setArgs(theCommand, 18, 20);
					remote.dismiss();
				}
			});
			break;
		}
	}

	/**
	 * Mode occupies characters 12–13; choosing one clears the other three mode icons first.
	 */
	private void setMode(ImageView iv, String arg) {
		setUIandArgs(iv, arg, 12, 14);
	}

	/**
	 * Speed occupies characters 14–15; the other speed icons are cleared before the chosen one is
	 * selected.
	 */
	private void setSpeed(ImageView iv, String arg) {
		initSpeed();
		iv.setSelected(true);
		setArgs(arg, 14, 16);
	}

	/**
	 * Writes the current temperature to the label and, as two hex digits, into characters 16–17;
	 * for example 26 becomes "1A".
	 */
	private void setTemp() {
		tv_temp.setText(currentSetTemp + "°C");
		String theCommand = get16Stringto2(currentSetTemp);
		setArgs(theCommand, 16, 18);
	}

	private void setLeftTemp() {
		if (currentSetTemp <= 16) {
			return;
		}
		currentSetTemp--;
		setTemp();
	}

	private void setRightTemp() {
		if (currentSetTemp >= 30) {
			return;
		}
		currentSetTemp++;
		setTemp();
	}

	private void setUIandArgs(ImageView iv, String arg, int begin, int end) {
		initMode();
		iv.setSelected(true);
		setArgs(arg, begin, end);
	}

	/**
	 * Replaces one two-character field and reports the whole new state. The click handlers and the
	 * switch dialog change fields only through here.
	 */
	private void setArgs(String arg, int begin, int end) {
		air_CentralZHState = new StringBuffer(air_CentralZHState).replace(begin, end, arg).toString();
		updatalistenr.CallBack(air_CentralZHState, day_array, isrepeated);
	}

	/**
	 * Formats a value as two uppercase hex digits: 5 gives "05" and 200 gives "C8". Anything
	 * needing more than two digits, such as 300, falls back to "00".
	 */
	private String get16Stringto2(int a) {
		String temp = Integer.toHexString(a);
		if (temp.length() == 2) {
			return temp.toUpperCase();
		} else if (temp.length() == 1) {
			return new StringBuffer().append("0").append(temp).toString().toUpperCase();
		} else {
			return "00";
		}
	}
}
