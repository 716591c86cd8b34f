/*
 * Builds the air-conditioner part of a timer editor. It inflates a layout into a root supplied by
 * the caller and routes the temperature, mode, fan-speed and swing buttons through onClick. It
 * also embeds a RepeatTimeOperateView for the weekday schedule. Every change, including a change
 * to the repeat days, is pushed through UpDataListener as the full current state. For an existing
 * timer, setDatas must run before show; otherwise show returns before it can prefill the controls
 * from the stored device.
 */
package com.prirolia.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirolia.protocol.object.TimerInfo;
import com.prirolia.protocol.object.device.AirType5Device;
import com.prirolia.protocol.object.device.AirTypeADevice;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 空调的定时器控制
 */
public class AirOperateView implements View.OnClickListener {
	/**
	 * Inflated by show; null until then.
	 */
	View view;

	/**
	 * Taken from the timer's control info in show; setDevice's value is overwritten there when
	 * isNew is false.
	 */
	Device device;
	/**
	 * Only one of these typed references is filled, chosen by the device's type code in show.
	 */
	AirType5Device airType5Device;
	AirTypeADevice airtypeADevice;
	TranDevice tranDevice;

	/** 父布局控件 **/
	LinearLayout layout_root;
	/** 孙布局层控件 **/
	LinearLayout layout_child;
	/** 温度调节布局 **/
	LinearLayout layout_temperature;
	/** 显示温度值 **/
	TextView txt_temperature;
	/** 按钮,减温度值 **/
	ImageView img_drop;
	/** 按钮,加温度值 **/
	ImageView img_rise;
	/** 模式布局 **/
	LinearLayout layout_mode;
	/** 模式布局 自动 **/
	ImageView iv_air_auto;
	/** 模式布局 制冷 **/
	ImageView iv_air_make_cold;
	/** 模式布局 制热 **/
	ImageView iv_air_make_hot;
	/** 模式布局 送风 **/
	ImageView iv_air_send_wind;
	/** 模式布局 除湿 **/
	ImageView iv_air_remove_wet;
	/** 速度布局 **/
	LinearLayout layout_speed;
	/** 速度布局 自动 **/
	ImageView iv_air_wind_speed_auto;
	/** 速度布局 高速 **/
	ImageView iv_air_wind_speed_high;
	/** 速度布局 中速 **/
	ImageView iv_air_wind_speed_middle;
	/** 速度布局 低速 **/
	ImageView iv_air_wind_speed_low;
	/** 扫风布局 **/
	LinearLayout layout_induced;
	/** 扫风布局 左右 **/
	ImageView iv_air_move_wind_left_right;
	/** 扫风布局 上下 **/
	ImageView iv_air_move_wind_up_down;

	/**
	 * Read by show and also handed to RepeatTimeOperateView, so it must be set through setDatas
	 * before show.
	 */
	TimerInfo timerInfo;
	/** 温度调节范围最小值 **/
	int minimum = 16;
	/** 温度调节范围最大值 **/
	int maximal = 32;
	/** 当前温度 **/
	int current_temperature = 25;

	/**
	 * When true, show skips prefilling from timerInfo and starts from the defaults above.
	 */
	boolean isNew = false;
	/** 开关状态，默认开启 **/
	boolean isOn = true;

	Context context;
	public UpDataListener  updatalistenr;
	/**
	 * Mode, speed and swing hold the decimal string of the selected index. They stay null until
	 * first selected, so early callbacks can report null for them.
	 */
	String mode;
	String speed;
	String induced;
	/**
	 * Replaced by the list the repeat-time view hands back in its callback.
	 */
	List<Boolean>day_array=new ArrayList<Boolean>();
	boolean isrepeated=false;//是否一直重复执行
	/**
	 * Only stores its arguments; nothing is inflated or attached until show.
	 */
	public AirOperateView(Context context, LinearLayout layout_root, boolean isNew ,UpDataListener listener) {
		this.context = context;
		this.layout_root = layout_root;
		this.isNew = isNew;
		this.updatalistenr=listener;
	}

