/*
 * Builds the air-purifier part of a timer editor. It provides a five-step mode selector driven by
 * left and right buttons, a child-lock switch, a power-dependent panel and an embedded repeat-day
 * view. Each change calls send, which reports power, mode, lock, days and the repeat flag through
 * UpDataListener. For an existing timer, show decodes the TranDevice hex data string; a new timer
 * starts in auto mode, unlocked and on.
 */
package com.prirolia.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolia.custom_view.WiperSwitch;
import com.prirolia.protocol.object.TimerInfo;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Tool_TypeTranslated;

import java.util.List;

/**
 * 空气净化器的定时器控制
 */
public class AirPurifierOperateView implements View.OnClickListener {
	View view;
	/** 父布局控件 **/
	LinearLayout layout_root;
	/** 孙布局层控件 **/
	LinearLayout layout_child;

	TranDevice tranDevice;
	boolean isNew;
	TimerInfo timerInfo;
	/** 开关状态，默认开启 **/
	boolean isOn = true;

	/** 模式布局 **/
	LinearLayout layout_model;
	/** 模式转换按钮 **/
	ImageButton img_mode_left;
	/** 模式转换按钮 **/
	ImageButton img_mode_right;
	/** 模式值 **/
	TextView txt_mode;

	/** 童锁布局 **/
	RelativeLayout layout_lock;
	/** 自定义童锁按钮 **/
	WiperSwitch  wiperSwitch;

	Context context;
	private boolean isLockOn;
	public UpDataListener  updatalistenr;
	/**
	 * Null until the repeat-time view calls back, so send can report a null list.
	 */
	List<Boolean>day_array;
	boolean isrepeated;//是否一直重复执行
	/**
	 * Ranges from 0 to 4 and indexes the labels in setMode.
	 */
	private int model = 0;
	public AirPurifierOperateView(Context context, LinearLayout layout_root,
								  boolean isNew ,TimerInfo timerInfo,UpDataListener listener) {
		this.context = context;
		this.layout_root = layout_root;
		this.isNew = isNew;
		this.timerInfo=timerInfo;
		this.updatalistenr=listener;
	}

	public void show() {
		view = LayoutInflater.from(context).inflate(
				R.layout.view_operate_airpurifier, null);
		layout_child = (LinearLayout) view.findViewById(R.id.layout_child);
		// 模式
		img_mode_left = (ImageButton) view
				.findViewById(R.id.img_mode_left);
		img_mode_right = (ImageButton) view
				.findViewById(R.id.img_mode_right);
		// 童锁开关和模式显示
		wiperSwitch = (WiperSwitch) view.findViewById(R.id.wiperSwitch);
		txt_mode = (TextView) view.findViewById(R.id.txt_mode);
		// 童锁
		layout_lock = (RelativeLayout) view
				.findViewById(R.id.layout_lock);
		// 模式布局
		layout_model = (LinearLayout) view.findViewById(R.id.layout_model);

		img_mode_left.setOnClickListener(this);
		img_mode_right.setOnClickListener(this);

		wiperSwitch.setOnChangedListener(new WiperSwitch.OnChangedListener() {
			@Override
			public void OnChanged(WiperSwitch wiperSwitch, boolean checkState) {
				isLockOn=checkState;
				send();
			}
		});
		// Attached before the repeat-time view, which adds itself to layout_child.
		layout_root.addView(view);
		// 重复时间
		RepeatTimeOperateView repeatTimeOperateView = new  RepeatTimeOperateView(context,layout_child,isNew,timerInfo,new RepeatTimeOperateView.RepeatTimeListener() {
			@Override
			public void CallBack(List<Boolean> day_array,boolean isrepeated) {
				AirPurifierOperateView.this.day_array=day_array;
				AirPurifierOperateView.this.isrepeated=isrepeated;
				send();
			}
		});
		repeatTimeOperateView.show();

		if(!isNew){
			// If the control info is null, show returns without calling send.
			tranDevice=(TranDevice)timerInfo.getCtrlinfo();
			if(tranDevice==null){ return; }
			String devdata=tranDevice.getDevdata();
			// Only a 26-character string is decoded. Any other length keeps model 0 without
			// setting its label, leaves the switch untouched and skips isOn.
			if(tranDevice.getDevdata().length()==26){
				// Characters 24 to 26 hold the mode: "00" maps to 0, "01" to 2, "02" to 3, "03" to
				// 4, and any other value such as "04" to 1.
				if (devdata.substring(24, 26).equals("00")) {
					model = 0;
				} else if (devdata.substring(24, 26).equals("01") ) {
					model=2;
				} else if (devdata.substring(24, 26).equals("02")) {
					model=3;
				} else if (devdata.substring(24, 26).equals("03")) {
					model=4;
				}else{
					model=1;
				}
				setMode(model);
				// Characters 18 to 20 are turned into a binary string; its first character gives
				// power and its third gives the child lock.
				String strlock = Tool_TypeTranslated.hexString2binaryString(devdata.substring(18,20));
				isLockOn = strlock.substring(2, 3).equals("1");
				if(isLockOn){
					wiperSwitch.setChecked(true);
				}else{
					wiperSwitch.setChecked(false);
				}
				isOn = strlock.substring(0, 1).equals("1");
				isOn(isOn);
			}
		}else{
			model = 0;
			setMode(model);// 模式
			isLockOn=false;
			wiperSwitch.setChecked(false);//童锁
			isOn = true;
			isOn(isOn);// 开关开启状态
		}
		// Reports the final state once more, after isOn has already sent.
		send();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_mode_left:
			// Clamped at 0 and 4; a press at either limit still re-sends the unchanged mode.
			if(model>0){ model--; }
			setMode(model);
			send();
			break;
		case R.id.img_mode_right:
			if(model<4){ model++; }
			setMode(model);
			send();
			break;
		}
	}

	/** 设置模式[0.自动];[1.静音];[2.风速：弱];[3.风速：中];[4.风速：强] */
	private void setMode(int model_value) {
		switch (model_value) {
		case 0:
			txt_mode.setText(context.getResources().getString(R.string.air_model_auto));
			break;
		case 1:
			txt_mode.setText(context.getResources().getString(R.string.mute));
			break;
		case 2:
			txt_mode.setText(context.getResources().getString(R.string.air_wind_speed)+context.getResources().getString(R.string.air_wind_speed_low));
			break;
		case 3:
			txt_mode.setText(context.getResources().getString(R.string.air_wind_speed)+context.getResources().getString(R.string.air_wind_speed_middle));
			break;
		case 4:
			txt_mode.setText(context.getResources().getString(R.string.air_wind_speed)+context.getResources().getString(R.string.air_wind_speed_high));
			break;
		}

	}
	/**
	 * Description:开关开/关时显示或隐藏童锁和模式布局
	 */
	public void isOn(boolean isOn) {
		// Needs show to have run, because the layouts are used without a null check; it also
		// reports the state.
		this.isOn = isOn;
		if (isOn) {
			layout_lock.setVisibility(View.VISIBLE);
			layout_model.setVisibility(View.VISIBLE);
		} else {
			layout_lock.setVisibility(View.GONE);
			layout_model.setVisibility(View.GONE);
		}
		send();
	}
	public interface UpDataListener {
		public void CallBack(boolean isOn,int model,boolean isLockOn ,List<Boolean>day_array,boolean isrepeated);
	}
	public void send(){
		updatalistenr.CallBack(isOn, model, isLockOn, day_array, isrepeated);
	}
}
