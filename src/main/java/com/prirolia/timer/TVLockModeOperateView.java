/*
 * Shows a two-button choice for a timer action and reports it as a boolean: false for btn_1 and
 * true for btn_2. show() inflates the layout and restores the choice from power channel 1 of the
 * stored device, or defaults to btn_1 for a new timer. Each click selects one button, deselects
 * the other, and reports the value.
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

public class TVLockModeOperateView implements View.OnClickListener{
	View view;
	Context context;
	LinearLayout layout_root;
	TimerInfo timerInfo;
	Button btn_1;
	Button btn_2;
	Boolean isNew;
	Device device;
	/**
	 * The current choice that is passed to the listener, true when btn_2 is selected.
	 */
	boolean lock_arr;
	public TVLockModeListener tvLockModeListener;
	
	public TVLockModeOperateView(Context context, LinearLayout layout_root,
			Boolean isNew, TimerInfo timerInfo,
			TVLockModeListener tvLockModeListener) {
		this.context = context;
		this.layout_root = layout_root;
		this.isNew = isNew;
		this.timerInfo = timerInfo;
		this.tvLockModeListener = tvLockModeListener;
	}
	public void show(){
		view = LayoutInflater.from(context).inflate(R.layout.view_operate_tvlock_mode, null);
		btn_1 = (Button) view.findViewById(R.id.btn_1);
		btn_2 = (Button) view.findViewById(R.id.btn_2);
		
		btn_1.setOnClickListener(this);
		btn_2.setOnClickListener(this);
		layout_root.addView(view);
		if(!isNew){
			device = timerInfo.getCtrlinfo();
			// If the timer has no stored device, the method returns before the listener is called,
			// so no initial value is reported.
			if(device==null){
				return;
			}
			// The choice is read from the second power entry (index 1) of the stored device.
			if(device.getPower().get(1).isOn()){
				btn_2.setSelected(true);
				btn_1.setSelected(false);
				lock_arr=true;
			}else{
				btn_2.setSelected(false);
				btn_1.setSelected(true);
				lock_arr=false;
			}
		}else{
			btn_2.setSelected(false);
			btn_1.setSelected(true);
			lock_arr=false;
		}
		// Reports the restored or default choice once the buttons are set.
		tvLockModeListener.CallBack(lock_arr);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_1://常开
			btn_2.setSelected(false);
			btn_1.setSelected(true);
			lock_arr=false;
			tvLockModeListener.CallBack(lock_arr);
			break;
		case R.id.btn_2://常闭
			btn_2.setSelected(true);
			btn_1.setSelected(false);
			lock_arr=true;
			tvLockModeListener.CallBack(lock_arr);
			break;

		default:
			break;
		}
		
	}
	public interface TVLockModeListener {
        void CallBack(boolean is_check);
    }
	/**
	 * Replaces the listener given to the constructor; later clicks report to the new one.
	 */
	public void setTvLockModeListener(TVLockModeListener tvLockModeListener) {
		this.tvLockModeListener = tvLockModeListener;
	}

}
