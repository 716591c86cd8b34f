/*
 * Lets the user pick a curtain open percentage in steps of 10 and writes that choice into the
 * device's hex devdata string. Call init() first to build the window and wire the buttons, then
 * show(). show() casts the device to TranDevice, takes the starting level from devdata when
 * editing (or 50% when new) and displays it. The arrow buttons move a 0-10 level, and CallBackData
 * turns each level into both the shown percent and a two-char step code. On confirm, that step
 * code is encoded into devdata and the device is handed to the registered listener.
 */
package com.prirolia.dialog.scene.curtain;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.prirolia.dialog.scene.CallBackListener_Device;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;

/**
 * 窗帘窗纱关闭和打开百分比
 */
public class CurtainPercentDialog implements View.OnClickListener{
	private Dialog dialog;
	private Context context;
	private View view;
	private Window window;
	
	private ImageButton iv_tp_up, iv_tp_down;
	private Button btn_cancle, btn_confirm;
	private TextView tv_tp, txt_title;
	
	private Device device;
	private TranDevice tranDevice;
	private boolean isNew;
	/**
	 * Current level from 0 to 10, one unit per 10%; the arrow handlers keep it inside that range.
	 */
	private int int_instructions = 5;
	/**
	 * Step code last set by CallBackData. Confirm reads only this field, so every change to
	 * int_instructions must go through CallBackData to keep the two in step.
	 */
	private String str_instructions = "50";
	private CallBackListener_Device callBackListener_device;
	
	public CurtainPercentDialog(Context context, boolean isNew, Device device) {
		super();
		this.context = context;
		this.isNew = isNew;
		this.device = device;
	}
	
	public void init(){
		dialog= new Dialog(context);
		window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawable(new ColorDrawable());  
		view = LayoutInflater.from(context).inflate(R.layout.sence_percentage_curtain_dialog, null);
		iv_tp_up = (ImageButton)view.findViewById(R.id.iv_tp_up);
		iv_tp_down = (ImageButton)view.findViewById(R.id.iv_tp_down);
		btn_cancle = (Button)view.findViewById(R.id.btn_cancle);
		btn_confirm = (Button)view.findViewById(R.id.btn_confirm);
		tv_tp = (TextView)view.findViewById(R.id.tv_tp);
		txt_title = (TextView)view.findViewById(R.id.txt_title);
		
		iv_tp_up.setOnClickListener(this);
		iv_tp_down.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}
	
	public void show(){
		// Throws ClassCastException if the device is not a TranDevice. init() must already have
		// run, or txt_title and window are null.
		tranDevice = (TranDevice)device;
		txt_title.setText(device.getName());
		if (!isNew) {
			// An existing device relabels the confirm button with the save string.
			btn_confirm.setText(context.getResources().getString(R.string.save));
		}
		
		if (!isNew) {
			// Editing maps chars 8-11 "8080" to 100% and "4040" to 0%; otherwise it reads hex
			// chars 12-13 of devdata as the stored step and maps it back to a
			// 0-10 level, so "05" gives 10 - 5 = 5 (50%). A devdata shorter than 14 chars or
			// non-hex there throws; a stored value above 10 gives a negative level, which
			// CallBackData shows as "null%".
			String devdata = tranDevice.getDevdata();
			String mode = devdata.substring(8, 12);
			if ("8080".equals(mode)) {
				int_instructions = 10;
			} else if ("4040".equals(mode)) {
				int_instructions = 0;
			} else {
				int_instructions = 10 - Integer.parseInt(devdata.substring(12, 14), 16);
			}
		} else {
			// A new scene device starts at level 5, which is 50%.
			int_instructions = 5;
		}
		// Calling CallBackData here also sets str_instructions, so a confirm with no arrow taps
		// writes the loaded level back unchanged.
		tv_tp.setText(CallBackData(int_instructions));
		
		window.setContentView(view);
		// The dialog can then close only through cancel or confirm.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		if (Build.VERSION.SDK_INT >= 14) {
			try {
				int android_ID = context.getResources().getIdentifier("android:id/titleDivider", null, null);
				View androidTitleView = dialog.findViewById(android_ID);
			} catch (Exception e) {
			}
		}
		dialog.show();
	}
	
	public void setDevice(Device device) {
		this.device = device;
	}
	
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
	
	public void setCallBackListener_device(CallBackListener_Device callBackListener_device) {
		this.callBackListener_device = callBackListener_device;
	}
	
	//根据档位设置指令，并返回显示的百分比
	public String CallBackData(int args){
		switch (args) {
		case 0:
			str_instructions = "0B";
			return "0%";
		case 1:
			str_instructions = "09";
			return "10%";
		case 2:
			str_instructions = "08";
			return "20%";
		case 3:
			str_instructions = "07";
			return "30%";
		case 4:
			str_instructions = "06";
			return "40%";
		case 5:
			str_instructions = "05";
			return "50%";
		case 6:
			str_instructions = "04";
			return "60%";
		case 7:
			str_instructions = "03";
			return "70%";
		case 8:
			str_instructions = "02";
			return "80%";
		case 9:
			str_instructions = "01";
			return "90%";
		case 10:
			str_instructions = "00";
			return "100%";
		}
		return "null%";
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_tp_up: //增加
			// Up stops at 10 and down at 0. Each step refreshes the text and the step code
			// together.
			if (int_instructions < 10) {
				int_instructions = int_instructions+1;
				tv_tp.setText(CallBackData(int_instructions));
			}
			break;
		case R.id.iv_tp_down: //减少
			if (int_instructions > 0) {
				int_instructions = int_instructions-1;
				tv_tp.setText(CallBackData(int_instructions));
			}
			break;
		case R.id.btn_cancle: //取消按钮
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.btn_confirm: //确认按钮
			// Confirm edits a copy of devdata. Chars 8-11 become "8080" for 100% or "4040" for 0%;
			// any other level writes "0101" there plus the step in chars 12-13.
			StringBuffer stringBuffer = new StringBuffer(tranDevice.getDevdata());
			if(str_instructions.equals("00")){
				stringBuffer.replace(8, 12, "8080");
			}else if(str_instructions.equals("0B")){
				stringBuffer.replace(8, 12, "4040");
			}else{
				stringBuffer.replace(8, 12, "0101");
				// Parses the step code as decimal and rewrites it in hex with a leading zero, so
				// "07" gives 7, then "7", then "07". Only codes "01" to "09" reach this branch, so
				// the result is always two chars.
				String str = Integer.toHexString(Integer.parseInt(str_instructions));
				if(Integer.parseInt(str_instructions) < 10){
					str="0"+str;
				}
				stringBuffer.replace(12, 14, str);
			}

			tranDevice.setDevdata(stringBuffer.toString());
			// A listener must have been set before confirm; it receives the updated device before
			// the dialog closes.
			callBackListener_device.CallBack(tranDevice);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		}
	}
}
