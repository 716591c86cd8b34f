/*
 * Builds a mode panel of buttons whose on/off choices are kept in operate_arr and reported to
 * AirerModeListener after each change. show() inflates the layout and wires three buttons. When
 * editing an existing timer that has control info, it derives the initial choices from two hex
 * characters of the device data. Buttons 0 and 1 act as an exclusive pair, while button 2 toggles
 * on its own. mode() keeps each button's selected look in step with its array entry.
 */
package com.prirolia.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prirolia.protocol.object.TimerInfo;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;
import com.prirolia.util.Tool_TypeTranslated;

public class AirerModeOperateView implements View.OnClickListener{

	Button btn_0, btn_1, btn_2, btn_3;
	// 模式点击状态
	boolean[] operate_arr = {false, false, false, false};
	
	View view;
	Context context;
	LinearLayout layout_root;
	Boolean isNew;
	TimerInfo timerInfo;
	
	public AirerModeOperateView(Context context, LinearLayout layout_root, Boolean isNew, TimerInfo timerInfo, AirerModeListener airerModeListener) {
		super();
		this.context = context;
		this.layout_root = layout_root;
		this.isNew = isNew;
		this.timerInfo = timerInfo;
		this.airerModeListener = airerModeListener;
	}

	public void show(){
		view = LayoutInflater.from(context).inflate(R.layout.view_operate_airer_mode, null);
		btn_0 = (Button) view.findViewById(R.id.btn_0);
		btn_1 = (Button) view.findViewById(R.id.btn_1);
		btn_2 = (Button) view.findViewById(R.id.btn_2);

		btn_0.setOnClickListener(this);
		btn_1.setOnClickListener(this);
		btn_2.setOnClickListener(this);
		layout_root.addView(view);

		// ******* 编辑 Start ********//
		if (timerInfo == null || timerInfo.getCtrlinfo() == null) {
			return;
		}
		if(!isNew){
			TranDevice tranDevice = (TranDevice) timerInfo.getCtrlinfo();
			String dataState = tranDevice.getDevdata();
			// Characters 10–11 of the device data are turned into a binary string; positions 5, 6
			// and 7 of that string decide the initial choices.
			dataState = dataState.substring(10, 12);
			dataState = Tool_TypeTranslated.hexString2binaryString(dataState);
			String p0 = dataState.substring(5, 6);
			String p1 = dataState.substring(6, 7);
			String p2 = dataState.substring(7, 8);

			if (p2.equals("1")) {
				mode(2, true);
			}else{
				mode(2, false);
			}
			// Positions 5 and 6 both "1" select choice 1, and only position 6 "1" selects choice
			// 0. Any other combination selects neither.
			if (p0.equals("1") && p1.equals("1")) {
				mode(0, false);
				mode(1, true);
			}else if(p0.equals("0") && p1.equals("1")){
				mode(0, true);
				mode(1, false);
			}else{
				mode(0, false);
				mode(1, false);
			}
		}
		// ******* 编辑 end ********//
		airerModeListener.CallBack(operate_arr);
	}
	
	public AirerModeListener airerModeListener;
	public interface AirerModeListener{
		public void CallBack(boolean[] data);
	}
	public AirerModeListener getAirerModeListener() {
		return airerModeListener;
	}
	public void setAirerModeListener(AirerModeListener airerModeListener) {
		this.airerModeListener = airerModeListener;
	}
	@Override
	public void onClick(View v) {
		// Buttons 0 and 1 exclude each other, and buttons 2 and 3 flip their current value. Every
		// branch reports the whole array.
		switch(v.getId()){
		case R.id.btn_0:
			mode(0, true);
			mode(1, false);
			airerModeListener.CallBack(operate_arr);
			break;
		case R.id.btn_1:
			mode(0, false);
			mode(1, true);
			airerModeListener.CallBack(operate_arr);
			break;
		case R.id.btn_2:
			if(!operate_arr[2]){
				mode(2, true);
			}else{
				mode(2, false);
			}
			airerModeListener.CallBack(operate_arr);
			break;
		case R.id.btn_3:
			if(!operate_arr[3]){
				mode(3, true);
			}else{
				mode(3, false);
			}
			airerModeListener.CallBack(operate_arr);
			break;
		}
	}
	/**
	 * Sets both the array entry and the button's selected state; indexes outside 0–3 are ignored.
	 */
	public void mode(int index, boolean isSelect){
		switch(index){
		case 0:
			operate_arr[0] = isSelect;
			btn_0.setSelected(isSelect);
			break;
		case 1:
			operate_arr[1] = isSelect;
			btn_1.setSelected(isSelect);
			break;
		case 2:
			btn_2.setSelected(isSelect);
			operate_arr[2] = isSelect;
			break;
		case 3:
			btn_3.setSelected(isSelect);
			operate_arr[3] = isSelect;
			break;
		}
	}
}
