/*
 * Switches a floor-heating device on or off for a scene and stores the choice as the whole devdata
 * string. init() builds the window and wires the buttons, and must run before show(). show() casts
 * the device to TranDevice and preselects open or close from the current devdata, or open for a
 * new device. Open and close clicks keep one button selected, and confirm writes "8180" or "8100"
 * before passing the device to the listener.
 */
package com.prirolia.dialog.scene.floorheat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirolia.dialog.scene.CallBackListener_Device;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;

/**
 * 打开地暖
 */
public class FloorHeatDialog implements View.OnClickListener{
	private Dialog dialog;
	private Context context;
	private View view;
	private Window window;
	
	private Button btn_open, btn_close, btn_cancle, btn_confirm;
	private ImageView img_time_model;
	private TextView txt_title;
	
	private Device device;
	private TranDevice tranDevice;
	private boolean isNew;
	/**
	 * Holds the devdata read in show(); it is used only to pick the initial selection.
	 */
	private String state;
	private CallBackListener_Device callBackListener_device;
	
	public FloorHeatDialog(Context context, boolean isNew, Device device) {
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
		view = LayoutInflater.from(context).inflate(R.layout.sence_normal_dialog, null);
		btn_open = (Button)view.findViewById(R.id.btn_open);
		btn_close = (Button)view.findViewById(R.id.btn_close);
		btn_cancle = (Button)view.findViewById(R.id.btn_cancle);
		btn_confirm = (Button)view.findViewById(R.id.btn_confirm);
		txt_title = (TextView)view.findViewById(R.id.txt_title);
		
		btn_open.setOnClickListener(this);
		btn_close.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}
	
	public void show(){
		tranDevice = (TranDevice)device;
		state = tranDevice.getDevdata();
		
		txt_title.setText(device.getName());
		if (!isNew) {
			btn_confirm.setText(context.getResources().getString(R.string.save));
		}
		
		if (!isNew) {
			// Only the exact string "8180" counts as on. Any other value, including a longer
			// devdata, preselects close.
			if (state.equals("8180") ) {
				btn_open.setSelected(true);
				btn_close.setSelected(false);
			} else {
				btn_open.setSelected(false);
				btn_close.setSelected(true);
			}
		} else {
			// A new device defaults to on.
			btn_open.setSelected(true);
			btn_close.setSelected(false);
		}
		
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

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_open:
			// Each toggle clears the other button, so exactly one stays selected and confirm
			// always takes one of its two branches.
			btn_close.setSelected(false);
			btn_open.setSelected(true);
			break;
		case R.id.btn_close:
			btn_open.setSelected(false);
			btn_close.setSelected(true);
			break;
		case R.id.btn_cancle:
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.btn_confirm:
			if (btn_open.isSelected() ) {
				// Replaces the entire devdata, discarding anything else it held.
				tranDevice.setDevdata("8180");
			} else if (btn_close.isSelected() ){
				tranDevice.setDevdata("8100");
			}
			// A listener must have been set before confirm is tapped.
			callBackListener_device.CallBack(tranDevice);
			
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		}
	}
}
