/*
 * Switches a heater on or off for a scene by editing two-char fields inside the device's hex
 * devdata. show() casts the device to TranDevice and copies devdata into the StringBuffer state.
 * When editing, it reads chars 12-13 of that copy ("80" means on) to preselect a button; for a new
 * device it forces them to "80". Open and close clicks update the selection and rewrite those two
 * chars together, so state always holds the pending choice. Confirm also writes a fixed value into
 * chars 8-9, stores state on the device and calls the listener; init() must run before show().
 */
package com.prirolia.dialog.scene.heater;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prirolia.dialog.scene.CallBackListener_Device;
import com.prirolia.protocol.object.device.Device;
import com.prirolia.protocol.object.device.TranDevice;
import com.prirolia.system.R;

/**
 * 打开散热器
 */
public class HeaterDialog implements View.OnClickListener{
	private Dialog dialog;
	private Context context;
	private View view;
	private Window window;
	
	private Button btn_open, btn_close, btn_cancle, btn_confirm;
	private TextView txt_title;
	
	private Device device;
	private TranDevice tranDevice;
	private boolean isNew;
	/**
	 * Working copy of devdata, edited in place and written back only on confirm, so cancel leaves
	 * the device unchanged.
	 */
	private StringBuffer state;
	private CallBackListener_Device callBackListener_device;
	
	public HeaterDialog(Context context, boolean isNew, Device device) {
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
		btn_cancle = (Button)view.findViewById(R.id.btn_cancle);
		btn_confirm = (Button)view.findViewById(R.id.btn_confirm);
		btn_open = (Button)view.findViewById(R.id.btn_open);
		btn_close = (Button)view.findViewById(R.id.btn_close);
		txt_title = (TextView)view.findViewById(R.id.txt_title);
		
		btn_open.setOnClickListener(this);
		btn_close.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}
	
	public void show(){
		tranDevice = (TranDevice)device;
		// When editing, devdata needs at least 14 chars, or the substring below throws.
		state = new StringBuffer(tranDevice.getDevdata());
		
		txt_title.setText(device.getName());
		if (!isNew) {
			btn_confirm.setText(context.getResources().getString(R.string.save));
		}
		
		if (!isNew) {
			//开关状态：80为开启
			if (state.substring(12, 14).equals("80")) {
				btn_open.setSelected(true);
				btn_close.setSelected(false);
			} else {
				btn_open.setSelected(false);
				btn_close.setSelected(true);
			}
		} else {
			// For a new device the switch field is forced on, matching the preselected open
			// button.
			state.replace(12, 14, "80");
			btn_open.setSelected(true);
			btn_close.setSelected(false);
		}
		
		window.setContentView(view);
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
			btn_open.setSelected(true);
			btn_close.setSelected(false);
			// The selection and the switch field change in the same click, so they cannot drift
			// apart.
			state.replace(12, 14, "80");
			break;
		case R.id.btn_close:
			btn_open.setSelected(false);
			btn_close.setSelected(true);
			state.replace(12, 14, "00");
			break;
		case R.id.btn_cancle:
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		case R.id.btn_confirm:
			// 103 is two hex digits, so replacing chars 8-9 keeps devdata's length.
			String hexString = Integer.toHexString(103);
			//写入固定档位 67
			state.replace(8, 10, hexString);
			
			// Only here does the edited copy reach the device. A listener must have been set
			// before confirm.
			tranDevice.setDevdata(state.toString());
			callBackListener_device.CallBack(tranDevice);
			
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		}
	}
}