	public void show() {
		// Inflated without a parent and attached to layout_root below, so the root's layout params
		// apply.
		view = LayoutInflater.from(context).inflate(R.layout.view_operate_air,null);

		layout_child = (LinearLayout) view.findViewById(R.id.layout_child);
		layout_temperature = (LinearLayout) view.findViewById(R.id.layout_temperature);

		txt_temperature = (TextView) view.findViewById(R.id.txt_temperature);
		img_drop = (ImageView) view.findViewById(R.id.img_drop);
		img_rise = (ImageView) view.findViewById(R.id.img_rise);

		layout_mode = (LinearLayout) view.findViewById(R.id.layout_mode);
		iv_air_auto = (ImageView) view.findViewById(R.id.iv_air_auto);
		iv_air_make_cold = (ImageView) view.findViewById(R.id.iv_air_make_cold);
		iv_air_make_hot = (ImageView) view.findViewById(R.id.iv_air_make_hot);
		iv_air_send_wind = (ImageView) view.findViewById(R.id.iv_air_send_wind);
		iv_air_remove_wet = (ImageView) view.findViewById(R.id.iv_air_remove_wet);

		layout_speed = (LinearLayout) view.findViewById(R.id.layout_speed);
		iv_air_wind_speed_auto = (ImageView) view.findViewById(R.id.iv_air_wind_speed_auto);
		iv_air_wind_speed_high = (ImageView) view.findViewById(R.id.iv_air_wind_speed_high);
		iv_air_wind_speed_middle = (ImageView) view.findViewById(R.id.iv_air_wind_speed_middle);
		iv_air_wind_speed_low = (ImageView) view.findViewById(R.id.iv_air_wind_speed_low);

		layout_induced = (LinearLayout) view.findViewById(R.id.layout_induced);
		iv_air_move_wind_left_right = (ImageView) view.findViewById(R.id.iv_air_move_wind_left_right);
		iv_air_move_wind_up_down = (ImageView) view.findViewById(R.id.iv_air_move_wind_up_down);

		img_drop.setOnClickListener(this);
		img_rise.setOnClickListener(this);
		iv_air_auto.setOnClickListener(this);
		iv_air_make_cold.setOnClickListener(this);
		iv_air_make_hot.setOnClickListener(this);
		iv_air_send_wind.setOnClickListener(this);
		iv_air_remove_wet.setOnClickListener(this);
		iv_air_wind_speed_auto.setOnClickListener(this);
		iv_air_wind_speed_high.setOnClickListener(this);
		iv_air_wind_speed_middle.setOnClickListener(this);
		iv_air_wind_speed_low.setOnClickListener(this);
		iv_air_move_wind_left_right.setOnClickListener(this);
		iv_air_move_wind_up_down.setOnClickListener(this);

		// Attached before the repeat-time view is built, because that view fills layout_child
		// inside this layout.
		layout_root.addView(view);
		// 重复时间
		RepeatTimeOperateView repeatTimeOperateView = new RepeatTimeOperateView(context,layout_child,isNew,timerInfo,new RepeatTimeOperateView.RepeatTimeListener() {
			@Override
			public void CallBack(List<Boolean> day_array,boolean isrepeated) {
				AirOperateView.this.day_array=day_array;
				AirOperateView.this.isrepeated=isrepeated;
				updatalistenr.CallBack(current_temperature, mode, speed, induced,AirOperateView.this.isrepeated,AirOperateView.this.day_array);
			}
		});
		repeatTimeOperateView.show();

		if(!isNew){
			// The early return also skips the temperature text update at the end, leaving the
			// layout's default text.
			if(timerInfo ==null){ return;}
			device=timerInfo.getCtrlinfo();
			// The layout exists by now, so this really hides or shows the four setting sections.
			isOn(device.isPower());
			// For type 0xFE the device is only cast; no control is preselected, so mode, speed and
			// swing stay null.
			if(device.getType()==0xFE){
				tranDevice=(TranDevice)device;
			}else if(device.getType()==0x0A){
				airtypeADevice=(AirTypeADevice)device;
				// Stored temperature is an offset from 16; for example, a stored 9 displays as
				// 25℃. Each switch call below also fires the listener, so prefilling sends several
				// callbacks.
				current_temperature = airtypeADevice.getTemp() + 16;
				switchModel(airtypeADevice.getMode());
				switchwWindSpeed(airtypeADevice.getSpeed());
				// Left-right (0) is chosen only when adirect > 0 and mdirect == 0; any other pair,
				// such as both zero, selects up-down (1).
				if(airtypeADevice.getAdirect()>0 && airtypeADevice.getMdirect()==0){
					switchwWindInduced(0);
				}else{
					switchwWindInduced(1);
				}
			}else if(device.getType()==0x05){
				airType5Device=(AirType5Device)device;
				current_temperature = airType5Device.getTemp() + 16;
				switchModel(airType5Device.getMode());
				switchwWindSpeed(airType5Device.getSpeed());
				if(airType5Device.getAdirect()>0 && airType5Device.getMdirect()==0){
					switchwWindInduced(0);
				}else{
					switchwWindInduced(1);
				}
			}
		}
		txt_temperature.setText(String.valueOf(current_temperature) + "℃");
	}
	public void setDevice(Device de) {
		device=de;
	}
	public void setDatas(TimerInfo ti) {
		timerInfo=ti;
	}
	@Override
	public void onClick(View v) {
		// Mode indices are 0 auto, 1 cold, 2 dehumidify, 3 fan, 4 heat; speed indices are 0 auto,
		// 1 low, 2 middle, 3 high.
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

		case R.id.iv_air_wind_speed_auto:
			switchwWindSpeed(0);
			break;

		case R.id.iv_air_wind_speed_low:
			switchwWindSpeed(1);
			break;

		case R.id.iv_air_wind_speed_middle:
			switchwWindSpeed(2);
			break;

		case R.id.iv_air_wind_speed_high:
			switchwWindSpeed(3);
			break;

		case R.id.iv_air_move_wind_left_right:
			switchwWindInduced(0);
			break;

		case R.id.iv_air_move_wind_up_down:
			switchwWindInduced(1);
			break;

		default:
			break;
		}
	}

	/**
	 * Description:开关开/关时初始化
	 */
	public void isOn(boolean isOn) {
		this.isOn = isOn;
		// Before show has inflated the layout, only the flag is stored and the sections are left
		// untouched.
		if (layout_temperature != null) {
			if (isOn) {
				layout_temperature.setVisibility(View.VISIBLE);
				layout_mode.setVisibility(View.VISIBLE);
				layout_speed.setVisibility(View.VISIBLE);
				layout_induced.setVisibility(View.VISIBLE);
			} else {
				layout_temperature.setVisibility(View.GONE);
				layout_mode.setVisibility(View.GONE);
				layout_speed.setVisibility(View.GONE);
				layout_induced.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Needs show to have run, since it touches the inflated views. An index outside 0..4 deselects
	 * every mode button, but the index is still stored and reported.
	 */
	public void switchModel(int i) {
		//selected设置背景
		iv_air_auto.setSelected(i == 0);
		iv_air_make_cold.setSelected(i == 1);
		iv_air_make_hot.setSelected(i == 4);
		iv_air_send_wind.setSelected(i == 3);
		iv_air_remove_wet.setSelected(i == 2);
		mode=String.valueOf(i);
		updatalistenr.CallBack(current_temperature, mode, speed, induced,isrepeated,day_array);
	}

	public void switchwWindSpeed(int i) {
		iv_air_wind_speed_high.setSelected(i == 3);
		iv_air_wind_speed_middle.setSelected(i == 2);
		iv_air_wind_speed_low.setSelected(i == 1);
		iv_air_wind_speed_auto.setSelected(i == 0);
		speed=String.valueOf(i);
		updatalistenr.CallBack(current_temperature, mode, speed, induced, isrepeated, day_array);
	}

	public void switchwWindInduced(int i) {
		// i==0 左右 ，i==1 上下
		iv_air_move_wind_left_right.setSelected(i == 0);
		iv_air_move_wind_up_down.setSelected(i == 1);
		induced=String.valueOf(i);
		updatalistenr.CallBack(current_temperature, mode, speed, induced, isrepeated, day_array);
	}

	/**
	 * Any string other than "up" lowers the value. The range is clamped to 16..32; for example,
	 * "up" at 32 stays 32, but the listener still fires.
	 */
	public void AdjustmentTemperature(String Direction) {
		if (Direction.equals("up"))
		{ if (current_temperature < maximal)  current_temperature++; }
		else
		{ if (current_temperature > minimum)  current_temperature--; }
		updatalistenr.CallBack(current_temperature, mode, speed, induced,isrepeated,day_array);
		txt_temperature.setText(String.valueOf(current_temperature) + "℃");
	}
	/**
	 * Receives the whole air-conditioner state on every change, so the receiver can simply
	 * overwrite what it holds.
	 */
	public interface UpDataListener {
		public void CallBack(int temperature, String mode, String speed,String induced,boolean isrepeated ,List<Boolean>day_array );
	}

}
